/*
 * Answers questions about one account's vehicle: its VIN, alias, EV status, range, service
 * intervals, mileage, charge level, fuel percentage and the next charging timer. Most numeric
 * getters go through getVehicleStatusChange, which calls getRecentVehicleStatusData. That method
 * reads live data for the current account and otherwise falls back to data saved in
 * VehicleDataHolder. Account and user-type details come from the AppUserManager singleton. Charge
 * level comes from this instance's ChargingManager, and timers come from the DAO given by
 * EVTimerDaoFactory. Missing data gives 0 or null rather than an exception in the status-based
 * getters.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import com.qualatra.common.map.Point;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.ev.common.EVChargingUtils;
import de.tellero.carnet.oldapp.bo.ev.common.EVTimerUtils;
import de.tellero.carnet.oldapp.bo.ev.manager.EVTimerDaoFactory;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;
import de.tellero.carnet.oldapp.oldsmartwatch.business.charging.ChargingManager;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldNavigateCdpLppHolder;
import de.tellero.carnet.oldapp.utils.OldVehicleMapping;
import de.tellero.carnet.oldapp.utils.poi.NumberUtils;

import java.util.List;

public class VehicleInfoManager {

	//服务管理器
	private ChargingManager chargingManager;
	
	public VehicleInfoManager() {
		super();
		
		// Each VehicleInfoManager owns its own ChargingManager, which getChargingSoc relies on.
		chargingManager = new ChargingManager();
	
	}

	//根据accountId获取相应车辆VIN
	public String getVehicleVin(String accountId) {
		String vin = null;
		
		// A null account or missing account info leaves vin null, so callers must handle a null
		// VIN.
		NIAccount account = AppUserManager.getInstance().getAccountByAccountId(accountId);
		if(account != null && account.getAccountInfo() != null){
			vin = account.getAccountInfo().getVin();
		}
		
		return vin;
	}
	
	//根据accountId获取相应车辆的别名
	public String getVehicleAlias(String accountId) {
		String alias = null;
		
		NIAccount account = AppUserManager.getInstance().getAccountByAccountId(accountId);
		if(account != null && account.getAccountInfo() != null){
			alias = account.getAccountInfo().getAlias();
			// An empty alias falls back to the vehicle model, so a vehicle without a nickname
			// still gets a display name.
			if( StringUtils.isEmpty(alias) ) {
				alias = account.getVehicleDetails().getModel();
			}
		}
		
		return alias;
	}	
	
	
	//根据accountId判断当前车辆是否为电动车
	public boolean isEV(String accountId) {
		
		// The result depends only on the current user's BEV and PHEV flags, whichever accountId is
		// passed.
		AppUserManager appUserManager = AppUserManager.getInstance();
		
		//单一用户模式，按当前用户判断
		return appUserManager.isBEV() || appUserManager.isPHEV();
	}
	
	
	//当前车辆剩余可行驶里程
	public int getCruisingRange(String accountId) {
		// The status lookup runs even in demo mode, where its result is then ignored.
		NIVehicleStatusChange vehicleStatusChange 
				= getVehicleStatusChange(accountId);
		
		int cruisingRange = 0;
		
		// Demo mode takes priority over real status data.
		if( ModApp.getInstance().getDemo() ) {
			cruisingRange = getDemoCruisingRange();
		} else if( vehicleStatusChange != null && !StringUtils.isEmpty(vehicleStatusChange.getEstimatedCruiseRange()) ) {
			// The cast drops the fractional part, so an estimate of 123.9 gives 123.
			cruisingRange = (int)OldCommonUtils.toDouble(vehicleStatusChange.getEstimatedCruiseRange());
		}

		return cruisingRange;
	} 
	
	
	private int getDemoCruisingRange() {
		
		AppUserManager appUserManager = AppUserManager.getInstance();
		
		// The demo range depends only on the vehicle type code derived from the current car model
		// and device type.
		int vehicleType 
			= OldVehicleMapping.getVehicleType(appUserManager.getCurrCarModel(), appUserManager.getDeviceType());
				
		// Type 18 gives 90, types 14 and 5 give 680, and every other type keeps the default of 35.
		int cruisingRange = 35;
		if( vehicleType == 18 ) {
			
			cruisingRange = 90;

		} else if( vehicleType == 14
				|| vehicleType == 5 ) {
			
			cruisingRange = 680;
		} 
		
		return cruisingRange;
	}
	
	
	public int getLppCdpDistance() {
		
		Point lpp = OldNavigateCdpLppHolder.getInstance(ModApp.getInstance().getApplicationContext()).getLpp();
		Point cdp = OldNavigateCdpLppHolder.getInstance(ModApp.getInstance().getApplicationContext()).getCdp();
		
		// Either point missing gives 0. Arguments are passed longitude first, then latitude, and
		// the distance is truncated to an int.
		if(lpp != null && cdp != null){
			return (int)OldCommonUtils.getPoiDistanceNumber(lpp.getLng(), 
					lpp.getLat(), 
					cdp.getLng(), 
					cdp.getLat());
		}
		
		return 0;
	}
	
	
	
	//充电计时器修改：获取下次计时器（处于启动状态且时间最近的计时器）激活时的时间戳
	public long getNextActiveTimerOn(String accountId) {
		
		ITimerDAO timerDAO = EVTimerDaoFactory.getTimerDao();
		
		//此步骤从数据库单纯取出数据，不进行任何处理
		List<ITimerDAO.DepartureSQLiteBaseData> listDepartureSQLiteBaseData 
			= timerDAO.getDepartureTimerAndProfileList(ModApp.getAppUserName(), accountId);
				
		//时间戳
		long on = 0;
		// No stored timers leaves on at 0, which is what callers get when there is no next timer.
		if( listDepartureSQLiteBaseData != null && !listDepartureSQLiteBaseData.isEmpty() ) {
			
			//获取处于READY状态且时间最近的一个timer
			NIDepartureTimer nextReadyTimer 
					= EVTimerUtils.getNextReadyTimer(
							EVChargingUtils.toDepartureTimeResponseData(listDepartureSQLiteBaseData), -1);
			
			//获取计时器激活时时的时间戳
			on = EVTimerUtils.getDepartureTimerTimestamp(nextReadyTimer, System.currentTimeMillis());
		}
		
		return on;
	} 
	
	//保养服务间隔公里
	public int getServiceIntervalKilometer(String accountId) {
		NIVehicleStatusChange vehicleStatusChange 
				= getVehicleStatusChange(accountId);
		// Missing status data gives 0 instead of an exception; the same pattern holds for the
		// service-days and mileage getters.
		return vehicleStatusChange == null ? 0 : (int)OldCommonUtils.toDouble(vehicleStatusChange.getServiceIntervalKilometer());
	} 
	
	//保养服务间隔天数
	public int getServiceIntervalDays(String accountId) {
		NIVehicleStatusChange vehicleStatusChange 
				= getVehicleStatusChange(accountId);
		return vehicleStatusChange == null ? 0 : (int)OldCommonUtils.toDouble(vehicleStatusChange.getServiceIntervalDays());
	} 
	
	//总里程（已行驶）
	public int getOverallMileage(String accountId){
		NIVehicleStatusChange vehicleStatusChange 
				= getVehicleStatusChange(accountId);
		return vehicleStatusChange == null ? 0 : (int)OldCommonUtils.toDouble(vehicleStatusChange.getOverallMileage());
	}
	
	//电池SOC
	public int getChargingSoc(String accountId){
		DBChargingData chargingData = chargingManager.getChargingData(accountId);
		return OldCommonUtils.toInt(chargingData.getStateOfCharge());
	}
	
	//当前车辆油量信息
	public int getFuelLevelPercent(String accountId) {
		// The guard only checks that overall mileage is present, not the fuel fields, and it looks
		// the status data up a second time below.
		if(!hasVehicleStatusData(accountId)){
			return 0;
		}
		
		NIGetRecentVehicleStatusDataResponseData vehicleData = getRecentVehicleStatusData(accountId);
		
		double currentRemainingFuel 
			= OldCommonUtils.toDouble(vehicleData.getVehicleStatusChange().getFuelLevel());
		double fuelCapacity 
			= OldCommonUtils.toDouble(vehicleData.getVehicleStatusChange().getFuelCapacity());
		
		//整型百分比
		return NumberUtils.getFloorIntegerPercent(currentRemainingFuel, fuelCapacity);
	}

	public NIGetRecentVehicleStatusDataResponseData getRecentVehicleStatusData(){
		return getRecentVehicleStatusData(AppUserManager.getInstance().getCurrAccountId());
	}
	
	public NIGetRecentVehicleStatusDataResponseData getRecentVehicleStatusData(String accountId) {
		
		NIGetRecentVehicleStatusDataResponseData resultData = null;
		
		// A null or empty accountId returns null without touching any store.
		if( StringUtils.isEmpty(accountId) ) {
			return resultData;
		}
		
		String currAccountId = AppUserManager.getInstance().getCurrAccountId();
		// Only the current account can use live static data; other accounts only ever get the
		// saved copy.
		if( accountId.equals(currAccountId) ) {
			resultData = CarInfoStaticDataManager.getInstance(ModApp.getInstance().getApplicationContext()).getVehicleData();
			// When no live data has been loaded yet, the last saved data for the account is used.
			if( resultData == null ) {
				//加载上次存储的车辆数据(缓存的)
				resultData = VehicleDataHolder.getInstance(ModApp.getInstance().getApplicationContext()).getSavedVehicleData(accountId);
			}
		} else {
			//加载上次存储的车辆数据(缓存的)
			resultData = VehicleDataHolder.getInstance(ModApp.getInstance().getApplicationContext()).getSavedVehicleData(accountId);
		}
		
		return resultData;
	}
	
	private NIVehicleStatusChange getVehicleStatusChange(String accountId) {
		NIGetRecentVehicleStatusDataResponseData vehicleData = getRecentVehicleStatusData(accountId);
		return vehicleData != null ? vehicleData.getVehicleStatusChange() : null;
	}
	
	public boolean hasVehicleStatusData(){
		return hasVehicleStatusData(AppUserManager.getInstance().getCurrAccountId());
	}
	
	public boolean hasVehicleStatusData(String accountId){
		NIGetRecentVehicleStatusDataResponseData vehicleData = getRecentVehicleStatusData(accountId);
		// Data counts as present only when a status change with a non-null overall mileage exists,
		// so a response without mileage is treated as no data.
		return (vehicleData != null) 
				&& (vehicleData.getVehicleStatusChange() != null)
				&& (vehicleData.getVehicleStatusChange().getOverallMileage() != null);
	}
}
