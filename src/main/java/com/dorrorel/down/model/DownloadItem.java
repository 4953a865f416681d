package com.dorrorel.down.model;

/** A download task's progress at one moment, in bytes. */
public class DownloadItem {
	public int fileSize;
	private final int completeSize;

	public DownloadItem(int completeSize, int fileSize) {
		this.completeSize = completeSize;
		this.fileSize = fileSize;
	}

	public int getCompleteSize() {
		return completeSize;
	}
}
