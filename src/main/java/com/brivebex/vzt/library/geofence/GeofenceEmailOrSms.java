/*
 * Simple XML bean for one email address or SMS number in an alert preference, with an alias and an
 * enable flag held as text, in the AlertPreference V1 namespace. A new entry starts disabled, with
 * enable "false", until setEnable changes it.
 */
package com.brivebex.vzt.library.geofence;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Element
public class GeofenceEmailOrSms {
	@Element(required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1")
	private String aliasName;
	@Element(required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1")
	private String emailOrSmsTn;

	@Element(required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1")
	private String enable;

	public GeofenceEmailOrSms() {
		super();
		this.enable = Boolean.FALSE.toString();
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public String getEmailOrSmsTn() {
		return emailOrSmsTn;
	}

	public void setEmailOrSmsTn(String emailOrSmsTn) {
		this.emailOrSmsTn = emailOrSmsTn;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

}
