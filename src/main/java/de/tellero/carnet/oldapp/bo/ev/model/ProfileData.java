/*
 * Pairs one stored departure profile with an array of timer ids; the getters return the same
 * references that were set, not copies.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

public class ProfileData {
	private DepartureProfileSQLiteBaseData baseData;

	/**
	 * Stays null until setTimerIds is called.
	 */
	private int[] timerIds;

	public DepartureProfileSQLiteBaseData getBaseData() {
		return baseData;
	}

	public void setBaseData(DepartureProfileSQLiteBaseData baseData) {
		this.baseData = baseData;
	}

	public int[] getTimerIds() {
		return timerIds;
	}

	public void setTimerIds(int[] timerIds) {
		this.timerIds = timerIds;
	}
	
	
}
