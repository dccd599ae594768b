/*
 * Wires up the Google result list fragment. onCreate installs a private view-change notifier,
 * registers the fragment on it and looks up the adapter, search, location and sync singletons
 * before the parent onCreate runs. onCreateView keeps the parent's view or inflates the result
 * list layout, and onViewCreated then fires the notifier so onViewChanged binds listView.
 * onDestroyView drops both references again. Instances come from builder(), whose build creates
 * this subclass and passes on the collected arguments.
 */
package de.tellero.carnet.app.main.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.google.android.m4b.maps.model.LatLng;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.LocationManager;
import de.tellero.carnet.app.main.search.adapter.GoogleSearchResultListAdapter;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;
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
import android.widget.*;

public final class GoogleResultListFragment_ extends GoogleResultListFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so the injected managers are already set when the
        // parent's onCreate executes; the previous static notifier is restored once both are done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Between onDestroyView and the next onCreateView there is no content view, so lookups
        // give null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.a_gen_search_google_result_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these keeps the fragment from holding the destroyed view hierarchy; listView is
        // bound again on the next onViewCreated.
        contentView_ = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        googleSearchResultListAdapter = de.tellero.carnet.app.main.search.adapter.GoogleSearchResultListAdapter_.getInstance_(getActivity());
        searchManager = de.tellero.carnet.app.main.search.SearchManager_.getInstance_(getActivity());
        locationManager = de.tellero.carnet.app.main.LocationManager_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now onCreateView has set contentView_, so internalFindViewById can find listView when
        // the notifier calls onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast of whatever putBean stored under this key; a key that was never put gives
        // null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GoogleResultListFragment> {

        @Override
        public GoogleResultListFragment build() {
            GoogleResultListFragment_ fragment_ = new GoogleResultListFragment_();
            // args holds whatever was collected on this builder, so the fragment sees it through
            // getArguments.
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
