package com.dorrorel.down.download;

import java.io.Serializable;

/**
 * One download record, kept and saved by DownloadManager. Sizes are in bytes; a record equals
 * another with the same work id.
 */
public class DownloadInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String workId, url, title, singerName, tag, hostUrl;
	public int size;// 总大小，至少 1
	public int compeleteSize;// 已下载的字节
	public int segments;// m3u8 已下载的片段数
	public boolean finished;

	public DownloadInfo(String workId, String url, String title, String singerName, String tag,
			String hostUrl, int size) {
		this.workId = workId;
		this.url = url;
		this.title = title;
		this.singerName = singerName;
		this.tag = tag;
		this.hostUrl = hostUrl;
		this.size = size;
	}

	public String getWorkId() {
		return workId;
	}

	/** The address the download was asked for: the play info for a video, the file for music. */
	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getSingerName() {
		return singerName;
	}

	public String getTag() {
		return tag;
	}

	/** The local file: the playlist of a video or the music file. */
	public String getHostUrl() {
		return hostUrl;
	}

	public int getSize() {
		return size;
	}

	public int getCompeleteSize() {
		return compeleteSize;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DownloadInfo && String.valueOf(workId).equals(((DownloadInfo) o).workId);
	}

	@Override
	public int hashCode() {
		return String.valueOf(workId).hashCode();
	}
}
