/*
 * Wraps a single speed alert as the only property of a KvmSerializable object. The serialized body
 * therefore holds one speedAlert child element in the speed-alert namespace, containing the
 * NISpeedAlert fields.
 */
package com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/**
 * 名称：设置速度提醒参数类
 */

public class NISpeedAlertConfig implements KvmSerializable {

	@Override
	public Object getProperty(int index) {
		Object obj_return = null;
		// Only index 0 is mapped. Any other index returns null here and is ignored by setProperty.
		switch (index) {
		case 0:
			obj_return = speedAlert;
			break;
		}
		return obj_return;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		switch (index) {
		case 0:
			propertyInfo.name = "speedAlert";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			propertyInfo.type = NISpeedAlert.class;
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// Fixed at one, matching the single case in each switch.
		return 1;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			speedAlert = (NISpeedAlert) value;
			break;
		}

	}

	/** 速度提醒 */
	private NISpeedAlert speedAlert;

	/**
	 * 获取速度提醒
	 * 
	 * @return
	 */
	public NISpeedAlert getSpeedAlert() {
		return speedAlert;
	}

	/**
	 * 设置速度提醒
	 * 
	 * @param speedAlert
	 */
	public void setSpeedAlert(NISpeedAlert speedAlert) {
		this.speedAlert = speedAlert;
	}

}
