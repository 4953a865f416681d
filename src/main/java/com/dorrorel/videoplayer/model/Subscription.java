package com.dorrorel.videoplayer.model;

/**
 * One episode (EpisodePageParser): url holds the episode's "title", title its "ID".
 */
public class Subscription {
	private String date;
	private String url;
	private String title;
	private String imageUrl;
	private String tag;
	private String author;

	public void setDate(String date) { this.date = date; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public void setTag(String tag) { this.tag = tag; }
	public void setAuthor(String author) { this.author = author; }
}
