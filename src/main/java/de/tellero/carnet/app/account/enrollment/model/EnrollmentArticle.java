/*
 * Data holder for one article in a vehicle allocation, filled by Jackson, with the JSON key
 * expires_in read into expiresDate.
 */
package de.tellero.carnet.app.account.enrollment.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EnrollmentArticle {

    private String name;
    @JsonProperty("expires_in")
    private String expiresDate;
    /**
     * Price and currency stay as the strings received; nothing here parses or formats them.
     */
    private String price;
    private String currency;

    public String getName() {
        return name;
    }

    public String getExpiresDate() {
        return expiresDate;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
