/*
 * Fragment subclass that fills in its parent's fields before and after the parent's own lifecycle
 * code runs. In onCreate it reads the argument Bundle into the parent's fields, looks up the sync,
 * alerts and location manager instances, and then calls init(), all before super.onCreate. Once
 * the view exists, onViewCreated fires a notifier that looks up fragmentContainer in the inflated
 * view. onDestroyView clears that reference again. The nested FragmentBuilder_ is the matching way
 * to create the fragment: it puts values under the same keys that injectFragmentArguments_ later
 * reads.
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
import de.tellero.carnet.app.main.LocationManager_;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeofenceMainFragment_
    extends GeofenceMainFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by FragmentBuilder_ (writing) and injectFragmentArguments_ (reading);
     * changing one side alone makes the value silently not arrive.
     */
    public final static String GEO_FENCE_STATE_ARG = "geoFenceState";
    public final static String GEO_FENCE_LOCATION_ARG = "geoFenceLocation";
    public final static String GEO_FENCE_NAME_ARG = "geoFenceName";
    public final static String GEO_MODEL_TYPE_ARG = "geoModelType";
    public final static String MAP_PROPERTIES_ARG = "mapProperties";
    /**
     * Root view returned by onCreateView; it is null before that call and after onDestroyView, and
     * internalFindViewById depends on it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class, served through getBean and putBean; a class that was never put
     * yields null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in so that the registerOnViewChangedListener call
        // inside init_ attaches this fragment to its own notifier. The previous notifier is put
        // back afterwards so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so argument fields and manager references are already set
        // when the parent's onCreate and init() use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no view exists yet or the view was destroyed.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // If the parent supplies no view, an empty container layout is inflated so that a view
            // is always returned and later lookups have something to search.
            contentView_ = inflater.inflate(R.layout.a_fragment_empty_container, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references after destruction keeps lookups from reaching a detached
        // view tree; fragmentContainer is set again through onViewChanged the next time a view is
        // created.
        contentView_ = null;
        fragmentContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
        locationManager = LocationManager_.getInstance_(getActivity());
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds fragmentContainer; anything in super.onViewCreated
        // that uses fragmentContainer therefore still sees the old value.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GeofenceMainFragment_.FragmentBuilder_ builder() {
        return new GeofenceMainFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast assumes R.id.fragmentContainer is a LinearLayout; if the view has no such id,
        // the field becomes null.
        fragmentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.fragmentContainer));
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A fragment created without arguments keeps every field at its default value.
        if (args_!= null) {
            // Each field is overwritten only if its key is present. For example,
            // builder().geoFenceName("Home").build() sets only geoFenceName, and the other four
            // fields keep their defaults.
            if (args_.containsKey(GEO_FENCE_STATE_ARG)) {
                geoFenceState = ((GeofenceMainFragment.GeoFenceState) args_.getSerializable(GEO_FENCE_STATE_ARG));
            }
            if (args_.containsKey(GEO_FENCE_LOCATION_ARG)) {
                geoFenceLocation = args_.getParcelable(GEO_FENCE_LOCATION_ARG);
            }
            if (args_.containsKey(GEO_FENCE_NAME_ARG)) {
                geoFenceName = args_.getString(GEO_FENCE_NAME_ARG);
            }
            if (args_.containsKey(GEO_MODEL_TYPE_ARG)) {
                geoModelType = ((GeoModel.GeoModelType) args_.getSerializable(GEO_MODEL_TYPE_ARG));
            }
            if (args_.containsKey(MAP_PROPERTIES_ARG)) {
                mapProperties = args_.getParcelable(MAP_PROPERTIES_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GeofenceMainFragment_.FragmentBuilder_, GeofenceMainFragment>
    {


        @Override
        public GeofenceMainFragment build() {
            // The concrete subclass is created so the injection above runs, while callers only see
            // the parent type.
            GeofenceMainFragment_ fragment_ = new GeofenceMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public GeofenceMainFragment_.FragmentBuilder_ geoFenceState(GeofenceMainFragment.GeoFenceState geoFenceState) {
            // Each setter stores its value under the matching key and returns the builder, so
            // calls can be chained before build(); setting the same key twice keeps the last
            // value.
            args.putSerializable(GEO_FENCE_STATE_ARG, geoFenceState);
            return this;
        }

        public GeofenceMainFragment_.FragmentBuilder_ geoFenceLocation(LatLng geoFenceLocation) {
            args.putParcelable(GEO_FENCE_LOCATION_ARG, geoFenceLocation);
            return this;
        }

        public GeofenceMainFragment_.FragmentBuilder_ geoFenceName(String geoFenceName) {
            args.putString(GEO_FENCE_NAME_ARG, geoFenceName);
            return this;
        }

        public GeofenceMainFragment_.FragmentBuilder_ geoModelType(GeoModel.GeoModelType geoModelType) {
            args.putSerializable(GEO_MODEL_TYPE_ARG, geoModelType);
            return this;
        }

        public GeofenceMainFragment_.FragmentBuilder_ mapProperties(MapProperties mapProperties) {
            args.putParcelable(MAP_PROPERTIES_ARG, mapProperties);
            return this;
        }

    }

}
