/*
 * Holds one laid-out row: its logical text, the shaped form, and each shaped character's width.
 * Positions run leftward from a right edge: getXPosition turns a logical offset into an x, hitTest
 * turns an x into an offset into the engine's whole text, and draw makes the row end at that edge.
 */
package com.dorrorel.uyghur;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;

import java.util.Vector;

public final class TextLine {

	public int start;
	public float width;
	private String text = "";
	private String shapedText = "";
	private float []charWidths = null;
	private Vector caretPositions = new Vector();
	
	//ofs is the offset of shapedText
	private int toVisualIndex(int ofs)
	{
		return UyghurConvert.GetCaretIndex(text, ofs, UyghurConvert.VISUAL_INDEX);
	}
	
	//ofs is the offset of text
	public final float getXPosition(int ofs, float right)
	{
		// x is right minus the widths of every shaped character from the caret index on; e.g.
		// widths 10, 12, 8 and index 1 give right minus 20.
		float xpos = 0;
		int caretPos = UyghurConvert.GetCaretIndex(text, ofs, UyghurConvert.LOGICAL_INDEX);
		
		if ( charWidths != null ) {
			for (int i = caretPos; i < charWidths.length; i++) {
				right -= charWidths[i];
			}
			xpos = right;
		} else {
			Log.e("linetextstring", "getxpos err. maybe null");
		}
		return xpos;
	}
	
	//returns the offset of text
	public final int hitTest(float xPos, float right)
	{
		int off = start;
		if (xPos >= right) {
			off += toVisualIndex(shapedText.length());
		} else if ( charWidths != null ) {
			int caretPos = charWidths.length;

			// Scans characters from the rightmost one leftward, narrowing right to the left edge of
			// each in turn.
			for (int i = charWidths.length - 1; i >= 0; i--) {

				// In character i's span the left half gives caret index i, the right half i+1;
				// e.g. widths 10, 12, 8, right 100 and x 95 fall left of the last character's
				// midpoint 96, giving 2.
				if ( (xPos < right) && (xPos >= (right-charWidths[i])) ) {
					if (xPos <= (right-(charWidths[i]/2.0))) {
						caretPos = caretPos - 1;
					}
					return off + toVisualIndex(caretPos);
				}
				right -= charWidths[i];
				caretPos = caretPos - 1;

			}
			off += toVisualIndex(0);
		}
		return off;
	}
	
	public final void draw(Canvas canvas, Paint paint, float right, float y)
	{
		// Unshaped text goes to Canvas on the listed SDK levels, shaped text to the native drawer
		// otherwise, and Sony devices get unshaped text natively; each starts at right minus
		// width.
		if (!NativeLoader.isSony()) {
			if (shapedText.length() > 0) {
				if( NativeLoader.getSdkVersion() == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 || NativeLoader.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
					canvas.drawText(text, right-width, y, paint);
				} else
					UyghurDraw.DrawText(shapedText, canvas, paint, right-width, y);
			}
		} else {
			if (text.length() > 0) {
				UyghurDraw.DrawText(text, canvas, paint, right-width, y);
			}
		}
	}
	
	public final void setText(String unshaped, Paint paint) {
		if (unshaped != null) {
			if (unshaped.length() == 0)
			{
				text = "";
				shapedText = "";
				caretPositions.clear();
				charWidths = null;
			}
 
	        text = unshaped;
	    	
			shapedText = UyghurConvert.GetUgShape(text);
	        caretPositions.clear();
	        
	        // Only when shaping shortened the text, the visual index of each U+FEFB in the shaped
	        // text is recorded, scanning right to left.
	        if (text.length() - shapedText.length() > 0)
	        {
		        for (int src = shapedText.length() - 1; src >= 0; src--) {
		        	char wordC = shapedText.charAt(src);
		        	if (wordC == '\uFEFB') {
		        		int dst = UyghurConvert.GetCaretIndex(text, src, UyghurConvert.VISUAL_INDEX);
		    			caretPositions.add(Integer.valueOf(dst));
		        	}
		        }
	        }
	        
			if (paint != null) {
				charWidths = new float[shapedText.length()];
				float[] widths = new float[1];
				for (int i = 0; i < shapedText.length(); i++) {
					String word = shapedText.substring(i, i+1);
					paint.getTextWidths(word, widths);
					charWidths[i] = widths[0];
				}
			}
		}
	}

}
