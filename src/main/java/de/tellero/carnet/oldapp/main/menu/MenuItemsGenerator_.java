/*
 * Subclass that supplies MenuItemsGenerator's two dependencies. init_ takes the activity from the
 * given Context and registers for view-change notification, and onViewChanged looks up the menu
 * container by id. The constructors are private, so instances come only from the getInstance_
 * factories.
 */
package de.tellero.carnet.oldapp.main.menu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemsGenerator_ extends MenuItemsGenerator implements OnViewChangedListener {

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
        // If the Context is not an Activity, activity keeps its previous value (null on a fresh
        // instance) and only a warning is logged.
        if (context_ instanceof Activity) {
            this.activity = ((Activity) context_);
        } else {
            Log.w("MenuItemsGenerator_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Replaces the context and runs init_ again, which also registers this listener again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The container is only set here, so update must not run before the views have been
        // reported or menuItemContainer is still null.
        menuItemContainer = ((LinearLayout)(hasViews.internalFindViewById(R.id.menuItemContainer)));
    }
}
