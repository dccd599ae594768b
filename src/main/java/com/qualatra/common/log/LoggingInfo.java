/*
 * Maps a log record to and from the Logging_info table through the SQLiteBaseData hooks: column
 * names and types for creating the table, ContentValues for insert and update, and reading a row
 * back from a Cursor. Every data column is TEXT and every field a String. The id field is also the
 * base class's primary key value, so setId and readData both pass it on.
 */
package com.qualatra.common.log;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of the Logging_info table: when, what kind, which module/class/function, the app, OS
 * and device versions, and the text. Its key is the "id" column.
 */
public class LoggingInfo extends SQLiteBaseData {
	public static final String TABLE_NAME = "Logging_info";

	private String id;
	private String operateTime;
	private String type;
	private String contentType;
	private String appVersion;
	private String osVersion;
	private String deviceVersion;
	private String moduleName;
	private String className;
	private String functionName;
	private String content;

	public LoggingInfo() {
		// Tells the base class which column holds the key; the value follows through
		// setPrimaryKeyValue.
		setPrimaryKeyName("id");
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Map<String, String> getCreateTableData() {
		// Lists the ten data columns, each of type TEXT; "id" is not among them.
		Map<String, String> map = new HashMap<String, String>();
		map.put("operatetime", TYPE_TEXT);
		map.put("type", TYPE_TEXT);
		map.put("content_type", TYPE_TEXT);
		map.put("app_version", TYPE_TEXT);
		map.put("os_version", TYPE_TEXT);
		map.put("device_version", TYPE_TEXT);
		map.put("module_name", TYPE_TEXT);
		map.put("class_name", TYPE_TEXT);
		map.put("function_name", TYPE_TEXT);
		map.put("content", TYPE_TEXT);
		return map;
	}

	@Override
	public Map<String, String> getUpdateColumnData() {
		return null;
	}

	@Override
	public ContentValues getInsertData() {
		// Column names differ from the field names, for example operateTime goes to "operatetime".
		// They must match the names in getCreateTableData and readData.
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("operatetime", operateTime);
		values.put("type", type);
		values.put("content_type", contentType);
		values.put("app_version", appVersion);
		values.put("os_version", osVersion);
		values.put("device_version", deviceVersion);
		values.put("module_name", moduleName);
		values.put("class_name", className);
		values.put("function_name", functionName);
		values.put("content", content);
		return values;
	}

	@Override
	public ContentValues getUpdateData() {
		// Same values as an insert without "id", so an update writes only the data columns.
		ContentValues values = getInsertData();
		values.remove("id");
		return values;
	}

	@Override
	public void readData(Cursor cursor) {
		// getColumnIndex gives -1 for a column the cursor lacks, so the query must select every
		// column read here.
		id = cursor.getString(cursor.getColumnIndex("id"));
		operateTime = cursor.getString(cursor.getColumnIndex("operatetime"));
		type = cursor.getString(cursor.getColumnIndex("type"));
		contentType = cursor.getString(cursor.getColumnIndex("content_type"));
		appVersion = cursor.getString(cursor.getColumnIndex("app_version"));
		osVersion = cursor.getString(cursor.getColumnIndex("os_version"));
		deviceVersion = cursor.getString(cursor.getColumnIndex("device_version"));
		moduleName = cursor.getString(cursor.getColumnIndex("module_name"));
		className = cursor.getString(cursor.getColumnIndex("class_name"));
		functionName = cursor.getString(cursor.getColumnIndex("function_name"));
		content = cursor.getString(cursor.getColumnIndex("content"));
		// Keeps the base class's key in step with the id just read.
		setPrimaryKeyValue(id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
		// The key value is only updated here and in readData.
		setPrimaryKeyValue(id);
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
