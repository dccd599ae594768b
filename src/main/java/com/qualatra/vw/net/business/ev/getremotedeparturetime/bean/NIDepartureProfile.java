/*
 * Models one charging departure profile and maps it to indexed properties for the ksoap2clone
 * serializer. The nested NINightTariff and NIOperation objects are serialized as their own complex
 * types. The ProfileOperation enum travels as its string value and is rebuilt with
 * ProfileOperation.create on the way in. The property count depends on profileID: while it is
 * still the -1 default, only indexes 0 to 5 are exposed and the ID element is left out. clone
 * replaces the two nested objects with their own clones.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.bean;

import com.qualatra.vw.net.core.common.NILog;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/**
 * NI implementation for departure profile of remote departure time
 */
public class NIDepartureProfile implements KvmSerializable, Cloneable {

	private static final String TAG = NIDepartureProfile.class.getSimpleName();

	private static final String PROPERTY_NAME_NIGHT_TARIFF = "nightTariff";

	private static final String PROPERTY_NAME_OPERATION = "operation";

	private static final String PROPERTY_NAME_CHARGE_MAX_CURRENT = "chargeMaxCurrent";

	private static final String PROPERTY_NAME_TARGET_CHARGE_LEVEL = "targetChargeLevel";

	private static final String PROPERTY_NAME_PROFILE_NAME = "profileName";

	private static final String PROPERTY_NAME_PROFILE_ID = "profileID";

	/**
	 * Unlike the other element names here, this one is capitalised.
	 */
	private static final String PROPERTY_NAME_PROFILE_OPERATION = "ProfileOperation";

	/**
	 * ProfileOperation
	 * 
	 */
	public static enum ProfileOperation {

		/**
		 * 加
		 */
		ADD_PROFILE("ADD_PROFILE"),

		/**
		 * 删
		 */
		DELETE_PROFILE("DELETE_PROFILE"),

		/**
		 * 改
		 */
		UPDATE_PROFILE("UPDATE_PROFILE");

		/**
		 * The wire text of the constant. toString and create use this field, not name().
		 */
		private String value;

		private ProfileOperation(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return this.value;
		}

		/**
		 * create
		 * 
		 * @param profileOperation
		 *            profileOperation
		 * @return 枚举
		 */
		public static final ProfileOperation create(String profileOperation) {
			// Matching ignores case, so "add_profile" also gives ADD_PROFILE. A null argument
			// matches nothing, because equalsIgnoreCase returns false for null.
			if (ADD_PROFILE.value.equalsIgnoreCase(profileOperation)) {
				return ADD_PROFILE;
			} else if (DELETE_PROFILE.value.equalsIgnoreCase(profileOperation)) {
				return DELETE_PROFILE;
			} else if (UPDATE_PROFILE.value.equalsIgnoreCase(profileOperation)) {
				return UPDATE_PROFILE;
			}

			// Unknown or null text gives null rather than an exception, so callers of
			// getProfileOperation must allow for null.
			return null;
		}

	}

	private NINightTariff nightTariff;

	private NIOperation operation;

	private int chargeMaxCurrent;

	private String profileName;

	/**
	 * -1 means no ID has been set, and getPropertyCount tests for it. The field must not be set to
	 * null, because that comparison unboxes it.
	 */
	private Integer profileID = -1;

	private int targetChargeLevel;

	private ProfileOperation profileOperation;

	@Override
	public Object clone() {
		NIDepartureProfile dp = null;
		try {
			// super.clone copies every field shallowly; the next two lines then replace the nested
			// objects.
			dp = (NIDepartureProfile) super.clone();
			// Both nested objects must be set before cloning, since getNightTariff() and
			// getOperation() are dereferenced without a null check.
			dp.setNightTariff((NINightTariff) this.getNightTariff().clone());
			dp.setOperation((NIOperation) this.getOperation().clone());
		} catch (CloneNotSupportedException e) {
			// After logging, the method returns null if super.clone threw. If a nested clone threw
			// instead, it returns the shallow copy, whose nested objects may still be shared.
			NILog.w(TAG, e);
		}

		return dp;
	}

	public NINightTariff getNightTariff() {
		return nightTariff;
	}

	public void setNightTariff(NINightTariff nightTariff) {
		this.nightTariff = nightTariff;
	}

	public NIOperation getOperation() {
		return operation;
	}

	public void setOperation(NIOperation operation) {
		this.operation = operation;
	}

	public int getChargeMaxCurrent() {
		return chargeMaxCurrent;
	}

	public void setChargeMaxCurrent(int chargeMaxCurrent) {
		this.chargeMaxCurrent = chargeMaxCurrent;
	}

	public Integer getProfileID() {
		return profileID;
	}

	public void setProfileID(Integer profileID) {
		this.profileID = profileID;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public int getTargetChargeLevel() {
		return targetChargeLevel;
	}

	public void setTargetChargeLevel(int targetChargeLevel) {
		this.targetChargeLevel = targetChargeLevel;
	}

	public ProfileOperation getProfileOperation() {
		return profileOperation;
	}

	public void setProfileOperation(ProfileOperation profileOperation) {
		this.profileOperation = profileOperation;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return nightTariff;
		case 1:
			return operation;
		case 2:
			// The int is boxed to Integer, matching the INTEGER_CLASS type declared for index 2 in
			// getPropertyInfo.
			return chargeMaxCurrent;
		case 3:
			return profileName;
		case 4:
			return targetChargeLevel;
		case 5:
			// The enum is sent as its wire string, and a null enum stays null.
			return profileOperation != null ? profileOperation.toString() : null;
		case 6:
            // Reached only when getPropertyCount reports 7, that is, when profileID is not -1.
            return profileID;

		default:
			break;
		}

		return null;
	}

	/**
	 * The profile ID is only serialized when one has been set.
	 */
	@Override
	public int getPropertyCount() {
		// Example: a new profile with profileID -1 exposes 6 properties (0 to 5). After
		// setProfileID(12) it exposes 7, and index 6 emits 12. This works only while the ID stays
		// last in the index order.
		return profileID == -1 ? 6 : 7;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.nightTariff = (NINightTariff) value;
			break;
		case 1:
			this.operation = (NIOperation) value;
			break;
		case 2:
			// Unboxing cast: a null or non-Integer value throws here.
			this.chargeMaxCurrent = (Integer) value;
			break;

		case 3:
			this.profileName = (String) value;
			break;
		case 4:
			this.targetChargeLevel = (Integer) value;
			break;

		case 5:
			// Received text goes through create, so an unrecognised action is stored as null.
			this.profileOperation = ProfileOperation.create((String) value);
			break;
		case 6:
            // Receiving -1 here hides the ID again from later serialization, because
            // getPropertyCount drops back to 6.
            this.profileID = (Integer) value;
            break;
		default:
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			// The nested properties declare their bean class as their type instead of a primitive
			// class.
			info.type = NINightTariff.class;
			info.name = PROPERTY_NAME_NIGHT_TARIFF;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
		case 1:
			info.type = NIOperation.class;
			info.name = PROPERTY_NAME_OPERATION;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = PROPERTY_NAME_CHARGE_MAX_CURRENT;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;

		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = PROPERTY_NAME_PROFILE_NAME;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = PROPERTY_NAME_TARGET_CHARGE_LEVEL;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;

		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = PROPERTY_NAME_PROFILE_OPERATION;
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
			break;
		case 6:
            // Same namespace and type as the other integer elements; only the order of the
            // assignments differs.
            info.name = PROPERTY_NAME_PROFILE_ID;
            info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
            info.type = PropertyInfo.INTEGER_CLASS;
            break;
		default:
			break;
		}
	}

}
