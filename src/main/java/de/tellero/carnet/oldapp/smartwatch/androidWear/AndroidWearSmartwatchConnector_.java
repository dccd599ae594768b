/*
 * Gives out a new connector on every getInstance_ call, with no caching, and each constructor runs
 * init() so the connector starts connecting straight away. rebind swaps the context and runs
 * init() again, which first disconnects the earlier client.
 */
package de.tellero.carnet.oldapp.smartwatch.androidWear;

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
        // The parent's context must be set first because init() hands it to the client builder.
        context = context_;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
