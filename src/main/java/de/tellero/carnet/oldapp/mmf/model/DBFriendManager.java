/*
 * Reads and writes FRIEND_INFO rows through the shared SQLiteDatabaseManager, converting between
 * FriendInfo objects and DBFriendInfo rows. saveFriendToDB replaces the current user's friend rows
 * in one transaction, and saveBanFriendToDB marks matching stored rows as banned. The list methods
 * walk a cursor row by row through readDBFriend, and the remaining helpers load one row by friend
 * id, change a field and write it back. Every query builds its SQL text by concatenation,
 * lower-casing ids so matching ignores case and doubling single quotes.
 */
package de.tellero.carnet.oldapp.mmf.model;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qualatra.common.database.SQLiteDatabaseManager;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.ArrayList;
import java.util.List;

public final class DBFriendManager {
	
	private static DBFriendManager dbFriendManager = null;
	private static final String TAG = DBFriendManager.class.getSimpleName();
	
	private DBFriendManager() {
		
	}
	
	/**
	 * Lazily creates the single instance. The method is synchronized so concurrent first calls
	 * cannot create two.
	 */
	public synchronized static DBFriendManager getInstance() {
		if (dbFriendManager == null) {
			dbFriendManager = new DBFriendManager();
		}
		return dbFriendManager;
	}
	
	public synchronized void saveFriendToDB(List<FriendInfo> friendList) {
		try {
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			String vwUserId = AppUserManager.getInstance().getVWId();
			
			// Lower() on the column plus toLowerCase() on the value makes the match ignore case,
			// and doubling quotes keeps the id inside the literal, so Ab'C becomes 'ab''c'. A null
			// VW id throws here, before the transaction begins, and the exception is only logged.
			String clearSql = "delete from " + DBFriendInfo.TABLE_NAME + " where Lower(" + DBFriendInfo.USER_VWID
					+ ") = '" + vwUserId.toLowerCase().replace("'", "''") + "' and  " + DBFriendInfo.SELF_FLAG + " = "
				    + DBFriendInfo.SELF_FLAG_OTHERS;
			// The delete and all the inserts share one transaction so they are committed together.
			dbManager.beginTransaction();
			dbManager.excuteSql(clearSql);
			
			List<DBFriendInfo> insertFriendList = new ArrayList<DBFriendInfo>();
			
			if (friendList != null && !friendList.isEmpty()) {
				int size = friendList.size();
				for(int i = 0; i < size; i++){
					FriendInfo info = friendList.get(i);
					// Skips null entries and any entry whose friend id equals the current user's
					// id, ignoring case, so the user is not stored among their own friends.
					if (info != null && !vwUserId.equalsIgnoreCase(info.getFriendId())) {
						DBFriendInfo dbInfo = new DBFriendInfo();
						dbInfo.setFriendId(info.getFriendId());
						dbInfo.setFavoriteType(info.getFavoriteType());
						dbInfo.setBanListType(info.getBanListType());
						dbInfo.setFriendName(info.getFriendName());
						dbInfo.setPhoneNumber(info.getPhoneNumber());
						// setPhoto stores null when the converted array is null or empty.
						dbInfo.setPhoto(OldCommonUtils.bitmapToByte(info.getPhoto()));
						dbInfo.setUserVWId(vwUserId);
						dbInfo.setSelfFlag(DBFriendInfo.SELF_FLAG_OTHERS);
						insertFriendList.add(dbInfo);
					}
				}
				
				if (!insertFriendList.isEmpty()) {
					int listSize = insertFriendList.size();
					for (int loop = 0; loop < listSize; loop++) {
						DBFriendInfo dbInfo = insertFriendList.get(loop);
						dbManager.insertData(dbInfo);
					}
				}
			}
			// Marking success before endTransaction is what commits the work. A null or empty list
			// still commits the delete, which leaves the user with no friend rows.
			dbManager.setTransactionSuccessful();
			dbManager.endTransaction();
		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
		}
	}
	
	public synchronized List<DBFriendInfo> getDBFriendList(final String uservwId) {
		
		List<DBFriendInfo> dbFriendList = new ArrayList<DBFriendInfo>();
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		
		// A null or empty id returns an empty list without running a query.
		if (!TextUtils.isEmpty(uservwId)) {
			String sql = "select * from " + DBFriendInfo.TABLE_NAME + " where Lower(" + DBFriendInfo.USER_VWID
					+ ") = '" + uservwId.toLowerCase().replace("'", "''") + "' and " + DBFriendInfo.SELF_FLAG
					+ " = " + DBFriendInfo.SELF_FLAG_OTHERS;
			Cursor cursor = dbManager.getDataCursor(sql);
			if (cursor != null && cursor.getCount() > 0) {
				int recordCount = cursor.getCount();
				cursor.moveToFirst();
				// Loops exactly getCount() times and moves the cursor after each read, because
				// readDBFriend reads the current row without moving.
				for (int i = 0; i < recordCount; i++) {
					DBFriendInfo dbItem = readDBFriend(cursor);
					if (dbItem != null) {
						dbFriendList.add(dbItem);
					}
					cursor.moveToNext();
				}
			}
			dbManager.closeCursor(cursor);
		}
		
		return dbFriendList;
	}
	
	
	/**
	 * Builds a new DBFriendInfo from the cursor's current row and returns null only when the
	 * cursor is null or has no rows. Callers must position the cursor first.
	 */
	public DBFriendInfo readDBFriend(Cursor cursor) {
		DBFriendInfo dbItem = null;
		if (cursor != null && cursor.getCount() > 0) {
			dbItem = new DBFriendInfo();
			
			String id = cursor.getString(cursor.getColumnIndex(dbItem.getPrimaryKeyName()));
			String friendId = cursor.getString(cursor.getColumnIndex(DBFriendInfo.FRIEND_ID));
			int favoriteType = cursor.getInt(cursor.getColumnIndex(DBFriendInfo.FAVORITE_TYPE));
			int banListType = cursor.getInt(cursor.getColumnIndex(DBFriendInfo.BANLIST_TYPE));
			String friendName = cursor.getString(cursor.getColumnIndex(DBFriendInfo.FRIEND_NAME));
			String phoneNumber = cursor.getString(cursor.getColumnIndex(DBFriendInfo.PHONE_NUMBER));
			byte[] photoData = cursor.getBlob(cursor.getColumnIndex(DBFriendInfo.FRIEND_PHOTO));
			String userVWId = cursor.getString(cursor.getColumnIndex(DBFriendInfo.USER_VWID));
			int selfFlag = cursor.getInt(cursor.getColumnIndex(DBFriendInfo.SELF_FLAG));
			
			dbItem.setPrimaryKeyValue(id);
			dbItem.setFriendId(friendId);
			dbItem.setFavoriteType(favoriteType);
			dbItem.setBanListType(banListType);
			dbItem.setFriendName(friendName);
			dbItem.setPhoneNumber(phoneNumber);
			// Empty blobs are skipped so the photo stays null, which matches what setPhoto would
			// do.
			if (photoData != null && photoData.length > 0) {
				dbItem.setPhoto(photoData);
			}
			dbItem.setUserVWId(userVWId);
			dbItem.setSelfFlag(selfFlag);
		}
		return dbItem;
	}
	
	/**
	 * Reads all friend rows returned by the given query.
	 */
	public synchronized List<DBFriendInfo> getDBFriendListBySQL(String sql) {
		
		List<DBFriendInfo> dbFriendList = new ArrayList<DBFriendInfo>();
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		
		// The query runs as given, so it must select every column that readDBFriend reads, because
		// getColumnIndex returns -1 for a missing column.
		Cursor cursor = dbManager.getDataCursor(sql);
		if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int count = cursor.getCount();
			for(int i = 0; i < count; i++){
				DBFriendInfo dbItem = readDBFriend(cursor);
				if (dbItem != null) {
					dbFriendList.add(dbItem);
				}
				cursor.moveToNext();
			}
		}
		dbManager.closeCursor(cursor);
		return dbFriendList;
	}
	
	
	/**
	 * Sets BANLIST_TYPE to 1 on each stored friend row of vwUserId whose friend id appears in
	 * banFriends. Rows that are not listed keep their current value, and no rows are added.
	 */
	public synchronized void saveBanFriendToDB(List<FriendInfo> banFriends,String vwUserId) {
		try {
			
			List<DBFriendInfo> updateList = new ArrayList<DBFriendInfo>();
			List<String> banFriendIdList = null;
			
			if (banFriends != null && !banFriends.isEmpty()) {
				int size = banFriends.size();
				
				banFriendIdList = new ArrayList<String>();
				for(int i = 0; i < size; i++){
					FriendInfo info = banFriends.get(i);
					if (info != null) {
						String friendId = info.getFriendId();
						banFriendIdList.add(friendId);
					}
				}
			}
			
			List<DBFriendInfo> dbFriendList = getDBFriendList(vwUserId);
			if (dbFriendList != null && !dbFriendList.isEmpty()
					&& banFriendIdList != null && !banFriendIdList.isEmpty()) {
				
				for (DBFriendInfo dbItem : dbFriendList) {
					String dbFriendId = dbItem.getFriendId();
					//find the ban friend which in db.
					int index = banFriendIdList.indexOf(dbFriendId);
					// indexOf compares with equals, so unlike the SQL lookups this match is
					// case-sensitive: ab and AB do not match.
					if (index != -1) {
						updateList.add(dbItem);
					}
				}
			}
			
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			
			// The transaction is opened even when updateList is empty, and it then commits
			// nothing.
			dbManager.beginTransaction();
			
			if (!updateList.isEmpty()) {
				for (DBFriendInfo dbFriendInfo : updateList) {
					if (dbFriendInfo != null) {
						dbFriendInfo.setBanListType(1);
						dbManager.updateData(dbFriendInfo);
					}
				}
			}
			
			dbManager.setTransactionSuccessful();
			dbManager.endTransaction();
			
		} catch (Exception exception) {
			OldLogUtils.eInfo(TAG, exception);
		}
	}
	
	/**
	 * Replaces the stored photo of the row found by friend id, matched ignoring case and
	 * regardless of owner or SELF_FLAG. An empty id or a null bitmap returns at once.
	 */
	public void savePhoneToDB (String friendId, Bitmap bitMap) {
		
		if (TextUtils.isEmpty(friendId) || bitMap == null) {
			return ;
		}
		String sql = "select * from " + DBFriendInfo.TABLE_NAME + " where Lower(" + DBFriendInfo.FRIEND_ID
				+ ") = '" + friendId.toLowerCase().replace("'", "''") + "' ";
		
		DBFriendInfo dbFriendInfo = new DBFriendInfo();
		// The instance is filled from the query result so that updateData writes back the loaded
		// key and columns with only the photo changed.
		SQLiteDatabaseManager.getInstance().readData(dbFriendInfo, sql);
		
		dbFriendInfo.setPhoto(OldCommonUtils.bitmapToByte(bitMap));
		SQLiteDatabaseManager.getInstance().updateData(dbFriendInfo);
	}
	
	
	/**
	 * Loads the row for friendId and overwrites name and phone only with non-empty values, so an
	 * empty argument keeps the stored value.
	 */
	public void saveMeInfoToDB(String friendId, String name, String phone) {
		if (TextUtils.isEmpty(friendId)) {
			return ;
		}
		String sql = "select * from " + DBFriendInfo.TABLE_NAME + " where Lower(" + DBFriendInfo.FRIEND_ID
				+ ") = '" + friendId.toLowerCase().replace("'", "''") + "' ";
		
		DBFriendInfo dbFriendInfo = new DBFriendInfo();
		SQLiteDatabaseManager.getInstance().readData(dbFriendInfo, sql);
		if (!TextUtils.isEmpty(name)) {
			dbFriendInfo.setFriendName(name);
		}
		
		if (!TextUtils.isEmpty(phone)) {
			dbFriendInfo.setPhoneNumber(phone);
		}
		SQLiteDatabaseManager.getInstance().updateData(dbFriendInfo);
	}
	
	public String getCurrentUserName(String friendId) {
		// The placeholder is returned only for an empty id. Otherwise the result is whatever
		// friendName the read left, which is null when no row was loaded into the new instance.
		String result = "---";
		if (!TextUtils.isEmpty(friendId)) {
			String sql = "select * from " + DBFriendInfo.TABLE_NAME + " where Lower(" + DBFriendInfo.FRIEND_ID
					+ ") = '" + friendId.toLowerCase().replace("'", "''") + "' ";
			DBFriendInfo dbFriendInfo = new DBFriendInfo();
			SQLiteDatabaseManager.getInstance().readData(dbFriendInfo, sql);
			result = dbFriendInfo.getFriendName();
		}
		return result;
	}
}
