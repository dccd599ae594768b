/*
 * Extends MainFragment with the lifecycle wiring it relies on: injecting manager singletons,
 * binding layout views to inherited fields, attaching click handlers and moving two methods onto
 * the UI thread. The order is onCreate (managers injected before the superclass runs),
 * onCreateView (root view kept in contentView_), then onViewCreated. onViewCreated fires the
 * notifier, and onViewChanged looks up every view through internalFindViewById, sets listeners and
 * finally calls initMainFragment. onDestroyView drops the root and all bound views so lookups
 * return null until a new view is created. Instances come from builder(), which attaches the
 * argument bundle.
 */
package de.tellero.carnet.app.main.cnsplitview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.cnsearch.ui.MainSearchView;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.cnsplitview.content.SplitViewContentManager_;
import de.tellero.carnet.app.main.cnsplitview.map.MapDataManager_;
import de.tellero.carnet.app.main.cnsplitview.map.MapManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_
    extends MainFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view used for all view lookups; it is null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-fragment bean store keyed by class; getBean returns null for a class never put, and a
     * second putBean for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registered inside init_ attaches to it
        // and not to another fragment's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Called before super.onCreate so the manager fields are already set when MainFragment's
        // own onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Returns null when no view exists yet or it was destroyed; callers below null-check each
        // lookup.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; the cn_a_fragment_main layout is inflated only
        // when it returns null, without attaching to the container.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cn_a_fragment_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the root and every bound view releases the old view hierarchy while the fragment
        // instance itself stays alive.
        contentView_ = null;
        mainSearchView = null;
        splitViewContainer = null;
        splitViewScrollView = null;
        searchTextInputLayout = null;
        btnDealresContainer = null;
        btnContainer = null;
        charge_search_area_ll = null;
        mapRelativeLayoutContainer = null;
        allBtnContainer = null;
        btnChargingShow = null;
        btnMapShowOverlay = null;
        btnMapMyLocation = null;
        btnMapShowLpp = null;
        btnMapReset = null;
        btnDealresMapShowCollection = null;
        btnDealresMapShowLpp = null;
        btnDealresMapMyLocation = null;
        imChargingStationResultScan = null;
        tv_scale = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        // The content and map managers also receive this fragment as a second argument, unlike the
        // other managers, which take only the activity.
        splitViewContentManager = SplitViewContentManager_.getInstance_(getActivity(), this);
        searchManager = SearchManager_.getInstance_(getActivity());
        locationManager = CnLocationManager_.getInstance_(getActivity());
        routeManager = RouteManager_.getInstance_(getActivity());
        mapManager = MapManager_.getInstance_(getActivity(), this);
        mapDataManager = MapDataManager_.getInstance_(getActivity());
        accountManager = AccountManager_.getInstance_(getActivity());
        demonstrator = Demonstrator_.getInstance_(getActivity());
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, because init_ registered it on this notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainFragment_.FragmentBuilder_ builder() {
        return new MainFragment_.FragmentBuilder_();
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may yield null if the layout lacks that id; the field then stays null and no
        // listener is attached below.
        mainSearchView = ((MainSearchView) hasViews.internalFindViewById(R.id.mainSearchView));
        splitViewContainer = ((SlidingUpPanelLayout) hasViews.internalFindViewById(R.id.splitViewContainer));
        splitViewScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.splitViewScrollView));
        searchTextInputLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchTextInputLayout));
        btnDealresContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.btnDealresContainer));
        btnContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.btnContainer));
        charge_search_area_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.charge_search_area_ll));
        mapRelativeLayoutContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mapRelativeLayoutContainer));
        allBtnContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.allBtnContainer));
        btnChargingShow = ((ImageButton) hasViews.internalFindViewById(R.id.btnChargingShow));
        btnMapShowOverlay = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapShowOverlay));
        btnMapMyLocation = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation));
        btnMapShowLpp = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapShowLpp));
        btnMapReset = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapReset));
        btnDealresMapShowCollection = ((ImageButton) hasViews.internalFindViewById(R.id.btnDealresMapShowCollection));
        btnDealresMapShowLpp = ((ImageButton) hasViews.internalFindViewById(R.id.btnDealresMapShowLpp));
        btnDealresMapMyLocation = ((ImageButton) hasViews.internalFindViewById(R.id.btnDealresMapMyLocation));
        imChargingStationResultScan = ((ImageButton) hasViews.internalFindViewById(R.id.im_charging_station_result_scan));
        tv_scale = ((TextView) hasViews.internalFindViewById(R.id.tv_scale));
        {
            // Each block wires one button to the superclass method of the same name, and only when
            // the view was found.
            View view = btnDealresMapMyLocation;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnDealresMapMyLocation();
                    }

                }
                );
            }
        }
        {
            View view = btnDealresMapShowLpp;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnDealresMapShowLpp();
                    }

                }
                );
            }
        }
        {
            View view = btnDealresMapShowCollection;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnDealresMapShowCollection();
                    }

                }
                );
            }
        }
        {
            View view = btnMapShowLpp;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnMapShowLpp();
                    }

                }
                );
            }
        }
        {
            View view = btnMapShowOverlay;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnMapShowOverlay();
                    }

                }
                );
            }
        }
        {
            View view = btnChargingShow;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnChargingShow();
                    }

                }
                );
            }
        }
        {
            View view = btnMapReset;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnMapReset();
                    }

                }
                );
            }
        }
        {
            View view = btnMapMyLocation;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnMapMyLocation();
                    }

                }
                );
            }
        }
        // Runs last, so initMainFragment sees every view field bound and every click listener set.
        initMainFragment();
    }

    @Override
    public void sendSetToInitialEventAfterUILoaded() {
        // The superclass body is handed to UiThreadExecutor with an empty id and zero delay, so it
        // runs on the main thread whichever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainFragment_ .super.sendSetToInitialEventAfterUILoaded();
            }
        }, 0L);
    }

    @Override
    public void showMainMapOverlay() {
        // Same main-thread handoff as above, here for showing the map overlay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainFragment_ .super.showMainMapOverlay();
            }
        }, 0L);
    }

    /**
     * Collects fragment arguments through the FragmentBuilder base class before the fragment is
     * created.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MainFragment_.FragmentBuilder_, MainFragment>
    {


        @Override
        public MainFragment build() {
            // Always builds this subclass, so the injection and view binding above apply to
            // fragments made through builder().
            MainFragment_ fragment_ = new MainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
