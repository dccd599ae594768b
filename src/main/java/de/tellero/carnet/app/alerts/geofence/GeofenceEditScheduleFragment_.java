/*
 * Builds the concrete edit fragment. It reads geoFenceState from the arguments and fetches the
 * AlertsManager and DataSyncManager instances. It inflates the layout, looks up each view by id,
 * attaches the click handlers and then calls initGeofenceEditScheduleFragment. Wiring goes through
 * the AndroidAnnotations OnViewChangedNotifier: this fragment registers as a listener during
 * onCreate and is notified from onViewCreated. FragmentBuilder_ creates instances that carry the
 * state argument.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager_;
import de.tellero.carnet.app.alerts.base.ui.SelectTimeIntervalView;
import de.tellero.carnet.app.alerts.geofence.ui.ShowGeoFenceMapView;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeofenceEditScheduleFragment_
    extends GeofenceEditScheduleFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The bundle key for the state. The builder writes it and injectFragmentArguments_ reads it
     * back.
     */
    public final static String GEO_FENCE_STATE_ARG = "geoFenceState";

    /**
     * The root view. It is null before onCreateView and after onDestroyView, and
     * internalFindViewById returns null in those periods.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in so that the listener registered in init_ lands
        // there. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the state and both managers are already set when the base
        // class creates the fragment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_geo_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is destroyed. onViewChanged binds them again
        // when a new view is created.
        contentView_ = null;
        mapView = null;
        etBoundaryName = null;
        rbOnEntry = null;
        rbOnExit = null;
        selectTimeInterval = null;
        geofenceContainer = null;
        btnDeleteGeoFence = null;
        editBoundaryButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then initializes the screen.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Returns null for a class that was never stored with putBean.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mapView = ((ShowGeoFenceMapView) hasViews.internalFindViewById(R.id.geoFenceEditBoundaryMapView));
        etBoundaryName = ((Textfield) hasViews.internalFindViewById(R.id.etBoundaryName));
        rbOnEntry = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbOnEntry));
        rbOnExit = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbOnExit));
        selectTimeInterval = ((SelectTimeIntervalView) hasViews.internalFindViewById(R.id.selectTimeInterval));
        geofenceContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.geofenceContainer));
        btnDeleteGeoFence = ((Button) hasViews.internalFindViewById(R.id.btnDeleteGeoFence));
        editBoundaryButton = ((View) hasViews.internalFindViewById(R.id.btnMapOption));
        // Each click handler is attached only if the layout contains that view.
        if (editBoundaryButton!= null) {
            editBoundaryButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeofenceEditScheduleFragment_.this.btnMapOption();
                }

            }
            );
        }
        if (rbOnEntry!= null) {
            rbOnEntry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeofenceEditScheduleFragment_.this.rbOnEntry();
                }

            }
            );
        }
        if (rbOnExit!= null) {
            rbOnExit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeofenceEditScheduleFragment_.this.rbOnExit();
                }

            }
            );
        }
        if (btnDeleteGeoFence!= null) {
            btnDeleteGeoFence.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeofenceEditScheduleFragment_.this.btnDeleteGeoFence();
                }

            }
            );
        }
        // Called last, after every field is bound, because initUI and the layout transition use
        // those views.
        initGeofenceEditScheduleFragment();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without this argument, geoFenceState stays null.
            if (args_.containsKey(GEO_FENCE_STATE_ARG)) {
                geoFenceState = ((GeofenceMainFragment.GeoFenceState) args_.getSerializable(GEO_FENCE_STATE_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GeofenceEditScheduleFragment>
    {


        @Override
        public GeofenceEditScheduleFragment build() {
            GeofenceEditScheduleFragment_ fragment_ = new GeofenceEditScheduleFragment_();
            // The instance is the concrete subclass, with all arguments collected so far.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ geoFenceState(GeofenceMainFragment.GeoFenceState geoFenceState) {
            // Stored as a Serializable so that injectFragmentArguments_ can read it back with
            // getSerializable.
            args.putSerializable(GEO_FENCE_STATE_ARG, geoFenceState);
            return this;
        }

    }

}
