package com.dorrorel.pull_to_refresh_view;

/** Told when the list is pulled down past its top. */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh();
}
