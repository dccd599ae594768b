/*
 * Holds the app and client fields sent in a client registration request, which Jackson writes
 * under the JSON name given on each field.
 */
package de.tellero.carnet.oldapp.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the client registration at the MBB auth server.
 */
public class ClientRegistrationRequest {

    /**
     * The field annotations let Jackson serialize these private fields without getters.
     * client_brand and client_name use snake_case, while the other four keys are camelCase.
     */
    @JsonProperty("appId")
    private String appId;
    @JsonProperty("appName")
    private String appName;
    @JsonProperty("appVersion")
    private String appVersion;
    @JsonProperty("client_brand")
    private String clientBrand;
    @JsonProperty("client_name")
    private String clientName;
    @JsonProperty("platform")
    private String platform;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClientBrand(String clientBrand) {
        this.clientBrand = clientBrand;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
