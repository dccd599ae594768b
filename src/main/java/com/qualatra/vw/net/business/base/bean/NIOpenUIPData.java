/*
 * Holds a typed key-value tree in one JSONObject whose "_v" member maps keys to entries and whose
 * "_c" member is 9. A scalar entry is an object with the value under "_v" and a type code under
 * "_c": 1 int, 2 Base64 string, 3 long, 4 string, 5 time, 6 boolean, 7 float, 8 double, 10 list; a
 * nested object is stored as its own root, whose tag getObject expects to be 9. Setters put into
 * the "_v" map, replacing any entry under the same key, and every getter except getList checks the
 * code and throws JSONException on a mismatch. toString gives the whole tree, which setObject and
 * setList reparse into copies.
 */
package com.qualatra.vw.net.business.base.bean;

import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NIBase64Codec;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NIOpenUIPData {

    /**
     * Log tag used by has() when the root lacks a "_v" object.
     */
    private static final String TAG = NIOpenUIPData.class.getSimpleName();

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 属性变量 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    private static String KEY_VALUE = "_v";
    /**
     * The two member names used at every level: "_v" holds a value or the entry map, and "_c"
     * holds the type code.
     */
    private static String KEY_TYPE = "_c";

    private JSONObject json = null;

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 构造方法 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 构造方法
     * 
     * @throws JSONException
     */
    public NIOpenUIPData() throws JSONException {
        // Starts an empty tree, {"_v":{},"_c":9}, so setters have a map to put into and getObject
        // on a parent accepts this object.
        json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        json.put(KEY_VALUE, jsonObject);
        json.put(KEY_TYPE, 9);
    }

    /**
     * 构造方法
     * 
     * @param jsonStr
     * @throws JSONException
     */
    public NIOpenUIPData(String jsonStr) throws JSONException {
        // The text is parsed as it is; if it has no "_v" object, every setter and getter throws
        // JSONException and has() returns false.
        json = new JSONObject(jsonStr);
    }

    /**
     * 构造方法
     * 
     * @param json
     */
    public NIOpenUIPData(JSONObject json) {
        // Wraps the given object without copying, so changes made through this instance alter the
        // caller's JSONObject; getObject and getList build wrappers over parts of the same tree
        // this way.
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
        // Entry shape shared by the scalar setters: setInt("n", 5) puts "n":{"_v":5,"_c":1} into
        // the map.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_VALUE, value);
        jsonObject.put(KEY_TYPE, 1);

        json.getJSONObject(KEY_VALUE).put(key, jsonObject);
    }

    /**
     * 获取int
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public int getInt(String key) throws JSONException {
        // A missing key makes get throw JSONException; the casts throw ClassCastException if the
        // tag or the value is held as another class.
        JSONObject jsonObject = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
        if ((Integer) jsonObject.get(KEY_TYPE) != 1)
            throw new JSONException("getInt with " + key + " error type not 1.");
        return (Integer) jsonObject.get(KEY_VALUE);
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 字符串 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 设置字符串
     * 
     * @param key
     * @param value
     * @throws JSONException
     */
    public void setBstr(String key, String value) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null value is stored as "" and never reaches the codec.
        jsonObject.put(KEY_VALUE, base64encode(value));
        jsonObject.put(KEY_TYPE, 2);

        json.getJSONObject(KEY_VALUE).put(key, jsonObject);
    }

    /**
     * 获取字符串
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public String getBstr(String key) throws JSONException {
        JSONObject jsonObject = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
        if ((Integer) jsonObject.get(KEY_TYPE) != 2)
            throw new JSONException("getBstr with " + key + " error type not 2.");
        return base64decode((String) jsonObject.get(KEY_VALUE));
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 长整型 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 设置long
     * 
     * @param key
     * @param value
     * @throws JSONException
     */
    public void setLong(String key, long value) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_VALUE, value);
        jsonObject.put(KEY_TYPE, 3);

        json.getJSONObject(KEY_VALUE).put(key, jsonObject);
    }

    /**
     * 获取long
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public long getLong(String key) throws JSONException {
        JSONObject jsonObject = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
        if ((Integer) jsonObject.get(KEY_TYPE) != 3)
            throw new JSONException("getLong with " + key + " error type not 3.");
        // Reads through toString rather than a cast, so a value held as an Integer still works: 5L
        // written to text and parsed again comes back as an Integer, and this still returns 5.
        return Long.valueOf(jsonObject.get(KEY_VALUE).toString());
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
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_VALUE, value);
        jsonObject.put(KEY_TYPE, 4);

        json.getJSONObject(KEY_VALUE).put(key, jsonObject);
    }

    /**
     * 获取String
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public String getString(String key) throws JSONException {
        JSONObject jsonObject = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
        if ((Integer) jsonObject.get(KEY_TYPE) != 4)
            throw new JSONException("getString with " + key + " error type not 4.");
        return (String) jsonObject.get(KEY_VALUE);
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 时间 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 设置Time
     * 
     * @param key
     * @param value
     * @throws JSONException
     */
    public void setTime(String key, Date value) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Stored as the millisecond count in decimal text, produced by formatDate.
        jsonObject.put(KEY_VALUE, formatDate(value));
        jsonObject.put(KEY_TYPE, 5);

        json.getJSONObject(KEY_VALUE).put(key, jsonObject);
    }

    /**
     * 获取Time
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public Date getTime(String key) throws JSONException {
        JSONObject jsonObject = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
        if ((Integer) jsonObject.get(KEY_TYPE) != 5)
            throw new JSONException("getTime with " + key + " error type not 5.");
        // The text is parsed back into milliseconds, so a null Date, stored as "0", comes back as
        // new Date(0) rather than null.
        Long millitime = Long.valueOf(jsonObject.get(KEY_VALUE).toString());
        return new Date(millitime);
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 布尔 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 设置boolean
     * 
     * @param key
     * @param value
     * @throws JSONException
     */
    public void setBoolean(String key, boolean value) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_VALUE, value);
        jsonObject.put(KEY_TYPE, 6);

        json.getJSONObject(KEY_VALUE).put(key, jsonObject);
    }

    /**
     * 获取boolean
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public boolean getBoolean(String key) throws JSONException {
        JSONObject jsonObject = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
        if ((Integer) jsonObject.get(KEY_TYPE) != 6)
            throw new JSONException("getBoolean with " + key + " error type not 6.");
        return (Boolean) jsonObject.get(KEY_VALUE);
    }

    // /////////////////////////////////////////////////////////////////////
    // //////////////////////// 浮点 ////////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    /**
     * 设置float
     * 
     * @param key
     * @param value
     * @throws JSONException
     */
    public void setFloat(String key, float value) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Going through the float's decimal text stores 0.1f as the double 0.1, where direct
        // widening would give 0.10000000149011612.
        jsonObject.put(KEY_VALUE, Double.valueOf(String.valueOf(value)).doubleValue());
        jsonObject.put(KEY_TYPE, 7);

        json.getJSONObject(KEY_VALUE).put(key, jsonObject);
    }

    /**
     * 获取float
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public float getFloat(String key) throws JSONException {
        JSONObject jsonObject = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
        if ((Integer) jsonObject.get(KEY_TYPE) != 7)
            throw new JSONException("getFloat with " + key + " error type not 7.");
        // Parsing the stored text, e.g. "0.1", gives 0.1f back.
        return Float.parseFloat(jsonObject.get(KEY_VALUE).toString());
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
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_VALUE, value);
        jsonObject.put(KEY_TYPE, 8);

        json.getJSONObject(KEY_VALUE).put(key, jsonObject);
    }

    /**
     * 获取double
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public double getDouble(String key) throws JSONException {
        JSONObject jsonObject = (JSONObject) json.getJSONObject(KEY_VALUE).get(key);
        if ((Integer) jsonObject.get(KEY_TYPE) != 8)
            throw new JSONException("getDouble with " + key + " error type not 8.");
        // Parsing toString accepts any stored Number, including an Integer that a whole value can
        // become after the tree is parsed again from text.
        return Double.parseDouble(String.valueOf(jsonObject.get(KEY_VALUE).toString()));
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
        // Serializing and reparsing makes a copy, so later changes to value do not reach this
        // tree, and a null value throws NullPointerException. The copy is stored without an extra
        // wrapper, so its own "_c" is what getObject later checks.
        json.getJSONObject(KEY_VALUE).put(key, new JSONObject(value.toString()));
    }

    /**
     * 获取object
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public NIOpenUIPData getObject(String key) throws JSONException {
        // A missing key throws JSONException here; an int entry is still an object, so it passes
        // this step and fails the tag check with code 1.
        JSONObject jsonObject = json.getJSONObject(KEY_VALUE).getJSONObject(key);
        if ((Integer) jsonObject.get(KEY_TYPE) != 9)
            throw new JSONException("getObject with " + key + " error type not 9");
        // The result wraps the nested object itself, so setters called on it modify this tree.
        return new NIOpenUIPData(jsonObject);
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
        JSONArray array = new JSONArray();

        // i is the next array index, so elements keep the list's order.
        int i = 0;
        // A null list throws NullPointerException here; a null element fails neither instanceof
        // test and throws NullPointerException at object.toString().
        for (Object object : value) {

            // NIOpenUIPData elements become reparsed copies of their trees.
            if (object instanceof NIOpenUIPData)
                array.put(i, new JSONObject(object.toString()));
            else {
                // A String element is wrapped as {"_c":4,"_v":text}, the shape setString uses; any
                // other element's toString must be JSON object text, so an Integer 5 gives "5" and
                // throws JSONException.
                if (object instanceof String) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(KEY_TYPE, 4);
                    jsonObject.put(KEY_VALUE, object);
                    array.put(i, jsonObject);
                } else
                    array.put(i, new JSONObject(object.toString()));
            }
            i++;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_VALUE, array);
        // The list entry is tagged 10, though getList reads it without checking the tag.
        jsonObject.put(KEY_TYPE, 10);

        json.getJSONObject(KEY_VALUE).put(key, jsonObject);
    }

    /**
     * 获取List
     * 
     * @param key
     * @return
     * @throws JSONException
     */
    public List<NIOpenUIPData> getList(String key) throws JSONException {
        List<NIOpenUIPData> list = new ArrayList<NIOpenUIPData>();

        // Reaches the array through the entry's own "_v"; a missing key or a non-array value
        // throws JSONException.
        JSONArray array = json.getJSONObject(KEY_VALUE).getJSONObject(key).getJSONArray(KEY_VALUE);

        for (int i = 0; i < array.length(); i++) {
            // Each element must be a JSON object; a String element comes back as a wrapper of
            // {"_c":4,"_v":text}, whose typed getters throw JSONException because its "_v" is not
            // a map.
            list.add(new NIOpenUIPData(array.getJSONObject(i)));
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
        // Serializes the whole tree including the root "_c", which setObject and setList depend on
        // when they reparse.
        return json.toString();
    }

    /**
     * 时间数据转字符串
     * 
     * @param date
     * @return
     */
    private String formatDate(Date date) {
        String dateStr;
        if (date == null) {
            // For example, a Date 1500 ms after the epoch becomes "1500", and null becomes "0".
            dateStr = "0";
        } else {
            dateStr = String.valueOf(date.getTime());
        }
        return dateStr;
    }

    /**
     * Base64编码：JSON特殊处理
     * 
     * @param value
     * @return
     */
    private String base64encode(String value) {
        String eStr = "";
        if (value != null) {
            eStr = NIBase64Codec.encode(value);
        }
        return eStr;
    }

    /**
     * Base64解码：JSON特殊处理
     * 
     * @param value
     * @return
     */
    private String base64decode(String value) {
        return NIBase64Codec.decode(value);
    }

    /**
     * 判断Json数据中是否包含指定的节点
     * 
     * @param name
     * @return
     */
    public boolean has(String name) {
        try {
            // Looks in the "_v" map, not at the root, so has("_c") is false unless an entry is
            // named "_c".
            JSONObject jsonObject = json.getJSONObject(KEY_VALUE);
            return jsonObject.has(name);
        } catch (JSONException e) {
            // A root without a "_v" object is logged and reported as false rather than thrown.
            NILog.e(TAG, e.getMessage(), e);
        }
        return false;
    }
}
