/*
 * Stores and reads the signed-in user's friends and favourites in the FRIEND_INFO and
 * FRIEND_FAVORITE_INFO tables through the shared SQLiteDatabaseManager. The queries it builds
 * itself are plain strings: user values are lower-cased wherever the column is wrapped in Lower(),
 * and every value passes through escapeSql before it is quoted. The current user's id is read from
 * AppUserManager on each call. Friend and favourite rows carry the owning user's id in USER_VWID.
 * The user's own row is marked SELF_FLAG 1 and every friend row SELF_FLAG 0. Multi-row writes run
 * in one transaction, and the cursor helpers map each row into DBFriendInfo or
 * DBFavoriteFriendInfo.
 */
package com.qualatra.vw.bo.friends;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton with no fields of its own; all state lives in the database.
 */
public class DBFriendManager {

    /**
     * Private so that the only instance is the one created by DBFriendManagerContainer.
     */
    private DBFriendManager() {

    }

    /**
     * The JVM initialises the holder class on the first call, so the instance is created lazily
     * and exactly once, and class-initialisation locking makes this work across threads.
     */
    public static DBFriendManager getInstance() {
        return DBFriendManagerContainer.dbFriendManager;
    }

    /**
     * Makes sure the current user has a self row and a favourite entry that points at themself. It
     * is skipped entirely in demo mode. Failures, including a null vwId (toLowerCase throws), are
     * printed and swallowed.
     */
    public void initFriendData() {
        if (MainMenuActivity.isDemoMode()) {
            return;
        }

        boolean inTransaction = false;
        try {
            String userName = MainMenuActivity.getAppUserName();
            String vwId = AppUserManager.getInstance().getVWId();
            // Matches a row whose FRIEND_ID and USER_VWID both equal the user's id, ignoring case,
            // whatever its SELF_FLAG.
            String sql = "select * from FRIEND_INFO where "
                    + "Lower(FRIEND_ID) = '" + escapeSql(vwId.toLowerCase()) + "' and "
                    + "Lower(USER_VWID) = '"
                    + escapeSql(vwId.toLowerCase()) + "'";
            // True means this query found no row. It is cleared when a row exists, and while it
            // stays true the self row is inserted below.
            boolean isExistMe = true;
            Cursor cursor = SQLiteDatabaseManager.getInstance().getDataCursor(sql);

            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                isExistMe = false;
            }
            SQLiteDatabaseManager.getInstance().closeCursor(cursor);

            // Narrows the same query to the self-flagged row. For example, a matching row with
            // SELF_FLAG 0 passes the first check but not this one.
            sql = sql + " and SELF_FLAG = '" + 1 + "' ";

            Cursor isExistCursor = SQLiteDatabaseManager.getInstance()
                    .getDataCursor(sql);
            boolean isExistUserInfo = false;
            if (isExistCursor != null && !isExistCursor.isClosed()
                    && isExistCursor.getCount() > 0) {
                isExistUserInfo = true;
            }
            SQLiteDatabaseManager.getInstance().closeCursor(isExistCursor);

            // Runs only when no self-flagged row exists. The self row (only if no matching row of
            // any flag exists) and the favourite row are then inserted in one transaction.
            if (!isExistUserInfo) {
                SQLiteDatabaseManager.getInstance().beginTransaction();
                inTransaction = true;
                if (isExistMe) {
                    DBFriendInfo dbFriendInfo = new DBFriendInfo();
                    dbFriendInfo.setFriendId(vwId);
                    dbFriendInfo.setFriendName(userName);
                    String phone = "";
                    // The phone stays empty when no login data is loaded.
                    if (AppUserManager.getInstance().getLoginUserData() != null) {
                        phone = AppUserManager.getInstance().getLoginUserData()
                                .getPhone();
                    }
                    dbFriendInfo.setPhoneNumber(phone);
                    // SELF_FLAG 1 keeps this row out of saveFriendToDB's delete and out of
                    // getDBFriendList, since both filter on SELF_FLAG 0.
                    dbFriendInfo.setSelfFlag(1);
                    dbFriendInfo.setUserVWId(vwId);
                    SQLiteDatabaseManager.getInstance().insertData(dbFriendInfo);
                }

                // The favourite row is inserted whenever the self-flagged row was missing, even
                // when an unflagged matching row already existed.
                DBFavoriteFriendInfo favorite = new DBFavoriteFriendInfo();
                favorite.setFriendId(vwId);
                favorite.setUserVwId(vwId);
                SQLiteDatabaseManager.getInstance().insertData(favorite);
                // call when transaction success

                SQLiteDatabaseManager.getInstance()
                        .setTransactionSuccessful();
                // Cleared before endTransaction so that, if endTransaction itself throws, the
                // catch block does not end the transaction a second time.
                inTransaction = false;
                SQLiteDatabaseManager.getInstance().endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The transaction is still open here only if a step before setTransactionSuccessful
            // failed, so it is ended without being marked successful.
            if (inTransaction) {
                SQLiteDatabaseManager.getInstance().endTransaction();
            }
        }
    }

    /**
     * Replaces the current user's stored friends with friendList in one transaction. It deletes
     * every SELF_FLAG 0 row for the user, then inserts one row per entry, so a null or empty list
     * just clears them. Null entries and any entry whose id equals the user's own id, ignoring
     * case, are skipped, so the self row is never duplicated. Errors are printed and swallowed.
     */
    public void saveFriendToDB(List<Friend> friendList) {
        boolean inTransaction = false;
        try {
            SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
            // A null id throws on toLowerCase before the transaction opens, so the catch block has
            // nothing to end.
            String userId = AppUserManager.getInstance().getVWId();
            String deleteSql = "delete from FRIEND_INFO"
                    + " where Lower(USER_VWID) = '"
                    + escapeSql(userId.toLowerCase()) + "' and "
                    + " SELF_FLAG = 0";
            dbManager.beginTransaction();
            inTransaction = true;
            dbManager.excuteSql(deleteSql);
            ArrayList<DBFriendInfo> dbFriendList = new ArrayList<DBFriendInfo>();

            if (friendList != null && friendList.size() > 0) {
                int size = friendList.size();
                for (int i = 0; i < size; i++) {
                    Friend friend = friendList.get(i);
                    if (friend != null && !userId.equalsIgnoreCase(friend.getFriendId())) {
                        DBFriendInfo dbFriend = new DBFriendInfo();
                        dbFriend.setFriendId(friend.getFriendId());
                        dbFriend.setFavoriteType(friend.getFavoriteType());
                        dbFriend.setBanListType(friend.getBanListType());
                        dbFriend.setFriendName(friend.getFriendName());
                        dbFriend.setPhoneNumber(friend.getPhoneNumber());
                        // The in-memory Bitmap is converted to bytes by CommonUtils for storage.
                        dbFriend.setPhoto(CommonUtils.bitmapToByte(friend.getPhoto()));
                        dbFriend.setUserVWId(userId);
                        dbFriend.setSelfFlag(0);
                        dbFriendList.add(dbFriend);
                    }

                }

                // Rows are built first and inserted afterwards, all inside the same transaction as
                // the delete.
                if (dbFriendList != null && dbFriendList.size() > 0) {
                    int dbFriendSize = dbFriendList.size();
                    for (int i = 0; i < dbFriendSize; i++) {
                        DBFriendInfo dbFriendInfo = dbFriendList.get(i);
                        dbManager.insertData(dbFriendInfo);
                    }
                }
            }

            dbManager.setTransactionSuccessful();
            inTransaction = false;
            dbManager.endTransaction();

        } catch (Exception e) {
            e.printStackTrace();
            if (inTransaction) {
                SQLiteDatabaseManager.getInstance().endTransaction();
            }
        }

    }

    /**
     * Returns the stored friends of userId, excluding the self row. An empty or null id yields an
     * empty list without touching the database.
     */
    public ArrayList<DBFriendInfo> getDBFriendList(String userId) {
        ArrayList<DBFriendInfo> dbFriendList = new ArrayList<DBFriendInfo>();
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        if (!TextUtils.isEmpty(userId)) {
            String sql = "select * from FRIEND_INFO"
                    + " where Lower(USER_VWID) = '"
                    + escapeSql(userId.toLowerCase()) + "' and "
                    + "SELF_FLAG = 0";
            Cursor cursor = dbManager.getDataCursor(sql);

            if (cursor != null && cursor.getCount() > 0) {
                int cursorSize = cursor.getCount();
                cursor.moveToFirst();
                // Walks exactly getCount rows starting from the first, and readDBFriend reads each
                // one at the cursor's current position.
                for (int i = 0; i < cursorSize; i++) {
                    DBFriendInfo friend = readDBFriend(cursor);
                    if (friend != null) {
                        dbFriendList.add(friend);
                    }
                    cursor.moveToNext();
                }
            }
            // Also called when the cursor is null or empty.
            dbManager.closeCursor(cursor);
        }

        return dbFriendList;
    }

    /**
     * Maps the row the cursor currently points at into a DBFriendInfo without moving the cursor.
     * It returns null only for a null or empty cursor, and it expects the FRIEND_INFO columns read
     * below.
     */
    public DBFriendInfo readDBFriend(Cursor cursor) {

        DBFriendInfo friend = null;

        if (cursor != null && cursor.getCount() > 0) {
            friend = new DBFriendInfo();

            String friendId = cursor.getString(cursor
                    .getColumnIndex("FRIEND_ID"));
            int favoriteType = cursor.getInt(cursor
                    .getColumnIndex("FAVORITE_TYPE"));
            int banListType = cursor.getInt(cursor
                    .getColumnIndex("BANLIST_TYPE"));
            String friendName = cursor.getString(cursor
                    .getColumnIndex("FRIEND_NAME"));
            String phoneNumber = cursor.getString(cursor
                    .getColumnIndex("PHONE_NUMBER"));
            byte[] photo = cursor.getBlob(cursor.getColumnIndex("FRIEND_PHOTO"));
            String userVWId = cursor.getString(cursor
                    .getColumnIndex("USER_VWID"));
            int selfFlag = cursor.getInt(cursor
                    .getColumnIndex("SELF_FLAG"));
            friend.setFriendId(friendId);
            friend.setFavoriteType(favoriteType);
            friend.setBanListType(banListType);
            friend.setFriendName(friendName);
            friend.setPhoneNumber(phoneNumber);
 
            // A null or zero-length blob leaves the photo unset instead of storing an empty array.
            if (photo != null && photo.length > 0) {
                friend.setPhoto(photo);
            }
            friend.setUserVWId(userVWId);
            friend.setSelfFlag(selfFlag);
        }

        return friend;
    }

    /**
     * Runs caller-supplied SQL exactly as given and maps every returned row, so the result must
     * carry FRIEND_INFO's columns. It returns an empty list when nothing matches.
     */
    public ArrayList<DBFriendInfo> getDBFriendListBySQL(String sql) {
        ArrayList<DBFriendInfo> dbFriendInfoList = new ArrayList<DBFriendInfo>();
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        Cursor cursor = dbManager.getDataCursor(sql);

        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                DBFriendInfo friend = readDBFriend(cursor);
                if (friend != null) {
                    dbFriendInfoList.add(friend);
                }
                cursor.moveToNext();
            }
        }
        dbManager.closeCursor(cursor);

        return dbFriendInfoList;
    }

    /**
     * Lists every favourite owned by vwId, ignoring case. vwId must be non-null, because
     * toLowerCase throws here outside any catch.
     */
    public ArrayList<DBFavoriteFriendInfo> getDBFavoriteListByVWId(String vwId) {
        ArrayList<DBFavoriteFriendInfo> dbFavoriteFriendList = new ArrayList<DBFavoriteFriendInfo>();
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        String sql = "select * from FRIEND_FAVORITE_INFO where " +
                "Lower(USER_VWID) = '" +
                escapeSql(vwId.toLowerCase()) + "' " + " ";

        Cursor cursor = dbManager.getDataCursor(sql);
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                DBFavoriteFriendInfo cursorFriend = readDBFavoriteFriend(cursor);
                if (cursorFriend != null) {
                    dbFavoriteFriendList.add(cursorFriend);
                }
                cursor.moveToNext();
            }
        }
        dbManager.closeCursor(cursor);
        return dbFavoriteFriendList;
    }

    /**
     * Same as getDBFriendListBySQL but maps rows to favourites. isFavoriteExist uses it for its
     * existence check.
     */
    public ArrayList<DBFavoriteFriendInfo> getFavoriteFriendListBySQL(String sql) {
        ArrayList<DBFavoriteFriendInfo> dbFriendFavoriteList = new ArrayList<DBFavoriteFriendInfo>();
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        Cursor cursor = dbManager.getDataCursor(sql);

        if (cursor != null && cursor.getCount() > 0) {
            int count = cursor.getCount();
            cursor.moveToFirst();

            for (int i = 0; i < count; i++) {
                DBFavoriteFriendInfo favorite = readDBFavoriteFriend(cursor);
                if (favorite != null) {
                    dbFriendFavoriteList.add(favorite);
                }
                cursor.moveToNext();
            }

        }
        dbManager.closeCursor(cursor);

        return dbFriendFavoriteList;
    }

    /**
     * Reads only FRIEND_ID and USER_VWID from the current row. Returns null for a null or empty
     * cursor.
     */
    public DBFavoriteFriendInfo readDBFavoriteFriend(Cursor cursor) {
        DBFavoriteFriendInfo favoriteFriend = null;
        if (cursor != null && cursor.getCount() > 0) {
            favoriteFriend = new DBFavoriteFriendInfo();

            String friendId = cursor.getString(cursor
                    .getColumnIndex("FRIEND_ID"));
            String vwId = cursor.getString(cursor
                    .getColumnIndex("USER_VWID"));

            favoriteFriend.setFriendId(friendId);
            favoriteFriend.setUserVwId(vwId);
        }

        return favoriteFriend;
    }

    /**
     * True when the current user already has a favourite row for friendId. FRIEND_ID is compared
     * ignoring case, but USER_VWID must match the stored id's exact case. For example, friendId
     * "Bob" matches a stored "bob".
     */
    private boolean isFavoriteExist(String friendId) {
        String userId = AppUserManager.getInstance().getVWId();
        String sql = "select * from FRIEND_FAVORITE_INFO"
                + " where " + "Lower(FRIEND_ID"
                + ") = '" + escapeSql(friendId.toLowerCase()) + "' and "
                + "USER_VWID = '" + escapeSql(userId) + "' " + " ";

        ArrayList<DBFavoriteFriendInfo> list = getFavoriteFriendListBySQL(sql);
        boolean isExist = false;
        if (list != null && list.size() > 0) {
            isExist = true;
        }
        return isExist;
    }

    /**
     * Adds friendId as a favourite of the current user unless one already exists. It returns true
     * only when a new row was inserted and insertData reported success. An existing favourite, or
     * any exception such as a null friendId, gives false.
     */
    public boolean saveFavorite(String friendId) {
        boolean isSave = false;
        try {
            String userId = AppUserManager.getInstance().getVWId();
            SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
            boolean isExist = isFavoriteExist(friendId);
            if (!isExist) {
                DBFavoriteFriendInfo favoriteFriend = new DBFavoriteFriendInfo();
                favoriteFriend.setFriendId(friendId);
                favoriteFriend.setUserVwId(userId);
                isSave = dbManager.insertData(favoriteFriend);
            }
        } catch (Exception ex) {
            isSave = false;
        }
        return isSave;
    }

    /**
     * Same lookup as isFavoriteExist, scoped to the current user.
     */
    public boolean isFavoriteFriend(String friendId) {
        return isFavoriteExist(friendId);

    }

    /**
     * Deletes the current user's favourite row for friendId, matching as isFavoriteExist does.
     * Returns excuteSql's result, or false if building or running the statement throws.
     */
    public boolean removeFavorite(String friendId) {
        boolean isRemove = false;
        try {
            String userId = AppUserManager.getInstance().getVWId();
            SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();

            String sql = "delete from FRIEND_FAVORITE_INFO"
                    + " where " + "Lower(FRIEND_ID"
                    + ") = '" + escapeSql(friendId.toLowerCase()) + "' and "
                    + "USER_VWID = '" + escapeSql(userId) + "' " + " ";

            isRemove = dbManager.excuteSql(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isRemove;
    }

    /**
     * Stores a photo for vwId. readData loads the row whose FRIEND_ID matches vwId, ignoring case
     * and regardless of USER_VWID; its photo bytes are replaced and updateData writes it back.
     * Does nothing for an empty id or a null photo.
     */
    public void savePhoneToDB(String vwId, Bitmap photo) {

        if (!TextUtils.isEmpty(vwId) && photo != null) {
            String sql = "select * from FRIEND_INFO"
                    + " where " + "Lower(FRIEND_ID) = '"
                    + escapeSql(vwId.toLowerCase()) + "' ";

            DBFriendInfo dbMeInfo = new DBFriendInfo();
            SQLiteDatabaseManager.getInstance().readData(
                    dbMeInfo, sql);

            dbMeInfo.setPhoto(CommonUtils.bitmapToByte(photo));
            SQLiteDatabaseManager.getInstance().updateData(dbMeInfo);
        }

    }

    /**
     * Same load-and-update as savePhoneToDB, but it overwrites only the name and phone that are
     * non-empty. For example, a null userName with phone "123" changes only the phone.
     */
    public void saveMeInfoToDB(String vwId, String userName, String phoneNumber) {
        if (!TextUtils.isEmpty(vwId)) {
            String sql = "select * from FRIEND_INFO"
                    + " where " + "Lower(FRIEND_ID) = '"
                    + escapeSql(vwId.toLowerCase()) + "' ";

            DBFriendInfo dbMeInfo = new DBFriendInfo();
            SQLiteDatabaseManager.getInstance().readData(
                    dbMeInfo, sql);
            if (!TextUtils.isEmpty(userName)) {
                dbMeInfo.setFriendName(userName);
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                dbMeInfo.setPhoneNumber(phoneNumber);
            }

            SQLiteDatabaseManager.getInstance().updateData(dbMeInfo);
        }
    }

    /**
     * Returns "---" when vwId is empty; otherwise it returns whatever name readData left in the
     * object for the row matching vwId.
     */
    public String getCurrentUserName(String vwId) {
        String userName = "---";
        if (!TextUtils.isEmpty(vwId)) {
            String sql = "select * from FRIEND_INFO"
                    + " where " + "Lower(FRIEND_ID) = '"
                    + escapeSql(vwId.toLowerCase()) + "' ";

            DBFriendInfo dbMeInfo = new DBFriendInfo();
            SQLiteDatabaseManager.getInstance().readData(
                    dbMeInfo, sql);

            userName = dbMeInfo.getFriendName();
        }

        return userName;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, O'Neil becomes O''Neil; null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Holder for the lazy singleton, loaded only when getInstance first reads it.
     */
    private static class DBFriendManagerContainer {
        private static DBFriendManager dbFriendManager = new DBFriendManager();
    }
}
