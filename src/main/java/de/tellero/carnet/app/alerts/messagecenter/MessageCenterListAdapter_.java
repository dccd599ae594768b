/*
 * Creates MessageCenterListAdapter instances and fills the inherited context field from the
 * Context given here. That context is later used to build rows.
 */
package de.tellero.carnet.app.alerts.messagecenter;

import android.content.Context;

public final class MessageCenterListAdapter_
        extends MessageCenterListAdapter {

    private Context context_;
    private Object rootFragment_;

    private MessageCenterListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private MessageCenterListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MessageCenterListAdapter_ getInstance_(Context context) {
        return new MessageCenterListAdapter_(context);
    }

    public static MessageCenterListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new MessageCenterListAdapter_(context, rootFragment);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the context used for building future rows. Rows already created keep their own.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
