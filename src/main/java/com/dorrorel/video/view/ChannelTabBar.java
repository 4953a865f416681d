package com.dorrorel.video.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.model.Link;
import com.dorrorel.videoplayer.model.VideoItem;

import java.util.ArrayList;

/**
 * The channel's sort tabs, one per order (Link), put into the given top view in place of any
 * earlier bar. Each tab carries the request parameter name (R.id.key, "order") and its value
 * (R.id.id, the order's field). With no orders the bar shows the channel's title.
 */
public class ChannelTabBar extends LinearLayout implements View.OnClickListener {
	private View.OnClickListener tabClickListener;

	public ChannelTabBar(Context context, RelativeLayout topView, VideoItem channel, ArrayList orders) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		if (orders == null || orders.isEmpty()) {
			addView(tab(context, channel.getTitle()), lp);
		} else {
			for (int i = 0; i < orders.size(); i++) {
				Link order = (Link) orders.get(i);
				AlmasTextView tab = tab(context, order.getName());
				tab.setTag(R.id.key, "order");
				tab.setTag(R.id.id, order.getUrl());
				tab.setBackgroundResource(R.drawable.tab_bg);
				tab.setOnClickListener(this);
				addView(tab, lp);
			}
		}
		topView.removeAllViews();
		topView.addView(this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	private static AlmasTextView tab(Context context, String text) {
		AlmasTextView tab = new AlmasTextView(context);
		tab.setGravity(Gravity.CENTER);
		tab.setTextColor(context.getResources().getColor(R.color.text_dark));
		tab.setText(text);
		return tab;
	}

	public void setOnTabClickListener(View.OnClickListener listener) {
		tabClickListener = listener;
	}

	/** Marks the tapped tab as the chosen order and hands the tap on. */
	@Override
	public void onClick(View v) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(getChildAt(i) == v);
		}
		if (tabClickListener != null) {
			tabClickListener.onClick(v);
		}
	}
}
