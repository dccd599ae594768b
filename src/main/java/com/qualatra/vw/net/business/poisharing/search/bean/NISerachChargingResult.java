/*
 * Pairs a navigation POI with its source, a distance, an angle and a charging payment flag, and
 * copies them through an Android Parcel. writeToParcel and createFromParcel must keep the same
 * order: poi, poiSrc, distance, angle, charging_sp.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.vo.NINaviPoi;

public class NISerachChargingResult implements Parcelable {
    /**
     * Starts as an empty NINaviPoi rather than null. createFromParcel replaces it with whatever
     * the parcel held, which is null if null was written.
     */
    private NINaviPoi poi = new NINaviPoi();
    private String poiSrc;
    private String charging_sp;//充电桩payment空表示任何桩，1表示支持RFID卡充电
    
    
    
    
    

    public String getCharging_sp() {
		return charging_sp;
	}

	public void setCharging_sp(String charging_sp) {
		this.charging_sp = charging_sp;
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

    /**
     * Declared after their accessors; they hold 0.0 and 0 until set.
     */
    private double distance;
    private int angle;

    public static final Creator<NISerachChargingResult> CREATOR = new MyCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(poi, flags);
        dest.writeString(poiSrc);
        dest.writeDouble(distance);
        dest.writeInt(angle);
        dest.writeString(charging_sp);
    }

    private static final class MyCreator implements Creator<NISerachChargingResult> {

        @Override
        public NISerachChargingResult createFromParcel(Parcel source) {
            NISerachChargingResult serachResult = new NISerachChargingResult();
            // The class loader of this class resolves the nested NINaviPoi. The cast fails if the
            // parcel holds a different Parcelable type.
            serachResult.setPoi((NINaviPoi) source.readParcelable(serachResult.getClass().getClassLoader()));
            serachResult.setPoiSrc(source.readString());
            serachResult.setDistance(source.readDouble());
            serachResult.setAngle(source.readInt());
            serachResult.setCharging_sp(source.readString());
            return serachResult;
        }

        @Override
        public NISerachChargingResult[] newArray(int size) {
            return new NISerachChargingResult[size];
        }
    }
}
