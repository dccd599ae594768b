/*
 * Exposes one string field, scheduleType, to the ksoap2 serializer as property index 0 in the
 * alert-preference namespace. Code reaches the same field through a plain getter and setter.
 */
package com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NISchedule implements KvmSerializable
{
	private String scheduleType;

	@Override
 	public Object getProperty(int index)
	{
		switch(index)
		{
			case 0:
				return this.scheduleType;
		}
		// Any index other than 0 returns null here, and setProperty ignores it, which matches the
		// property count of 1.
		return null;
	}

	@Override
 	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.name = "scheduleType";
				info.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1";
				info.type = PropertyInfo.STRING_CLASS;
				break;
		}
	}

	@Override
 	public int getPropertyCount()
	{
		return 1;
	}

	@Override
 	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				// The cast throws ClassCastException for a value that is not a String.
				this.scheduleType = (String)value;
				break;
		}
	}

	public String getScheduleType()
	{
		return scheduleType;
	}

	public void setScheduleType(String scheduleType)
	{
		this.scheduleType = scheduleType;
	}
	
	
}
