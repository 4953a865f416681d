/*
 * Draws AbsSeekBar's horizontal track turned a quarter turn so that it runs from bottom to top,
 * and maps touches and D-pad keys to that direction. Measuring fixes the width at 50 pixels and
 * the height at half the offered size, and the size passed to the superclass is swapped to match.
 * Touches set progress from the vertical position and report the start and end of a drag to a
 * SeekBarListener.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

public class VerticalSeekBar extends AbsSeekBar {
	
	/**
	 * Equals the measured height. onDraw shifts by it after rotating, so the turned track lands
	 * inside the view.
	 */
	private int trackOffset;
	private int measuredWidth;
    private Drawable thumb;
    private SeekBarListener listener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attr) {
        this(context, attr, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    protected void onDraw(Canvas c) {
    	c.rotate(-90);
    	c.translate(-trackOffset, 0);

    	super.onDraw(c);
    }

	protected synchronized void onMeasure(int width, int height) {
	    // Example: an offered height of 400 gives a 50 by 200 view with trackOffset 200. The width
	    // spec is ignored.
	    height = MeasureSpec.getSize(height) / 2;
	    
	    trackOffset = height;
	    measuredWidth = 50;
	    setMeasuredDimension(measuredWidth, height);
	    
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// width and height are swapped because the bar is drawn rotated
		super.onSizeChanged(h, w, oldw, oldh);
	}


	public boolean onTouchEvent(MotionEvent event)
    {
		boolean handled = false;
    	// A disabled bar consumes no events; an enabled one consumes every event.
    	if (!isEnabled()) return handled;
		switch (event.getAction()) {
	    	case MotionEvent.ACTION_DOWN:	    		
	    	    setPressed(true);
	    	    if(listener!=null)
	    			listener.onSeekStart();
	    	    // The listener hears the start before the first change to progress.
	    	    updateProgressFromTouch(event);
	    		break;
	    	case MotionEvent.ACTION_MOVE:
	    		updateProgressFromTouch(event);
	    	    // Keeps a scrolling parent from taking over the drag once the finger moves.
	    	    if (getParent() != null)
	    	        getParent().requestDisallowInterceptTouchEvent(true);	    	    
	    		break;
	    	case MotionEvent.ACTION_UP:
	    		// Falls through to ACTION_CANCEL: the last position is applied, then the end is
	    		// reported and the pressed state is cleared.
	    		updateProgressFromTouch(event);     
	    	case MotionEvent.ACTION_CANCEL:
	    		if(listener!=null)
	    			listener.onSeekEnd(this);
    	        setPressed(false);	    	    	    	    
	    		break;
    	}
		handled = true;
		return handled;
    }
    private void updateProgressFromTouch(MotionEvent event)
    {
        int height = getHeight();
        int available = (height - getPaddingBottom() - getPaddingTop());        
        int y = (int) event.getY();
        float scale = 0;
        float progress = 0;                
        // y grows downward, so the bottom padding edge maps to 0 and the top edge to max. Example:
        // height 200 with paddings of 10 and y of 100 gives (200-10-100)/180 = 0.5, which is
        // progress 50 when max is 100. Points past either edge clamp.
        if(y>height - getPaddingBottom()) scale=0.0f;
        else if(y<getPaddingTop()) scale=1.0f;
        else scale=(float)(height - getPaddingBottom()-y)/(float)available;
        progress=scale*getMax();
        setProgress((int)progress);
    }
    public void setThumb(Drawable thumb)
    {
        // Keeps its own reference before handing the drawable to AbsSeekBar.
        this.thumb = thumb;
        super.setThumb(thumb);
    }
    public final void setProgressListener(SeekBarListener listener)
    {
    	this.listener = listener;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

       // Only key-down events are remapped and sent through this view's own key callbacks, so
       // vertical keys reach AbsSeekBar as the horizontal ones it steps progress with. Key-up
       // events return false unhandled.
       if (event.getAction() == KeyEvent.ACTION_DOWN) {
          KeyEvent e;

          // remap the D-pad keys to the rotated orientation
          switch (event.getKeyCode()) {
          case KeyEvent.KEYCODE_DPAD_UP:
             e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
             break;
          case KeyEvent.KEYCODE_DPAD_DOWN:
             e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
             break;
          case KeyEvent.KEYCODE_DPAD_LEFT:
             e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
             break;
          case KeyEvent.KEYCODE_DPAD_RIGHT:
             e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
             break;
          default:
             e = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
          }

          return e.dispatch(this);
       }

       return false;
    }

}
