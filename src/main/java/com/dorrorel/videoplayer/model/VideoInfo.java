package com.dorrorel.videoplayer.model;

import java.util.ArrayList;

/**
 * Detail of a series (VideoDetailParser). The JSON key behind each member is noted where the name
 * does not tell it.
 */
public class VideoInfo {
	/** id */
	private String videoId;
	private String title;
	/** trunk */
	private String subtitle;
	/** img_url: the poster */
	private String genre;
	/** intro */
	private String year;
	/** rating */
	private String rate;
	/** pubtime */
	private String pubTime;
	/** director */
	private String language;
	/** actor */
	private String country;
	/** area */
	private String description;
	/** type */
	private String poster;
	/** tv_name */
	private String url;
	/** is_finish */
	private String rating;
	/** cur_episode */
	private String director;
	private String maxEpisode;
	/** lang */
	private String actor;
	/** season_no */
	private int seasonCount;
	/** data: the seasons as Pairs, last one first */
	private ArrayList seasons;
	/** hosturl: the play endpoint */
	private String id;

	public void setVideoId(String videoId) { this.videoId = videoId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDisplayTitle() { return title; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public String getGenre() { return genre; }
	public void setGenre(String genre) { this.genre = genre; }
	public String getYear() { return year; }
	public void setYear(String year) { this.year = year; }
	public String getRate() { return rate; }
	public void setRate(String rate) { this.rate = rate; }
	public String getPubTime() { return pubTime; }
	public void setPubTime(String pubTime) { this.pubTime = pubTime; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public void setDescription(String description) { this.description = description; }
	public String getPoster() { return poster; }
	public void setPoster(String poster) { this.poster = poster; }
	public void setUrl(String url) { this.url = url; }
	public void setRating(String rating) { this.rating = rating; }
	public void setDirector(String director) { this.director = director; }
	public void setMaxEpisode(String maxEpisode) { this.maxEpisode = maxEpisode; }
	public String getActor() { return actor; }
	public void setActor(String actor) { this.actor = actor; }
	public int getSeasonCount() { return seasonCount; }
	public void setSeasonCount(int seasonCount) { this.seasonCount = seasonCount; }
	public ArrayList getSeasons() { return seasons; }
	public void setSeasons(ArrayList seasons) { this.seasons = seasons; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
}
