/*
 * Holds one navigation point of interest and converts it to and from two forms: JSON-style
 * NIOpenUIPData, through fillOpenUIPData and getOpenUIPData, and an Android Parcel, through
 * writeToParcel, the protected Parcel constructor and CREATOR. Both conversions walk the fields in
 * one fixed order: strings, then lon and lat, more strings, the int counters and flags,
 * createTime, and the trailing strings. fillOpenUIPData overwrites only the fields whose key is
 * present, while getOpenUIPData drops null strings but always writes every number, so a round trip
 * through NIOpenUIPData keeps every non-null value. The Parcel pair uses no keys, so it relies
 * entirely on the read order matching the write order.
 */
package com.qualatra.vw.net.business.base.vo;

import android.os.Parcel;
import android.os.Parcelable;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.core.common.NILog;
import java.util.Date;
import org.json.JSONException;

public class NINaviPoi implements Parcelable {
	/**
	 * Log tag used when building an NIOpenUIPData fails.
	 */
	private static final String TAG = NINaviPoi.class.getSimpleName();
	/**
	 * Every String field starts null; a null string passes through the parcel as null and is left
	 * out of the output of getOpenUIPData.
	 */
	private String poiId;
	private String poiPubId;
	private String ownerId;
	private String poiName;
	private String aliasName;
	private String openLevel;
	private String favorite;
	private String photoId;
	private String provinceCode;
	private String provinceName;
	private String cityCode;
	private String cityName;
	private String regionCode;
	private String regionName;
	private String address;
	/**
	 * Stored as float, so a coordinate near 116 is held in steps of about 0.0000076: a double such
	 * as 116.397128 set here comes back as roughly 116.39713.
	 */
	private float lon;
	private float lat;
	private String kind;
	private String category;
	/**
	 * The JSON key is the literal conatctsNumber in both conversion methods, so a change to the
	 * key must be made in both places.
	 */
	private String conatctsNumber;
	private String postCode;
	private String email;
	private String description;
	private String link;
	/**
	 * The int fields default to 0, and getOpenUIPData writes them even when they were never set,
	 * so a reader of that data cannot tell 0 apart from unset.
	 */
	private int rateArg;
	private int rate1Sum;
	private int rate2Sum;
	private int rate3Sum;
	private int rate4Sum;
	private int rate5Sum;
	private int currentUserRate;
	private int isMyPoi;
	private int isUserReported;
	/**
	 * The only object-typed field apart from the strings; the parcel writes it with writeValue so
	 * that a null value survives.
	 */
	private Date createTime;
	/**
	 * These nine strings follow createTime in the parcel and in both JSON methods, and their JSON
	 * keys are the snake-case field names themselves.
	 */
	private String phone;
	private String sts;
	private String electricity_fee;
	private String service_fee;
	private String isparkfree;
	private String fulltimeopening;
	private String charging_sp;
	private String ac_num;
	private String dc_num;

	/**
	 * Leaves every field at its default; fillOpenUIPData or the setters fill it afterwards.
	 */
	public NINaviPoi() {
	}

	/**
	 * Rebuilds the object from a Parcel written by writeToParcel, reading each value in exactly
	 * the order it was written. Parcel values carry no names, so moving, adding or removing a
	 * field on only one side shifts every later value into the wrong field. Called through
	 * CREATOR.
	 */
	protected NINaviPoi(Parcel in) {
		poiId = in.readString();
		poiPubId = in.readString();
		ownerId = in.readString();
		poiName = in.readString();
		aliasName = in.readString();
		openLevel = in.readString();
		favorite = in.readString();
		photoId = in.readString();
		provinceCode = in.readString();
		provinceName = in.readString();
		cityCode = in.readString();
		cityName = in.readString();
		regionCode = in.readString();
		regionName = in.readString();
		address = in.readString();
		// readFloat here pairs with writeFloat at the same position; the read type at each
		// position must match the type that was written there.
		lon = in.readFloat();
		lat = in.readFloat();
		kind = in.readString();
		category = in.readString();
		conatctsNumber = in.readString();
		postCode = in.readString();
		email = in.readString();
		description = in.readString();
		link = in.readString();
		rateArg = in.readInt();
		rate1Sum = in.readInt();
		rate2Sum = in.readInt();
		rate3Sum = in.readInt();
		rate4Sum = in.readInt();
		rate5Sum = in.readInt();
		currentUserRate = in.readInt();
		isMyPoi = in.readInt();
		isUserReported = in.readInt();
		// readValue returns null when null was written, so an unset createTime round-trips; the
		// class loader lets Parcel resolve the class of the stored value.
		createTime = (Date) in.readValue(getClass().getClassLoader());
		phone = in.readString();
		sts = in.readString();
		electricity_fee = in.readString();
		service_fee = in.readString();
		isparkfree = in.readString();
		fulltimeopening = in.readString();
		charging_sp = in.readString();
		ac_num = in.readString();
		dc_num = in.readString();
	}

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public String getPoiPubId() {
		return poiPubId;
	}

	public void setPoiPubId(String poiPubId) {
		this.poiPubId = poiPubId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public String getOpenLevel() {
		return openLevel;
	}

	public void setOpenLevel(String openLevel) {
		this.openLevel = openLevel;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public float getLon() {
		return lon;
	}

	public void setLon(float lon) {
		this.lon = lon;
	}

	public float getLat() {
		return lat;
	}

	public void setLat(float lat) {
		this.lat = lat;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getConatctsNumber() {
		return conatctsNumber;
	}

	public void setConatctsNumber(String conatctsNumber) {
		this.conatctsNumber = conatctsNumber;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getRateArg() {
		return rateArg;
	}

	public void setRateArg(int rateArg) {
		this.rateArg = rateArg;
	}

	public int getRate1Sum() {
		return rate1Sum;
	}

	public void setRate1Sum(int rate1Sum) {
		this.rate1Sum = rate1Sum;
	}

	public int getRate2Sum() {
		return rate2Sum;
	}

	public void setRate2Sum(int rate2Sum) {
		this.rate2Sum = rate2Sum;
	}

	public int getRate3Sum() {
		return rate3Sum;
	}

	public void setRate3Sum(int rate3Sum) {
		this.rate3Sum = rate3Sum;
	}

	public int getRate4Sum() {
		return rate4Sum;
	}

	public void setRate4Sum(int rate4Sum) {
		this.rate4Sum = rate4Sum;
	}

	public int getRate5Sum() {
		return rate5Sum;
	}

	public void setRate5Sum(int rate5Sum) {
		this.rate5Sum = rate5Sum;
	}

	public int getCurrentUserRate() {
		return currentUserRate;
	}

	public void setCurrentUserRate(int currentUserRate) {
		this.currentUserRate = currentUserRate;
	}

	public int getIsMyPoi() {
		return isMyPoi;
	}

	public void setIsMyPoi(int isMyPoi) {
		this.isMyPoi = isMyPoi;
	}

	public int getIsUserReported() {
		return isUserReported;
	}

	public void setIsUserReported(int isUserReported) {
		this.isUserReported = isUserReported;
	}

	/**
	 * Returns the stored Date itself, so a caller who changes it also changes this object.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Stores the caller's Date reference, not a copy.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getElectricity_fee() {
		return electricity_fee;
	}

	public void setElectricity_fee(String electricity_fee) {
		this.electricity_fee = electricity_fee;
	}

	public String getService_fee() {
		return service_fee;
	}

	public void setService_fee(String service_fee) {
		this.service_fee = service_fee;
	}

	public String getIsparkfree() {
		return isparkfree;
	}

	public void setIsparkfree(String isparkfree) {
		this.isparkfree = isparkfree;
	}

	public String getFulltimeopening() {
		return fulltimeopening;
	}

	public void setFulltimeopening(String fulltimeopening) {
		this.fulltimeopening = fulltimeopening;
	}

	public String getCharging_sp() {
		return charging_sp;
	}

	public void setCharging_sp(String charging_sp) {
		this.charging_sp = charging_sp;
	}

	public String getAc_num() {
		return ac_num;
	}

	public void setAc_num(String ac_num) {
		this.ac_num = ac_num;
	}

	public String getDc_num() {
		return dc_num;
	}

	public void setDc_num(String dc_num) {
		this.dc_num = dc_num;
	}

	/**
	 * Copies values from openUIPData into this object one key at a time, in field order. An absent
	 * key leaves its field untouched, so calling this on a populated object merges: data holding
	 * only poiName and lat changes just those two fields. A JSONException from any getter
	 * propagates, and fields assigned before the failing key keep their new values. A null
	 * openUIPData throws NullPointerException at the first has call.
	 */
	public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException {
		if (openUIPData.has("poiId")) {
			this.poiId = openUIPData.getString("poiId");
		}
		if (openUIPData.has("poiPubId")) {
			this.poiPubId = openUIPData.getString("poiPubId");
		}
		if (openUIPData.has("ownerId")) {
			this.ownerId = openUIPData.getString("ownerId");
		}
		if (openUIPData.has("poiName")) {
			this.poiName = openUIPData.getString("poiName");
		}
		if (openUIPData.has("aliasName")) {
			this.aliasName = openUIPData.getString("aliasName");
		}
		if (openUIPData.has("openLevel")) {
			this.openLevel = openUIPData.getString("openLevel");
		}
		if (openUIPData.has("favorite")) {
			this.favorite = openUIPData.getString("favorite");
		}
		if (openUIPData.has("photoId")) {
			this.photoId = openUIPData.getString("photoId");
		}
		if (openUIPData.has("provinceCode")) {
			this.provinceCode = openUIPData.getString("provinceCode");
		}
		if (openUIPData.has("provinceName")) {
			this.provinceName = openUIPData.getString("provinceName");
		}
		if (openUIPData.has("cityCode")) {
			this.cityCode = openUIPData.getString("cityCode");
		}
		if (openUIPData.has("cityName")) {
			this.cityName = openUIPData.getString("cityName");
		}
		if (openUIPData.has("regionCode")) {
			this.regionCode = openUIPData.getString("regionCode");
		}
		if (openUIPData.has("regionName")) {
			this.regionName = openUIPData.getString("regionName");
		}
		if (openUIPData.has("address")) {
			this.address = openUIPData.getString("address");
		}
		// lon and lat are read as floats, like the fields, so a value given with more digits is
		// narrowed as described at the field.
		if (openUIPData.has("lon")) {
			this.lon = openUIPData.getFloat("lon");
		}
		if (openUIPData.has("lat")) {
			this.lat = openUIPData.getFloat("lat");
		}
		if (openUIPData.has("kind")) {
			this.kind = openUIPData.getString("kind");
		}
		if (openUIPData.has("category")) {
			this.category = openUIPData.getString("category");
		}
		if (openUIPData.has("conatctsNumber")) {
			this.conatctsNumber = openUIPData.getString("conatctsNumber");
		}
		if (openUIPData.has("postCode")) {
			this.postCode = openUIPData.getString("postCode");
		}
		if (openUIPData.has("email")) {
			this.email = openUIPData.getString("email");
		}
		if (openUIPData.has("description")) {
			this.description = openUIPData.getString("description");
		}
		if (openUIPData.has("link")) {
			this.link = openUIPData.getString("link");
		}
		// The counters and flags are read as ints and copied as they are, with no range checks.
		if (openUIPData.has("rateArg")) {
			this.rateArg = openUIPData.getInt("rateArg");
		}
		if (openUIPData.has("rate1Sum")) {
			this.rate1Sum = openUIPData.getInt("rate1Sum");
		}
		if (openUIPData.has("rate2Sum")) {
			this.rate2Sum = openUIPData.getInt("rate2Sum");
		}
		if (openUIPData.has("rate3Sum")) {
			this.rate3Sum = openUIPData.getInt("rate3Sum");
		}
		if (openUIPData.has("rate4Sum")) {
			this.rate4Sum = openUIPData.getInt("rate4Sum");
		}
		if (openUIPData.has("rate5Sum")) {
			this.rate5Sum = openUIPData.getInt("rate5Sum");
		}
		if (openUIPData.has("currentUserRate")) {
			this.currentUserRate = openUIPData.getInt("currentUserRate");
		}
		if (openUIPData.has("isMyPoi")) {
			this.isMyPoi = openUIPData.getInt("isMyPoi");
		}
		if (openUIPData.has("isUserReported")) {
			this.isUserReported = openUIPData.getInt("isUserReported");
		}
		// createTime is read through getTime, the counterpart of the setTime call that
		// getOpenUIPData makes under the same key.
		if (openUIPData.has("createTime")) {
			this.createTime = openUIPData.getTime("createTime");
		}
		if (openUIPData.has("phone")) {
			this.phone = openUIPData.getString("phone");
		}
		if (openUIPData.has("sts")) {
			this.sts = openUIPData.getString("sts");
		}
		if (openUIPData.has("electricity_fee")) {
			this.electricity_fee = openUIPData.getString("electricity_fee");
		}
		if (openUIPData.has("service_fee")) {
			this.service_fee = openUIPData.getString("service_fee");
		}
		if (openUIPData.has("isparkfree")) {
			this.isparkfree = openUIPData.getString("isparkfree");
		}
		if (openUIPData.has("fulltimeopening")) {
			this.fulltimeopening = openUIPData.getString("fulltimeopening");
		}
		if (openUIPData.has("charging_sp")) {
			this.charging_sp = openUIPData.getString("charging_sp");
		}
		if (openUIPData.has("ac_num")) {
			this.ac_num = openUIPData.getString("ac_num");
		}
		if (openUIPData.has("dc_num")) {
			this.dc_num = openUIPData.getString("dc_num");
		}
	}

	/**
	 * Builds a new NIOpenUIPData from the current fields on each call. String fields and
	 * createTime are written only when non-null, while lon, lat and all nine ints are always
	 * written. If the constructor throws JSONException the result is null; if a later set call
	 * throws, the error is logged and the data is returned holding only the keys set before it.
	 * Passing the result to fillOpenUIPData on a fresh NINaviPoi restores every non-null field.
	 */
	public NIOpenUIPData getOpenUIPData() {
		NIOpenUIPData data = null;
		try {
			data = new NIOpenUIPData();
			if (poiId != null) {
				data.setString("poiId", poiId);
			}
			if (poiPubId != null) {
				data.setString("poiPubId", poiPubId);
			}
			if (ownerId != null) {
				data.setString("ownerId", ownerId);
			}
			if (poiName != null) {
				data.setString("poiName", poiName);
			}
			if (aliasName != null) {
				data.setString("aliasName", aliasName);
			}
			if (openLevel != null) {
				data.setString("openLevel", openLevel);
			}
			if (favorite != null) {
				data.setString("favorite", favorite);
			}
			if (photoId != null) {
				data.setString("photoId", photoId);
			}
			if (provinceCode != null) {
				data.setString("provinceCode", provinceCode);
			}
			if (provinceName != null) {
				data.setString("provinceName", provinceName);
			}
			if (cityCode != null) {
				data.setString("cityCode", cityCode);
			}
			if (cityName != null) {
				data.setString("cityName", cityName);
			}
			if (regionCode != null) {
				data.setString("regionCode", regionCode);
			}
			if (regionName != null) {
				data.setString("regionName", regionName);
			}
			if (address != null) {
				data.setString("address", address);
			}
			// Written unconditionally, so a position that was never set goes out as lon 0 and lat
			// 0.
			data.setFloat("lon", lon);
			data.setFloat("lat", lat);
			if (kind != null) {
				data.setString("kind", kind);
			}
			if (category != null) {
				data.setString("category", category);
			}
			if (conatctsNumber != null) {
				data.setString("conatctsNumber", conatctsNumber);
			}
			if (postCode != null) {
				data.setString("postCode", postCode);
			}
			if (email != null) {
				data.setString("email", email);
			}
			if (description != null) {
				data.setString("description", description);
			}
			if (link != null) {
				data.setString("link", link);
			}
			// All nine int fields are always written, zero included, so fillOpenUIPData on the
			// receiving side always finds these keys.
			data.setInt("rateArg", rateArg);
			data.setInt("rate1Sum", rate1Sum);
			data.setInt("rate2Sum", rate2Sum);
			data.setInt("rate3Sum", rate3Sum);
			data.setInt("rate4Sum", rate4Sum);
			data.setInt("rate5Sum", rate5Sum);
			data.setInt("currentUserRate", currentUserRate);
			data.setInt("isMyPoi", isMyPoi);
			data.setInt("isUserReported", isUserReported);
			// Skipped when null; the has check in fillOpenUIPData then keeps the receiver's own
			// createTime.
			if (createTime != null) {
				data.setTime("createTime", createTime);
			}
			if (phone != null) {
				data.setString("phone", phone);
			}
			if (sts != null) {
				data.setString("sts", sts);
			}
			if (electricity_fee != null) {
				data.setString("electricity_fee", electricity_fee);
			}
			if (service_fee != null) {
				data.setString("service_fee", service_fee);
			}
			if (isparkfree != null) {
				data.setString("isparkfree", isparkfree);
			}
			if (fulltimeopening != null) {
				data.setString("fulltimeopening", fulltimeopening);
			}
			if (charging_sp != null) {
				data.setString("charging_sp", charging_sp);
			}
			if (ac_num != null) {
				data.setString("ac_num", ac_num);
			}
			if (dc_num != null) {
				data.setString("dc_num", dc_num);
			}
		} catch (JSONException e) {
			// Logged, not rethrown, so the caller sees only missing keys or a null result.
			NILog.e(TAG, e.getMessage(), e);
		}
		return data;
	}

	/**
	 * 0 tells Parcel that the contents hold no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all 43 values in the same order the Parcel constructor reads them, and ignores the
	 * flags argument. writeString accepts null, so a null string comes back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(poiId);
		dest.writeString(poiPubId);
		dest.writeString(ownerId);
		dest.writeString(poiName);
		dest.writeString(aliasName);
		dest.writeString(openLevel);
		dest.writeString(favorite);
		dest.writeString(photoId);
		dest.writeString(provinceCode);
		dest.writeString(provinceName);
		dest.writeString(cityCode);
		dest.writeString(cityName);
		dest.writeString(regionCode);
		dest.writeString(regionName);
		dest.writeString(address);
		dest.writeFloat(lon);
		dest.writeFloat(lat);
		dest.writeString(kind);
		dest.writeString(category);
		dest.writeString(conatctsNumber);
		dest.writeString(postCode);
		dest.writeString(email);
		dest.writeString(description);
		dest.writeString(link);
		dest.writeInt(rateArg);
		dest.writeInt(rate1Sum);
		dest.writeInt(rate2Sum);
		dest.writeInt(rate3Sum);
		dest.writeInt(rate4Sum);
		dest.writeInt(rate5Sum);
		dest.writeInt(currentUserRate);
		dest.writeInt(isMyPoi);
		dest.writeInt(isUserReported);
		// writeValue accepts null and stores a Date as a Serializable, which readValue in the
		// constructor turns back into a Date.
		dest.writeValue(createTime);
		dest.writeString(phone);
		dest.writeString(sts);
		dest.writeString(electricity_fee);
		dest.writeString(service_fee);
		dest.writeString(isparkfree);
		dest.writeString(fulltimeopening);
		dest.writeString(charging_sp);
		dest.writeString(ac_num);
		dest.writeString(dc_num);
	}

	/**
	 * Android finds this public static field by the name CREATOR when it rebuilds a NINaviPoi from
	 * a Parcel, for example from Intent extras; createFromParcel hands the work to the protected
	 * constructor.
	 */
	public static final Parcelable.Creator<NINaviPoi> CREATOR = new Parcelable.Creator<NINaviPoi>() {
		@Override
		public NINaviPoi createFromParcel(Parcel in) {
			return new NINaviPoi(in);
		}
	
		// Returns an array of the requested size with every slot null, for Parcel to fill.
		@Override
		public NINaviPoi[] newArray(int size) {
			return new NINaviPoi[size];
		}
	};
}
