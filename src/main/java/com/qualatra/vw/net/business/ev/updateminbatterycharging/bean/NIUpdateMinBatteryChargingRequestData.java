/*
 * Holds the four umc-prefixed strings and the minimum charging percentage for the update request,
 * and exposes them to ksoap's serializer by index. getProperty, getPropertyInfo and setProperty
 * map indexes 0 to 4 in the same order: accountId, vin, tcuId, userId, minBatteryChargingPct, all
 * in one namespace. getPropertyCount tells the serializer to stop at 5. The getters and setters
 * give the application access to the same fields.
 */
package com.qualatra.vw.net.business.ev.updateminbatterycharging.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIUpdateMinBatteryChargingRequestData extends
		NIFalBaseRequestData {




	private String umcAccountId;
	private String umcVin;
	private String umcTcuId;
	private String umcUserId;
	/** 4 **/
	private int minBatteryChargingPct;



	@Override
	public Object getProperty(int index)
	{
		// Index 4 returns the int boxed as an Integer; any index outside 0 to 4 falls through to
		// null.
		switch (index)
		{
		case 0:
			return umcAccountId;
		case 1:
			return umcVin;
		case 2:
			return umcTcuId;
		case 3:
			return umcUserId;
		case 4:
			return minBatteryChargingPct;
		}
		return null;
	}



	@Override
	public int getPropertyCount()
	{
		// Must equal the number of cases in the three switch methods; raising it without a new
		// case makes getProperty return null for the extra index.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Map properties, PropertyInfo info)
	{
		// The wire names accountId, vin, tcuId and userId drop the umc prefix that the fields
		// carry.
		switch (index)
		{
		case 0:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "accountId", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;

		case 1:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "vin", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;
		case 2:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "tcuId", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;
		case 3:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "userId", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;
		case 4:
			// INTEGER_CLASS matches the int field; a percentage that was never set is read out as
			// 0, the int default.
			setPropertyInfo(info, PropertyInfo.INTEGER_CLASS, "minBatteryChargingPct", "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		// Indexes outside 0 to 4 are ignored without error.
		switch (index)
		{
		case 0:
			umcAccountId=(String)value;
			break;
		case 1:
			umcVin=(String)value;
			break;
		case 2:
			umcTcuId=(String)value;
			break;
		case 3:
			umcUserId=(String)value;
			break;
		case 4:
			// Unboxing cast: a null value throws NullPointerException, and a value of any other
			// type throws ClassCastException.
			minBatteryChargingPct=(Integer)value;
			break;

		}

	}


	public String getUmcAccountId() {
		return umcAccountId;
	}


	public void setUmcAccountId(String umcAccountId) {
		this.umcAccountId = umcAccountId;
	}


	public String getUmcVin() {
		return umcVin;
	}


	public void setUmcVin(String umcVin) {
		this.umcVin = umcVin;
	}


	public String getUmcTcuId() {
		return umcTcuId;
	}


	public void setUmcTcuId(String umcTcuId) {
		this.umcTcuId = umcTcuId;
	}






	public String getUmcUserId() {
		return umcUserId;
	}


	public void setUmcUserId(String umcUserId) {
		this.umcUserId = umcUserId;
	}


	public int getMinBatteryChargingPct() {
		return minBatteryChargingPct;
	}


	public void setMinBatteryChargingPct(int minBatteryChargingPct) {
		this.minBatteryChargingPct = minBatteryChargingPct;
	}




}
