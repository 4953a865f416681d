package com.dorrorel.uyghur;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Shaping, caret mapping and drawing of a line, through the native library, as EditTextEx uses them. */
@RunWith(RobolectricTestRunner.class)
public class UyghurTextTest {
	/** "bir 2024 salam": joining forms, a digit run and the lam-alef ligature */
	static final String TEXT = "\u0628\u0649\u0631 2024 \u0633\u0627\u0644\u0627\u0645";
	/** in visual order: meem isolated, lam-alef, alef final, seen initial, the digits as read,
	 * reh final, alef maksura medial, beh initial */
	static final String SHAPED = "\uFEE1\uFEFB\uFE8E\uFEB3 2024 \uFEAE\uFBE9\uFE91";

	/** Canvas that keeps what drawText and drawTextRun (the native drawer's, left to right) were given. */
	public static class TextCanvas extends Canvas {
		public final List<String> texts = new ArrayList<String>();
		public final List<Float> xs = new ArrayList<Float>();
		public final List<Boolean> rtl = new ArrayList<Boolean>();
		public final List<Paint.Style> styles = new ArrayList<Paint.Style>();

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			drawTextRun(text, 0, text.length(), 0, text.length(), x, y, true, paint);
		}

		@Override
		public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
				float x, float y, boolean isRtl, Paint paint) {
			texts.add(text.subSequence(start, end).toString());
			xs.add(x);
			rtl.add(isRtl);
			styles.add(paint.getStyle());
		}
	}

	/** Ten pixels a character: Robolectric's legacy Paint measures no glyph widths. */
	static class TenPxPaint extends Paint {
		@Override
		public int getTextWidths(String text, float[] widths) {
			java.util.Arrays.fill(widths, 0, text.length(), 10f);
			return text.length();
		}

		@Override
		public float measureText(String text) {
			return 10f * text.length();
		}
	}

	@Test
	public void shapesTypesAtTheTouchedGlyphAndDraws() {
		assertEquals(SHAPED, UyghurConvert.GetUgShape(TEXT));
		// a lam after a joining letter takes the final ligature
		assertEquals("\uFEFC\uFEA7", UyghurConvert.GetUgShape("\u062e\u0644\u0627"));

		EditTextEx edit = new EditTextEx(RuntimeEnvironment.getApplication(), null);
		edit.paint = new TenPxPaint();
		edit.layout(0, 0, 400, 100);
		TextEngine engine = new TextEngine(edit);
		engine.insertText(TEXT);
		// 13 glyphs of ten pixels, right-aligned at 394
		float right = 400 - edit.paddingRight;
		// the caret after the last letter stands at the left end of the line
		assertEquals(right - 130, engine.caretX, 0f);

		// a touch on the "0" (visual slot 6) puts the cursor before it, between 2 and 0
		engine.setCursorAt(right - 70 + 1, 1);
		engine.insertText("9");
		assertEquals("\u0628\u0649\u0631 29024 \u0633\u0627\u0644\u0627\u0645", engine.getText());
		// the caret stands right of the 9, at the left edge of the 0
		assertEquals(right - 70, engine.caretX, 0f);

		// a touch on the seen (now visual slot 3) puts the cursor after it
		engine.setCursorAt(right - 110 + 1, 1);
		engine.insertText("\u062a");
		assertEquals("\u0628\u0649\u0631 29024 \u0633\u062a\u0627\u0644\u0627\u0645", engine.getText());
		// and the caret left of the new teh
		assertEquals(right - 120, engine.caretX, 0f);

		TextCanvas canvas = new TextCanvas();
		engine.drawLines(canvas, edit.paint, right, edit.paddingTop);
		assertEquals(engine.getText(), canvas.texts.get(0));
		assertEquals(right - 150, canvas.xs.get(0), 0f);

		// the field's redraws fill the text: the border's outline style stays with the border
		edit.insertText(TEXT);
		canvas = new TextCanvas();
		edit.draw(canvas);
		edit.draw(canvas);
		assertEquals(Paint.Style.FILL, canvas.styles.get(1));

		// keyboard labels and older systems draw through the native drawer
		canvas = new TextCanvas();
		UyghurDraw.DrawText(SHAPED, canvas, edit.paint, 12f, 30f);
		assertEquals(SHAPED, canvas.texts.get(0));
		assertEquals(12f, canvas.xs.get(0), 0f);
		// as one left-to-right run, so a label's trailing padding stays right of its letter
		assertEquals(false, canvas.rtl.get(0));
	}
}
