/*
 * Carries a search over community POIs and copies it through a Parcel. It holds category, area, a
 * map rectangle, current position, a list of user ids, sort settings, page and size. writeToParcel
 * and MyCreator move the fields in one fixed order, from category to size, and that order must
 * stay identical in both methods.
 */
package com.qualatra.vw.business.poisharing.searchcommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

import java.util.ArrayList;
import java.util.List;

public class NISearchCommunityPoiRequestData extends NIJsonBaseRequestData implements Parcelable {
	
	private String category;
	
	private String area;
	
	private String leftLowerLat;
	
	private String leftLowerLon;
	
	private String rightUpperLon;
	
	private String rightUpperLat;
	
	private String currentPos;
	
	private List<String> fUserIdList;
	
	/**
	 * sorttype and orderby default to 0, while page and size default to -1; a request built
	 * without setters sends 0 for both sort values and -1 for both paging values.
	 */
	private int sorttype;
	
	private int page = -1;
	
	private int orderby;
	
	private int size = -1;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
	
	public String getLeftLowerLon() {
		return leftLowerLon;
	}

	public void setLeftLowerLon(String leftLowerLon) {
		this.leftLowerLon = leftLowerLon;
	}

	public String getLeftLowerLat() {
		return leftLowerLat;
	}

	public void setLeftLowerLat(String leftLowerLat) {
		this.leftLowerLat = leftLowerLat;
	}

	public String getRightUpperLon() {
		return rightUpperLon;
	}

	public void setRightUpperLon(String rightUpperLon) {
		this.rightUpperLon = rightUpperLon;
	}

	public String getRightUpperLat() {
		return rightUpperLat;
	}

	public void setRightUpperLat(String rightUpperLat) {
		this.rightUpperLat = rightUpperLat;
	}
	
	public String getCurrentPos() {
		return currentPos;
	}

	public void setCurrentPos(String currentPos) {
		this.currentPos = currentPos;
	}

	public List<String> getfUserIdList() {
		return fUserIdList;
	}

	public void setfUserIdList(List<String> fUserIdList) {
		this.fUserIdList = fUserIdList;
	}

	public int getSorttype() {
		return sorttype;
	}

	public void setSorttype(int sorttype) {
		this.sorttype = sorttype;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getOrderby() {
		return orderby;
	}

	public void setOrderby(int orderby) {
		this.orderby = orderby;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
	
	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(category);
    	dest.writeString(area);
		// The lower-left corner is written longitude first, the reverse of its field declarations;
		// the reads follow the same longitude-first order.
		dest.writeString(leftLowerLon);
		dest.writeString(leftLowerLat);
		dest.writeString(rightUpperLon);
		dest.writeString(rightUpperLat);
		dest.writeString(currentPos);
        // The user ids are written as a count followed by each string.
        dest.writeStringList(fUserIdList);
        dest.writeInt(sorttype);
        // orderby goes before page here even though page is declared earlier; the reads mirror
        // this order.
        dest.writeInt(orderby);	
        dest.writeInt(page);
        dest.writeInt(size);	
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the type from a Parcel.
     */
    public static final Parcelable.Creator<NISearchCommunityPoiRequestData> CREATOR = new MyCreator();

    private static final class MyCreator implements Creator<NISearchCommunityPoiRequestData> {

        @Override
        public NISearchCommunityPoiRequestData createFromParcel(Parcel in) {

        	NISearchCommunityPoiRequestData data = new NISearchCommunityPoiRequestData();
        	data.setCategory(in.readString());
        	data.setArea(in.readString());
       		data.setLeftLowerLon(in.readString());
			data.setLeftLowerLat(in.readString());
			data.setRightUpperLon(in.readString());
			data.setRightUpperLat(in.readString());
			data.setCurrentPos(in.readString());
            // An empty list is installed first and then filled in place by readStringList, so
            // after reading getfUserIdList never returns null.
            data.setfUserIdList(new ArrayList<String>());
            in.readStringList(data.getfUserIdList());
            data.setSorttype(in.readInt());
            data.setOrderby(in.readInt());
            data.setPage(in.readInt());
            // size is the last value read; any new field must be written after size and read after
            // this line.
            data.setSize(in.readInt());
            
            return data;
        }

        @Override
        public NISearchCommunityPoiRequestData[] newArray(int size) {
            return new NISearchCommunityPoiRequestData[size];
        }
    }

}
