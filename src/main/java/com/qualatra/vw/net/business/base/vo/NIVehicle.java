/*
 * Plain holder of vehicle and device attributes for an account, with one getter and one setter per
 * field. Every field is a String, including those named for dates and for equipment features.
 * Nothing here parses, validates or checks for null, so callers get back exactly what was set.
 * Unlike the other value types here it is not Parcelable, so passing it between Android components
 * needs another route.
 */
package com.qualatra.vw.net.business.base.vo;

public class NIVehicle {

    /**
     * No field has a default or a constructor assignment, so each one stays null until its setter
     * runs.
     */
    private String accountId;
    private String vin;
    private String vehicleLicencePlate;
    private String oem;
    private String make;
    private String model;
    private String headUnit;
    private String bodyStyle;
    private String modelYear;
    private String exteriorColor;
    private String trim;
    private String doorStyle;
    private String transmission;
    private String fuel;
    private String engine;
    /**
     * Dates are kept as raw strings, so their format depends on whoever sets them, and no parsing
     * or comparison happens here.
     */
    private String shippedDate;
    private String factoryFeedDate;
    private String otarDate;
    private String graphicConsole;
    private String textConsole;
    private String poiSupport;
    /**
     * Feature fields hold strings, not booleans, so a caller testing them must compare text.
     */
    private String theftAlarm;
    private String absInstalled;
    private String powerDoorLocks;
    private String handsFreePhone;
    private String trunkButtonPresent;

    /**
     * The spelling asssetID is shared by the field, the getter and the setter; any code bound to
     * getAsssetID or setAsssetID by name has to change with them.
     */
    private String asssetID;
    private String currencyCode;
    private String deviceID;
    private String deviceType;
    private String vehicleLine;
    /**
     * Getters return the stored reference directly; String is immutable, so callers cannot alter
     * this object through the returned value.
     */
    public String getAccountId() {
	return accountId;
    }

    /**
     * Setters accept any value, including null or empty, and overwrite the field without checks.
     */
    public void setAccountId(String accountId) {
	this.accountId = accountId;
    }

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

    public String getAsssetID() {
	return asssetID;
    }

    public void setAsssetID(String asssetID) {
	this.asssetID = asssetID;
    }

    public String getCurrencyCode() {
	return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
	this.currencyCode = currencyCode;
    }

    /**
     * deviceID and deviceType are independent strings; nothing in this class links them to vin or
     * accountId.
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
     * The class defines no equals, hashCode or toString, so two instances with equal fields are
     * unequal under equals and print as the default object text.
     */
    public String getVehicleLine() {
	return vehicleLine;
    }

    public void setVehicleLine(String vehicleLine) {
	this.vehicleLine = vehicleLine;
    }

}
