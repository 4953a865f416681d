package com.dorrorel.videoplayer.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One favourite or history row (BookStore). desc is the routing tag, url the detail or album URL.
 */
public class PlayItem {
	private String title;
	private String workId;
	private String type;
	private String desc;
	private String picUrl;
	private String url;
	private long timeMillis;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getWorkId() { return workId; }
	public void setWorkId(String workId) { this.workId = workId; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public String getPicUrl() { return picUrl; }
	public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public long getTimeMillis() { return timeMillis; }
	public void setTimeMillis(long timeMillis) { this.timeMillis = timeMillis; }
	/** The time of the row as shown in the lists. */
	public String getTime() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeMillis)); }
}
