/*
 * Holds the authentication result: the user's vehicles and devices along with email, phone and
 * client user id. The lists are stored and returned as the same references, so a change made
 * through a caller's list is visible here as well. Every field stays null until its setter is
 * called.
 */
package com.qualatra.vw.business.fal.authenticate.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.business.base.vo.NIDevice;
import com.qualatra.vw.business.base.vo.NIVehicle;

import java.util.List;

public class NIAuthenticateResponseData extends NIFalBaseResponseData {
	
	private List<NIVehicle> vehicleList;
	private List<NIDevice> deviceList;
	private String email;
	private String phone;
	private String clientUserId;
	
	public List<NIVehicle> getVehicleList(){
		return vehicleList;
	}
	
	public void setVehicleList(List<NIVehicle> vehicleList){
		this.vehicleList = vehicleList;
	}
	
	public List<NIDevice> getDeviceList(){
		return deviceList;
	}
	
	public void setDeviceList(List<NIDevice> deviceList){
		this.deviceList = deviceList;
	}
	
	public String getEmail(){
		return this.email;
	}
	
	public void setEmail(String mail){
		this.email = mail;
	}
	
	public String getPhone(){
		return this.phone;
	}
	
	public void setPhone(String phone){
		this.phone = phone;
	}
	
	public String getClientUserId(){
		return this.clientUserId;
	}
	
	public void setClientUserId(String clientUserId){
		this.clientUserId = clientUserId;
	}
}
