/*
 * Holds the parameters of a POI search request and copies them field by field through an Android
 * Parcel. Callers fill it through setters with the vehicle position and city, a map window given
 * by its lower-left and upper-right corners, a radius, a keyword and category, sort and paging
 * values, and a list of sort conditions. A Parcel holds no field names, so writeToParcel and
 * MyCreator.createFromParcel must handle the same fields in the same order. A rebuilt copy always
 * gets a non-null sort list.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.net.business.base.vo.NISortCondition;

import java.util.ArrayList;
import java.util.List;

public class NISearchPoiRequestData extends NIJsonBaseRequestData implements Parcelable {
    public static final int AREA_CIRCLE = 1;
    public static final int AREA_RECT = 2;

    private String lon;//自车位置经度
    private String lat;//自车位置纬度
    private String city;//城市名

    private String leftLowerLon;//可视窗口左下角经度
    private String leftLowerLat;//可视窗口左下角纬度
    private String rightUpperLon;//可视窗口右上角经度
    private String rightUpperLat;//可视窗口右上角纬度
    private String currentPos;//当前位置

    private int radius;//周边搜索半径

    private String keyword;//查询字符串
    private String category;//检索类型

    /**
     * These stay -1 until a setter runs, and a parcel round trip carries the -1 values across
     * unchanged.
     */
    private int sorttype = -1;//-1为不排序
    private int orderby = -1;//-1为不排序
    private int page = -1;//页码-1为不分页
    private int pageSize = -1;//页大小-1为不分页
    private int navPageSize = -1;//页大小-1为不分页
    private int vwPageSize = -1;//页大小-1为不分页

    /**
     * Null until set. After createFromParcel it is never null, because a null list is rebuilt as
     * an empty ArrayList.
     */
    private List<NISortCondition> sortList;
    /**
     * Starts at 0 and is written last in the parcel, after the sort list.
     */
    private int cs_sp = 0;

    public int getCs_sp() {
        return cs_sp;
    }

    public void setCs_sp(int cs_sp) {
        this.cs_sp = cs_sp;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRightUpperLon() {
        return rightUpperLon;
    }

    public void setRightUpperLon(String rightUpperLon) {
        this.rightUpperLon = rightUpperLon;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getRightUpperLat() {
        return rightUpperLat;
    }

    public void setRightUpperLat(String rightUpperLat) {
        this.rightUpperLat = rightUpperLat;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getSorttype() {
        return sorttype;
    }

    public void setSorttype(int sorttype) {
        this.sorttype = sorttype;
    }

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(String currentPos) {
        this.currentPos = currentPos;
    }


    public int getNavPageSize() {
        return navPageSize;
    }

    public void setNavPageSize(int navPageSize) {
        this.navPageSize = navPageSize;
    }


    public int getVwPageSize() {
        return vwPageSize;
    }

    public void setVwPageSize(int vwPageSize) {
        this.vwPageSize = vwPageSize;
    }

    public List<NISortCondition> getSortList() {
        return sortList;
    }

    public void setSortList(List<NISortCondition> sortList) {
        this.sortList = sortList;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a Parcel,
     * so renaming or removing it breaks unparcelling.
     */
    public static final Creator<NISearchPoiRequestData> CREATOR = new MyCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(lon);
        dest.writeString(lat);
        dest.writeString(leftLowerLon);
        dest.writeString(leftLowerLat);
        dest.writeString(rightUpperLon);
        dest.writeString(rightUpperLat);
        dest.writeInt(radius);
        dest.writeString(keyword);
        dest.writeString(category);
        dest.writeInt(sorttype);
        dest.writeInt(orderby);
        dest.writeInt(page);
        dest.writeInt(pageSize);
        dest.writeInt(navPageSize);
        dest.writeInt(vwPageSize);
        dest.writeString(currentPos);
        dest.writeList(sortList);
        dest.writeInt(cs_sp);
    }

    private static final class MyCreator implements Creator<NISearchPoiRequestData> {

        @Override
        public NISearchPoiRequestData createFromParcel(Parcel source) {
            // Starts from the default constructor, so the -1 and 0 defaults apply first and each
            // setter then overwrites them with the parcelled value.
            NISearchPoiRequestData data = new NISearchPoiRequestData();
            data.setCity(source.readString());
            data.setLon(source.readString());
            data.setLat(source.readString());
            data.setLeftLowerLon(source.readString());
            data.setLeftLowerLat(source.readString());
            data.setRightUpperLon(source.readString());
            data.setRightUpperLat(source.readString());
            data.setRadius(source.readInt());
            data.setKeyword(source.readString());
            data.setCategory(source.readString());
            data.setSorttype(source.readInt());
            data.setOrderby(source.readInt());
            data.setPage(source.readInt());
            data.setPageSize(source.readInt());
            data.setNavPageSize(source.readInt());
            data.setVwPageSize(source.readInt());
            data.setCurrentPos(source.readString());
            // readList fills the list it is given, so a fresh ArrayList is passed in. The class
            // loader of this class resolves the NISortCondition items that writeList stored.
            List<NISortCondition> tempSortList = new ArrayList<NISortCondition>();
            source.readList(tempSortList, data.getClass().getClassLoader());
            data.setSortList(tempSortList);
            // Read last because cs_sp was written last.
            data.setCs_sp(source.readInt());

            return data;
        }

        @Override
        public NISearchPoiRequestData[] newArray(int size) {
            return new NISearchPoiRequestData[size];
        }
    }
}
