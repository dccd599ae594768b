/*
 * Holds one friend or contact entry for the UI and for passing between Android components as a
 * Parcelable. Identity is the friend id compared ignoring case, used by equals and hashCode alike,
 * so lists and hash sets treat ab and AB as one entry. Only the first nine fields travel through a
 * Parcel. The contact, sort, letter, checked and load fields start at their defaults after
 * unparceling.
 */
package de.tellero.carnet.oldapp.mmf.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class FriendInfo implements Parcelable {
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
	 * shifts every later value.
	 */
	public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {

		@Override
		public FriendInfo createFromParcel(Parcel in) {
			FriendInfo info = new FriendInfo();
			info.friendId = in.readString();
			info.favoriteType = in.readInt();
			info.banListType = in.readInt();
			info.friendName = in.readString();
			info.phoneNumber = in.readString();
			info.photo = in.readParcelable(info.getClass().getClassLoader());
			// isSelf travels as the text true or false, and Boolean.parseBoolean turns anything
			// else, including null, into false.
			info.isSelf = Boolean.parseBoolean(in.readString());
			info.vwId=in.readString();
			info.screenName=in.readString();
			return info;
		}

		@Override
		public FriendInfo[] newArray(int size) {
			return new FriendInfo[size];
		}
	};

	private String friendId;
	private int favoriteType;
	private int banListType;
	private String friendName;
	private String phoneNumber;
	private Bitmap photo;
	private boolean isSelf;
	private String screenName;
	private String vwId;
	
	//contact information.
	private String contactId;
	
	private String sortKeyPrimary;//sort key
    
	private String fristLetter;
	
	private boolean checked;
	
	private boolean isLoad;
	
	public FriendInfo() {
		
	}
	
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

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getSortKeyPrimary() {
		return sortKeyPrimary;
	}

	public void setSortKeyPrimary(String sortKeyPrimary) {
		this.sortKeyPrimary = sortKeyPrimary;
	}

	public String getFristLetter() {
		return fristLetter;
	}

	public void setFristLetter(String fristLetter) {
		this.fristLetter = fristLetter;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		// Returns false whenever the other object's friendId is null, whatever this one holds.
		if (object != null && object instanceof FriendInfo) {
			String friendId = ((FriendInfo) object).getFriendId();
			if (friendId != null && friendId.equalsIgnoreCase(this.friendId)) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Case-insensitive on friendId, matching equals().
		int hash = 0;
		if (friendId != null) {
			for (int i = 0; i < friendId.length(); i++) {
				// Upper-casing and then lower-casing each char mirrors the per-char rule that
				// equalsIgnoreCase uses. For Ab the hash is 31*97+98 = 3105, the same as for ab or
				// AB.
				hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(friendId.charAt(i)));
			}
		}
		return hash;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(friendId);
		dest.writeInt(favoriteType);
		dest.writeInt(banListType);
		dest.writeString(friendName);
		dest.writeString(phoneNumber);
		// A null photo is written as null and read back as null by readParcelable.
		dest.writeParcelable(photo, flags);
		// Written as a string to pair with parseBoolean in CREATOR.
		dest.writeString(String.valueOf(isSelf));
		dest.writeString(vwId);
		dest.writeString(screenName);
	}
}
