/*
 * Downloads a task's segments one after another. Each thread fetches one URL into its own file
 * and, once done, starts the thread for the next segment. Threads share the DownloadTask's
 * counters: completed indexes the current segment, totalBytes sums the finished segments, and
 * state 3 stops the loop. A failure retries the same segment once.
 */
package com.dorrorel.down.worker;

import android.os.Bundle;
import android.os.Message;

import com.galnovan.json.Logger;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadThread extends Thread {
	private int contentLength;
	final DownloadTask task;
	private int attempt;// 0 on a segment's first try, 1 on its retry
	private int rangeStart;
	private String url;

	private int bytesDone;

	public DownloadThread(DownloadTask downloadTask, int attempt, int rangeStart, int bytesDone,
			String url) {
		super();
		this.task = downloadTask;
		this.attempt = attempt;
		this.rangeStart = rangeStart;
		this.bytesDone = bytesDone;
		this.url = url;
	}

	public final void run() {
		HttpURLConnection con = null;
		RandomAccessFile outputStream = null;
		InputStream in = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(5000);
			con.setRequestMethod("GET");
			contentLength = con.getContentLength();

			Logger.log("endPos" + contentLength + "m3u8fileSize"
					+ task.totalBytes);

			outputStream = new RandomAccessFile(task.saveDir + "/" + "m"
					+ task.completed + ".flv", "rwd");
			// Chained and retried threads pass 0 for both offsets, so they write from the start of
			// the file.
			outputStream.seek(rangeStart + bytesDone);
			in = con.getInputStream();
			byte[] buffer = new byte[1024 * 400];
			int count = 0;
			while ((count = in.read(buffer)) != -1) {
				outputStream.write(buffer, 0, count);
				bytesDone += count;
				// The check follows each write, so a pause takes effect after the current buffer
				// is saved, and totalBytes is left unchanged.
				if (task.state == 3) { // 暂停啦 退出
					System.err.println("PAUSE");
					return;
				}
			}
			if (task.state != 3) {
				// A finished segment adds the bytes it wrote to the running total.
				task.totalBytes = task.totalBytes + bytesDone;
				Message msg = Message.obtain();
				Bundle b = new Bundle();
				// size is the last segment index; with 4 segments it carries 3.
				b.putInt("size", task.segmentCount - 1);
				b.putInt("fileSize", task.fileSize);
				b.putInt("length", 1);
				b.putInt("compeleteSize", task.completed);
				b.putInt("m3u8fileSize", task.totalBytes);
				b.putInt("ism3u8", 1);
				b.putString("workid", task.workId);
				b.putString("tag", task.tag);
				msg.what = 1;
				msg.setData(b);
				task.handler.sendMessage(msg);

				task.listener.onSegmentDone(attempt, task.completed, task.tag,
						task.workId);
				task.listener.onProgress(task.totalBytes, task.tag, task.workId);
				// Incremented only after the listener calls, so those calls receive the index of
				// the segment just finished.
				task.completed++;
				if (task.completed < task.segmentCount) {
					(new DownloadThread(task, 0, 0, 0, task.urls
							.get(task.completed))).start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			// The failed segment is fetched once more; a second failure stops the chain, and
			// onFinish reports it.
			if (attempt > 0) task.completed = -1;
			// Setting completed to -1 makes this check false, so no further thread starts.
			if (task.completed < task.segmentCount && task.completed >= 0) {
				(new DownloadThread(task, attempt + 1, 0, 0, task.urls
						.get(task.completed))).start();
			}
		} finally {
			try {
				
				if (in != null) in.close();
				if (outputStream != null) outputStream.close();
				if (con != null) con.disconnect();
				// Runs when every thread ends, including after a pause or an error.
				task.listener.onFinish();
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
