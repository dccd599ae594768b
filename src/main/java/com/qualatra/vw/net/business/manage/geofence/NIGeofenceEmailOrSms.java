/*
 * Carries one geofence alert recipient for SOAP serialization through the ksoap2clone
 * KvmSerializable interface: an alias, an email address or SMS number, and an enable flag, all
 * stored as strings. The serializer reaches the fields only by index, where 0 is aliasName, 1 is
 * emailOrSmsTn and 2 is enable. That mapping must match in getProperty, getPropertyInfo and
 * setProperty, and getPropertyCount gives the number of indices. The plain getters and setters
 * give callers named access to the same fields.
 */
package com.qualatra.vw.net.business.manage.geofence;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/**
 * 地理围栏请求用户信息
 */
public class NIGeofenceEmailOrSms implements KvmSerializable {

    //用户姓名
    private String aliasName;
    //用户邮箱 or 手机号
    private String emailOrSmsTn;
    //是否提醒
    private String enable;


    @Override
    public Object getProperty(int index) {
        // Any index outside 0 to 2 falls through to the final return null.
        switch (index) {
            case 0:
                return aliasName;
            case 1:
                return emailOrSmsTn;
            case 2:
                return enable;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases handled by the three switches, so adding a field means
        // raising this count and adding a case to each switch.
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        // Each element is declared as a string in the AlertPreference namespace, and an unknown
        // index leaves info unchanged.
        switch (index) {
            case 0:
                info.name = "aliasName";
                info.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1";
                info.type = PropertyInfo.STRING_CLASS;
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "emailOrSmsTn";
                info.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "enable";
                info.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1";
                break;
            default:
                break;
        }
    }


    @Override
    public void setProperty(int index, Object value) {
        // Each cast to String throws ClassCastException for a non-string value, while null is
        // accepted and an unknown index is ignored.
        switch (index) {
            case 0:
                aliasName = (String) value;
                break;
            case 1:
                emailOrSmsTn = (String) value;
                break;
            case 2:
                enable = (String) value;
                break;
            default:
                break;
        }
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getEmailOrSmsTn() {
        return emailOrSmsTn;
    }

    public void setEmailOrSmsTn(String emailOrSmsTn) {
        this.emailOrSmsTn = emailOrSmsTn;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }


}
