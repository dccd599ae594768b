/*
 * Builds the vehicle adapter from a context. It injects the account manager for that context and
 * then runs initAdapter, so the list is ready when getInstance_ returns. rebind repeats both steps
 * with a new context and reloads the list.
 */
package de.tellero.carnet.oldapp.account.login.adapter;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;

public final class DemoVehiclesListAdapter_
    extends DemoVehiclesListAdapter
{

    private Context context_;
    private Object rootFragment_;

    private DemoVehiclesListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private DemoVehiclesListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Each call creates a new adapter; no instance is shared between callers.
     */
    public static DemoVehiclesListAdapter_ getInstance_(Context context) {
        return new DemoVehiclesListAdapter_(context);
    }

    public static DemoVehiclesListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new DemoVehiclesListAdapter_(context, rootFragment);
    }

    private void init_() {
        // Must be set before initAdapter, which reads the current user from it.
        accountManager = AccountManager_.getInstance_(context_);
        initAdapter();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
