/*
 * Turns a JSON reply describing one video into a VideoInfo, copying each field only when its key
 * is present and reading the data array as a season list. Everything runs in the constructor.
 * getDetail returns null for a blank reply or when any read throws, and otherwise returns the
 * filled object.
 */
package com.galnovan.json;

import com.dorrorel.videoplayer.model.Pair;
import com.dorrorel.videoplayer.model.VideoInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电影详细信息
 * 
 */
public final class VideoDetailParser
{
	private final String keyId="id";
	private final String keyTitle="title";
	private final String keyTrunk="trunk";
	private final String keyImgUrl="img_url";
	private final String keyIntro="intro";
	private final String keyRating="rating";
	private final String keyDuration="duration";
	private final String keyPubtime="pubtime";
	private final String keyDirector="director";
	private final String keyActor="actor";
	private final String keyArea="area";
	private final String keyType="type";
	private final String keyPlayFilter="play_filter";
	private final String keyBdhd="bdhd";
	private final String keyData="data";
	private final String keyIsFinish="is_finish";
	private final String keyCurEpisode="cur_episode";
	private final String keyMaxEpisode="max_episode";
	private final String keyTvId="tv_id";
	private final String keyTvName="tv_name";
	private VideoInfo detail=null;
	
    /**
     * 初始化
     * 
     * @param response JSON串
     */
	public VideoDetailParser(String response)
	{
		// A blank reply returns early with detail still null, without building a VideoInfo.
		try
		{
			if (response == null || response.trim().length()==0)
		    {
		        Logger.log("JieXi_VideoDetail error  json is null");
		        return;
		    }
			JSONObject json=new JSONObject(response);
			detail=new VideoInfo();
			if(json.has(keyId))
				detail.setVideoId(json.getString(keyId));
			if(json.has(keyTitle))
				detail.setTitle(json.getString(keyTitle));
			// Several keys land on differently named setters: trunk goes to setSubtitle, img_url
			// to setPosterUrl, rating to setRate, type to setGenre, tv_name to setSeasonName and
			// is_finish to setFinished.
			if(json.has(keyTrunk))
				detail.setSubtitle(json.getString(keyTrunk));
			if(json.has(keyImgUrl))
				detail.setPosterUrl(json.getString(keyImgUrl));
			if(json.has(keyIntro))
				detail.setIntro(json.getString(keyIntro));
			if(json.has(keyRating))
				detail.setRate(json.getString(keyRating));
			if(json.has(keyPubtime))
				detail.setPubTime(json.getString(keyPubtime));
			if(json.has(keyDirector))
				detail.setDirector(json.getString(keyDirector));
			if(json.has(keyActor))
				detail.setActors(json.getString(keyActor));
			if(json.has(keyArea))
				detail.setArea(json.getString(keyArea));
			if(json.has(keyType))
				detail.setGenre(json.getString(keyType));
			if(json.has(keyTvName))
				detail.setSeasonName(json.getString(keyTvName));
			if(json.has(keyIsFinish))
				detail.setFinished(json.getString(keyIsFinish));
			if(json.has(keyCurEpisode))
				detail.setCurEpisode(json.getString(keyCurEpisode));
			if(json.has(keyMaxEpisode))
				detail.setMaxEpisode(json.getString(keyMaxEpisode));
			if(json.has("lang"))//语言
				detail.setLanguage(json.getString("lang"));
			// season_no is read with getInt, unlike the other fields, so a value getInt cannot
			// turn into an int throws and nulls the whole detail.
			if(json.has("season_no"))
				detail.setSeasonCount(json.getInt("season_no"));
            // Each season needs both ID and title. One bad entry discards the whole detail, not
            // just the season list.
            if(json.has(keyData))
        		detail.setSeasons(parseSeasons(json));
            if(json.has("hosturl"))
            	detail.setUrl(json.getString("hosturl"));
			System.gc();
		}
		catch(Exception e)
		{
			// Fields set before the failure are lost along with the object.
			detail=null;
			Logger.log("JieXi_VideoDetail error:"+e);
		}
	}
	
	/**
	 * 按倒序读取剧集列表
	 */
	private static ArrayList parseSeasons(JSONObject json)
			throws JSONException
	{
		// Reads data from the last element to the first, so [A, B, C] yields C, B, A. Each Pair
		// gets ID as key and title as value, and an empty array gives an empty list.
		JSONArray seasons = json.getJSONArray("data");
		int count = seasons.length();
		ArrayList items = new ArrayList();
		Pair item;
		for (int i = count-1; i>= 0; i--)
		{
			// Reassigning the parameter only changes this local reference; the caller's JSONObject
			// is untouched.
			json = seasons.getJSONObject(i);
			item = new Pair();
			item.setKey(json.getString("ID"));
			item.setValue(json.getString("title"));
			items.add(item);
		}
		return items;
	}
	
	public final VideoInfo getDetail()
	{
		return detail;
	}

}
