package com.dorrorel.videoplayer.model;

import java.io.Serializable;

/**
 * One item of a home page section (SliceMenu). The JSON key behind each member is noted where the
 * name does not tell it.
 */
public class MovieDetail implements Serializable {
	/** duration */
	private String picUrl;
	/** img_url */
	private String type;
	/** label: corner image URL */
	private String actor;
	private String title;
	/** updatelable */
	private String url;
	/** url */
	private String workId;
	/** works_id */
	private String id;
	/** works_type */
	private String siteName;
	/** tag */
	private String pubDate;
	/** hosturl */
	private String summary;
	/** movieid */
	private String language;
	private String director;
	private String movieName;

	public String getPicUrl() { return picUrl; }
	public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getActor() { return actor; }
	public void setActor(String actor) { this.actor = actor; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setUrl(String url) { this.url = url; }
	public void setWorkId(String workId) { this.workId = workId; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getSiteName() { return siteName; }
	public void setSiteName(String siteName) { this.siteName = siteName; }
	public String getPubDate() { return pubDate; }
	public void setPubDate(String pubDate) { this.pubDate = pubDate; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getDirector() { return director; }
	public String getMovieName() { return movieName; }
}
