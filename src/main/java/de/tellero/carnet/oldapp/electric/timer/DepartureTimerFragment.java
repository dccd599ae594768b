/*
 * Edits the currently selected departure timer: whether it is active, its location profile, its
 * departure time, whether it repeats, and its weekdays. setupViews copies the model into the
 * widgets. After that, any user change marks the fragment dirty, and the toolbar switches to
 * Cancel and Sync buttons. Sync copies the widget values into the timer and saves. Cancel discards
 * the edit, and both paths reload the views. While resumed, the fragment listens on the EventBus:
 * data changes reload the views unless there are unsaved edits. If timers are deactivated, or in
 * demo mode with flight or garage mode, the fragment leaves the screen.
 */
package de.tellero.carnet.oldapp.electric.timer;

import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeAdapter;
import de.tellero.carnet.oldapp.base.ui.TimePickerTextView;
import de.tellero.carnet.oldapp.base.ui.WeekdayPickerView;
import de.tellero.carnet.oldapp.electric.timer.events.TimerProfileToolbar;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;
import de.tellero.carnet.oldapp.electric.timer.model.TimerElement;
import de.tellero.carnet.oldapp.electric.timer.model.TimerFrequency;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;
import de.tellero.carnet.oldapp.electric.timer.ui.LocationProfileSummaryView;
import de.tellero.carnet.oldapp.electric.timer.ui.SelectLocationProfileDialog;
import de.tellero.carnet.oldapp.electric.timer.ui.SelectLocationProfileDialog_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.Weekday;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepartureTimerFragment extends BaseFragment {

    public static final String TAG = DepartureTimerFragment.class.getSimpleName();

    DepartureTimerManager departureTimerManager;

    CheckableTextView timerActiveToggle;

    LocationProfileSummaryView locationProfileSelector;

    TimePickerTextView departureTimePicker;

    CheckableTextView recurringToggle;

    WeekdayPickerView weekdayPicker;

    /**
     * True only while setupViews runs; markDirty checks it so that values set in code do not count
     * as user edits.
     */
    private boolean setupViews;
    /**
     * True once the user has changed any widget since the last reload; it chooses the toolbar
     * layout, decides how back press behaves, and blocks reloading from DataChangedEvent.
     */
    private boolean dirty;

    /**
     * The flag is needed because a later setupViews sets checked states and times while listeners
     * from the earlier setup are still attached. Those listeners fire markDirty, which the flag
     * turns into a no-op.
     */
    void setupViews() {
        setupViews = true;

        TimerElement selectedDepartureTimer = departureTimerManager.getSelectedDepartureTimer();

        setupTimerActiveToggle(selectedDepartureTimer);
        setupLocationProfile(selectedDepartureTimer);
        setupDepartureTimePicker(selectedDepartureTimer);
        setupRecurringToggle(selectedDepartureTimer);
        setupWeekdayPicker(selectedDepartureTimer);

        // Every editing widget is disabled while a sync is running, so nothing can be edited
        // mid-sync.
        refreshSyncState(!departureTimerManager.isSyncInProgress());
        setupViews = false;
    }

    private void refreshSyncState(boolean enabled) {
        timerActiveToggle.setEnabled(enabled);
        locationProfileSelector.setEnabled(enabled);
        departureTimePicker.setEnabled(enabled);
        recurringToggle.setEnabled(enabled);
        weekdayPicker.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Checked on every resume, because timers may have been deactivated while the fragment was
        // paused.
        dismissOnDeactivation();
    }

    private void dismissOnDeactivation() {
        // In demo mode with the vehicle in flight or garage mode, the app returns to the main
        // menu. Otherwise, if timers are deactivated, the edit is discarded and this fragment is
        // popped from its parent.
        if (ModApp.getInstance().getDemo() && isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
        } else if(departureTimerManager.isDeactivated()) {
            departureTimerManager.cancelTimerEdit();
            parentFragment().popCurrentChildFragment();
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, the mirror of registering after super.onResume, so
        // events arrive only while the fragment is resumed.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent;
        // The Cancel and Sync buttons post CancelSynchronizeEvent and PerformSynchronizeEvent,
        // which this fragment handles itself in the onEvent methods below.
        if (dirty) {
            toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(getString(R.string.Overall_BTN_Cancel), new TimerProfileToolbar.CancelSynchronizeEvent(),
                    getString(R.string.Overall_BTN_Sync), new TimerProfileToolbar.PerformSynchronizeEvent());
        } else {
            // When there are no edits, the toolbar shows a back arrow and a title with the timer
            // ID, plus a progress indicator while a sync runs.
            TimerElement selectedDepartureTimer = departureTimerManager.getSelectedDepartureTimer();
            toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RDT_TopBar_Timersettings, String.valueOf(selectedDepartureTimer.getTimerID())));
            if (departureTimerManager.isSyncInProgress()) {
                toolbarEvent.showProgress();
            }
        }

        EventBus.getDefault().post(toolbarEvent);
    }

    @Override
    public boolean handleBackPress() {
        // With unsaved edits, the guard dialog posts the same sync or cancel events as the
        // toolbar, and true is returned to consume the back press. Without edits, the edit is
        // cancelled and false lets the default back handling go on.
        if (dirty) {
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new TimerProfileToolbar.PerformSynchronizeEvent())
                    .withDismissActionEvent(new TimerProfileToolbar.CancelSynchronizeEvent())
                    .show(getContext());
            return true;
        } else {
            departureTimerManager.cancelTimerEdit();
            return false;
        }
    }

    private OldDepartureTimerMainFragment parentFragment() {
        // The cast throws ClassCastException if this fragment is hosted by any other parent type.
        return (OldDepartureTimerMainFragment) getParentFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Views are reloaded from the model on departure-timer data or metadata changes, unless
        // there are unsaved edits.
        if (event.isDataChangedForService(Service.REMOTE_DEPARTURE_TIMER) || event.isMetaDataChanged()) {
            // Deactivation is checked first, so the fragment may be popped even while edits are
            // pending.
            dismissOnDeactivation();
            if (!dirty) {
                setupViews();
            }
            updateToolbar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimerProfileToolbar.CancelSynchronizeEvent event) {
        // The manager discards the edit, then reInitFragment reloads the widgets from the model
        // and clears dirty.
        departureTimerManager.cancelTimerEdit();
        reInitFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimerProfileToolbar.PerformSynchronizeEvent event) {
        // The widget values must reach the selected timer before saveDepartureTimers runs, or the
        // save would miss the user's edits.
        updateModelFromUI();
        departureTimerManager.saveDepartureTimers();
        reInitFragment();
    }

    private void reInitFragment() {
        // dirty is cleared first so that updateToolbar, called after setupViews, shows the plain
        // layout with the back arrow.
        dirty = false;
        setupViews();
        updateToolbar();
    }

    private void updateModelFromUI() {
        TimerElement departureTimer = departureTimerManager.getSelectedDepartureTimer();
        if (departureTimer == null) return;

        departureTimer.setActive(timerActiveToggle.isChecked());

        departureTimer.setProfileID(locationProfileSelector.getProfileId());

        // The recurring toggle picks CYCLIC or SINGLE. The time and weekdays are passed along with
        // it so the timer can read them according to that frequency.
        TimerFrequency frequency = recurringToggle.isChecked() ? TimerFrequency.CYCLIC : TimerFrequency.SINGLE;
        departureTimer.setDepartureTime(frequency, departureTimePicker.getTime(), weekdayPicker.getSelectedWeekdays());
    }

    private void markDirty() {
        // Changes made during setup are ignored; any other change sets dirty and redraws the
        // toolbar straight away.
        if (!setupViews) {
            dirty = true;
            updateToolbar();
        }
    }

    private void setupTimerActiveToggle(TimerElement departureTimer) {
        // The toggle label uses the same string as the toolbar title, filled in with the timer ID.
        timerActiveToggle.setText(getString(R.string.RDT_TopBar_Timersettings, String.valueOf(departureTimer.getTimerID())));
        timerActiveToggle.setChecked(departureTimer.isActive());
        timerActiveToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View ignore, boolean checked) {
                markDirty();
            }
        });
    }

    private void setupLocationProfile(final TimerElement departureTimer) {
        DepartureTimers departureTimers = departureTimerManager.getDepartureTimers();
        // The profile is looked up by the timer's stored profile ID, and the selector displays it.
        final TimerProfile locationProfile = departureTimers.getProfileWithId(departureTimer.getProfileID());
        locationProfileSelector.bind(locationProfile);
        locationProfileSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectLocationProfileDialog locationProfileDialog = SelectLocationProfileDialog_.build(getContext());
                locationProfileDialog.setSelectedProfile(departureTimer.getProfileID());
                locationProfileDialog.setSelectLocationProfileListener(new SelectLocationProfileDialog.SelectLocationProfileListener() {
                    @Override
                    public void profileSelected(int profileId) {
                        // Unlike the other widgets, whose values reach the model only in
                        // updateModelFromUI, a profile choice is written into the selected timer
                        // right away by changeLocationProfile.
                        changeLocationProfile(profileId);
                        markDirty();
                    }
                });
                locationProfileDialog.show();
            }
        });
    }

    private void changeLocationProfile(int profileId) {
        DepartureTimers departureTimers = departureTimerManager.getDepartureTimers();
        TimerProfile locationProfile = departureTimers.getProfileWithId(profileId);

        TimerElement departureTimer = departureTimerManager.getSelectedDepartureTimer();
        departureTimer.setProfileID(profileId);
        locationProfileSelector.bind(locationProfile);
    }

    private void setupDepartureTimePicker(TimerElement departureTimer) {
        // A SINGLE timer shows its full departure date. CYCLIC and UNKNOWN timers show only the
        // time of day, since a repeating timer has no single date.
        switch (departureTimer.getTimerFrequency()) {
            case SINGLE:
                departureTimePicker.setTime(departureTimer.getDepartureDate());
                break;
            case CYCLIC:
            case UNKNOWN:
                departureTimePicker.setTime(departureTimer.getDepartureTimeOfDay());
                break;
        }
        departureTimePicker.setValueChangedListener(new TimePickerTextView.ValueChangedListener() {
            @Override
            public void onValueChanged(TimePickerTextView item, Date newTime) {
                markDirty();
            }
        });
    }

    private void setupRecurringToggle(TimerElement departureTimer) {
        boolean recurring = TimerFrequency.CYCLIC == departureTimer.getTimerFrequency();
        recurringToggle.setChecked(recurring);
        // Recurring means several weekdays can be selected, and a single timer means exactly one;
        // the toggle listener keeps this pairing when the user switches.
        weekdayPicker.setRecurring(recurring);
        weekdayPicker.setSingleSelection(!recurring);

        recurringToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View ignore, boolean recurring) {
                // The picker is hidden while its mode switches and shown again afterwards, so it
                // is never visible in a half-configured state.
                weekdayPicker.setVisibility(View.INVISIBLE);
                weekdayPicker.setRecurring(recurring);
                weekdayPicker.setSingleSelection(!recurring);
                markDirty();
                weekdayPicker.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupWeekdayPicker(TimerElement departureTimer) {
        // A cyclic timer selects its active weekdays with multi-selection. A single timer selects
        // only the weekday of its departure date; for example, a departure on a Tuesday shows just
        // Tuesday.
        if (TimerFrequency.CYCLIC == departureTimer.getTimerFrequency()) {
            weekdayPicker.setSingleSelection(false);
            weekdayPicker.setRecurring(true);
            weekdayPicker.setSelectedWeekdays(departureTimer.getActiveWeekdays());
        } else {
            weekdayPicker.setSingleSelection(true);
            weekdayPicker.setRecurring(false);
            weekdayPicker.setSelectedWeekdays(Weekday.forDate(departureTimer.getDepartureDate()));
        }

        weekdayPicker.setValueChangedListener(new WeekdayPickerView.ValueChangedListener() {
            @Override
            public void onValueChanged(WeekdayPickerView item, Weekday[] newValue) {
                markDirty();
            }
        });
    }
}
