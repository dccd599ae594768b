/*
 * Wraps a profile JSON tree and reads or writes a handful of fields in it. fromJson locates each
 * subtree once with findPath. Every getter then searches its subtree again for one field and falls
 * back to a default, and every setter puts the value into that subtree, so changes land in the
 * shared tree returned by getProfileRootNode. isIncomplete combines several getters into one
 * completeness check. createInvalidProfile builds a marker instance with no nodes, so node
 * accessors on it throw NullPointerException.
 */
package de.tellero.carnet.app.account.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.tellero.carnet.app.utils.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Simplified model to cover some specific fields needed for the application.
 */
public class UserProfile {

    // key for salutation, first name and last name fields
    private static final String USER_SALUTATION = "userSalutation";
    private static final String USER_FIRST_NAME = "userFirstName";
    private static final String USER_LAST_NAME = "userLastName";
    // birthday is expected to have value in format yyyy-MM-dd
    private static final String USER_BIRTHDAY = "userDateOfBirth";
    // incoming profile data should respect that type for mbb user id
    private static final String BUSINESS_IDENTIFIER_TYPE_MBB_ID = "BUSINESS_IDENTIFIER_TYPE:MBB_ID";
    // these fields represent the MBB user id and its type
    private static final String USER_BUSINESS_IDENTIFIER_TYPE = "userBusinessIdentifierType1";
    private static final String USER_BUSINESS_IDENTIFIER_VALUE = "userBusinessIdentifierValue1";
    // key indicating the terms of use acceptance
    private static final String TOS_PERMISSION = "legalPermissionsTermsOfServiceCarNetPermissionIsGiven";
    /**
     * getProfileId reads this key from the vwResponse subtree, while vwEmail comes from the
     * IdentityData subtree.
     */
    private static final String VW_ID = "vwId";
    private static final String VW_EMAIL = "vwEmail";


    /**
     * Stored under the CarNetApp subtree, not under the user subtree.
     */
    private static final String CARNET_ENROLLMENT_COUNTRY = "enrollmentCountry";

    /**
     * The five nodes below all point into this tree, so setter writes show up here and in
     * toString.
     */
    private JsonNode profileRootNode;
    private JsonNode responseNode;
    private JsonNode identityNode;
    private JsonNode userNode;
    private JsonNode legalPermissionsNode;
    private JsonNode carnetAppNode;
    /**
     * True only for instances from createInvalidProfile, whose node fields stay null.
     */
    private boolean invalid;

    public JsonNode getProfileRootNode() {
        return profileRootNode;
    }

    /**
     * findPath returns a missing node rather than null when a name is absent, so no field is null
     * afterwards. user is searched only inside GroupLayer and legalPermissions only inside
     * BrandLayerV. If GroupLayer is absent, the user getters return their defaults and the user
     * setters only log a warning. A null rootNode throws.
     */
    public static UserProfile fromJson(JsonNode rootNode) {
        UserProfile profile = new UserProfile();

        JsonNode groupLayer = rootNode.findPath("GroupLayer");
        JsonNode brandLayer = rootNode.findPath("BrandLayerV");

        profile.profileRootNode = rootNode;
        profile.responseNode = rootNode.findPath("vwResponse");
        profile.identityNode = rootNode.findPath("IdentityData");
        profile.userNode = groupLayer.findPath("user");
        profile.legalPermissionsNode = brandLayer.findPath("legalPermissions");
        profile.carnetAppNode = rootNode.findPath("CarNetApp");

        return profile;
    }

    public static UserProfile createInvalidProfile() {

        UserProfile profile = new UserProfile();
        profile.invalid = true;

        return profile;
    }

    /**
     * Private so instances come only from the two factory methods.
     */
    private UserProfile() { }

    public String getEmail() {
        return getNodeField(identityNode, VW_EMAIL, "");
    }

    public String getFirstName() {
        return getNodeField(userNode, USER_FIRST_NAME, "");
    }

    public void setFirstName(String firstName) {
       setNodeField(userNode, USER_FIRST_NAME, firstName);
    }

    public String getLastName() {
        return getNodeField(userNode, USER_LAST_NAME, "");
    }

    public void setLastName(String lastName) {
        setNodeField(userNode, USER_LAST_NAME, lastName);
    }

    /**
     * An absent or unrecognised key maps to Salutation.UNKNOWN.
     */
    public Salutation getSalutation() {

        String type = getNodeField(userNode, USER_SALUTATION, "");

        return Salutation.forKey(type);
    }

    public void setSalutation(Salutation salutation) {
        setNodeField(userNode, USER_SALUTATION, salutation.getKey());
    }

    public Country getCountry() {
        String countryKey = getNodeField(carnetAppNode, CARNET_ENROLLMENT_COUNTRY, "");
        return Country.forKey(countryKey);
    }

    public void setCountry(Country country) {
        setNodeField(carnetAppNode, CARNET_ENROLLMENT_COUNTRY, country.getKey());
    }

    /**
     * Returns null when the field is absent or cannot be parsed; parsing uses the default time
     * zone. SimpleDateFormat is lenient by default, so out-of-range months or days roll over
     * instead of failing, and parse ignores trailing text after the date.
     */
    public Calendar getBirthday() {

        String dateValueInProfileFormat = getNodeField(userNode, USER_BIRTHDAY, null);
        if(dateValueInProfileFormat == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateValueInProfileFormat);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;

        } catch (ParseException e) {
            L.w("Could not parse user profile birthday value '%s'", dateValueInProfileFormat);
            return null;
        }
    }

    /**
     * A null calendar stores a JSON null in the field, because put with a null String inserts a
     * null node.
     */
    public void setBirthday(Calendar calendar) {

        if(calendar == null) {
            setNodeField(userNode, USER_BIRTHDAY, null);
            return;
        }

        // Formats in the default time zone, like getBirthday, so a round trip keeps the same day.
        String dateValueInProfileFormat = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        setNodeField(userNode, USER_BIRTHDAY, dateValueInProfileFormat);
    }

    /**
     * Only the text "1" counts as accepted, whether stored as a string or a number; an absent
     * field reads as "0".
     */
    public boolean isTermsOfServiceAccepted() {
        return getNodeField(legalPermissionsNode, TOS_PERMISSION, "0")
                .equals("1");
    }

    public void acceptTermsOfService() {
        setNodeField(legalPermissionsNode, TOS_PERMISSION, "1");
    }

    public String getProfileId() {
        return getNodeField(responseNode, VW_ID, "");
    }


    /**
     * Requires email, both names, a known country, a known salutation and accepted terms; birthday
     * and the MBB id are not checked.
     */
    public boolean isIncomplete() {
        String email = getEmail();
        String firstName = getFirstName();
        String lastName = getLastName();
        Salutation salutation = getSalutation();
        Country country = getCountry();


        return email.isEmpty()
                || firstName.isEmpty()
                || lastName.isEmpty()
                || country == Country.UNKNOWN
                || salutation == Salutation.UNKNOWN
                || !isTermsOfServiceAccepted();
    }

    /**
     * True for any non-empty birthday text, even text that getBirthday cannot parse.
     */
    public boolean isBirthdaySet() {
        return !getNodeField(userNode, USER_BIRTHDAY, "").isEmpty();
    }


    /**
     * The type field must equal the MBB marker and the matching value field must be non-empty;
     * only the first identifier slot is examined.
     */
    public boolean hasMbbUserId() {
        String userIdType = getNodeField(userNode, USER_BUSINESS_IDENTIFIER_TYPE, "");
        return BUSINESS_IDENTIFIER_TYPE_MBB_ID.equals(userIdType) && !getNodeField(userNode, USER_BUSINESS_IDENTIFIER_VALUE, "").isEmpty();
    }

    public boolean isInvalid() {
        return invalid;
    }


    /**
     * findPath walks the subtree in field order, recursing into each value before moving on, so it
     * can return a deeper same-named field that appears before a direct child. Missing fields give
     * the default, numbers and booleans give their text, and object or array nodes give an empty
     * string.
     */
    private String getNodeField(JsonNode parentNode, String fieldName, String defaultValue) {
        JsonNode node = parentNode.findPath(fieldName);

        return node.asText(defaultValue);
    }

    /**
     * Writes only into an object subtree, as a direct child, even where getNodeField found the
     * field deeper. With a missing or non-object subtree the value is dropped with a warning, and
     * the setter still returns normally.
     */
    private void setNodeField(JsonNode parentNode, String fieldName, String value) {


        if(parentNode.isObject()) {
            ((ObjectNode) parentNode).put(fieldName, value);
        } else {
            L.w("Can not set field '%s' on node - no object node. Current type: %s", fieldName, parentNode.getNodeType());
        }
    }

    @Override
    public String toString() {
        // Dereferences every node, so it throws NullPointerException on a profile from
        // createInvalidProfile.
        return "UserProfile{" +
                "profileRootNode=" + profileRootNode.toString() +
                ", identityNode=" + identityNode.toString() +
                ", userNode=" + userNode.toString() +
                ", legalPermissionsNode=" + legalPermissionsNode.toString() +
                ", carnetAppNode=" + carnetAppNode.toString() +
                ", invalid=" + invalid +
                '}';
    }
}
