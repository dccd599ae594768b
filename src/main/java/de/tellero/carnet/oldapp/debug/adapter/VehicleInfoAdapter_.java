/*
 * Subclass that fills VehicleInfoAdapter's injected fields. Each constructor stores the context
 * and calls init_, which looks up the DataSyncManager and AccountManager instances for that
 * context and sets the root context. getInstance_ always creates a new adapter, and rebind
 * switches to another context by repeating the same lookups.
 */
package de.tellero.carnet.oldapp.debug.adapter;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

public final class VehicleInfoAdapter_
    extends VehicleInfoAdapter
{

    private Context context_;

    private Object rootFragment_;

    private VehicleInfoAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private VehicleInfoAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static VehicleInfoAdapter_ getInstance_(Context context) {
        return new VehicleInfoAdapter_(context);
    }

    public static VehicleInfoAdapter_ getInstance_(Context context, Object rootFragment) {
        return new VehicleInfoAdapter_(context, rootFragment);
    }

    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        // The injected root context is the same one used for the lookups above.
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
