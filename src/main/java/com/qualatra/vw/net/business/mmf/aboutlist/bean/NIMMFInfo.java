/*
 * Holds one MMH/MMF record and moves it between the server's JSON, Java fields and an Android
 * Parcel. fillOpenUIPData copies values from one server entry. Most keys only overwrite a field
 * when they are present, but createTime and responseState are read every time. writeToParcel and
 * the private Parcel constructor must keep the same field order, and CREATOR uses that constructor
 * to rebuild copies passed between Android components. readFlag starts as "1" on a new object, so
 * it only changes when the server sends it or a parcel carries another value.
 */
package com.qualatra.vw.net.business.mmf.aboutlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.vo.NIBaseInfo;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.core.common.NILog;

import java.util.Date;

import org.json.JSONException;

/**
 * MMH/MMF对象数据Vo
 *
 */
public class NIMMFInfo extends NIBaseInfo implements Parcelable {

    /**
     * Log tag for the JSON errors that fillOpenUIPData catches and logs.
     */
    private static final String TAG = NIMMFInfo.class.getSimpleName();

    private String mmfId;
    private String type;
    private String title;
    private String requestUserId;
    private String requestUserName;
    private String receiveUserId;
    private String receiveUserName;
    private Date createTime;
    private String responseState;
    /**
     * Primitive long, so it stays 0 when the server omits "lifeTime".
     */
    private long lifeTime;
    private NINaviPoi poi;
    private String requestDesc;
    private String responseDesc;
    private String expireFlag;
    /**
     * Defaults to "1". The Parcel constructor replaces it with whatever was written, which can be
     * null.
     */
    private String readFlag = "1";
    private Date meetUpTime;
    private Date responseTime;

    /**
     * Used by the list protocol handler to make an empty record before calling fillOpenUIPData.
     */
    public NIMMFInfo() {
        super();
        readFlag = "1";
    }

    /**
     * 按writeToParcel的写入顺序从Parcel中恢复
     *
     * @param source Parcel
     */
    private NIMMFInfo(Parcel source) {
        // Reads must match writeToParcel exactly in order and type. Moving or adding one read
        // without the matching write shifts every later field, for example putting the lifeTime
        // long where a String is expected.
        mmfId = source.readString();
        type = source.readString();
        title = source.readString();
        requestUserId = source.readString();
        requestUserName = source.readString();
        receiveUserId = source.readString();
        receiveUserName = source.readString();
        // readSerializable gives back null when null was written, so absent dates round-trip as
        // null.
        createTime = (Date) source.readSerializable();
        lifeTime = source.readLong();
        responseState = source.readString();
        // The class loader is passed so the nested NINaviPoi can be found when it is unmarshalled.
        poi = source.readParcelable(getClass().getClassLoader());
        requestDesc = source.readString();
        responseDesc = source.readString();
        expireFlag = source.readString();
        readFlag = source.readString();
        meetUpTime = (Date) source.readSerializable();
        responseTime = (Date) source.readSerializable();
    }

    /**
     * 获取MMH、MMF唯一标识号
     *
     * @return uuid
     */
    public String getMmfId() {
        return mmfId;
    }

    /**
     * 设置MMH、MMF唯一标识号
     *
     * @param mmfId uuid
     */
    public void setMmfId(String mmfId) {
        this.mmfId = mmfId;
    }

    /**
     * 获取MMH、MMF请求类型 0：MMH请求 1：MMF请求
     *
     * @return MMH/MMF类型
     */
    public String getType() {
        return type;
    }

    /**
     * 设置MMH、MMF请求类型
     *
     * @param type 0：MMH请求 1：MMF请求
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取MMH、MMF请求人id
     *
     * @return 请求人id
     */
    public String getRequestUserId() {
        return requestUserId;
    }

    /**
     * 设置MMH、MMF请求人id
     *
     * @param requestUserId 请求人id
     */
    public void setRequestUserId(String requestUserId) {
        this.requestUserId = requestUserId;
    }

    /**
     * 获取MMH、MMF接受人id
     *
     * @return 接受人id
     */
    public String getReceiveUserId() {
        return receiveUserId;
    }

    /**
     * 获取请求人名字
     *
     * @return 请求人名字
     */
    public String getRequestUserName() {
        return requestUserName;
    }

    /**
     * 设置请求人名字
     *
     * @param requestUserName 请求人名字
     */
    public void setRequestUserName(String requestUserName) {
        this.requestUserName = requestUserName;
    }

    /**
     * 设置MMH、MMF接受人id
     *
     * @param receiveUserId 接受人id
     */
    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    /**
     * 获取接受人名字
     *
     * @return 接受人名字
     */
    public String getReceiveUserName() {
        return receiveUserName;
    }

    /**
     * 设置接受人名字
     *
     * @param receiveUserName 接受人名字
     */
    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    /**
     * 获取MMH、MMF创建时间
     *
     * @return MMH、MMF创建时间
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * 设置MMH、MMF创建时间
     *
     * @param createTime MMH、MMF创建时间
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * 获取MMH、MMF
     * 响应状态:0-未处理, 1-接受2-拒绝, 3-忽略
     *
     * @return MMH、MMF
     * 响应状态
     */
    public String getResponseState() {
        return responseState;
    }

    /**
     * 设置MMH、MMF响应状态
     *
     * @param responseState 0-未处理, 1-接受2-拒绝, 3-忽略
     */
    public void setResponseState(String responseState) {
        this.responseState = responseState;
    }

    /**
     * 获取MMH、MMF请求有效时间
     *
     * @return MMH、MMF
     * 请求有效时间
     */
    public long getLifeTime() {
        return lifeTime;
    }

    /**
     * 设置MMH、MMF请求有效时间
     *
     * @param lifeTime 请求有效时间
     */
    public void setLifeTime(long lifeTime) {
        this.lifeTime = lifeTime;
    }

    /**
     * 获取POI目的地信息
     *
     * @return POI目的地信息
     */
    public NINaviPoi getPoi() {
        return poi;
    }

    /**
     * 设置POI目的地信息
     *
     * @param poi POI目的地信息
     */
    public void setPoi(NINaviPoi poi) {
        this.poi = poi;
    }

    /**
     * 获取响应描述
     *
     * @return 响应描述
     */
    public String getResponseDesc() {
        return responseDesc;
    }

    /**
     * 设置响应描述
     *
     * @param responseDesc 响应描述
     */
    public void setResponseDesc(String responseDesc) {
        this.responseDesc = responseDesc;
    }

    /**
     * 获取请求描述
     *
     * @return 请求描述
     */
    public String getRequestDesc() {
        return requestDesc;
    }

    /**
     * 设置请求描述
     *
     * @param requestDesc 请求描述
     */
    public void setRequestDesc(String requestDesc) {
        this.requestDesc = requestDesc;
    }

    /**
     * 获取过期标识
     *
     * @return 过期标识
     */
    public String getExpireFlag() {
        return expireFlag;
    }

    /**
     * 设置过期标识
     *
     * @param expireFlag 过期标识
     */
    public void setExpireFlag(String expireFlag) {
        this.expireFlag = expireFlag;
    }

    /**
     * 获取MMH、MMF标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置MMH、MMF标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取已读未读标记
     *
     * @return 已读未读标记
     */
    public String getReadFlag() {
        return readFlag;
    }

    /**
     * 设置已读未读标记
     *
     * @param readFlag 已读未读标记
     */
    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    /**
     * 获取预计见面时间
     *
     * @return 预计见面时间
     */
    public Date getMeetUpTime() {
        return meetUpTime;
    }

    /**
     * 设置预计见面时间
     *
     * @param meetUpTime 预计见面时间
     */
    public void setMeetUpTime(Date meetUpTime) {
        this.meetUpTime = meetUpTime;
    }

    /**
     * 获取响应时间
     *
     * @return 响应时间
     */
    public Date getResponseTime() {
        return responseTime;
    }

    /**
     * 设置响应时间
     *
     * @param responseTime 响应时间
     */
    public void setResponseTime(Date responseTime) {
        this.responseTime = responseTime;
    }

    /**
     * 从服务器返回的数据中填充字段
     *
     * @param openUIPData 单条MMH/MMF数据
     */
    public void fillOpenUIPData(NIOpenUIPData openUIPData) {
        try {
            // Both key spellings are accepted. If an entry has both, the "mmfId" check runs second
            // and its value wins.
            if (openUIPData.has("MMFId")) {
                this.mmfId = openUIPData.getString("MMFId");
            }
            if (openUIPData.has("mmfId")) {
                this.mmfId = openUIPData.getString("mmfId");
            }

            if (openUIPData.has("type")) {
                this.type = openUIPData.getString("type");
            }
            if (openUIPData.has("title")) {
                // Text meant for display (title, names, descriptions) is read with getBstr, while
                // ids, flags and type use getString. New fields should follow the same split.
                this.title = openUIPData.getBstr("title");
            }
            if (openUIPData.has("requestUserId")) {
                this.requestUserId = openUIPData.getString("requestUserId");
            }
            if (openUIPData.has("requestUserName")) {
                this.requestUserName = openUIPData.getBstr("requestUserName");
            }
            if (openUIPData.has("receiveUserId")) {
                this.receiveUserId = openUIPData.getString("receiveUserId");
            }
            if (openUIPData.has("receiveUserName")) {
                this.receiveUserName = openUIPData.getBstr("receiveUserName");
            }
            // Unlike the other keys, createTime and responseState are read without a has() check.
            // An absent key is handled by whatever getTime and getString do for it, and a
            // JSONException here skips every later field.
            this.createTime = openUIPData.getTime("createTime");
            if (openUIPData.has("lifeTime")) {
                this.lifeTime = openUIPData.getLong("lifeTime");
            }
            this.responseState = openUIPData.getString("responseState");

            if (openUIPData.has("poi")) {
                // Each fill creates a new NINaviPoi, replacing any earlier one instead of merging
                // into it.
                NIOpenUIPData poi = openUIPData.getObject("poi");
                this.poi = new NINaviPoi();
                this.poi.fillOpenUIPData(poi);
            }

            if (openUIPData.has("requestDesc")) {
                this.requestDesc = openUIPData.getBstr("requestDesc");
            }

            if (openUIPData.has("responseDesc")) {
                this.responseDesc = openUIPData.getBstr("responseDesc");
            }

            if (openUIPData.has("expireFlag")) {
                this.expireFlag = openUIPData.getString("expireFlag");
            }
            if (openUIPData.has("readFlag")) {
                this.readFlag = openUIPData.getString("readFlag");
            }
            if (openUIPData.has("meetUpTime")) {
                this.meetUpTime = openUIPData.getTime("meetUpTime");
            }
            if (openUIPData.has("responseTime")) {
                this.responseTime = openUIPData.getTime("responseTime");
            }
        } catch (JSONException e) {
            // The exception is logged and swallowed, so the caller gets a partly filled object.
            // Fields assigned before the failing key keep their new values and later ones keep
            // their old values. For example, a failure on "lifeTime" leaves mmfId through
            // createTime set and responseState onward unchanged.
            NILog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        // 0 means the parcel contents hold no file descriptors.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract the private Parcel constructor reads back. Keep the two
        // lists in step.
        dest.writeString(mmfId);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(requestUserId);
        dest.writeString(requestUserName);
        dest.writeString(receiveUserId);
        dest.writeString(receiveUserName);
        // Dates go through writeSerializable, which accepts null, matching the casts in the
        // constructor.
        dest.writeSerializable(createTime);
        dest.writeLong(lifeTime);
        dest.writeString(responseState);
        // writeParcelable records the class along with the data, so a null poi is read back as
        // null.
        dest.writeParcelable(poi, flags);
        dest.writeString(requestDesc);
        dest.writeString(responseDesc);
        dest.writeString(expireFlag);
        dest.writeString(readFlag);
        dest.writeSerializable(meetUpTime);
        dest.writeSerializable(responseTime);
    }

    /**
     * 内部类 自定义Creator
     */
    public static final Parcelable.Creator<NIMMFInfo> CREATOR = new MyCreator();

    /**
     * Android finds CREATOR by name to unmarshal NIMMFInfo, including inside lists and arrays.
     */
    private static final class MyCreator implements Creator<NIMMFInfo> {

        @Override
        public NIMMFInfo[] newArray(int size) {
            // Returns an array of the requested size, with every slot null until filled.
            return new NIMMFInfo[size];
        }

        @Override
        public NIMMFInfo createFromParcel(Parcel source) {
            // Delegates to the private constructor, which reads fields in writeToParcel order.
            return new NIMMFInfo(source);
        }
    }

}
