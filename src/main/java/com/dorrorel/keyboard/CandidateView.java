/*
 * Lays candidates out as side-by-side cells whose left edges are precomputed in lefts, draws each
 * inside its padding, and maps a tap's scrolled x back to a cell index for
 * KeyboardController.pickCandidate. Every touch also goes through a GestureDetector with
 * CandidateScrollListener, and a tap picks only if scrolled is still false at ACTION_UP.
 */
package com.dorrorel.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorrorel.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip above the keyboard that shows the transliteration candidates side by side, the first one
 * highlighted. It scrolls sideways when they don't fit; a tap that was no drag picks the touched
 * candidate.
 */
public class CandidateView extends View {
	private static final int PADDING = 12;

	int totalWidth;
	int targetScrollX;
	boolean scrolled;
	private final KeyboardController controller;
	private final GestureDetector gestureDetector;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<String> suggestions = new ArrayList<String>();
	private int[] lefts = new int[0];

	CandidateView(Context context, KeyboardController controller) {
		super(context);
		this.controller = controller;
		paint.setTextSize(22 * context.getResources().getDisplayMetrics().density);
		paint.setTypeface(AppConfig.typeface);
		setBackgroundColor(Color.rgb(236, 236, 236));
		gestureDetector = new GestureDetector(context, new CandidateScrollListener(this));
	}

	final void setSuggestions(List<String> list) {
		suggestions = list;
		// lefts has one entry more than the list, so lefts[i] is cell i's left edge and
		// lefts[size] the total width; text widths 50 and 30 with PADDING 12 give {0, 74, 128}.
		lefts = new int[list.size() + 1];
		for (int i = 0; i < list.size(); i++) {
			lefts[i + 1] = lefts[i] + (int) paint.measureText(list.get(i)) + 2 * PADDING;
		}
		totalWidth = lefts[list.size()];
		// A new list always starts scrolled back to the first candidate.
		targetScrollX = 0;
		scrollTo(0, 0);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The height is one line of text plus PADDING above and below; the width is whatever the
		// parent offers.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (fm.bottom - fm.top) + 2 * PADDING);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Font metrics top is negative, so subtracting it puts the baseline far enough down that
		// the tallest glyph starts PADDING below the top.
		float y = PADDING - paint.getFontMetrics().top;
		for (int i = 0; i < suggestions.size(); i++) {
			paint.setColor(i == 0 ? Color.rgb(255, 127, 39) : Color.DKGRAY);
			canvas.drawText(suggestions.get(i), lefts[i] + PADDING, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Cleared on each new touch so a drag in an earlier gesture does not block this tap.
			scrolled = false;
		}
		gestureDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_UP && !scrolled) {
			// Adding the scroll offset turns the screen x into the content x that lefts uses; an x
			// past the last cell picks nothing.
			int x = (int) event.getX() + getScrollX();
			for (int i = 0; i < suggestions.size(); i++) {
				if (x >= lefts[i] && x < lefts[i + 1]) {
					controller.pickCandidate(i);
					break;
				}
			}
		}
		return true;
	}
}
