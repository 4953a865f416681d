package com.dorrorel.videoplayer.model;

import java.util.ArrayList;

/**
 * One page of a series' episodes (EpisodePageParser): the series' id, the total count and the
 * Subscriptions.
 */
public class ItemGroup {
	private String id;
	private int count;
	private ArrayList items;

	public void setId(String id) { this.id = id; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public ArrayList getItems() { return items; }
	public void setItems(ArrayList items) { this.items = items; }
}
