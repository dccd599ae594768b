/*
 * Record of one order: the base order plus station, vehicle and money figures, a stop reason and a
 * phone number. Most fields are stored and returned as is, but three getters reshape data on the
 * way out. getTotalPower pads or truncates to two decimals. getTotalAmount rescales through
 * BigDecimal and falls back to the raw text on failure. getDuration turns the start and end times
 * into an hh:mm:ss span.
 */
package com.brivebex.vzt.library.order.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class OrderDetail extends BaseOrder {

    /**
     * Read from keys maId, stationName, address and vin, matching these field names since they
     * have no SerializedName.
     */
    private String maId, stationName, address, vin;

    public String getMaId() {
        return maId;
    }

    /**
     * Returns this for chaining; the other setters here return nothing.
     */
    public OrderDetail setMaId(String maId) {
        this.maId = maId;
        return this;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @SerializedName("StartTime")
    private String mStartTime;

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    @SerializedName("EndTime")
    private String mEndTime;

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    @SerializedName("TotalPower")
    private String mTotalPower;

    /**
     * Only the returned text changes; mTotalPower keeps what Gson or the setter stored, and
     * toString prints that raw value.
     */
    public String getTotalPower() {
        if (mTotalPower == null) {
            return mTotalPower;
        }
        // Decides by where the first dot sits relative to two places before the end. Exactly there
        // is kept, no dot appends .00, fewer than two decimals gets one 0, and more are cut off
        // without rounding.
        int length = mTotalPower.length();
        int indexOf = mTotalPower.indexOf(".");
        // Examples: 12.34 is kept, 123 becomes 123.00, 12.3 becomes 12.30, and 12.345 becomes
        // 12.34.
        if (indexOf == length - 3) {
            return mTotalPower;
        } else if (indexOf < 0) {
            return mTotalPower + ".00";
        } else if (indexOf > length - 3) {
            return mTotalPower + "0";
        } else {
            return mTotalPower.substring(0, indexOf + 3);
        }
    }

    public void setTotalPower(String totalPower) {
        mTotalPower = totalPower;
    }

    @SerializedName("TotalElecMoney")
    private String mTotalElecMoney;

    public String getTotalElecMoney() {
        return mTotalElecMoney;
    }

    public void setTotalElecMoney(String totalElecMoney) {
        mTotalElecMoney = totalElecMoney;
    }

    @SerializedName("TotalServiceMoney")
    private String mTotalServiceMoney;

    public String getTotalServiceMoney() {
        return mTotalServiceMoney;
    }

    public void setTotalServiceMoney(String totalServiceMoney) {
        mTotalServiceMoney = totalServiceMoney;
    }

    @SerializedName("TotalAmount")
    private String mTotalAmount;

    public String getTotalAmount() {
        try {
            // setScale(2) with no rounding mode throws when digits would be lost, so 1.5 gives
            // 1.50 and 3 gives 3.00, but 0.905 throws ArithmeticException. That exception, a null
            // amount or non-numeric text is caught, and the raw string is returned.
            return new BigDecimal(mTotalAmount).setScale(2).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        mTotalAmount = totalAmount;
    }

    @SerializedName("StopReason")
    private String mStopReason;

    public String getStopReason() {
        return mStopReason;
    }

    public void setStopReason(String stopReason) {
        mStopReason = stopReason;
    }

    @SerializedName("phone")
    private String mPhone;

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getDuration() {
        // A new formatter is built on each call, so no instance is shared between threads. The
        // pattern requires seconds, so times written without them fail to parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder res = new StringBuilder();
        // If either time is missing, the result is an empty string rather than an error.
        if (mEndTime == null || mStartTime == null) {
            return res.toString();
        }
        try {
            long endTime = sdf.parse(mEndTime).getTime();
            long startTime = sdf.parse(mStartTime).getTime();
            // Example: start 08:30:00 and end 10:05:09 on the same day give 5709 seconds, hence 1
            // hour, 35 minutes and 9 seconds, and the text 01:35:09.
            long second = (endTime - startTime) / 1000;
            long hours = second / 3600;
            long minute = (second % 3600) / 60;
            second = (second % 3600) % 60;
            // Each part is padded to two digits; hours of 100 or more simply print more digits.
            if (hours < 10) {
                res.append(0);
            }
            res.append(hours).append(":");
            if (minute < 10) {
                res.append(0);
            }
            res.append(minute).append(":");
            if (second < 10) {
                res.append(0);
            }
            res.append(second);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res.toString();
    }

    @Override
    public String toString() {
        return "OrderDetail{" +
                "maId='" + maId + '\'' +
                ", stationName='" + stationName + '\'' +
                ", address='" + address + '\'' +
                ", vin='" + vin + '\'' +
                ", mStartTime='" + mStartTime + '\'' +
                ", orderId='" + orderId + '\'' +
                ", mEndTime='" + mEndTime + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderStatusMsg='" + orderStatusMsg + '\'' +
                ", mTotalPower='" + mTotalPower + '\'' +
                ", mCPId='" + mCPId + '\'' +
                ", mTotalElecMoney='" + mTotalElecMoney + '\'' +
                ", mCPOName='" + mCPOName + '\'' +
                ", mTotalServiceMoney='" + mTotalServiceMoney + '\'' +
                ", mCPOId='" + mCPOId + '\'' +
                ", mTotalAmount='" + mTotalAmount + '\'' +
                ", phone='" + mPhone + '\'' +
                ", mStopReason='" + mStopReason + '\'' +
                '}';
    }
}
