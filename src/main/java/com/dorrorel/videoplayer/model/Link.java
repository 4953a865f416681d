package com.dorrorel.videoplayer.model;

import java.io.Serializable;

/**
 * One sort option of a channel (FilterGrid): its label (name) and sort field (url).
 */
public class Link implements Serializable {
	private final Catalog catalog;
	private String name;
	private String url;

	public Link(Catalog catalog) { this.catalog = catalog; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
