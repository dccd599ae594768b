/*
 * Holds the parameters of a charging station search and copies them through an Android Parcel;
 * every field is a string except the is_refresh flag. The parameters are a position, an area code,
 * a scope, an operator, a map window given by its top-left and bottom-right corners, and a page
 * and limit, all set and read through plain accessors. The Parcel holds no field names, so
 * writeToParcel and createFromParcel must keep one order: eleven strings, then a one-element
 * boolean array.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NISearchXingxingChargingPoiRequestData extends NIJsonBaseRequestData implements Parcelable {

    private String longitude;
    private String latitude;
    private String area_code;
    private String scope;
    private String operator_id;
    private String topleftlon;
    private String topleftlat;
    private String bottomrightlon;
    private String bottomrightlat;
    private String page;
    private String limit;
    /**
     * Boxed and true by default. It is unboxed when written, so setting it to null makes
     * writeToParcel throw NullPointerException.
     */
    private Boolean is_refresh=true;
    



    public Boolean getIs_refresh() {
		return is_refresh;
	}


	public void setIs_refresh(Boolean is_refresh) {
		this.is_refresh = is_refresh;
	}


	/**
	 * Static accessor that returns the same CREATOR instance Android uses to unparcel this type.
	 */
	public static Creator<NISearchXingxingChargingPoiRequestData> getCREATOR() {
        return CREATOR;
    }


    public String getLongitude() {
        return longitude;
    }


    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public String getLatitude() {
        return latitude;
    }


    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public String getAreaCode() {
        return area_code;
    }


    /**
     * Stores into area_code, even though the parameter name differs from the field name.
     */
    public void setAreaCode(String areaCode) {
        area_code = areaCode;
    }


    public String getScope() {
        return scope;
    }


    public void setScope(String scope) {
        this.scope = scope;
    }


    
    public String getOperator_id() {
		return operator_id;
	}


	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}


	public String getTopleftlon() {
		return topleftlon;
	}


	public void setTopleftlon(String topleftlon) {
		this.topleftlon = topleftlon;
	}


	public String getTopleftlat() {
		return topleftlat;
	}


	public void setTopleftlat(String topleftlat) {
		this.topleftlat = topleftlat;
	}


	public String getBottomrightlon() {
		return bottomrightlon;
	}


	public void setBottomrightlon(String bottomrightlon) {
		this.bottomrightlon = bottomrightlon;
	}


	public String getBottomrightlat() {
		return bottomrightlat;
	}


	public void setBottomrightlat(String bottomrightlat) {
		this.bottomrightlat = bottomrightlat;
	}


	public String getPage() {
		return page;
	}


	public void setPage(String page) {
		this.page = page;
	}


	public String getLimit() {
		return limit;
	}


	public void setLimit(String limit) {
		this.limit = limit;
	}


	public static final Creator<NISearchXingxingChargingPoiRequestData> CREATOR = new MyCreator();
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(area_code);
        dest.writeString(scope);
        dest.writeString(operator_id);
        dest.writeString(topleftlon);
        dest.writeString(topleftlat);
        dest.writeString(bottomrightlon);
        dest.writeString(bottomrightlat);
        dest.writeString(page);
        dest.writeString(limit);
        
        // The flag travels as a one-element boolean array written after limit. The reader must
        // pass an array of length 1, because readBooleanArray fails when the lengths do not match.
        boolean[] booleenarray = {this.is_refresh};
        dest.writeBooleanArray(booleenarray);
        
    }
    

    private static final class MyCreator implements Creator<NISearchXingxingChargingPoiRequestData> {

        @Override
        public NISearchXingxingChargingPoiRequestData createFromParcel(Parcel source) {
            // Reads the eleven strings in the order writeToParcel wrote them: longitude, latitude,
            // area code, scope, operator, the four window corner values, page and limit.
            NISearchXingxingChargingPoiRequestData data = new NISearchXingxingChargingPoiRequestData();
            data.setLongitude(source.readString());
         	data.setLatitude(source.readString());
         	data.setAreaCode(source.readString());
         	data.setScope(source.readString());
         	data.setOperator_id(source.readString());
         	data.setTopleftlon(source.readString());
         	data.setTopleftlat(source.readString());
         	data.setBottomrightlon(source.readString());
         	data.setBottomrightlat(source.readString());
         	data.setPage(source.readString());
         	data.setLimit(source.readString());
         	boolean[] booleenarray = new boolean[1];
         	source.readBooleanArray(booleenarray);
         	// The value read is boxed back, so a round trip always yields a non-null is_refresh.
         	data.setIs_refresh(booleenarray[0]);
            
            return data;
        }

        @Override
        public NISearchXingxingChargingPoiRequestData[] newArray(int size) {
            return new NISearchXingxingChargingPoiRequestData[size];
        }
    }

}
