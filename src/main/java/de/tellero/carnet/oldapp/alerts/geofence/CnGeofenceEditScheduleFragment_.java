/*
 * The subclass wires the edit fragment into its lifecycle. onCreate reads the geoFenceState
 * argument and obtains the manager instances before the base onCreate runs. onCreateView inflates
 * the edit layout when the base class returns no view, and onViewCreated triggers onViewChanged.
 * That binds every view field, attaches the click handlers, and finally calls
 * initGeofenceEditScheduleFragment. onDestroyView drops the view references, and the builder
 * creates instances that carry the state as an argument.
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
import de.tellero.carnet.oldapp.alerts.geofence.ui.CnShowGeoFenceMapView;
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

public final class CnGeofenceEditScheduleFragment_
    extends CnGeofenceEditScheduleFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder, which writes the state, and injectFragmentArguments_, which reads
     * it.
     */
    public final static String GEO_FENCE_STATE_ARG = "geoFenceState";
    private View contentView_;
    /**
     * Per-instance notifier that relays the view-created signal to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored per class; getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped so that the registration in init_ attaches this fragment
        // to its own notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public< T extends View > T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so every lookup
        // returns null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view wins; otherwise the layout is inflated without attaching it to the
        // container, leaving that to the fragment manager.
        contentView_ = super.onCreateView(inflater,container,savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_cn_a_fragment_geo_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view fields lets a fragment outlive its view without holding on to it;
        // onViewChanged binds them again for the next view.
        super.onDestroyView();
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
        // The state is injected before the base onCreate, so it is available to every later
        // lifecycle step.
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        alertsManager = AlertsManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base class has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Typical use: builder().geoFenceState(state).build() yields a fragment whose argument bundle
     * holds the state.
     */
    public static de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceEditScheduleFragment_.FragmentBuilder_ builder() {
        return new de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceEditScheduleFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Object> T getBean(Class<T> beanClass) {
        // Unchecked cast; the caller must ask with the class the bean was stored under.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T extends Object> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mapView = ((CnShowGeoFenceMapView) hasViews.internalFindViewById(R.id.geoFenceEditBoundaryMapView));
        etBoundaryName = ((Textfield) hasViews.internalFindViewById(R.id.etBoundaryName));
        rbOnEntry = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbOnEntry));
        rbOnExit = ((CheckableTextView) hasViews.internalFindViewById(R.id.rbOnExit));
        selectTimeInterval = ((SelectTimeIntervalView) hasViews.internalFindViewById(R.id.selectTimeInterval));
        geofenceContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.geofenceContainer));
        btnDeleteGeoFence = ((Button) hasViews.internalFindViewById(R.id.btnDeleteGeoFence));
        // Both the button field and the click handler below use the btnMapOption view.
        editBoundaryButton = (hasViews.internalFindViewById(R.id.btnMapOption));
        {
            View view = hasViews.internalFindViewById(R.id.btnMapOption);
            // Each listener is attached only if the layout contains that view.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btnMapOption();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rbOnEntry);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        rbOnEntry();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rbOnExit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        rbOnExit();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnDeleteGeoFence);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btnDeleteGeoFence();
                    }

                }
                );
            }
        }
        // Runs last because initialisation uses every field bound above.
        initGeofenceEditScheduleFragment();
    }

    private void injectFragmentArguments_() {
        // With no arguments or no state key, geoFenceState stays null.
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(GEO_FENCE_STATE_ARG)) {
                geoFenceState = ((CnGeofenceMainFragment.GeoFenceState) args.getSerializable(GEO_FENCE_STATE_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceEditScheduleFragment_.FragmentBuilder_ , de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceEditScheduleFragment>
    {


        @Override
        public de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceEditScheduleFragment build() {
            de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceEditScheduleFragment_ fragment_ = new de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceEditScheduleFragment_();
            // The arguments collected by the builder become the fragment's arguments, which init_
            // reads back in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceEditScheduleFragment_.FragmentBuilder_ geoFenceState(CnGeofenceMainFragment.GeoFenceState geoFenceState) {
            // Stored as Serializable and cast back to GeoFenceState on injection.
            args.putSerializable(GEO_FENCE_STATE_ARG, geoFenceState);
            return this;
        }

    }

}
