/*
 * Common view of deep link payloads, each tagged with one fixed type.
 */
package de.tellero.carnet.app.deeplink;

public interface DeepLinkContext {

    public enum DeepLinkType {
        LOUD_PUSH, APPOINTMENT_REMINDER, EXTERNAL_APP
    }

    DeepLinkType getDeepLinkType();
}
