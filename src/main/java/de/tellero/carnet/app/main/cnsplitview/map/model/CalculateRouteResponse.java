package de.tellero.carnet.app.main.cnsplitview.map.model;

import java.util.List;

/**
 * A route calculation reply: the routes found and the provider's notes. invalid marks a reply that
 * could not be had; it is never sent by the provider.
 */
public class CalculateRouteResponse {

    private String formatVersion;
    private String copyright;
    private String privacy;
    private List<Route> routes;
    private transient boolean invalid;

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

    @Override
    public String toString() {
        return "CalculateRouteResponse{routes=" + routes + ", invalid=" + invalid + '}';
    }
}
