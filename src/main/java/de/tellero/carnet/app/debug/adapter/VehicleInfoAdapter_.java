/*
 * A generated subclass of VehicleInfoAdapter that does the injection. Each factory method calls a
 * private constructor, which stores the context and runs init_. init_ fetches the data sync
 * manager and account manager for that context and copies it into the adapter's context field.
 * rebind repeats this for a new context.
 */
package de.tellero.carnet.app.debug.adapter;

import android.content.Context;

public final class VehicleInfoAdapter_
    extends de.tellero.carnet.app.debug.adapter.VehicleInfoAdapter
{


    private Context context_;
    private Object rootFragment_;

    private VehicleInfoAdapter_(Context context) {
        super();
        context_ = context;
        init_();
    }

    private VehicleInfoAdapter_(Context context, Object rootFragment) {
        super();
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static de.tellero.carnet.app.debug.adapter.VehicleInfoAdapter_ getInstance_(Context context) {
        return new de.tellero.carnet.app.debug.adapter.VehicleInfoAdapter_(context);
    }

    public static de.tellero.carnet.app.debug.adapter.VehicleInfoAdapter_ getInstance_(Context context, Object rootFragment) {
        return new de.tellero.carnet.app.debug.adapter.VehicleInfoAdapter_(context, rootFragment);
    }

    /**
     * The managers are obtained from their own generated getInstance_ factories.
     */
    private void init_() {
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(context_);
        accountManager = de.tellero.carnet.app.backend.AccountManager_.getInstance_(context_);
        context = context_;
    }

    /**
     * rebind swaps the context and fetches the managers again for it, so the injected fields
     * follow the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
