/*
 * Turns a JSON reply into one ItemGroup: the top-level id and count go onto the group, and each
 * object in the data array becomes a Subscription in the group's item list. All work happens once
 * in the constructor, so getInfo only returns what that pass left behind: null for a blank reply
 * or any parse failure, otherwise the group.
 */
package com.galnovan.json;

import com.dorrorel.videoplayer.model.ItemGroup;
import com.dorrorel.videoplayer.model.Subscription;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电影列表信息
 */
public final class EpisodePageParser
{
	
	ItemGroup info=null;
	
    /**
	  * 初始化
	  * 
	  * @param response JSON串
	  */
	public EpisodePageParser(String response)
	{
		parse(response);
	}
	
	private void parse(String response)
	{
		try
		{
			if(response==null || response.trim().length()==0)
			{
				info=null;
				Logger.log("解析电影列表error：没有数据");
				return;
			}
			JSONObject json=new JSONObject(response);
			info=new ItemGroup();
			if (json.has("id"))
				info.setId(json.getString("id"));
			if (json.has("count"))
				info.setCount(json.getInt("count"));
			// Without a data key the group is returned with setItems never called; an empty data
			// array gives an empty list.
			if (json.has("data"))
			{
				JSONArray jEpisodes = json.getJSONArray("data");
				int episodeCount = jEpisodes.length();
				ArrayList episodes = new ArrayList();
				
				for (int episodeIndex = 0; episodeIndex < episodeCount; episodeIndex++)
				{
					// json is reused for each episode. The top-level id and count were already read
					// from it.
					json = jEpisodes.getJSONObject(episodeIndex);
					Subscription episode = new Subscription();
					if (json.has("episode"))// 更新至几集
						episode.setEpisode(json.getString("episode"));
					if (json.has("title"))
					{
						
						episode.setTitle(json.getString("title"));
					}
					if (json.has("ID"))
					{
						
						episode.setId(json.getString("ID"));
					}
					if (json.has("url"))
					{
						episode.setUrl(json.getString("url"));
					}
					if (json.has("duration"))
						episode.setDuration(json.getString("duration"));
					if(json.has("work_type"))
					{
						episode.setWorkType(json.getString("work_type"));
					}
					episodes.add(episode);
				}
				info.setItems(episodes);
			}
			
			System.gc();
		}
		catch(Exception e)
		{
			// Any exception, even after some episodes were read, discards the whole group.
			info=null;
			Logger.log("解析电影列表信息的时候出错:"+e);
		}
	}
	
	public final ItemGroup getInfo()
	{
		return info;
	}

}
