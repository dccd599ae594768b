/*
 * Adds wiring and main-thread dispatch to the geofence edit fragment: it supplies dependencies,
 * string resources, launch arguments and view references, and runs several UI update methods on
 * the main thread. onCreate installs this class's own view-change notifier while init_ registers
 * the fragment, loads two titles, reads the arguments and fetches four manager instances. Later
 * onViewCreated fires that notifier, so onViewChanged binds the three views and calls
 * initGeofenceEditBoundaryFragment. onDestroyView clears those references, and the nested builder
 * writes the arguments that injectFragmentArguments_ reads back.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager_;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.alerts.geofence.ui.CnEditGeoFenceMapView;
import de.tellero.carnet.app.alerts.geofence.ui.CnGeofenceDetailView;
import de.tellero.carnet.app.cnsearch.ui.SearchGeoView;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnGeoFenceEditFragment_
    extends CnGeoFenceEditFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The builder's setters and injectFragmentArguments_ both use these keys, so values written by
     * one are found by the other.
     */
    public final static String GEO_FENCE_STATE_ARG = "geoFenceState";
    public final static String CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG = "createNewGeoFenceFromCurrentDevicePosition";
    /**
     * Holds the root view from onCreateView; it is null before that call and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean with one entry per class key; putting the same class again
     * replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so fields, titles and arguments are already set when the
        // superclass logic runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before the view exists or after it is destroyed return null instead of
        // failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass returned no view; attachToRoot is false
        // because the returned view is attached by the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cn_a_fragment_alert_edit_geo_fence, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references keeps destroyed views from being held; onViewChanged
        // assigns them again the next time a view is created.
        contentView_ = null;
        searchView = null;
        editGeoFenceMapView = null;
        geofenceDetailView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Resources and manager instances both come from the activity, so this runs only while the
        // fragment is attached.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        newAreaTitle = resources_.getString(R.string.GEO_Text_NewArea);
        currentLocationTitle = resources_.getString(R.string.Splitview_Text_CDP);
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(this.getActivity());
        alertsManager = AlertsManager_.getInstance_(this.getActivity());
        locationManager = CnLocationManager_.getInstance_(this.getActivity());
        searchManager = SearchManager_.getInstance_(this.getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the listeners registered with this notifier, which includes this
        // fragment from init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CnGeoFenceEditFragment_.FragmentBuilder_ builder() {
        return new CnGeoFenceEditFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Object> T getBean(Class<T> clazz) {
        // Returns null for a class that was never stored.
        return ((T)(beans_.get(clazz)));
    }

    @Override
    public<T extends Object> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchView = ((SearchGeoView) hasViews.internalFindViewById(R.id.multiSearchView));
        editGeoFenceMapView = ((CnEditGeoFenceMapView) hasViews.internalFindViewById(R.id.geoFenceMapView));
        geofenceDetailView = ((CnGeofenceDetailView) hasViews.internalFindViewById(R.id.geofenceDetailView));
        // Called only after all three views are assigned, so the boundary setup can use them.
        initGeofenceEditBoundaryFragment();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments bundle, both fields keep their declared defaults.
        if (args_!= null) {
            // Each key is checked first, so a missing key leaves the field unchanged instead of
            // overwriting it with null or false.
            if (args_.containsKey(GEO_FENCE_STATE_ARG)) {
                geoFenceState = ((CnGeofenceMainFragment.GeoFenceState) args_.getSerializable(GEO_FENCE_STATE_ARG));
            }
            if (args_.containsKey(CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG)) {
                createNewGeoFenceFromCurrentDevicePosition = args_.getBoolean(CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG);
            }
        }
    }

    @Override
    public void setListOfSearchResults(final List<GooglePlaceGeoModel> listOfSearchResults, final String searchTerm) {
        // The call is handed to UiThreadExecutor with an empty id and no delay, so callers on any
        // thread get the superclass view update on the main thread; the parameters are final so
        // the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.setListOfSearchResults(listOfSearchResults, searchTerm);
            }
        }, 0L);
    }

    @Override
    void initUiForCurrentLocation(final LatLng currentPosition) {
        // The same main-thread hand-off as setListOfSearchResults, applied to the current-position
        // setup.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.initUiForCurrentLocation(currentPosition);
            }
        }, 0L);
    }

    @Override
    void initUIForGeoFenceDefinition(final GeofencingDefinition geofencingDefinition) {
        // The geofence definition is captured and passed unchanged to the superclass on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.initUIForGeoFenceDefinition(geofencingDefinition);
            }
        }, 0L);
    }

    @Override
    void updateUIForNewSelectedItem(final GeoModel geoModel) {
        // The same hand-off for a newly selected search item.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.updateUIForNewSelectedItem(geoModel);
            }
        }, 0L);
    }

    @Override
    void updateUIForNewAreaInSearch(final GeoModel geoModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.updateUIForNewAreaInSearch(geoModel);
            }
        }, 0L);
    }

    @Override
    void updateUIForErrorFromSearch(final String title) {
        // Error titles from a search are shown through the superclass on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.updateUIForErrorFromSearch(title);
            }
        }, 0L);
    }

    @Override
    void updateUIForNewArea(final LatLng centerOfMap) {
        // The map centre is forwarded on the main thread to set up a new area.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnGeoFenceEditFragment_.super.updateUIForNewArea(centerOfMap);
            }
        }, 0L);
    }

    /**
     * Chained setters fill the inherited args bundle, and build produces the fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<CnGeoFenceEditFragment_.FragmentBuilder_, CnGeoFenceEditFragment>
    {


        @Override
        public CnGeoFenceEditFragment build() {
            // Builds this subclass so the wiring above runs, although the return type is the base
            // fragment.
            CnGeoFenceEditFragment_ fragment_ = new CnGeoFenceEditFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CnGeoFenceEditFragment_.FragmentBuilder_ geoFenceState(CnGeofenceMainFragment.GeoFenceState geoFenceState) {
            // A GeoFenceState is stored as a Serializable and cast back to that type during
            // injection.
            args.putSerializable(GEO_FENCE_STATE_ARG, geoFenceState);
            return this;
        }

        public CnGeoFenceEditFragment_.FragmentBuilder_ createNewGeoFenceFromCurrentDevicePosition(boolean createNewGeoFenceFromCurrentDevicePosition) {
            // When this setter is not called, no key is written and the fragment keeps its default
            // value.
            args.putBoolean(CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG, createNewGeoFenceFromCurrentDevicePosition);
            return this;
        }

    }

}
