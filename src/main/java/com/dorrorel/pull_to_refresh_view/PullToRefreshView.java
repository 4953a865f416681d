/*
 * Both onInterceptTouchEvent and onTouchEvent pass every event to track(), which records the press
 * and, on a move past the touch slop while the list sits at an end, sets pulling. From then the
 * layout takes the gesture and slides the list by half the drag. On release past pullDistance it
 * sets refreshing, shows that end's spinner and calls its listener.
 */
package com.dorrorel.pull_to_refresh_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Vertical layout around one list (an AdapterView child from XML). Pulling the list down past its
 * top starts the header refresh, pulling it up past its bottom the footer refresh; a spinner shows
 * at that end until finishRefresh() or finishLoadMore() ends it.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * These values serve both pulling (a drag in progress) and refreshing (a spinner waiting for
	 * its finish call).
	 */
	private static final int NONE = 0, HEADER = 1, FOOTER = 2;
	private final ProgressBar header, footer;
	private final int touchSlop, pullDistance;
	private AdapterView<?> list;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private float downY;
	/**
	 * While refreshing is not NONE, track() keeps pulling at NONE, so no new pull starts until the
	 * matching finish call.
	 */
	private int pulling = NONE, refreshing = NONE;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A 60 dp threshold, so a density of 2.0 gives 120 px.
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		header = spinner(context);
		footer = spinner(context);
	}

	private static ProgressBar spinner(Context context) {
		ProgressBar bar = new ProgressBar(context);
		bar.setVisibility(GONE);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several children are AdapterViews, the last one becomes the list; height 0 with
		// weight 1 gives it all the space between the two spinners.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				list = (AdapterView<?>) getChildAt(i);
				LayoutParams lp = (LayoutParams) list.getLayoutParams();
				lp.height = 0;
				lp.weight = 1;
			}
		}
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		// Runs after super so the XML children exist; the header goes above them at index 0 and
		// the footer after them.
		addView(header, 0, lp);
		// The footer gets its own copy of the params rather than sharing the header's object.
		addView(footer, new LayoutParams(lp));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** Ends the header (pull-down) refresh. */
	public void finishRefresh() {
		finish(HEADER);
	}

	/** Ends the footer (pull-up) refresh. */
	public void finishLoadMore() {
		finish(FOOTER);
	}

	private void finish(int which) {
		(which == HEADER ? header : footer).setVisibility(GONE);
		if (refreshing == which) {
			refreshing = NONE;
		}
	}

	private boolean atTop() {
		// An empty list counts as being at both ends, so it can be pulled either way.
		if (list.getCount() == 0) {
			return true;
		}
		View first = list.getChildAt(0);
		// The first row must be fully in view: its top at or below the list's top padding.
		return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= list.getPaddingTop());
	}

	private boolean atBottom() {
		int count = list.getCount();
		if (count == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() == count - 1
				&& (last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		// Once a pull is recognised this returns true, taking the gesture from the list so later
		// events reach onTouchEvent.
		return pulling != NONE;
	}

	/** Notes where a gesture starts and whether it has become a pull at either end. */
	private void track(MotionEvent ev) {
		if (list == null || refreshing != NONE) {
			pulling = NONE;
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = NONE;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && pulling == NONE) {
			float dy = ev.getY() - downY;
			if (dy > touchSlop && atTop()) {
				pulling = HEADER;
			} else if (dy < -touchSlop && atBottom()) {
				pulling = FOOTER;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		if (pulling == NONE) {
			// Keeps the gesture when nothing below takes it (an empty list).
			return ev.getAction() == MotionEvent.ACTION_DOWN;
		}
		float dy = ev.getY() - downY;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// A header drag of 200 px moves the list 100 px; dragging back above the press point
			// clamps it at 0.
			list.setTranslationY((pulling == HEADER ? Math.max(0, dy) : Math.min(0, dy)) / 2);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			list.setTranslationY(0);
			int which = pulling;
			pulling = NONE;
			// With pullDistance 120, a release at dy 130 starts a refresh; a cancel never does.
			if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(dy) >= pullDistance) {
				// refreshing is set before the listener runs, so a finish call made inside the
				// listener clears it.
				refreshing = which;
				if (which == HEADER) {
					header.setVisibility(VISIBLE);
					if (headerListener != null) {
						headerListener.onHeaderRefresh();
					}
				} else {
					footer.setVisibility(VISIBLE);
					if (footerListener != null) {
						footerListener.onFooterRefresh();
					}
				}
			}
		}
		return true;
	}
}
