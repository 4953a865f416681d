/*
 * Parses one page of a video list reply into three parts: a list of inner VideoItem objects, a map
 * of the current filter conditions, and the page's beg, end, url and video count strings. The
 * constructor chooses one of two parsers by the type argument. Both parsers read a list object,
 * copy each video with optString, then fill curConds from the cur_conds array. They differ in how
 * the list object is found and in which video fields are copied.
 */
package com.galnovan.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 影片列表返回结果
 */
public final class VideoListData
{
	private final String logTag="JieXi_MoviesGridItem";
	private final String keyChannelAmuse="channel_amuse";
	private final String keyImghUrl="imgh_url";
	private final String keyHot="hot";
	private final String keyVideoList="video_list";
	private final String keyVideoNum="video_num";
	private final String keyBeg="beg";
	private final String keyEnd="end";
	private final String keyVideos="videos";
	private final String keyTitle="title";
	private final String keyId="ID";
	private final String keyImgUrl="img_url";
	private final String keyUrl="url";
	private final String keyUpdate="update";
	private final String keyDuration="duration";
	private final String keyRating="rating";
	private final String keyIsYingyin="is_yingyin";
	private final String keyPlayFilter="play_filter";
	private final String keyCurConds="cur_conds";
	private final String keyKey="key";
	private final String keyValue="value";
	
	/**
	 * These keep their defaults (0, 0, 0 and empty) when the reply is blank. They keep whatever
	 * was read before an exception, since the catch blocks reset only videos and curConds.
	 */
	private String videoNum="0";
	private String beg="0",end="0",url="";
	private ArrayList videos;
	private HashMap curConds;
    /**
	  * 初始化
	  * 
	  * @param response JSON串
	  * @param type 列表类型
	  */
	public VideoListData(final String response,final String type)
	{
		// Only the exact type channel_video picks parseChannelVideo; any other value, null
		// included, falls to parseVideoList.
		if("channel_video".equals(type))
		{
			parseChannelVideo(response);
		}
		else
		{
			parseVideoList(response);
		}
	}
	
	private void parseChannelVideo(String response)
	{
		try
		{
			if(response==null || response.trim().length()==0)
			{
				Logger.log("VideoApp", "Menu json is Null");
				return;
			}
			Logger.log("json="+response);
			JSONObject root=new JSONObject(response);
			// Here the list object is always found under video_list. Its four header fields use
			// getString, so a missing one aborts parsing. Each video field uses optString and
			// becomes an empty string when absent.
			JSONObject jVideoList=root.getJSONObject(keyVideoList);
			videoNum=jVideoList.getString(keyVideoNum);
			beg=jVideoList.getString(keyBeg);
			end=jVideoList.getString(keyEnd);
			url=jVideoList.getString(keyUrl);
			JSONArray jVideos=jVideoList.getJSONArray(keyVideos);
			int videoCount=jVideos.length();
			videos=new ArrayList();
			// VideoItem resolves to the inner class declared below, so each item is created
			// against this enclosing instance.
			VideoItem item;
			for(int i=0;i<videoCount;i++)
			{
				JSONObject json=jVideos.getJSONObject(i);
				item=new VideoItem();
				item.setTitle(json.optString(keyTitle));
				item.setId(json.optString(keyId));
				item.setImgUrl(json.optString(keyImgUrl));
				item.setUrl(json.optString(keyUrl));
				item.setUpdate(json.optString(keyUpdate));
				item.setDuration(json.optString(keyDuration));
				item.setRating(json.optString(keyRating));
				item.setIsYingyin(json.optString(keyIsYingyin));
				item.setPlayFilter(json.optString(keyPlayFilter));
				videos.add(item);
			}
			JSONArray jCurConds=root.getJSONArray(keyCurConds);
			int curCondsLength=jCurConds.length();
			curConds=new HashMap();
			for(int i=0;i<curCondsLength;i++)
			{
				JSONObject jCurCond=jCurConds.getJSONObject(i);
				// A repeated key overwrites the earlier value, so the last pair with that key
				// wins.
				curConds.put(jCurCond.getString(keyKey), jCurCond.getString(keyValue));
			}
		}
		catch(Exception e)
		{
			// Both collections go null together, so getVideos and getCurConds are null on any
			// failure, including a missing cur_conds after the videos were read.
			videos=null;
			curConds=null;
			Logger.log("VideoApp", "JieXi_MoviesGridCouds 解析错误"+e);
			e.printStackTrace();
		}
	}
	
	private void parseVideoList(String response)
	{
		try
		{
			if(response==null || response.trim().length()==0)
			{
				Logger.log("VideoApp", "Menu json is Null");
				return;
			}
			Logger.log("json",response);
			JSONObject root=new JSONObject(response);
			// An empty root makes next() throw, which is caught. Iteration order depends on the
			// JSONObject implementation, so a first key of cur_conds (an array) is passed over.
			Iterator keys=root.keys();
			String listKey=(String)keys.next();
			if(keyCurConds.equals(listKey)) listKey=(String)keys.next();
			// If the chosen key names something other than an object, getJSONObject throws and the
			// whole page is dropped.
			JSONObject jVideoList=root.getJSONObject(listKey);
			videoNum=jVideoList.getString(keyVideoNum);
			beg=jVideoList.getString(keyBeg);
			end=jVideoList.getString(keyEnd);
			url=jVideoList.getString(keyUrl);
			JSONArray jVideos=jVideoList.getJSONArray(keyVideos);
			int videoCount=jVideos.length();
			videos=new ArrayList();
			VideoItem item;
			for(int i=0;i<videoCount;i++)
			{
				JSONObject json=jVideos.getJSONObject(i);
				item=new VideoItem();
				item.setTitle(json.optString(keyTitle));
				item.setId(json.optString(keyId));
				item.setImgUrl(json.optString(keyImgUrl));
				item.setUrl(json.optString(keyUrl));
				item.setUpdate(json.optString(keyUpdate));
				item.setDuration(json.optString(keyDuration));
				item.setRating(json.optString(keyRating));
				// Unlike the channel parser, hot fills playFilter and isYingyin is never set, so
				// it stays null on these items.
				item.setPlayFilter(json.optString(keyHot));
				videos.add(item);
			}
			JSONArray jCurConds=root.getJSONArray(keyCurConds);
			int curCondsLength=jCurConds.length();
			curConds=new HashMap();
			for(int i=0;i<curCondsLength;i++)
			{
				JSONObject jCurCond=jCurConds.getJSONObject(i);
				curConds.put(jCurCond.getString(keyKey), jCurCond.getString(keyValue));
			}
		}
		catch(Exception e)
		{
			videos=null;
			curConds=null;
			Logger.log("VideoApp", "JieXi_MoviesGridCouds 解析错误"+e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null for a blank reply or any parse failure.
	 */
	public final ArrayList getVideos()
	{
		return videos;
	}
	
	public final HashMap getCurConds()
	{
		return curConds;
	}
	
	/**
	 * beg and end are returned as the raw strings from the reply, with no numeric check.
	 */
	public final String getBeg()
	{
		return beg;
	}
	
	public final String getEnd()
	{
		return end;
	}
	
	public final String getUrl()
	{
		return url;
	}
	
	/**
	 * Holds the strings copied from one video entry; only title, id and imgUrl can be read back
	 * through getters.
	 */
	public final class VideoItem
	{
		private String title;
		private String id;
		private String imgUrl;
		private String url;
		private String update;
		private String duration;
		private String rating;
		private String isYingyin;
		private String playFilter;

	    public final String getTitle()
		{
	        return title;
	    }
	    public final void setTitle(String title)
		{
	        this.title=title;
	    }
	    public final String getId()
		{
	        return id;
	    }
	    public final void setId(String id)
		{
	        this.id=id;
	    }
	    public final String getImgUrl()
	    {
	        return imgUrl;
	    }
	    public final void setImgUrl(String imgUrl)
	    {
	        this.imgUrl=imgUrl;
	    }
	    public final void setUrl(String url)
		{
	        this.url=url;
	    }
	    public final void setUpdate(String update)
		{
	        this.update=update;
	    }
	    public final void setDuration(String duration)
		{
	        this.duration=duration;
	    }
	    public final void setRating(String rating)
		{
	        this.rating=rating;
	    }
	    public final void setIsYingyin(String isYingyin)
		{
	        this.isYingyin=isYingyin;
	    }
	    public final void setPlayFilter(String playFilter)
		{
	        this.playFilter=playFilter;
	    }

	}
}
