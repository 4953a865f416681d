/*
 * Draws a key's displayLabel through UyghurDraw at 0.7 times the key height. The first glyph's
 * horizontal centre is placed on the canvas origin, and the text is lifted above it by half the
 * usable height. As in the label drawable, the paint, the ratios and the computed offsets are
 * static fields shared by every instance, and the instance rectangle holds scratch glyph bounds.
 */
package com.dorrorel.keyboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.dorrorel.config.AppConfig;
import com.dorrorel.uyghur.UyghurDraw;

final class KeyPreviewDrawable
extends Drawable {
    @SuppressWarnings(value={"static-access"})
    public KeyPreviewDrawable(PaddedKey key) {
        this.key = key;
        textPaint.setTypeface(AppConfig.typeface);
        this.bounds = new Rect();
    }

    static {
        widthRatio = 0.95f;
        heightRatio = 0.85f;
        counter = 0;
        charBuffer = new char[1];
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void draw(Canvas canvas) {
        if (this.key == null) return;
        if (this.key.displayLabel == null) return;
        // Half the usable height; e.g. an 80 px key gives 0.85 * 80 / 2 = 34.
        float vcenter = heightRatio * (float)this.key.height / 2.0f;
        float textSize = 0.7f * (float)this.key.height;
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(this.key.displayLabel.toString(), 0, 1, this.bounds);
        centerX = ((float)this.bounds.right + (float)this.bounds.left) / 2.0f;
        this.metrics = textPaint.getFontMetrics();
        // Ascent is negative, so this offset is usually negative; e.g. ascent -40 and descent 10
        // give -30 / 2.5 = -12.
        baselineOffset = (this.metrics.ascent + this.metrics.descent) / 2.5f;
        // Both coordinates are negated, so the text lands left of and above the origin; with the
        // numbers above, y is -34 + 12 = -22.
        UyghurDraw.DrawText(this.key.displayLabel.toString(), canvas, textPaint, - centerX, - vcenter - baselineOffset);
    }

    public final int getIntrinsicHeight() {
        return (int)(heightRatio * (float)this.key.height);
    }

    public final int getIntrinsicWidth() {
        return (int)(widthRatio * (float)this.key.width);
    }

    public final int getMinimumWidth() {
        return 5;
    }

    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Draw later overwrites this rectangle with glyph bounds.
     */
    public final void onBoundsChange(Rect bounds) {
        this.bounds.set(bounds);
    }

    public final void setAlpha(int alpha) {
    }

    public final void setBounds(Rect rect) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }

    PaddedKey key;
    Rect bounds;
    Paint.FontMetrics metrics;
    static float widthRatio;
    static float heightRatio;
    static int counter;
    static char[] charBuffer;
    static Paint textPaint;
    static float centerX;
    static float baselineOffset;
}
