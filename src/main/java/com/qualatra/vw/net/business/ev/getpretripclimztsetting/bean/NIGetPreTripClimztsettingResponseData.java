/*
 * Carries the pre-trip climatisation settings read back from the gateway. The protocol handler
 * creates it and fills only the fields whose elements appear in the reply, so any field can be
 * null. Durations, follow-up times, the HV-power flag and the window-heating flags are kept as raw
 * element text. The target temperature is an NITargetTemperature holding state and value, and the
 * setting timestamp is a Date already converted by the handler.
 */
package com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;

import java.util.Date;

/**
 * 预约温度--响应报文数据体
 * 
 * 
 */
public class NIGetPreTripClimztsettingResponseData extends NIFalBaseResponseData
{

    /**
     * 提前加热时间
     */
    private String climatisationDuration;
    /**
     * 发动机启动后空调关闭时长
     */
    private String climatisationFollowupTime;
    /**
     * 电池启动后空调关闭时长
     */
    private String climatisationFollowupTimeBattery;
    /**
     * 电池不供电
     */
    private String climatisationWithoutHVPower;
    
    /**
     * 前车窗加热
     */
    private String windowHeatingFront;

	
	/**
	 * Despite the is prefix this returns the stored text, not a boolean, and null when the element
	 * was absent.
	 */
	public String isWindowHeatingFront() {
		return windowHeatingFront;
	}

	public void setWindowHeatingFront(String windowHeatingFront) {
		this.windowHeatingFront = windowHeatingFront;
	}

	/**
	 * 后车窗加热
	 */
	private String windowHeatingRear;

	public String isWindowHeatingRear() {
		return windowHeatingRear;
	}

	public void setWindowHeatingRear(String windowHeatingRear) {
		this.windowHeatingRear = windowHeatingRear;
	}
    /**
     * 目标温度
     */
    private NITargetTemperature targetTemperature;
    /**
     * 设置时间戳
     */
    private Date climzSettingTimestamp;


	public String getClimatisationDuration() {
		return climatisationDuration;
	}

	public void setClimatisationDuration(String climatisationDuration) {
		this.climatisationDuration = climatisationDuration;
	}

	public String getClimatisationFollowupTime() {
		return climatisationFollowupTime;
	}

	public void setClimatisationFollowupTime(String climatisationFollowupTime) {
		this.climatisationFollowupTime = climatisationFollowupTime;
	}

	public String getClimatisationFollowupTimeBattery() {
		return climatisationFollowupTimeBattery;
	}

	public void setClimatisationFollowupTimeBattery(
			String climatisationFollowupTimeBattery) {
		this.climatisationFollowupTimeBattery = climatisationFollowupTimeBattery;
	}

	/**
	 * Returns the raw element text as stored. Callers must interpret the value themselves and
	 * handle null.
	 */
	public String isClimatisationWithoutHVPower() {
		return climatisationWithoutHVPower;
	}

	public void setClimatisationWithoutHVPower(String climatisationWithoutHVPower) {
		this.climatisationWithoutHVPower = climatisationWithoutHVPower;
	}

	public NITargetTemperature getTargetTemperature() {
		return targetTemperature;
	}

	public void setTargetTemperature(NITargetTemperature targetTemperature) {
		this.targetTemperature = targetTemperature;
	}

	/**
	 * Null either when the reply had no timestamp or when the handler could not parse it.
	 */
	public Date getClimzSettingTimestamp() {
		return climzSettingTimestamp;
	}

	public void setClimzSettingTimestamp(Date climzSettingTimestamp) {
		this.climzSettingTimestamp = climzSettingTimestamp;
	}

}
