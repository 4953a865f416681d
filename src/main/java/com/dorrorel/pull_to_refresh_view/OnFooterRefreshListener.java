package com.dorrorel.pull_to_refresh_view;

/** Told when the list is pulled up past its bottom. */
public interface OnFooterRefreshListener {
	void onFooterRefresh();
}
