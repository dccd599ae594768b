/*
 * Subclass that wires CnGeofenceListFragment through the AndroidAnnotations API. onCreate reads
 * the arguments and fetches the managers, the adapter and the title. onCreateView keeps the layout
 * it inflates, and onViewCreated then fires onViewChanged, which binds the view fields, attaches
 * the add-button click and calls init. onDestroyView clears every view reference, and
 * FragmentBuilder_ creates instances carrying the two arguments.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager_;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.utils.StringFormatter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnGeofenceListFragment_ extends CnGeofenceListFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * These keys match the literals used in injectFragmentArguments_ and in FragmentBuilder_, so
     * all three must stay in sync.
     */
    public static final String MAP_PROPERTIES_ARG = "mapProperties";
    public static final String GEO_FENCE_UI_STATE_ARG = "geoFenceUIState";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ land on it. The
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the shared alert list layout when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cn_a_fragment_alert_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the references releases the view hierarchy while the fragment instance may live
        // on, for example on the back stack.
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
        // Requires the fragment to be attached, because getActivity() is dereferenced here.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toolbarTitle = resources_.getString(R.string.GEO_TopBar_Title);
        injectFragmentArguments_();
        // dataSyncManager is a superclass field and is set alongside the others.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        geofenceListAdapter = GeoFenceListAdapter_.getInstance_(getActivity(), this);
        alertsManager = AlertsManager_.getInstance_(getActivity());
        locationManager = CnLocationManager_.getInstance_(getActivity());
        stringFormatter = StringFormatter_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged below, which binds the views and runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null for a class that was never stored.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listViewLayout = (LinearLayout) hasViews.internalFindViewById(R.id.listViewLayout);
        emptyOrErrorLayout = (LinearLayout) hasViews.internalFindViewById(R.id.emptyOrErrorLayout);
        expiredLayout = (LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        tvEmptyOrErrorContent = (TextView) hasViews.internalFindViewById(R.id.tvEmptyOrErrorContent);
        tvExpiredHeader = (TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader);
        tvExpiredContent = (TextView) hasViews.internalFindViewById(R.id.tvExpiredContent);
        ivEmptyOrErrorImage = (ImageView) hasViews.internalFindViewById(R.id.ivEmptyOrErrorImage);
        ivExpiredImage = (ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage);
        btnAddNewElement = (LinearLayout) hasViews.internalFindViewById(R.id.btnAddNewElement);
        tvAddNewElement = (TextView) hasViews.internalFindViewById(R.id.tvAddNewElement);
        // The click listener is attached only if the layout contains the button.
        if (btnAddNewElement != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CnGeofenceListFragment_.this.btnAddNewElement();
                }
            };
            btnAddNewElement.setOnClickListener(onClickListener);
        }
        addDefinitionButton = btnAddNewElement;
        // Called last because init and updateUI use the views bound just above.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Missing arguments leave both fields null. A null mapProperties is then what
        // btnAddNewElement passes when no location is known.
        if (args!= null) {
            if (args.containsKey("geoFenceUIState")) {
                geoFenceUIState = (GeofenceMainFragment.GeoFenceState) args.getSerializable("geoFenceUIState");
            }
            if (args.containsKey("mapProperties")) {
                mapProperties = ((MapProperties) args.getParcelable("mapProperties"));
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CnGeofenceListFragment> {


        @Override
        public CnGeofenceListFragment build() {
            CnGeofenceListFragment_ fragment_ = new CnGeofenceListFragment_();
            // args is the bundle held by the FragmentBuilder base and filled by the setters below.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * The state is stored as Serializable, and mapProperties as Parcelable, matching how
         * injectFragmentArguments_ reads them.
         */
        public FragmentBuilder_ geoFenceUIState(GeofenceMainFragment.GeoFenceState geoFenceUIState) {
            args.putSerializable("geoFenceUIState", geoFenceUIState);
            return this;
        }

        public FragmentBuilder_ mapProperties(MapProperties mapProperties) {
            args.putParcelable("mapProperties", mapProperties);
            return this;
        }

    }

}
