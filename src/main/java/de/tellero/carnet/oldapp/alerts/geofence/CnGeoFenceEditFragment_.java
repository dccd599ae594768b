/*
 * Wires up a geofence editing fragment using AndroidAnnotations. Before the superclass onCreate
 * runs, it loads two title strings, copies fragment arguments into fields and obtains four manager
 * singletons. Once the view exists it binds three child views and then calls
 * initGeofenceEditBoundaryFragment. Several UI update methods are overridden so that the
 * superclass body runs on the main thread. A nested builder packs the two arguments into the
 * bundle that onCreate later reads back.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager_;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.alerts.geofence.ui.CnEditGeoFenceMapView;
import de.tellero.carnet.oldapp.alerts.geofence.ui.CnGeofenceDetailView;
import de.tellero.carnet.oldapp.cnsearch.ui.SearchGeoView;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager_;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Acts as its own view finder and view-change listener, and keeps a per-instance map of beans
 * keyed by class.
 */
public final class CnGeoFenceEditFragment_ extends CnGeoFenceEditFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * These keys are used both by the builder when writing arguments and by
     * injectFragmentArguments_ when reading them, so both sides stay in step.
     */
    public static final String GEO_FENCE_STATE_ARG = "geoFenceState";
    public static final String CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG = "createNewGeoFenceFromCurrentDevicePosition";

    /**
     * Holds the root view from onCreateView until onDestroyView, and is null outside that span.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's own notifier so that the listener registration inside init_
        // lands on it rather than on whatever notifier was active; the previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);

        // Runs before super.onCreate so that titles, arguments and managers are already set when
        // the superclass onCreate uses them.
        init_(savedInstanceState);

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for any id while no root view exists, for example before onCreateView or
        // after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the superclass returns no view; attachToRoot is false because the
            // fragment framework attaches the returned view itself.
            contentView_ = inflater.inflate(R.layout.old_cn_a_fragment_alert_edit_geo_fence, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references stops a fragment with a destroyed view from holding dead
        // views; they are bound again on the next onViewChanged.
        contentView_ = null;
        searchView = null;
        editGeoFenceMapView = null;
        geofenceDetailView = null;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * getBean returns null for a class never stored, and putBean replaces any earlier bean stored
     * under the same class.
     */
    private Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void init_(Bundle savedInstanceState) {
        // Relies on the fragment being attached, which holds during onCreate; getActivity() would
        // be null otherwise.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.newAreaTitle = resources_.getString(R.string.GEO_Text_NewArea);
        this.currentLocationTitle = resources_.getString(R.string.Splitview_Text_CDP);
        // Arguments are read after the title strings are set and before the managers are fetched;
        // a missing key leaves its field at its default.
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
        locationManager = CnLocationManager_.getInstance_(getActivity());
        searchManager = CnSearchManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on the listener registered in init_, so view binding happens only
        // after the superclass has finished onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null, and a view of a different type at that id throws
        // ClassCastException.
        searchView = ((SearchGeoView) hasViews.internalFindViewById(R.id.multiSearchView));
        editGeoFenceMapView = ((CnEditGeoFenceMapView) hasViews.internalFindViewById(R.id.geoFenceMapView));
        geofenceDetailView = ((CnGeofenceDetailView) hasViews.internalFindViewById(R.id.geofenceDetailView));

        // Called only after all three views are assigned, so it can use them.
        initGeofenceEditBoundaryFragment();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(GEO_FENCE_STATE_ARG)) {
                // The cast requires that a GeoFenceState was stored under this key, as the builder
                // does.
                geoFenceState = ((CnGeofenceMainFragment.GeoFenceState) args_.getSerializable(GEO_FENCE_STATE_ARG));
            }
            if (args_.containsKey(CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG)) {
                createNewGeoFenceFromCurrentDevicePosition = args_.getBoolean(CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG);
            }
        }
    }

    @Override
    public void setListOfSearchResults(final List<CnGooglePlaceGeoModel> listOfSearchResults, final String searchTerm) {
        // Queues the superclass body on the main thread with no delay, so callers on background
        // threads can safely touch views; the same pattern is repeated in the overrides below.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The qualified super call runs the parent implementation directly, so the work is
                // not queued again through this override.
                CnGeoFenceEditFragment_.super.setListOfSearchResults(listOfSearchResults, searchTerm);
            }
        }, 0L);
    }

    @Override
    void initUiForCurrentLocation(final LatLng currentPosition) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.initUiForCurrentLocation(currentPosition);
            }
        }, 0L);
    }

    @Override
    void initUIForGeoFenceDefinition(final GeofencingDefinition geofencingDefinition) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.initUIForGeoFenceDefinition(geofencingDefinition);
            }
        }, 0L);
    }

    @Override
    void initUIForGeoFenceDefinition(final DBBoundaryData dbBoundaryData) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.initUIForGeoFenceDefinition(dbBoundaryData);
            }
        }, 0L);
    }

    @Override
    void updateUIForNewSelectedItem(final CnGeoModel geoModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.updateUIForNewSelectedItem(geoModel);
            }
        }, 0L);
    }

    @Override
    void updateUIForNewArea(final LatLng centerOfMap) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.updateUIForNewArea(centerOfMap);
            }
        }, 0L);
    }

    @Override
    void updateUIForErrorFromSearch(final String title) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.updateUIForErrorFromSearch(title);
            }
        }, 0L);
    }

    /**
     * Builds a fragment of this wiring subclass, so the injection steps above run when the
     * fragment is created.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, CnGeoFenceEditFragment> {

        @Override
        public CnGeoFenceEditFragment build() {
            CnGeoFenceEditFragment_ fragment_ = new CnGeoFenceEditFragment_();
            // Hands over the accumulated argument bundle, which injectFragmentArguments_ reads
            // during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ geoFenceState(CnGeofenceMainFragment.GeoFenceState geoFenceState) {
            args.putSerializable(GEO_FENCE_STATE_ARG, geoFenceState);
            return this;
        }

        /**
         * A flag that is never set is absent from the bundle, so the field keeps its default.
         */
        public FragmentBuilder_ createNewGeoFenceFromCurrentDevicePosition(boolean createNewGeoFenceFromCurrentDevicePosition) {
            args.putBoolean(CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG, createNewGeoFenceFromCurrentDevicePosition);
            return this;
        }

    }

}
