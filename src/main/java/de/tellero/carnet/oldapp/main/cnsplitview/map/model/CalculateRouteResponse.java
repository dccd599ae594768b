/*
 * Holds a routing answer as Jackson deserializes it; unknown JSON properties are ignored, so extra
 * fields in the response do not fail parsing.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.map.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * Answer of the routing service: the routes found; invalid when the request failed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalculateRouteResponse {

    private String formatVersion;
    private String copyright;
    private String privacy;
    /**
     * Stays null when the JSON has no routes property.
     */
    private List<Route> routes;
    /**
     * Defaults to false and changes only through setInvalid or an invalid property in the JSON.
     */
    private boolean invalid;

    public String getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(String formatVersion) {
        this.formatVersion = formatVersion;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
}
