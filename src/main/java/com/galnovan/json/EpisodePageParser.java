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
	
	/**
	 * Every key is optional, and a missing one leaves the field at its default. info is null only
	 * for empty input or a thrown exception.
	 */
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
			// Without data, setItems is never called on info.
			if (json.has("data"))
			{
				JSONArray jMovies = json.getJSONArray("data");
				int movieCount = jMovies.length();
				ArrayList tmpMovies = new ArrayList();
				
				for (int movieIndex = 0; movieIndex < movieCount; movieIndex++)
				{
					// json is reused for each movie. The top-level id and count were already read
					// from it.
					json = jMovies.getJSONObject(movieIndex);
					Subscription tmpMovie = new Subscription();
					if (json.has("episode"))// 更新至几集
						tmpMovie.setEpisode(json.getString("episode"));
					if (json.has("title"))
					{
						
						tmpMovie.setTitle(json.getString("title"));
					}
					if (json.has("ID"))
					{
						
						tmpMovie.setId(json.getString("ID"));
					}
					if (json.has("url"))
					{
						tmpMovie.setUrl(json.getString("url"));
					}
					if (json.has("duration"))
						tmpMovie.setDuration(json.getString("duration"));
					if(json.has("work_type"))
					{
						tmpMovie.setWorkType(json.getString("work_type"));
					}
					tmpMovies.add(tmpMovie);
				}
				info.setItems(tmpMovies);
			}
			
			System.gc();
		}
		catch(Exception e)
		{
			info=null;
			Logger.log("解析电影列表信息的时候出错:"+e);
		}
	}
	
	public final ItemGroup getInfo()
	{
		return info;
	}

}
