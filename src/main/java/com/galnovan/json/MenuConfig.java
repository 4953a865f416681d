/*
 * Builds the main menu from a JSON reply: each entry in items becomes a VideoItem, and group
 * header items are inserted whenever the type prefix changes. An optional version object becomes a
 * Lesson. Parsing happens once in the constructor. getItems is null for a blank reply or any
 * failure, and getVersion stays null unless version was present and parsed.
 */
package com.galnovan.json;

import com.dorrorel.videoplayer.model.Lesson;
import com.dorrorel.videoplayer.model.VideoItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主菜单配置项
 */
public final class MenuConfig implements Serializable
{
    private final String keyName = "name";
    private final String keyTag = "tag";
    private final String keyNavIcon = "nav_icon";
    private final String keyHomeIcon = "home_icon";
    private final String keyType = "type";
    private final String keyBaseUrl = "base_url";
    private final String keyFilter = "filter";
    private final String keySupport = "support";
    private final String keyExtra = "extra";
    private final String keyVersion = "version";
    
    private int index = 0;
    
    /**
     * 主菜单项
     */
    private ArrayList items = null;
    
    
    private Lesson version = null;
    /**
     * 初始化
     * 
     * @param jsonString JSON串
     */
    public MenuConfig(final String jsonString)
    {
        parse(jsonString);
    }
    
    public final Lesson getVersion()
    {
    	return version;
    }
    public final ArrayList getItems()
    {
        return items;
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
                items = null;
                Logger.log("VideoApp", "Menu json is Null");
                return;
            }
            String[] groupTitles={"ئابونىت مەركىزى","قاناللار", "تېخمۇ كۆپ"};
            JSONObject root = new JSONObject(response);
            JSONArray jItems = root.getJSONArray("items");
            int itemCount = jItems.length();
            items = new ArrayList();
            int groupIndex=0;
            String prevPrefix="Bashlash";
            for (int i = 0; i < itemCount; i++)
            {
                JSONObject json = jItems.getJSONObject(i);
                VideoItem item = new VideoItem();
                item.setTitle(json.getString(keyName));
                // Keys and setters do not match by name: base_url goes to setDuration, extra to
                // setTags, filter to setViews, home_icon to setType, support to setRating, tag to
                // setAuthor and type to setDate.
                item.setDuration(json.getString(keyBaseUrl));
                item.setTags(json.getString(keyExtra));
                item.setViews(json.getString(keyFilter));
                item.setType(json.getString(keyHomeIcon));
                if(json.has(keyNavIcon))
                {
                    item.setPicUrl(json.getString(keyNavIcon));
                }
                else
                {
                    // Entries without nav_icon must carry nav_ico instead, or getString throws and
                    // the whole menu is dropped.
                    item.setPicUrl(json.getString("nav_ico"));
                }
                item.setRating(json.getString(keySupport));
                
                item.setAuthor(json.getString(keyTag));
                item.setDate(json.getString(keyType));
                // 前缀变化时先插入一个分组标题项
                if(!item.getDate().startsWith(prevPrefix))
                {
                    VideoItem header=new VideoItem();
                    header.markWatched();
                    if(groupIndex<groupTitles.length)
                    {
                        header.setCategory(groupTitles[groupIndex]);
                        items.add(header);
                    }
                    groupIndex++;
                    // A type with no underscore makes indexOf return -1, and substring(0, -1)
                    // throws, dropping the menu.
                    prevPrefix=item.getDate().substring(0, item.getDate().indexOf("_"));
                }
                items.add(item);
            }
            if(root.has("version"))
            {
            	Lesson lesson=new Lesson();
            	JSONObject json=root.getJSONObject("version");
            	lesson.setName(json.getString("des"));
            	lesson.setDescription(json.getString("url"));
            	lesson.setUrl(json.getString("vername"));
            	lesson.setCode(json.getInt("vercode"));
            	version=lesson;
            }

        }
        catch (Exception e)
        {
            items = null;
            Logger.log("VideoApp", "Menu json 解析错误" + e);
        }
    }
}
