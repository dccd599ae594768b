/*
 * Converts JSON text into nested Java maps and lists, and turns a map back into JSON text.
 * parseJSon checks whether the text is an array or an object and stores the result under the key
 * "DataHeader". parseJSON2Map walks an object's keys and turns each array value into a list of
 * maps by recursion, while other values stay as org.json values. The private helpers test a value
 * by trying to parse it and return false or null on any exception.
 */
package com.qualatra.common.tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSonUtils {
	
	/**
	 * A value that is neither a JSONObject nor a String fails the cast and gives false. A String
	 * gives true only if it parses as a JSON object.
	 */
	private static boolean isJSONObject(Object object)
	{
		try
		{
			if(object instanceof JSONObject)
			{
				return true;
			}else{
				new JSONObject((String)object);
				return true;
			}
		}
		catch(Exception e)
		{
			return false;
		}
	}
	private static boolean isJSONArray(Object object)
	{
		try
		{
			if(object instanceof JSONArray)
			{
				return true;
			}else{
				new JSONArray((String)object);
				return true;
			}
			
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	private static JSONArray getJSONArray(Object object)
	{
		try
		{
			if(object instanceof JSONArray)
			{
				 return (JSONArray)object;
			}else{
				 return new JSONArray((String)object);
			}
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	/**
	 * json 转成 Map 包含 json数组 转成 list
	 * @param jsonStr json格式的字符串 
	 * @return
	 * @throws JSONException
	 */
	public  Map<String,Object> parseJSon(String jsonStr) throws JSONException{
		Map<String,Object> mapJSON = new HashMap<String,Object>();
		// Arrays are tested first. Text that is neither an array nor an object gives an empty map
		// rather than an exception.
		if(isJSONArray(jsonStr)){
			mapJSON.put("DataHeader", parseJSON2List(jsonStr));
		}else if(isJSONObject(jsonStr)){
			mapJSON.put("DataHeader", parseJSON2Map(jsonStr));
		}
		return mapJSON;	
	}
	
	/**
	 * json 数组转成 List
	 * @param jsonStr json字符串
	 * @return
	 * @throws JSONException
	 */
	public  List<Map<String,Object>> parseJSON2List(String jsonStr) throws JSONException {
		List<Map<String,Object>> list  = new ArrayList<Map<String,Object>>();
		JSONArray jsonArr = new JSONArray(jsonStr);
		int m = jsonArr.length();
		for(int n=0;n<m;n++){
			// getJSONObject throws JSONException when an element is not an object, for example in
			// [1,2].
			JSONObject json2 = jsonArr.getJSONObject(n);
			list.add(parseJSON2Map(json2.toString()));
		}
		return list;
	}
	
	/**
	 *  json 转成 Map 包含 json数组 转成 list
	 * @param jsonStr json字符串
	 * @return
	 * @throws JSONException
	 */
	public Map<String,Object> parseJSON2Map(String jsonStr) throws JSONException{
		Map<String,Object> map = new HashMap<String,Object>();
		
		JSONObject jsonObj = new JSONObject(jsonStr);
		Iterator<String> it = jsonObj.keys();
		String k;
		Object v,v1;
		//遍历jsonObject数据，添加到Map对象 
		while ( it.hasNext() ) {
			k = it.next();
			// A nested JSONObject value fails the array test and is stored as a JSONObject, not a
			// Map. A String value whose text parses as an array, such as "[{}]", is converted to a
			// list.
			v = jsonObj.get(k);
			if(isJSONArray(v)){
				v1 = getJSONArray(v);
				List<Map<String,Object>> list  = new ArrayList<Map<String,Object>>();
				JSONArray jsonArr = (JSONArray)v1;
				int m = jsonArr.length();
				for(int n=0;n<m;n++){
					// Each element is tested through its toString(). Objects recurse. A nested
					// array is wrapped as {"DataHeader": [...]} and recursed, which gives a map
					// whose DataHeader entry is a list. Elements such as 3 or "x" match neither
					// test and are left out of the list.
					if(isJSONObject(jsonArr.get(n).toString()))
					{
						JSONObject json2 = jsonArr.getJSONObject(n);
						list.add(parseJSON2Map(json2.toString()));
					}else if(isJSONArray((jsonArr.get(n).toString()))){
						JSONArray json2 = jsonArr.getJSONArray(n);
						list.add(parseJSON2Map(new JSONObject().put("DataHeader", json2).toString()));
					}
				}
				map.put(k.toString(), list);
			}else{
				map.put(k.toString(), v);
			}
		}
		return map;
		
	}
	
	/**
	 * java map 转成json格式字符串
	 * @param map Map<String,Object>	  map对象
	 * @return
	 */
	public String paserMapToJsonStr(Map<String,Object> map){
		String result = null;
		if(map != null){
			// A null map gives null rather than "{}".
			result = new JSONObject(map).toString();
		}
		return result;
	}
	
	
}
