/*
 * Base builder for string request parameters: construction seeds userId, partner and mobile,
 * subclasses add keys through setParams, and build hands back the same live map.
 */
package com.brivebex.vzt.library.invoice.bean;

import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.invoice.InvoiceText;

import java.util.HashMap;
import java.util.Map;

public class ParamsMapBuilder {

    /**
     * Static and shared by all builders; only builders constructed after setPartner(String) pick
     * up a new value, because the constructor copies it into the map.
     */
    public static String sPartner = InvoiceText.PARTNER_DEFAULT;

    protected Map<String, String> mMap;

    public ParamsMapBuilder() {
        mMap = new HashMap<>();
        setUid().setPartner().setMobile();
    }

    public static void setPartner(String partner) {
        sPartner = partner;
    }

    /**
     * Compares the current shared partner, not the value copied into any builder's map.
     */
    public static boolean isStarCharging() {
        return sPartner.equals(InvoiceText.PARTNER_DEFAULT) ;
    }

    public ParamsMapBuilder setMobile(String mobile) {
        setParams("mobile", mobile);
        return this;
    }

    public ParamsMapBuilder setMobile() {
        setParams("mobile", BaseUserInfo.getDefault().getMobile());
        return this;
    }

    public ParamsMapBuilder setUid() {
        setParams("userId", BaseUserInfo.getDefault().getUserId());
        return this;
    }

    public ParamsMapBuilder setPartner() {
        setParams("partner", sPartner);
        return this;
    }

    /**
     * Null keys or values are ignored, so a null leaves any earlier value for that key unchanged.
     */
    public ParamsMapBuilder setParams(String key, String value) {
        if (key != null && value != null) {
            mMap.put(key, value);
        }
        return this;
    }

    public Map<String, String> build() {
        return mMap;
    }

    public boolean checkParams() {
        return checkValue("userId");
    }

    public boolean checkValue(String key) {
        return mMap.get(key) != null;
    }

}
