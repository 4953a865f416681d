/*
 * Base fragment that pauses image loading while its grid or expandable list scrolls, and reports
 * page pause and resume to Baidu Mobile Stats. Subclasses assign gridView or listView before
 * onResume, which installs a PauseOnScrollListener using the two pause flags. The flags are saved
 * with the instance state and restored in onViewStateRestored.
 */
package com.dorrorel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

public class ScrollPauseFragment extends Fragment {

	protected GridView gridView;
	protected ExpandableListView listView;
	protected String pageKey;

	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Defaults: keep loading during a slow scroll, pause during a fling.
	 */
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume(){
      super.onResume();
      // A null view is skipped, so a subclass may set only one of the two.
      if (gridView!=null)
		   gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader,pauseOnScroll, pauseOnFling));
		  if (listView!=null)
			 listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,pauseOnScroll, pauseOnFling));
		  
		  StatService.onResume(this);
	  }

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// With no saved state the flags keep their current values.
		if (savedInstanceState != null) {
			pauseOnScroll =
					savedInstanceState.getBoolean("STATE_PAUSE_ON_SCROLL", false);
	pauseOnFling = savedInstanceState.getBoolean("STATE_PAUSE_ON_FLING", true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys match the ones read in onViewStateRestored.
		outState.putBoolean("STATE_PAUSE_ON_SCROLL", pauseOnScroll);
		outState.putBoolean("STATE_PAUSE_ON_FLING", pauseOnFling);
	}
}
