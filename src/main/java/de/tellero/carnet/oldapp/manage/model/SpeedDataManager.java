/*
 * Holds one speed-alert configuration in memory and moves it between the local database, the UI
 * and the network model. readDBSpeedAlertData builds the configuration through the DAO that init
 * picks from the demo flag. The getters reach the speed alert and its alert preference through
 * null-checked helpers, and saveUIData and saveDBNotiTypeDataList write edits back into that same
 * object. The configuration stays until clearData or the next database read. Reads that find
 * nothing loaded return null, an empty string or true rather than failing.
 */
package de.tellero.carnet.oldapp.manage.model;

import android.text.TextUtils;

import com.qualatra.vw.net.business.manage.speed.NISpeedEmailOrSms;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NIAlertPreference;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISpeedAlert;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISpeedAlertConfig;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.manage.utils.ManageCommon;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpeedDataManager {
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static SpeedDataManager speedDataManager=null;
	/**
	 * Static, and replaced by every init call.
	 */
	private static IManageSpeedDao iManageSpeedDao;
	
	/**
	 * Null until readDBSpeedAlertData finds a speed row, and reset by clearData.
	 */
	private NISpeedAlertConfig speedAlertConfig;
	
	public static SpeedDataManager getInstance() {
		if (speedDataManager==null) {
			speedDataManager = new SpeedDataManager();
		}
		// Runs on every call, not only on creation, so a change of the demo flag takes effect at
		// the next getInstance.
		speedDataManager.init();
		
		return speedDataManager;
	}
	
	public void init() {
		if (ModApp.getInstance().getDemo()) {
			iManageSpeedDao = new DemoManageSpeedDaoImpl();
		} else {
			iManageSpeedDao = new ManageSpeedDaoImpl();
		}
	}
	
	public NISpeedAlertConfig getSpeedAlertConfig() {
		return speedAlertConfig;
	}
	
	public void clearData() {
		speedAlertConfig = null;
	}
	
	//获取通知类型数据列表
	public List<DBManageNotiTypeData> getDBNotiTypeData() {
		// Stays null, not an empty list, when no alert preference is loaded.
		List<DBManageNotiTypeData> notiTypeLists = null;
		
		if (getAlertPreference()!=null) {
			AppUserManager appUserManager = AppUserManager.getInstance();
			String accountId = appUserManager.getCurrAccountId();
			notiTypeLists = ManageCommon.getNotiTypeDataListByEmailAndSmsList(getAlertPreference().getEmailList(),
																		getAlertPreference().getSmsList(), accountId, null);
		}
		return notiTypeLists;
	}
	
	//获取Alert节点
	private NISpeedAlert getSpeedAlert() {
		// Yields the alert only when both the configuration and its alert node exist.
		if (speedAlertConfig!=null && speedAlertConfig.getSpeedAlert()!=null) {
			return speedAlertConfig.getSpeedAlert();
		}
		return null;
	}
	
	//获取AlertPreference节点
	private NIAlertPreference getAlertPreference() {
		if (getSpeedAlert()!=null) {
			return getSpeedAlert().getAlertPreference();
		}
		return null;
	}
	
	public void saveDBNotiTypeDataList(List<DBManageNotiTypeData> notiTypeDataList) {
		// Both lists are built from the argument even when nothing is loaded; they are then
		// dropped.
		List<NISpeedEmailOrSms> emailsList = ManageCommon.getSpeedAlertEmailsList(notiTypeDataList);
		List<NISpeedEmailOrSms> smsList = ManageCommon.getSpeedAlertSmsList(notiTypeDataList);
		
		NIAlertPreference alertPreference = getAlertPreference();
		if (alertPreference!=null) {
			alertPreference.setEmailList(emailsList);
			alertPreference.setSmsList(smsList);
		}
		
		if (getSpeedAlert()!=null) {
			getSpeedAlert().setAlertPreference(alertPreference);
		}
	}
	
	//获取Email通知列表第一个选中的项
	public String getFisrtSelectEmailValue() {
		// Stays empty when the list is null or no entry matches.
		String result = "";
		List<DBManageNotiTypeData> notiTypeDataList = this.getDBNotiTypeData();
		if (notiTypeDataList!=null) {
			DBManageNotiTypeData notiTypeData;
			for (Iterator<DBManageNotiTypeData> it = notiTypeDataList.iterator(); it.hasNext();) {
				notiTypeData = it.next();
				// The first entry that is non-null, enabled and of email type wins: for [disabled
				// email a, enabled email b, enabled email c] the result is b.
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
				// Only the sms type matches here, so entries of any other type in the list are
				// skipped.
				if (notiTypeData!=null && OldCommonUtils.toBoolean(notiTypeData.getEnable()) 
						&& "manage_type_sms".equals(notiTypeData.getType())) {
					result = notiTypeData.getEmailOrSmsTn();
					break;
				} 
			}
		}
		return result;
	}
	
	//获取最大速度
	public String getMaxSpeed() {
		// Null when no alert is loaded.
		String maximumSpeed = null;
		if (getSpeedAlert()!=null) {
			maximumSpeed = getSpeedAlert().getMaximumSpeed();
		}
		return maximumSpeed;
	}
	
	
	//Alert Enable数据
	public boolean getAlertEnable() {
		// Defaults to true when no alert is loaded, so callers see the alert as enabled.
		boolean enable = true;
		if (getSpeedAlert()!=null) {
			enable = OldCommonUtils.toBoolean(getSpeedAlert().getEnabled());
		}
		return enable;
	}
	
	//Alert Enable文本值
	public String getAlertEnableTxt() {
		// Raw text, null when absent, so a caller can tell a missing value from one that is
		// present.
		String enable = null;
		if (getSpeedAlert()!=null) {
			enable = getSpeedAlert().getEnabled();
		}
		return enable;
	}
	
	
	public void saveUIData(String enableValue, String maxSpeed) {
		NISpeedAlert speedAlert = getSpeedAlert();
		// Does nothing when no alert is loaded, so the edits are lost.
		if (speedAlert!=null) {
			
			speedAlert.setMaximumSpeed(maxSpeed);
			// An empty value counts as enabled. For example, "" gives ACTIVATE and "true", while a
			// value OldCommonUtils.toBoolean reads as false gives DEACTIVATE and "false".
			if (TextUtils.isEmpty(enableValue) || OldCommonUtils.toBoolean(enableValue)) {
				speedAlert.setRequestType("ACTIVATE");
				speedAlert.setEnabled("true");
			} else {
				speedAlert.setRequestType("DEACTIVATE");
				speedAlert.setEnabled("false");
			}
		}
	}
	
	//读取数据库速度设置信息
	public void readDBSpeedAlertData() {
		DBSpeedData speedData = null;
		List<DBNotiTypeData> notiTypeDataList = null;
		
		NISpeedAlert speedAlert = null;
		// Created up front so notification rows can fill it. It is attached only if a speed row is
		// also found.
		NIAlertPreference alertPreference = new NIAlertPreference();
		
		// Without a DAO both results stay null and the cached configuration is left untouched.
		if (iManageSpeedDao!=null) {
			AppUserManager appUserManager = AppUserManager.getInstance();
			String accountId = appUserManager.getCurrAccountId();
			speedData = iManageSpeedDao.getDBSpeedData(accountId);
			notiTypeDataList = iManageSpeedDao.getDBSpeedNotiTypeData(accountId, "manage_type_vehicle_settings");
		}
		
		//获取AlertBySms和AlertByEmail数据
		if (speedData!=null) {
			// A new configuration replaces the cached one only when a speed row exists.
			speedAlertConfig = new NISpeedAlertConfig();
			
			speedAlert = new NISpeedAlert();
			
			speedAlert.setDeleted(speedData.getDeleted());
			speedAlert.setEnabled(speedData.getEnabled());
			speedAlert.setMaximumSpeed(speedData.getMaximumSpeed());
			speedAlert.setRequestType(speedData.getRequestType());
			speedAlert.setName(speedData.getName());
			
			alertPreference.setAlertBySms(speedData.getAlertBySms());
			alertPreference.setAlertByEmail(speedData.getAlertByEmail());
		}
		
		//构造Alert通知列表数据
		if (notiTypeDataList!=null && !notiTypeDataList.isEmpty()) {
			DBNotiTypeData notiTypeData;
			List<NISpeedEmailOrSms> emailsList = new ArrayList<NISpeedEmailOrSms>();
			List<NISpeedEmailOrSms> smsList = new ArrayList<NISpeedEmailOrSms>();
			
			NISpeedEmailOrSms emailOrSms;
			// Each row becomes a new entry. Email type goes to the email list; sms, phone and
			// manage_type_bobileapp go to the sms list; other types are dropped.
			for (int i = 0; i < notiTypeDataList.size(); i++) {
				notiTypeData = notiTypeDataList.get(i);
				
				emailOrSms = new NISpeedEmailOrSms();
				emailOrSms.setAliasName(notiTypeData.getAliasName());
				emailOrSms.setEmailOrSmsTn(notiTypeData.getEmailOrSmsTn());
				emailOrSms.setEnable(ManageCommon.getValueTrueFalse(notiTypeData.getEnable()));
				
				if ("manage_type_email".equals(notiTypeData.getType())) {
					emailsList.add(emailOrSms);
				} else if ("manage_type_sms".equals(notiTypeData.getType()) 
						|| "manage_type_phone".equals(notiTypeData.getType())
						|| "manage_type_bobileapp".equals(notiTypeData.getType())) {
					//是短信、手机或手机app
					smsList.add(emailOrSms);
				}
			}
			
			alertPreference.setEmailList(emailsList);
			alertPreference.setSmsList(smsList);
		}
		
		
		// Without a speed row there is no alert, so the preference and its lists built above are
		// discarded.
		if (speedAlert!=null)  {
			//构造AlertPreference数据
			speedAlert.setAlertPreference(alertPreference);
		}
		
		// If no speed row was found but an earlier configuration is still cached, this sets its
		// alert to null, and later getters act as if nothing is loaded.
		if (speedAlertConfig!=null) {
			//重新设置SpeedAlert节点
			speedAlertConfig.setSpeedAlert(speedAlert);
		}
	}
	
}
