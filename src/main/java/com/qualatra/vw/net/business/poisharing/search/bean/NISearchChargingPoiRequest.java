/*
 * Charging-station search request for an XML-based call that keeps its parameters as its own
 * fields rather than in a data object, and that can be sent in a Parcel. The Parcel constructor
 * and writeToParcel must handle the six fields in the same order, since Parcel values carry no
 * names.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;

public class NISearchChargingPoiRequest extends NIXmlBaseRequest implements Parcelable {
	private int cs_sp = 0;// 充电站请求标识
	private String keyword;// 搜索关键字
	private String area;// 模糊请求搜索城市名
	private int start = 1;// 数据开始索引
	private int pagecap = 1;// 每页显示最大记录数
	private int radius = 10000;


	public static final Creator<NISearchChargingPoiRequest> CREATOR = new Creator<NISearchChargingPoiRequest>() {

        @Override
        public NISearchChargingPoiRequest createFromParcel(Parcel in) {
            return new NISearchChargingPoiRequest(in);
        }

        @Override
        public NISearchChargingPoiRequest[] newArray(int size) {
            return new NISearchChargingPoiRequest[size];
        }
    };
	
	/**
	 * The no-argument constructor keeps the field defaults.
	 */
	public NISearchChargingPoiRequest(){
		
	}

	/**
	 * Reads cs_sp, keyword, area, start, pagecap and radius in the order writeToParcel writes
	 * them; a new field must go at the same position in both.
	 */
	public NISearchChargingPoiRequest(Parcel in){
	    cs_sp = in.readInt();
	    keyword = in.readString();
	    area = in.readString();
	    start = in.readInt();
	    pagecap = in.readInt();
	    radius = in.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings may be null, because writeString and readString carry null through.
		dest.writeInt(cs_sp);
		dest.writeString(keyword);
		dest.writeString(area);
		dest.writeInt(start);
		dest.writeInt(pagecap);
		dest.writeInt(radius);
		
	}

	@Override
	public int describeContents() {
		return 0;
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
	
}
