/*
 * Describes one backend environment: a name plus base URLs for the backend, OAuth, profile and
 * enrollment services, a client id and a token manager id. A stage is built from a name alone or
 * with all four URLs, then filled in through setters; demoStage returns a ready-made demo
 * environment.
 */
package de.tellero.carnet.oldapp.state;

public class Stage {

    /**
     * Single address used for every service URL of the demo stage.
     */
    private static final String DEMO_STAGE_URL = "http://demo.local/fs-car";

    private String name;
    private String backendBaseUrl;
    private String mbboauthBaseUrl;
    private String mbbClientId;
    private String vwProfileBaseUrl;
    private String enrollmentBaseUrl;
    private String tokenManagerId;
    public boolean isMock(){
        return true;
    }
    /**
     * Separate from isMock; changed only through setMockStage and false by default.
     */
    private boolean mockStage;

    public String getBackendBaseUrl() {
        return backendBaseUrl;
    }


    /**
     * Points all four service URLs at the demo address; client id and token manager id stay null
     * and mockStage stays false.
     */
    public static Stage demoStage() {
        Stage demoStage = new Stage("Demo");
        demoStage.backendBaseUrl = DEMO_STAGE_URL;
        demoStage.mbboauthBaseUrl = DEMO_STAGE_URL;
        demoStage.vwProfileBaseUrl = DEMO_STAGE_URL;
        demoStage.enrollmentBaseUrl = DEMO_STAGE_URL;
        return demoStage;
    }

    public Stage(String name, String backendBaseUrl, String mbboauthBaseUrl, String vwProfileBaseUrl, String enrollmentBaseUrl) {
        // Delegates to the name-only constructor, so client id, token manager id and mockStage
        // keep their defaults.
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
        return mockStage;
    }

    public void setMockStage(boolean mockStage) {
        this.mockStage = mockStage;
    }

    public String getName() {
        return name;
    }

    public boolean isMbbClientIdEmpty() {
        // True for both a null id and a zero-length one.
        return mbbClientId == null || mbbClientId.isEmpty();
    }

    public String getTokenManagerId() {
        return tokenManagerId;
    }

    public void setTokenManagerId(String tokenManagerId) {
        this.tokenManagerId = tokenManagerId;
    }

    public boolean isSameStage(Stage stage){
        // Compares names only, so stages with the same name but different URLs count as the same.
        return this.name.equals(stage.name);
    }

    public void setBackendBaseUrl(String backendBaseUrl) {
        this.backendBaseUrl = backendBaseUrl;
    }
}
