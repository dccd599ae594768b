/*
 * Keeps one in-memory geofence alert configuration for the current account, fills it from the
 * boundary store and lets screens read and edit it. getInstance hands out one shared instance and,
 * on every call, picks a demo or regular DAO. Until readDBEnabledBoundaryData or
 * readNewDBGeofenceAlertDataByRowId fills createGeofenceConfig, the getters for geofence data,
 * alert preference, alert flag and email or SMS values return null, "" or their defaults. dbRowId
 * marks which stored boundary is current, and getDBNotiTypeData and getDefaultAreaData key off it.
 * saveUIData and saveDBNotiTypeDataList only change the in-memory objects, while saveBoundaryData
 * writes a row through the DAO.
 */
package de.tellero.carnet.oldapp.manage.model;

import android.text.TextUtils;

import com.qualatra.vw.net.business.manage.geofence.NIGeofenceEmailOrSms;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceConfig;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NIGeofenceData;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NICenter;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NIGeofenceAlertPreference;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.manage.data.BoundaryAreaData;
import de.tellero.carnet.oldapp.manage.utils.ManageCommon;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BoundaryDataManager {

    /**
     * Static, so every caller shares one DAO. init replaces it on each getInstance, so the demo
     * flag read by the latest getInstance call decides which store is used. It stays null until
     * getInstance or getDBBoundaryDataList runs, and saveBoundaryData needs it set.
     */
    private static IManageBoundaryDao iManageBoundaryDao;

    private static BoundaryDataManager boundaryDataManager = null;

    /**
     * Row id of the boundary treated as current. It is null until readDBEnabledBoundaryData finds
     * a row or setDbRowId is called, and it tags notification entries and selects the default
     * area.
     */
    private String dbRowId = null;

    public String getDbRowId() {
        return dbRowId;
    }

    public void setDbRowId(String dbRowId) {
        this.dbRowId = dbRowId;
    }

    /**
     * The instance is created only once, but init runs on every call, so each call builds a new
     * DAO object that matches the current demo setting.
     */
    public static BoundaryDataManager getInstance() {
        if (null == boundaryDataManager) {
            boundaryDataManager = new BoundaryDataManager();
        }
        boundaryDataManager.init();
        return boundaryDataManager;
    }

    private void init() {
        if (ModApp.getInstance().getDemo()) {
            iManageBoundaryDao = new DemoManageBoundaryDaoImpl();
        }
        else {
            iManageBoundaryDao = new ManageBoundaryDaoImpl();
        }
    }

    /**
     * Loads the account's enabled boundary, or the first stored one if none is enabled, plus its
     * entries of type manage_type_vehicle_settings, and converts both into createGeofenceConfig.
     * With no DAO nothing changes. With no stored boundary the conversion receives null inputs and
     * dbRowId keeps its old value.
     */
    public void readDBEnabledBoundaryData() {
        List<DBNotiTypeData> appNotiTypeListData = null;
        if (null != iManageBoundaryDao) {
            AppUserManager appUserManager = AppUserManager.getInstance();
            String appAccountId = appUserManager.getCurrAccountId();
            DBBoundaryData appBoundaryData = iManageBoundaryDao.getDBBoundaryDataEnableTrue(appAccountId);
            // Fallback example: the stored list is [A, B] and neither is enabled, so A becomes the
            // current boundary.
            if (null == appBoundaryData) {
                List<DBBoundaryData> appBoundaryDataList = iManageBoundaryDao.getDBBoundaryDataLists(appAccountId);
                if ((null != appBoundaryDataList) && (!appBoundaryDataList.isEmpty())) {
                    appBoundaryData = appBoundaryDataList.get(0);
                }
            }
            if (null != appBoundaryData) {
                dbRowId = appBoundaryData.getDbRowId();
                appNotiTypeListData = iManageBoundaryDao.getDBNotiTypeListByType(appAccountId, dbRowId, "manage_type_vehicle_settings");
            }
            createGeofenceConfig = ManageCommon.boundaryDBDataToResponseData(appBoundaryData, appNotiTypeListData);
        }
    }

    /**
     * Unlike the other readers, this one creates the DAO itself when it is missing, so it also
     * works before getInstance has been called.
     */
    public List<DBBoundaryData> getDBBoundaryDataList() {
        if (null == iManageBoundaryDao) {
            if (ModApp.getInstance().getDemo()) {
                iManageBoundaryDao = new DemoManageBoundaryDaoImpl();
            }
            else {
                iManageBoundaryDao = new ManageBoundaryDaoImpl();
            }
        }
        AppUserManager appUserManager = AppUserManager.getInstance();
        String appAccountId = appUserManager.getCurrAccountId();
        return iManageBoundaryDao.getDBBoundaryDataLists(appAccountId);
    }

    /**
     * Returns the DAO's success flag for storing one boundary row. It needs the DAO that
     * getInstance sets up.
     */
    public boolean saveBoundaryData(DBBoundaryData boundaryData) {
        return iManageBoundaryDao.saveBoundaryData(boundaryData);
    }

    /**
     * Re-reads the enabled boundary from the store, which drops any in-memory edits made through
     * saveUIData or saveDBNotiTypeDataList.
     */
    public void reset() {
        this.readDBEnabledBoundaryData();
    }

    /**
     * Converts the in-memory alert preference's email and SMS lists into notification entries
     * tagged with the current account and dbRowId. The result is null when no config, geofence
     * data or preference is loaded.
     */
    public List<DBManageNotiTypeData> getDBNotiTypeData() {
        List<DBManageNotiTypeData> notiTypeLists = null;
        if (null != getAlertPreference()) {
            AppUserManager appUserManager = AppUserManager.getInstance();
            String appUserAccountId = appUserManager.getCurrAccountId();
            notiTypeLists = ManageCommon.getBoundaryNotiTypeDataListByEmailAndSmsList(getAlertPreference().getEmailList(), getAlertPreference().getSmsList(), appUserAccountId, dbRowId);
        }
        return notiTypeLists;
    }

    /**
     * Returns the address of the first enabled entry of type manage_type_email, or "" when there
     * is none. Each call rebuilds the entries from the preference. Example: with [email a
     * disabled, sms b enabled, email c enabled] the result is c.
     */
    public String getFisrtSelectEmailValue() {
        String emailValue = "";

        List<DBManageNotiTypeData> notiTypeLists = getDBNotiTypeData();

        if (null != notiTypeLists) {
            for (DBManageNotiTypeData appNotiTypeData : notiTypeLists) {
                if ((null != appNotiTypeData) && (OldCommonUtils.toBoolean(appNotiTypeData.getEnable())) && ("manage_type_email".equals(appNotiTypeData.getType()))) {
                    emailValue = appNotiTypeData.getEmailOrSmsTn();
                    break;
                }
            }
        }
        return emailValue;
    }

    /**
     * Same search as the email lookup, but for the first enabled entry of type manage_type_sms,
     * with "" when none is enabled.
     */
    public String getFisrtSelectSmsValue() {
        String smsValue = "";

        List<DBManageNotiTypeData> notiTypeLists = getDBNotiTypeData();
        if (null != notiTypeLists) {
            for (DBManageNotiTypeData appNotiTypeData : notiTypeLists) {
                if ((null != appNotiTypeData) && (OldCommonUtils.toBoolean(appNotiTypeData.getEnable())) && ("manage_type_sms".equals(appNotiTypeData.getType()))) {
                    smsValue = appNotiTypeData.getEmailOrSmsTn();
                    break;
                }
            }
        }
        return smsValue;
    }

    /**
     * Defaults to true when no geofence data is loaded. Otherwise the stored enabled string is
     * converted with OldCommonUtils.toBoolean.
     */
    public boolean getAlertEnable() {
        boolean isAlertEnable = true;
        if (null != getGeofenceData()) {
            isAlertEnable = OldCommonUtils.toBoolean(getGeofenceData().getEnabled());
        }
        return isAlertEnable;
    }

    /**
     * Returns the raw string, which is null when nothing is loaded, so callers can tell "not
     * loaded" apart from "false".
     */
    public String getAlertEnableTxt() {
        String isAlertEnable = null;
        if (null != getGeofenceData()) {
            isAlertEnable = getGeofenceData().getEnabled();
        }
        return isAlertEnable;
    }

    /**
     * Only writes the flag into the in-memory geofence data, and does nothing if none is loaded. A
     * null or empty argument counts as enabled, so "" stores "true", and any value that toBoolean
     * rejects stores "false".
     */
    public void saveUIData(String pIsAlertEnable) {
        if (null != getGeofenceData()) {
            if (TextUtils.isEmpty(pIsAlertEnable) || (OldCommonUtils.toBoolean(pIsAlertEnable))) {
                getGeofenceData().setEnabled("true");
            }
            else {
                getGeofenceData().setEnabled("false");
            }

        }
    }

    /**
     * Searches every stored area for the one whose row id equals dbRowId. The result is null if
     * dbRowId is null, no areas exist, or none matches.
     */
    public BoundaryAreaData getDefaultAreaData() {
        BoundaryAreaData areaData = null;
        List<BoundaryAreaData> allAreaDataList = getAllAreaDataList();
        if (null != allAreaDataList) {
            for (BoundaryAreaData candidate : allAreaDataList) {
                if (null != candidate) {
                    if ((null != dbRowId) && (dbRowId.equals(candidate.getDbRowId()))) {
                        areaData = candidate;
                        break;
                    }
                }
            }
        }
        return areaData;
    }

    /**
     * Maps each non-null stored boundary to a BoundaryAreaData holding its name, row id and
     * boundary type. It returns null rather than an empty list when the DAO is unset or nothing is
     * stored, so callers must check for null.
     */
    public List<BoundaryAreaData> getAllAreaDataList() {
        List<DBBoundaryData> appBoundaryDataList = null;
        List<BoundaryAreaData> areaDataList = null;
        if (null != iManageBoundaryDao) {
            AppUserManager appUserManager = AppUserManager.getInstance();
            String appAccountId = appUserManager.getCurrAccountId();
            appBoundaryDataList = iManageBoundaryDao.getDBBoundaryDataLists(appAccountId);
        }

        if ((null != appBoundaryDataList) && (!appBoundaryDataList.isEmpty())) {
            BoundaryAreaData boundaryAreaData;
            areaDataList = new ArrayList<BoundaryAreaData>();
            for (int i = 0; i < appBoundaryDataList.size(); i++) {
                DBBoundaryData appBoundaryData = appBoundaryDataList.get(i);
                if (null != appBoundaryData) {
                    boundaryAreaData = new BoundaryAreaData();
                    boundaryAreaData.setAreaName(appBoundaryData.getAliasName());
                    boundaryAreaData.setDbRowId(appBoundaryData.getDbRowId());
                    boundaryAreaData.setBoundaryType(appBoundaryData.getBoundaryType());
                    areaDataList.add(boundaryAreaData);
                }
            }
        }
        return areaDataList;
    }

    /**
     * Splits the given entries into email and SMS lists with ManageCommon and replaces both lists
     * on the current alert preference. If no preference is loaded, those lists go nowhere.
     */
    public void saveDBNotiTypeDataList(List<DBManageNotiTypeData> notiTypeLists, boolean isAlertByEmail, boolean isAlertBySms) {
        List<NIGeofenceEmailOrSms> boundaryAlertEmailsList = ManageCommon.getBoundaryAlertEmailsList(notiTypeLists);
        List<NIGeofenceEmailOrSms> boundaryAlertSmsTnsList = ManageCommon.getBoundaryAlertSmsList(notiTypeLists);

        NIGeofenceAlertPreference boundaryAlertPreference = getAlertPreference();
        if (null != boundaryAlertPreference) {
            boundaryAlertPreference.setEmailList(boundaryAlertEmailsList);
            boundaryAlertPreference.setSmsList(boundaryAlertSmsTnsList);
        }

        // Assigns the preference back to the geofence data it was read from, so the object
        // attached there stays the same.
        if (null != getGeofenceData()) {
            getGeofenceData().setGeofenceAlertPreference(boundaryAlertPreference);
        }
    }

    /**
     * The current in-memory config. Both read methods replace it completely, while saveUIData and
     * saveDBNotiTypeDataList change it in place.
     */
    private NICreateGeofenceConfig createGeofenceConfig;

    public NICreateGeofenceConfig getCreateGeofenceConfig() {
        return createGeofenceConfig;
    }

    public NIGeofenceData getGeofenceData() {
        if (null != getCreateGeofenceConfig()) {
            return getCreateGeofenceConfig().getGeofenceData();
        }
        return null;
    }

    public NIGeofenceAlertPreference getAlertPreference() {
        if (null != getGeofenceData()) {
            return getGeofenceData().getGeofenceAlertPreference();
        }
        return null;
    }

    /**
     * Rebuilds createGeofenceConfig as an updateGeofence command from the stored boundary with the
     * given row id and that row's notification entries. A new config is always created, and its
     * geofence data is null when the row is not found or the DAO is unset.
     */
    public void readNewDBGeofenceAlertDataByRowId(String rowId) {
        DBBoundaryData currDBBoundaryData = null;
        List<DBNotiTypeData> currNotiTypeDataList = null;
        String enable = "";
        String aliasName = "";
        // This local only carries the row id copied into geofenceData; the dbRowId field keeps its
        // existing value.
        String dbRowId = "";
        String deleted = "false";

        String geofenceType = "";
        String rectangleCenterLatitudeVal = "";
        String rectangleCenterLongitudeVal = "";
        String rectangleWidthVal = "";
        String rectangleHeightVal = "";
        String rectangleRotationAngleVal = "";

        String ellipseCenterLatitudeVal = "";
        String ellipseCenterLongitudeVal = "";
        String firstEllipseRadiusVal = "";
        String secondEllipseRadiusVal = "";
        String ellipseRotationAngleVal = "";

        String circleCenterLatitudeVal = "";
        String circleCenterLongitudeVal = "";
        String radiusVal = "";

        String alertType = "";
        String boundaryType = "";
        String notificationType = "";
        String armStatus = "";

        NIGeofenceData geofenceData = null;
        List<NIGeofenceEmailOrSms> boundaryAlertEmailsList = null;
        List<NIGeofenceEmailOrSms> boundaryAlertSmsTnsList = null;
        // Created up front, but it is attached to the geofence data only when the row exists.
        NIGeofenceAlertPreference boundaryAlertPreference = new NIGeofenceAlertPreference();
        if (null != iManageBoundaryDao) {
            AppUserManager appUserManager = AppUserManager.getInstance();
            String appAccountId = appUserManager.getCurrAccountId();
            currDBBoundaryData = iManageBoundaryDao.getDBBoundaryDataByRowId(appAccountId, rowId);
            currNotiTypeDataList = iManageBoundaryDao.getDBBoundaryNotiTypeListByRowId(appAccountId, rowId);
        }

        createGeofenceConfig = new NICreateGeofenceConfig();
        createGeofenceConfig.setGeofenceCommand("updateGeofence");

        if (currDBBoundaryData != null) {
            geofenceData = new NIGeofenceData();
            aliasName = currDBBoundaryData.getAliasName();
            geofenceData.setAliasName(aliasName);
            dbRowId = currDBBoundaryData.getDbRowId();
            geofenceData.setDbRowId(dbRowId);
            enable = currDBBoundaryData.getEnabled();
            geofenceData.setEnabled(enable);
            deleted = currDBBoundaryData.getDeleted();
            geofenceData.setDeleted(deleted);
            armStatus = currDBBoundaryData.getArmStatus();
            geofenceData.setArmStatus(armStatus);
            alertType = currDBBoundaryData.getAlertType();
            geofenceData.setAlertType(alertType);
            boundaryType = currDBBoundaryData.getBoundaryType();
            geofenceData.setBoundaryType(boundaryType);
            notificationType = currDBBoundaryData.getGeofenceNotificationPreference();
            geofenceData.setGeofenceNotificationPreference(notificationType);

            // The geofence type is copied as stored. Only the shape fields for a matching type,
            // compared ignoring case, are filled, so "circle" takes the Circle branch and an
            // unrecognised type leaves every shape field unset.
            geofenceType = currDBBoundaryData.getGeofenceType();
            geofenceData.setGeofenceType(geofenceType);
            if ("Rectangle".equalsIgnoreCase(currDBBoundaryData.getGeofenceType())) {
                NICenter rectangleCenter = new NICenter();
                rectangleCenterLatitudeVal = currDBBoundaryData.getRectangleLatitude();
                rectangleCenter.setLatitude(rectangleCenterLatitudeVal);
                rectangleCenterLongitudeVal = currDBBoundaryData.getRectangleLongitude();
                rectangleCenter.setLongitude(rectangleCenterLongitudeVal);
                geofenceData.setRectangleCenter(rectangleCenter);
                rectangleWidthVal = currDBBoundaryData.getRectangleWidth();
                geofenceData.setRectangleWidth(rectangleWidthVal);
                rectangleHeightVal = currDBBoundaryData.getRectangleHeight();
                geofenceData.setRectangleHeight(rectangleHeightVal);
                // Rectangle and ellipse both read the same rotation angle column; circles carry
                // none.
                rectangleRotationAngleVal = currDBBoundaryData.getRotationAngle();
                geofenceData.setRotationAngle(rectangleRotationAngleVal);
            }
            else if ("Ellipse".equalsIgnoreCase(currDBBoundaryData.getGeofenceType())) {
                NICenter ellipseeCenter = new NICenter();
                ellipseCenterLatitudeVal = currDBBoundaryData.getEllipseLatitude();
                ellipseeCenter.setLatitude(ellipseCenterLatitudeVal);
                ellipseCenterLongitudeVal = currDBBoundaryData.getEllipseLongitude();
                ellipseeCenter.setLongitude(ellipseCenterLongitudeVal);
                geofenceData.setEllipseCenter(ellipseeCenter);
                firstEllipseRadiusVal = currDBBoundaryData.getFirstEllipseRadius();
                geofenceData.setFirstEllipseRadius(firstEllipseRadiusVal);
                secondEllipseRadiusVal = currDBBoundaryData.getSecondEllipseRadius();
                geofenceData.setSecondEllipseRadius(secondEllipseRadiusVal);
                ellipseRotationAngleVal = currDBBoundaryData.getRotationAngle();
                geofenceData.setRotationAngle(ellipseRotationAngleVal);
            }
            else if ("Circle".equalsIgnoreCase(currDBBoundaryData.getGeofenceType())) {
                NICenter circleCenter = new NICenter();
                circleCenterLatitudeVal = currDBBoundaryData.getCircleLatitude();
                circleCenter.setLatitude(circleCenterLatitudeVal);
                circleCenterLongitudeVal = currDBBoundaryData.getCircleLongitude();
                circleCenter.setLongitude(circleCenterLongitudeVal);
                geofenceData.setCircleCenter(circleCenter);
                radiusVal = currDBBoundaryData.getRadius();
                geofenceData.setRadius(radiusVal);
            }

            // The email and SMS lists are set only when entries exist; otherwise the preference's
            // lists stay unset. An entry whose type is neither manage_type_email nor
            // manage_type_sms is left out of both lists.
            if ((null != currNotiTypeDataList) && (!currNotiTypeDataList.isEmpty())) {
                boundaryAlertEmailsList = new ArrayList<NIGeofenceEmailOrSms>();
                boundaryAlertSmsTnsList = new ArrayList<NIGeofenceEmailOrSms>();
                for (int i = 0; i < currNotiTypeDataList.size(); i++) {
                    DBNotiTypeData currDBNotiTypeData = currNotiTypeDataList.get(i);
                    NIGeofenceEmailOrSms emailOrSms = new NIGeofenceEmailOrSms();
                    aliasName = currDBNotiTypeData.getAliasName();
                    emailOrSms.setAliasName(aliasName);
                    String emailOrSmsTn = currDBNotiTypeData.getEmailOrSmsTn();
                    emailOrSms.setEmailOrSmsTn(emailOrSmsTn);
                    String isEnable = currDBNotiTypeData.getEnable();
                    emailOrSms.setEnable(isEnable);
                    if ("manage_type_email".equals(currDBNotiTypeData.getType())) {
                        boundaryAlertEmailsList.add(emailOrSms);
                    }
                    else if ("manage_type_sms".equals(currDBNotiTypeData.getType())) {
                        boundaryAlertSmsTnsList.add(emailOrSms);
                    }
                }
                boundaryAlertPreference.setEmailList(boundaryAlertEmailsList);
                boundaryAlertPreference.setSmsList(boundaryAlertSmsTnsList);
            }

            // The alert-by flags come from the boundary row rather than from the entries, so they
            // are set even when the row has no entries.
            boundaryAlertPreference.setAlertBySms(currDBBoundaryData.getAlertBySms());
            boundaryAlertPreference.setAlertByEmail(currDBBoundaryData.getAlertByEmail());

            geofenceData.setGeofenceAlertPreference(boundaryAlertPreference);
        }
        // Null when the row was not found, which makes getGeofenceData and getAlertPreference
        // return null afterwards.
        createGeofenceConfig.setGeofenceData(geofenceData);
    }
}
