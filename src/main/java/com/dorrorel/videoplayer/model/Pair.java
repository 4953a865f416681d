package com.dorrorel.videoplayer.model;

/**
 * One season of a series (VideoDetailParser): its ID (key, sent as tvid) and title (value).
 */
public class Pair {
	private String key;
	private String value;

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
