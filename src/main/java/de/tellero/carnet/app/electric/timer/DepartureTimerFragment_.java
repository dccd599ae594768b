/*
 * Extends DepartureTimerFragment with lifecycle wiring for a timer profile screen. onCreate
 * obtains the departure timer and data sync managers, and onCreateView supplies the content view.
 * onViewCreated fires a notifier whose callback binds the active toggle, location profile
 * selector, departure time picker, recurring toggle and weekday picker, then calls setupViews.
 * onDestroyView drops the content view and all five views, and the next onViewCreated binds them
 * again; builder() creates instances that carry its arguments.
 */
package de.tellero.carnet.app.electric.timer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeAdapter;
import de.tellero.carnet.app.base.ui.TimePickerTextView;
import de.tellero.carnet.app.base.ui.WeekdayPickerView;
import de.tellero.carnet.app.electric.timer.events.TimerProfileToolbar;
import de.tellero.carnet.app.electric.timer.model.DepartureTimers;
import de.tellero.carnet.app.electric.timer.model.TimerElement;
import de.tellero.carnet.app.electric.timer.model.TimerFrequency;
import de.tellero.carnet.app.electric.timer.model.TimerProfile;
import de.tellero.carnet.app.electric.timer.ui.LocationProfileSummaryView;
import de.tellero.carnet.app.electric.timer.ui.SelectLocationProfileDialog;
import de.tellero.carnet.app.electric.timer.ui.SelectLocationProfileDialog_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Weekday;
import java.util.Date;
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

public final class DepartureTimerFragment_ extends DepartureTimerFragment implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * Holds the listener registered in onCreate; firing it in onViewCreated is what triggers
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Keyed by class, so putBean with a key already present replaces the earlier value, and
     * getBean returns null for a key never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets both init_ and super.onCreate, so any listener registered during
        // either call lands on this fragment's notifier; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so every lookup
        // returns null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence; only when it returns null is the
        // profile layout inflated, with attachToRoot false because the fragment manager adds the
        // view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.rdt_timerprofile_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these after super.onDestroyView stops the fragment from holding views of a
        // destroyed hierarchy while the fragment instance lives on.
        contentView_ = null;
        timerActiveToggle = null;
        locationProfileSelector = null;
        departureTimePicker = null;
        recurringToggle = null;
        weekdayPicker = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        departureTimerManager = de.tellero.carnet.app.electric.timer.DepartureTimerManager_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the superclass sees the view before the fields are
        // bound; onViewChanged then binds them and calls setupViews each time a view is created.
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
        timerActiveToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.RDT_timerProfile_timerActive));
        locationProfileSelector = ((LocationProfileSummaryView) hasViews.internalFindViewById(R.id.RDT_timerProfile_locationProfile));
        departureTimePicker = ((TimePickerTextView) hasViews.internalFindViewById(R.id.RDT_timerProfile_departureTime));
        recurringToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.RDT_timerProfile_recurringProfile));
        weekdayPicker = ((WeekdayPickerView) hasViews.internalFindViewById(R.id.RDT_timerProfile_timeTable));
        // Called only after all five fields are assigned, so setupViews sees the views of the
        // current layout, or null for any ID the layout lacks.
        setupViews();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DepartureTimerFragment> {

        @Override
        public DepartureTimerFragment build() {
            DepartureTimerFragment_ fragment_ = new DepartureTimerFragment_();
            // args holds whatever was set on the builder, and the fragment receives it before
            // being returned.
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
