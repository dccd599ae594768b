/*
 * Holds eight string fields for one account entry and makes the entry a Parcelable. writeToParcel
 * writes the strings in declaration order, and createFromParcel reads them back in exactly that
 * order straight into the fields. The parcel stores no field names, so reordering either side
 * would shift every later value into the wrong field.
 */
package com.qualatra.vw.business.fal.getuservehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NIAccountInfo implements Parcelable {

    private String accountId;
    private String ownerType;
    private String lastAccessTimestamp;
    /**
     * This field's name starts with a capital letter, unlike the others; its getter and setter
     * still use the usual getCreateTimestamp and setCreateTimestamp names.
     */
    private String CreateTimestamp;
    private String vin;
    private String tcuid;
    private String alias;
    private String termsSignedFlag;

    public static final Parcelable.Creator<NIAccountInfo> CREATOR = new Creator<NIAccountInfo>() {
        @Override
        public NIAccountInfo createFromParcel(Parcel source) {
            NIAccountInfo accountInfo = new NIAccountInfo();
            // Fields are assigned directly rather than through the setters, in the same order that
            // writeToParcel writes them.
            accountInfo.accountId = source.readString();
            accountInfo.ownerType = source.readString();
            accountInfo.lastAccessTimestamp = source.readString();
            accountInfo.CreateTimestamp = source.readString();
            accountInfo.vin = source.readString();
            accountInfo.tcuid = source.readString();
            accountInfo.alias = source.readString();
            accountInfo.termsSignedFlag = source.readString();

            return accountInfo;
        }

        @Override
        public NIAccountInfo[] newArray(int size) {
            return new NIAccountInfo[size];
        }
    };


    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getLastAccessTimestamp() {
        return lastAccessTimestamp;
    }

    public void setLastAccessTimestamp(String lastAccessTimestamp) {
        this.lastAccessTimestamp = lastAccessTimestamp;
    }

    public String getCreateTimestamp() {
        return CreateTimestamp;
    }

    public void setCreateTimestamp(String createTimestamp) {
        // The parameter name differs from the field only in case, so the assignment needs no this
        // qualifier.
        CreateTimestamp = createTimestamp;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTcuid() {
        return tcuid;
    }

    public void setTcuid(String tcuid) {
        this.tcuid = tcuid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTermsSignedFlag() {
        return termsSignedFlag;
    }

    public void setTermsSignedFlag(String termsSignedFlag) {
        this.termsSignedFlag = termsSignedFlag;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(ownerType);
        dest.writeString(lastAccessTimestamp);
        dest.writeString(CreateTimestamp);
        dest.writeString(vin);
        dest.writeString(tcuid);
        dest.writeString(alias);
        dest.writeString(termsSignedFlag);
    }
}
