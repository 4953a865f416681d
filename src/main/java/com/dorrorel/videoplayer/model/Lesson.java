package com.dorrorel.videoplayer.model;

import java.io.Serializable;

/**
 * Version info of the app on the server: name holds "des", description the download "url",
 * url the "vername" and code the "vercode".
 */
public class Lesson implements Serializable {
	private String name;
	private String description;
	private String url;
	private int code;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public void setUrl(String url) { this.url = url; }
	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
}
