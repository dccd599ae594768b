package de.tellero.carnet.oldapp.bo.ev.common;

/** 接口枚举 */
public enum InquireInterfaceEnum {
	
	/**充电详情接口*/
	GET_BATTERY_CHARGING_DETAILS, 
	/**获取当前设置的最大充电电流*/
	GET_MAX_CURRENT, 
	/**获取当前空调设置*/
	GET_CLIMATISATION_DETAILS,
	/**获取当前预处理设置*/
	GET_PRETRIP_CLIMZT_SETTING, 
	/**读取远程定时启动时间*/
	GET_REMOTE_DEPARTURE_TIME, 
	/**获取保底充电信息*/
	GET_MIN_BATTERY_CHARGING, 
	/**获取车辆状态信息内容*/
	GET_UNIFIED_VEHICLE_STATUS_DATA;
}
