package com.dorrorel.videoplayer.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dorrorel.config.AppConfig;

/**
 * Manifest meta-data lookup, and text drawn into bitmaps for the notification's image views.
 */
public final class BitmapLoader {

	/** The application's meta-data value for key, or null when it has none. */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** One line of text in the app font (when loaded), 16sp, on a transparent bitmap. */
	public static Bitmap load(Context context, String text) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
		if (AppConfig.typeface != null)
			paint.setTypeface(AppConfig.typeface);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		int height = Math.max(1, fm.bottom - fm.top);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, 0, -fm.top, paint);
		return bitmap;
	}
}
