/*
 * Holds one vehicle's descriptive record as plain String fields, each with a getter and a setter:
 * the owning account, VIN and plate, maker and model line, body and drivetrain, dates, equipment
 * features, and the terminal device attached. No field is validated, parsed or defaulted, so every
 * value reads back exactly as it was set, and fields never set read as null. The class overrides
 * no Object methods, so equals compares identity, not field values.
 */
package com.qualatra.vw.business.base.vo;

public class NIVehicle {

	/*
	 * 账号
	 */
	private String accountId;
	/* vin码 */
	private String vin;
	/* 车牌号 */
	private String vehicleLicencePlate;
	/* 汽车生产商 */
	private String oem;
	/* 品牌 */
	private String make;
	/* 型号 */
	private String model;
	/* 车系 */
	private String vehicleLine;
	/* 车机 */
	private String headUnit;
	/* 车身类型 */
	private String bodyStyle;
	/* 车型年 */
	private String modelYear;
	/* 外观颜色 */
	private String exteriorColor;
	/* 配置信息 */
	private String trim;
	/* 门类型 */
	private String doorStyle;
	/* 变速箱类型 */
	private String transmission;
	/* 燃料类型 */
	private String fuel;
	/* 发动机类型 */
	private String engine;
	/* 装船日期 */
	private String shippedDate;
	/* 工厂编辑日期 */
	private String factoryFeedDate;
	/* otar日期 */
	private String otarDate;
	/* 图形信息 */
	private String graphicConsole;
	/* 文本信息 */
	private String textConsole;
	/* poi支持情况 */
	private String poiSupport;
	/* 劫车报警情况 */
	private String theftAlarm;
	/* ABS设备的安装情况 */
	private String absInstalled;
	/* 电动门锁情况 */
	private String powerDoorLocks;
	/* 免提电话情况 */
	private String handsFreePhone;
	/* 是否有尾门按钮 */
	private String trunkButtonPresent;
	/* 资产号 */
	private String asssetID;
	/* 货币单位 */
	private String currencyCode;
	/* 终端设备号 */
	private String deviceID;
	/* 终端设备类型 */
	private String deviceType;

	/**
	 * Like every accessor pair in this class, the getter returns the stored reference and the
	 * setter overwrites it without a check, so null, empty or padded strings pass through
	 * unchanged.
	 */
	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * The VIN is stored as given: no length, character-set or case check is made here.
	 */
	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getVehicleLicencePlate() {
		return vehicleLicencePlate;
	}

	public void setVehicleLicencePlate(String vehicleLicencePlate) {
		this.vehicleLicencePlate = vehicleLicencePlate;
	}

	public String getOem() {
		return oem;
	}

	public void setOem(String oem) {
		this.oem = oem;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getHeadUnit() {
		return headUnit;
	}

	public void setHeadUnit(String headUnit) {
		this.headUnit = headUnit;
	}

	public String getBodyStyle() {
		return bodyStyle;
	}

	public void setBodyStyle(String bodyStyle) {
		this.bodyStyle = bodyStyle;
	}

	public String getModelYear() {
		return modelYear;
	}

	public void setModelYear(String modelYear) {
		this.modelYear = modelYear;
	}

	public String getExteriorColor() {
		return exteriorColor;
	}

	public void setExteriorColor(String exteriorColor) {
		this.exteriorColor = exteriorColor;
	}

	public String getTrim() {
		return trim;
	}

	public void setTrim(String trim) {
		this.trim = trim;
	}

	public String getDoorStyle() {
		return doorStyle;
	}

	public void setDoorStyle(String doorStyle) {
		this.doorStyle = doorStyle;
	}

	public String getTransmission() {
		return transmission;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getFuel() {
		return fuel;
	}

	public void setFuel(String fuel) {
		this.fuel = fuel;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	/**
	 * shippedDate, factoryFeedDate and otarDate are Strings, not dates, so their format is set
	 * only by whoever fills them in, and comparing two of them as Strings orders them character by
	 * character, not by time.
	 */
	public String getShippedDate() {
		return shippedDate;
	}

	public void setShippedDate(String shippedDate) {
		this.shippedDate = shippedDate;
	}

	public String getFactoryFeedDate() {
		return factoryFeedDate;
	}

	public void setFactoryFeedDate(String factoryFeedDate) {
		this.factoryFeedDate = factoryFeedDate;
	}

	public String getOtarDate() {
		return otarDate;
	}

	public void setOtarDate(String otarDate) {
		this.otarDate = otarDate;
	}

	public String getGraphicConsole() {
		return graphicConsole;
	}

	public void setGraphicConsole(String graphicConsole) {
		this.graphicConsole = graphicConsole;
	}

	public String getTextConsole() {
		return textConsole;
	}

	public void setTextConsole(String textConsole) {
		this.textConsole = textConsole;
	}

	public String getPoiSupport() {
		return poiSupport;
	}

	public void setPoiSupport(String poiSupport) {
		this.poiSupport = poiSupport;
	}

	/**
	 * The feature fields from theftAlarm to trunkButtonPresent are Strings as well, so any value a
	 * caller sets is kept, not only two states.
	 */
	public String getTheftAlarm() {
		return theftAlarm;
	}

	public void setTheftAlarm(String theftAlarm) {
		this.theftAlarm = theftAlarm;
	}

	public String getAbsInstalled() {
		return absInstalled;
	}

	public void setAbsInstalled(String absInstalled) {
		this.absInstalled = absInstalled;
	}

	public String getPowerDoorLocks() {
		return powerDoorLocks;
	}

	public void setPowerDoorLocks(String powerDoorLocks) {
		this.powerDoorLocks = powerDoorLocks;
	}

	public String getHandsFreePhone() {
		return handsFreePhone;
	}

	public void setHandsFreePhone(String handsFreePhone) {
		this.handsFreePhone = handsFreePhone;
	}

	public String getTrunkButtonPresent() {
		return trunkButtonPresent;
	}

	public void setTrunkButtonPresent(String trunkButtonPresent) {
		this.trunkButtonPresent = trunkButtonPresent;
	}

	/**
	 * The accessor names follow the field spelling asssetID, so code that finds properties by
	 * accessor name sees a property called asssetID; renaming the getter or setter changes that
	 * name.
	 */
	public String getAsssetID() {
		return asssetID;
	}

	public void setAsssetID(String asssetID) {
		this.asssetID = asssetID;
	}

	/**
	 * The currency code is kept as given and is not checked against any list of codes.
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * deviceID and deviceType describe the terminal device and are independent: setting one never
	 * clears or changes the other.
	 */
	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * The vehicleLine accessors come last although the field is declared right after model; their
	 * position has no effect on behaviour.
	 */
	public String getVehicleLine() {
		return vehicleLine;
	}

	public void setVehicleLine(String vehicleLine) {
		this.vehicleLine = vehicleLine;
	}

}
