/*
 * Describes one backend environment: a name, base URLs for the backend, OAuth, profile and
 * enrollment services, a client id, a token manager id and a mock flag. Instances are plain
 * mutable holders filled through the constructors and setters. demoStage builds a stage named
 * "Demo" whose four URLs all share one constant. isSameStage treats two stages as the same when
 * their names match.
 */
package de.tellero.carnet.app.state;

import de.tellero.carnet.app.utils.StringUtils;

public class Stage {

	private static final String DEMO_STAGE_URL = "http://demo.local/fs-car";

	private String backendBaseUrl;
	private String mbboauthBaseUrl;

	private String vwProfileBaseUrl;

	private String enrollmentBaseUrl;

	private String mbbClientId;

	private boolean mockStage;

	private String name;

	private String tokenManagerId;

	public String getBackendBaseUrl() {
		// Passes the field through StringUtils.getString, unlike the other getters, which return
		// their fields directly.
		return StringUtils.getString(backendBaseUrl);
	}

	public boolean isMock() {
		return true;
	}

	public static Stage demoStage() {
		// The client id, token manager id and mockStage keep their defaults: null, null and false.
		Stage demoStage = new Stage("Demo");
		demoStage.backendBaseUrl = DEMO_STAGE_URL;
		demoStage.mbboauthBaseUrl = DEMO_STAGE_URL;
		demoStage.vwProfileBaseUrl = DEMO_STAGE_URL;
		demoStage.enrollmentBaseUrl = DEMO_STAGE_URL;
		return demoStage;
	}

	public Stage(String name, String backendBaseUrl, String mbboauthBaseUrl, String vwProfileBaseUrl, String enrollmentBaseUrl) {
		// Sets the name through the one-argument constructor, then the four URLs; the client id
		// and token manager id stay null.
		this(name);
		this.backendBaseUrl = backendBaseUrl;
		this.mbboauthBaseUrl = mbboauthBaseUrl;
		this.vwProfileBaseUrl = vwProfileBaseUrl;
		this.enrollmentBaseUrl = enrollmentBaseUrl;
	}

	public Stage(String name) {
		this.name = name;
	}


	public void setMbboauthBaseUrl(String mbboauthBaseUrl) {
		this.mbboauthBaseUrl = mbboauthBaseUrl;
	}

	public String getMbboauthBaseUrl() {
		return mbboauthBaseUrl;
	}

	public void setMbbClientId(String mbbClientId) {
		this.mbbClientId = mbbClientId;
	}

	public String getMbbClientId() {
		return mbbClientId;
	}

	public String getVwProfileBaseUrl() {
		return vwProfileBaseUrl;
	}

	public void setVwProfileBaseUrl(String vwProfileBaseUrl) {
		this.vwProfileBaseUrl = vwProfileBaseUrl;
	}

	public String getEnrollmentBaseUrl() {
		return enrollmentBaseUrl;
	}

	public void setEnrollmentBaseUrl(String enrollmentBaseUrl) {
		this.enrollmentBaseUrl = enrollmentBaseUrl;
	}

	public boolean isMockStage() {
		return this.mockStage;
	}

	public void setMockStage(boolean mockStage) {
		this.mockStage = mockStage;
	}

	public String getName() {
		return name;
	}

	public boolean isMbbClientIdEmpty() {
		// True for both null and ""; a blank value such as " " counts as not empty.
		return this.mbbClientId == null|| this.mbbClientId.isEmpty();
	}

	public String getTokenManagerId() {
		return tokenManagerId;
	}

	public void setTokenManagerId(String tokenManagerId) {
		this.tokenManagerId = tokenManagerId;
	}

	public boolean isSameStage(Stage otherStage) {
		// Compares names only and ignores URLs and ids, so two stages named "Demo" match even when
		// their URLs differ.
		return name.equals(otherStage.name);
	}

	public void setBackendBaseUrl(String backendBaseUrl) {
		this.backendBaseUrl = backendBaseUrl;
	}

	@Override
	public String toString() {
		return "Stage{" + "backendBaseUrl='" + backendBaseUrl + '\'' + ", mbboauthBaseUrl='" + mbboauthBaseUrl + '\'' + ", vwProfileBaseUrl='" + vwProfileBaseUrl + '\'' + ", enrollmentBaseUrl='" + enrollmentBaseUrl + '\'' + ", mbbClientId='" + mbbClientId + '\'' + ", mockStage=" + mockStage + ", name='" + name + '\'' + ", tokenManagerId='" + tokenManagerId + '\'' + '}';
	}
}
