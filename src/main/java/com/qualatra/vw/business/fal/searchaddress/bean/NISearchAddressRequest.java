/*
 * Address search request built on NIXmlBaseRequest, with six string fields: code, userid, output,
 * addr, citycode and name. None is checked here, so an unset field stays null.
 */
package com.qualatra.vw.business.fal.searchaddress.bean;

import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;

public class NISearchAddressRequest extends NIXmlBaseRequest {
	private String code;
	private String userid;
	private String output;
	private String addr;
	/**
	 * citycode and code are separate fields; setting one does not affect the other.
	 */
	private String citycode;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
