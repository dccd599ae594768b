/*
 * Callbacks through which an implementer defines a table as string pairs, supplies ContentValues
 * to save, reads rows from a Cursor and gives a filter condition.
 */
package com.qualatra.common.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Hashtable;

public interface SaveDataListener {
	
	public Hashtable<String, String> onCreateTable();
	
	public ContentValues onSaveData() throws Exception;
	
	public void onReadData(Cursor cursor) throws Exception;
	
	public String onFilterData();

}
