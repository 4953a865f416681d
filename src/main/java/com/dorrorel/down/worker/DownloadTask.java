package com.dorrorel.down.worker;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorrorel.down.download.DownloadInfo;
import com.dorrorel.down.model.DownloadItem;
import com.galnovan.json.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads one work into saveDir. A video (fileName ending in .m3u8) is an m3u8 playlist whose
 * segments DownloadThread fetches one after another into m0.flv, m1.flv, …; the task writes
 * saveDir+fileName as the local playlist of those files. Any other file (music) is fetched in one
 * piece. Progress goes to the handler (what 1, or -1 on failure) and into DownloadManager.
 */
public final class DownloadTask {
	final String tag, url, workId, title, saveDir, fileName;
	final Handler handler;
	final DownloadTask listener = this;// DownloadThread 的回调
	private final DownloadManager manager;
	private DownloadListener downloadListener;
	List<String> urls = new ArrayList<String>();
	int segmentCount, completed, totalBytes, fileSize;
	volatile int state;// 1 正在下载, 3 暂停

	public DownloadTask(String tag, String url, String workId, String title, String saveDir,
			String fileName, Context context, Handler handler, int fileSize) {
		this.tag = tag;
		this.url = url;
		this.workId = workId;
		this.title = title;
		this.saveDir = saveDir;
		this.fileName = fileName;
		this.handler = handler;
		this.fileSize = fileSize;
		manager = DownloadManager.getInstance(context);
	}

	public void addListener(DownloadListener listener) {
		downloadListener = listener;
	}

	public boolean isRunning() {
		return state == 1;
	}

	/**
	 * Starts or resumes the download on a worker thread and returns false; returns true only when
	 * nothing is left to fetch.
	 */
	public boolean canStart() {
		DownloadInfo info = manager.find(workId);
		if (info != null && info.finished || segmentCount > 0 && completed >= segmentCount) {
			return true;
		}
		if (info != null) {// 从保存的进度继续
			completed = info.segments;
			totalBytes = info.compeleteSize;
		}
		state = 1;
		new Thread("DownloadTask") {
			@Override
			public void run() {
				try {
					new File(saveDir).mkdirs();
					if (!fileName.endsWith(".m3u8")) {
						downloadFile();
					} else {
						if (urls.isEmpty()) {
							readPlaylist();
						}
						if (completed < segmentCount) {
							new DownloadThread(DownloadTask.this, 0, 0, 0, urls.get(completed)).start();
						} else {
							report(segmentCount - 1, segmentCount - 1, 1);
						}
					}
				} catch (Exception e) {
					Logger.log("DownloadTask", "download failed " + e);
					fail();
				}
			}
		}.start();
		return false;
	}

	private HttpURLConnection open(String address) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(address).openConnection();
		con.setConnectTimeout(5000);
		con.setReadTimeout(30000);
		return con;
	}

	/** Reads the segment URLs and writes the local playlist that lists m0.flv, m1.flv, …. */
	private void readPlaylist() throws IOException {
		HttpURLConnection con = open(url);
		BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
		StringBuilder local = new StringBuilder();
		ArrayList<String> list = new ArrayList<String>();
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.length() > 0 && !line.startsWith("#")) {
				local.append("m" + list.size() + ".flv\n");
				list.add(new URL(con.getURL(), line).toString());
			} else {
				local.append(line + "\n");
			}
		}
		in.close();
		if (list.isEmpty()) {
			throw new IOException("no segments in " + url);
		}
		FileWriter out = new FileWriter(saveDir + fileName);
		out.write(local.toString());
		out.close();
		urls = list;
		segmentCount = list.size();
	}

	/** Fetches a single file from the start, reporting about every 64 KB. */
	private void downloadFile() throws IOException {
		HttpURLConnection con = open(url);
		int length = con.getContentLength();
		if (length > 0) {
			fileSize = length;
			manager.saveTaskInfo(length, tag, workId);
		}
		InputStream in = con.getInputStream();
		FileOutputStream out = new FileOutputStream(saveDir + fileName);
		try {
			byte[] buffer = new byte[8192];
			int reported = totalBytes = 0;
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				totalBytes += n;
				if (state == 3) {
					return;
				}
				if (totalBytes - reported >= 65536 && totalBytes != length) {
					reported = totalBytes;
					manager.saveProgress(workId, 0, totalBytes);
					report(length, totalBytes, 0);
				}
			}
			if (length > 0 && totalBytes != length) {
				throw new IOException("file ended at " + totalBytes + " of " + length);
			}
			manager.saveTaskInfo(totalBytes, tag, workId);
			manager.saveProgress(workId, 0, totalBytes);
			report(totalBytes, totalBytes, 0);
		} finally {
			out.close();
			in.close();
			con.disconnect();
		}
	}

	/** Sends the handler a progress message shaped like DownloadThread's. */
	private void report(int size, int done, int ism3u8) {
		Message msg = handler.obtainMessage(1);
		Bundle data = msg.getData();
		data.putInt("size", size);
		data.putInt("fileSize", fileSize);
		data.putInt("length", 1);
		data.putInt("compeleteSize", done);
		data.putInt("m3u8fileSize", totalBytes);
		data.putInt("ism3u8", ism3u8);
		data.putString("workid", workId);
		data.putString("tag", tag);
		handler.sendMessage(msg);
	}

	private void fail() {
		Message msg = handler.obtainMessage(-1, workId);
		msg.getData().putString("tag", tag);
		handler.sendMessage(msg);
	}

	/** Progress is saved in onProgress, which DownloadThread calls right after this. */
	void onSegmentDone(int attempt, int completed, String tag, String workId) {
	}

	void onProgress(int totalBytes, String tag, String workId) {
		manager.saveProgress(workId, completed + 1, totalBytes);
	}

	/** Runs as each segment thread ends; a chain that could not go on is reported as failed. */
	void onFinish() {
		if (completed < 0) {
			completed = 0;
			fail();
		}
	}

	public DownloadItem getItem() {
		return new DownloadItem(totalBytes, fileSize);
	}

	public void pause() {
		state = 3;
	}

	public void stop() {
		state = 3;
	}

	public void finish(String tag, String workId) {
		manager.finish(workId);
	}

	public void release() {
		state = 0;
		downloadListener = null;
	}
}
