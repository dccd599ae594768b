/*
 * Request body carrying one charging profile, serialized with Simple XML in the departure-time
 * namespace. The account, TCU and VIN identifiers and the UpdateDepartureProfile are nested under
 * a v11:Data wrapper. The HeaderV12 is written beside that wrapper.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseData;
import com.brivebex.vzt.library.bean.xmlBaseBean.HeaderV12;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
public class ConfigureProfileRequest implements BaseData {

    /**
     * Operation strings for profile requests; unlike the timer request, this class serializes no
     * Operation element of its own.
     */
    public static final String CREATE = "ADD_PROFILE";
    public static final String DELETE = "DELETE_PROFILE";
    public static final String UPDATE = "UPDATE_PROFILE";


    /**
     * Each element here is required by default, so reading XML without accountId, tcuId, vin,
     * Header or departureProfile fails.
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
    /**
     * DepartureTimeConvertor.convert2Profile builds UpdateDepartureProfile objects of this type
     * with tariff times already shifted back by the device's UTC offset.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:Data")
    @Element(name = "departureProfile")
    private UpdateDepartureProfile mDepartureProfile;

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


    public UpdateDepartureProfile getDepartureProfile() {
        return mDepartureProfile;
    }

    public void setDepartureProfile(UpdateDepartureProfile departureProfile) {
        mDepartureProfile = departureProfile;
    }
}
