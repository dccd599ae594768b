/*
 * Subclass of MessageCenterListAdapter made through the getInstance_ factories, which keep the
 * given context in context_ and copy it into the inherited context field in init_. rebind repeats
 * that copy with a new context.
 */
package de.tellero.carnet.oldapp.alerts.messagecenter;

import android.content.Context;

public final class MessageCenterListAdapter_
        extends MessageCenterListAdapter
{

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

    /**
     * Copies the held context into the field the parent uses when building rows.
     */
    private void init_() {
        context = context_;
    }

    /**
     * Only rows created after this call use the new context; rows already built keep the old one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
