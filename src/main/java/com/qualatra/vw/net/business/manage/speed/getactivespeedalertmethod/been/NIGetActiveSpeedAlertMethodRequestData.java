/*
 * Describes the request payload to the ksoap2 serializer as three string fields, AccountId, VIN
 * and TCUID, all in one namespace. The serializer reads the count, then the metadata and the value
 * for each index from 0 to 2.
 */
package com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetActiveSpeedAlertMethodRequestData extends NIFalBaseRequestData
{
	@Override
 	public int getPropertyCount()
	{
		return 3;
	}

	@Override
 	public void getPropertyInfo(int index, Map<?, ?> metaData, PropertyInfo info)
	{
		// The index order here must match getProperty and setProperty, because the same index
		// names the field and reads or writes it.
		switch(index)
		{
			case 0:
				this.setPropertyInfo(info, PropertyInfo.STRING_CLASS, "AccountId", "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1");
				break;
			case 1:
				this.setPropertyInfo(info, PropertyInfo.STRING_CLASS, "VIN", "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1");
				break;
			case 2:
				this.setPropertyInfo(info, PropertyInfo.STRING_CLASS, "TCUID", "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1");
				break;
		}
	}

	@Override
 	public Object getProperty(int index)
	{
		switch(index)
		{
			case 0:
				return this.getAccountId();
			case 1:
				return this.getVin();
			case 2:
				return this.getTcuid();
		}
		// Indexes outside 0 to 2 yield null, and setProperty ignores them.
		return null;
	}

	@Override
 	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				this.setAccountId((String)value);
				break;
			case 1:
				this.setVin((String)value);
				break;
			case 2:
				this.setTcuid((String)value);
				break;
		}
	}

}
