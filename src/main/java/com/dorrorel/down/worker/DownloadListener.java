package com.dorrorel.down.worker;

import com.dorrorel.down.model.DownloadItem;

/** Told when a download task has nothing left to fetch. */
public interface DownloadListener {
	void onDownloadFinished(DownloadTask task, DownloadItem item, String tag, String workId);
}
