/*
 * Subclass that supplies PushMessageHandle with its managers: each getInstance_ call builds a new
 * handle, and init_ looks up the loud and silent managers for the stored context and root
 * fragment, which is null in the one-argument form.
 */
package de.tellero.carnet.app.baidupush;

import android.content.Context;

import de.tellero.carnet.app.push.LoudPushManager_;
import de.tellero.carnet.app.push.SilentPushManager_;

public final class PushMessageHandle_
    extends PushMessageHandle
{

    private Context context_;
    private Object rootFragment_;

    private PushMessageHandle_(Context context) {
        context_ = context;
        init_();
    }

    private PushMessageHandle_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static PushMessageHandle_ getInstance_(Context context) {
        return new PushMessageHandle_(context);
    }

    public static PushMessageHandle_ getInstance_(Context context, Object rootFragment) {
        return new PushMessageHandle_(context, rootFragment);
    }

    private void init_() {
        loudPushManager = LoudPushManager_.getInstance_(context_, rootFragment_);
        silentPushManager = SilentPushManager_.getInstance_(context_, rootFragment_);
    }

    /**
     * Replaces only the context and fetches both managers again; rootFragment_ is kept from
     * construction.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
