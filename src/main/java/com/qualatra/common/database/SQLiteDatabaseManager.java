/*
 * Lazily opens one SQLite file under the app's files directory and wraps it with helpers. The
 * helpers create or extend tables, run insert, update, delete and read for SQLiteBaseData objects,
 * and run raw SQL. init must supply a Context before the first getInstance, because the private
 * constructor opens the database at a path taken from that Context. The connection sits in a
 * static field shared by all callers. Most failures are caught and logged, through LogUtils or a
 * LoggingInfo passed to LoggingManager, and callers then get false, zero or null instead of an
 * exception.
 */
package com.qualatra.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.qualatra.common.log.LogUtils;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.common.tool.CommonUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class SQLiteDatabaseManager {
	public final static  String   TAG = "SQLiteDatabaseManager";
	/**
	 * Set only by init; getDataBasePath reads it to find the files directory.
	 */
	private static Context context ;
	private  static SQLiteDatabaseManager sqLiteDatabaseManager;
	private static SQLiteDatabase dbManager ;
	// database directory name
	private static String DATABASE_PATH ="database";
	/**
	 * Joined to getDataBasePath, this gives <filesDir>/database/navinfo.db.
	 */
	private static String DATABASE_NAME ="navinfo.db";
	
	private SQLiteDatabaseManager(){
		// The file is opened here, so the first getInstance does the disk work and depends on init
		// having run.
		dbManager = getSQLiteDatabase();
	}
	
	public static void init(Context context){
		SQLiteDatabaseManager.context  =context;
	}
	
	public static SQLiteDatabaseManager getInstance(){
		// closeDataBase resets this field to null, so the next call builds a new manager and
		// reopens the file.
		if(null == sqLiteDatabaseManager){
			sqLiteDatabaseManager  = new SQLiteDatabaseManager();
		}
		
		return sqLiteDatabaseManager;
	}
	
	/**
	 * These pass straight through to SQLiteDatabase: each beginTransaction needs a matching
	 * endTransaction, and the work commits only if setTransactionSuccessful ran between them.
	 */
	public void beginTransaction(){
		if(dbManager != null){
			dbManager.beginTransaction();
		}
	}
	
	public void setTransactionSuccessful(){
		if(dbManager != null){
			dbManager.setTransactionSuccessful();
		}
	}
	
	public void endTransaction(){
		if(dbManager != null){
			dbManager.endTransaction();
		}
	}
	
	public String getSDCardPath(){
		// Gives <external storage root>/database; getSQLiteDatabase opens the file from
		// getDataBasePath, not from this path.
		return Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+DATABASE_PATH;
	}
	
	public String getDataBasePath(){
		String path = "";
		// Without a Context the result stays the empty string.
		if(context != null ){
			path= context.getFilesDir().getPath()+"/"+DATABASE_PATH;
		}
		
		return path;
	}
	
	
	private SQLiteDatabase getSQLiteDatabase(){
		final String path = getDataBasePath();
		// The directories are made first because openOrCreateDatabase creates only the file, not
		// its parent folders.
		createDir(path);
		return SQLiteDatabase.openOrCreateDatabase(path+"/"+DATABASE_NAME, null);
	}
	
	
	public  boolean isExistTable(String tableName) {
	    boolean  result = false;
	    if(dbManager == null || TextUtils.isEmpty(tableName)){
	        return  false;
	    }
	    Cursor cursor = null;
	    try {
	    	// Each table has one row of type 'table' in sqlite_master. The name is bound as an
	    	// argument after trimming, so " users " matches users.
	    	final String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
	        cursor = dbManager.rawQuery(sql, new String[]{tableName.trim()});
	        // count(*) always yields one row, so the result is true only when that count is above
	        // zero.
	        if(cursor.moveToNext()){
	            int count = cursor.getInt(0);                   
	            if(count>0){
	                result = true;
	            }
	        }
	    } catch (Exception e) {      
	    	result = false;
	    	LogUtils.e(TAG, e);
	    }finally{
	    	closeCursor(cursor);
	    }
	    return  result;
	}
	
	
	public  boolean  isExistTableColumn(String tableName,String columnName){
		   boolean result = false;
		   Cursor cursor = null;
		   try{
		       // LIMIT 0 returns no rows but still carries the column names, which getColumnIndex
		       // searches. A missing table throws and is reported as false.
		       cursor = dbManager.rawQuery( "SELECT * FROM " + tableName + " LIMIT 0", null );
		       if(cursor !=null && cursor.getColumnIndex(columnName) != -1)
		       {
		           result = true;
		       }
		   }catch (Exception e)
		   {
			   LogUtils.e(TAG, e);
		       result = false;
		   }finally{
		   	if(cursor != null && !cursor.isClosed()){
		   		cursor.close();
		   	}
		   }
		   return result;
	}
	

	public  boolean  createTable(SQLiteBaseData data){
		boolean isCreate = false;
		try{
			if(dbManager != null && data != null){
				// A missing table is created whole from getCreateTableData. An existing one
				// instead gets any getUpdateColumnData columns it lacks, so a column listed in
				// both maps also reaches databases created earlier.
				boolean isExist =  isExistTable(data.getTableName());
				CommonUtils.println("tableNAME : " + data.getTableName() + " isExist: " + isExist);
				if(!isExist){			
					// A null map throws inside the try and ends up as false with a logged error.
					Map<String,String>  createTable = data.getCreateTableData();					
					StringBuilder sql = new StringBuilder();
					sql.append(" create table if not exists  ");
					sql.append(data.getTableName());
					// Example: table T, key UUID TEXT and map {name: TEXT, age: INTEGER} give
					// "create table if not exists T ( UUID TEXT PRIMARY KEY , name TEXT, age
					// INTEGER )". Column order follows the map's iteration order.
					sql.append(" ( ");
					sql.append(data.getPrimaryKeyName());
					sql.append(" ");
					sql.append(data.getPrimaryKeyType());
					sql.append(" PRIMARY KEY  ");
					Iterator it = createTable.keySet().iterator();				
					while(it.hasNext()){
						String key = (String)it.next();
						String type = createTable.get(key);
						sql.append(", " + key + " " + type);
					}	
					sql.append(" ) ");
					dbManager.execSQL(sql.toString());
				}else if(data != null){
					Map<String, String> columnList = data.getUpdateColumnData();
					if(columnList != null && !columnList.isEmpty()){
						StringBuilder sql = new StringBuilder();
						sql.append("alter table ");
						sql.append(data.getTableName());
						sql.append(" add ");
						
						@SuppressWarnings("unchecked")
						Iterator<String> it = columnList.keySet().iterator();	
						int size = columnList.size();
						int i = 0;
						while(it.hasNext()){
							String name = it.next();
							String type = columnList.get(name);
							// Checking each column first means running this again on an upgraded
							// table adds nothing.
							if(!isExistTableColumn(data.getTableName(), name)){
								// SQLite adds only one column per alter statement.
								dbManager.execSQL(sql.toString() + " " + name + " " + type);
							}	
							i++;				
						}	
					}

				}
				// True means creation or the column check finished without an exception, including
				// when no column was missing.
				isCreate = true;
			}
		}catch(Exception ex){
			isCreate = false;
			LoggingInfo errorInfo = getErrorLoggingInfo();
			errorInfo.setFunctionName("createTable(SQLiteBaseData data)");
			errorInfo.setContent(getExceptionInfo(data.getTableName(), ex));
			LoggingManager.saveLoggingInfo(errorInfo);
		}
		return isCreate;
	}
	
	
	public void dropTable(final String tableName){
		try{
			if(dbManager != null){
				// There is no IF EXISTS, so dropping a missing table throws; the error is logged,
				// not raised.
				String sql = " drop table " + tableName;
		    	dbManager.execSQL(sql);
			}	
		}catch(Exception ex){
			LoggingInfo errorInfo = getErrorLoggingInfo();
			errorInfo.setFunctionName("dropTable(String tableName)");
			errorInfo.setContent(getExceptionInfo(tableName, ex));
			LoggingManager.saveLoggingInfo(errorInfo);
		}
	}
	
	
	public boolean insertData(SQLiteBaseData data){
		boolean isInsert = false;
		if(data != null){
			try{
				String tableName = data.getTableName();
				ContentValues contentValues = data.getInsertData();
				// Empty or null ContentValues skip the insert and return false. True only reports
				// that insert ran without throwing; the row id it returns is not examined.
				if(dbManager != null  
						&& !CommonUtils.isEmpty(tableName) 
						&& contentValues != null
						&& contentValues.size() > 0){
					dbManager.insert(tableName, null, contentValues);
					isInsert =true;
				}	
			}catch(Exception ex){
				isInsert = false;
				LogUtils.e(TAG, ex);
			}
		}
		
		return isInsert;
	}
	
	
	public boolean updateData(SQLiteBaseData data){
		boolean isUpdate = false;
		if(data != null ){
			try{
				String tableName = data.getTableName();
				ContentValues contentValues = data.getUpdateData();
				// Rows are matched on the primary key name and value held by data. True does not
				// show that any row matched, since update's count is not read.
				String whereClause = data.getPrimaryKeyName() + " = ? ";
				String[] whereArgs = new String[]{data.getPrimaryKeyValue() };
				if(dbManager != null 
						&& !CommonUtils.isEmpty(tableName)
						&& contentValues != null 
						&& contentValues.size() > 0){
					dbManager.update(tableName, contentValues,
							whereClause, whereArgs);
					isUpdate =  true;
				}	
			}catch(Exception e){
				isUpdate = false;
				LoggingInfo errorInfo = getErrorLoggingInfo();
				errorInfo.setFunctionName("updateData(SQLiteBaseData data)");
				errorInfo.setContent(getExceptionInfo(data.getTableName(), e));
				LoggingManager.saveLoggingInfo(errorInfo);
			}
		}

		return isUpdate;
	}
	
	
	public boolean updateDataByColumn(SQLiteBaseData data,String column,String[] whereArgs){
		boolean isUpdate = false;
		if(data != null){
			try{
				String tableName = data.getTableName();
				ContentValues contentValues = data.getUpdateData();				
				String whereClause = null ;
				// Without a column or a non-empty args array, whereClause stays null, and
				// SQLiteDatabase.update then changes every row in the table.
				if(whereArgs != null && whereArgs.length > 0 && column != null) {
					whereClause =  column + " = ? ";
				}
				
				if(dbManager != null 
						&& !CommonUtils.isEmpty(tableName)
						&& contentValues != null 
						&& contentValues.size() > 0){
					dbManager.update(tableName, contentValues,
							whereClause, whereArgs);
					isUpdate = true;
				}	
			}catch(Exception ex){
				isUpdate = false;
				LoggingInfo errorInfo = getErrorLoggingInfo();
				errorInfo.setFunctionName("updateData(SQLiteBaseData data)");
				errorInfo.setContent(getExceptionInfo(data.getTableName(), ex));
				LoggingManager.saveLoggingInfo(errorInfo);
			}
		}
		return isUpdate;
	}
	
	
	public boolean deleteData(SQLiteBaseData data){
		boolean isDel = false;
		if(data != null){
			String tableName = data.getTableName();
			// Rows are matched on the primary key. Only the delete call itself is inside the try.
			String whereClause = data.getPrimaryKeyName() + " = ? ";
			String[] whereArgs = new String[]{data.getPrimaryKeyValue() };
			if(dbManager != null && !CommonUtils.isEmpty(tableName)){
				try{
					dbManager.delete(tableName, whereClause, whereArgs);
					 isDel = true;
				}catch(Exception ex){
					isDel = false;
					LoggingInfo errorInfo = getErrorLoggingInfo();
					errorInfo.setFunctionName("deleteData(SQLiteBaseData data)");
					errorInfo.setContent(getExceptionInfo(data.getTableName(), ex));
					LoggingManager.saveLoggingInfo(errorInfo);
				}
			}
		}
		
		
		return isDel;
	}
	
	
	/**
	 * The cursor is returned open, and the caller must close it, for example through closeCursor.
	 * Null means no database, empty SQL or a failed query.
	 */
	public Cursor getDataCursor(final String sql ){
		Cursor cursor  = null;
		try{
			if(dbManager != null && !CommonUtils.isEmpty(sql)){
				cursor = dbManager.rawQuery(sql, null);
			}
			
		}catch(Exception ex){
			LoggingInfo errorInfo = getErrorLoggingInfo();
			errorInfo.setFunctionName("getDataCursor(String sql)");
			errorInfo.setContent(getExInfo("SQL:"+sql, ex));
			LoggingManager.saveLoggingInfo(errorInfo);
		}
		
		return cursor;
	}
	
	
	public void readData(SQLiteBaseData data, final String sql){
		Cursor cursor = null;
		try{
			if(dbManager != null && !CommonUtils.isEmpty(sql)){
				// readData gets the cursor before any move. The cursor is closed in finally, so
				// the implementation must copy what it needs rather than keep it.
				cursor = dbManager.rawQuery(sql, null);
				data.readData(cursor);
			}
			
		}catch(Exception ex){
			LoggingInfo errorInfo = getErrorLoggingInfo();
			errorInfo.setFunctionName("readData(SQLiteBaseData data, String sql)");
			errorInfo.setContent(getExceptionInfo(data.getTableName(), ex));
			LoggingManager.saveLoggingInfo(errorInfo);
		}finally{
			closeCursor(cursor);
		}
	}
	
	
	public int getTableCount(final String sql){
		int count = 0;
		Cursor cursor = null;
		try{
			if(dbManager != null){
				cursor = dbManager.rawQuery(sql, null);
				if(cursor != null){
					// This counts the rows the query returns, not a count value it computes:
					// "select count(*) from T" gives 1.
					count = cursor.getCount();
				}
			}
		}catch(Exception ex){
			count = 0;
			LoggingInfo errorInfo = getErrorLoggingInfo();
			errorInfo.setFunctionName("getTableCount(String sql) ");
			errorInfo.setContent(getExInfo("SQL:"+sql, ex));
			LoggingManager.saveLoggingInfo(errorInfo);
		}finally{
			closeCursor(cursor);
		}
		return count;
	}
	
	
	public boolean excuteSql(final String sql){
		boolean isExcute = false;
		if(dbManager != null && !CommonUtils.isEmpty(sql)){
			try{
				// execSQL runs one statement and returns no rows; queries go through
				// getDataCursor, readData or getTableCount.
				dbManager.execSQL(sql);
				isExcute = true;
			}catch(Exception ex){
				isExcute = false;
				LoggingInfo errorInfo = getErrorLoggingInfo();
				errorInfo.setFunctionName("excuteSql(String sql)");
				errorInfo.setContent(getExInfo("SQL:"+sql, ex));
				LoggingManager.saveLoggingInfo(errorInfo);
			}
		}
		return isExcute;
	}
	
	
	public boolean excuteSql(final String sql ,final String[] args ){
		boolean isExcute = false;
		if(dbManager != null 
				&& !CommonUtils.isEmpty(sql)){
			try{
				// The args are bound to the ? placeholders in order.
				dbManager.execSQL(sql, args);
				isExcute =true;
			}catch(Exception ex){
				isExcute = false;
				LoggingInfo errorInfo = getErrorLoggingInfo();
				errorInfo.setFunctionName("excuteSql(String sql, String[] args)");
				errorInfo.setContent(getExInfo("SQL:"+sql, ex));
				LoggingManager.saveLoggingInfo(errorInfo);
			}
		}

		
		return isExcute;
	}
	
	
	private  void  createDir(String path){
	    // Creates each prefix ending before a '/', then the full path. For /a/b/database it tries
	    // "", /a and /a/b, then /a/b/database; mkdir on the empty prefix has no effect.
	    int wIndex = path.indexOf('/');
	    while (wIndex != -1) {
	      String sMid = path.substring(0, wIndex);
	      File oDir = new File(sMid);
	      if (!oDir.exists()) {
	        oDir.mkdir();
	      }
	      wIndex = path.indexOf('/', wIndex + 1);
	    }
	    File oDir = new File(path);
	    if (!oDir.exists()) {
	      oDir.mkdir();
	    }
	}
	
	
	public void closeDataBase(){
		if(dbManager != null ){
			// The singleton is cleared only when an open connection was closed, so getInstance
			// afterwards reopens the file.
			if(dbManager.isOpen()){
				dbManager.close();
				sqLiteDatabaseManager = null;
			}
		}
	}
	
	
	public void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.deactivate();
			cursor.close();
		}
	}
	
	
	public static String getUUID(String pre){
		// The prefix is joined directly to the 36-character UUID text, so getUUID("T_") yields
		// "T_" followed by it.
		return pre + UUID.randomUUID();
	}
	
	public static String getUUID(){
		return UUID.randomUUID().toString();
	}

	public LoggingInfo getErrorLoggingInfo() {
		// Each call returns a new error record tagged with this class. Callers add the function
		// name and content before saving it.
		LoggingInfo info = new LoggingInfo();
		info.setType("error");
		info.setContentType("error");
		info.setModuleName("SQLiteDatabase");
		info.setClassName("com.qualatra.common.database.SQLiteDatabaseManager");
		return info;
	}
	
	private String getExceptionInfo(String tableName,Exception ex){
		StringBuilder info = new StringBuilder();
		if(! CommonUtils.isEmpty(tableName)){
			info.append("TableName : ");
			info.append(tableName);
			info.append(" ");
		}
		
		if(ex.getStackTrace() != null){
			info.append("Exception: ");
			// Only the stack frames are written, not the exception's type or message.
			info.append(Arrays.toString(ex.getStackTrace()));
		}
		return info.toString();
	}
	
	public String getExInfo(String exceptionInfo,Exception ex){
		// Same layout as getExceptionInfo, but with free text in place of a table name; callers
		// pass the SQL here.
		StringBuilder info = new StringBuilder();
		if(! CommonUtils.isEmpty(exceptionInfo)){
			info.append(exceptionInfo);
			info.append(" ");
		}
		
		if(ex.getStackTrace() != null){
			info.append("Exception: ");
			info.append(Arrays.toString(ex.getStackTrace()));
		}
		
		return info.toString();
	}
	

	/** The open database, or null when it could not be opened. */
	public SQLiteDatabase getDatabase(){
		return dbManager;
	}
}
