/*
 * Holds one geofence: its area as a GeoModel, an alert preference, boundary, arm and rearm
 * settings and a delete flag, on top of BaseInfo's id, name, type and enable flag. The int type
 * indexes the names OnEnter, OnExit and Bidirectional. setType(int) derives the boundary type from
 * it, and Bidirectional also sets the rearm type to "Always". setName keeps the model's name in
 * step with this object's.
 */
package com.brivebex.vzt.library.bean;

import com.brivebex.vzt.library.geofence.AlertPreference;

import java.util.Arrays;
import java.util.List;

public class GeofenceInfo extends BaseInfo {
    public static final String TAG = "GeofenceInfo";
    /**
     * Index is the stored type: 0 OnEnter, 1 OnExit, 2 Bidirectional; reordering changes the
     * meaning of existing type values.
     */
    private final List<String> mTypes = Arrays.asList("OnEnter", "OnExit", "Bidirectional");
    /**
     * Index 0 serves OnEnter; index 1 serves both OnExit and Bidirectional.
     */
    private final List<String> mBoundaryTypes = Arrays.asList("InToOut", "OutToIn");
    private GeoModel mModel;
    private AlertPreference mAlertPreference;
    private String mBoundaryType;
    private String mArmStatus;
    private String mRearmType;
    private boolean mDelete;

    public GeofenceInfo() {
        // Every new geofence, including getDefault's, starts with id -1.
        mId = -1;
    }

    public static GeofenceInfo getDefault() {
        return new GeofenceInfo();
    }

    public AlertPreference getAlertPreference() {
        return mAlertPreference;
    }

    public void setAlertPreference(AlertPreference alertPreference) {
        mAlertPreference = alertPreference;
    }

    public String getRearmType() {
        return mRearmType;
    }

    public void setRearmType(String rearmType) {
        mRearmType = rearmType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // After BaseInfo's check each field is compared with equals; GeoModel does not override
        // equals, so two geofences match only when they share one GeoModel instance.
        if (!super.equals(o)) return false;

        GeofenceInfo that = (GeofenceInfo) o;

        if (mDelete != that.mDelete) return false;
        if (mTypes != null ? !mTypes.equals(that.mTypes) : that.mTypes != null) return false;
        if (mModel != null ? !mModel.equals(that.mModel) : that.mModel != null) return false;
        if (mAlertPreference != null ? !mAlertPreference.equals(that.mAlertPreference) : that.mAlertPreference != null)
            return false;
        if (mBoundaryType != null ? !mBoundaryType.equals(that.mBoundaryType) : that.mBoundaryType != null)
            return false;
        if (mArmStatus != null ? !mArmStatus.equals(that.mArmStatus) : that.mArmStatus != null) return false;
        return mRearmType != null ? mRearmType.equals(that.mRearmType) : that.mRearmType == null;

    }

    @Override
    public GeofenceInfo clone() throws CloneNotSupportedException {
        // Shallow: the copy shares the GeoModel and AlertPreference objects with this one.
        return (GeofenceInfo) super.clone();
    }

    public GeoModel getGeoModel() {
        return mModel;
    }

    public void setGeoModel(GeoModel geoModel) {
        mModel = geoModel;
    }

    public String getGeofenceNotificationPreference() {
        // type must be 0 to 2; any other value makes get throw IndexOutOfBoundsException.
        return mTypes.get(type);
    }

    public void setGeofenceNotificationPreference(String geofenceNotificationPreference) {
        // Sets only the index: boundary and rearm types stay unchanged, and an unknown name stores
        // -1.
        type = mTypes.indexOf(geofenceNotificationPreference);
    }


    public String getBoundaryType() {
        return mBoundaryType;
    }

    public void setBoundaryType(String boundaryType) {
        mBoundaryType = boundaryType;
    }

    public String getArmStatus() {
        return mArmStatus;
    }

    public void setArmStatus(String armStatus) {
        mArmStatus = armStatus;
    }

    public boolean isDelete() {
        return mDelete;
    }

    public void setDelete(boolean delete) {
        mDelete = delete;
    }

    public void setType(String type) {
        // An unknown name gives -1, which setType(int) passes to mBoundaryTypes.get, throwing
        // IndexOutOfBoundsException.
        this.type = mTypes.indexOf(type);
        setType(this.type);
    }

    @Override
    public void setType(int type) {
        super.setType(type);
        // 0 gives "InToOut", 1 gives "OutToIn", 2 gives "OutToIn" plus rearm "Always"; for 0 and 1
        // the rearm type keeps its previous value.
        if (type == 2) {
            mRearmType = "Always";
            mBoundaryType = mBoundaryTypes.get(1);
        } else {
            mBoundaryType = mBoundaryTypes.get(type);
        }
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        // A model attached later through setGeoModel keeps its old name until setName runs again.
        if (mModel != null) {
            mModel.setGeoName(name);
        }
    }

    public void copy(GeofenceInfo info) {
        // Model, alert preference, delete flag, arm and rearm values are taken by reference, so
        // both objects then share one GeoModel and AlertPreference.
        mRearmType = info.getRearmType();
        super.copy(info);
        mModel = info.getGeoModel();
        mAlertPreference = info.getAlertPreference();
        mDelete = info.isDelete();
        mArmStatus = info.getArmStatus();
    }

    @Override
    public String toString() {
        return "GeofenceInfo{" +
                "mId=" + mId +
                ", mTypes=" + mTypes +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", mEnable=" + mEnable +
                ", mBoundaryTypes=" + mBoundaryTypes +
                ", mModel=" + mModel +
                ", mAlertPreference=" + mAlertPreference +
                ", mBoundaryType='" + mBoundaryType + '\'' +
                ", mArmStatus='" + mArmStatus + '\'' +
                ", mRearmType='" + mRearmType + '\'' +
                ", mDelete=" + mDelete +
                '}';
    }
}
