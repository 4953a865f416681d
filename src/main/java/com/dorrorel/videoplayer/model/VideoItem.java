package com.dorrorel.videoplayer.model;

import java.io.Serializable;

/**
 * One entry of the main menu (MenuConfig), or a group header when marked watched. Cached with
 * the menu.
 */
public class VideoItem implements Serializable {
	private String title;
	/** base_url: the channel's content URL */
	private String duration;
	private String tags;
	/** filter: the filter URL, or "" / "null" */
	private String views;
	private String type;
	private String picUrl;
	private String rating;
	/** tag: the channel id */
	private String author;
	/** type: the screen type, such as channel_home or channel_video */
	private String date;
	private boolean watched;
	private String category;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDuration() { return duration; }
	public void setDuration(String duration) { this.duration = duration; }
	public void setTags(String tags) { this.tags = tags; }
	public String getViews() { return views; }
	public void setViews(String views) { this.views = views; }
	public void setType(String type) { this.type = type; }
	public String getPicUrl() { return picUrl; }
	public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
	public void setRating(String rating) { this.rating = rating; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	/** Marks this item as a group header row. */
	public void markWatched() { watched = true; }
	public boolean isWatched() { return watched; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
}
