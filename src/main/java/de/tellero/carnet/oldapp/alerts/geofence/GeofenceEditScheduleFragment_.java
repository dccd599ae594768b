/*
 * Subclass of GeofenceEditScheduleFragment that wires it up through the AndroidAnnotations API. It
 * reads geoFenceState from the arguments, fetches the AlertsManager_ and DataSyncManager_
 * instances, inflates the edit layout, binds the view fields and click handlers, and then calls
 * initGeofenceEditScheduleFragment. Injection happens in onCreate before the super call, and
 * onViewCreated starts the view binding through this instance's OnViewChangedNotifier.
 * FragmentBuilder_ creates instances with the state stored as a serializable argument.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager_;
import de.tellero.carnet.oldapp.alerts.base.ui.SelectTimeIntervalView;
import de.tellero.carnet.oldapp.alerts.geofence.ui.ShowGeoFenceMapView;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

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
     * Collects the listeners registered during init_; it notifies them once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean instances keyed by class for the BeanHolder interface; filled only through putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;
    /**
     * Argument key shared by the builder and injectFragmentArguments_.
     */
    public final static String GEO_FENCE_STATE_ARG = "geoFenceState";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is made current so that the registration in init_ lands on it. The
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Injection runs before the superclass onCreate, so the state and managers are already set
        // there.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no content view is held.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The edit layout is inflated only if the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_geo_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references keeps the fragment from holding the destroyed view
        // hierarchy; onViewChanged binds them again for the next view.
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
        // Triggers onViewChanged, which relies on contentView_ already being set so that
        // internalFindViewById can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GeofenceEditScheduleFragment_.FragmentBuilder_ builder() {
        return new GeofenceEditScheduleFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the id is missing from the layout; click listeners are attached
        // only to views that were found.
        mapView = ((ShowGeoFenceMapView) hasViews.internalFindViewById(R.id.geoFenceEditBoundaryMapView));
        etBoundaryName = ((Textfield) hasViews.internalFindViewById(R.id.etBoundaryName));
        rbOnEntry = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbOnEntry));
        rbOnExit = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbOnExit));
        selectTimeInterval = ((SelectTimeIntervalView) hasViews.internalFindViewById(R.id.selectTimeInterval));
        geofenceContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.geofenceContainer));
        btnDeleteGeoFence = ((Button) hasViews.internalFindViewById(R.id.btnDeleteGeoFence));
        editBoundaryButton = hasViews.internalFindViewById(R.id.btnMapOption);
        if (editBoundaryButton!= null) {
            editBoundaryButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeofenceEditScheduleFragment_.this.btnMapOption();
                }

            });
        }
        if (rbOnEntry!= null) {
            rbOnEntry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeofenceEditScheduleFragment_.this.rbOnEntry();
                }

            });
        }
        if (rbOnExit!= null) {
            rbOnExit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeofenceEditScheduleFragment_.this.rbOnExit();
                }

            });
        }
        if (btnDeleteGeoFence!= null) {
            btnDeleteGeoFence.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeofenceEditScheduleFragment_.this.btnDeleteGeoFence();
                }

            });
        }
        // Called last, so initUI and the map callback see all view fields bound.
        initGeofenceEditScheduleFragment();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(GEO_FENCE_STATE_ARG)) {
                // A missing bundle or key leaves geoFenceState null, which the fragment treats as
                // editing.
                geoFenceState = ((GeofenceMainFragment.GeoFenceState) args_.getSerializable(GEO_FENCE_STATE_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GeofenceEditScheduleFragment_.FragmentBuilder_, GeofenceEditScheduleFragment>
    {


        @Override
        public GeofenceEditScheduleFragment build() {
            // The builder's collected arguments are attached before the fragment is returned, so
            // init_ can read them in onCreate.
            GeofenceEditScheduleFragment_ fragment_ = new GeofenceEditScheduleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public GeofenceEditScheduleFragment_.FragmentBuilder_ geoFenceState(GeofenceMainFragment.GeoFenceState geoFenceState) {
            // Stored under GEO_FENCE_STATE_ARG, the key that injectFragmentArguments_ reads.
            args.putSerializable(GEO_FENCE_STATE_ARG, geoFenceState);
            return this;
        }

    }

}
