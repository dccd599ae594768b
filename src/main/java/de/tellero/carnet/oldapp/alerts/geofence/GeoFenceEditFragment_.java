/*
 * Subclass of GeoFenceEditFragment that fills in its string resources, launch arguments, manager
 * singletons and child view references, and moves several UI update calls onto the main thread.
 * During onCreate it swaps in its own notifier so that init_ registers this fragment as a view
 * listener and sets these fields before super.onCreate runs. onCreateView keeps the root view, and
 * onViewCreated fires the notifier. That calls onViewChanged, which finds the three child views by
 * id and then calls initGeofenceEditBoundaryFragment. onDestroyView clears the root and view
 * fields, and instances are created through FragmentBuilder_, which stores the two arguments in
 * the fragment's Bundle.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager_;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.alerts.geofence.ui.EditGeoFenceMapView;
import de.tellero.carnet.oldapp.alerts.geofence.ui.GeofenceDetailView;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.search.ui.SearchView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeoFenceEditFragment_
        extends GeoFenceEditFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    public final static String GEO_FENCE_STATE_ARG = "geoFenceState";
    public final static String CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG = "createNewGeoFenceFromCurrentDevicePosition";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced so that registerOnViewChangedListener inside init_
        // attaches this fragment to its own notifier; the previous one is put back afterwards so
        // that objects registering later are not tied to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the strings, arguments and managers are already set
        // when the superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups made outside
        // that window give null.
        return (T) (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A null root from the superclass means it supplies no view, so the fixed layout is
        // inflated with attachToRoot false and the fragment framework attaches it to the
        // container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_alert_edit_geo_fence, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and the three view fields lets the destroyed hierarchy be released
        // while the fragment instance stays alive, for example on the back stack.
        contentView_ = null;
        this.searchView = null;
        this.editGeoFenceMapView = null;
        this.geofenceDetailView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Relies on getActivity being non-null, which holds once onCreate is called for an
        // attached fragment.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        newAreaTitle = resources_.getString(R.string.GEO_Text_NewArea);
        currentLocationTitle = resources_.getString(R.string.Splitview_Text_CDP);
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // notifyViewChanged calls onViewChanged on each registered listener, here this fragment,
        // once the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Holds at most one bean per class: putBean for an existing class replaces the old bean,
        // and getBean returns null for a class that was never put.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchView = ((SearchView) hasViews.internalFindViewById(R.id.multiSearchView));
        editGeoFenceMapView = ((EditGeoFenceMapView) hasViews.internalFindViewById(R.id.geoFenceMapView));
        geofenceDetailView = ((GeofenceDetailView) hasViews.internalFindViewById(R.id.geofenceDetailView));
        // Called only after the three view fields are assigned, so the superclass setup can use
        // them.
        initGeofenceEditBoundaryFragment();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // A field is overwritten only when its key is present, so missing keys leave the
            // superclass's default values in place.
            if (args_.containsKey(GEO_FENCE_STATE_ARG)) {
                geoFenceState = ((GeofenceMainFragment.GeoFenceState) args_.getSerializable(GEO_FENCE_STATE_ARG));
            }
            if (args_.containsKey(CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG)) {
                createNewGeoFenceFromCurrentDevicePosition = args_.getBoolean(CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG);
            }
        }
    }

    @Override
    void initUiForCurrentLocation(final LatLng currentPosition) {
        // Posts the superclass call to the main thread with an empty id and zero delay, so callers
        // on background threads can update views; the same pattern is used by the four overrides
        // below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GeoFenceEditFragment_.super.initUiForCurrentLocation(currentPosition);
            }
        }, 0L);
    }

    @Override
    void initUIForGeoFenceDefinition(final GeofencingDefinition geofencingDefinition) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GeoFenceEditFragment_.super.initUIForGeoFenceDefinition(geofencingDefinition);
            }
        }, 0L);
    }

    @Override
    void updateUIForNewSelectedItem(final GeoModel geoModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GeoFenceEditFragment_.super.updateUIForNewSelectedItem(geoModel);
            }
        }, 0L);
    }

    @Override
    void updateUIForNewArea(final LatLng centerOfMap) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GeoFenceEditFragment_.super.updateUIForNewArea(centerOfMap);
            }
        }, 0L);
    }

    @Override
    void updateUIForErrorFromSearch(final String title) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GeoFenceEditFragment_.super.updateUIForErrorFromSearch(title);
            }
        }, 0L);
    }

    /**
     * Arguments gather in the inherited args Bundle, and each build call creates a new fragment
     * with that bundle; for example,
     * builder().geoFenceState(s).createNewGeoFenceFromCurrentDevicePosition(true).build() gives a
     * fragment whose onCreate reads both values back.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, GeoFenceEditFragment> {

        @Override
        public GeoFenceEditFragment build() {
            GeoFenceEditFragment_ fragment_ = new GeoFenceEditFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ geoFenceState(GeofenceMainFragment.GeoFenceState geoFenceState) {
            // The state is stored as a Serializable under GEO_FENCE_STATE_ARG and is cast back to
            // GeoFenceState in injectFragmentArguments_.
            args.putSerializable(GEO_FENCE_STATE_ARG, geoFenceState);
            return this;
        }

        public FragmentBuilder_ createNewGeoFenceFromCurrentDevicePosition(boolean createNewGeoFenceFromCurrentDevicePosition) {
            args.putBoolean(CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG, createNewGeoFenceFromCurrentDevicePosition);
            return this;
        }

    }

}
