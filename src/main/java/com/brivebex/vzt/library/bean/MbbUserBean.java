/*
 * A mutable holder for a signed-in user's session details: backend base URLs, client id, mock
 * stage, stored password text, email, login time and id. The static strings are key names whose
 * text matches the field names, such as "backendBaseUrl" and "loginTime". Other code can use them
 * to store or look up each field by name.
 */
package com.brivebex.vzt.library.bean;

public class MbbUserBean {

    /**
     * These keys are public static but not final, so any caller can reassign them. Code that
     * stores values under one key string and later reads them back under another would then miss.
     * Each key's text, not its constant name, must match the intended field, e.g. BACKED_BASE_URL
     * holds "backendBaseUrl".
     */
    public static String USER_ID = "id";
    public static String EMAIL = "email";
    public static String BACKED_BASE_URL = "backendBaseUrl";
    public static String MBB_OAUTH_BASE_URL = "mbbOAuthBaseUrl";
    public static String VW_PROFILE_BASE_URL = "vwProfileBaseUrl";
    public static String ENROLLMENT_BASE_URL = "enrollmentBaseUrl";
    public static String MBB_CLIENT_ID = "mbbClientId";
    public static String MOCK_STAGE = "mockStage";
    public static String ENCRYPTED_PASSWORD = "encryptedPassword";
    public static String LOGIN_TIIME = "loginTime";

    private String backendBaseUrl;
    private String mbbOAuthBaseUrl;
    private String vwProfileBaseUrl;
    private String enrollmentBaseUrl;
    private String mbbClientId;
    /**
     * A primitive int, so a freshly built bean reports 0 until setMockStage is called.
     */
    private int mockStage;
    /**
     * Kept exactly as passed to the setter. No encryption or decryption happens in this class.
     */
    private String encryptedPassword;
    private String email;
    /**
     * A primitive long that defaults to 0 until setLoginTime is called. The unit is whatever the
     * caller supplies.
     */
    private long loginTime;
    private String id;

    public String getBackendBaseUrl() {
        return backendBaseUrl;
    }

    public void setBackendBaseUrl(String backendBaseUrl) {
        this.backendBaseUrl = backendBaseUrl;
    }

    public String getMbbOAuthBaseUrl() {
        return mbbOAuthBaseUrl;
    }

    public void setMbbOAuthBaseUrl(String mbbOAuthBaseUrl) {
        this.mbbOAuthBaseUrl = mbbOAuthBaseUrl;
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

    public String getMbbClientId() {
        return mbbClientId;
    }

    public void setMbbClientId(String mbbClientId) {
        this.mbbClientId = mbbClientId;
    }

    public int getMockStage() {
        return mockStage;
    }

    public void setMockStage(int mockStage) {
        this.mockStage = mockStage;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
