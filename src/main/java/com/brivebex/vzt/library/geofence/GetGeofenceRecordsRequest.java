/*
 * Request payload for loading geofence records: a header, then account id, VIN, TCU id and paging
 * bounds, all grouped under one v11:Data element through shared @Path values. The getters and
 * setters for the three ids implement BaseData.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseData;
import com.brivebex.vzt.library.bean.xmlBaseBean.HeaderV12;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
class GetGeofenceRecordsRequest implements BaseData {
	/**
	 * The header sits directly under the request element, outside v11:Data.
	 */
	@Element(name = "Header")
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private HeaderV12 mHeader;
	
	@Element(name = "AccountId")
	@Path(value = "v11:Data")
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String mAccountId;

	@Element(name = "Vin")
    @Path(value = "v11:Data")
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String mVin;

	@Element(name = "TcuId")
    @Path(value = "v11:Data")
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String mTcuId;

	/**
	 * Paging values are strings; unless set, a request starts at record "0" and asks for at most
	 * "10" records.
	 */
	@Element(name = "startRecordNo")
    @Path(value = "v11:Data")
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String mStartRecordNo = "0";

	@Element(name = "maxNoOfRecords")
	@Path(value = "v11:Data")
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String mMaxNoOfRecords = "10";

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

	public String getStartRecordNo() {
        return mStartRecordNo;
    }

    public void setStartRecordNo(String startRecordNo) {
        mStartRecordNo = startRecordNo;
    }

    public String getMaxNoOfRecords() {
        return mMaxNoOfRecords;
    }

    public void setMaxNoOfRecords(String maxNoOfRecords) {
        mMaxNoOfRecords = maxNoOfRecords;
    }
}
