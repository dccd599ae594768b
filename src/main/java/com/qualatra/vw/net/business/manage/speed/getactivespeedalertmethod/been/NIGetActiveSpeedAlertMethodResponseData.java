package com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.manage.speed.NISpeedEmailOrSms;
import java.util.Date;
import java.util.List;

/**
 * Holds the active speed alert returned by the service: its id and name, the maximum speed, a
 * schedule with start and end times, and the recipients as separate email and SMS lists of
 * NISpeedEmailOrSms. Flags such as enabled, deleted, alertByEmail, alertBySms and popupFlag are
 * kept as raw Strings rather than booleans, so callers must compare the text themselves. Each
 * setter stores its argument as given, and each getter returns that same reference.
 */
public class NIGetActiveSpeedAlertMethodResponseData extends NIFalBaseResponseData {
	private NISchedule schedule;
	/**
	 * Date objects are mutable and are shared by reference, so changing a returned Date changes
	 * the value held here.
	 */
	private Date scheduledStartTime;
	private Date scheduledEndTime;
	/**
	 * Email addresses and SMS numbers are kept in two separate lists of the same element type.
	 * Either list stays null until its setter is called.
	 */
	private List<NISpeedEmailOrSms> speedAlertEmailsList;
	private List<NISpeedEmailOrSms> speedAlertSmsTnsList;
	private String enabled;
	/**
	 * Kept as a String, so the caller must parse it and handle any unit. A malformed value is not
	 * detected here.
	 */
	private String maximumSpeed;
	private String name;
	private String deleted;
	private String statusIndicator;
	private String alertByEmail;
	private String alertBySms;
	private String requestType;
	private String speedId;
	private String popupFlag;

	public NISchedule getSchedule() {
		return schedule;
	}

	public void setSchedule(NISchedule schedule) {
		this.schedule = schedule;
	}

	public Date getScheduledStartTime() {
		return scheduledStartTime;
	}

	public void setScheduledStartTime(Date scheduledStartTime) {
		this.scheduledStartTime = scheduledStartTime;
	}

	public Date getScheduledEndTime() {
		return scheduledEndTime;
	}

	public void setScheduledEndTime(Date scheduledEndTime) {
		this.scheduledEndTime = scheduledEndTime;
	}

	public List<NISpeedEmailOrSms> getSpeedAlertEmailsList() {
		return speedAlertEmailsList;
	}

	public void setSpeedAlertEmailsList(List<NISpeedEmailOrSms> speedAlertEmailsList) {
		this.speedAlertEmailsList = speedAlertEmailsList;
	}

	public List<NISpeedEmailOrSms> getSpeedAlertSmsTnsList() {
		return speedAlertSmsTnsList;
	}

	public void setSpeedAlertSmsTnsList(List<NISpeedEmailOrSms> speedAlertSmsTnsList) {
		this.speedAlertSmsTnsList = speedAlertSmsTnsList;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getMaximumSpeed() {
		return maximumSpeed;
	}

	public void setMaximumSpeed(String maximumSpeed) {
		this.maximumSpeed = maximumSpeed;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public String getStatusIndicator() {
		return statusIndicator;
	}

	public void setStatusIndicator(String statusIndicator) {
		this.statusIndicator = statusIndicator;
	}

	public String getAlertByEmail() {
		return alertByEmail;
	}

	public void setAlertByEmail(String alertByEmail) {
		this.alertByEmail = alertByEmail;
	}

	public String getAlertBySms() {
		return alertBySms;
	}

	public void setAlertBySms(String alertBySms) {
		this.alertBySms = alertBySms;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getSpeedId() {
		return speedId;
	}

	public void setSpeedId(String speedId) {
		this.speedId = speedId;
	}

	public String getPopupFlag() {
		return popupFlag;
	}

	public void setPopupFlag(String popupFlag) {
		this.popupFlag = popupFlag;
	}
}
