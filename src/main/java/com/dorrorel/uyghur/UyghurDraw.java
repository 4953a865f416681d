/*
 * Draws text through native code at the given start point, doing nothing when the native library
 * cannot be loaded.
 */
package com.dorrorel.uyghur;

import android.graphics.Canvas;
import android.graphics.Paint;

public class UyghurDraw {

	private static native void nativeDraw(String text, Canvas canvas,
			Paint paint, float startX, float startY);

	public static void DrawText(String text, Canvas canvas, Paint paint,
			float startX, float startY) {
		if (!NativeLoader.loadNativeLibrary()) {
			return;
		}
		nativeDraw(text, canvas, paint, startX, startY);
	}
}
