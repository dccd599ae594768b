/*
 * Creates and wires MenuItemsGenerator instances. Each getInstance_ call builds a new object,
 * takes the account and data-sync managers and the activity from the given context, and registers
 * for view notifications. menuItemContainer is assigned only when onViewChanged fires, so updates
 * must wait until the hosting views are bound.
 */
package de.tellero.carnet.app.main.cnmenu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemsGenerator_
        extends MenuItemsGenerator
        implements OnViewChangedListener
{

    private Context context_;

    private Object rootFragment_;

    private MenuItemsGenerator_(Context context) {
        context_ = context;
        init_();
    }

    private MenuItemsGenerator_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MenuItemsGenerator_ getInstance_(Context context) {
        return new MenuItemsGenerator_(context);
    }

    public static MenuItemsGenerator_ getInstance_(Context context, Object rootFragment) {
        return new MenuItemsGenerator_(context, rootFragment);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        // activity is set only for an Activity context. For any other context it keeps its
        // previous value, which is null on a fresh instance.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("MenuItemsGenerator_", ("Due to Context class " + context_.getClass().getSimpleName())+"" +
                        ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Swaps the context and reruns init_, fetching the managers again and registering once more.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks the container up by id each time the views change, replacing any earlier
        // reference.
        menuItemContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.menuItemContainer));
    }

}
