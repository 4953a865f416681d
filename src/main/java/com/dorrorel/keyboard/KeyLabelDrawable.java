/*
 * Draws a key's displayLabel as white text through UyghurDraw. The font size comes from the key
 * height, and the first character's glyph is centred inside a 0.95 by 0.85 fraction of the key.
 * The paint, the ratios and the metric results are static fields shared by every instance, so each
 * draw overwrites them. Each instance's bounds rectangle is reused as scratch space for glyph
 * bounds.
 */
package com.dorrorel.keyboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.dorrorel.config.AppConfig;
import com.dorrorel.uyghur.UyghurDraw;

final class KeyLabelDrawable extends Drawable {
    @SuppressWarnings(value={"static-access"})
    public KeyLabelDrawable(PaddedKey key) {
        this.key = key;
        textPaint.setTypeface(AppConfig.typeface);
        this.bounds = new Rect();
    }

    static float widthRatio;
    static float heightRatio;
    static float textAscent;
    static float textBaseline;
    static char[] charBuffer;
    static Paint textPaint;

    public final void draw(Canvas canvas) {
        if (this.key.displayLabel == null) return;
        // The horizontal reference is the usable width divided by 2.5, not by 2; e.g. a 100 px key
        // gives 95 / 2.5 = 38.
        float centerX = (float)(this.key.width * widthRatio / 2.5);
        float centerY = (float)this.key.height * heightRatio / 2.0f;
        // The starting size is a quarter of the usable height; e.g. an 80 px key gives 0.85 * 80 /
        // 4 = 17.
        float textSize = (float)this.key.height * heightRatio / 4.0f;
        textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Rescales the font so its ascent-to-descent span equals the starting size: if size 17
        // spans 20 px, the new size is 17 * 17 / 20 = 14.45.
        textSize = textSize * textSize / (metrics.descent - metrics.ascent);
        textPaint.setTextSize(textSize);
        metrics = textPaint.getFontMetrics();
        textAscent = metrics.ascent - metrics.descent;
        // Glyph bounds are measured, and text is drawn, at double the normalised size, while the
        // metrics read just above stay at the single size.
        textPaint.setTextSize(textSize * 2.0f);
        // The padding added by PaddedKey guarantees at least one character here for labels it set.
        textPaint.getTextBounds(this.key.displayLabel.toString(), 0, 1, this.bounds);
        // textSize is reused from here on to hold the horizontal centre of the first glyph.
        textSize = ((float)this.bounds.right + (float)this.bounds.left) / 2.0f;
        textBaseline = (metrics.ascent + metrics.descent) / 2.0f;
        float glyphCenterY = ((float)this.bounds.top + (float)this.bounds.bottom) / 2.0f;
        textPaint.setColor(Color.WHITE);
        UyghurDraw.DrawText(this.key.displayLabel.toString(), canvas, textPaint, centerX - textSize, centerY - glyphCenterY);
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
     * Copies the new bounds into the same rectangle that draw later overwrites with glyph bounds.
     */
    public final void onBoundsChange(Rect rect) {
        this.bounds.set(rect);
    }

    public final void setAlpha(int alpha) {
    }

    /**
     * Because this overload is empty, a Rect passed here is neither stored nor forwarded to
     * onBoundsChange.
     */
    public final void setBounds(Rect rect) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }

    Rect bounds;
    PaddedKey key;
    static {
        widthRatio = 0.95f;
        heightRatio = 0.85f;
        textAscent = 0.0f;
        charBuffer = new char[1];
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
