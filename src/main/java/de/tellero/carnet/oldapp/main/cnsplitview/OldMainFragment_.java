/*
 * Extends OldMainFragment, supplying its manager instances, view fields and button click handlers,
 * and running two of its methods on the main thread. In onCreate, init_ registers the fragment
 * with its own notifier and fetches the managers from the activity. onCreateView keeps or inflates
 * the root view. onViewCreated fires the notifier, which calls onViewChanged to look up views,
 * attach click listeners and finally call initMainFragment. onDestroyView clears every view
 * reference so the next view creation fills them again.
 */
package de.tellero.carnet.oldapp.main.cnsplitview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.cnsearch.ui.MainSearchView;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.SplitViewContentManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.map.MapManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OldMainFragment_
        extends OldMainFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; internalFindViewById searches only this view, so it is
     * null before the first onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment; listeners registered while it is installed are called when
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans keyed by class, one per class; putBean with a class already present replaces the
     * earlier bean.
     */
    private final Map
            <Class<?>, Object> beans_ = new HashMap
            <Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier and returns the one it replaced, so
        // the registration inside init_ lands here. Putting the previous one back afterwards keeps
        // later registrations by other objects out of this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so every manager field is already assigned when the
        // superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        } else {
            return ((T) view.findViewById(id));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may build its own view; the layout is inflated only when it returns null,
        // with attach set to false because the fragment manager adds the returned view to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_cn_a_fragment_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references stops the fragment from holding a destroyed view hierarchy;
        // onViewChanged assigns them again after the next view creation.
        contentView_ = null;
        mainSearchView = null;
        splitViewContainer = null;
        splitViewScrollView = null;
        searchTextInputLayout = null;
        btnContainer = null;
        btnDealresContainer = null;
        mapRelativeLayoutContainer = null;
        allBtnContainer = null;
        btnMapShowOverlay = null;
        btnMapMyLocation = null;
        btnMapShowLpp = null;
        btnMapReset = null;
        btnMapMoveSearch = null;
        btnDealresMapShowCollection = null;
        btnDealresMapShowLpp = null;
        btnDealresMapMyLocation = null;
        tv_scale = null;
    }

    /**
     * Called from onCreate while this fragment's notifier is installed, so the listener
     * registration goes to onViewChangedNotifier_. Each manager comes from the current activity;
     * the split view content manager and map manager also receive this fragment.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        splitViewContentManager = SplitViewContentManager_.getInstance_(getActivity(), this);
        searchManager = CnSearchManager_.getInstance_(getActivity());
        locationManager = CnLocationManager_.getInstance_(getActivity());
        routeManager = CnRouteManager_.getInstance_(getActivity());
        mapManager = MapManager_.getInstance_(getActivity(), this);
        mapDataManager = CnMapDataManager_.getInstance_(getActivity());
        accountManager = AccountManager_.getInstance_(getActivity());
        demonstrator = Demonstrator_.getInstance_(getActivity());
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass has finished, calling onViewChanged with this fragment as
        // HasViews, so every lookup goes through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T>T getBean(Class<T> beanClass) {
        // Returns null when no bean was put for the class; the cast is unchecked.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T>void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainSearchView = ((MainSearchView) hasViews.internalFindViewById(R.id.mainSearchView));
        splitViewContainer = ((SlidingUpPanelLayout) hasViews.internalFindViewById(R.id.splitViewContainer));
        splitViewScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.splitViewScrollView));
        searchTextInputLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchTextInputLayout));
        btnContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.btnContainer));
        btnDealresContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.btnDealresContainer));
        mapRelativeLayoutContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mapRelativeLayoutContainer));
        allBtnContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.allBtnContainer));
        btnMapShowOverlay = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapShowOverlay));
        btnMapMyLocation = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation));
        btnMapShowLpp = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapShowLpp));
        btnMapReset = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapReset));
        btnMapMoveSearch = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapMoveSearch));
        btnDealresMapShowCollection = ((ImageButton) hasViews.internalFindViewById(R.id.btnDealresMapShowCollection));
        btnDealresMapShowLpp = ((ImageButton) hasViews.internalFindViewById(R.id.btnDealresMapShowLpp));
        btnDealresMapMyLocation = ((ImageButton) hasViews.internalFindViewById(R.id.btnDealresMapMyLocation));
        tv_scale = ((TextView) hasViews.internalFindViewById(R.id.tv_scale));
        {
            // The null check lets a layout without this button skip the listener instead of
            // throwing.
            View view = hasViews.internalFindViewById(R.id.btnDealresMapMyLocation);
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
            View view = hasViews.internalFindViewById(R.id.btnDealresMapShowLpp);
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
            View view = hasViews.internalFindViewById(R.id.btnDealresMapShowCollection);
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
            View view = hasViews.internalFindViewById(R.id.btnMapShowLpp);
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
            View view = hasViews.internalFindViewById(R.id.btnMapShowOverlay);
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
            View view = hasViews.internalFindViewById(R.id.btnMapReset);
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
            View view = hasViews.internalFindViewById(R.id.btnMapMyLocation);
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
        // Runs last, after every field is assigned and every listener attached, so
        // initMainFragment can use them.
        initMainFragment();
    }

    @Override
    public void sendSetToInitialEventAfterUILoaded() {
        // The superclass method is handed to UiThreadExecutor to run on the main thread with no
        // delay, so callers on other threads can invoke it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OldMainFragment_
                .super.sendSetToInitialEventAfterUILoaded();
            }
        }
        , 0L);
    }

    @Override
    public void showMainMapOverlay() {
        // Same main-thread hand-off as above, for the superclass showMainMapOverlay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OldMainFragment_
                .super.showMainMapOverlay();
            }
        }
        , 0L);
    }

    /**
     * Builds fragments from the arguments collected by FragmentBuilder; build creates this
     * subclass rather than OldMainFragment, so the wiring above takes place.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, OldMainFragment>
    {


        @Override
        public OldMainFragment build() {
            OldMainFragment_ fragment_ = new OldMainFragment_();
            // Arguments are set before the fragment is returned, before any transaction can attach
            // it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
