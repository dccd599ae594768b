/*
 * Holds descriptive details for a point of interest as plain strings, covering general text,
 * restaurant details, fuel station details and an audio item, filled from a key-value data object
 * by fillOpenUIPData. Each field stays null until its key is found, so callers have to treat null
 * as "not supplied" rather than as empty.
 */
package com.qualatra.vw.business.poisharing.searchnav.bean;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;

import org.json.JSONException;

public class NIRpinfo {
	/**
	 * These three general text fields apply to any kind of place, unlike the restaurant and fuel
	 * groups below, which are normally filled only for those kinds.
	 */
	private String summary;
	private String desc;
	private String service;
	
	private String srd;//饭店菜系
	private String place;//饭店地址
	private String fax;//饭店传真
	private String bkf;//列表或热门
	private String net;//是否提供上网
	private String rcl;//是否可以会议
	/**
	 * Kept as text even though it is a price level, so any numeric comparison needs parsing by the
	 * caller.
	 */
	private String price;//价格水平
	private String cookstyle;//菜系  
	private String park;//停车
	private String card;//饭店刷卡的类型
	
	private String orilinfo;//加油站油标号信息
	private String orilavail;//可使用
	private String gasprice;//加油站价格信息
	/**
	 * Kept as text like price, so a rating such as a star count must be parsed before it is
	 * compared or sorted.
	 */
	private String grade;//加油站星级评级
	
	private String audio;//音频剧透
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getSrd() {
		return srd;
	}
	public void setSrd(String srd) {
		this.srd = srd;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getBkf() {
		return bkf;
	}
	public void setBkf(String bkf) {
		this.bkf = bkf;
	}
	public String getNet() {
		return net;
	}
	public void setNet(String net) {
		this.net = net;
	}
	public String getRcl() {
		return rcl;
	}
	public void setRcl(String rcl) {
		this.rcl = rcl;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCookstyle() {
		return cookstyle;
	}
	public void setCookstyle(String cookstyle) {
		this.cookstyle = cookstyle;
	}
	public String getPark() {
		return park;
	}
	public void setPark(String park) {
		this.park = park;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getOrilinfo() {
		return orilinfo;
	}
	public void setOrilinfo(String orilinfo) {
		this.orilinfo = orilinfo;
	}
	public String getOrilavail() {
		return orilavail;
	}
	public void setOrilavail(String orilavail) {
		this.orilavail = orilavail;
	}
	public String getGasprice() {
		return gasprice;
	}
	public void setGasprice(String gasprice) {
		this.gasprice = gasprice;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getAudio() {
		return audio;
	}
	public void setAudio(String audio) {
		this.audio = audio;
	}
	/**
	 * Each key is checked with has before it is read, so a response that carries only the
	 * restaurant keys or only the fuel keys fills just that group and leaves the rest null. Absent
	 * keys never clear a field that is already set, so reusing one instance for several records
	 * can carry values over from the previous one. A JSONException thrown by any getString call
	 * propagates at once, and the fields set before it keep their new values.
	 */
	public void fillOpenUIPData(NIOpenUIPData uipData) throws JSONException {
		if (uipData.has("summary")) {
			setSummary(uipData.getString("summary"));
		}
		if (uipData.has("desc")) {
			setDesc(uipData.getString("desc"));
		}
		if (uipData.has("service")) {
			setService(uipData.getString("service"));
		}
		if (uipData.has("srd")) {
			setSrd(uipData.getString("srd"));
		}
		if (uipData.has("place")) {
			setPlace(uipData.getString("place"));
		}
		if (uipData.has("fax")) {
			setFax(uipData.getString("fax"));
		}
		if (uipData.has("bkf")) {
			setBkf(uipData.getString("bkf"));
		}
		if (uipData.has("net")) {
			setNet(uipData.getString("net"));
		}
		if (uipData.has("rcl")) {
			setRcl(uipData.getString("rcl"));
		}
		if (uipData.has("price")) {
			setPrice(uipData.getString("price"));
		}
		if (uipData.has("cookstyle")) {
			setCookstyle(uipData.getString("cookstyle"));
		}
		if (uipData.has("park")) {
			setPark(uipData.getString("park"));
		}
		if (uipData.has("card")) {
			setCard(uipData.getString("card"));
		}
		// The fuel station group follows the restaurant group and is read the same way, each key
		// on its own.
		if (uipData.has("orilinfo")) {
			setOrilinfo(uipData.getString("orilinfo"));
		}
		if (uipData.has("orilavail")) {
			setOrilavail(uipData.getString("orilavail"));
		}
		if (uipData.has("gasprice")) {
			setGasprice(uipData.getString("gasprice"));
		}
		if (uipData.has("grade")) {
			setGrade(uipData.getString("grade"));
		}
		if (uipData.has("audio")) {
			setAudio(uipData.getString("audio"));
		}
	}
	
}
