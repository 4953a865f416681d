/*
 * Builds a new list holding a clone of each MusicItem in the given list, so changes to one item,
 * such as setPlaying, don't affect the source list.
 */
package com.dorrorel.music;

import java.util.ArrayList;

public class MusicUtils {

	public ArrayList CopyMusicListFrom(ArrayList list) {
		ArrayList tempArrayList = new ArrayList<MusicItem>();
		for (int i = 0; i < list.size(); i++) {
			try {
				tempArrayList.add(((MusicItem) list.get(i)).clone());
			} catch (CloneNotSupportedException e) {
			}
		}
		return tempArrayList;
	}

}
