/*
 * Data type for the update response that adds no members to its base.
 */
package com.qualatra.vw.net.business.ev.updateminbatterycharging.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIUpdateMinBatteryChargingResponseData extends
		NIFalBaseResponseData {

}
