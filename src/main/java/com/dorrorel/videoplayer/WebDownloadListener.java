package com.dorrorel.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in a web page is handed to the system (ACTION_VIEW), which opens the browser or
 * the store that serves the file.
 */
final class WebDownloadListener implements DownloadListener {
	private final Context context;

	WebDownloadListener(MoreWebFragment fragment) {
		this.context = fragment.getActivity();
	}

	WebDownloadListener(Activity_WebView activity) {
		this.context = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
