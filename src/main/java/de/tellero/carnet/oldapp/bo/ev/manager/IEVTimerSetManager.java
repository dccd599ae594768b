/*
 * Declares the editing steps of a departure-timer screen, from loading a timer by id through time,
 * date, weekday and profile changes to committing with done or discarding.
 */
package de.tellero.carnet.oldapp.bo.ev.manager;

import java.util.Date;

public interface IEVTimerSetManager
{
	void initializeView(int timerId);
	
	void setTime(int hourOfDay, int minute);
	
	void discardChanges();
	
	void cancel(boolean status);
	
	/**
	 * In EVTimerSetManagerImpl, is_1 true builds a single timer from mCheckedDate, and false
	 * builds a cyclic one from weekDaysBit.
	 */
	void done(boolean checked, int hourOfDay, int minute, boolean is_1, Date mCheckedDate, String weekDaysBit, int profileId);
	
	void updateDepartureTime(boolean picker, Date checkDate, int hourOfDay, int minute);
	
	void setTimerOnetime(Date anchor);
	
	void updateSingleDepartureTime(Date value);
	
	void setTimerRepeat(String weekDaysBit);
	
	void updateCyclicWeekDaysBit(String weekDaysBit);
	
	void pickProfile(int profileId);
	
	void updateProfileInfo(int profileId);
	
	
	
	
}
