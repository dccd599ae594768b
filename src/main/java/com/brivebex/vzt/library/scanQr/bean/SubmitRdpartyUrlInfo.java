/*
 * Carries five string values, StartChargeSeq, PayParams, OperatorID, TradeNo and BizCode, and lets
 * them cross Android component boundaries as a Parcel. writeToParcel and the Parcel constructor
 * handle the strings in the same sequence. Adding or reordering a field means changing both in
 * step.
 */
package com.brivebex.vzt.library.scanQr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * It has no superclass, so nothing comes before its own fields in the Parcel.
 */
public class SubmitRdpartyUrlInfo implements Parcelable {//他方url信息

    private String StartChargeSeq;
    private String PayParams;
    private String OperatorID;
    private String TradeNo;
    private String BizCode;

    public String getStartChargeSeq() {
        return StartChargeSeq;
    }

    public void setStartChargeSeq(String StartChargeSeq) {
        this.StartChargeSeq = StartChargeSeq;
    }

    public String getPayParams() {
        return PayParams;
    }

    public void setPayParams(String PayParams) {
        this.PayParams = PayParams;
    }

    public String getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(String OperatorID) {
        this.OperatorID = OperatorID;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String TradeNo) {
        this.TradeNo = TradeNo;
    }

    public String getBizCode() {
        return BizCode;
    }

    public void setBizCode(String BizCode) {
        this.BizCode = BizCode;
    }

    @Override
    public String toString() {
        return "SubmitRdpartyUrlInfo{" +
                "StartChargeSeq='" + StartChargeSeq + '\'' +
                ", PayParams='" + PayParams + '\'' +
                ", OperatorID='" + OperatorID + '\'' +
                ", TradeNo='" + TradeNo + '\'' +
                ", BizCode='" + BizCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so an unset field survives
        // the round trip unchanged.
        dest.writeString(this.StartChargeSeq);
        dest.writeString(this.PayParams);
        dest.writeString(this.OperatorID);
        dest.writeString(this.TradeNo);
        dest.writeString(this.BizCode);
    }

    public SubmitRdpartyUrlInfo() {
    }

    protected SubmitRdpartyUrlInfo(Parcel in) {
        this.StartChargeSeq = in.readString();
        this.PayParams = in.readString();
        this.OperatorID = in.readString();
        this.TradeNo = in.readString();
        this.BizCode = in.readString();
    }

    /**
     * Creator resolves to Parcelable.Creator because the class implements Parcelable and so
     * inherits that nested interface. The framework finds it by the exact name CREATOR.
     */
    public static final Creator<SubmitRdpartyUrlInfo> CREATOR = new Creator<SubmitRdpartyUrlInfo>() {
        @Override
        public SubmitRdpartyUrlInfo createFromParcel(Parcel source) {
            return new SubmitRdpartyUrlInfo(source);
        }

        @Override
        public SubmitRdpartyUrlInfo[] newArray(int size) {
            return new SubmitRdpartyUrlInfo[size];
        }
    };
}
