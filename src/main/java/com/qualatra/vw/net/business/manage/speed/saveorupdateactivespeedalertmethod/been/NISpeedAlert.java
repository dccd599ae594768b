/*
 * One speed-alert definition with six fixed properties for the ksoap2clone serializer: the nested
 * alert preference, then maximum speed, enabled, deleted, request type and name. Every property
 * except the preference is a string. All three interface methods share one index order, and that
 * order sets the order of child elements in the SOAP body; the order of the field declarations
 * does not matter. NISpeedAlertConfig holds one NISpeedAlert, which holds one NIAlertPreference,
 * giving the nesting speedAlert then alertPreference.
 */
package com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/**
 * 设置速度提醒
 */
public class NISpeedAlert implements KvmSerializable {

	@Override
	public Object getProperty(int index) {
		Object obj_return = null;
		// Indexes outside 0 to 5 return null.
		switch (index) {
		case 0:
			obj_return = alertPreference;
			break;
		case 1:
			obj_return = maximumSpeed;
			break;
		case 2:
			obj_return = enabled;
			break;
		case 3:
			obj_return = deleted;
			break;
		case 4:
			obj_return = requestType;
			break;
		case 5:
			obj_return = name;
			break;
		}
		return obj_return;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		// Element names are camel-case, and every slot uses the speed-alert namespace. Only slot 0
		// declares a complex type, NIAlertPreference. Every other slot is declared as a string, so
		// numeric and flag values travel as text.
		switch (index) {
		case 0:
			propertyInfo.name = "alertPreference";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			propertyInfo.type = NIAlertPreference.class;
			break;
		case 1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "maximumSpeed";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			break;
		case 2:
			propertyInfo.name = "enabled";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 3:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "deleted";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			break;
			
		case 4:
			propertyInfo.name = "requestType";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 5:
			propertyInfo.name = "name";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		}

	}

	@Override
	public int getPropertyCount() {
		// This must equal the number of cases in getProperty, getPropertyInfo and setProperty.
		// Raising it without adding cases yields null properties.
		return 6;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Values are cast to the type of their slot, so a non-String for slots 1 to 5 throws
		// ClassCastException. Indexes with no case are ignored.
		switch (index) {
		case 0:
			alertPreference = (NIAlertPreference)value;
			break;
		case 1:
			maximumSpeed = (String) value;
			break;
		case 2:
			enabled = (String)value;
			break;
		case 3:
			deleted = (String)value;
			break;
			
		case 4:
			requestType = (String)value;
			break;
		case 5:
			name = (String) value;
			break;
		}
	}

	/** 名称，该速度警报用户定义的描述 */
	private String name;

	/** 触发速度报警的速度 */
	private String maximumSpeed;

	/** 警报是否激活 */
	private String enabled;

	/** 在行车电脑中删除 */
	private String deleted;

	/** 请求的类型 */
	private String requestType;

	/** 设置通知方式 */
	private NIAlertPreference alertPreference;

	/**
	 * 获取名称
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取速度
	 * 
	 * @return
	 */
	public String getMaximumSpeed() {
		return maximumSpeed;
	}

	/**
	 * 设置速度
	 * 
	 * @param maximumSpeed
	 */
	public void setMaximumSpeed(String maximumSpeed) {
		this.maximumSpeed = maximumSpeed;
	}

	/**
	 * 获取警报是否激活
	 * 
	 * @return
	 */
	public String getEnabled() {
		return enabled;
	}

	/**
	 * 设置警报是否激活
	 * 
	 * @param enabled
	 */
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	/**
	 * 获取在行车电脑中删除
	 * 
	 * @return
	 */
	public String getDeleted() {
		return deleted;
	}

	/**
	 * 设置在行车电脑中删除
	 * 
	 * @param deleted
	 */
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	
	/**
	 * 获取请求的类型
	 * 
	 * @return
	 */
	public String isRequestType() {
		return requestType;
	}

	/**
	 * 设置请求的类型
	 * 
	 * @param requestType
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	/**
	 * 获取通知方式
	 * 
	 * @return
	 */
	public NIAlertPreference getAlertPreference() {
		return alertPreference;
	}

	/**
	 * 设置通知方式
	 * 
	 * @param alertPreference
	 */
	public void setAlertPreference(NIAlertPreference alertPreference) {
		this.alertPreference = alertPreference;
	}

}
