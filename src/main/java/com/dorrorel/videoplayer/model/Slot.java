package com.dorrorel.videoplayer.model;

import java.io.Serializable;

/**
 * One value of a filter condition (FilterGrid): title (name), term (url) and the ID sent as the
 * parameter value (icon).
 */
public class Slot implements Serializable {
	private final Catalog catalog;
	private String name;
	private String url;
	private String icon;

	public Slot(Catalog catalog) { this.catalog = catalog; }

	public void setName(String name) { this.name = name; }
	public void setUrl(String url) { this.url = url; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
}
