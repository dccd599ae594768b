package com.qualatra.vw.net.business.base.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain JSON object that stores values directly under their keys, without the "_v"/"_c" wrapping
 * used by NIOpenUIPData.
 */
public class NITokenData {
    
    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 属性变量 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    private JSONObject json = null;

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 构造方法 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 构造方法
     */
    public NITokenData() {
        json = new JSONObject();
    }

    /**
     * 构造方法
     * 
     * @param jsonStr
     * @throws JSONException
     */
    public NITokenData(String jsonStr) throws JSONException {
        json = new JSONObject(jsonStr);
    }

    /**
     * 构造方法
     * 
     * @param json
     */
    public NITokenData(JSONObject json) {
        // Keeps the reference, so changes are shared with the caller's object.
        this.json = json;
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 整型 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 设置int
     * 
     * @param key
     * @param value
     * @throws JSONException
     */
    public void setInt(String key, int value) throws JSONException {
        json.put(key, value);
    }

    /**
     * 获取int
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public int getInt(String key) throws JSONException {
        // Only a value held as an Integer is accepted. A Long or Double throws ClassCastException,
        // and a missing key throws JSONException.
        int type = (Integer) json.get(key);
        return type;
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 长整型 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////
    
    public void setLong(String key, Long value) throws JSONException {
        // With a null value, JSONObject.put removes the key.
        json.put(key, value);
    }
    
    public Long getLong(String key) throws JSONException {
        // Only a value held as a Long or Integer object is accepted; any other number type throws
        // ClassCastException.
        Object value = json.get(key);
        return value instanceof Integer ? Long.valueOf(((Integer) value).longValue()) : (Long) value;
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 字符串 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 设置String
     * 
     * @param key
     * @param value
     * @throws JSONException
     */
    public void setString(String key, String value) throws JSONException {
        json.put(key, value);
    }

    /**
     * 获取String
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public String getString(String key) throws JSONException {
        return (String) json.get(key);
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 对象 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 设置object
     * 
     * @param key
     * @param value
     * @throws JSONException
     */
    public void setObject(String key, NIOpenUIPData value) throws JSONException {
        // Copies value's wrapped "_v"/"_c" tree unchanged, through its JSON text.
        json.put(key, new JSONObject(value.toString()));
    }

    /**
     * 获取object
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public NITokenData getObject(String key) throws JSONException {
        JSONObject jsonObject = json.getJSONObject(key);
        // The returned object shares the child, so changes made through it show up here.
        return new NITokenData(jsonObject);
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 双精度浮点 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 设置double
     * 
     * @param key
     * @param value
     * @throws JSONException
     */
    public void setDouble(String key, double value) throws JSONException {
        json.put(key, value);
    }

    /**
     * 获取double
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public Double getDouble(String key) throws JSONException {
        // Only a value held as a Double, Integer or Long is accepted.
        Object value = json.get(key);
        if (value instanceof Integer || value instanceof Long) {
            return Double.valueOf(((Number) value).doubleValue());
        }
        return (Double) value;
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 集合 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 设置List
     * 
     * @param key
     * @param value
     * @throws JSONException
     */
    public void setList(String key, List<?> value) throws JSONException {
        json.put(key, value);
    }

    /**
     * 获取List
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public List<NITokenData> getList(String key) throws JSONException {
        List<NITokenData> list = new ArrayList<NITokenData>();

        // Requires a JSONArray whose elements are all JSON objects; otherwise JSONException is
        // thrown.
        JSONArray array = json.getJSONArray(key);

        for (int i = 0; i < array.length(); i++) {
            list.add(new NITokenData(array.getJSONObject(i)));
        }
        return list;
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 其他 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 获取JSON数据
     * 
     * @return
     */
    @Override
    public String toString() {
        return json.toString();
    }
    
    /**
     * 判断Json数据中是否包含指定的节点
     * 
     * @param name
     * @return
     */
    public boolean has(String name){
        // Checks top-level keys only.
        return json.has(name);
    }
}
