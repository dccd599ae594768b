/*
 * Keeps the vehicle-settings notification settings in memory, filling them from the local database
 * and turning them into a UI list and into an update request. readNotificationVehicleSettingsData
 * has to run before getDBNotiTypeData, the first-selected getters and saveDBNotiTypeDataList,
 * since they all read the cached settings and treat null as nothing loaded.
 * createUpdateVehicleSettingsRequestData takes its email and phone lists from the list passed in,
 * but its mobile-app entries from the cached settings. getInstance reruns init each time, so the
 * DAO follows the current demo flag.
 */
package de.tellero.carnet.oldapp.manage.model;

import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIEmailNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIMobileAppNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIPhoneNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NINotificationSettings;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsRequestData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.manage.utils.ManageCommon;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.util.Iterator;
import java.util.List;

public class VehicleSettingsDataManager {
	
	private static VehicleSettingsDataManager vehicleSettingsDataManager=null;
	/**
	 * An instance field set by init, so the null checks below matter only for an instance used
	 * before init.
	 */
	private IManageVehicleSettingsDao iManageVehicleSettingsDao;
	
	/**
	 * Null until readNotificationVehicleSettingsData runs.
	 */
	private NINotificationSettings niNotificationSettings;
	
	public static VehicleSettingsDataManager getInstance() {
		if (vehicleSettingsDataManager==null) {
			vehicleSettingsDataManager = new VehicleSettingsDataManager();
		}
		vehicleSettingsDataManager.init();
		
		return vehicleSettingsDataManager;
	}
	
	public void init() {
		if (ModApp.getInstance().getDemo()) {
			iManageVehicleSettingsDao = new DemoManageVehicleSettingsDaoImpl();
		} else {
			iManageVehicleSettingsDao = new ManageVehicleSettingsDaoImpl();
		}
	}
	
	public NIUpdateVehicleSettingsRequestData createUpdateVehicleSettingsRequestData(List<DBManageNotiTypeData> notiTypeDataList) {
		// Null is returned only when no DAO is set.
		if (iManageVehicleSettingsDao==null) {
			return null;
		}
		
		NIUpdateVehicleSettingsRequestData dataRequestData = new NIUpdateVehicleSettingsRequestData();
		
		AppUserManager appUserManager = AppUserManager.getInstance();
		String accountId = appUserManager.getCurrAccountId();
		
		iManageVehicleSettingsDao.getDBVehicleSettingsDataLists(accountId);

		// The request is tagged with the current user's TCU id, VIN, account id and app user name.
		dataRequestData.setUpdateTcuId(appUserManager.getCurrTcuId());
		dataRequestData.setUpdateVin(appUserManager.getCurrVin());
		dataRequestData.setUpdateAccountId(accountId);
		dataRequestData.setUpdateUserId(ModApp.getAppUserName());
		dataRequestData.setUpdateAccountId(accountId);
		
		//通知
		List<NIEmailNotification> emailList = ManageCommon.getNotiVehiSetEmailsList(notiTypeDataList);
		List<NIPhoneNotification> phoneList = ManageCommon.getNotiVehiSetPhonesList(notiTypeDataList);
		// Taken from the cache, not from the argument, so it stays null when nothing has been
		// read.
		List<NIMobileAppNotification> mobileApp = null;
		if (niNotificationSettings!=null) {
			mobileApp = niNotificationSettings.getMobileAppList();
		}
		NINotificationSettings notificationSettings = new NINotificationSettings();
		notificationSettings.setEmailList(emailList);
		notificationSettings.setPhoneList(phoneList);
		notificationSettings.setMobileAppList(mobileApp);
		dataRequestData.setNotificationSettings(notificationSettings);
		return dataRequestData;
	}
	
	//从数据库中读取数据，并生成通知可设置列表
	public void readNotificationVehicleSettingsData() {
		AppUserManager appUserManager = AppUserManager.getInstance();
		String accountId = appUserManager.getCurrAccountId();
		
		if (iManageVehicleSettingsDao==null) {
			return;
		}
		
		// Only rows of type manage_type_vehicle_settings are read. A null or empty result is
		// passed on to ManageCommon unchanged.
		List<DBNotiTypeData> notiTypeDataList = iManageVehicleSettingsDao.getDBNotiTypeDataByType(accountId, "manage_type_vehicle_settings");
		
		niNotificationSettings = ManageCommon.getNotificationSettingsByVehicleSettingDatabase(notiTypeDataList);
	}
	
	//判断通知数据是否存在
	public boolean isExistNotiData() {
		if (iManageVehicleSettingsDao==null) {
			return false;
		}
		
		boolean isExistData = false;
		
		AppUserManager appUserManager = AppUserManager.getInstance();
		String accountId = appUserManager.getCurrAccountId();
		
		// Queries the database directly instead of the cache, so this can be true before
		// readNotificationVehicleSettingsData runs.
		List<DBNotiTypeData> notiTypeDataList = iManageVehicleSettingsDao.getDBNotiTypeDataByType(accountId, "manage_type_vehicle_settings");
		if (notiTypeDataList!=null && !notiTypeDataList.isEmpty()) {
			isExistData = true;
		}
		return isExistData;
	}
	
	//获取通知类型数据列表
	public List<DBManageNotiTypeData> getDBNotiTypeData() {
		List<DBManageNotiTypeData> notiTypeLists = null;
		
		if (niNotificationSettings!=null) {
			AppUserManager appUserManager = AppUserManager.getInstance();
			String accountId = appUserManager.getCurrAccountId();
			List<NIEmailNotification> emailsList = niNotificationSettings.getEmailList();
			List<NIPhoneNotification> phoneList = niNotificationSettings.getPhoneList();
			// Always null here, so the UI list gets no mobile-app entries from the cache.
			List<NIMobileAppNotification> mobileAppList = null;
			notiTypeLists = ManageCommon.getNotiTypeDataListByVehicleSettingsList(emailsList, 
					phoneList, mobileAppList, accountId, null);
		}
		return notiTypeLists;
	}
	
	//获取Email通知列表第一个选中的项
	public String getFisrtSelectEmailValue() {
		// Stays empty when nothing is loaded or no entry matches.
		String result = "";
		List<DBManageNotiTypeData> notiTypeDataList = this.getDBNotiTypeData();
		if (notiTypeDataList!=null) {
			DBManageNotiTypeData notiTypeData;
			for (Iterator<DBManageNotiTypeData> it = notiTypeDataList.iterator(); it.hasNext();) {
				notiTypeData = it.next();
				// The first non-null, enabled entry of email type wins; later matches are ignored.
				if (notiTypeData!=null && OldCommonUtils.toBoolean(notiTypeData.getEnable()) 
						&& "manage_type_email".equals(notiTypeData.getType())) {
					result = notiTypeData.getEmailOrSmsTn();
					break;
				} 
			}
			
		}
		return result;
	}
	
	//获取Sms通知列表第一个选中的项
	public String getFisrtSelectSmsValue() {
		String result = "";
		List<DBManageNotiTypeData> notiTypeDataList = this.getDBNotiTypeData();
		if (notiTypeDataList!=null) {
			DBManageNotiTypeData notiTypeData;
			for (Iterator<DBManageNotiTypeData> it = notiTypeDataList.iterator(); it.hasNext();) {
				notiTypeData = it.next();
				// Phone and manage_type_bobileapp types count here, not sms, unlike the
				// speed-alert version of this getter.
				if (notiTypeData!=null && OldCommonUtils.toBoolean(notiTypeData.getEnable()) 
						&& ("manage_type_phone".equals(notiTypeData.getType()) 
								|| "manage_type_bobileapp".equals(notiTypeData.getType()))) {
					result = notiTypeData.getEmailOrSmsTn();
					break;
				} 
			}
			
		}
		return result;
	}
	
	/**
	 * All three lists come from the argument, but they are dropped when no settings are cached.
	 */
	public void saveDBNotiTypeDataList(List<DBManageNotiTypeData> notiTypeDataList) {
		List<NIEmailNotification> emailList = ManageCommon.getNotiVehiSetEmailsList(notiTypeDataList);
		List<NIPhoneNotification> phoneList = ManageCommon.getNotiVehiSetPhonesList(notiTypeDataList);
		List<NIMobileAppNotification> mobileApp = ManageCommon.getNotiVehiSetMobileAppList(notiTypeDataList);
		
		if (niNotificationSettings!=null) {
			niNotificationSettings.setEmailList(emailList);
			niNotificationSettings.setPhoneList(phoneList);
			niNotificationSettings.setMobileAppList(mobileApp);
		}
		
	}
}
