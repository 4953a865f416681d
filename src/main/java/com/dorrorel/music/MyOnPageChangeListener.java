/*
 * Keeps the two page-indicator images in step with the pager. Page 0 highlights the first image,
 * and any other page highlights the second, which fits a two-page pager. Only selection changes
 * are handled; the scroll callbacks do nothing.
 */
package com.dorrorel.music;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.dorrorel.videoplayer.R;

public class MyOnPageChangeListener  implements OnPageChangeListener  {
	final MusicPlayActivity this$0;

	public MyOnPageChangeListener(final MusicPlayActivity this$0) {
		super();
		this.this$0 = this$0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if(position==0){
			this$0.pageIndicView0.setImageResource(R.drawable.musicpageindic);
			this$0.pageIndicView1.setImageResource(R.drawable.musicpageindicdesel);
		}else{
			this$0.pageIndicView0.setImageResource(R.drawable.musicpageindicdesel);
			this$0.pageIndicView1.setImageResource(R.drawable.musicpageindic);
		}
	}
	
}
