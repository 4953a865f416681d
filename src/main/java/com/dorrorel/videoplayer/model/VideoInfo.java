/*
 * Holds one series' detail as plain fields that are filled through setters and read through
 * getters, with no checks and no derived values. Text values stay null until set, and seasonCount
 * stays 0. The season list and the season count are stored separately, so nothing here keeps them
 * in agreement.
 */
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
	/** img_url */
	private String posterUrl;
	private String intro;
	/** rating */
	private String rate;
	/** pubtime */
	private String pubTime;
	private String director;
	/** actor */
	private String actors;
	private String area;
	/** type */
	private String genre;
	/** tv_name: the current season's name */
	private String seasonName;
	/** is_finish */
	private String finished;
	/** cur_episode */
	private String curEpisode;
	/**
	 * Kept as text like curEpisode, so a text comparison would put "10" before "9". Parse both
	 * before comparing.
	 */
	private String maxEpisode;
	/** lang */
	private String language;
	/** season_no */
	private int seasonCount;
	/** data: the seasons as Pairs, last one first */
	private ArrayList seasons;
	/** hosturl: the play endpoint */
	private String url;

	public void setVideoId(String videoId) { this.videoId = videoId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public String getPosterUrl() { return posterUrl; }
	public void setPosterUrl(String posterUrl) { this.posterUrl = posterUrl; }
	public String getIntro() { return intro; }
	public void setIntro(String intro) { this.intro = intro; }
	public String getRate() { return rate; }
	public void setRate(String rate) { this.rate = rate; }
	public String getPubTime() { return pubTime; }
	public void setPubTime(String pubTime) { this.pubTime = pubTime; }
	public String getDirector() { return director; }
	public void setDirector(String director) { this.director = director; }
	public String getActors() { return actors; }
	public void setActors(String actors) { this.actors = actors; }
	public void setArea(String area) { this.area = area; }
	public String getGenre() { return genre; }
	public void setGenre(String genre) { this.genre = genre; }
	/**
	 * Holds only the current season's name. The other seasons' titles are the Pair values in
	 * seasons.
	 */
	public void setSeasonName(String seasonName) { this.seasonName = seasonName; }
	public void setFinished(String finished) { this.finished = finished; }
	public void setCurEpisode(String curEpisode) { this.curEpisode = curEpisode; }
	public void setMaxEpisode(String maxEpisode) { this.maxEpisode = maxEpisode; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	/**
	 * Returns 0 until setSeasonCount is called, and it is never derived from the seasons list.
	 */
	public int getSeasonCount() { return seasonCount; }
	public void setSeasonCount(int seasonCount) { this.seasonCount = seasonCount; }
	/**
	 * Returns the stored list itself, which is null until setSeasons is called. A tab position
	 * used as an index must be below its size.
	 */
	public ArrayList getSeasons() { return seasons; }
	/**
	 * Keeps the caller's list, so later changes to it are seen here.
	 */
	public void setSeasons(ArrayList seasons) { this.seasons = seasons; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
