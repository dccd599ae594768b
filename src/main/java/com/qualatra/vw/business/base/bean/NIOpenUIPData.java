/*
 * Holds a typed key/value tree as JSON, where every node is an object with the value under "_v"
 * and a numeric type tag under "_c". A record is a type-9 node whose "_v" object maps keys to
 * child nodes; the tags used are 1 int, 2 Base64 string, 3 long, 4 string, 5 time in milliseconds,
 * 6 boolean, 7 float, 8 double, 9 record and 10 list. Each setter builds a child node and stores
 * it under the key, and each typed getter checks the tag first, throwing JSONException on a
 * mismatch. Nested records and lists are copied in by reparsing their toString text.
 */
package com.qualatra.vw.business.base.bean;

import com.qualatra.vw.core.util.NIBase64Codec;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NIOpenUIPData {
	
	private static String KEY_VALUE = "_v";

	private static String KEY_TYPE = "_c";
	
	/**
	 * Root node; every getter and setter goes through its "_v" object, so a root without one makes
	 * them throw JSONException.
	 */
	private JSONObject json = null;
	
	public NIOpenUIPData() throws JSONException{
		json = new JSONObject();
		JSONObject _json = new JSONObject();
		json.put(KEY_VALUE, _json);
		json.put(KEY_TYPE, 9);
	}
	
	public NIOpenUIPData(String text) throws JSONException{
		json = new JSONObject(text);
	}
	
	/**
	 * Keeps the given object itself, so changes made through this wrapper show up in the caller's
	 * JSONObject and the other way round.
	 */
	public NIOpenUIPData(JSONObject json){
		this.json = json;
	}
	
	public void setInt(String key, int value) throws JSONException{
		JSONObject _json = new JSONObject();
		_json.put(KEY_VALUE, value);
		_json.put(KEY_TYPE, 1);
		json.getJSONObject(KEY_VALUE).put(key, _json);
	}
	
	public int getInt(String key) throws JSONException{
		// get throws JSONException when the key is absent; a child that is not a JSON object fails
		// the cast with ClassCastException.
		JSONObject _json = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
		if(((Integer) _json.get(KEY_TYPE)) != 1)
			throw new JSONException("getInt with "+key+" error type not 1.");
		return (Integer) _json.get(KEY_VALUE);
	}
	
	public void setBstr(String key, String value) throws JSONException{
		JSONObject _json = new JSONObject();
		// A null value is stored as the empty string instead of being encoded.
		_json.put(KEY_VALUE, base64encode(value));
		_json.put(KEY_TYPE, 2);
		json.getJSONObject(KEY_VALUE).put(key, _json);
	}
	
	public String getBstr(String key) throws JSONException{
		JSONObject _json = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
		if(((Integer) _json.get(KEY_TYPE)) != 2)
			throw new JSONException("getBstr with "+key+" error type not 2.");
		return base64decode((String) _json.get(KEY_VALUE));
	}
	
	public void setLong(String key, long value) throws JSONException{
		JSONObject _json = new JSONObject();
		_json.put(KEY_VALUE, value);
		_json.put(KEY_TYPE, 3);
		json.getJSONObject(KEY_VALUE).put(key, _json);
	}
	
	public long getLong(String key) throws JSONException{
		JSONObject _json = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
		if(((Integer) _json.get(KEY_TYPE)) != 3)
			throw new JSONException("getLong with "+key+" error type not 3.");
		// Reading through toString accepts a value held as either Integer or Long, so a 5 parsed
		// from text as Integer still returns 5L.
		return Long.valueOf(_json.get(KEY_VALUE).toString());
	}
	
	public void setString(String key, String value) throws JSONException{
		JSONObject _json = new JSONObject();
		_json.put(KEY_VALUE, value);
		_json.put(KEY_TYPE, 4);
		json.getJSONObject(KEY_VALUE).put(key, _json);
	}
	
	public String getString(String key) throws JSONException{
		JSONObject _json = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
		if(((Integer) _json.get(KEY_TYPE)) != 4)
			throw new JSONException("getString with "+key+" error type not 4.");
		return (String) _json.get(KEY_VALUE);
	}
	
	public void setTime(String key, Date value) throws JSONException{
		JSONObject _json = new JSONObject();
		// Stored as millisecond text; a null date is written as "0", so getTime later returns new
		// Date(0) for it.
		_json.put(KEY_VALUE, formatDate(value));
		_json.put(KEY_TYPE, 5);
		json.getJSONObject(KEY_VALUE).put(key, _json);
	}
	
	public Date getTime(String key) throws JSONException{
		JSONObject _json = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
		if(((Integer) _json.get(KEY_TYPE)) != 5)
			throw new JSONException("getTime with "+key+" error type not 5.");
		Long millitime = Long.valueOf(_json.get(KEY_VALUE).toString());
		return new Date(millitime);
	}
	
	public void setBoolean(String key, boolean value) throws JSONException{
		JSONObject _json = new JSONObject();
		_json.put(KEY_VALUE, value);
		_json.put(KEY_TYPE, 6);
		json.getJSONObject(KEY_VALUE).put(key, _json);
	}
	
	public boolean getBoolean(String key) throws JSONException{
		JSONObject _json = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
		if(((Integer) _json.get(KEY_TYPE)) != 6)
			throw new JSONException("getBoolean with "+key+" error type not 6.");
		return (Boolean) _json.get(KEY_VALUE);
	}
	
	public void setFloat(String key, float value) throws JSONException{
		JSONObject _json = new JSONObject();
		// Going through the decimal text keeps the short form: 0.1f is stored as 0.1 rather than
		// the widened 0.10000000149011612.
		_json.put(KEY_VALUE, Double.valueOf(String.valueOf(value)).doubleValue());
		_json.put(KEY_TYPE, 7);
		json.getJSONObject(KEY_VALUE).put(key, _json);
	}
	
	public float getFloat(String key) throws JSONException{
		JSONObject _json = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
		if(((Integer) _json.get(KEY_TYPE)) != 7)
			throw new JSONException("getFloat with "+key+" error type not 7.");
		return Float.parseFloat(_json.get(KEY_VALUE).toString());
	}
	
	public void setDouble(String key, double value) throws JSONException{
		JSONObject _json = new JSONObject();
		_json.put(KEY_VALUE, value);
		_json.put(KEY_TYPE, 8);
		json.getJSONObject(KEY_VALUE).put(key, _json);
	}
	
	public double getDouble(String key) throws JSONException{
		JSONObject _json = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
		if(((Integer) _json.get(KEY_TYPE)) != 8)
			throw new JSONException("getDouble with "+key+" error type not 8.");
		return Double.parseDouble(String.valueOf(_json.get(KEY_VALUE).toString()));
	}
	
	public void setObject(String key, NIOpenUIPData value) throws JSONException{
		// Adds no wrapper node, so the stored child keeps its own "_c" tag (9 when built with the
		// no-argument constructor); reparsing the text means later changes to value do not reach
		// this copy.
		json.getJSONObject(KEY_VALUE).put(key, new JSONObject(value.toString()));
	}
	
	public NIOpenUIPData getObject(String key) throws JSONException{
		// getJSONObject throws JSONException if the key is missing or its value is not an object.
		JSONObject _json = json.getJSONObject(KEY_VALUE).getJSONObject(key);
		if(((Integer) _json.get(KEY_TYPE)) != 9)
			throw new JSONException("getObject with "+key+" error type not 9");
		return new NIOpenUIPData(_json);
	}
	
	public void setList(String key, List<?> value) throws JSONException{
		JSONArray array = new JSONArray();
		int i = 0;
		// Element order is kept by index; a null element fails with NullPointerException at
		// object.toString().
		for(Object object : value){
			if(object instanceof NIOpenUIPData)
				array.put(i, new JSONObject(((NIOpenUIPData) object).toString()));
			else if(object instanceof String){
				// This local shadows the json field, so it builds a standalone type-4 node for the
				// string element.
				JSONObject json = new JSONObject();
				json.put(KEY_TYPE,4);
				json.put(KEY_VALUE, (String) object);
				array.put(i, json);
			}else
				array.put(i, new JSONObject(object.toString()));
			i++;
		}
		JSONObject _json = new JSONObject();
		_json.put(KEY_VALUE, array);
		_json.put(KEY_TYPE, 10);
		json.getJSONObject(KEY_VALUE).put(key, _json);
	}
	
	/**
	 * The "_c" tag is not checked here; each array element is wrapped as it stands, so a string
	 * element comes back as a wrapper around its {"_c":4,"_v":...} node.
	 */
	public List<NIOpenUIPData> getList(String key) throws JSONException{
		List<NIOpenUIPData> list = new ArrayList<NIOpenUIPData>();
		JSONArray array = json.getJSONObject(KEY_VALUE).getJSONObject(key).getJSONArray(KEY_VALUE);
		for(int i = 0; i < array.length(); i++){
			list.add(new NIOpenUIPData(array.getJSONObject(i)));
		}
		return list;
	}
	
	@Override
	public String toString(){
		return json.toString();
	}
	
	private String formatDate(Date date) {
        String _v = null;
        if(date == null)
        	_v = "0";
        else
            _v = String.valueOf(date.getTime());
        return _v;
    }
	
	private String base64encode(String value){
		String _v = "";
        if(value != null)
        	_v = NIBase64Codec.encode(value);
        return _v;
    }
	
	private String base64decode(String value){
        return NIBase64Codec.decode(value);
	}
	
	@SuppressWarnings("finally")
	public boolean has(String name){
		boolean flag = false;
		try {
			flag = this.json.getJSONObject(KEY_VALUE).has(name);
		} catch (JSONException e) {
			return flag;
		}finally{
			return flag;
		}
	}
}
