/*
 * Plain holder pairing a ban name with a ban number, with no parsing or parceling of its own.
 */
package com.qualatra.vw.business.mmf.addban.bean;

public class NIBanInfo {
	private String banName;
	private String banNumber;

	public String getBanNumber() {
		return banNumber;
	}

	public void setBanNumber(String banNumber) {
		this.banNumber = banNumber;
	}

	public String getBanName() {
		return banName;
	}

	public void setBanName(String banName) {
		this.banName = banName;
	}

}
