package de.tellero.carnet.oldapp.state.vehicle;

/**
 * Eight plain constants naming why a service is disabled, ending with UNKNOWN, with no fields or
 * methods.
 */
public enum ServiceDisabledReason {
    TERMS_CONDITIONS_NOT_ACCEPTED,
    PRIMARY_USER_NOT_VERIFIED,
    NO_ACTIVE_LICENSE,
    INITIAL_CONFIGURATION_NEEDED,
    DISABLED_BY_CUSTOMER_VIA_PORTAL,//Disabled by customer via portal
    DISABLED_BY_CUSTOMER_VIA_MIB,
    DISABLED_BY_ADMIN,
    UNKNOWN
}
