/*
 * Wraps a profile JSON tree and reads or edits selected fields in place. fromJson finds each
 * section by name anywhere in the tree, and every getter and setter searches its section for the
 * field. Edits therefore change the same tree that getProfileRootNode returns. Missing values come
 * back as defaults, while setters on a missing or non-object section log a warning and change
 * nothing. A profile from createInvalidProfile holds no nodes and is meant only for isInvalid.
 */
package de.tellero.carnet.oldapp.account.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.tellero.carnet.oldapp.utils.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserProfile {
	private JsonNode profileRootNode;
	private JsonNode identityNode;
	private JsonNode userNode;
	private JsonNode carnetAppNode;
	private JsonNode legalPermissionsNode;
	private boolean invalid;

	private final static String VW_EMAIL = "vwEmail";
	private final static String USER_FIRST_NAME = "userFirstName";
	private final static String USER_LAST_NAME = "userLastName";
	private final static String USER_SALUTATION = "userSalutation";
	private final static String CARNET_ENROLLMENT_COUNTRY = "enrollmentCountry";
	private final static String USER_BIRTHDAY = "userDateOfBirth";
	private final static String TOS_PERMISSION = "legalPermissionsTermsOfServiceCarNetPermissionIsGiven";

	private UserProfile() {
		//only used Factory methods
	}

	public static UserProfile fromJson(JsonNode rootNode) {
		UserProfile result = new UserProfile();

		// findPath searches the whole subtree and returns a missing node instead of null, so an
		// absent section still gives a usable node whose lookups fall back to defaults.
		JsonNode groupLayerNode = rootNode.findPath("GroupLayer");
		JsonNode brandLayerNode = rootNode.findPath("BrandLayerV");
		result.profileRootNode = rootNode;
		result.identityNode = rootNode.findPath("IdentityData");
		// The user and legal permission sections are searched only inside their layers, so a
		// "user" node elsewhere in the tree is never picked up.
		result.userNode = groupLayerNode.findPath("user");
		result.legalPermissionsNode = brandLayerNode.findPath("legalPermissions");
		result.carnetAppNode = rootNode.findPath("CarNetApp");

		return result;
	}

	public static UserProfile createInvalidProfile() {
		UserProfile userProfile = new UserProfile();
		userProfile.invalid = true;
		return userProfile;
	}

	public JsonNode getProfileRootNode() {
		return profileRootNode;
	}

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

	public Salutation getSalutation() {
		String salutation = getNodeField(userNode, USER_SALUTATION, "");
		return Salutation.forKey(salutation);
	}

	public void setSalutation(Salutation salutation) {

		setNodeField(userNode, USER_SALUTATION, salutation.getKey());
	}

	public Country getCountry() {
		String country = getNodeField(carnetAppNode, CARNET_ENROLLMENT_COUNTRY, "");
		return Country.forKey(country);
	}

	public void setCountry(Country country) {
		setNodeField(carnetAppNode, CARNET_ENROLLMENT_COUNTRY, country.getKey());
	}

	public Calendar getBirthday() {
		// A null default lets a missing or JSON null value return null instead of reaching the
		// parser.
		String birthdayInProfileFormat = getNodeField(userNode, USER_BIRTHDAY, null);
		if (birthdayInProfileFormat == null) {
			return null;
		}

		Date birthdayDate;
		try {
			// Expects a four-digit year, month and day joined by hyphens; the result is midnight
			// of that day in the default time zone.
			birthdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(birthdayInProfileFormat);
		} catch (ParseException e) {
			L.w("Could not parse user profile birthday value '%s'", birthdayInProfileFormat);
			return null;
		}

		//convert to calendar object
		Calendar birthday = Calendar.getInstance();
		birthday.setTime(birthdayDate);
		return birthday;
	}

	public void setBirthday(Calendar birthday) {
		if (birthday == null) {
			// Stores a JSON null, which getBirthday then reads as null and isBirthdaySet treats as
			// unset.
			setNodeField(userNode, USER_BIRTHDAY, null);
			return;
		}

		String birthdayInProfileFormat = new SimpleDateFormat("yyyy-MM-dd").format(birthday.getTime());
		setNodeField(userNode, USER_BIRTHDAY, birthdayInProfileFormat);
	}

	public boolean isTermsOfServiceAccepted() {
		// Only the text "1" counts as accepted, and a missing field defaults to "0".
		return getNodeField(legalPermissionsNode, TOS_PERMISSION, "0").equals("1");
	}

	public void acceptTermsOfService() {
		setNodeField(legalPermissionsNode, TOS_PERMISSION, "1");
	}

	/**
	 * Checks whether all fields that we *require* are set. If not, we have to ask the user for further information
	 * before proceeding and risk bad data.
	 *
	 * @return true if any permission of which we know we absolutely need has not been set yet.
	 */
	public boolean isIncomplete() {
		String email = getEmail();
		String firstName = getFirstName();
		String lastName = getLastName();
		Salutation salutation = getSalutation();
		Country country = getCountry();

		// A profile with every field filled but with a salutation key that Salutation doesn't know
		// maps to UNKNOWN and is reported incomplete; the birthday is not checked here.
		return email.isEmpty() || firstName.isEmpty() || lastName.isEmpty() || country == Country.UNKNOWN
				|| salutation == Salutation.UNKNOWN || !isTermsOfServiceAccepted();
	}

	public boolean isBirthdaySet() {
		return !getNodeField(userNode, USER_BIRTHDAY, "").isEmpty();
	}

	public boolean isInvalid() {
		return invalid;
	}

	/**
	 * findPath searches the node's descendants and takes the first match; a missing value or a
	 * JSON null yields defaultValue.
	 */
	private String getNodeField(JsonNode node, String field, String defaultValue) {
		JsonNode targetNode = node.findPath(field);
		return targetNode.asText(defaultValue);
	}

	private void setNodeField(JsonNode node, String field, String value) {
		// Only object nodes can take fields, so a missing section from fromJson ends up in the
		// warning branch and the value is dropped.
		if (node.isObject()) {
			((ObjectNode) node).put(field, value);
		} else {
			L.w("Can not set field '%s' on node - no object node. Current type: %s", field, node.getNodeType());
		}
	}
}
