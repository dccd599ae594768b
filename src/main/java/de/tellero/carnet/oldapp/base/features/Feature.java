/*
 * Describes one feature's availability and, when it is deactivated, why, and turns that reason
 * into user-facing text. The reason drives two parallel mappings. One resolves a title and message
 * pair from string resources right away; the other returns an in-app notification creator built
 * from resource ids. Both need a non-null reason and fall back to the generic default strings for
 * any reason they do not list.
 */
package de.tellero.carnet.oldapp.base.features;

import android.content.Context;
import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;

/**
 * Base feature state: the availability plus the deactivation reason. Subclasses add flags that
 * their builders fill in.
 */
public class Feature {

  public enum Availability {
    ENABLED, DEACTIVATED, UNAVAILABLE
  }

  /**
   * Fixed at construction, and the three is-methods derive only from it: isEnabled and
   * isDeactivated are never both true, and both are false for UNAVAILABLE.
   */
  private final Availability availability;

  /**
   * Read through getDeactivationReason, including by both switch methods, which throw
   * NullPointerException when it is null.
   */
  private final ServiceDisabledReason serviceDisabledReason;

  /**
   * Package-private, so only classes in this package can construct Feature or extend it directly.
   */
  Feature(Availability availability, ServiceDisabledReason serviceDisabledReason) {
    this.availability = availability;
    this.serviceDisabledReason = serviceDisabledReason;
  }

  /**
   * True for both ENABLED and DEACTIVATED. Only UNAVAILABLE counts as missing.
   */
  public boolean isAvailable() {
    return this.availability != Availability.UNAVAILABLE;
  }

  public boolean isEnabled() {
    return this.availability == Availability.ENABLED;
  }

  /**
   * Example: a feature built with DEACTIVATED gives isAvailable true, isEnabled false and
   * isDeactivated true.
   */
  public boolean isDeactivated() {
    return this.availability == Availability.DEACTIVATED;
  }

  public Availability getAvailability() {
    return availability;
  }

  public ServiceDisabledReason getDeactivationReason() {
    return serviceDisabledReason;
  }

  /**
   * Returns a pair of short title and long message. Switching on a null deactivation reason throws
   * NullPointerException. The admin and in-vehicle messages take no portal URL argument; every
   * other message is formatted with it.
   */
  public Pair<String, String> getLongDeactivatedTitleWithMessage(Context context) {
    // Looked up before the switch, so it is resolved even for the two reasons whose message takes
    // no argument.
    String webPortalUrl = context.getString( R.string.real_vw_carnet_web_portal );
    switch (getDeactivationReason()) {
      case DISABLED_BY_ADMIN:
        return new Pair<String, String>(context.getString(R.string.MSG_Short_Disabled_Admin), context.getString(R.string.MSG_Long_Disabled_Admin));
      case PRIMARY_USER_NOT_VERIFIED:
        return new Pair<String, String>(context.getString(R.string.MSG_Short_Disabled_NotVerified), context.getString(R.string.MSG_Long_Disabled_NotVerified, webPortalUrl));
      case NO_ACTIVE_LICENSE:
        return new Pair<String, String>(context.getString(R.string.MSG_Short_Disabled_Expired), context.getString(R.string.MSG_Long_Disabled_Expired, webPortalUrl));
      case INITIAL_CONFIGURATION_NEEDED:
        return new Pair<String, String>(context.getString(R.string.MSG_Short_Disabled_Configuration), context.getString(R.string.MSG_Long_Disabled_Configuration, webPortalUrl));
      case TERMS_CONDITIONS_NOT_ACCEPTED:
        return new Pair<String, String>(context.getString(R.string.MSG_Short_Disabled_Conditions), context.getString(R.string.MSG_Long_Disabled_Conditions, webPortalUrl));
      case DISABLED_BY_CUSTOMER_VIA_MIB:
        return new Pair<String, String>(context.getString(R.string.MSG_Short_Disabled_inVehicle), context.getString(R.string.MSG_Long_Disabled_inVehicle));
      case DISABLED_BY_CUSTOMER_VIA_PORTAL:
        return new Pair<String, String>(context.getString(R.string.MSG_Short_Disabled_User), context.getString(R.string.MSG_Long_Disabled_User, webPortalUrl));
      // Reached for every reason value not listed above.
      default:
        return new Pair<String, String>(context.getString(R.string.MSG_Short_Disabled_Default), context.getString(R.string.MSG_Long_Disabled_Default, webPortalUrl));
    }
  }

  /**
   * Returns the same pair as the default branch above, whatever the deactivation reason is.
   */
  public Pair<String, String> getDefaultLongDeactivatedTitleWithMessage(Context context) {
    // Ignores serviceDisabledReason, so it also works when the reason is null.
    final String webPortalUrl = context.getString( R.string.real_vw_carnet_web_portal );
    return new Pair<String, String>(context.getString(R.string.MSG_Short_Disabled_Default), context.getString(R.string.MSG_Long_Disabled_Default, webPortalUrl));
  }

  /**
   * Keep this mapping in step with getLongDeactivatedTitleWithMessage: the same string pair for
   * each reason, and the portal URL parameter on the same messages.
   */
  public InAppNotification.Creator getDeactivatedInAppNotification() {

    // This method takes no Context: it passes only resource ids, and the portal URL goes in as a
    // parameter resource id rather than as a string.
    switch (getDeactivationReason()) {
      case DISABLED_BY_ADMIN:
        return InAppNotification.create(R.string.MSG_Short_Disabled_Admin,
                R.string.MSG_Long_Disabled_Admin);
      case PRIMARY_USER_NOT_VERIFIED:
        return InAppNotification.create(R.string.MSG_Short_Disabled_NotVerified,
                R.string.MSG_Long_Disabled_NotVerified).addMessageParameterResourceId(
                R.string.real_vw_carnet_web_portal);
      case NO_ACTIVE_LICENSE:
        return InAppNotification.create(R.string.MSG_Short_Disabled_Expired,
                R.string.MSG_Long_Disabled_Expired).addMessageParameterResourceId(
                R.string.real_vw_carnet_web_portal);
      case INITIAL_CONFIGURATION_NEEDED:
        return InAppNotification.create(R.string.MSG_Short_Disabled_Configuration,
                R.string.MSG_Long_Disabled_Configuration).addMessageParameterResourceId(
                R.string.real_vw_carnet_web_portal);
      case TERMS_CONDITIONS_NOT_ACCEPTED:
        return InAppNotification.create(R.string.MSG_Short_Disabled_Conditions,
                R.string.MSG_Long_Disabled_Conditions).addMessageParameterResourceId(
                R.string.real_vw_carnet_web_portal);
      // Like the admin case, the in-vehicle message gets no portal parameter.
      case DISABLED_BY_CUSTOMER_VIA_MIB:
        return InAppNotification.create(R.string.MSG_Short_Disabled_inVehicle,
                R.string.MSG_Long_Disabled_inVehicle);
      case DISABLED_BY_CUSTOMER_VIA_PORTAL:
        return InAppNotification.create(R.string.MSG_Short_Disabled_User,
                R.string.MSG_Long_Disabled_User).addMessageParameterResourceId(
                R.string.real_vw_carnet_web_portal);
      // Any other reason gets the default pair with the portal parameter, matching the default
      // branch of getLongDeactivatedTitleWithMessage.
      default:
        return InAppNotification.create(R.string.MSG_Short_Disabled_Default,
                R.string.MSG_Long_Disabled_Default).addMessageParameterResourceId(
                R.string.real_vw_carnet_web_portal);
    }
  }
}
