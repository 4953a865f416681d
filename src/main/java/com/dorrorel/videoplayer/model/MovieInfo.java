/*
 * Carries one movie's detail as plain fields that are filled through setters and read back through
 * getters, with no checks and no derived values. Every value, including rating and publish time,
 * is stored as unparsed text. Each field stays null until its setter is called, since there is no
 * constructor or initializer.
 */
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
	/** img_url */
	private String posterUrl;
	private String intro;
	/** rating */
	private String rate;
	/**
	 * Kept as text, and nothing here converts it or checks its format.
	 */
	private String duration;
	/** pubtime */
	private String pubTime;
	private String director;
	/** actor */
	private String actors;
	private String area;
	/** type */
	private String genre;
	private String bdhd;
	/** lang */
	private String language;
	/** hosturl: the play endpoint */
	private String url;
	/** data: the parts as Channels */
	private ArrayList parts;
	/** Genres; no response fills them */
	private ArrayList sites;

	public void setWorkId(String workId) { this.workId = workId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public String getPosterUrl() { return posterUrl; }
	public void setPosterUrl(String posterUrl) { this.posterUrl = posterUrl; }
	public String getIntro() { return intro; }
	public void setIntro(String intro) { this.intro = intro; }
	/**
	 * Returns the rating text as given, so a caller that needs a number must parse it and handle
	 * null.
	 */
	public String getRate() { return rate; }
	public void setRate(String rate) { this.rate = rate; }
	public void setDuration(String duration) { this.duration = duration; }
	public String getPubTime() { return pubTime; }
	public void setPubTime(String pubTime) { this.pubTime = pubTime; }
	public String getDirector() { return director; }
	public void setDirector(String director) { this.director = director; }
	public String getActors() { return actors; }
	public void setActors(String actors) { this.actors = actors; }
	public void setArea(String area) { this.area = area; }
	public String getGenre() { return genre; }
	public void setGenre(String genre) { this.genre = genre; }
	public void setBdhd(String bdhd) { this.bdhd = bdhd; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	/**
	 * Returns the stored list itself, not a copy, and it is null until setParts is called.
	 */
	public ArrayList getParts() { return parts; }
	/**
	 * Keeps the caller's list, so later changes to that list show up here.
	 */
	public void setParts(ArrayList parts) { this.parts = parts; }
	/**
	 * Nothing in this class assigns sites, so this always returns null and callers must check for
	 * it.
	 */
	public ArrayList getSites() { return sites; }
}
