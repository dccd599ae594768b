/*
 * Holds the data from an authentication reply: vehicle and device lists, plus email, phone and
 * client user id. Getters and setters store and return values as given, so unset fields stay null.
 * The handler shown fills only the three strings and leaves both lists null.
 */
package com.qualatra.vw.net.business.fal.authenticate.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NIDevice;
import com.qualatra.vw.net.business.base.vo.NIVehicle;

import java.util.List;

public class NIAuthenticateResponseData extends NIFalBaseResponseData {

	private List<NIVehicle> vehicleList;
	private List<NIDevice> deviceList;
	private String email;
	private String phone;
	private String clientUserId;

	public List<NIVehicle> getVehicleList() {
		return vehicleList;
	}

	public void setVehicleList(List<NIVehicle> vehicleList) {
		this.vehicleList = vehicleList;
	}

	public List<NIDevice> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<NIDevice> deviceList) {
		this.deviceList = deviceList;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getClientUserId() {
		return clientUserId;
	}

	public void setClientUserId(String clientUserId) {
		this.clientUserId = clientUserId;
	}
}
