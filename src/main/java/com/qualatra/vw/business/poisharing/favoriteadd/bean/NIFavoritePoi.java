package com.qualatra.vw.business.poisharing.favoriteadd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.business.base.vo.NINaviPoi;

import java.util.Date;

public class NIFavoritePoi implements Parcelable {
	private NINaviPoi poi;
	private Date favTime;
	private String type;
	
	
	public NINaviPoi getPoi() {
		return poi;
	}

	public void setPoi(NINaviPoi poi) {
		this.poi = poi;
	}

	public Date getFavTime() {
		return favTime;
	}

	public void setFavTime(Date favTime) {
		this.favTime = favTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static final Parcelable.Creator<NIFavoritePoi> CREATOR = new Creator<NIFavoritePoi>() {

		@Override
		public NIFavoritePoi[] newArray(int size) {
			return new NIFavoritePoi[size];
		}

		@Override
		public NIFavoritePoi createFromParcel(Parcel source) {
			NIFavoritePoi poiBo = new NIFavoritePoi();

			// Fields are read in the exact order writeToParcel writes them: poi, then a presence
			// flag and, if set, favTime as milliseconds, then type.
			poiBo.poi = source
					.readParcelable(NINaviPoi.class.getClassLoader());
			poiBo.favTime = source.readInt() != 0 ? new Date(source.readLong()) : null;
			poiBo.type = source.readString();
			

			return poiBo;
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int which) {
		dest.writeParcelable(poi, which);
		// favTime may be null; a presence flag precedes it. It travels as milliseconds and comes
		// back as a new Date.
		dest.writeInt(favTime != null ? 1 : 0);
		if (favTime != null) {
			dest.writeLong(favTime.getTime());
		}
		dest.writeString(type);
	}
}
