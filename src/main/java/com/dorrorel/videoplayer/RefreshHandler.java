/*
 * Switches MoviesGridFragment's layouts by message code. 100 shows the grid content, -100 a
 * tappable retry prompt, 1001 the top bar with a wait layout, and 444 a disabled prompt with a
 * different message. It reads the fragment's views directly, so a message handled before
 * onCreateView has set them would throw.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrorel.View.AlmasTextView;
import com.galnovan.json.Logger;

final class RefreshHandler extends Handler {

	final MoviesGridFragment fragment;

	RefreshHandler(MoviesGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 100) {
			fragment.refreshView.setVisibility(View.VISIBLE);
			fragment.listWaitLayout.setVisibility(View.GONE);
			fragment.rootView.findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
		} else if (msg.what == -100) {
			Logger.log("CanShu.QINGQIU_SHIBAI");
			fragment.refreshView.setVisibility(View.GONE);
			fragment.listWaitLayout.setVisibility(View.VISIBLE);
			LinearLayout refreshView = (LinearLayout)fragment.rootView.findViewById(R.id.layout_refresh);
			refreshView.setVisibility(View.VISIBLE);
			final LinearLayout loadingView = (LinearLayout)fragment.rootView.findViewById(R.id.layout_wait);
			loadingView.setVisibility(View.GONE);
			refreshView.setEnabled(true);
			refreshView.setOnClickListener(new ReloadClickListener(this));
			final AlmasTextView textView = (AlmasTextView)fragment.rootView.findViewById(R.id.txt_refresh);
			textView.setText("\u064a\u06d0\u06ad\u0644\u0627\u0634");
			fragment.rootView.findViewById(R.id.layout_content).setVisibility(View.GONE);
		} else if (msg.what == 1001) {
			if(fragment.topLayout != null){
				fragment.topLayout.setVisibility(View.VISIBLE);
			}
			if(fragment.condsLayout != null){
				fragment.condsLayout.setVisibility(View.GONE);
			}
			fragment.refreshView.setVisibility(View.GONE);
			fragment.listWaitLayout.setVisibility(View.VISIBLE);
			Logger.log("CanShu.1001");
		}else if (msg.what == 444) {
			Logger.log("CanShu.444");
			fragment.listWaitLayout.setVisibility(View.VISIBLE);
			final LinearLayout refreshView = (LinearLayout)this.fragment.rootView.findViewById(R.id.layout_refresh);
			refreshView.setVisibility(View.VISIBLE);
			// Disabled, so the prompt cannot be tapped, and a listener set by an earlier -100
			// message does not fire.
			refreshView.setEnabled(false);
			final LinearLayout loadingView = (LinearLayout)this.fragment.rootView.findViewById(R.id.layout_wait);
			loadingView.setVisibility(View.GONE);
			final AlmasTextView textView = (AlmasTextView)this.fragment.rootView.findViewById(R.id.txt_refresh);
			textView.setText("\u0645\u06c7\u0646\u0627\u0633\u0649\u06cb\u06d5\u062a\u0644\u0649\u0643 \u0645\u06d5\u0632\u0645\u06c7\u0646 \u064a\u0648\u0642");
			fragment.rootView.findViewById(R.id.layout_content).setVisibility(View.GONE);
			// topLayout is the same view as movies_grid_top, which onCreateView finds by that id.
			if(fragment.topLayout != null){
				Logger.log("CanShu.444 Laile....");
				fragment.rootView.findViewById(R.id.movies_grid_top).setVisibility(View.VISIBLE);
			}else{
				Logger.log("CanShu.444 NUl kan");
			}
		}
	}

}
