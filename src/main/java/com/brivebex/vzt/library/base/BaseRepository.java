/*
 * Shared helpers for repositories that build XML Envelope requests. They fetch the locally
 * logged-in User from AppUserManager, stamp its account id, VIN and TCU id onto BaseData, log
 * requests and failures, and format response codes. Subclasses implement start and may set
 * isGetListFail for callers to read.
 */
package com.brivebex.vzt.library.base;

import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.bean.xmlBaseBean.BaseData;
import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.XmlParser;

public abstract class BaseRepository {

    /**
     * Response code strings that subclasses can compare against the code in an XML response.
     */
    public static final String CODE_1011 = "1011";  //token错误
    public static final String CODE_1002 = "1002";  //没有该用户
    public static final String CODE_1006 = "1006";  //过多或过少的参数
    public static final String CODE_2000 = "2000";
    public static final String RESPONSE_TEMP = "code= %s,status= %s,des = %s";

    protected User getUser(){
        AppUserManager manager = AppUserManager.getInstance();
        return manager.getUser(manager.getLocalUserName());
    }

    /**
     * With no local user, the BaseData fields are left untouched.
     */
    protected void setBaseData(BaseData baseData) {
        User user = getUser();
        if (user != null) {
            baseData.setAccountId(user.getCarAccountId());
            baseData.setVin(user.getCarVin());
            baseData.setTcuId(user.getCarTcuId());
        }
    }

    protected void showRequest(Envelope envelope,Object obj,String tag) {
        // Exceptions from XML serialization are caught and printed, so building the log text does
        // not interrupt the caller.
        try {
            String xml = XmlParser.getXml(envelope);
            LogUtils.iFullInfo(obj, tag, xml);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected void logOnFail(Throwable t, String tag) {
        String message = t.getMessage();
        LogUtils.eFullInfo(this, tag, message);
    }

    protected boolean isGetListFail;

    public boolean isGetListFail() {
        return isGetListFail;
    }

    /**
     * For example, code 1011, status S and description D give "code= 1011,status= S,des = D".
     */
    protected String getResponseReport(com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponse baseResponse) {
        String responseCode = baseResponse.getResponseCode();
        String responseStatus = baseResponse.getResponseStatus();
        String responseDescription = baseResponse.getResponseDescription();
        return String.format(RESPONSE_TEMP, responseCode, responseStatus, responseDescription);
    }

    public abstract void start();
}
