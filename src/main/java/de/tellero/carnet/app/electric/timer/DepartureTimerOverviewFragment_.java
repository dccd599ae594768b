/*
 * Extends DepartureTimerOverviewFragment with lifecycle wiring for the departure timer overview.
 * onCreate obtains the departure timer manager, a LocationProfilesAdapter and the data sync
 * manager, and onCreateView supplies the overview layout. onViewCreated binds the bottom
 * container, new-profile button, timer list, empty state view and the expired-state image and
 * texts. It then hooks the button to addNewLocationProfile and runs setupViews last. onDestroyView
 * clears the content view and all eight views, so they are bound again whenever the view is
 * recreated; builder() creates instances that carry its arguments.
 */
package de.tellero.carnet.app.electric.timer;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.DescriptionTextView;
import de.tellero.carnet.app.base.ui.DescriptionTextView_;
import de.tellero.carnet.app.base.ui.EmptyStateView;
import de.tellero.carnet.app.electric.timer.events.DepartureTimerClickedEvent;
import de.tellero.carnet.app.electric.timer.events.DepartureTimerManagerStateChangedEvent;
import de.tellero.carnet.app.electric.timer.events.LocationProfileClickedEvent;
import de.tellero.carnet.app.electric.timer.model.DepartureTimers;
import de.tellero.carnet.app.electric.timer.ui.DepartureTimerSummaryGroupView;
import de.tellero.carnet.app.electric.timer.ui.DepartureTimerSummaryGroupView_;
import de.tellero.carnet.app.electric.timer.ui.LocationProfilesAdapter;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.*;

public final class DepartureTimerOverviewFragment_ extends DepartureTimerOverviewFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this fragment on whichever notifier is current, so this fragment's own
        // notifier is swapped in around init_ and super.onCreate, and the earlier one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null while no content view exists, so onViewChanged fired at any other time would bind
        // every field to null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The overview layout is inflated only if the superclass returned no view; it is not
        // attached to the container, leaving that to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_gen_timer_departure_timer_overview_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing all eight references lets the destroyed view hierarchy be released; the fields
        // are set again on the next onViewCreated.
        contentView_ = null;
        bottomContainer = null;
        newProfileButton = null;
        departureTimerContainer = null;
        emptyStateView = null;
        expiredLayout = null;
        ivExpiredImage = null;
        tvExpiredHeader = null;
        tvExpiredContent = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        departureTimerManager = de.tellero.carnet.app.electric.timer.DepartureTimerManager_.getInstance_(getActivity());
        // Obtained in onCreate, so the adapter is already assigned before any view is bound and
        // when setupViews runs.
        profilesAdapter = de.tellero.carnet.app.electric.timer.ui.LocationProfilesAdapter_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the superclass has handled the new view, which binds the
        // fields and ends in setupViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bottomContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.bottomContainer));
        newProfileButton = ((LinearLayout) hasViews.internalFindViewById(R.id.newProfileButton));
        departureTimerContainer = ((ListView) hasViews.internalFindViewById(R.id.departureTimerContainer));
        emptyStateView = ((EmptyStateView) hasViews.internalFindViewById(R.id.emptyStateView));
        expiredLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout));
        ivExpiredImage = ((ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage));
        tvExpiredHeader = ((TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader));
        tvExpiredContent = ((TextView) hasViews.internalFindViewById(R.id.tvExpiredContent));
        // A layout without the newProfileButton ID leaves the field null, and this check then
        // skips the click handler instead of throwing.
        if (newProfileButton != null) {
            newProfileButton.setOnClickListener(view -> DepartureTimerOverviewFragment_.this.addNewLocationProfile());
        }
        // Runs after every field and the click handler are in place, so setupViews sees the fully
        // bound layout.
        setupViews();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DepartureTimerOverviewFragment> {

        @Override
        public DepartureTimerOverviewFragment build() {
            DepartureTimerOverviewFragment_ fragment_ = new DepartureTimerOverviewFragment_();
            // The builder's args bundle becomes the fragment's arguments before the fragment is
            // returned.
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
