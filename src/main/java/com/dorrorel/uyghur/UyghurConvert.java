/*
 * Wraps three native routines for shaping text and mapping caret indices; each call first makes
 * sure the native library is loaded and, if loading fails, returns 0 or the string "err" instead.
 */
package com.dorrorel.uyghur;

public class UyghurConvert {

	/**
	 * Selects which kind of index a caret lookup returns.
	 */
	public final static int VISUAL_INDEX = 0;
	public final static int LOGICAL_INDEX = 1;
	
	private static native int nativeGetCaretIndex(String text, int offset,int type);
	private static native int nativeGetVisualOrLogicalIndex(String text, int offset,int type);
	private static native String nativeGetUgShape(String logicalStr);

	//type: VISUAL_INDEX or LOGICAL_INDEX
	public static int GetCaretIndex(String text, int offset, int type)
	{
		if (!NativeLoader.loadNativeLibrary()) {
			return 0;
		}
		return nativeGetCaretIndex(text, offset, type);
	}
	public static int GetVisualOrLogicalIndex(String text, int offset, int type) { 
		if (!NativeLoader.loadNativeLibrary()) {
			return 0;
		}
		return nativeGetVisualOrLogicalIndex(text ,offset ,type);
	}
	
	public static String GetUgShape(String logicalStr) {
		if (!NativeLoader.loadNativeLibrary()) {
			return "err";
		}
		return nativeGetUgShape(logicalStr);
	}
}
