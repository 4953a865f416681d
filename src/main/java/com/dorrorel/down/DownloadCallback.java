/*
 * Handles the reply to the POST that MainService sends for non-music items to obtain a real
 * download address. A reply whose result code is "0000" has its data fields saved through the
 * download manager and passed to MainService.startDownload, with the file named workid.m3u8. Any
 * other code, a parse error or a network failure clears the one-download-at-a-time flag and shows
 * an error toast.
 */
package com.dorrorel.down;

import com.net.http.request.HttpRequest;
import com.net.http.callback.BaseResponseCallback;
import com.dorrorel.View.ToastUtil;
import com.dorrorel.videoplayer.R;
import com.galnovan.json.Logger;

import org.json.JSONObject;

final class  DownloadCallback extends BaseResponseCallback {
	final MainService service;

	DownloadCallback(MainService s){
	  service = s;
	}

@Override
public final void onFailure(HttpRequest request, String content) {
	Logger.log("MainService","获取url失败");
	// Clearing the flag lets the next onStart request begin a download; while it stays set, later
	// requests are only logged and dropped.
	MainService.downloadInProgress = false;
	ToastUtil.show(service, service.getString(R.string.downerror));
}

@Override
public final void onSuccess(Object content) {
  String contString = (String)content;

  try {
	JSONObject jsonObject = new JSONObject(contString);
	String state = jsonObject.getString("result");
	if ("0000".equals(state)) {
		String workId = jsonObject.getString("workid");
		JSONObject dataObject = jsonObject.getJSONObject("data");

		String tag = dataObject.getString("tag");
		String url = dataObject.getString("download_url");
		String title = dataObject.getString("title");
		int filesize = dataObject.getInt("filesize");

		service.downloadManager.saveTaskInfo(filesize, tag, workId);

		// workId serves both as the task key and as the file base name, so the file lands at
		// galnovan/tag/workId/workId.m3u8.
		service.startDownload(url, tag, workId, title, workId + ".m3u8",
				filesize);

	} else {
		MainService.downloadInProgress = false;
		ToastUtil.show(service, service.getString(R.string.downerror));
	}
} catch (Exception ex) {
	ex.printStackTrace();
	// Reached on malformed JSON or a missing key such as filesize, so the flag is reset here as in
	// the other failure paths.
	MainService.downloadInProgress = false;
	ToastUtil.show(service, service.getString(R.string.downerror));
}
 
}
}
