/*
 * Carries the request body's three strings (account id, TcuId and VIN) and exposes them to the
 * SOAP serializer by index. getPropertyCount reports 3. getPropertyInfo gives each index its
 * element name and namespace. getProperty and setProperty read and write the matching field. All
 * four members depend on the same index order.
 */
package com.qualatra.vw.net.business.ev.getclimatisationdetails.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetClimatisationDetailsRequestData extends NIFalBaseRequestData
{

	private String	climatDetailAccountId;
	private String	climatDetailTcuId;
	private String	climatDetailVin;

	@Override
	public Object getProperty( int index )
	{
		Object climatisationDetailsObj = null;
		// Index 0 is the account id, 1 the TcuId and 2 the VIN. Any other index falls through and
		// returns null.
		switch (index)
		{
		case 0:
			climatisationDetailsObj = climatDetailAccountId;
			break;
		case 1:
			climatisationDetailsObj = climatDetailTcuId;
			break;
		case 2:
			climatisationDetailsObj = climatDetailVin;
			break;

		}
		return climatisationDetailsObj;
	}

	/**
	 * Must equal the number of cases handled by the three index switches, which is indexes 0 to 2.
	 */
	@Override
	public int getPropertyCount()
	{
		return 3;
	}

	/**
	 * Maps indexes to the elements AccountId, TCUID and VIN in the same order as getProperty, all
	 * typed as strings. The table argument is not read, and other indexes leave info unchanged.
	 */
	@Override
	public void getPropertyInfo( int index, Map<?, ?> table, PropertyInfo info )
	{
		switch (index)
		{
		case 0:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "AccountId", "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
			break;
		case 1:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "TCUID", "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
			break;
		case 2:
			setPropertyInfo(info, PropertyInfo.STRING_CLASS, "VIN", "http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
			break;
		}
	}

	/**
	 * A value that is not a String throws ClassCastException, and indexes outside 0 to 2 are
	 * ignored.
	 */
	@Override
	public void setProperty( int index, Object obj )
	{
		switch (index)
		{
		case 0:
			climatDetailAccountId = (String) obj;
			break;
		case 1:
			climatDetailTcuId = (String) obj;
			break;
		case 2:
			climatDetailVin = (String) obj;
			break;
		}
	}

	public String getClimatDetailAccountId()
	{
		return climatDetailAccountId;
	}

	public void setClimatDetailAccountId( String climatDetailAccountId )
	{
		this.climatDetailAccountId = climatDetailAccountId;
	}

	public String getClimatDetailTcuId()
	{
		return climatDetailTcuId;
	}

	public void setClimatDetailTcuId( String climatDetailTcuId )
	{
		this.climatDetailTcuId = climatDetailTcuId;
	}

	public String getClimatDetailVin()
	{
		return climatDetailVin;
	}

	public void setClimatDetailVin( String climatDetailVin )
	{
		this.climatDetailVin = climatDetailVin;
	}


}
