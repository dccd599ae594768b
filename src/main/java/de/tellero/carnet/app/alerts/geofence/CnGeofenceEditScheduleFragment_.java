/*
 * Subclass that connects CnGeofenceEditScheduleFragment to the AndroidAnnotations runtime: it
 * reads the geoFenceState argument, obtains the AlertsManager and DataSyncManager instances,
 * inflates the layout and binds the view fields and click handlers. The steps run in lifecycle
 * order: onCreate injects arguments and managers, onCreateView inflates, and onViewCreated binds
 * views and listeners and then calls the parent's initGeofenceEditScheduleFragment. onDestroyView
 * drops all view references. Instances come from builder(), which puts the state into the
 * arguments bundle.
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
import de.tellero.carnet.app.alerts.geofence.ui.CnShowGeoFenceMapView;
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

public final class CnGeofenceEditScheduleFragment_
        extends CnGeofenceEditScheduleFragment
        implements HasViews, OnViewChangedListener, BeanHolder {

    /**
     * Key shared by the builder, which writes the state, and injectFragmentArguments_, which reads
     * it.
     */
    public static final String GEO_FENCE_STATE_ARG = "geoFenceState";
    private View contentView_;

    /**
     * Collects listeners registered during init_ and later tells them when the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ goes to it, then restores
        // the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is inflated or after it is destroyed, so view lookups in
        // those phases yield null fields.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // A view from the parent class is used if it has one; otherwise the layout is inflated
        // without being attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cn_a_fragment_geo_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields means no references to the destroyed view hierarchy remain after
        // onDestroyView.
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
        // Registers with the notifier swapped in by onCreate, so onViewChanged runs once the view
        // has been created.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Both managers are obtained through their getInstance_ methods with the activity as
        // context.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the fields and runs the parent's setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T)beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each click listener is attached only if its view was found. The parent's setup method
        // runs last, once every field has been assigned.
        mapView = (CnShowGeoFenceMapView) hasViews.internalFindViewById(R.id.geoFenceEditBoundaryMapView);
        etBoundaryName = (Textfield) hasViews.internalFindViewById(R.id.etBoundaryName);
        rbOnEntry = (CheckableTextView) hasViews.internalFindViewById(R.id.rbOnEntry);
        rbOnExit = (CheckableTextView) hasViews.internalFindViewById(R.id.rbOnExit);
        selectTimeInterval = (SelectTimeIntervalView) hasViews.internalFindViewById(R.id.selectTimeInterval);
        geofenceContainer = (LinearLayout) hasViews.internalFindViewById(R.id.geofenceContainer);
        btnDeleteGeoFence = (Button) hasViews.internalFindViewById(R.id.btnDeleteGeoFence);
        editBoundaryButton = hasViews.internalFindViewById(R.id.btnMapOption);
        if (editBoundaryButton != null) {
            editBoundaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnMapOption();
                }
            });
        }
        if (rbOnEntry != null) {
            rbOnEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rbOnEntry();
                }
            });
        }
        if (rbOnExit != null) {
            rbOnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rbOnExit();
                }
            });
        }
        if (btnDeleteGeoFence != null) {
            btnDeleteGeoFence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnDeleteGeoFence();
                }
            });
        }
        initGeofenceEditScheduleFragment();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // The state is set only when the key is present; otherwise the field keeps its
            // previous value.
            if (args.containsKey(GEO_FENCE_STATE_ARG)) {
                geoFenceState = (CnGeofenceMainFragment.GeoFenceState) args.getSerializable(GEO_FENCE_STATE_ARG);
            }
        }
    }

    /**
     * Builds the fragment subclass with the collected arguments; geoFenceState stores the state as
     * a Serializable under GEO_FENCE_STATE_ARG.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CnGeofenceEditScheduleFragment> {

        @Override
        public CnGeofenceEditScheduleFragment build() {
            CnGeofenceEditScheduleFragment_ fragment_ = new CnGeofenceEditScheduleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ geoFenceState(CnGeofenceMainFragment.GeoFenceState geoFenceState) {
            args.putSerializable(GEO_FENCE_STATE_ARG, geoFenceState);
            return this;
        }

    }

}
