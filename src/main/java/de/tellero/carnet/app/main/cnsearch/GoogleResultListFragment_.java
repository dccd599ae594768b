/*
 * A GoogleResultListFragment that binds its beans and views through AndroidAnnotations helpers.
 * onCreate makes a private notifier current, then registers the listener and fetches the adapter
 * and manager singletons from the activity. onCreateView keeps the superclass view or inflates the
 * default layout, and onViewCreated fires the notifier so onViewChanged can look up refreshLayout
 * and recyclerView. onDestroyView clears those references. FragmentBuilder_ creates the fragment
 * and passes its arguments.
 */
package de.tellero.carnet.app.main.cnsearch;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.amap.api.maps.model.LatLng;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.adapter.GoogleSearchResultRecyclerAdapter;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.ui.SearchResulGridLayoutManager;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;
import de.tellero.carnet.app.utils.ResourceUtils;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.*;

public final class GoogleResultListFragment_ extends GoogleResultListFragment implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * Holds only this fragment as listener, so notifying it binds this fragment's views only.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The root view from onCreateView. It is null before that and after onDestroyView, and view
     * lookups depend on it.
     */
    private View contentView_;
    /**
     * Backing store for getBean and putBean, keyed by class. It is separate from the singletons
     * assigned in init_.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the private notifier current so registration in init_ lands on it. The previous
        // notifier is restored after super.onCreate, so the override stays in effect through the
        // whole parent call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the superclass returns no view. attachToRoot is false because the
            // fragment manager adds the view to the container itself.
            contentView_ = inflater.inflate(R.layout.a_gen_cnsearch_google_result_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared after the parent teardown, so nothing holds the destroyed
        // hierarchy. A later lookup returns null until a new view exists.
        contentView_ = null;
        refreshLayout = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each lookup passes the hosting activity, so these calls need the fragment to be attached
        // when onCreate runs.
        googleSearchResultListAdapter = de.tellero.carnet.app.main.cnsearch.adapter.GoogleSearchResultRecyclerAdapter_.getInstance_(getActivity());
        searchManager = de.tellero.carnet.app.main.cnsearch.SearchManager_.getInstance_(getActivity());
        locationManager = de.tellero.carnet.app.main.CnLocationManager_.getInstance_(getActivity());
        routeManager = de.tellero.carnet.app.main.cnroute.RouteManager_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the parent hook, when contentView_ is set, so onViewChanged finds the child
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null for a class that was never put. The cast is unchecked.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field is null if the layout lacks that id.
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
    }


    /**
     * Arguments gathered by the builder are handed to the new fragment in build.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GoogleResultListFragment> {

        @Override
        public GoogleResultListFragment build() {
            GoogleResultListFragment_ fragment_ = new GoogleResultListFragment_();
            // Setting arguments before the fragment is attached lets the parent read them in its
            // lifecycle methods.
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
