/*
 * Describes one track in a playing list: identifiers, title, singer, album id, counters, and
 * stream and download URLs, all as strings, plus a playing flag. MusicService feeds getUrl to the
 * media player and shows getTitle and getSinggername in its notification. MusicUtils copies lists
 * of these items through clone.
 */
package com.dorrorel.music;

public class MusicItem implements Cloneable {

	private String ID;
	private String title;
	private String singgername;
	private String cd_id;
	private String playcount;
	private String size;
	private String url;
	private String download_url;
	private String download;
	private String download_count;
	/**
	 * This is the only primitive field; it starts false and changes only through setPlaying.
	 */
	private boolean isPlaying = false;

	/**
	 * Field-by-field copy through Object.clone, allowed because the class implements Cloneable.
	 * Strings are immutable, so sharing them between copies is harmless, and calling setPlaying on
	 * a copy leaves the original's flag alone.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getCd_id() {
		return cd_id;
	}

	public String getDownload() {
		return download;
	}

	public String getDownload_count() {
		return download_count;
	}

	public String getDownload_url() {
		return download_url;
	}

	public String getID() {
		return ID;
	}

	public String getPlaycount() {
		return playcount;
	}

	public String getSinggername() {
		return singgername;
	}

	public String getSize() {
		return size;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setCd_id(String cd_id) {
		this.cd_id = cd_id;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public void setDownload_count(String download_count) {
		this.download_count = download_count;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setPlaycount(String playcount) {
		this.playcount = playcount;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public void setSinggername(String singgername) {
		this.singgername = singgername;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "MusicItem [isPlaying=" + isPlaying + ", ID=" + ID + ", title="
				+ title + ", url=" + url + ", download_url=" + download_url
				+ ", download=" + download + ", playcount=" + playcount
				+ ", download_count=" + download_count + ", singgername="
				+ singgername + ", cd_id=" + cd_id + ", size=" + size + "]";
	}

}
