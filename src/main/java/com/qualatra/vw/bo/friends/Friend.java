/*
 * Parcelable value object for one friend, with the photo held as an in-memory Bitmap;
 * DBFriendManager.saveFriendToDB copies its fields into database rows. Two friends are equal when
 * their friendIds match ignoring case, and hashCode folds case the same way, so equal friends get
 * equal hashes in sets and maps. writeToParcel and CREATOR must write and read fields in the same
 * order for a Friend to survive being passed between Android components.
 */
package com.qualatra.vw.bo.friends;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Friend implements Parcelable {

    private String friendId;
    private int favoriteType;
    private int banListType;
    private String friendName;
    private String phoneNumber;
    private Bitmap photo;
    private boolean isSelf;
    private String screenName;
    private String vwId;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public int getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(int favoriteType) {
        this.favoriteType = favoriteType;
    }

    public int getBanListType() {
        return banListType;
    }

    public void setBanListType(int banListType) {
        this.banListType = banListType;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getVwId() {
        return vwId;
    }

    public void setVwId(String vwId) {
        this.vwId = vwId;
    }

    /**
     * Compares only friendId, ignoring case. A null id on either side gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Friend) {
            String id = ((Friend) o).getFriendId();
            if (id != null && id.equalsIgnoreCase(friendId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes each char through toUpperCase and then toLowerCase, the per-character folding
     * String.equalsIgnoreCase relies on, so ids that are equal under equals get equal hashes. For
     * example, "Ab" and "aB" both give 31*97 + 98 = 3105, and a null id gives 0.
     */
    @Override
    public int hashCode() {
        int h = 0;
        if (friendId != null) {
            for (int i = 0; i < friendId.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(friendId.charAt(i)));
            }
        }
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the parcel layout, and createFromParcel must read in exactly this order.
     * isSelf is written as the string "true" or "false", not as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friendId);
        dest.writeInt(favoriteType);
        dest.writeInt(banListType);
        dest.writeString(friendName);
        dest.writeString(phoneNumber);
        dest.writeParcelable(photo, flags);
        dest.writeString(String.valueOf(isSelf));
        dest.writeString(vwId);
        dest.writeString(screenName);
    }

    public static final Creator<Friend> CREATOR = new Creator<Friend>() {

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }

        @Override
        public Friend createFromParcel(Parcel source) {
            Friend friend = new Friend();
            friend.friendId = source.readString();
            friend.favoriteType = source.readInt();
            friend.banListType = source.readInt();
            friend.friendName = source.readString();
            friend.phoneNumber = source.readString();
            // The Bitmap is restored with this class's loader; a null photo written above reads
            // back as null.
            friend.photo = source.readParcelable(friend.getClass().getClassLoader());
            // Boolean.parseBoolean turns anything other than "true" (ignoring case), including
            // null, into false.
            friend.isSelf = Boolean.parseBoolean(source.readString());
            friend.vwId = source.readString();
            friend.screenName = source.readString();
            return friend;
        }

    };

}
