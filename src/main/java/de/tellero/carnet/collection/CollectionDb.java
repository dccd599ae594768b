/*
 * A DBFlow model for a saved place: owner id, place id, name and its py form, address, coordinates
 * and a type code, with PoiType listing the codes. Text getters pass their field through
 * StringUtils.getString, while getType and the coordinate getters return the stored values
 * directly.
 */
package de.tellero.carnet.collection;

import com.raizlabs.android.dbflow.structure.BaseModel;

import de.tellero.carnet.app.utils.StringUtils;

public class CollectionDb extends BaseModel {

    /**
     * Boxed so a model without a key can hold null.
     */
    public Long id;

    /** 标记要查询的用户的ID */
    public String user_id;

    /** poi id */
    public String poi_id;

    /** poi 名字 */
    public String poi_name;

    /** poi 名字 py */
    public String poi_name_py;

    public String address;

    /**
     * A boxed Double, so it can be null even though its getter returns a primitive.
     */
    public Double latitude;

    public Double longitude;

    /** POI 类型 */
    public String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        // Only the getter goes through StringUtils.getString; the setter and direct field access
        // see the raw stored value.
        return StringUtils.getString(user_id);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPoi_id() {
        return StringUtils.getString(poi_id);
    }

    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }

    public String getPoi_name() {
        return StringUtils.getString(poi_name);
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public String getPoi_name_py() {
        return StringUtils.getString(poi_name_py);
    }

    public void setPoi_name_py(String poi_name_py) {
        this.poi_name_py = poi_name_py;
    }

    public String getAddress() {
        return StringUtils.getString(address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Unboxes the stored Double, so calling this while latitude is null throws
     * NullPointerException; the same holds for getLongitude.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Takes a primitive and autoboxes it, so these setters never store null.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Unlike the other text getters, returns the field unchanged, null included.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Seventeen codes, "0" through "16", kept as decimal strings; compare them with equals, not as
     * numbers.
     */
    public interface PoiType {
        /** 上次停车位置 */
        public String LAST_PARKING_POSITION = "0";
        /** Google Place 类型 */
        public String GOOGLE_PLACE = "1";
        /** 用户定位的地点 */
        public String USER_DROPPED_PIN = "2";
        /** 家 */
        public String FAVORITE_HOME = "3";
        /** 公司 */
        public String FAVORITE_WORK = "4";
        /** 用户位置 */
        public String USER_POSITION = "5";
        /** 通讯录 */
        public String CONTACT = "6";
        /** 目的地收藏 */
        public String DESTINATION = "7";
        /** 泊车收藏 */
        public String COLLECTION = "8";
        /** 泊车收藏 dealer */
        public String DEALRE_COLLECTION = "9";
        /** dealer */
        public String DEALRE = "10";
        /** The type appointment. */
        public String APPOINTMENT = "11";
        /** 搜索的历史记录 */
        public String SEARCH_HISTORY = "12";
        /** google place的 地点预测 */
        public String GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION = "13";
        /** 充电桩 用 available */
        public String CHARGING_POI_AVAILABLE = "14";
        /** 充电桩 用 occupied */
        public String CHARGING_POI_OCCUPIED = "15";
        /** 充电桩 用 unknown */
        public String CHARGING_POI_UNKNOWN = "16";
    }
}
