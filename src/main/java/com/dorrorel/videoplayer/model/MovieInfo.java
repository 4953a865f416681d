package com.dorrorel.videoplayer.model;

import java.util.ArrayList;

/**
 * Detail of a movie (MovieInfoParser). The JSON key behind each member is noted where the name
 * does not tell it.
 */
public class MovieInfo {
	/** id */
	private String workId;
	private String title;
	/** trunk */
	private String subtitle;
	/** img_url: the poster */
	private String genre;
	/** intro */
	private String year;
	/** rating */
	private String rate;
	private String duration;
	/** pubtime */
	private String pubTime;
	/** director */
	private String summary;
	/** actor */
	private String actors;
	/** area */
	private String director;
	/** type */
	private String language;
	/** bdhd */
	private String episodes;
	/** lang */
	private String actor;
	/** hosturl: the play endpoint */
	private String url;
	/** data: the parts as Channels */
	private ArrayList recommended;
	/** Genres; no response fills them */
	private ArrayList sites;

	public String getInfo() { return title; }
	public void setWorkId(String workId) { this.workId = workId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public String getGenre() { return genre; }
	public void setGenre(String genre) { this.genre = genre; }
	public String getYear() { return year; }
	public void setYear(String year) { this.year = year; }
	public String getRate() { return rate; }
	public void setRate(String rate) { this.rate = rate; }
	public void setDuration(String duration) { this.duration = duration; }
	public String getPubTime() { return pubTime; }
	public void setPubTime(String pubTime) { this.pubTime = pubTime; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getActors() { return actors; }
	public void setActors(String actors) { this.actors = actors; }
	public void setDirector(String director) { this.director = director; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public void setEpisodes(String episodes) { this.episodes = episodes; }
	public String getActor() { return actor; }
	public void setActor(String actor) { this.actor = actor; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public ArrayList getRecommended() { return recommended; }
	public void setRecommended(ArrayList recommended) { this.recommended = recommended; }
	public ArrayList getSites() { return sites; }
}
