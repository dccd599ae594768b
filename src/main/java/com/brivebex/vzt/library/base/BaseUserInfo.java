/*
 * Holds the user and device context sent with requests: id type and value, location, battery
 * state, charge type, app info and contact details. One shared instance lives in sInfo. getDefault
 * creates it on first use and rewrites its language code on every call from the application's
 * English setting. Mobile and email load lazily from the login data, fall back to the stored local
 * user, and the mobile number is reduced to its digits.
 */
package com.brivebex.vzt.library.base;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUserInfo {

    private AppInfoBean appInfo;
    /**
     * -200 lies outside both the latitude and longitude ranges, so it marks a position that
     * setLatlng or the coordinate setters have not yet filled.
     */
    private final String defaultLatlong = "-200";
    private static BaseUserInfo sInfo;
    private String idType = "UID";
    private String idValue = "qwertyuiop0987654321a12sd34f5ghj";
    private String userId = null;
    private String latitude = defaultLatlong;
    private String longitude = defaultLatlong;
    private float batterySOC;//电池电量
    private float dischargeRate;//电池耗电率
    private String chargeType;//充电模式
    @Expose(serialize = false, deserialize = false)
    private String mMobile;
    @Expose(serialize = false, deserialize = false)
    private String mEmail;


    /**
     * Replaces the shared instance that getDefault returns.
     */
    public static void setInfo(BaseUserInfo info) {
        sInfo = info;
    }

    public static BaseUserInfo getDefault() {
        if (sInfo == null) {
            sInfo = new BaseUserInfo();
        }
        // A missing AppInfoBean is created. The language is set on every call, "201" when the app
        // is in English and "101" otherwise, so a language switch shows up on the next getDefault.
        AppInfoBean appInfo = sInfo.getAppInfo();
        if (appInfo == null) {
            appInfo = new AppInfoBean();
        }
        String lag;
        boolean englishLan = MyApplication.getApp().isENLanguage();
        if (englishLan) {
            lag = "201";
        } else {
            lag = "101";
        }
        appInfo.setAppLanguage(lag);
        sInfo.setAppInfo(appInfo);
        return sInfo;
    }

    public String getAppLanguage() {
        return appInfo.getAppLanguage();
    }

    public String getUserId() {
        return userId;
    }

    public BaseUserInfo setUserId(String userId) {
        // Sets idValue and userId to the same value.
        this.idValue = userId;
        this.userId = userId;
        return this;
    }

    public BaseUserInfo setLatlng(LatLng latlng) {
        // Coordinates are stored as decimal strings made from the LatLng doubles.
        latitude = String.valueOf(latlng.latitude);
        longitude = String.valueOf(latlng.longitude);
        return this;
    }

    public String getIdValue() {
        return idValue;
    }

    public BaseUserInfo setIdValue(String idValue) {
        return this;
    }

    public String getIdType() {
        return idType;
    }

    public BaseUserInfo setIdType(String idType) {
        this.idType = idType;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public BaseUserInfo setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public BaseUserInfo setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public float getBatterySOC() {
        return batterySOC;
    }

    public BaseUserInfo setBatterySOC(float batterySOC) {
        this.batterySOC = batterySOC;
        return this;
    }

    public float getDischargeRate() {
        return dischargeRate;
    }

    public BaseUserInfo setDischargeRate(float dischargeRate) {
        this.dischargeRate = dischargeRate;
        return this;
    }

    public String getChargeType() {
        return chargeType;
    }

    public BaseUserInfo setChargeType(String chargeType) {
        this.chargeType = chargeType;
        return this;
    }

    public String getMobile() {
        // While the stored value is empty, each call reloads both mobile and email through
        // getUserInfo; getEmail behaves the same way.
        if (TextUtils.isEmpty(mMobile)) {
            getUserInfo();
        }
        return mMobile;
    }

    public String getEmail() {
        if (TextUtils.isEmpty(mEmail)) {
            getUserInfo();
        }
        return mEmail;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    private void getUserInfo() {
        // Both values start empty, so a lookup that throws before assigning leaves empty strings
        // rather than null.
        String mobile = "", email = "";

        AppUserManager appManage = AppUserManager.getInstance();
        try {
            NIAuthenticateRequestData authenticateData = appManage.getLoginUserData();
            mobile = authenticateData.getPhone();
            email = authenticateData.getEmail();

        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isMobileEmpty = TextUtils.isEmpty(mobile);
        boolean isEmailEmpty = TextUtils.isEmpty(email);

        // Only the missing value is taken from the local user, and a value found in the login data
        // is kept. If this lookup throws, both values stay as they were.
        if (isMobileEmpty || isEmailEmpty) {
            try {
                User localUser = appManage.getUser(appManage.getLocalUserName());
                email = isEmailEmpty ? localUser.getEmail() : email;
                mobile = isMobileEmpty ? localUser.getPhone() : mobile;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both fields are overwritten here, so a reload started by an empty mobile also replaces
        // the stored email.
        mMobile = handleMobile(mobile);
        mEmail = email;
    }

    /**
     * Empty input and input made only of digits are returned unchanged; other input keeps only its
     * digits, in order. A failure during extraction leaves the input unchanged.
     */
    private String handleMobile(String mobile) {
        String regEx = "\\d+";
        if (!TextUtils.isEmpty(mobile) && !mobile.matches(regEx)) {
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(mobile);
            try {
                // For example, "+86 138-0000" yields the digit runs 86, 138 and 0000, joined as
                // "861380000".
                StringBuilder digits = new StringBuilder();
                while (m.find()) {
                    digits.append(m.group());
                }
                mobile = digits.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mobile;
    }

    /**
     * Application metadata carried with the user info; getDefault keeps appLanguage current.
     */
    public static class AppInfoBean {
        private String sessionId;
        private String appJV;
        //语言设置，设置获取定制后的语言模块
        private String appLanguage;

        public AppInfoBean() {
        }

        public AppInfoBean(String appLanguage) {
            this.appLanguage = appLanguage;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getAppJV() {
            return appJV;
        }

        public void setAppJV(String appJV) {
            this.appJV = appJV;
        }

        public String getAppLanguage() {
            return appLanguage;
        }

        public void setAppLanguage(String appLanguage) {
            this.appLanguage = appLanguage;
        }

        @Override
        public String toString() {
            return "AppInfoBean{" +
                    "sessionId='" + sessionId + '\'' +
                    ", appJV='" + appJV + '\'' +
                    ", appLanguage='" + appLanguage + '\'' +
                    '}';
        }
    }
}
