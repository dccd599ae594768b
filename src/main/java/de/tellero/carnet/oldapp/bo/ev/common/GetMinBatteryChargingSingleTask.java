/*
 * Fetches the vehicle's minimum battery charging percentage through the vehicle timer DAO and
 * stores it per user and account. onSendRequest must run first: it records the user name and, when
 * an account with account info is present, its account ID. It then starts the request with the
 * task's network listener, and onResponseCallback later reuses those two values to find the row to
 * update.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponse;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.ev.manager.EVTimerDaoFactory;
import de.tellero.carnet.oldapp.bo.ev.model.IVehicleTimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.VehicleTimerSQLiteBaseData;

/**
 * 获取静态定时最小电量.
 * 
 * 
 */
public class GetMinBatteryChargingSingleTask extends AbstractSingleInquireTask {

	private IVehicleTimerDAO vehicleTimerDao;
	private String accountId;
	private String userId;

	public GetMinBatteryChargingSingleTask() {
		vehicleTimerDao = EVTimerDaoFactory.getVehicleTimerDao();
	}

	@Override
	public void onSendRequest() {
		NIAccount account = AppUserManager.getInstance().getCurrAccount();
		userId = ModApp.getAppUserName();
		if ((account != null) && (account.getAccountInfo() != null)) {
			accountId = account.getAccountInfo().getAccountId();
		}
		// 调用接口
		vehicleTimerDao = EVTimerDaoFactory
				.getVehicleTimerDao();
		vehicleTimerDao.getMinBatteryCharging(getNetBaseListener());
	}

	@Override
	public void onResponseCallback(NIBaseResponse response) {
		NIGetMinBatteryChargingResponse falResponse = (NIGetMinBatteryChargingResponse) response;
		// 成功
		String responseStatusCode = falResponse.getResponseCode();
		// Only response code "2000" is handled; any other code leaves the database untouched. The
		// percentage arrives as a string, so a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		if ("2000".equals(responseStatusCode)) {
			NIGetMinBatteryChargingResponseData data = falResponse.getData();
			int minBatteryChargingPct = Integer.parseInt(data
					.getMinBatteryChargingPct());
			VehicleTimerSQLiteBaseData vehicleTimerSQLiteBaseData = vehicleTimerDao
					.selectVehicleTimer(userId, accountId);
			// A new row gets the percentage plus user and account. An existing row keeps its other
			// fields, such as the timer timestamp written by EVTimerUtils, and only its percentage
			// changes.
			if (vehicleTimerSQLiteBaseData == null) {
				vehicleTimerSQLiteBaseData = new VehicleTimerSQLiteBaseData();
				vehicleTimerSQLiteBaseData
						.setMinBatteryChargingPct(minBatteryChargingPct);
				vehicleTimerSQLiteBaseData.setUserId(userId);
				vehicleTimerSQLiteBaseData.setAccountId(accountId);
				vehicleTimerDao
						.insertVehicleTimer(vehicleTimerSQLiteBaseData);
			} else {
				vehicleTimerSQLiteBaseData
						.setMinBatteryChargingPct(minBatteryChargingPct);
				vehicleTimerDao.updateVehicleTimer(vehicleTimerSQLiteBaseData);
			}
		}
	}

}
