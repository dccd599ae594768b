/*
 * Carries one map POI: its display state (icon type and bitmap, border, highlight, visibility,
 * enabled and info-bar flags, radius, auto-location) together with address, contact, category and
 * distance text, and ints for direction and service module. Each field has a plain getter and
 * setter, and the public string fields can also be written directly. writeToParcel and the Parcel
 * constructor move every field except wgs84Pos in one fixed order, and CREATOR hands the parcel to
 * that constructor to rebuild an instance. Because of this, the two field lists must always change
 * together.
 */
package com.qualatra.vw.map;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.nimap.core.WGS84;

/**
 * Parcelable holder for one POI's display flags and address data. Most string fields start as "",
 * so their getters return non-null unless a setter or the parcel supplies null.
 */
public class PoiInfo implements Parcelable {

    /**
     * Values for poiType, and a new instance starts with POI_TYPE_ICON. setPoiType and the parcel
     * accept any int, so poiType is not limited to these two values.
     */
    public static final int POI_TYPE_ICON      = 0;
    public static final int POI_TYPE_CUSTOME   = 1;
    /**
     * Within this class it only supplies the starting value of radius.
     */
    public static final int ARRCURY_RADIUS     = 200;

    /**
     * 非服务POI
     */
    public static final int MODULE_OTHER = 0;
    /**
     * 服务POI
     */
    public static final int MODULE_SERVICE = 1;

    // 自定义图标 poi
    private int poiType    = POI_TYPE_ICON;
    /**
     * Starts null. setIcon keeps the reference it is given, and getIcon returns that same object.
     */
    private Bitmap icon;
    /**
     * hasBorder, isShow and isEnable start true, while isHighLight, isEnableOfInfoBar and
     * isAutoGetLocation start false by Java default.
     */
    private boolean hasBorder = true;
    private boolean isHighLight;
    /**
     * title and describe start null, so getTitle and getDescribe return null on a new instance
     * until they are set.
     */
    private String title;
    private String describe;
    /**
     * wgs84Pos is not written to the parcel, so an instance rebuilt by CREATOR always has it null.
     */
    private WGS84  wgs84Pos;
    private boolean isShow        = true;

    private boolean isEnableOfInfoBar; // 标记是否支持弹出InfoBar

    private boolean isEnable      = true;
    /**
     * radius starts at ARRCURY_RADIUS (200) until setRadius is called, and it is carried through
     * the parcel.
     */
    private int radius            = ARRCURY_RADIUS;
    /**
     * Only stored and parceled here. No code in this class reads it to act on it.
     */
    private boolean isAutoGetLocation;
    // 数据状态
    private int Sts = 2;

    /**
     * These public fields can be assigned directly, which skips the setters. Neither path checks
     * for null, and a null comes back as null after a parcel round trip.
     */
    public String poiPubId="";
    public String poiId="";
    public String poiName="";
    public String stateName="";
    public String cityName="";
    public String streetName="";
    public String postCode="";
    public String detailAddr="";
    public String allAddr="";
    /**
     * Longitude and latitude are kept as text and are independent of wgs84Pos. Nothing in this
     * class converts between them or keeps them in step.
     */
    public String poiLng="";
    public String poiLat="";
    public String poiTime="";
    /**
     * poiCategory is an int that starts at 0. It is separate from the string field category at the
     * end, and both are parceled.
     */
    public int poiCategory;
    public String poiSubCategory="";
    public String poiSubCategoryType="";
    public String poiKindCode="";
    public String poiChainCode="";
    public String poiFoodTypeCode="";
    public String poiDescription="";
    public String poiTel="";
    public String poiWeb="";
    public String poiEmail="";
    /**
     * Stored as text exactly as given, so any unit or format comes from the caller.
     */
    public String poiDistance="";
    /**
     * Starts at 0 and is stored as given, with no range check.
     */
    private int poiDirection = 0;
    // 1:服务POI 0:非服务POI
    private int poiModule = 0;
    /**
     * charging_sp and category are the last two strings written to the parcel, with Sts written
     * between them.
     */
    public String charging_sp="";
    public String category="";

    public String getCharging_sp() {
        return charging_sp;
    }

    public void setCharging_sp(String charging_sp) {
        this.charging_sp = charging_sp;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Repeats the field default of 2 for Sts. The parcel constructor does not call this one, so
     * there Sts comes only from the parcel.
     */
    public PoiInfo() {
        Sts = 2;
    }

    /**
     * Sts is 2 after the no-arg constructor. After a parcel rebuild it holds whatever int was
     * written.
     */
    public int getSts() {
        return Sts;
    }

    public void setSts(int sts) {
        Sts = sts;
    }

    public String getPoiPubId() {
        return poiPubId;
    }

    public void setPoiPubId(String poiPubId) {
        this.poiPubId = poiPubId;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getAllAddr() {
        return allAddr;
    }

    public void setAllAddr(String allAddr) {
        this.allAddr = allAddr;
    }

    public String getPoiLng() {
        return poiLng;
    }

    public void setPoiLng(String poiLng) {
        this.poiLng = poiLng;
    }

    public String getPoiLat() {
        return poiLat;
    }

    public void setPoiLat(String poiLat) {
        this.poiLat = poiLat;
    }

    public String getPoiTime() {
        return poiTime;
    }

    public void setPoiTime(String poiTime) {
        this.poiTime = poiTime;
    }

    public int getPoiCategory() {
        return poiCategory;
    }

    public void setPoiCategory(int poiCategory) {
        this.poiCategory = poiCategory;
    }

    public String getPoiSubCategory() {
        return poiSubCategory;
    }

    public void setPoiSubCategory(String poiSubCategory) {
        this.poiSubCategory = poiSubCategory;
    }

    public String getPoiSubCategoryType() {
        return poiSubCategoryType;
    }

    public void setPoiSubCategoryType(String poiSubCategoryType) {
        this.poiSubCategoryType = poiSubCategoryType;
    }

    public String getPoiKindCode() {
        return poiKindCode;
    }

    public void setPoiKindCode(String poiKindCode) {
        this.poiKindCode = poiKindCode;
    }

    public String getPoiChainCode() {
        return poiChainCode;
    }

    public void setPoiChainCode(String poiChainCode) {
        this.poiChainCode = poiChainCode;
    }

    public String getPoiFoodTypeCode() {
        return poiFoodTypeCode;
    }

    public void setPoiFoodTypeCode(String poiFoodTypeCode) {
        this.poiFoodTypeCode = poiFoodTypeCode;
    }

    public String getPoiDescription() {
        return poiDescription;
    }

    public void setPoiDescription(String poiDescription) {
        this.poiDescription = poiDescription;
    }

    public String getPoiTel() {
        return poiTel;
    }

    public void setPoiTel(String poiTel) {
        this.poiTel = poiTel;
    }

    public String getPoiWeb() {
        return poiWeb;
    }

    public void setPoiWeb(String poiWeb) {
        this.poiWeb = poiWeb;
    }

    public String getPoiEmail() {
        return poiEmail;
    }

    public void setPoiEmail(String poiEmail) {
        this.poiEmail = poiEmail;
    }

    public String getPoiDistance() {
        return poiDistance;
    }

    public void setPoiDistance(String poiDistance) {
        this.poiDistance = poiDistance;
    }

    public int getPoiDirection() {
        return poiDirection;
    }

    public void setPoiDirection(int poiDirection) {
        this.poiDirection = poiDirection;
    }

    public int getPoiType() {
        return poiType;
    }

    /**
     * No check against POI_TYPE_ICON or POI_TYPE_CUSTOME; any int is stored.
     */
    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public WGS84 getWgs84Pos() {
        return wgs84Pos;
    }

    public void setWgs84Pos(WGS84 wgs84Pos) {
        this.wgs84Pos = wgs84Pos;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Replaces the ARRCURY_RADIUS default. Zero or negative values are stored unchanged, and the
     * parcel carries them as is.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public boolean isAutoGetLocation() {
        return isAutoGetLocation;
    }

    public void setAutoGetLocation(boolean isAutoGetLocation) {
        this.isAutoGetLocation = isAutoGetLocation;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public boolean isHasBorder() {
        return hasBorder;
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
    }

    public boolean isHighLight() {
        return isHighLight;
    }

    public void setHighLight(boolean isHighLight) {
        this.isHighLight = isHighLight;
    }

    public boolean isEnableOfInfoBar() {
        return isEnableOfInfoBar;
    }

    public void setEnableOfInfoBar(boolean isEnableOfInfoBar) {
        this.isEnableOfInfoBar = isEnableOfInfoBar;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are positional. Each write here is matched by a read at the same position
        // in PoiInfo(Parcel), starting with poiType.
        dest.writeInt(this.poiType);
        // writeParcelable records a null marker, so a missing icon comes back as null. A set
        // bitmap is written in full into the parcel.
        dest.writeParcelable(this.icon, flags);
        // Each boolean takes one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.hasBorder ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHighLight ? (byte) 1 : (byte) 0);
        // writeString accepts null and readString returns it as null, so a null title or describe
        // is kept.
        dest.writeString(this.title);
        dest.writeString(this.describe);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnableOfInfoBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAutoGetLocation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.radius);
        dest.writeString(this.poiPubId);
        dest.writeString(this.poiId);
        dest.writeString(this.poiName);
        dest.writeString(this.stateName);
        dest.writeString(this.cityName);
        dest.writeString(this.streetName);
        dest.writeString(this.postCode);
        dest.writeString(this.detailAddr);
        dest.writeString(this.allAddr);
        dest.writeString(this.poiLng);
        dest.writeString(this.poiLat);
        dest.writeString(this.poiTime);
        // An int placed among strings. Reading this slot as a string, or out of order, would shift
        // every field read after it.
        dest.writeInt(this.poiCategory);
        dest.writeString(this.poiSubCategory);
        dest.writeString(this.poiSubCategoryType);
        dest.writeString(this.poiKindCode);
        dest.writeString(this.poiChainCode);
        dest.writeString(this.poiFoodTypeCode);
        dest.writeString(this.poiDescription);
        dest.writeString(this.poiTel);
        dest.writeString(this.poiWeb);
        dest.writeString(this.poiEmail);
        dest.writeString(this.poiDistance);
        dest.writeInt(this.poiDirection);
        dest.writeInt(this.poiModule);
        dest.writeString(this.charging_sp);
        // Any new field needs its write and its read at the same position in both methods.
        // Appending after category leaves all earlier positions unchanged.
        dest.writeInt(this.Sts);
        dest.writeString(this.category);
    }

    /**
     * Must mirror writeToParcel field for field. Field initializers run first, then every parceled
     * field is overwritten, so only wgs84Pos keeps its initial value (null).
     */
    protected PoiInfo(Parcel in) {
        // Reads mirror the writes from the top, so poiType comes first.
        this.poiType = in.readInt();
        // Bitmap's class loader is passed so the framework can instantiate the bitmap.
        this.icon = in.readParcelable(Bitmap.class.getClassLoader());
        // The one-byte flags are read in write order: hasBorder and isHighLight here, then, after
        // title and describe, isShow, isEnableOfInfoBar, isEnable and isAutoGetLocation.
        this.hasBorder = in.readByte() != 0;
        this.isHighLight = in.readByte() != 0;
        this.title = in.readString();
        this.describe = in.readString();
        this.isShow = in.readByte() != 0;
        this.isEnableOfInfoBar = in.readByte() != 0;
        this.isEnable = in.readByte() != 0;
        this.isAutoGetLocation = in.readByte() != 0;
        // Overwrites the ARRCURY_RADIUS initializer with the parceled value.
        this.radius = in.readInt();
        this.poiPubId = in.readString();
        this.poiId = in.readString();
        this.poiName = in.readString();
        this.stateName = in.readString();
        this.cityName = in.readString();
        this.streetName = in.readString();
        this.postCode = in.readString();
        this.detailAddr = in.readString();
        this.allAddr = in.readString();
        this.poiLng = in.readString();
        this.poiLat = in.readString();
        this.poiTime = in.readString();
        // Read as an int at the same slot where writeToParcel writes poiCategory.
        this.poiCategory = in.readInt();
        this.poiSubCategory = in.readString();
        this.poiSubCategoryType = in.readString();
        this.poiKindCode = in.readString();
        this.poiChainCode = in.readString();
        this.poiFoodTypeCode = in.readString();
        this.poiDescription = in.readString();
        this.poiTel = in.readString();
        this.poiWeb = in.readString();
        this.poiEmail = in.readString();
        this.poiDistance = in.readString();
        this.poiDirection = in.readInt();
        this.poiModule = in.readInt();
        this.charging_sp = in.readString();
        // Sts is read between charging_sp and category, the same position it is written in.
        Sts = in.readInt();
        this.category = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR. newArray returns an array whose slots are
     * all null.
     */
    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        // Delegates to the protected constructor, which reads the parceled fields in order.
        public PoiInfo createFromParcel(Parcel source) {return new PoiInfo(source);}

        public PoiInfo[] newArray(int size) {return new PoiInfo[size];}
    };

    public int getPoiModule() {
        return poiModule;
    }

    /**
     * Any int is stored, but only 1 makes isServicePoi return true.
     */
    public void setPoiModule(int poiModule) {
        this.poiModule = poiModule;
    }

    /**
     * Only the exact value MODULE_SERVICE (1) counts as a service POI. Any other poiModule,
     * including values other than 0, is treated as non-service.
     */
    public boolean isServicePoi() {
        return poiModule == MODULE_SERVICE;
    }
}
