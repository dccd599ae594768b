/*
 * Deep-link payload that wraps a loud push message and reports LOUD_PUSH.
 */
package de.tellero.carnet.oldapp.deeplink;

import de.tellero.carnet.oldapp.push.LoudPushMessage;

public class DeepLinkContextLoudPush implements DeepLinkContext {

    private LoudPushMessage loudPushMessage;


    public DeepLinkContextLoudPush(LoudPushMessage loudPushMessage) {
        this.loudPushMessage = loudPushMessage;
    }


    /**
     * Package-private shortcut used by DeepLinkManager; it reads the VIN from the wrapped message,
     * so a null message throws NullPointerException.
     */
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
