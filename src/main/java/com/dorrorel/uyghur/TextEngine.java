/*
 * Holds the text in logical order with a cursor, breaks it into right-aligned TextLine rows that
 * fit the view's content width, and tracks which row holds the caret and how far rows are
 * scrolled. Every edit ends in relayout, which rebuilds the rows, recomputes the scroll range,
 * brings the caret back into view, updates the view's lineCount and requests a redraw. setCursorAt
 * maps touches to a cursor offset, and drawLines paints only rows inside the visible band, all
 * using the owning view's lineHeight, padding and paint.
 */
package com.dorrorel.uyghur;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.util.Vector;

/**
 * Lays out, scrolls and draws the text of an EditTextEx.
 */
public final class TextEngine {
	
	Paint hintPaint = null;
	Paint caretPaint = null;
	
	private int caretLine = 0;
	private float scrollOffset = 0;
	public float maxScroll = 0;
	public float caretX;
	public float paddingTop;
	
	private StringBuffer text = new StringBuffer("");
    private int cursor = 0;
    
	private EditTextEx view;
	private Vector lines = new Vector();
	
	private boolean hasValidCursor() {
		if (text.length() >= this.cursor && this.cursor>=0)
			return true;
		else
			return false;
	}
	
	/**
	 * @param view the view whose text is laid out
	 */
	public TextEngine(EditTextEx view) {
        this.view = view;
		caretLine = 0;
		scrollOffset = 0;
		caretX = this.view.getWidth() - this.view.paddingRight;
		paddingTop = this.view.paddingTop;
		
		hintPaint = new Paint();
		hintPaint.setColor(Color.rgb(204, 204, 204));
		caretPaint = new Paint();
		caretPaint.setColor(Color.rgb(0, 0, 0));
    }
	
	/**
	 * @description: moves the cursor to the touched position
	 */
	public final void setCursorAt(float x, float y) {
		if (lines.size() == 0) {
			this.cursor = 0;
			return;
		}
		int li = 0;
		// Example: paddingTop 6, lineHeight 40, no scroll and y 50 fails the bound 46 for row 0
		// and meets 86 for row 1, so row 1 is hit; a touch below every row lands on the last one.
		float contentY = y + scrollOffset;
		for ( li = 0; li < lines.size(); li++ ) {
			if ( contentY <= this.view.paddingTop + this.view.lineHeight*(li+1) ) {
                li++;
				break;
            }
		}
        li -= 1;
		if ( lines.size() > li ) {
			int right = this.view.getWidth() - this.view.paddingRight;
			this.cursor = ((TextLine)lines.get(li)).hitTest(x, right);
		}
    }
	
	/**
	 * @param Canvas canvas
	 * @param Paint paint
	 * @param float right
	 * @param float oy
	 * @description: drawlines 
	 */
	public final void drawLines(Canvas canvas, Paint paint, float right, float oy) {
		int ls = lines.size();
		float y;
		
		for(int li = 0; li < ls; li++ ) {
			TextLine line = (TextLine)lines.get(li);
			// Baseline of row li, shifted up by the scroll; rows above the top padding or more
			// than one line past the visible count are skipped.
			y = oy + this.view.lineHeight*(li+1) - scrollOffset;
			if( ( y > oy+this.view.lineHeight*(this.view.lineCount+1) ) || ( y < oy ) )
				continue;
			line.draw(canvas, paint, right, y);
			
			if ( this.view.isFocused() ) {
				if ( li == caretLine) {
					canvas.drawLine(this.caretX, y, this.caretX, y-this.view.lineHeight*3/4, caretPaint);
				}
			}
		}
	}
	
	/**
	 * @description: deletes the char before the cursor
	 * @return boolean
	 */
	public final boolean deleteBackward() {
		if (!hasValidCursor()) {
			return false;
		}
		// Empty text or a cursor at 0 is a no-op that still reports success; false comes only from
		// an out-of-range cursor.
		if (this.text.length() == 0)
			return true;
		else if (this.cursor == 0)
			return true;
		this.text.deleteCharAt(this.cursor - 1);
        this.cursor--;
		relayout();
		return true;
	}
	
	/**
	 * @param float delta
	 * @description: 滚动
	 * @return boolean
	 */
	public final boolean scrollBy(float delta) {
		 float oldOffset = this.scrollOffset;
		 
		 // Example: offset 30, maxScroll 40, delta 20 clamps to 40 and returns true; a further
		 // positive delta then returns false.
		 this.scrollOffset = Math.min(this.maxScroll, Math.max(0, this.scrollOffset + delta));
		 return oldOffset != this.scrollOffset;
	}
	
	/**
	 * @param str
	 * @description: insert a str
	 * @return boolean
	 */
	public final boolean insertText(String str) {
		if (str != null) {
			if (!hasValidCursor()) {
				return false;
			}
			this.text.insert(this.cursor, str);
            this.cursor += str.length();
			relayout();
			return true;
		}
		return false;
	}
	
	public final String getText() {
		return this.text.toString();
	}
	
	public final boolean setText(String str) {
		if (this.text.toString().equals(str))
			return false;
		
		text = new StringBuffer(str);
		cursor = text.length();
    	relayout();
        
    	return true;
	}

	/**
	 * @description: breaks the text into lines and updates the scroll range
	 * @return int
	 */
	final int relayout() {
		if (this.view.getWidth() <= 0)
			return 1;
		
		lines.clear();
		float width = 0;
		int offset = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				// Each newline closes a row, empty when it directly follows the previous break;
				// the newline itself belongs to no row.
				if (i - offset > 0) {
					TextLine line = new TextLine();
					line.start = offset;
					line.width = width;
					line.setText(text.substring(offset, i), this.view.paint);
					lines.add(line);
				} else {
					TextLine line = new TextLine();
					line.start = i;
					line.width = 0;
					line.setText("", this.view.paint);
					lines.add(line);
				}
				offset = i + 1;
				width = 0;
			} else {
				String shape_str = UyghurConvert.GetUgShape(text.substring(offset, i+1));
				float measured = this.view.paint.measureText(shape_str);
				
				if( measured > this.view.getWidth() - this.view.paddingLeft - this.view.paddingRight ) {
					// When the run overflows with only one or two characters, wrapping stops: the
					// loop ends and all text from offset becomes the last row below.
					if ( (i - offset == 1) || i <= offset) {
						Log.e("sts","err render text, maybe font size out range");
						width = measured;
						break;
					}
					TextLine line = new TextLine();
					line.start = offset;
					line.width = width;
					line.setText(text.substring(offset, i), this.view.paint);
					lines.add(line);
					offset = i;
					i--;
					width = 0;
				} else {
					width = measured;
				}
			}
		}
		// A trailing row is always added, empty when the text is empty or ends in a newline, so
		// the caret always has a row to sit on.
		if( offset < text.length() ) {
			TextLine line = new TextLine();
			line.start = offset;
			line.width = width;
			line.setText(text.substring(offset, text.length()), this.view.paint);
			lines.add(line);
		} else
		{
			TextLine line = new TextLine();
			line.start = text.length();
			line.width = 0;
			line.setText("", this.view.paint);
			lines.add(line);
		}
		// Example: 5 rows with minLines 1 and maxLines 3 show 3, leaving 2 hidden rows and a
		// maxScroll of two lineHeights; scroll resets to 0 before ensureCaretVisible moves it.
		int calc_line = Math.max(lines.size(), this.view.minLines);
		calc_line = Math.min(calc_line, this.view.maxLines);
		int delta = lines.size()-calc_line;
		if( delta > 0 ) {
			maxScroll = delta*this.view.lineHeight;
			scrollOffset = 0;
		} else {
			maxScroll = 0;
			scrollOffset = 0;
		}
		
		ensureCaretVisible();

		if( this.view.lineCount != calc_line ) {
			this.view.lineCount = calc_line;
			this.view.requestLayout();
		}
		this.view.invalidate();
		
		return lines.size();
	}
	
	public final void ensureCaretVisible() {
		int ls = lines.size();
		if (ls == 0) {
			caretX = this.view.getWidth() - this.view.paddingRight;
			caretLine = 0;
			return;
		}
		float right = this.view.getWidth() - this.view.paddingRight;
		// The last row whose start is not after the cursor holds it, so a cursor exactly at a wrap
		// point goes to the start of the later row.
		int i = ls-1;
		int off = 0;
		while( i >= 0 ) {
			off = this.cursor - ((TextLine)lines.get(i)).start;
			if ( off >= 0 ) {
				caretX = ((TextLine)lines.get(i)).getXPosition(off, right);
				caretLine = i;
				break;
			}
			i--;
		}
		// Example: paddingTop 6, lineHeight 40, lineCount 3 and the caret on row 4 with no scroll
		// give baseline 206, past the last visible baseline 126, so scroll grows by 80; this shift
		// is not clamped to maxScroll.
		float findY = this.view.paddingTop + this.view.lineHeight*(caretLine+1) - scrollOffset;
		if ( findY > this.view.paddingTop + this.view.lineHeight*(this.view.lineCount+0) ) {
			scrollOffset -= (this.view.paddingTop + this.view.lineHeight*(this.view.lineCount+0) - findY);
		}
		if ( findY < this.view.paddingTop + this.view.lineHeight ) {
			scrollOffset -= (this.view.paddingTop + this.view.lineHeight - findY);
		}
	}
}
