/*
 * Concrete editor fragment created through builder(). During onCreate it reads two arguments,
 * fills the title strings and managers, and registers itself as view listener. Once onViewCreated
 * fires it binds the three views and calls initGeofenceEditBoundaryFragment. Five UI methods are
 * overridden to post the inherited implementation to the main thread, so callers return before the
 * state changes. View references are dropped again in onDestroyView.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager_;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.alerts.geofence.ui.EditGeoFenceMapView;
import de.tellero.carnet.app.alerts.geofence.ui.GeofenceDetailView;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.search.ui.SearchView;
import de.tellero.carnet.app.sync.DataSyncManager_;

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
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public static final String CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG = "createNewGeoFenceFromCurrentDevicePosition";
    public static final String GEO_FENCE_STATE_ARG = "geoFenceState";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only while init_ runs, so the listener registered
        // there attaches to it. The previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before the view exists, or after onDestroyView, give null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is preferred; only when there is none is the layout inflated,
        // with attachToRoot false so the container is not modified here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_alert_edit_geo_fence, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stale view references are dropped; onViewChanged binds fresh ones when a new view is
        // created.
        contentView_ = null;
        searchView = null;
        editGeoFenceMapView = null;
        geofenceDetailView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs before super.onCreate and uses getActivity() directly, so the fragment must already
        // be attached.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        newAreaTitle = resources_.getString(R.string.GEO_Text_NewArea);
        currentLocationTitle = resources_.getString(R.string.Splitview_Text_CDP);
        // Arguments are read here, before super.onCreate, so geoFenceState and the flag are set
        // before any lifecycle code of the parent runs.
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing after the superclass call means the view exists when onViewChanged looks up the
        // three views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GeoFenceEditFragment_ .FragmentBuilder_ builder() {
        return new GeoFenceEditFragment_ .FragmentBuilder_();
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T> T getBean(Class<T> beanClass) {
        // Looks up by exact class and gives null when nothing was put for it; the cast is
        // unchecked.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If an id is missing from the layout the field becomes null; a view of another type makes
        // the cast throw.
        searchView = ((SearchView) hasViews.internalFindViewById(R.id.multiSearchView));
        editGeoFenceMapView = ((EditGeoFenceMapView) hasViews.internalFindViewById(R.id.geoFenceMapView));
        geofenceDetailView = ((GeofenceDetailView) hasViews.internalFindViewById(R.id.geofenceDetailView));
        initGeofenceEditBoundaryFragment();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Missing arguments leave the defaults: geoFenceState null and the flag false.
        if (args_ != null) {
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
        // The inherited method is posted to the main thread with no delay and runs later, not
        // inside this call. For example, updateToolbar in onCenterOfMapChanged still sees
        // ADDRESS_NOT_FOUND before the posted updateUIForNewArea sets NEW_AREA.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                GeoFenceEditFragment_.super.initUiForCurrentLocation(currentPosition);
            }
        }, 0L);
    }

    @Override
    void initUIForGeoFenceDefinition(final GeofencingDefinition geofencingDefinition) {
        // Posted the same way; currentState becomes GEO_FENCE_DEFINITION only when the task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                GeoFenceEditFragment_.super.initUIForGeoFenceDefinition(geofencingDefinition);
            }
        }, 0L);
    }

    @Override
    void updateUIForNewSelectedItem(final GeoModel geoModel) {
        // Posted the same way, so the marker and state for the selected search result appear after
        // this call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                GeoFenceEditFragment_.super.updateUIForNewSelectedItem(geoModel);
            }
        }, 0L);
    }

    @Override
    void updateUIForNewArea(final LatLng centerOfMap) {
        // Posted the same way; repeated camera moves queue one task each, and they run in order.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                GeoFenceEditFragment_.super.updateUIForNewArea(centerOfMap);
            }
        }, 0L);
    }

    @Override
    void updateUIForErrorFromSearch(final String searchText) {
        // Posted the same way, so the state becomes ADDRESS_NOT_FOUND only when the task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                GeoFenceEditFragment_.super.updateUIForErrorFromSearch(searchText);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GeoFenceEditFragment_ .FragmentBuilder_, GeoFenceEditFragment>
    {


        @Override
        public GeoFenceEditFragment build() {
            // The fragment created here is the subclass, so the posting overrides and view binding
            // are in effect.
            GeoFenceEditFragment_ fragment_ = new GeoFenceEditFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public GeoFenceEditFragment_ .FragmentBuilder_ geoFenceState(GeofenceMainFragment.GeoFenceState geoFenceState) {
            // Stored under the key that injectFragmentArguments_ reads in onCreate.
            args.putSerializable(GEO_FENCE_STATE_ARG, geoFenceState);
            return this;
        }

        public GeoFenceEditFragment_ .FragmentBuilder_ createNewGeoFenceFromCurrentDevicePosition(boolean createNewGeoFenceFromCurrentDevicePosition) {
            args.putBoolean(CREATE_NEW_GEO_FENCE_FROM_CURRENT_DEVICE_POSITION_ARG, createNewGeoFenceFromCurrentDevicePosition);
            return this;
        }

    }

}
