package com.dorrorel.down.worker;

import android.content.Context;

import com.dorrorel.down.MainService;
import com.dorrorel.down.download.DownloadInfo;
import com.galnovan.json.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the download records (DownloadInfo) in the order they were added, saved as one serialized
 * list in the app's files folder so that they outlive the process.
 */
public final class DownloadManager {
	private static DownloadManager instance;
	private final File store;
	private ArrayList<DownloadInfo> records = new ArrayList<DownloadInfo>();

	private DownloadManager(Context context) {
		store = new File(context.getFilesDir(), "downloads.dat");
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(store));
			records = (ArrayList<DownloadInfo>) in.readObject();
			in.close();
		} catch (Exception e) {
			Logger.log("DownloadManager", "no saved downloads " + e);
		}
	}

	public static synchronized DownloadManager getInstance(Context context) {
		File dir = context.getFilesDir();
		if (instance == null || !instance.store.getParentFile().equals(dir)) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	private void save() {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store));
			out.writeObject(records);
			out.close();
		} catch (Exception e) {
			Logger.log("DownloadManager", "cannot save downloads " + e);
		}
	}

	synchronized DownloadInfo find(String workId) {
		for (DownloadInfo info : records) {
			if (info.getWorkId().equals(workId)) {
				return info;
			}
		}
		return null;
	}

	private synchronized List<DownloadInfo> list(boolean finished, boolean isMovie) {
		ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
		for (DownloadInfo info : records) {
			if (info.finished == finished && isMovie != "music".equals(info.getTag())) {
				list.add(info);
			}
		}
		return list;
	}

	/** Unfinished records; isMovie picks every tag but "music", else only "music". */
	public List getDownloadingTasks(boolean isMovie) {
		return list(false, isMovie);
	}

	/** Finished records, filtered like getDownloadingTasks, in the order they were added. */
	public List getDownloadedTasks(boolean isMovie) {
		return list(true, isMovie);
	}

	public synchronized void deleteDownloading(List infos) {
		records.removeAll(infos);
		save();
	}

	public synchronized void deleteDownloaded(List infos) {
		records.removeAll(infos);
		save();
	}

	/**
	 * Adds a record for a new work id. Returns 0 when the work should be downloaded (new or
	 * unfinished), 1 when it is the one downloading now, 2 when it is already downloaded.
	 */
	public synchronized int checkStatus(String url, String singer, String tag, String workid,
			String name, String filePath, int needfilesize) {
		DownloadInfo info = find(workid);
		if (info == null) {
			records.add(new DownloadInfo(workid, url, name, singer, tag, filePath,
					Math.max(needfilesize, 1)));
			save();
			return 0;
		}
		if (info.finished) {
			return 2;
		}
		return MainService.downloadInProgress && workid.equals(MainService.currentWorkId) ? 1 : 0;
	}

	/** Stores the real total size in bytes. */
	public synchronized void saveTaskInfo(int filesize, String tag, String workId) {
		DownloadInfo info = find(workId);
		if (info != null && filesize > 0) {
			info.size = filesize;
			save();
		}
	}

	synchronized void saveProgress(String workId, int segments, int bytes) {
		DownloadInfo info = find(workId);
		if (info != null) {
			info.segments = segments;
			info.compeleteSize = bytes;
			save();
		}
	}

	synchronized void finish(String workId) {
		DownloadInfo info = find(workId);
		if (info != null) {
			info.finished = true;
			info.compeleteSize = info.size;
			save();
		}
	}
}
