/*
 * Concrete fragment returned by the builder. It copies the bundle arguments into the parent's
 * fields, looks up the manager singletons, finds the fragment container view and keeps a map of
 * beans by class. Lifecycle order matters: onCreate injects arguments and managers before
 * super.onCreate, onCreateView keeps or inflates the content view, and onViewCreated fires the
 * view-changed notification that fills fragmentContainer. The nested FragmentBuilder_ writes each
 * argument under the same key that injectFragmentArguments_ reads.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager_;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnGeofenceMainFragment_
    extends CnGeofenceMainFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Bundle keys; the builder repeats these same strings as literals, so changing a key here
     * means changing it there too.
     */
    public final static java.lang.String GEO_FENCE_STATE_ARG = "geoFenceState";
    public final static java.lang.String GEO_FENCE_LOCATION_ARG = "geoFenceLocation";
    public final static java.lang.String GEO_FENCE_NAME_ARG = "geoFenceName";
    public final static java.lang.String GEO_MODEL_TYPE_ARG = "geoModelType";
    public final static java.lang.String MAP_PROPERTIES_ARG = "mapProperties";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public CnGeofenceMainFragment_() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because the view reference is
        // cleared there.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        // Holds one bean per class; a second put for the same class replaces the first.
        beans_.put(clazz, bean);
    }

    @Override
    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the listener registration in init_ lands on
        // it, then restores the previous notifier so other fragments are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the arguments and managers are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to an empty container layout when the parent supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cn_a_fragment_empty_container, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references here keeps the fragment from holding a destroyed view
        // hierarchy.
        contentView_ = null;
        fragmentContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Each manager comes from getInstance_ with the activity; init() runs last so it sees both
        // the arguments and the managers.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
        locationManager = CnLocationManager_.getInstance_(getActivity());
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the listener registered in init_, which resolves
        // fragmentContainer.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CnGeofenceMainFragment_ .FragmentBuilder_ builder() {
        return new CnGeofenceMainFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast assumes R.id.fragmentContainer is a LinearLayout; if the view has no such id,
        // the field becomes null.
        fragmentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.fragmentContainer));
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A field is set only when its key is present, so a missing argument leaves the field
        // unchanged (null on a new instance); with no bundle at all, nothing is set.
        if (args!= null) {
            if (args.containsKey(GEO_FENCE_STATE_ARG)) {
                geoFenceState = ((CnGeofenceMainFragment.GeoFenceState) args.getSerializable(GEO_FENCE_STATE_ARG));
            }
            if (args.containsKey(GEO_FENCE_LOCATION_ARG)) {
                geoFenceLocation = args.getParcelable(GEO_FENCE_LOCATION_ARG);
            }
            if (args.containsKey(GEO_FENCE_NAME_ARG)) {
                geoFenceName = args.getString(GEO_FENCE_NAME_ARG);
            }
            if (args.containsKey(GEO_MODEL_TYPE_ARG)) {
                geoModelType = ((GeoModel.GeoModelType) args.getSerializable(GEO_MODEL_TYPE_ARG));
            }
            if (args.containsKey(MAP_PROPERTIES_ARG)) {
                mapProperties = args.getParcelable(MAP_PROPERTIES_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CnGeofenceMainFragment_.FragmentBuilder_, CnGeofenceMainFragment>
    {


        @Override
        public CnGeofenceMainFragment build() {
            // Each build returns a new fragment carrying the builder's accumulated bundle.
            CnGeofenceMainFragment_ fragment_ = new CnGeofenceMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CnGeofenceMainFragment_.FragmentBuilder_ geoFenceState(CnGeofenceMainFragment.GeoFenceState geoFenceState) {
            // Enums are stored as Serializable and LatLng and MapProperties as Parcelable,
            // matching the getters used to read them back.
            args.putSerializable("geoFenceState", geoFenceState);
            return this;
        }

        public CnGeofenceMainFragment_.FragmentBuilder_ geoFenceLocation(LatLng geoFenceLocation) {
            args.putParcelable("geoFenceLocation", geoFenceLocation);
            return this;
        }

        public CnGeofenceMainFragment_.FragmentBuilder_ geoFenceName(String geoFenceName) {
            args.putString("geoFenceName", geoFenceName);
            return this;
        }

        public CnGeofenceMainFragment_.FragmentBuilder_ geoModelType(GeoModel.GeoModelType geoModelType) {
            args.putSerializable("geoModelType", geoModelType);
            return this;
        }

        public CnGeofenceMainFragment_.FragmentBuilder_ mapProperties(MapProperties mapProperties) {
            args.putParcelable("mapProperties", mapProperties);
            return this;
        }

    }

}
