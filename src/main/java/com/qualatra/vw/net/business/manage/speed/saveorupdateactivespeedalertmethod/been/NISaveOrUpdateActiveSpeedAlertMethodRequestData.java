/*
 * The request body for the speed-alert method calls. It exposes four properties in fixed order:
 * the nested speed-alert configuration, then account id, VIN and TCU id as strings. The SOAP
 * serializer reads these through the indexed get and set methods. getPropertyInfo hands the naming
 * of each element to the base class helper setPropertyInfo.
 */
package com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

/**
 * 名称：设置速度通知方式请求类
 */

public class NISaveOrUpdateActiveSpeedAlertMethodRequestData extends NIFalBaseRequestData {

	@Override
	public Object getProperty(int index) {
		Object obj_return = null;
		// Indexes outside 0 to 3 fall through the switch and return null.
		switch (index) {
		case 0:
			obj_return = speedAlertConfig;
			break;
		case 1:
			obj_return = saveAccountId;
			break;
		case 2:
			obj_return = saveVin;
			break;
		case 3:
			obj_return = saveTcuId;
			break;
		}
		return obj_return;
	}

	@Override
	public int getPropertyCount() {
		// This must match the number of cases handled in the three switches. Adding a field means
		// updating all four methods together.
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo) {

		// The case order fixes the element order in the message: SpeedAlertConfig, AccountId, VIN,
		// TCUID, all in the speed-alert namespace. The wire names differ from the "save"-prefixed
		// field names.
		switch (index) {
		case 0:
			this.setPropertyInfo(propertyInfo, NISpeedAlertConfig.class, "SpeedAlertConfig",
					"http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1");
			break;
		case 1:
			this.setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "AccountId",
					"http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1");
			break;
		case 2:
			this.setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "VIN",
					"http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1");
			break;
		case 3:
			this.setPropertyInfo(propertyInfo,  PropertyInfo.STRING_CLASS, "TCUID",
					"http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1");
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each cast assumes the value matches its slot. For example, a String passed for index 0
		// throws ClassCastException. Unknown indexes are ignored.
		switch (index) {
		case 0:
			speedAlertConfig = (NISpeedAlertConfig) value;
			break;
		case 1:
			saveAccountId = (String) value;
			break;
		case 2:
			saveVin = (String) value;
			break;
		case 3:
			saveTcuId = (String) value;
			break;
		}
	}

	/** 账户ID */
	private String saveAccountId;

	/** 车辆vin码 */
	private String saveVin;

	/** tcuId */
	private String saveTcuId;

	/** 速度提醒参数集合 */
	private NISpeedAlertConfig speedAlertConfig;

	/**
	 * 获取账户ID
	 * 
	 * @return
	 */
	public String getSaveAccountId() {
		return saveAccountId;
	}

	/**
	 * 设置账户ID
	 * 
	 * @param saveAccountId
	 */
	public void setSaveAccountId(String saveAccountId) {
		this.saveAccountId = saveAccountId;
	}

	/**
	 * 获取车辆vin码
	 * 
	 * @return
	 */
	public String getSaveVin() {
		return saveVin;
	}

	/**
	 * 设置车辆vin码
	 * 
	 * @param saveVin
	 */
	public void setSaveVin(String saveVin) {
		this.saveVin = saveVin;
	}

	/**
	 * 获取tcuId
	 * 
	 * @return
	 */
	public String getSaveTcuId() {
		return saveTcuId;
	}

	/**
	 * 设置tcuId
	 * 
	 * @param saveTcuId
	 */
	public void setSaveTcuId(String saveTcuId) {
		this.saveTcuId = saveTcuId;
	}

	/**
	 * 获取速度提醒参数集合
	 * 
	 * @return
	 */
	public NISpeedAlertConfig getSpeedAlertConfig() {
		return speedAlertConfig;
	}

	/**
	 * 设置速度提醒参数集合
	 * 
	 * @param speedAlertConfig
	 */
	public void setSpeedAlertConfig(NISpeedAlertConfig speedAlertConfig) {
		this.speedAlertConfig = speedAlertConfig;
	}

}
