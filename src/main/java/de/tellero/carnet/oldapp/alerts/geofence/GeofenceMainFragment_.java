/*
 * Connects GeofenceMainFragment to AndroidAnnotations. onCreate swaps in this fragment's own
 * view-change notifier while init_ copies bundle arguments into fields, looks up the sync, alerts
 * and location managers and calls init(). onCreateView keeps the superclass view or inflates an
 * empty container layout. onViewCreated then notifies the registered listeners, so onViewChanged
 * can find fragmentContainer in that view. FragmentBuilder_ writes the same argument keys that
 * injectFragmentArguments_ reads, so a fragment built through builder() has its state before
 * onCreate runs.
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

public final class GeofenceMainFragment_
    extends GeofenceMainFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These bundle keys are shared by FragmentBuilder_, which writes them, and
     * injectFragmentArguments_, which reads them. Renaming a key on only one side stops that
     * argument from arriving.
     */
    public final static String GEO_FENCE_LOCATION_ARG = "geoFenceLocation";
    public final static String GEO_FENCE_NAME_ARG = "geoFenceName";
    public final static String GEO_FENCE_STATE_ARG = "geoFenceState";
    public final static String GEO_MODEL_TYPE_ARG = "geoModelType";
    public final static String MAP_PROPERTIES_ARG = "mapProperties";
    /**
     * Root view returned by onCreateView. It is null before onCreateView and after onDestroyView,
     * and in those states internalFindViewById returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-fragment registry behind getBean and putBean. Putting the same class twice replaces the
     * earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed first, so the registerOnViewChangedListener call
        // inside init_ registers here. The previous notifier is restored afterwards so other
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments and managers are set before super.onCreate, so the superclass onCreate can
        // already read them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, the empty container layout is inflated, so the
        // method always returns a non-null root.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_empty_container, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy be released. fragmentContainer is
        // looked up again on the next onViewChanged.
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
        // onViewChanged fires only after the view exists, so the lookup has a root to search.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GeofenceMainFragment_.FragmentBuilder_ builder() {
        return new GeofenceMainFragment_.FragmentBuilder_();
    }

    @SuppressWarnings(value = { "unchecked", "CatchMayIgnoreException" })
    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Returns null for a class that was never passed to putBean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast expects R.id.fragmentContainer to be a LinearLayout. If the id is not in the
        // view, the field becomes null.
        fragmentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.fragmentContainer));
    }

    private void injectFragmentArguments_() {
        // Each field is assigned only when its key is present, so a missing key leaves that field
        // at its current value. A null bundle leaves all five fields untouched.
        Bundle args_ = getArguments();
        if (args_!= null) {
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
        extends FragmentBuilder<GeofenceMainFragment_.FragmentBuilder_ , GeofenceMainFragment>
    {


        @Override
        public GeofenceMainFragment build() {
            // args is the bundle inherited from FragmentBuilder. Each setter below adds one key to
            // it, and build() attaches it to the new fragment.
            GeofenceMainFragment_ fragment_ = new GeofenceMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Setters return this so calls can be chained, e.g.
         * builder().geoFenceName(name).mapProperties(props).build().
         */
        public GeofenceMainFragment_.FragmentBuilder_ geoFenceState(GeofenceMainFragment.GeoFenceState geoFenceState) {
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
