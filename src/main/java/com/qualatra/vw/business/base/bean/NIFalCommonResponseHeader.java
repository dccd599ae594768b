/*
 * Keeps the identifying text of a FAL response header as plain strings, with no parsing,
 * validation or defaults, so each getter returns null until its setter has run. NIFalBaseResponse
 * creates one of these as the starting header of every response, so code that reads a header
 * through getHeader gets this type unless setHeader replaced it.
 */
package com.qualatra.vw.business.base.bean;

/**
 * Header of a FAL response, read by NIFalBaseProtocolHandler.parseHeader.
 */
public class NIFalCommonResponseHeader extends NIFalBaseResponseHeader {
	private String sourceName;
	private String targetName;
	private String transactionId;
	private String timestamp;
	private String organization;
	private String region;
	private String applicationName;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * The timestamp is stored as text exactly as given; nothing here parses it or checks its
	 * format.
	 */
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
}
