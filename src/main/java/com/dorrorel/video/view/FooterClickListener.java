/*
 * Passes a click on to the footer's clickListener when one is set, and does nothing otherwise.
 */
package com.dorrorel.video.view;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
	final FooterView footer;
	
	FooterClickListener(FooterView footer) {
		this.footer = footer;
	}
	@Override
	public final void onClick(View view) {
		if(footer.clickListener!=null)
			footer.clickListener.onClick(view);
	}

}
