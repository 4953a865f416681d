/*
 * One group for ChannelGroupAdapter: its title, type and id strings, a Playlist and its video
 * list.
 */
package com.dorrorel.video.view;

import com.dorrorel.videoplayer.model.Playlist;

import java.util.ArrayList;

public final class ChannelGroup {
	public String title;
	public String type;
	public String id;
	public Playlist info = null;
	public ArrayList videos = new ArrayList();
	
}
