/*
 * Parses a search reply into public fields: a status code, the page and item totals, and a list of
 * HashMaps with id, title, img, tag and url strings. The constructor does all the work, and the
 * other fields carry parsed data only when status is 0.
 */
package com.galnovan.json;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchPage
{
    
    /**
     * 解析结果状态，0表示成功，负数表示出错
     */
    public int status=-1;
    /**
     * 共多少页数据
     */
    public int totalPage=0;
    /**
     * 共多少条数据
     */
    public int totalNum=0;
    /**
     * 包含的数据
     */
    public ArrayList items = new ArrayList();
    
    /**
     * 初始化
     * 
     * @param jsonString JSON串
     */
    public SearchPage(final String jsonString)
    {
        
        parse(jsonString);
    }
    
    /**
     * 把jsonStr解析为一个HashMap的集合
     * 
     * @param response JSON串
     */
    private void parse(String response)
    {
        try
        {
            // Only null or zero length is caught here. A whitespace-only reply reaches the
            // JSONObject constructor, throws, and also ends as -100.
            if(response==null || response.length()==0)
            {
            	status=-100;
            }
            else
            {
            	JSONObject json = new JSONObject(response);
            	String result = json.getString("result");
            	// Any result other than 0000 sets -100 and leaves items empty and the totals at 0.
            	if(result.contentEquals("0000"))
            	{
            		status=0;
            		JSONObject pagedata = json.getJSONObject("pagedata");
                    totalPage = pagedata.getInt("total_page");
                    totalNum = pagedata.getInt("total_num");
                    
            		JSONArray items = json.getJSONArray("data");
            		int itemCount = items.length();
            		Logger.log("count="+itemCount);
                    for(int i=0;i<itemCount;i++)
                    {
                    	json = items.getJSONObject(i);
                    	final HashMap item = new HashMap();
                    	item.put("id", json.getString("id"));
                    	item.put("title", json.getString("title"));
                    	item.put("img", json.getString("img"));
                    	item.put("tag", json.getString("tag"));
                    	item.put("url", json.getString("url"));
                    	this.items.add(item);
                    }
            	}
            	else
            	{
            		status=-100;
            	}
            }
        }
        catch (Exception e)
        {
			Logger.log("搜索结果解析错误:"+e);
        	// A failure inside the loop leaves in place the items already added and the totals
        	// already read, so items may be non-empty while status is -100.
        	status=-100;
        }
    }
}
