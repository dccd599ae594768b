/*
 * Shared identifiers for the push notification channel and for the posted notification's id.
 */
package de.tellero.carnet.app.push;

public class PushConstants {

    public static final String PUSH_CHANNEL_ID = "ZXJ_PUSH_CHANNEL_ID";
    public static final String PUSH_CHANNEL_NAME = "ZXJ_PUSH_CHANNEL";
    public static final int PUSH_CHANNEL_INT_ID = 1140;

}
