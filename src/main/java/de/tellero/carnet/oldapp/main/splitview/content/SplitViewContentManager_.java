/*
 * Completes SplitViewContentManager with its setup. Each getInstance_ call creates a new instance,
 * whose init_ fills the manager fields from their own factories, sets the activity from the
 * context and registers for the view-changed callback. When onViewChanged later supplies the
 * views, it finds the scroll view and the container and only then runs
 * initSplitViewContentManager. The order is therefore construct, then init_, then onViewChanged.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.search.SearchManager_;
import de.tellero.carnet.oldapp.main.splitview.map.MapDataManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewContentManager_
    extends SplitViewContentManager
    implements OnViewChangedListener
{

  private Context context_;
    private Object rootFragment_;

    private SplitViewContentManager_(Context context) {
        context_ = context;
        init_();
    }

    private SplitViewContentManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static SplitViewContentManager_ getInstance_(Context context) {
        return new SplitViewContentManager_(context);
    }

    public static SplitViewContentManager_ getInstance_(Context context, Object rootFragment) {
        return new SplitViewContentManager_(context, rootFragment);
    }

    private void init_() {
        // Registers for the callback that later hands over the views through onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        searchManager = SearchManager_.getInstance_(context_);
        mapDataManager = MapDataManager_.getInstance_(context_);
        locationManager = LocationManager_.getInstance_(context_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        // The activity is set only when the context is an Activity. Otherwise it stays null and
        // only a warning is logged, although initSplitViewContentManager and every add method use
        // it.
        if (context_ instanceof Activity) {
            activity = (Activity) context_;
        }
        else {
            Log.w("SplitViewContentManager", "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Replaces the context and runs init_ again, fetching each manager anew from the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        splitViewScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.splitViewScrollView));
        splitViewContentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.splitViewContentContainer));
        // Runs only after both views are assigned, because it sizes the container and installs
        // content into it.
        initSplitViewContentManager();
    }

}
