/*
 * Holds one speed-alert recipient (alias, e-mail or SMS target, enable flag) and exposes it to
 * ksoap serialization through fixed indices 0 to 2. The KvmSerializable methods and the plain
 * getters and setters read and write the same three fields.
 */
package com.qualatra.vw.net.business.manage.speed;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NISpeedEmailOrSms implements KvmSerializable
{
    private String aliasName;
    private String emailOrSmsTn;
    private String enable;
    
	/**
	 * Index 0 maps to aliasName, 1 to emailOrSmsTn and 2 to enable. Any other index returns null.
	 */
	@Override
	public Object getProperty(int index)
	{
		Object obj = null;
		switch(index){
		case 0:
			obj = aliasName;
			break;
		case 1:
			obj = emailOrSmsTn;
			break;
		case 2:
			obj = enable;
			break;
		default:
			break;
		}
		return obj;
	}

	/**
	 * Must stay equal to the number of cases handled by the three index switches; otherwise the
	 * serializer would ask for indices that return null or miss a field.
	 */
	@Override
	public int getPropertyCount()
	{
		return 3;
	}

	/**
	 * Each property is described as a string element named after its field, in the speed-alert
	 * gateway namespace. An unknown index leaves propertyInfo unchanged.
	 */
	@Override
	@SuppressWarnings({"rawtypes","unchecked"})
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo propertyInfo)
	{
		switch(index){
		case 0:
			propertyInfo.name = "aliasName";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "emailOrSmsTn";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			break;
		case 2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "enable";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			break;
		default:
				break;
		}
	}

	/**
	 * value is cast to String, so a value of any other type throws ClassCastException. Unknown
	 * indices are ignored.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
		switch(index){
		case 0:
			aliasName = (String) value;
			break;
		case 1:
			emailOrSmsTn = (String) value;
			break;
		case 2:
			enable = (String) value;
			break;
		default:
				break;
		}
	}

	public String getAliasName()
	{
		return aliasName;
	}

	public void setAliasName(String aliasName)
	{
		this.aliasName = aliasName;
	}

	public String getEmailOrSmsTn()
	{
		return emailOrSmsTn;
	}

	public void setEmailOrSmsTn(String emailOrSmsTn)
	{
		this.emailOrSmsTn = emailOrSmsTn;
	}

	public String getEnable()
	{
		return enable;
	}

	public void setEnable(String enable)
	{
		this.enable = enable;
	}
    
}
