package com.dorrorel.videoplayer.model;

/**
 * One episode (EpisodePageParser): its number (episode), title, ID, page URL (url), duration and
 * work type.
 */
public class Subscription {
	private String episode;
	private String title;
	private String id;
	private String url;
	private String duration;
	private String workType;

	public void setEpisode(String episode) { this.episode = episode; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setUrl(String url) { this.url = url; }
	public void setDuration(String duration) { this.duration = duration; }
	public void setWorkType(String workType) { this.workType = workType; }
}
