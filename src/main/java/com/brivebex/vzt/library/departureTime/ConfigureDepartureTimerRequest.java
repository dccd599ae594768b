/*
 * Request body for changing a departure timer, serialized with Simple XML in the departure-time
 * namespace. The account, TCU and VIN identifiers, the DepartureTimer and the Operation code are
 * nested together under a v11:Data wrapper. The HeaderV12 is written beside that wrapper, not
 * inside it. Callers fill every field through the setters, including the BaseData identifier
 * accessors, before the request is serialized.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseData;
import com.brivebex.vzt.library.bean.xmlBaseBean.HeaderV12;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
public class ConfigureDepartureTimerRequest implements BaseData {
    /**
     * Elements without required=false are mandatory for Simple XML, so reading a document that
     * lacks accountId, tcuId, vin, Header or departureTimer fails.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:Data")
    @Element(name = "accountId")
    private String mAccountId;
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:Data")
    @Element(name = "tcuId")
    private String mTcuId;
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:Data")
    @Element(name = "vin")
    private String mVin;
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "Header")
    private HeaderV12 mHeader;
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:Data")
    @Element(name = "departureTimer")
    private DepartureTimer mDepartureTimer;

    /**
     * Defaults to UPDATE_TIMER, so a request built without setOperation asks for a timer update;
     * setOperation accepts any string unchecked.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:Data")
    @Element(name = "Operation")
    private String mOperation = "UPDATE_TIMER";

    @Override
    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    @Override
    public String getTcuId() {
        return mTcuId;
    }

    @Override
    public void setTcuId(String tcuId) {
        mTcuId = tcuId;
    }

    @Override
    public String getVin() {
        return mVin;
    }

    @Override
    public void setVin(String vin) {
        mVin = vin;
    }

    public HeaderV12 getHeader() {
        return mHeader;
    }

    public void setHeader(HeaderV12 header) {
        mHeader = header;
    }


    public DepartureTimer getDepartureTimer() {
        return mDepartureTimer;
    }

    public void setDepartureTimer(DepartureTimer departureTimer) {
        mDepartureTimer = departureTimer;
    }


    public String getOperation() {
        return mOperation;
    }

    public void setOperation(String operation) {
        mOperation = operation;
    }
}
