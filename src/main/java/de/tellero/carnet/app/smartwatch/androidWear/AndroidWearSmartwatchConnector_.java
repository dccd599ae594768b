/*
 * A concrete connector created through getInstance_, which stores the given context and runs
 * init_. init_ copies that context into the inherited field and then calls init, so the client is
 * built from the current context. rebind swaps in a new context and repeats the sequence,
 * rebuilding the client.
 */
package de.tellero.carnet.app.smartwatch.androidWear;

import android.content.Context;

public final class AndroidWearSmartwatchConnector_
        extends AndroidWearSmartwatchConnector
{

    private Context context_;
    private Object rootFragment_;

    private AndroidWearSmartwatchConnector_(Context context) {
        context_ = context;
        init_();
    }

    private AndroidWearSmartwatchConnector_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static AndroidWearSmartwatchConnector_ getInstance_(Context context) {
        return new AndroidWearSmartwatchConnector_(context);
    }

    public static AndroidWearSmartwatchConnector_ getInstance_(Context context, Object rootFragment) {
        return new AndroidWearSmartwatchConnector_(context, rootFragment);
    }

    private void init_() {
        // This order is required: the context must be copied before init builds the
        // GoogleApiClient.
        context = context_;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
