/*
 * Maps a user XML element to three String fields. Each child element is required, so parsing fails
 * if userId, homeCountry or alias is missing, while any extra elements are ignored because the
 * root is non-strict.
 */
package de.tellero.carnet.app.state.vehicle.metadata;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "user", strict = false)
public class MBBUSerIDModel {

    @Element(name = "userId")
    private String userId;

    @Element(name = "homeCountry")
    private String homeCountry;

    @Element(name = "alias")
    private String alias;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
