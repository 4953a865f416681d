package com.dorrorel.videoplayer.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One filter condition of a channel (FilterGrid): the value titles (subItems) and the Slots
 * (items) at the same indexes. name holds the request parameter ("field").
 */
public class Catalog implements Serializable {
	private String id;
	private String name;
	private final ArrayList subItems = new ArrayList();
	private final ArrayList items = new ArrayList();

	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public ArrayList getSubItems() { return subItems; }
	public ArrayList getItems() { return items; }
}
