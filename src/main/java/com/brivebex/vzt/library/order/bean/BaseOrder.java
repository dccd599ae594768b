/*
 * Common order fields shared by the order beans below: an id, a status code with its message, and
 * three charge-point strings that Gson fills from the keys CP_id, CPO_name and CPO_id. Derived
 * reads sit on top of these strings. The status checks compare orderStatus with fixed codes,
 * getPileNo cuts a segment from the CP id, and getCPOIndex picks a Partner constant from the CPO
 * id. The type is also Parcelable, writing and reading exactly these six strings in one fixed
 * order.
 */
package com.brivebex.vzt.library.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.brivebex.vzt.library.invoice.Partner;

public class BaseOrder implements Parcelable {
    /**
     * These three carry no SerializedName, so Gson matches them to JSON keys spelled exactly as
     * the field names.
     */
    public String orderId, orderStatus, orderStatusMsg;
    @SerializedName("CP_id")
    public String mCPId;
    @SerializedName("CPO_name")
    public String mCPOName;
    @SerializedName("CPO_id")
    public String mCPOId;

    /**
     * 充电桩编号：CP_id 长度不小于26时截取其中8位，否则原样返回
     */
    public String getPileNo() {
        if (mCPId == null) {
            return null;
        }
        // Example: for a 26-character id, substring(15, 23) returns the 8 characters at positions
        // 15 through 22; any shorter id, including an empty one, is returned whole.
        if (mCPId.length() >= 26) {
            return mCPId.substring(15, 23);
        } else {
            return mCPId;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusMsg() {
        return orderStatusMsg;
    }

    public void setOrderStatusMsg(String orderStatusMsg) {
        this.orderStatusMsg = orderStatusMsg;
    }

    public String getCPId() {
        return mCPId;
    }

    public void setCPId(String CPId) {
        mCPId = CPId;
    }

    public String getCPOName() {
        return mCPOName;
    }

    public void setCPOName(String CPOName) {
        mCPOName = CPOName;
    }

    public String getCPOId() {
        return mCPOId;
    }

    public void setCPOId(String CPOId) {
        mCPOId = CPOId;
    }

    public boolean isCharging() {
        // Comparing from the literal side keeps a null status from throwing, so a null status
        // makes isCharging, isStarting and isUnpaid all false.
        return "500".equals(getOrderStatus());
    }

    public boolean isStarting() {
        return "400".equals(getOrderStatus());
    }

    public boolean isUnpaid() {
        return "600".equals(getOrderStatus());
    }

    public String getCPOIndex() {
        // Chooses one of two Partner constants by isStarStation and returns that constant's
        // getValue() as text, so any CPO id other than the fixed one, null included, yields the
        // second constant.
        return String.valueOf((isStarStation() ? Partner.STAR_CHARGE : Partner.TGOOD).getValue());
    }

    public BaseOrder() {
    }

    /**
     * Reads must follow the same order as writeToParcel; swapping any two lines on either side
     * silently shifts values into the wrong fields.
     */
    protected BaseOrder(Parcel in) {
        orderId = in.readString();
        orderStatus = in.readString();
        orderStatusMsg = in.readString();
        mCPId = in.readString();
        mCPOName = in.readString();
        mCPOId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the six base fields are written; the subclasses shown add fields but don't override
        // this, so their extra data is not carried through a Parcel.
        dest.writeString(orderId);
        dest.writeString(orderStatus);
        dest.writeString(orderStatusMsg);
        dest.writeString(mCPId);
        dest.writeString(mCPOName);
        dest.writeString(mCPOId);
    }

    public static final Creator<BaseOrder> CREATOR = new Creator<BaseOrder>() {
        @Override
        public BaseOrder createFromParcel(Parcel in) {
            // Always builds a plain BaseOrder, even when a subclass instance was written.
            return new BaseOrder(in);
        }

        @Override
        public BaseOrder[] newArray(int size) {
            return new BaseOrder[size];
        }
    };

    public boolean isStarStation() {
        // True only when the CPO id equals this exact string; a null id gives false.
        return "313744932".equals(mCPOId);
    }

    @Override
    public String toString() {
        return "BaseOrder{" +
                "orderId='" + orderId + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderStatusMsg='" + orderStatusMsg + '\'' +
                ", mCPId='" + mCPId + '\'' +
                ", mCPOName='" + mCPOName + '\'' +
                ", mCPOId='" + mCPOId + '\'' +
                '}';
    }
}
