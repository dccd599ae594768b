/*
 * Concrete subclass of GeofenceListFragment that wires what the base class leaves empty. It reads
 * the arguments, looks up the AlertsManager, LocationManager, formatter, adapter and sync manager,
 * inflates the layout, binds views and the add-button click, and clears view references when the
 * view goes away. In onCreate it reads arguments and beans before the superclass runs. After
 * onViewCreated the notifier calls onViewChanged, which binds every view and then calls init, so
 * init always runs with bound views. Other code creates instances through builder().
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

public final class GeofenceListFragment_
    extends GeofenceListFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Argument keys; FragmentBuilder_ writes the same literal strings, so both places must change
     * together.
     */
    public final static String GEO_FENCE_UI_STATE_ARG = "geoFenceUIState";
    public final static String MAP_PROPERTIES_ARG = "mapProperties";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current only while init_ runs, so
        // registerOnViewChangedListener attaches the fragment to its own notifier; the previous
        // notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so onViewChanged would then
        // bind null views.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps a view created by the superclass if there is one; otherwise it inflates the shared
        // alert list layout, passing container only for layout parameters and without attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_alert_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every view reference is cleared so the fragment holds no views while its view is gone;
        // onViewChanged binds them again for the next view.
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
        // Needs an attached activity, which onCreate guarantees; the title and the beans all come
        // from it.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toolbarTitle = resources_.getString(R.string.GEO_TopBar_Title);
        injectFragmentArguments_();
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        geofenceListAdapter = GeoFenceListAdapter_.getInstance_(getActivity(), this);
        alertsManager = AlertsManager_.getInstance_(getActivity());
        locationManager = LocationManager_.getInstance_(getActivity());
        stringFormatter = StringFormatter_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the source that internalFindViewById searches.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GeofenceListFragment_.FragmentBuilder_ builder() {
        return new GeofenceListFragment_.FragmentBuilder_();
    }

    public <T >T getBean(Class<T> clazz) {
        // Unchecked cast; returns null for a class that was never stored.
        return ((T) beans_.get(clazz));
    }

    public <T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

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
            // The listener is set only if the button exists in the layout; a click calls
            // btnAddNewElement.
            View view = hasViews.internalFindViewById(R.id.btnAddNewElement);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        GeofenceListFragment_.this.btnAddNewElement();
                    }

                }
                );
            }
        }
        // The add-definition control is the same view as the base class's button, so the
        // visibility set in updateUI applies to it.
        addDefinitionButton = btnAddNewElement;
        // Runs last, after every view field is assigned.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Missing arguments or missing keys leave the fields at their default of null.
        if (args_!= null) {
            if (args_.containsKey(GEO_FENCE_UI_STATE_ARG)) {
                geoFenceUIState = ((GeofenceMainFragment.GeoFenceState) args_.getSerializable(GEO_FENCE_UI_STATE_ARG));
            }
            if (args_.containsKey(MAP_PROPERTIES_ARG)) {
                mapProperties = ((MapProperties) args_.getParcelable(MAP_PROPERTIES_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<de.tellero.carnet.oldapp.alerts.geofence.GeofenceListFragment_.FragmentBuilder_ , de.tellero.carnet.oldapp.alerts.geofence.GeofenceListFragment>
    {


        @Override
        public GeofenceListFragment build() {
            // The collected arguments are attached before the instance is returned, so onCreate
            // can read them.
            GeofenceListFragment_ fragment_ = new GeofenceListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public GeofenceListFragment_.FragmentBuilder_ geoFenceUIState(GeofenceMainFragment.GeoFenceState geoFenceUIState) {
            args.putSerializable("geoFenceUIState", geoFenceUIState);
            return this;
        }

        public GeofenceListFragment_.FragmentBuilder_ mapProperties(MapProperties mapProperties) {
            args.putParcelable("mapProperties", mapProperties);
            return this;
        }

    }

}
