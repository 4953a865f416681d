/*
 * Parses a JSON reply into two lists for a video grid: conds becomes Catalog objects, each holding
 * Slot values, and orders becomes Link objects. Parsing runs once from the constructor. Both
 * getters return null if the reply was blank or if any required key was missing, because every key
 * is read with getString or getJSONArray and a single exception nulls both lists.
 */
package com.galnovan.json;

import com.dorrorel.videoplayer.model.Catalog;
import com.dorrorel.videoplayer.model.Link;
import com.dorrorel.videoplayer.model.Slot;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 影片列表的筛选条件与排序项
 */
public final class FilterGrid implements Serializable
{
	private final String logTag="JieXi_MoviesGridCouds";
	private final String keyConds="conds";
	private final String keyName="name";
	private final String keyId="ID";
	private final String keyField="field";
	private final String keyValues="values";
	private final String keyTitle="title";
	private final String keyTerm="term";
	private final String keyOrders="orders";
	
	private ArrayList conditions;
	private ArrayList orders;
	 /**
	   * 初始化
	   * 
	   * @param response JSON串
	   */
	public FilterGrid(final String response)
	{
		parse(response);
	}
	
	private void parse(String response)
	{
		try
		{
			if(response==null || response.trim().length()==0)
			{
				Logger.log("VideoApp", "Menu json is Null");
				return;
			}
			JSONObject json=new JSONObject(response);
			JSONArray jCondition=json.getJSONArray(keyConds);
			int conditionsLength=jCondition.length();
			conditions=new ArrayList();
			Catalog curCondition=null;
			for(int i=0;i<conditionsLength;i++)
			{
				JSONObject jCond=jCondition.getJSONObject(i);
				curCondition=new Catalog();
				// The JSON name goes into setId and field goes into setName, in that crossed
				// order.
				curCondition.setId(jCond.getString(keyName));
				curCondition.setName(jCond.getString(keyField));
				
				JSONArray jValues=jCond.getJSONArray(keyValues);
				int valuesLength=jValues.length();
				for(int k=0;k<valuesLength;k++)
				{
					JSONObject jValue=jValues.getJSONObject(k);
					Slot value=new Slot(curCondition);
					value.setName(jValue.getString(keyTitle));
					value.setUrl(jValue.getString(keyTerm));
					value.setIcon(jValue.getString(keyId));
					
					// Each value adds its title to getSubItems and its Slot to getItems in the
					// same step, so the two lists stay aligned by index.
					curCondition.getSubItems().add(jValue.getString(keyTitle));
					curCondition.getItems().add(value);
				}
				conditions.add(curCondition);
			}
			JSONArray jOrders=json.getJSONArray(keyOrders);
			int orderLength=jOrders.length();
			orders=new ArrayList();
			for(int i=0;i<orderLength;i++)
			{
				JSONObject jOrder=jOrders.getJSONObject(i);
				// curCondition here is whatever the conditions loop left: the last Catalog, or
				// null when conds is empty, so every order shares that one parent.
				Link order=new Link(curCondition);
				order.setName(jOrder.getString(keyName));
				order.setUrl(jOrder.getString(keyField));
				orders.add(order);
			}
		}
		catch(Exception e)
		{
			conditions=null;
			orders=null;
			Logger.log("VideoApp", logTag+" 解析错误"+e);
			e.printStackTrace();
		}
	}
	
	public final ArrayList getConditions()
	{
		return conditions;
	}
	
	public final ArrayList getOrders()
	{
		return orders;
	}

}
