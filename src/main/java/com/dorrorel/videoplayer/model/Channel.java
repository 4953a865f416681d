package com.dorrorel.videoplayer.model;

/**
 * One part of a movie (MovieInfoParser): url holds its "ID", name its "tvname".
 */
public class Channel {
	private String description;
	private String url;
	private String type;
	private String tag;
	private String name;
	private String icon;

	public void setDescription(String description) { this.description = description; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public void setType(String type) { this.type = type; }
	public void setTag(String tag) { this.tag = tag; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setIcon(String icon) { this.icon = icon; }
}
