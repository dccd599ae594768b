/*
 * Subclass that the parent instantiates in place of CnGeofenceListFragment; it wires
 * collaborators, reads fragment arguments, inflates the layout and binds the views the base
 * classes use. In onCreate it installs its own view-change notifier, registers itself on it and
 * fills the bean fields. Once the view exists, onViewCreated fires that notifier, and
 * onViewChanged looks up each view, attaches the add-button click and then calls init. Arguments
 * enter through FragmentBuilder_, which writes the UI state and map properties into the bundle
 * that is read back at creation. onDestroyView releases the views, so a recreated view is bound
 * afresh.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager_;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnGeofenceListFragment_
    extends CnGeofenceListFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder, which writes them, and by injectFragmentArguments_, which
     * reads them.
     */
    public final static String GEO_FENCE_UI_STATE_ARG = "geoFenceUIState";
    public final static String MAP_PROPERTIES_ARG = "mapProperties";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-fragment bean store for BeanHolder, keyed by class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current only while init_ runs, so the
        // registerOnViewChangedListener call inside init_ attaches to it; the previous notifier is
        // put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the bean and argument fields are already set when the
        // base-class creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        View view = contentView_;
        if (view == null) {
            return null;
        } else {
            return ((T) view.findViewById(id));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence; the list layout is inflated only
        // when the superclass returns null, and it is not attached to the container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_cn_a_fragment_alert_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing every bound reference lets the old view hierarchy be released; onViewChanged
        // binds them again on the next view creation.
        super.onDestroyView();
        contentView_ = null;
        listViewLayout = null;
        emptyOrErrorLayout = null;
        expiredLayout = null;
        listView = null;
        tvEmptyOrErrorContent = null;
        tvExpiredHeader = null;
        tvExpiredContent = null;
        ivEmptyOrErrorImage = null;
        ivExpiredImage = null;
        btnAddNewElement = null;
        tvAddNewElement = null;
        addDefinitionButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() is expected to be non-null here, which holds during onCreate of an
        // attached fragment.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toolbarTitle = resources_.getString(R.string.GEO_TopBar_Title);
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        geofenceListAdapter = GeoFenceListAdapter_.getInstance_(getActivity(), this);
        geofenceBoundaryListAdapter = GeoFenceBoundaryListAdapter_.getInstance_(getActivity(), this);
        alertsManager = AlertsManager_.getInstance_(getActivity());
        locationManager = LocationManager_.getInstance_(getActivity());
        stringFormatter = StringFormatter_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged below with this fragment as the view source, so the bindings run
        // only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass_) {
        // Returns null when no bean was stored for the class.
        return ((T) beans_.get(beanClass_));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listViewLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.listViewLayout));
        emptyOrErrorLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.emptyOrErrorLayout));
        expiredLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        tvEmptyOrErrorContent = ((TextView) hasViews.internalFindViewById(R.id.tvEmptyOrErrorContent));
        tvExpiredHeader = ((TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader));
        tvExpiredContent = ((TextView) hasViews.internalFindViewById(R.id.tvExpiredContent));
        ivEmptyOrErrorImage = ((ImageView) hasViews.internalFindViewById(R.id.ivEmptyOrErrorImage));
        ivExpiredImage = ((ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage));
        btnAddNewElement = ((LinearLayout) hasViews.internalFindViewById(R.id.btnAddNewElement));
        tvAddNewElement = ((TextView) hasViews.internalFindViewById(R.id.tvAddNewElement));
        {
            // The click listener is attached only if the button exists in the inflated layout.
            View view = hasViews.internalFindViewById(R.id.btnAddNewElement);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btnAddNewElement();
                    }

                }
                );
            }
        }
        // Aliases the add button so updateUI can show it; init then runs with every view bound,
        // once per view creation.
        addDefinitionButton = btnAddNewElement;
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Missing arguments or keys leave the fields untouched, so mapProperties stays null when
        // the builder did not set it.
        if (args!= null) {
            if (args.containsKey(CnGeofenceListFragment_.GEO_FENCE_UI_STATE_ARG)) {
                geoFenceUIState = ((GeofenceMainFragment.GeoFenceState) args.getSerializable(CnGeofenceListFragment_.GEO_FENCE_UI_STATE_ARG));
            }
            if (args.containsKey(CnGeofenceListFragment_.MAP_PROPERTIES_ARG)) {
                mapProperties = ((MapProperties) args.getParcelable(CnGeofenceListFragment_.MAP_PROPERTIES_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CnGeofenceListFragment>
    {


        @Override
        public CnGeofenceListFragment build() {
            // Always builds this subclass, so callers that hold it as a CnGeofenceListFragment
            // still get the wiring above.
            CnGeofenceListFragment_ fragment_ = new CnGeofenceListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ geoFenceUIState(GeofenceMainFragment.GeoFenceState geoFenceUIState) {
            // Stored as Serializable to match the getSerializable read in
            // injectFragmentArguments_.
            args.putSerializable(CnGeofenceListFragment_.GEO_FENCE_UI_STATE_ARG, geoFenceUIState);
            return this;
        }

        public FragmentBuilder_ mapProperties(MapProperties mapProperties) {
            // Stored as Parcelable to match the getParcelable read in injectFragmentArguments_.
            args.putParcelable(CnGeofenceListFragment_.MAP_PROPERTIES_ARG, mapProperties);
            return this;
        }

    }

}
