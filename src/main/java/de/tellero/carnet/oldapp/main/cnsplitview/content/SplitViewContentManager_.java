/*
 * Builds a new SplitViewContentManager on every getInstance_ call and wires it to its context.
 * Construction fetches the managers, sets the activity when the context is one, and registers for
 * the host's view-ready callback. When that callback comes, it binds the scroll view and container
 * and runs initSplitViewContentManager, which shows the initial content. Construction therefore
 * has to happen while the host's notifier is current, or the views are never bound.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewContentManager_
        extends SplitViewContentManager
        implements OnViewChangedListener {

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

    /**
     * No caching: each call returns a new, separate manager.
     */
    public static SplitViewContentManager_ getInstance_(Context context) {
        return new SplitViewContentManager_(context);
    }

    public static SplitViewContentManager_ getInstance_(Context context, Object rootFragment) {
        return new SplitViewContentManager_(context, rootFragment);
    }

    private void init_() {
        // Registers with whichever notifier is current at construction, so onViewChanged runs when
        // that host's layout is ready.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        searchManager = CnSearchManager_.getInstance_(context_);
        mapDataManager = CnMapDataManager_.getInstance_(context_);
        locationManager = CnLocationManager_.getInstance_(context_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        // With a non-Activity context the activity field stays null, and the layout code that
        // reads it later cannot work.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("SplitViewContentManager", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Swaps the context and repeats all of init_, fetching the dependencies again and registering
     * as a listener again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        splitViewScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.splitViewScrollView));
        splitViewContentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.splitViewContentContainer));
        // Runs only after both views are assigned, since initialization sizes the container and
        // adds the first content view into it.
        initSplitViewContentManager();
    }

}
