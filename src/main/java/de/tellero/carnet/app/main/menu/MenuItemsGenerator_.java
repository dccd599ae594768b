/*
 * Creates MenuItemsGenerator instances through static factories and fills in the two fields the
 * parent needs. init_ takes the activity from the context and registers the instance for a
 * view-change callback. onViewChanged then looks up the menu container, and this must happen
 * before the parent's update or enable/disable methods run.
 */
package de.tellero.carnet.app.main.menu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class MenuItemsGenerator_
        extends MenuItemsGenerator
        implements OnViewChangedListener {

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
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            // With a non-Activity context the activity field keeps its previous value, which is
            // null on a new instance, so the parent would build items from a null activity.
            Log.w(MenuItemsGenerator_.class.getSimpleName(),
                    "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Runs init_ again for the new context and registers once more for the view-change callback.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        menuItemContainer = (LinearLayout) hasViews.internalFindViewById(R.id.menuItemContainer);
    }

}
