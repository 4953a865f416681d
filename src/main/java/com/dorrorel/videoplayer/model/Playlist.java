package com.dorrorel.videoplayer.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One section of the home page (SliceMenu): name, tag (description), type (id) and its
 * MovieDetail items.
 */
public class Playlist implements Serializable {
	private String name;
	private String description;
	private String id;
	private ArrayList items;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public ArrayList getItems() { return items; }
	public void setItems(ArrayList items) { this.items = items; }
}
