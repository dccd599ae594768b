/*
 * Tags deep-link payloads with one of three kinds so handlers can cast each to its matching class.
 */
package de.tellero.carnet.oldapp.deeplink;

public interface DeepLinkContext {
    DeepLinkType getDeepLinkType();


    enum DeepLinkType {
        LOUD_PUSH,
        APPOINTMENT_REMINDER,
        EXTERNAL_APP
    }
}
