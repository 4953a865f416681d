/*
 * Banner ViewPager that stops its parent from taking horizontal drags, except when a drag on the
 * first or last page pushes outward past that edge. reachedStart and reachedEnd latch once such a
 * drag turns back inward, after which the parent stays blocked until the finger lifts and both
 * flags reset.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeBannerViewPager extends ViewPager{

	private boolean reachedStart = false;
	private boolean reachedEnd   = false;
	private float   lastX        = 0f;
	
	public HomeBannerViewPager(Context context) {
		super(context);
	}

	public HomeBannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			lastX = event.getX();
			reachedEnd = reachedStart = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if(getCurrentItem() == 0){
				// lastX is updated only in the latching branch, so until then each move is
				// compared with the touch-down point.
				if(lastX <= event.getX() && !reachedStart){
					getParent().requestDisallowInterceptTouchEvent(false);
				}else{
					reachedStart = true;
					lastX = event.getX();
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			}else if(getCurrentItem() == getAdapter().getCount()-1){
				if(lastX >= event.getX() && !reachedEnd){
					getParent().requestDisallowInterceptTouchEvent(false);
				}else{
					reachedEnd = true;
					lastX = event.getX();
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		}
		super.onTouchEvent(event);
		// Always consumes the event so the pager keeps receiving the rest of the gesture.
		return true;
	}
}
