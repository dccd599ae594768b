/*
 * Converts between the server-side request and response objects (the NI types) and the local
 * database models (the DB types) for speed alerts, vehicle notification settings and geofence
 * boundaries. Notification contacts are stored as flat rows. Each row is tagged with a channel
 * string (manage_type_email, manage_type_sms, manage_type_phone, manage_type_bobileapp) and a
 * category string (manage_type_boundary, manage_type_speed, manage_type_vehicle_settings). Most
 * methods either split such rows into per-channel lists for the server or merge server lists back
 * into rows, matching these tags exactly. All methods are static, share no state and can be called
 * in any order. A caller that stores rows from boundaryResponseDataNotiTypeToDBData must still set
 * the account and id itself.
 */
package de.tellero.carnet.oldapp.manage.utils;

import com.qualatra.vw.net.business.manage.geofence.NIGeofenceEmailOrSms;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceConfig;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NIGeofenceData;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NICenter;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponseData;
import com.qualatra.vw.net.business.manage.speed.NISpeedEmailOrSms;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponseData;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NIGeofenceAlertPreference;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIEmailNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponseData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIMobileAppNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIPhoneNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NINotificationSettings;

import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;
import de.tellero.carnet.oldapp.manage.model.DBManageNotiTypeData;
import de.tellero.carnet.oldapp.manage.model.DBNotiTypeData;
import de.tellero.carnet.oldapp.manage.model.DBSpeedData;
import de.tellero.carnet.oldapp.manage.model.DBVehicleSettingsData;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for static conversion helpers only; the private constructor stops anyone from creating
 * instances.
 */
public class ManageCommon {

    private ManageCommon() {
        // 工具类，不允许实例化
    }

    /**
     * 将Response数据转换为数据库数据
     *
     * @param responseData
     * @return
     */
    public static DBSpeedData speedResponseDataToDBData(NIGetActiveSpeedAlertMethodResponseData responseData, String accountId) {
        // Stays null when responseData is null, so callers must check the result before using it.
        DBSpeedData dbSpeedData = null;
        if (null != responseData) {
            dbSpeedData = new DBSpeedData();
            // The account id comes from the caller, not from the response, and links the stored
            // row to the signed-in account.
            dbSpeedData.setAccountId(accountId);
            dbSpeedData.setName(responseData.getName());
            dbSpeedData.setEnabled(responseData.getEnabled());
            dbSpeedData.setRequestType(responseData.getRequestType());
            dbSpeedData.setStatusIndicator(responseData.getStatusIndicator());
            dbSpeedData.setAlertByEmail(responseData.getAlertByEmail());
            dbSpeedData.setAlertBySms(responseData.getAlertBySms());
            dbSpeedData.setSpeedId(responseData.getSpeedId());
            dbSpeedData.setPopupFlag(responseData.getPopupFlag());
            dbSpeedData.setDeleted(responseData.getDeleted());
            dbSpeedData.setMaximumSpeed(responseData.getMaximumSpeed());
            // The start and end times are copied only when the response has them; otherwise those
            // fields keep whatever value a new DBSpeedData starts with.
            if (null != responseData.getScheduledStartTime()) {
                dbSpeedData.setScheduledStartTime(responseData.getScheduledStartTime().getTime());
            }
            if (null != responseData.getScheduledEndTime()) {
                dbSpeedData.setScheduledEndTime(responseData.getScheduledEndTime().getTime());
            }
        }

        return dbSpeedData;
    }

    /**
     * 将Response数据转换为数据库数据
     *
     * @param responseData
     * @return
     */
    public static DBVehicleSettingsData notiVehiSetResponseDataToDBData(NIGetVehicleSettingsResponseData responseData, String accountId) {
        // Null input gives a null result. Only scalar settings are copied here; the email, phone
        // and mobile-app contacts are turned into rows separately by
        // getNotiVehiSetManageRows-style helpers such as getNotiTypeDataListByVehicleSettingsList.
        DBVehicleSettingsData data = null;
        if (null != responseData) {
            data = new DBVehicleSettingsData();
            data.setAccountId(accountId);
            data.setAlias(responseData.getAlias());
            data.setAlertType(responseData.getAlertType());
            data.setLicensePlate(responseData.getLicensePlate());
            data.setAccountNotification(responseData.getAccountNotification());
            data.setUserNotification(responseData.getUserNotification());
            data.setUserId(responseData.getUserId());
            data.setLastParkedPosition(responseData.getLastParkedPosition());
        }

        return data;
    }

    /**
     * 将DBManageNotiTypeData list转化为List<NIEmailNotification>
     *
     * @param dbManageNotiTypeDataList
     * @return
     */
    public static List<NIEmailNotification> getNotiVehiSetEmailsList(List<DBManageNotiTypeData> dbManageNotiTypeDataList) {
        // Always returns a non-null list, which is empty when the input is null or has no email
        // rows. Null elements are skipped. The type check is an exact, case-sensitive match. The
        // stored enable string is mapped to "On" or "Off" through getValueOnOff, so three rows
        // [email true, phone true, email false] give two entries, "On" and "Off".
        List<NIEmailNotification> emailNotificationsList = new ArrayList<>();
        if (null != dbManageNotiTypeDataList) {
            for (DBManageNotiTypeData data : dbManageNotiTypeDataList) {
                if (null != data && "manage_type_email".equals(data.getType())) {
                    NIEmailNotification emails = new NIEmailNotification();
                    emails.setNotificationIndicatorType(getValueOnOff(data.getEnable()));
                    emails.setEmailAddress(data.getEmailOrSmsTn());
                    emailNotificationsList.add(emails);
                }
            }
        }

        return emailNotificationsList;
    }

    /**
     * 将DBManageNotiTypeData list转化为List<NIPhoneNotification>
     *
     * @param dbManageNotiTypeDataList
     * @return
     */
    public static List<NIPhoneNotification> getNotiVehiSetPhonesList(List<DBManageNotiTypeData> dbManageNotiTypeDataList) {
        // Same filtering as the email variant, but it keeps only rows tagged manage_type_phone and
        // puts the contact string into the phone field.
        List<NIPhoneNotification> phoneNotificationsList = new ArrayList<>();
        if (null != dbManageNotiTypeDataList) {
            for (DBManageNotiTypeData data : dbManageNotiTypeDataList) {
                if (null != data && "manage_type_phone".equals(data.getType())) {
                    NIPhoneNotification phone = new NIPhoneNotification();
                    phone.setNotificationIndicatorType(getValueOnOff(data.getEnable()));
                    phone.setPhone(data.getEmailOrSmsTn());
                    phoneNotificationsList.add(phone);
                }
            }
        }

        return phoneNotificationsList;
    }

    /**
     * 将DBManageNotiTypeData list转化为List<NIMobileAppNotification>
     *
     * @param dbManageNotiTypeDataList
     * @return
     */
    public static List<NIMobileAppNotification> getNotiVehiSetMobileAppList(List<DBManageNotiTypeData> dbManageNotiTypeDataList) {
        // The tag "manage_type_bobileapp" must match, character for character, the tag written by
        // getNotiTypeDataListByVehicleSettingsList and read by
        // getNotificationSettingsByVehicleSettingDatabase. Changing it in only one place makes
        // stored mobile-app rows disappear from these lists.
        List<NIMobileAppNotification> mobileAppNotifications = new ArrayList<>();
        if (null != dbManageNotiTypeDataList) {
            for (DBManageNotiTypeData data : dbManageNotiTypeDataList) {
                if (null != data && "manage_type_bobileapp".equals(data.getType())) {
                    NIMobileAppNotification mobileApp = new NIMobileAppNotification();
                    mobileApp.setNotificationIndicatorType(getValueOnOff(data.getEnable()));
                    mobileApp.setMobileApp(data.getEmailOrSmsTn());
                    mobileAppNotifications.add(mobileApp);
                }
            }
        }

        return mobileAppNotifications;
    }

    /**
     * 将DBManageNotiTypeData list转化为List<NISpeedEmailOrSms>
     *
     * @param dbManageNotiTypeDataList
     * @return
     */
    public static List<NISpeedEmailOrSms> getSpeedAlertEmailsList(List<DBManageNotiTypeData> dbManageNotiTypeDataList) {
        // For speed alerts the enable string is copied unchanged rather than mapped to On/Off, and
        // the alias name is kept. Rows are filtered by channel only, not by category, so the
        // caller must pass rows that belong to speed alerts.
        List<NISpeedEmailOrSms> speedAlertEmailsList = new ArrayList<>();
        if (null != dbManageNotiTypeDataList) {
            for (DBManageNotiTypeData data : dbManageNotiTypeDataList) {
                if (null != data && "manage_type_email".equals(data.getType())) {
                    NISpeedEmailOrSms emails = new NISpeedEmailOrSms();
                    emails.setEnable(data.getEnable());
                    emails.setEmailOrSmsTn(data.getEmailOrSmsTn());
                    emails.setAliasName(data.getAliasName());
                    speedAlertEmailsList.add(emails);
                }
            }
        }

        return speedAlertEmailsList;
    }

    /**
     * 将DBManageNotiTypeData list转化为List<NISpeedEmailOrSms>
     *
     * @param dbManageNotiTypeDataList
     * @return
     */
    public static List<NISpeedEmailOrSms> getSpeedAlertSmsList(List<DBManageNotiTypeData> dbManageNotiTypeDataList) {
        // Same as getSpeedAlertEmailsList but keeps manage_type_sms rows. An empty or null input
        // gives an empty list, never null.
        List<NISpeedEmailOrSms> speedAlertSmsList = new ArrayList<>();
        if (null != dbManageNotiTypeDataList) {
            for (DBManageNotiTypeData data : dbManageNotiTypeDataList) {
                if (null != data && "manage_type_sms".equals(data.getType())) {
                    NISpeedEmailOrSms sms = new NISpeedEmailOrSms();
                    sms.setEnable(data.getEnable());
                    sms.setEmailOrSmsTn(data.getEmailOrSmsTn());
                    sms.setAliasName(data.getAliasName());
                    speedAlertSmsList.add(sms);
                }
            }
        }

        return speedAlertSmsList;
    }

    /**
     * 将DBManageNotiTypeData list转化为List<NIGeofenceEmailOrSms>
     *
     * @param dbManageNotiTypeDataList
     * @return
     */
    public static List<NIGeofenceEmailOrSms> getBoundaryAlertEmailsList(List<DBManageNotiTypeData> dbManageNotiTypeDataList) {
        // Builds geofence email entries from manage_type_email rows. The category tag is not
        // checked, so mixing speed and boundary rows in the input would put speed contacts into
        // the boundary list.
        List<NIGeofenceEmailOrSms> speedAlertEmailsList = new ArrayList<>();
        if (null != dbManageNotiTypeDataList) {
            for (DBManageNotiTypeData data : dbManageNotiTypeDataList) {
                if (null != data && "manage_type_email".equals(data.getType())) {
                    NIGeofenceEmailOrSms emails = new NIGeofenceEmailOrSms();
                    emails.setEnable(data.getEnable());
                    emails.setEmailOrSmsTn(data.getEmailOrSmsTn());
                    emails.setAliasName(data.getAliasName());
                    speedAlertEmailsList.add(emails);
                }
            }
        }

        return speedAlertEmailsList;
    }

    /**
     * 将DBManageNotiTypeData list转化为List<NIGeofenceEmailOrSms>
     *
     * @param dbManageNotiTypeDataList
     * @return
     */
    public static List<NIGeofenceEmailOrSms> getBoundaryAlertSmsList(List<DBManageNotiTypeData> dbManageNotiTypeDataList) {
        // SMS counterpart of getBoundaryAlertEmailsList; phone and mobile-app rows are not
        // included here.
        List<NIGeofenceEmailOrSms> speedAlertSmsList = new ArrayList<>();
        if (null != dbManageNotiTypeDataList) {
            for (DBManageNotiTypeData data : dbManageNotiTypeDataList) {
                if (null != data && "manage_type_sms".equals(data.getType())) {
                    NIGeofenceEmailOrSms sms = new NIGeofenceEmailOrSms();
                    sms.setEnable(data.getEnable());
                    sms.setEmailOrSmsTn(data.getEmailOrSmsTn());
                    sms.setAliasName(data.getAliasName());
                    speedAlertSmsList.add(sms);
                }
            }
        }

        return speedAlertSmsList;
    }

    /**
     * 将List<NIGeofenceEmailOrSms>,List<NIGeofenceEmailOrSms>转换为DBManageNotiTypeData list
     *
     * @param alertEmailsList
     * @param alertSmsTnsList
     * @param accountId
     * @param id
     * @return
     */
    public static List<DBManageNotiTypeData> getBoundaryNotiTypeDataListByEmailAndSmsList(List<NIGeofenceEmailOrSms> alertEmailsList, List<NIGeofenceEmailOrSms> alertSmsTnsList, String accountId, String id) {
        // Flattens the two geofence lists into rows, with all email rows first and then all SMS
        // rows. Every row gets the same accountId and id. Elements are not null-checked, so each
        // must be non-null. Example: two emails and one SMS give three rows in that order.
        List<DBManageNotiTypeData> dbDataList = new ArrayList<>();
        if (null != alertEmailsList) {
            for (NIGeofenceEmailOrSms email : alertEmailsList) {
                DBManageNotiTypeData dbData = new DBManageNotiTypeData();
                dbData.setAccountId(accountId);
                dbData.setId(id);
                dbData.setAliasName(email.getAliasName());
                dbData.setEmailOrSmsTn(email.getEmailOrSmsTn());
                dbData.setEnable(email.getEnable());
                // These two tags are what the boundary list helpers and
                // boundaryDBDataToResponseData later match on, so they must stay in step with
                // those comparisons.
                dbData.setType("manage_type_email");
                dbData.setBoundaryOrSpeed("manage_type_boundary");
                dbDataList.add(dbData);
            }
        }

        if (null != alertSmsTnsList) {
            for (NIGeofenceEmailOrSms sms : alertSmsTnsList) {
                DBManageNotiTypeData dbData = new DBManageNotiTypeData();
                dbData.setAccountId(accountId);
                dbData.setId(id);
                dbData.setAliasName(sms.getAliasName());
                dbData.setEmailOrSmsTn(sms.getEmailOrSmsTn());
                dbData.setEnable(sms.getEnable());
                dbData.setType("manage_type_sms");
                dbData.setBoundaryOrSpeed("manage_type_boundary");
                dbDataList.add(dbData);
            }
        }

        return dbDataList;
    }

    /**
     * 将List<NISpeedEmailOrSms>,List<NISpeedEmailOrSms>转换为DBManageNotiTypeData list
     *
     * @param speedAlertEmailsList
     * @param speedAlertSmsTnsList
     * @param accountId
     * @param id
     * @return
     */
    public static List<DBManageNotiTypeData> getNotiTypeDataListByEmailAndSmsList(List<NISpeedEmailOrSms> speedAlertEmailsList, List<NISpeedEmailOrSms> speedAlertSmsTnsList, String accountId, String id) {
        // Mirrors getBoundaryNotiTypeDataListByEmailAndSmsList for speed alerts. The only
        // difference is that the category tag is manage_type_speed, which keeps these rows apart
        // from boundary rows that share the same channel tags.
        List<DBManageNotiTypeData> dbDataList = new ArrayList<>();
        if (null != speedAlertEmailsList) {
            for (NISpeedEmailOrSms email : speedAlertEmailsList) {
                DBManageNotiTypeData dbData = new DBManageNotiTypeData();
                dbData.setAccountId(accountId);
                dbData.setId(id);
                dbData.setAliasName(email.getAliasName());
                dbData.setEmailOrSmsTn(email.getEmailOrSmsTn());
                dbData.setEnable(email.getEnable());
                dbData.setType("manage_type_email");
                dbData.setBoundaryOrSpeed("manage_type_speed");
                dbDataList.add(dbData);
            }
        }

        if (null != speedAlertSmsTnsList) {
            for (NISpeedEmailOrSms sms : speedAlertSmsTnsList) {
                DBManageNotiTypeData dbData = new DBManageNotiTypeData();
                dbData.setAccountId(accountId);
                dbData.setId(id);
                dbData.setAliasName(sms.getAliasName());
                dbData.setEmailOrSmsTn(sms.getEmailOrSmsTn());
                dbData.setEnable(sms.getEnable());
                dbData.setType("manage_type_sms");
                dbData.setBoundaryOrSpeed("manage_type_speed");
                dbDataList.add(dbData);
            }
        }

        return dbDataList;
    }

    /**
     * 将数据库DBNotiTypeData list根据类型转换为NINotificationSettings.
     *
     * @param dbNotiTypeDataLists
     * @return
     */
    public static NINotificationSettings getNotificationSettingsByVehicleSettingDatabase(List<DBNotiTypeData> dbNotiTypeDataLists) {
        // Unlike the list helpers, a null input returns null instead of an empty result.
        if (null == dbNotiTypeDataLists) {
            return null;
        }

        NINotificationSettings niNotificationSettings = new NINotificationSettings();
        List<NIEmailNotification> niEmailNotifications = new ArrayList<>();
        List<NIPhoneNotification> niPhoneNotifications = new ArrayList<>();
        List<NIMobileAppNotification> niMobileAppNotifications = new ArrayList<>();

        for (DBNotiTypeData dbNotiTypeData : dbNotiTypeDataLists) {
            // Only rows in the vehicle-settings category are used, and null rows are skipped. Rows
            // with an unknown channel tag fall through all three branches and are dropped.
            if (null == dbNotiTypeData || !"manage_type_vehicle_settings".equals(dbNotiTypeData.getBoundaryOrSpeed())) {
                continue;
            }
            // 1.0邮箱
            if ("manage_type_email".equals(dbNotiTypeData.getType())) {
                NIEmailNotification emailNotification = new NIEmailNotification();
                emailNotification.setEmailAddress(dbNotiTypeData.getEmailOrSmsTn());
                emailNotification.setNotificationIndicatorType(getValueOnOff(dbNotiTypeData.getEnable()));
                niEmailNotifications.add(emailNotification);
            }
            // 2.0 电话
            else if ("manage_type_phone".equals(dbNotiTypeData.getType())) {
                NIPhoneNotification phoneNotification = new NIPhoneNotification();
                phoneNotification.setPhone(dbNotiTypeData.getEmailOrSmsTn());
                phoneNotification.setNotificationIndicatorType(getValueOnOff(dbNotiTypeData.getEnable()));
                niPhoneNotifications.add(phoneNotification);
            }
            // 3.0 mobileApp
            else if ("manage_type_bobileapp".equals(dbNotiTypeData.getType())) {
                NIMobileAppNotification mobileAppNotification = new NIMobileAppNotification();
                mobileAppNotification.setMobileApp(dbNotiTypeData.getEmailOrSmsTn());
                mobileAppNotification.setNotificationIndicatorType(getValueOnOff(dbNotiTypeData.getEnable()));
                niMobileAppNotifications.add(mobileAppNotification);
            }
        }

        // All three lists are set even when empty, so a non-null result always carries non-null
        // email, phone and mobile-app lists.
        niNotificationSettings.setEmailList(niEmailNotifications);
        niNotificationSettings.setPhoneList(niPhoneNotifications);
        niNotificationSettings.setMobileAppList(niMobileAppNotifications);
        return niNotificationSettings;
    }

    /**
     * Maps a stored flag to the "On"/"Off" indicator the vehicle-settings objects use. Anything
     * OldCommonUtils.toBoolean does not report as true, including null, becomes "Off".
     */
    private static String getValueOnOff(String trueOrFalse) {
        String result = "Off";
        if (OldCommonUtils.toBoolean(trueOrFalse)) {
            result = "On";
        }

        return result;
    }


    /**
     * Maps a flag to the string "true" or "false". boundaryDBDataToResponseData uses it to
     * normalise each notification row's enable value before sending it to the server.
     */
    public static String getValueTrueFalse(String onOrOff) {
        String result = "false";
        if (OldCommonUtils.toBoolean(onOrOff)) {
            result = "true";
        }

        return result;
    }

    /**
     * 将List<NIEmailNotification>,List<NIPhoneNotification>,List<NIMobileAppNotification>转换为DBManageNotiTypeData的list
     *
     * @param emailsList
     * @param phoneList
     * @param mobileAppList
     * @param accountId
     * @param id
     * @return
     */
    public static List<DBManageNotiTypeData> getNotiTypeDataListByVehicleSettingsList(List<NIEmailNotification> emailsList, List<NIPhoneNotification> phoneList, List<NIMobileAppNotification> mobileAppList, String accountId, String id) {
        // Reverse of getNotificationSettingsByVehicleSettingDatabase. Emails come first, then
        // phones, then mobile apps, all tagged manage_type_vehicle_settings. The alias is set to
        // an empty string because these contact types carry no alias. The enable field stores the
        // indicator string exactly as received rather than converting it.
        List<DBManageNotiTypeData> dbDataList = new ArrayList<>();
        if (null != emailsList) {
            for (NIEmailNotification email : emailsList) {
                DBManageNotiTypeData dbData = new DBManageNotiTypeData();
                dbData.setAccountId(accountId);
                dbData.setId(id);
                dbData.setAliasName("");
                dbData.setEmailOrSmsTn(email.getEmailAddress());
                dbData.setEnable(email.getNotificationIndicatorType());
                dbData.setType("manage_type_email");
                dbData.setBoundaryOrSpeed("manage_type_vehicle_settings");
                dbDataList.add(dbData);
            }
        }

        if (null != phoneList) {
            for (NIPhoneNotification phone : phoneList) {
                DBManageNotiTypeData dbData = new DBManageNotiTypeData();
                dbData.setAccountId(accountId);
                dbData.setId(id);
                dbData.setAliasName("");
                dbData.setEmailOrSmsTn(phone.getPhone());
                dbData.setEnable(phone.getNotificationIndicatorType());
                dbData.setType("manage_type_phone");
                dbData.setBoundaryOrSpeed("manage_type_vehicle_settings");
                dbDataList.add(dbData);
            }
        }

        if (null != mobileAppList) {
            for (NIMobileAppNotification mobleapp : mobileAppList) {
                DBManageNotiTypeData dbData = new DBManageNotiTypeData();
                dbData.setAccountId(accountId);
                dbData.setId(id);
                dbData.setAliasName("");
                dbData.setEmailOrSmsTn(mobleapp.getMobileApp());
                dbData.setEnable(mobleapp.getNotificationIndicatorType());
                dbData.setType("manage_type_bobileapp");
                dbData.setBoundaryOrSpeed("manage_type_vehicle_settings");
                dbDataList.add(dbData);
            }
        }

        return dbDataList;
    }

    /**
     * 将Response数据转换为数据库数据
     *
     * @param responseData
     * @return
     */
    public static DBBoundaryData boundaryResponseDataToDBData(NIGetGeofenceRecordsResponseData responseData, String accoutId) {
        // Null input gives null. The parameter spelled accoutId is stored as the account id.
        DBBoundaryData dbBoundaryData = null;
        if (null != responseData) {
            dbBoundaryData = new DBBoundaryData();
            dbBoundaryData.setAccountId(accoutId);
            dbBoundaryData.setAliasName(responseData.getAliasName());
            dbBoundaryData.setArmStatus(responseData.getArmStatus());
            dbBoundaryData.setGeofenceType(responseData.getGeofenceType());
            dbBoundaryData.setBoundaryType(responseData.getBoundaryType());
            dbBoundaryData.setGeofenceNotificationPreference(responseData.getGeofenceNotificationPreference());
            dbBoundaryData.setRearmType(responseData.getRearmType());
            dbBoundaryData.setAlertByEmail(responseData.getAlertByEmail());
            dbBoundaryData.setAlertBySms(responseData.getAlertBySms());
            // Each shape center is copied only when present, which avoids a NullPointerException
            // for shapes the record does not use. Width, height, radius and rotation are copied
            // unconditionally, whatever the shape.
            if (null != responseData.getRectangleCenter()) {
                dbBoundaryData.setRectangleLatitude(responseData.getRectangleCenter().getLatitude());
                dbBoundaryData.setRectangleLongitude(responseData.getRectangleCenter().getLongitude());
            }

            dbBoundaryData.setRectangleWidth(responseData.getRectangleWidth());
            dbBoundaryData.setRectangleHeight(responseData.getRectangleHeight());
            dbBoundaryData.setRotationAngle(responseData.getRotationAngle());
            if (null != responseData.getCircleCenter()) {
                dbBoundaryData.setCircleLatitude(responseData.getCircleCenter().getLatitude());
                dbBoundaryData.setCircleLongitude(responseData.getCircleCenter().getLongitude());
            }
            dbBoundaryData.setRadius(responseData.getRadius());
            if (null != responseData.getEllipseCenter()) {
                dbBoundaryData.setEllipseLatitude(responseData.getEllipseCenter().getLatitude());
                dbBoundaryData.setEllipseLongitude(responseData.getEllipseCenter().getLongitude());
            }
            dbBoundaryData.setFirstEllipseRadius(responseData.getFirstEllipseRadius());
            dbBoundaryData.setSecondEllipseRadius(responseData.getSecondEllipseRadius());
            // The server row id is kept so that boundaryDBDataToResponseData can send it back in
            // the updateGeofence command.
            dbBoundaryData.setDbRowId(responseData.getDbRowId());
            dbBoundaryData.setEnabled(responseData.getEnabled());
            dbBoundaryData.setDeleted(responseData.getDeleted());
        }

        return dbBoundaryData;
    }

    /**
     * 从NIGetGeofenceRecordsResponseData中获取emailList,smsList等信息转换为DBManageNotiTypeData list
     *
     * @param responseData
     * @return
     */
    public static List<DBManageNotiTypeData> boundaryResponseDataNotiTypeToDBData(NIGetGeofenceRecordsResponseData responseData) {
        // The rows built here carry no accountId or id; the caller must fill those in before
        // saving. Null response data gives an empty list. Emails are listed first and SMS numbers
        // second, with the same tags the other boundary helpers read.
        List<DBManageNotiTypeData> dbDataList = new ArrayList<>();
        if (null != responseData) {
            List<NIGeofenceEmailOrSms> geofenceEmailsList = responseData.getGeofenceEmailsList();
            if (null != geofenceEmailsList) {
                for (NIGeofenceEmailOrSms email : geofenceEmailsList) {
                    DBManageNotiTypeData dbData = new DBManageNotiTypeData();
                    dbData.setAliasName(email.getAliasName());
                    dbData.setEmailOrSmsTn(email.getEmailOrSmsTn());
                    dbData.setEnable(email.getEnable());
                    dbData.setType("manage_type_email");
                    dbData.setBoundaryOrSpeed("manage_type_boundary");
                    dbDataList.add(dbData);
                }
            }
            List<NIGeofenceEmailOrSms> geofenceSmsTnsList = responseData.getGeofenceSmsTnsList();
            if (null != geofenceSmsTnsList) {
                for (NIGeofenceEmailOrSms sms : geofenceSmsTnsList) {
                    DBManageNotiTypeData dbData = new DBManageNotiTypeData();
                    dbData.setAliasName(sms.getAliasName());
                    dbData.setEmailOrSmsTn(sms.getEmailOrSmsTn());
                    dbData.setEnable(sms.getEnable());
                    dbData.setType("manage_type_sms");
                    dbData.setBoundaryOrSpeed("manage_type_boundary");
                    dbDataList.add(dbData);
                }
            }
        }

        return dbDataList;
    }

    public static List<DBNotiTypeData> manageToNotiTypeData(List<DBManageNotiTypeData> manageNotiTypeData) {
        // Returns null, not an empty list, for null or empty input, so callers must check for
        // null. A null element in a non-empty list would throw on its first getter call.
        List<DBNotiTypeData> dbDataList = null;
        if (null != manageNotiTypeData && !manageNotiTypeData.isEmpty()) {
            dbDataList = new ArrayList<>();
            for (DBManageNotiTypeData data : manageNotiTypeData) {
                DBNotiTypeData dbData = new DBNotiTypeData();
                dbData.setAccountId(data.getAccountId());
                dbData.setId(data.getId());
                dbData.setBoundaryOrSpeed(data.getBoundaryOrSpeed());
                dbData.setAliasName(data.getAliasName());
                dbData.setEmailOrSmsTn(data.getEmailOrSmsTn());
                dbData.setEnable(data.getEnable());
                dbData.setType(data.getType());
                dbDataList.add(dbData);
            }
        }

        return dbDataList;
    }

    /**
     * 将从服务器获取的电子围栏数据转化为本地数据库数据
     *
     * @param list
     * @param accountId
     * @return
     */
    public static List<DBBoundaryData> responseDataToDBBoundaryData(List<NIGetGeofenceRecordsResponseData> list, String accountId) {
        // Returns null for null or empty input. Each response is mapped through
        // boundaryResponseDataToDBData, so a null entry in the list becomes a null entry in the
        // result, and the order is preserved.
        List<DBBoundaryData> dbDataList = null;
        if (null != list && !list.isEmpty()) {
            dbDataList = new ArrayList<>();
            for (NIGetGeofenceRecordsResponseData data : list) {
                dbDataList.add(boundaryResponseDataToDBData(data, accountId));
            }
        }

        return dbDataList;
    }

    /**
     * 将本地数据库的围栏数据以及围栏通知转换为发送到服务器的NICreateGeofenceConfig.
     *
     * @param boundaryData     电子围栏数据库数据
     * @param notiTypeDataList 电子围栏通知数据库数据
     * @return
     */
    public static NICreateGeofenceConfig boundaryDBDataToResponseData(DBBoundaryData boundaryData, List<DBNotiTypeData> notiTypeDataList) {
        // A new alert preference is built on every call, but it is only attached when boundaryData
        // is non-null. With null boundaryData the method returns null.
        NICreateGeofenceConfig createGeofenceConfig = null;
        NIGeofenceAlertPreference alertPreference = new NIGeofenceAlertPreference();
        if (null != boundaryData) {
            createGeofenceConfig = new NICreateGeofenceConfig();
            // The command is always updateGeofence. The server identifies the record through the
            // dbRowId set just below.
            createGeofenceConfig.setGeofenceCommand("updateGeofence");
            if (null != boundaryData) {
                NIGeofenceData geofenceData = new NIGeofenceData();
                geofenceData.setDbRowId(boundaryData.getDbRowId());
                geofenceData.setAliasName(boundaryData.getAliasName());
                geofenceData.setEnabled(boundaryData.getEnabled());
                geofenceData.setDeleted(boundaryData.getDeleted());
                geofenceData.setArmStatus(boundaryData.getArmStatus());
                geofenceData.setAlertType(boundaryData.getAlertType());
                geofenceData.setBoundaryType(boundaryData.getBoundaryType());
                geofenceData.setGeofenceNotificationPreference(boundaryData.getGeofenceNotificationPreference());

                // The shape type is sent as stored. The branches below add only the geometry that
                // matches it.
                geofenceData.setGeofenceType(boundaryData.getGeofenceType());

                // The shape is chosen by a case-insensitive match, so "circle" and "CIRCLE" both
                // take the circle branch and send only its center and radius. Fields of the other
                // shapes are left unset. A type matching none of the three sends no geometry at
                // all.
                if ("Rectangle".equalsIgnoreCase(boundaryData.getGeofenceType())) {
                    NICenter rectangleCenter = new NICenter();
                    rectangleCenter.setLatitude(boundaryData.getRectangleLatitude());
                    rectangleCenter.setLongitude(boundaryData.getRectangleLongitude());
                    geofenceData.setRectangleCenter(rectangleCenter);

                    geofenceData.setRectangleWidth(boundaryData.getRectangleWidth());
                    geofenceData.setRectangleHeight(boundaryData.getRectangleHeight());
                    geofenceData.setRotationAngle(boundaryData.getRotationAngle());
                } else if ("Ellipse".equalsIgnoreCase(boundaryData.getGeofenceType())) {
                    NICenter ellipseeCenter = new NICenter();
                    ellipseeCenter.setLatitude(boundaryData.getEllipseLatitude());
                    ellipseeCenter.setLongitude(boundaryData.getEllipseLongitude());
                    geofenceData.setEllipseCenter(ellipseeCenter);

                    geofenceData.setFirstEllipseRadius(boundaryData.getFirstEllipseRadius());
                    geofenceData.setSecondEllipseRadius(boundaryData.getSecondEllipseRadius());
                    geofenceData.setRotationAngle(boundaryData.getRotationAngle());
                } else if ("Circle".equalsIgnoreCase(boundaryData.getGeofenceType())) {
                    NICenter circleCenter = new NICenter();
                    circleCenter.setLatitude(boundaryData.getCircleLatitude());
                    circleCenter.setLongitude(boundaryData.getCircleLongitude());
                    geofenceData.setCircleCenter(circleCenter);

                    geofenceData.setRadius(boundaryData.getRadius());
                }

                // Each row becomes a geofence contact whose enable value is normalised with
                // getValueTrueFalse. Email rows go to the email list; sms, phone and bobileapp
                // rows all go to the SMS list; any other type is dropped. Example: rows [email,
                // phone, sms] give one email entry and two SMS entries. Rows are not filtered by
                // category, and null elements are not skipped.
                if (null != notiTypeDataList && !notiTypeDataList.isEmpty()) {
                    List<NIGeofenceEmailOrSms> boundaryAlertEmailsList = new ArrayList<>();
                    List<NIGeofenceEmailOrSms> boundaryAlertSmsTnsList = new ArrayList<>();
                    for (int i = 0; i < notiTypeDataList.size(); i++) {
                        DBNotiTypeData notiTypeData = notiTypeDataList.get(i);
                        NIGeofenceEmailOrSms emailsOrSms = new NIGeofenceEmailOrSms();
                        emailsOrSms.setAliasName(notiTypeData.getAliasName());
                        emailsOrSms.setEmailOrSmsTn(notiTypeData.getEmailOrSmsTn());
                        emailsOrSms.setEnable(getValueTrueFalse(notiTypeData.getEnable()));
                        if ("manage_type_email".equals(notiTypeData.getType())) {
                            boundaryAlertEmailsList.add(emailsOrSms);
                        } else if ("manage_type_sms".equals(notiTypeData.getType()) || "manage_type_phone".equals(notiTypeData.getType()) || "manage_type_bobileapp".equals(notiTypeData.getType())) {
                            boundaryAlertSmsTnsList.add(emailsOrSms);
                        }
                    }

                    // The email and SMS lists are set only when at least one notification row
                    // exists. Otherwise they stay as a newly built NIGeofenceAlertPreference holds
                    // them.
                    alertPreference.setEmailList(boundaryAlertEmailsList);
                    alertPreference.setSmsList(boundaryAlertSmsTnsList);
                }

                // 判断是否 手机，邮箱通知是否勾选
                alertPreference.setAlertBySms(boundaryData.getAlertBySms());
                // The alert-by-SMS and alert-by-email flags come from the boundary record itself
                // and are copied whether or not any contact rows exist.
                alertPreference.setAlertByEmail(boundaryData.getAlertByEmail());

                // The preference is attached to the geofence data, and that data to the config, so
                // the returned config carries the shape, the contacts and the alert flags
                // together.
                geofenceData.setGeofenceAlertPreference(alertPreference);

                createGeofenceConfig.setGeofenceData(geofenceData);
            }
        }

        return createGeofenceConfig;
    }

}
