/*
 * Subclass of CnGeofenceMainFragment that fills in the parent's fields before the parent's
 * onCreate runs. It reads up to five arguments from the fragment's Bundle, looks up the data sync,
 * alerts and location managers, and then calls the parent's init(). The root view comes from the
 * parent's onCreateView, with an empty container layout inflated if the parent returns none. Once
 * onViewCreated fires, the notifier calls back so that fragmentContainer is looked up in that
 * view. Instances come from builder(), whose FragmentBuilder_ stores each argument under the same
 * key that injectFragmentArguments_ later reads back.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager_;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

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
     * Bundle keys for the builder setters and for injectFragmentArguments_. Both of those use the
     * literal strings, so renaming a key means changing the constant and the matching literals
     * together.
     */
    public static final String GEO_FENCE_LOCATION_ARG = "geoFenceLocation";
    public static final String GEO_FENCE_NAME_ARG = "geoFenceName";
    public static final String GEO_FENCE_STATE_ARG = "geoFenceState";
    public static final String GEO_MODEL_TYPE_ARG = "geoModelType";
    public static final String MAP_PROPERTIES_ARG = "mapProperties";
    /**
     * Notifier owned by this fragment. The fragment registers itself on it during onCreate, and it
     * later reports that the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Per-class bean store behind getBean and putBean. A class that was never put returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static CnGeofenceMainFragment_.FragmentBuilder_ builder() {
        return new CnGeofenceMainFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed as the current one only around init_ and super.onCreate, so
        // the registration inside init_ lands on this fragment's notifier. The previous notifier
        // is restored afterwards so the surrounding code keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments and managers are injected before super.onCreate, so the parent's onCreate
        // already sees them set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no view to search, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent builds no view, an empty container layout is inflated so the fragment
        // still returns a root view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_cn_a_fragment_empty_container, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // fragmentContainer is dropped together with the view, and it is looked up again on the
        // next onViewCreated.
        fragmentContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
        locationManager = LocationManager_.getInstance_(getActivity());
        // init() runs last, after every field set by this method is already in place.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which resolves fragmentContainer through internalFindViewById on
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fragmentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.fragmentContainer));
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments at all, or with a key missing, the matching field keeps whatever value
        // the parent gave it.
        if (args_ != null) {
            if (args_.containsKey("geoFenceState")) {
                geoFenceState = ((CnGeofenceMainFragment.GeoFenceState) args_.getSerializable("geoFenceState"));
            }
            if (args_.containsKey("geoFenceLocation")) {
                geoFenceLocation = ((LatLng) args_.getParcelable("geoFenceLocation"));
            }
            if (args_.containsKey("geoFenceName")) {
                geoFenceName = args_.getString("geoFenceName");
            }
            if (args_.containsKey("geoModelType")) {
                geoModelType = ((GeoModel.GeoModelType) args_.getSerializable("geoModelType"));
            }
            if (args_.containsKey("mapProperties")) {
                mapProperties = ((MapProperties) args_.getParcelable("mapProperties"));
            }
        }
    }

    /**
     * Collects arguments in the inherited args Bundle. Each setter returns the builder so calls
     * can be chained.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<CnGeofenceMainFragment_.FragmentBuilder_, CnGeofenceMainFragment>
    {


        @Override
        public CnGeofenceMainFragment build() {
            CnGeofenceMainFragment_ fragment_ = new CnGeofenceMainFragment_();
            // The Bundle is attached before the fragment is returned, so the injection in onCreate
            // finds the values.
            fragment_.setArguments(args);
            return fragment_;
        }

        public CnGeofenceMainFragment_.FragmentBuilder_ geoFenceState(CnGeofenceMainFragment.GeoFenceState geoFenceState) {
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
