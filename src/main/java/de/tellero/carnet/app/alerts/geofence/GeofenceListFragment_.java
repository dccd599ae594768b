/*
 * Subclass of GeofenceListFragment that fills in its dependencies, fragment arguments and view
 * references. onCreate runs init_ to set the title string, arguments and bean fields, and
 * registers the fragment for view notifications. After onViewCreated, onViewChanged looks up each
 * view, hooks the add-button click to btnAddNewElement and then calls init. onDestroyView drops
 * the view references again. FragmentBuilder_ packs arguments into a Bundle under the same keys
 * that injectFragmentArguments_ reads back.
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
import de.tellero.carnet.app.main.LocationManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.utils.StringFormatter_;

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
     * Root view from onCreateView. It is null before creation and after onDestroyView, and
     * internalFindViewById then returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Lookup table for getBean and putBean; a class that was never put returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object> ();
    /**
     * Argument keys shared by FragmentBuilder_ when writing and injectFragmentArguments_ when
     * reading; changing only one side loses the argument.
     */
    public final static String GEO_FENCE_UI_STATE_ARG = "geoFenceUIState";
    public final static String MAP_PROPERTIES_ARG = "mapProperties";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is made current only while init_ runs, so the listener
        // registration inside init_ goes to it, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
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
        // If the base class supplies no view, the list layout is inflated here without attaching
        // it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_alert_base_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // View references are cleared because the fragment can outlive its view and would
        // otherwise keep the destroyed hierarchy.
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
        // Needs an attached activity, which holds during onCreate.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toolbarTitle = resources_.getString(R.string.GEO_TopBar_Title);
        injectFragmentArguments_();
        // Each manager comes from its own getInstance_, and the adapter and formatter also receive
        // this fragment.
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        geofenceListAdapter = GeoFenceListAdapter_.getInstance_(getActivity(), this);
        alertsManager = AlertsManager_.getInstance_(getActivity());
        locationManager = LocationManager_.getInstance_(getActivity());
        stringFormatter = StringFormatter_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the base class has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GeofenceListFragment_.FragmentBuilder_ builder() {
        return new GeofenceListFragment_.FragmentBuilder_();
    }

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
        // Any lookup yields null if the layout lacks that id; only the click listener below is
        // guarded against that.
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
        if (btnAddNewElement!= null) {
            btnAddNewElement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeofenceListFragment_.this.btnAddNewElement();
                }

            }
            );
        }
        // addDefinitionButton and btnAddNewElement now refer to the same view.
        addDefinitionButton = btnAddNewElement;
        // init runs last, after all view fields are set, because updateUI uses them.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Missing arguments or keys leave the fields unchanged, which is null on a fresh instance.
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
        extends FragmentBuilder<GeofenceListFragment_.FragmentBuilder_, GeofenceListFragment>
    {


        @Override
        public GeofenceListFragment build() {
            // build always creates this subclass, so injection happens even though the declared
            // return type is the base class.
            GeofenceListFragment_ fragment_ = new GeofenceListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public GeofenceListFragment_.FragmentBuilder_ geoFenceUIState(GeofenceMainFragment.GeoFenceState geoFenceUIState) {
            args.putSerializable(GEO_FENCE_UI_STATE_ARG, geoFenceUIState);
            return this;
        }

        public GeofenceListFragment_.FragmentBuilder_ mapProperties(MapProperties mapProperties) {
            args.putParcelable(MAP_PROPERTIES_ARG, mapProperties);
            return this;
        }

    }

}
