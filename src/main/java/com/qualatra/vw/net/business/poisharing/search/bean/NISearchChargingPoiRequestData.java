/*
 * Parcelable data object for the JSON charging-station search, holding the same six parameters as
 * NISearchChargingPoiRequest. Parceling writes area, keyword, cs_sp, radius, start and pagecap,
 * and CREATOR reads them back in that same order through the setters. This order differs from
 * NISearchChargingPoiRequest's, so the two parcel layouts are not interchangeable.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NISearchChargingPoiRequestData extends NIJsonBaseRequestData implements Parcelable {
	private int cs_sp = 0;// 充电站请求标识
	private String keyword;// 搜索关键字
	private String area;// 模糊请求搜索城市名
	private int start = 1;// 数据开始索引
	private int pagecap = 1;// 每页显示最大记录数
	private int radius = 10000;

	
    /**
     * Parcelable.Creator
     */
    public static final Creator<NISearchChargingPoiRequestData> CREATOR = new Creator<NISearchChargingPoiRequestData>() {
        @Override
        public NISearchChargingPoiRequestData createFromParcel(Parcel in) {
        	// The Parcel constructor consumes nothing, which leaves the stream at the first value
        	// for the setter calls below.
        	NISearchChargingPoiRequestData data = new NISearchChargingPoiRequestData(in);
        	data.setArea(in.readString());
        	data.setKeyword(in.readString());
        	data.setCs_sp(in.readInt());
        	data.setRadius(in.readInt());
        	data.setStart(in.readInt());
        	data.setPagecap(in.readInt());
            return data;
        }

        @Override
        public NISearchChargingPoiRequestData[] newArray(int size) {
            return new NISearchChargingPoiRequestData[size];
        }
    };
    
	protected NISearchChargingPoiRequestData(Parcel in) {
	
	}
	
	/**
	 * Keeps the field defaults: cs_sp 0, start 1, pagecap 1, radius 10000.
	 */
	public NISearchChargingPoiRequestData() {

	}
	
	public int getCs_sp() {
		return cs_sp;
	}

	public void setCs_sp(int cs_sp) {
		this.cs_sp = cs_sp;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getPagecap() {
		return pagecap;
	}

	public void setPagecap(int pagecap) {
		this.pagecap = pagecap;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	/**
	 * Returns the same CREATOR instance as the static field.
	 */
	public static Creator<NISearchChargingPoiRequestData> getCREATOR() {
		return CREATOR;
	}
		
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * parcelable内容对象需要自己保存才可以
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match CREATOR's reads: area and keyword as strings, then cs_sp,
		// radius, start and pagecap as ints.
		dest.writeString(area);
		dest.writeString(keyword);
		dest.writeInt(cs_sp);
		dest.writeInt(radius);
		dest.writeInt(start);
		dest.writeInt(pagecap);
	}
}
