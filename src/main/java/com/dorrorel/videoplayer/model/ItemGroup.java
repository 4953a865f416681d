package com.dorrorel.videoplayer.model;

import java.util.ArrayList;

/**
 * One page of a series' episodes (EpisodePageParser): the total count and the Subscriptions.
 */
public class ItemGroup {
	private String name;
	private int count;
	private ArrayList items;

	public void setName(String name) { this.name = name; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public ArrayList getItems() { return items; }
	public void setItems(ArrayList items) { this.items = items; }
}
