/*
 * Parses a JSON reply whose slices array lists menu sections. Each section becomes a Playlist
 * holding a list of MovieDetail entries built from its hot array. The constructor parses once, and
 * getSlices returns the list, or null when the reply was blank or any key was missing, because
 * every field is read with getString or getJSONArray.
 */
package com.galnovan.json;

import com.dorrorel.videoplayer.model.MovieDetail;
import com.dorrorel.videoplayer.model.Playlist;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析slices栏目列表
 */
public final class SliceMenu implements Serializable
{
    private final String keyName = "name";
    private final String keyTag = "tag";
    private final String keyHot = "hot";
    private final String keyType = "type";
    private final String keyWorksId = "works_id";
    private final String keyTerminalType = "terminal_type";
    private final String keyTitle = "title";
    private final String keyUrl = "url";
    private final String keyImgUrl = "img_url";
    private final String keyDuration = "duration";
    private final String keyUpdateLabel = "updatelable";
    private final String keyRating = "rating";
    private final String keyWorksType = "works_type";
    private final String keyLabel = "label";
    private final String keyBrief = "brief";
    
    private int sliceIndex = 0;
    
    /**
     * 一级：栏目
     */
    private ArrayList slices = null;
    
    /**
     * 初始化
     * 
     * @param jsonString JSON串
     */
    public SliceMenu(final String jsonString)
    {
        parse(jsonString);
    }
    
    public final ArrayList getSlices()
    {
        return slices;
    }
    
    /**
     * 解析JSON串
     * 
     * @param response JSON串
     */
    private void parse(String response)
    {
        try
        {
            if (response == null || response.trim().length() == 0)
            {
                slices = null;
                Logger.log("VideoApp", "Menu json is Null");
                return;
            }
            JSONObject json = new JSONObject(response);
            JSONArray jSlices = json.getJSONArray("slices");
            int sliceCount = jSlices.length();
            slices = new ArrayList();
            
            for (int i = 0; i < sliceCount; i++)
            {
                // json is reassigned to each slice and then to each hot entry; the root object is
                // not used again after slices is read.
                json = jSlices.getJSONObject(i);
                Playlist slice = new Playlist();
                slice.setName(json.getString(keyName));
                slice.setDescription(json.getString(keyTag));
                // name goes to setName, tag to setDescription and type to setId.
                slice.setId(json.getString(keyType));
                JSONArray jHots = json.getJSONArray(keyHot);
                int hotCount = jHots.length();
                ArrayList hots = new ArrayList();
                
                for (int gridIndex = 0; gridIndex < hotCount; gridIndex++)
                {
                    MovieDetail hot = new MovieDetail();
                    json = jHots.getJSONObject(gridIndex);
                    // Reading title here throws before any setter runs if the key is absent, and
                    // the same title is read again below for setTitle.
                    Logger.log(json.getString(keyTitle));
                    
                    // Keys cross over to other setters: duration to setPicUrl, img_url to setType,
                    // label to setActor, updatelable to setUrl, url to setWorkId, works_id to
                    // setId, works_type to setSiteName, tag to setPubDate, hosturl to setSummary
                    // and movieid to setLanguage.
                    hot.setPicUrl(json.getString(keyDuration));
                    hot.setType(json.getString(keyImgUrl));
                    hot.setActor(json.getString(keyLabel));
                    
                    hot.setTitle(json.getString(keyTitle));
                    hot.setUrl(json.getString(keyUpdateLabel));
                    hot.setWorkId(json.getString(keyUrl));
                    hot.setId(json.getString(keyWorksId));
                    
                    hot.setSiteName(json.getString(keyWorksType));
                    hot.setPubDate(json.getString(keyTag));
                    hot.setSummary(json.getString("hosturl"));
                    hot.setLanguage(json.getString("movieid"));
                    hots.add(hot);
                }
                slice.setItems(hots);
                slices.add(slice);
            }
            System.gc();
            System.gc();
        }
        catch (Exception e)
        {
            // One bad slice or hot entry drops every slice, including those already built.
            slices = null;
            Logger.log("VideoApp", "Menu json 解析错误" + e);
        }
    }
}
