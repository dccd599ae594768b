/*
 * Holds one POI search hit (the POI, its source, distance, angle and type text) and copies it
 * through a Parcel. writeToParcel writes poi, poiSrc, distance, angle and poi_type in that order,
 * and MyCreator reads them in the same order, so a change to one needs the same change in the
 * other.
 */
package com.qualatra.vw.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.business.base.vo.NINaviPoi;

public class NISerachResult implements Parcelable{

	private String poi_type="";

	/**
	 * poi starts as an empty NINaviPoi and poi_type as "", so a freshly built result returns
	 * neither as null until a setter or a Parcel replaces them.
	 */
	private NINaviPoi poi=new NINaviPoi();
	private String poiSrc;

	private double distance;

	private int angle;

	public String getPoi_type() {
		return poi_type;
	}

	public void setPoi_type(String poi_type) {
		this.poi_type = poi_type;
	}

	public NINaviPoi getPoi() {
		return poi;
	}

	public void setPoi(NINaviPoi poi) {
		this.poi = poi;
	}

	public String getPoiSrc() {
		return poiSrc;
	}

	public void setPoiSrc(String poiSrc) {
		this.poiSrc = poiSrc;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public static final Creator<NISerachResult> CREATOR = new MyCreator();
	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The POI is written together with its class name and restored by readParcelable using
		// this class's class loader.
		dest.writeParcelable(poi, flags);
		dest.writeString(poiSrc);
		dest.writeDouble(distance);
		dest.writeInt(angle);
		dest.writeString(poi_type);

	}

	private static final  class MyCreator implements Creator<NISerachResult>{
		@Override
		public NISerachResult[] newArray(int size) {
			return new NISerachResult[size];
		}
		@Override
		public NISerachResult createFromParcel(Parcel source) {
			NISerachResult serachResult=new NISerachResult();
			serachResult.setPoi(source.<NINaviPoi>readParcelable(serachResult.getClass().getClassLoader()));
			serachResult.setPoiSrc(source.readString());
			serachResult.setDistance(source.readDouble());
			serachResult.setAngle(source.readInt());
			serachResult.setPoi_type(source.readString());
			return serachResult;
		}

	}
}
