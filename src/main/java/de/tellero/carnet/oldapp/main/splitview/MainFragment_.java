/*
 * Extends MainFragment with the wiring the AndroidAnnotations runtime expects: it supplies the
 * manager singletons, inflates the main layout, binds view fields and click handlers, and runs two
 * superclass methods on the UI thread. onCreate swaps in this fragment's own notifier while init_
 * registers the fragment as listener and fills the manager fields. onCreateView keeps the root
 * view in contentView_. onViewCreated then fires the notifier, so onViewChanged looks up each view
 * through internalFindViewById and finally calls initMainFragment. onDestroyView clears the root
 * and the bound views, and the builder creates instances that carry an argument bundle.
 */
package de.tellero.carnet.oldapp.main.splitview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.search.SearchManager_;
import de.tellero.carnet.oldapp.main.splitview.content.SplitViewContentManager_;
import de.tellero.carnet.oldapp.main.splitview.map.MapDataManager_;
import de.tellero.carnet.oldapp.main.splitview.map.MapManager_;
import de.tellero.carnet.oldapp.search.ui.MainSearchView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_
        extends de.tellero.carnet.oldapp.main.splitview.MainFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, and
     * internalFindViewById returns null in those periods.
     */
    private View contentView_;
    /**
     * Per-fragment notifier; it is made current only during onCreate, so the listener registered
     * in init_ attaches to this fragment and not to another component.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry keyed by class, read by getBean and written by putBean; it holds one bean per
     * class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public MainFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored once super.onCreate returns; the
        // registration in init_ must happen while this fragment's notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the manager fields are already set when
        // MainFragment's own onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Lookups are limited to this fragment's root; before onCreateView or after onDestroyView
        // every id yields null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root returned by the superclass takes precedence; old_a_fragment_main is inflated only
        // when the superclass returns null, and attachToRoot false leaves adding it to the
        // container to the fragment machinery.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and each bound view lets the destroyed hierarchy be collected while
        // the fragment instance lives on; onViewChanged assigns them again for the next view.
        contentView_ = null;
        mainSearchView = null;
        splitViewContainer = null;
        splitViewScrollView = null;
        searchTextInputLayout = null;
        btnContainer = null;
        mapRelativeLayoutContainer = null;
        btnMapShowOverlay = null;
        btnMapMyLocation = null;
        btnMapShowLpp = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed in onCreate, so onViewChanged runs when
        // onViewCreated fires that notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        // SplitViewContentManager_ and MapManager_ also receive this fragment, while the other
        // managers get only the activity.
        splitViewContentManager = SplitViewContentManager_.getInstance_(getActivity(), this);
        searchManager = SearchManager_.getInstance_(getActivity());
        locationManager = LocationManager_.getInstance_(getActivity());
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
        // Fires onViewChanged with this fragment as the view source, after the superclass has
        // handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainFragment_.FragmentBuilder_ builder() {
        return new MainFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T extends Object> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    public<T extends Object> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the first bean.
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the layout, which is why each
        // listener below is attached only after a null check.
        mainSearchView = ((MainSearchView) hasViews.internalFindViewById(R.id.mainSearchView));
        splitViewContainer = ((SlidingUpPanelLayout) hasViews.internalFindViewById(R.id.splitViewContainer));
        splitViewScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.splitViewScrollView));
        searchTextInputLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchTextInputLayout));
        btnContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.btnContainer));
        mapRelativeLayoutContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mapRelativeLayoutContainer));
        btnMapShowOverlay = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapShowOverlay));
        btnMapMyLocation = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation));
        btnMapShowLpp = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapShowLpp));
        if (btnMapShowLpp!= null) {
            btnMapShowLpp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnMapShowLpp();
                }

            }
            );
        }
        if (btnMapShowOverlay!= null) {
            btnMapShowOverlay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnMapShowOverlay();
                }

            }
            );
        }
        if (btnMapMyLocation!= null) {
            btnMapMyLocation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnMapMyLocation();
                }

            }
            );
        }
        // Called last, so initMainFragment sees every view field assigned and the click handlers
        // already attached.
        initMainFragment();
    }

    public void sendSetToInitialEventAfterUILoaded() {
        // Runs the superclass implementation on the UI thread with zero delay, so callers on any
        // thread can invoke it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainFragment_.super.sendSetToInitialEventAfterUILoaded();
            }
        }, 0);
    }

    public void showMainMapOverlay() {
        // Same UI-thread forwarding as above, for the map overlay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainFragment_.super.showMainMapOverlay();
            }
        }, 0);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MainFragment_.FragmentBuilder_, MainFragment>
    {


        @Override
        public MainFragment build() {
            MainFragment_ fragment_ = new MainFragment_();
            // Attaches the builder's accumulated args bundle as the new fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
