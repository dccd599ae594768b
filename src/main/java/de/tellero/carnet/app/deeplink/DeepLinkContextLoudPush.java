/*
 * Deep link payload for a push notification shown to the user. It exposes the whole push message
 * and its vehicle VIN, which the manager uses to choose a screen.
 */
package de.tellero.carnet.app.deeplink;

import de.tellero.carnet.app.push.LoudPushMessage;

public class DeepLinkContextLoudPush implements DeepLinkContext {

    private LoudPushMessage loudPushMessage;

    public DeepLinkContextLoudPush(LoudPushMessage loudPushMessage){
        this.loudPushMessage = loudPushMessage;
    }

    String getVin() {
        return loudPushMessage.getVin();
    }

    public LoudPushMessage getLoudPushMessage() {
        return loudPushMessage;
    }

    @Override
    public DeepLinkType getDeepLinkType() {
        return DeepLinkType.LOUD_PUSH;
    }
}
