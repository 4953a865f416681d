/*
 * Handles a click on a group header's more view. It passes the view's tag, the group type set in
 * getGroupView, to MainActivity.selectChannel when an activity is present, then logs it.
 */
package com.dorrorel.video.view;

import android.view.View;

import com.galnovan.json.Logger;

final class GroupClickListener implements View.OnClickListener {
	final ChannelGroupAdapter adapter;

	GroupClickListener(ChannelGroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.activity != null)
			adapter.activity.selectChannel(v.getTag().toString());
		Logger.log(v.getTag().toString());
	}

}
