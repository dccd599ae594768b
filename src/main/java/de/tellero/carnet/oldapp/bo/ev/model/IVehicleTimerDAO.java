/*
 * Declares local storage of one vehicle timer record per user id and account id, plus minimum
 * battery charging calls that report through a listener.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import de.tellero.carnet.oldapp.base.NetBaseListener;

public interface IVehicleTimerDAO {
	
	/**
	 * The boolean results report whether the storage operation succeeded.
	 */
	public boolean insertVehicleTimer(VehicleTimerSQLiteBaseData vehicleTimerBaseData);
	
	public boolean updateVehicleTimer(VehicleTimerSQLiteBaseData vehicleTimerBaseData);
	
	public VehicleTimerSQLiteBaseData selectVehicleTimer(String userId, String accountId);
	
	public boolean deleteVehicleTimer(String userId, String accountId);	
	
	/**
	 * These two methods return nothing, so any result reaches the caller only through the given
	 * listener.
	 */
	public void getMinBatteryCharging(NetBaseListener netBaseListener);	
	
	public void updateMinBatteryCharging(int minCharging, NetBaseListener netBaseListener);	

}
