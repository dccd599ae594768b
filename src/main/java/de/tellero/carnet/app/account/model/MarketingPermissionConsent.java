/*
 * Mutable holder for a user's marketing consent: an overall permission flag, per-channel flags for
 * mail and mobile phone, and a phone number split into area code and number. It has plain getters
 * and setters only, and nothing ties the values together, so a caller can set channel flags
 * without the overall permission, or allow mobile contact with the phone fields empty.
 */
package de.tellero.carnet.app.account.model;

public class MarketingPermissionConsent {

    /**
     * The booleans start as false and the strings as null until a setter runs.
     */
    private boolean acceptMarketingPermission;
    private boolean allowContanctViaMail;
    private boolean allowContactViaMobilePhone;
    /**
     * Area code and number are stored separately and are not validated or joined here.
     */
    private String mobilePhoneNumberAreaCode;
    private String mobilePhoneNumber;

    public boolean isAcceptMarketingPermission() {
        return acceptMarketingPermission;
    }

    public void setAcceptMarketingPermission(boolean acceptMarketingPermission) {
        this.acceptMarketingPermission = acceptMarketingPermission;
    }

    public boolean isAllowContanctViaMail() {
        return allowContanctViaMail;
    }

    public void setAllowContanctViaMail(boolean allowContanctViaMail) {
        this.allowContanctViaMail = allowContanctViaMail;
    }

    public boolean isAllowContactViaMobilePhone() {
        return allowContactViaMobilePhone;
    }

    public void setAllowContactViaMobilePhone(boolean allowContactViaMobilePhone) {
        this.allowContactViaMobilePhone = allowContactViaMobilePhone;
    }

    public String getMobilePhoneNumberAreaCode() {
        return mobilePhoneNumberAreaCode;
    }

    public void setMobilePhoneNumberAreaCode(String mobilePhoneNumberAreaCode) {
        this.mobilePhoneNumberAreaCode = mobilePhoneNumberAreaCode;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }
}
