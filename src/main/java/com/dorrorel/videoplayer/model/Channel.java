package com.dorrorel.videoplayer.model;

/**
 * One part of a movie (MovieInfoParser): its download flag, ID, play URL ("palyurl"), movie ID,
 * name ("tvname") and work type.
 */
public class Channel {
	private String download;
	private String id;
	private String playUrl;
	private String movieId;
	private String name;
	private String workType;

	public void setDownload(String download) { this.download = download; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setPlayUrl(String playUrl) { this.playUrl = playUrl; }
	public void setMovieId(String movieId) { this.movieId = movieId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setWorkType(String workType) { this.workType = workType; }
}
