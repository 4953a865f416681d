/*
 * Custom view showing multi-line Uyghur text aligned to the right edge, with its own caret, touch
 * scrolling and rounded border. Edits, text changes and touches go to a TextEngine, which breaks
 * the text into rows, tracks cursor and scroll, and writes back lineCount before asking for layout
 * and redraw. onMeasure sizes the view from the shaped text width and a clamped line count, and
 * onDraw has the engine paint the visible rows before stroking the border. The engine reads this
 * view's lineHeight, padding, paint and line limits directly.
 */
package com.dorrorel.uyghur;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class EditTextEx extends View implements EditInput {
    Typeface typeface = null;
    Paint paint = new Paint();
    
    /**
     * Line height in pixels, reset by onMeasure to the font's bottom minus top; the engine places
     * baselines, hit tests and the scroll range with it.
     */
    float lineHeight = 10;
    
    int minLines = 1;
    int maxLines = 3;
    
    boolean showBorder = true;
 
    // Created before the padding fields below are initialized
    private TextEngine engine = new TextEngine(this);

    int paddingLeft = 3;
    int paddingTop = 6;
    int paddingRight = 6;
    int paddingBottom = 13;
    
    private float textSize = 0;
    private int textColor = Color.BLACK;
    
    /**
     * Visible line count, written both by onMeasure and by TextEngine.relayout, which requests
     * layout when it changes it.
     */
    int lineCount = 1;

	public EditTextEx(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Indices 0 to 4 below follow the order of StyleIds.attrs: text, textColor, minLines,
		// maxLines, textSize.
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleIds.attrs);
		this.setTextColor(a.getColor(
				1, Color.BLACK));
		int lines = a.getInteger(2, 1);
		if( lines > 0 )
			minLines = lines;
		lines = a.getInteger(3, 3);
		if( lines > 0 )
			maxLines = lines;
		// Defaults to 30 pixels when absent; the paint size changes and layout is requested only
		// when the size differs.
		int textSize = a.getDimensionPixelSize(4, 30);
		if (textSize > 0 && this.textSize != textSize) {
			this.textSize = textSize;
			paint.setTextSize(this.textSize);
			this.requestLayout();
		}
		CharSequence s = a.getString(0);
		if( s != null ) {
			String s1 = s.toString();
			if( s1 != null && engine.setText(s1.toString()))
				invalidate();
		}
		a.recycle();
		this.setFocusableInTouchMode(true);
		
		paint.setAntiAlias(true);
	}
	
	@Override
	public void insertText(String text) {
		engine.insertText(text);
	}
	
	@Override
	public void deleteBackward() {
		engine.deleteBackward();
	}
	
	public final void setTextColor(int color) {
		if (textColor != color) { 
			textColor = color;
			paint.setColor(textColor);
			invalidate();
		}
	}
	
	public final void setTypeface(Typeface typeface)
	{
		this.typeface = typeface;
		if (paint != null)
			paint.setTypeface(this.typeface);

		this.requestLayout();
		this.invalidate();
	}
	
	public final void hideBorder() {
		showBorder = false;
		invalidate();
	}
	
	public final String getText() {
		return engine.getText();
	}
	
	 @Override
	    protected void onDraw(Canvas canvas) {
		 // Rows are drawn ending at the width minus paddingRight, because each row is placed from
		 // the right edge leftward.
		 engine.drawLines(canvas, paint, getWidth()-paddingRight, paddingTop);
		 // The style, stroke width and color are saved so that the border settings do not carry into
		 // the next text draw.
		 Paint.Style style = paint.getStyle();
		 float width = paint.getStrokeWidth();
		 int color = paint.getColor();
		 if( showBorder ) {
			 RectF border = new RectF(1,1,getWidth()-1, getHeight()-1);

             paint.setStyle(Paint.Style.STROKE);//空心  
			 paint.setStrokeWidth(2);
	  
			 paint.setColor(Color.GRAY);
			 canvas.drawRoundRect(border, 5, 5, paint);//第二个参数是x半径，第三个参数是y半径
			 if( this.isFocused()) {
	             paint.setColor(Color.argb(255, 255, 127, 39));
				 canvas.drawRoundRect(border, 5, 5, paint);//第二个参数是x半径，第三个参数是y半径
			 }
		 }
		 paint.setStyle(style);
		 paint.setStrokeWidth(width);//还原画笔

		 paint.setColor(color);
	 }
	 
	 @Override
		public void onWindowFocusChanged(boolean hasWindowFocus) {
		 	super.onWindowFocusChanged(hasWindowFocus);
		}

	 @Override
	 protected void onFocusChanged(boolean gainFocus,
	            int direction,
	            Rect previouslyFocusedRect) {
		 super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	 }
	 
	 @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        int w = 0;
	        int h = 0;

	        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

	        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

	        if (widthMode == MeasureSpec.EXACTLY) {
	            // Must be this size
	            w = widthSize;
	        } else {
	            // Measure the text
	            String shaped = UyghurConvert.GetUgShape(this.engine.getText());
	            // Width is the shaped text laid on a single line plus horizontal padding, capped
	            // by AT_MOST.
	            w = Math.round(this.paint.measureText(shaped)) + paddingLeft + paddingRight;

	            if (widthMode == MeasureSpec.AT_MOST) {
	                // Respect AT_MOST value if that was what is called for by measureSpec
	                w = Math.min(w, widthSize);
	            }
	        }

	        // The height always follows the line count, whatever the height spec says
	        Paint.FontMetrics fm = paint.getFontMetrics();
	        lineHeight = (fm.bottom - fm.top);
	        // relayout uses the view's current width, not w, so before the first layout it returns
	        // 1 without breaking rows.
	        int calc_line = engine.relayout();
	        // Equal limits fix the count, e.g. both 2 gives 2; otherwise it is clamped, e.g. min
	        // 1, max 3 and 5 rows gives 3; a minimum above the maximum gives 1.
	        if( minLines == maxLines )
	        	calc_line = Math.max(1, minLines);
	        else if( minLines < maxLines )
	        	calc_line = Math.min(Math.max(calc_line, minLines) ,maxLines);
	        else
	        	calc_line = 1;
	        lineCount = calc_line;
	        h = (int) (lineHeight * lineCount);

	        // Example: lineHeight 40 and lineCount 3 give 120, plus the default top 6 and bottom
	        // 13 paddings, for a height of 139.
	        setMeasuredDimension(w, h + paddingTop + paddingBottom);

	    }
	
	private float lastTouchY = 0;

	@Override
    public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();

            if (action == MotionEvent.ACTION_DOWN) {
                lastTouchY = event.getY();
                if (!this.isFocused()) {
                    this.requestFocus();
                }
                engine.setCursorAt(event.getX(), event.getY());
                engine.ensureCaretVisible();
                
                this.invalidate();
            }
        if (action == MotionEvent.ACTION_MOVE) {
        	float cur_y = event.getY();
            float delta = lastTouchY - cur_y;
            // Dragging up gives a positive delta and scrolls later rows into view; lastTouchY
            // advances only when the offset changed, so motion while clamped at a limit is
            // measured from the last point that scrolled.
            if (Math.abs(delta) > 0 && engine.scrollBy(delta)) {
            	System.out.println("action move in");
            	lastTouchY = cur_y;
            	invalidate();
           }
        }
        return super.onTouchEvent(event);
    }
	
	@Override
	public void setPadding (int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		// All-zero padding still reaches the base view but leaves this view's own padding fields,
		// which drawing and measuring use, unchanged.
		if (left == 0 && top == 0 && right == 0 && bottom == 0) {
			Log.e("", "setPadding 0 just return");
			return;
		}
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
		this.requestLayout();
		this.invalidate();
	}
    
}
