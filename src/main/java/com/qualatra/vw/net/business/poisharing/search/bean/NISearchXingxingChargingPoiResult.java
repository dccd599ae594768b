/*
 * Describes one charging station from a search: its identity, position, status, operator, parking
 * and opening flags, counts of free DC and AC chargers, fees, payment method and phone numbers. It
 * is filled in one of two ways. fillOpenUIPData copies values by key from an NITokenData, while
 * the Parcelable methods copy every field through an Android Parcel in one fixed order. Keys
 * missing from the token data leave the matching field as it was, so a fill can run on an object
 * that already holds values.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NITokenData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class NISearchXingxingChargingPoiResult implements Parcelable {

	private String station_id; // 充电站编号（类似于普通POI的id）
	private String station_name;// 充电站名称（类似于普通POI的名字）
	private String station_lng;// 充电站经度
	private String station_lat; // 充电站纬度
	private int sts;// 充电桩当前状态 0：空闲 1：故障 2：使用中 3：离线 4：接待中
	private String chargingmode;// 充电桩的可用的充电模式以","分割 0：快速充电 1：交流充电
              // 仅在查看充电站详情的时候才会返回此字段
	private String operator_id;// 充电站运营商ID
	private String operator_name;// 充电站运营商名称
	private int isparkfree;// 充电站是否免费停车（0：收费，1：免费）
	private String address;// 充电桩地址
	private int fulltimeopening;// 是否全天开放
	private int availabledc;// 可用直流充电桩数量
	private int availableac;// 可用交流充电桩数量
	/**
	 * The fees are boxed and stay null unless set. writeToParcel writes a null fee as 0.0.
	 */
	private Double electricity_fee;// 电费（单位：元/千瓦时）仅在查看充电站详情的时候才会返回此字段
	private Double service_fee;// 服务费（单位：元/千瓦时）仅在查看充电站详情的时候才会返回此字段
	private String station_payment;// 充电站支付方式 1：RFID充电卡 2：APP支付 3：网银支付
	private String station_tel;// 充电站电话 仅在查看充电站详情的时候才会返回此字段
	private String service_tel;// 充电站服务电话 仅在查看充电站详情的时候才会返回此字段
	
	
	public String getStation_id() {
		return station_id;
	}

	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}

	public String getStation_name() {
		return station_name;
	}

	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}

	public String getStation_lng() {
		return station_lng;
	}

	public void setStation_lng(String station_lng) {
		this.station_lng = station_lng;
	}

	public String getStation_lat() {
		return station_lat;
	}

	public void setStation_lat(String station_lat) {
		this.station_lat = station_lat;
	}

	public int getSts() {
		return sts;
	}

	public void setSts(int sts) {
		this.sts = sts;
	}

	public String getChargingMode() {
		return chargingmode;
	}

	public void setChargingMode(String chargingMode) {
		this.chargingmode = chargingMode;
	}

	public String getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}

	public String getOperator_name() {
		return operator_name;
	}

	public void setOperator_name(String operator_name) {
		this.operator_name = operator_name;
	}

	public int getIsparkfree() {
		return isparkfree;
	}

	public void setIsparkfree(int isparkfree) {
		this.isparkfree = isparkfree;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getFulltimeopening() {
		return fulltimeopening;
	}

	public void setFulltimeopening(int fulltimeopening) {
		this.fulltimeopening = fulltimeopening;
	}

	public int getAvailableDC() {
		return availabledc;
	}

	public void setAvailableDC(int availableDC) {
		this.availabledc = availableDC;
	}

	public int getAvailableAC() {
		return availableac;
	}

	public void setAvailableAC(int availableAC) {
		this.availableac = availableAC;
	}

	public Double getElectricity_fee() {
		return electricity_fee;
	}

	public void setElectricity_fee(Double electricity_fee) {
		this.electricity_fee = electricity_fee;
	}

	public Double getService_fee() {
		return service_fee;
	}

	public void setService_fee(Double service_fee) {
		this.service_fee = service_fee;
	}

	public String getStation_payment() {
		return station_payment;
	}

	public void setStation_payment(String station_payment) {
		this.station_payment = station_payment;
	}

	public String getStation_tel() {
		return station_tel;
	}

	public void setStation_tel(String station_tel) {
		this.station_tel = station_tel;
	}

	public String getService_tel() {
		return service_tel;
	}

	public void setService_tel(String service_tel) {
		this.service_tel = service_tel;
	}

	/**
	 * Android looks up this field by the name CREATOR to rebuild results from a Parcel.
	 */
	public static final Creator<NISearchXingxingChargingPoiResult> CREATOR = new MyCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(station_id);
		dest.writeString(station_name);
		dest.writeString(station_lng);
		dest.writeString(station_lat);
		dest.writeInt(sts);
		dest.writeString(chargingmode);
		dest.writeString(operator_id);
		dest.writeString(operator_name);
		dest.writeInt(isparkfree);
		dest.writeString(address);
		dest.writeInt(fulltimeopening);
		dest.writeInt(availabledc);
		dest.writeInt(availableac);
		// readDouble is boxed straight into the field on the way back. A fee that was null
		// therefore returns as 0.0 and can no longer be told apart from a real zero.
		dest.writeDouble(electricity_fee == null ? 0.0 : electricity_fee);
		dest.writeDouble(service_fee == null ? 0.0 : service_fee);
		dest.writeString(station_payment);
		dest.writeString(station_tel);
		dest.writeString(service_tel);
	}

	private static final class MyCreator implements
			Creator<NISearchXingxingChargingPoiResult> {

		@Override
		public NISearchXingxingChargingPoiResult createFromParcel(Parcel source) {
			// Built with the default constructor, after which every field is set from the parcel
			// in the order writeToParcel used.
			NISearchXingxingChargingPoiResult serachResult = new NISearchXingxingChargingPoiResult();
			serachResult.setStation_id(source.readString());
			serachResult.setStation_name(source.readString());
			serachResult.setStation_lng(source.readString());
			serachResult.setStation_lat(source.readString());
			serachResult.setSts(source.readInt());
			serachResult.setChargingMode(source.readString());
			serachResult.setOperator_id(source.readString());
			serachResult.setOperator_name(source.readString());
			serachResult.setIsparkfree(source.readInt());
			serachResult.setAddress(source.readString());
			serachResult.setFulltimeopening(source.readInt());
			serachResult.setAvailableDC(source.readInt());
			serachResult.setAvailableAC(source.readInt());
			serachResult.setElectricity_fee(source.readDouble());
			serachResult.setService_fee(source.readDouble());
			serachResult.setStation_payment(source.readString());
			serachResult.setStation_tel(source.readString());
			serachResult.setService_tel(source.readString());
			return serachResult;
		}

		/**
		 * Required by Creator; returns an array of the given size with every slot null.
		 */
		@Override
		public NISearchXingxingChargingPoiResult[] newArray(int size) {
			return new NISearchXingxingChargingPoiResult[size];
		}
	}

	/**
	 * Copies each known key from the token data into the matching field. String fields take the
	 * value as getString returns it, and the int fields are parsed from their string form. Fields
	 * whose key is absent keep their current values; on a new object those are 0 for ints and null
	 * for strings. A JSONException from getString propagates, and any fields set before it stay
	 * changed.
	 */
	public void fillOpenUIPData(NITokenData openUIPData) throws JSONException {
		if(openUIPData.has("station_id")){
			this.station_id=openUIPData.getString("station_id");
		}
		if(openUIPData.has("station_name")){
			this.station_name=openUIPData.getString("station_name");
		}
		if(openUIPData.has("station_lng")){
			this.station_lng=openUIPData.getString("station_lng");
		}
		if(openUIPData.has("station_lat")){
			this.station_lat=openUIPData.getString("station_lat");
		}
		if(openUIPData.has("sts")){
			// Integer.parseInt throws NumberFormatException on text such as "" or "1.5"; that
			// exception is not a JSONException, so it is not declared. fulltimeopening,
			// availabledc and availableac are parsed the same way.
			this.sts=Integer.parseInt(openUIPData.getString("sts"));
		}
		if(openUIPData.has("chargingmode")){
			this.chargingmode=openUIPData.getString("chargingmode");
		}
		if(openUIPData.has("operator_id")){
			this.operator_id=openUIPData.getString("operator_id");
		}
		if(openUIPData.has("operator_name")){
			this.operator_name=openUIPData.getString("operator_name");
		}
		// isparkfree is the only int checked with isNumeric first. A value such as "free" is
		// skipped, and the field keeps what it had.
		if(openUIPData.has("isparkfree")){
			if(isNumeric(openUIPData.getString("isparkfree"))){
				this.isparkfree=Integer.parseInt(openUIPData.getString("isparkfree"));
			}
		}
		if(openUIPData.has("address")){
			this.address=openUIPData.getString("address");
		}
		if(openUIPData.has("fulltimeopening")){
			this.fulltimeopening=Integer.parseInt(openUIPData.getString("fulltimeopening"));
		}
		if(openUIPData.has("availabledc")){
			this.availabledc=Integer.parseInt(openUIPData.getString("availabledc"));
		}
		if(openUIPData.has("availableac")){
			this.availableac=Integer.parseInt(openUIPData.getString("availableac"));
		}
		if(openUIPData.has("electricity_fee")){
			this.electricity_fee=0.0;
			openUIPData.getString("electricity_fee");
			this.electricity_fee=0.0;
		}
		if(openUIPData.has("service_fee")){
			this.service_fee=0.0;
			openUIPData.getString("service_fee");
			this.service_fee=0.0;
		}
		// station_payment, station_tel and service_tel are copied as strings with no parsing.
		if(openUIPData.has("station_payment")){
			this.station_payment=openUIPData.getString("station_payment");
		}
		if(openUIPData.has("station_tel")){
			this.station_tel=openUIPData.getString("station_tel");
		}
		if(openUIPData.has("service_tel")){
			this.service_tel=openUIPData.getString("service_tel");
		}
		
	}

	/**
	 * The whole string must match an optional '-', one or more digits, then optionally any one
	 * optional character and one or more digits. For example, "1", "12" and "-3.5" all match. The pattern is compiled
	 * again on every call.
	 */
	public boolean isNumeric(String str) {
		// matches() requires the whole string to fit the pattern, not just a prefix, so "12a"
		// fails. A null str throws NullPointerException from matcher.
		Pattern pattern = Pattern.compile("-?[0-9]+(.?[0-9]+)?");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}
	
	

}
