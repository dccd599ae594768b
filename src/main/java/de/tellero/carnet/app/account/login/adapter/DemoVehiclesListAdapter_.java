/*
 * Subclass that builds the adapter from a context, assigns its AccountManager and then loads the
 * list. Both constructors and rebind go through init_, so each of them reloads the list from
 * whoever is the current user at that moment.
 */
package de.tellero.carnet.app.account.login.adapter;

import android.content.Context;

import de.tellero.carnet.app.backend.AccountManager_;

public final class DemoVehiclesListAdapter_
    extends DemoVehiclesListAdapter
{

    private Context context_;
    private Object rootFragment_;

    /**
     * Private; instances come only from the getInstance_ factories.
     */
    private DemoVehiclesListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private DemoVehiclesListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static DemoVehiclesListAdapter_ getInstance_(Context context) {
        return new DemoVehiclesListAdapter_(context);
    }

    public static DemoVehiclesListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new DemoVehiclesListAdapter_(context, rootFragment);
    }

    private void init_() {
        // Assigned before initAdapter, which reads accountManager to find the current user.
        accountManager = AccountManager_.getInstance_(context_);
        initAdapter();
    }

    /**
     * Swaps in the new context and reruns init_, which fetches the AccountManager again and
     * reloads the list.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
