package com.dorrorel.videoplayer.model;

/**
 * One site of a movie, shown in the detail page's site bar.
 */
public class Genre {
	private String name;

	public String getName() { return name; }
}
