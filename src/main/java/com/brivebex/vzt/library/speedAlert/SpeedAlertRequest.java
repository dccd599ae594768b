/*
 * Simple XML mapping of a speed-alert request: account id, VIN and TCU id sit under a v1:Data
 * element, the alert under v1:Data/v1:SpeedAlertConfig, and a Header element beside them, all in
 * one namespace. It implements BaseData through the three account accessors; the repository passes
 * it to CommonUtils.setData and sets the header and alert itself. strict = false makes reading
 * ignore XML elements with no matching field.
 */
package com.brivebex.vzt.library.speedAlert;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseData;
import com.brivebex.vzt.library.bean.xmlBaseBean.HeaderV12;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
class SpeedAlertRequest implements BaseData {
    @Path("v1:Data")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    @Element(name = "AccountId")
    private String mAccountId;

    @Path("v1:Data")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    @Element(name = "VIN")
    private String mVin;
    @Path("v1:Data")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    @Element(name = "TCUID")
    private String mTcuId;


    @Element(name = "Header")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    private HeaderV12 mHeader;

    /**
     * required = false lets a request built by getRequest alone, with no alert attached, still
     * serialize.
     */
    @Path("v1:Data/v1:SpeedAlertConfig")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    @Element(name = "speedAlert" ,required = false)
    private SpeedAlert mSpeedAlert;

    public SpeedAlert getSpeedAlert() {
        return mSpeedAlert;
    }

    public void setSpeedAlert(SpeedAlert speedAlert) {
        mSpeedAlert = speedAlert;
    }

    public HeaderV12 getHeader() {
        return mHeader;
    }

    public void setHeader(HeaderV12 header) {
        mHeader = header;
    }

    @Override
    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    @Override
    public String getVin() {
        return mVin;
    }

    @Override
    public void setVin(String vin) {
        mVin = vin;
    }

    @Override
    public String getTcuId() {
        return mTcuId;
    }

    @Override
    public void setTcuId(String tcuId) {
        mTcuId = tcuId;
    }
}
