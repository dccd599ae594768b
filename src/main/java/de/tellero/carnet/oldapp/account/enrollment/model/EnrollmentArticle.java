/*
 * Holds one purchasable item as read from JSON: a name, an expiry value, a price and a currency,
 * all kept as unparsed strings.
 */
package de.tellero.carnet.oldapp.account.enrollment.model;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class EnrollmentArticle {

    private String name;
    /**
     * The JSON key is expires_in, and the value stays text, not a date or duration.
     */
    @JsonProperty("expires_in")
    private String expiresDate;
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
