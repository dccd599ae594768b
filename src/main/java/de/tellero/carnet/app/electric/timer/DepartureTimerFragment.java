/*
 * Edits the departure timer that DepartureTimerManager reports as selected: its active flag,
 * location profile, departure time, recurrence and weekdays. setupViews fills each widget from
 * that timer and attaches listeners that call markDirty; while setup runs, the setupViews flag
 * keeps those calls from counting as edits. Once dirty, the toolbar offers Cancel and Sync and a
 * back press opens an unsaved-changes dialog, and both routes post TimerProfileToolbar events that
 * this fragment handles to discard the edit or to copy the widgets into the model and save. Events
 * are received only between onResume and onPause; in flight or garage mode the fragment requests
 * the main menu, and when timers are deactivated it pops itself.
 */
package de.tellero.carnet.app.electric.timer;

import android.view.View;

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
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.Weekday;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.rdt_timerprofile_fragment)
public class DepartureTimerFragment extends BaseFragment {

    public static final String TAG = DepartureTimerFragment.class.getSimpleName();

    @Bean
    DepartureTimerManager departureTimerManager;

    @ViewById(R.id.RDT_timerProfile_timerActive)
    CheckableTextView  timerActiveToggle      ;

    @ViewById(R.id.RDT_timerProfile_locationProfile)
    LocationProfileSummaryView locationProfileSelector;

    @ViewById(R.id.RDT_timerProfile_departureTime)
    TimePickerTextView departureTimePicker;

    @ViewById(R.id.RDT_timerProfile_recurringProfile)
    CheckableTextView recurringToggle;

    @ViewById(R.id.RDT_timerProfile_timeTable)
    WeekdayPickerView weekdayPicker;

    @AfterViews
    void setupViews() {
        // While this flag is true, markDirty does nothing, so listener calls caused by filling the
        // widgets are not taken as user edits; this matters because setupViews runs again after
        // every sync or cancel and on data changes, while the listeners from the previous pass are
        // still attached.
        setupViews = true;

        TimerElement selectedDepartureTimer = departureTimerManager.getSelectedDepartureTimer();
        setupTimerActiveToggle(selectedDepartureTimer);
        setupLocationProfile(selectedDepartureTimer);
        setupDepartureTimePicker(selectedDepartureTimer);
        setupRecurringToggle(selectedDepartureTimer);
        setupWeekdayPicker(selectedDepartureTimer);
        // Editing is blocked while a sync runs; for example, isSyncInProgress true leads to
        // refreshSyncState(false), which disables all five widgets.
        refreshSyncState(!departureTimerManager.isSyncInProgress());

        setupViews = false;
    }

    private void refreshSyncState(final boolean editingAllowed) {
        timerActiveToggle.setEnabled(editingAllowed);
        locationProfileSelector.setEnabled(editingAllowed);
        departureTimePicker.setEnabled(editingAllowed);
        recurringToggle.setEnabled(editingAllowed);
        weekdayPicker.setEnabled(editingAllowed);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // The same check also runs on each DataChangedEvent, so deactivation is caught both on
        // return to the screen and while it is visible.
        dismissOnDeactivation();

    }

    private void dismissOnDeactivation() {
        // Flight or garage mode sends the whole app to the main menu, while deactivated timers
        // only discard the pending edit and pop this child from DepartureTimerMainFragment.
        if(isVehicleInFlightOrGarageMode()){
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
        } else if(departureTimerManager.isDeactivated()){
            departureTimerManager.cancelTimerEdit();
            parentFragment().popCurrentChildFragment();
        }
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause means toolbar and data events posted while the
        // fragment is paused are not handled here.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        final ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarEvent;
        // Unsaved edits replace the back arrow and title with Cancel and Sync buttons, whose
        // events are handled by the onEvent methods below.
        if(dirty){
            configureToolbarEvent =
                    new ToolbarEvent.ConfigureToolbarElementsEvent().showTwoButtonLayout(
                            getString(R.string.Overall_BTN_Cancel), new TimerProfileToolbar.CancelSynchronizeEvent(),
                            getString(R.string.Overall_BTN_Sync), new TimerProfileToolbar.PerformSynchronizeEvent());

        } else {
            // The title is formatted with the timer ID, so for example timer 2 gets
            // RDT_TopBar_Timersettings filled with "2".
            TimerElement selectedDepartureTimer = departureTimerManager.getSelectedDepartureTimer();
            configureToolbarEvent =
                    new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(
                            ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                            .showTitle(getString(R.string.RDT_TopBar_Timersettings,
                                    String.valueOf(selectedDepartureTimer.getTimerID())));

            // The progress indicator can appear only in the clean layout, since the dirty branch
            // never adds it.
            if (departureTimerManager.isSyncInProgress()) {
                configureToolbarEvent.showProgress();
            }

        }
        EventBus.getDefault().post(configureToolbarEvent);
    }



    @Override
    public boolean handleBackPress() {
        // Returning true keeps the back press here; the dialog's confirm action posts
        // PerformSynchronizeEvent and its dismiss action posts CancelSynchronizeEvent, which this
        // fragment handles like the toolbar buttons.
        if(dirty){
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new TimerProfileToolbar.PerformSynchronizeEvent())
                    .withDismissActionEvent(new TimerProfileToolbar.CancelSynchronizeEvent())
                    .show(getContext());

            return  true;
        } else {
            // With nothing unsaved, the manager's edit is discarded and false is returned, so the
            // press is not consumed here.
            departureTimerManager.cancelTimerEdit();
            return false;
        }
    }

    private DepartureTimerMainFragment parentFragment() {
        // The cast requires the parent to be a DepartureTimerMainFragment; any other parent makes
        // it throw ClassCastException.
        return ((DepartureTimerMainFragment) getParentFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent){
        // Timer data or metadata changed elsewhere, so the fragment re-checks deactivation and
        // rebuilds its views from the model unless there are unsaved edits.
        if(dataChangedEvent.isDataChangedForService(Service.REMOTE_DEPARTURE_TIMER) ||
                dataChangedEvent.isMetaDataChanged()){
            dismissOnDeactivation();
            if(!dirty){
                setupViews();
            }
            // Runs whether or not the views were rebuilt, so the toolbar follows the new sync
            // state in both cases.
            updateToolbar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimerProfileToolbar.CancelSynchronizeEvent event){
        // The manager drops the edit first, so reInitFragment rebuilds the widgets from the
        // unchanged model.
        departureTimerManager.cancelTimerEdit();
        reInitFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimerProfileToolbar.PerformSynchronizeEvent event){
        // The widgets must be copied into the selected timer before saving, otherwise the save
        // would send the values from before the edit.
        updateModelFromUI();
        departureTimerManager.saveDepartureTimers();
        reInitFragment();
    }

    private void reInitFragment(){
        // dirty is cleared before setupViews and updateToolbar so the toolbar returns to the
        // back-arrow layout and the widgets reflect the model.
        dirty = false;
        setupViews();
        updateToolbar();
    }

    private void updateModelFromUI(){
        TimerElement departureTimer = departureTimerManager.getSelectedDepartureTimer();
        // With no selected timer nothing is copied, though PerformSynchronizeEvent still calls
        // saveDepartureTimers afterwards.
        if(departureTimer!=null){
            departureTimer.setActive(timerActiveToggle.isChecked());
            departureTimer.setProfileID(locationProfileSelector.getProfileId());
            // A checked recurring toggle maps to CYCLIC and an unchecked one to SINGLE; time and
            // weekdays are passed with the frequency in a single call.
            TimerFrequency frequency = recurringToggle.isChecked() ? TimerFrequency.CYCLIC :  TimerFrequency.SINGLE;
            departureTimer.setDepartureTime(frequency, departureTimePicker.getTime(), weekdayPicker.getSelectedWeekdays());
        }
    }


    /**
     * dirty is set only by markDirty and cleared only by reInitFragment; it decides the toolbar
     * layout, the back-press behaviour and whether a DataChangedEvent may rebuild the widgets.
     */
    private boolean dirty;
    private boolean setupViews;

    /**
     * Outside setup, every edit sets dirty and refreshes the toolbar at once, so the first change
     * already shows Cancel and Sync.
     */
    private void markDirty() {
        if(!setupViews){
            dirty = true;
            updateToolbar();
        }
    }

    private void setupTimerActiveToggle(final TimerElement departureTimer) {
        // The toggle carries the same timer-ID label as the toolbar title.
        timerActiveToggle.setText(getString(R.string.RDT_TopBar_Timersettings, String.valueOf(departureTimer.getTimerID())));
        timerActiveToggle.setChecked(departureTimer.isActive());

        timerActiveToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean checked) {
                markDirty();
            }
        });
    }

    private void setupLocationProfile(final TimerElement departureTimer) {
        DepartureTimers departureTimers = departureTimerManager.getDepartureTimers();
        // The summary shows the profile that DepartureTimers returns for the timer's stored
        // profile ID.
        TimerProfile locationProfile = departureTimers.getProfileWithId(departureTimer.getProfileID());
        locationProfileSelector.bind(locationProfile);

        locationProfileSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectLocationProfileDialog locationProfileDialog = SelectLocationProfileDialog_.build(getContext());
                // The selection dialog opens with the timer's current profile ID marked.
                locationProfileDialog.setSelectedProfile(departureTimer.getProfileID());
                locationProfileDialog.setSelectLocationProfileListener(new SelectLocationProfileDialog.SelectLocationProfileListener() {
                    @Override
                    public void profileSelected(int selectedProfileId) {
                        changeLocationProfile(selectedProfileId);
                        markDirty();
                    }
                });
                locationProfileDialog.show();
            }
        });
    }

    private void changeLocationProfile(int selectedProfileId) {
        DepartureTimers departureTimers = departureTimerManager.getDepartureTimers();
        TimerProfile locationProfile = departureTimers.getProfileWithId(selectedProfileId);

        TimerElement departureTimer = departureTimerManager.getSelectedDepartureTimer();
        // The new profile ID goes into the selected timer at once, before any sync;
        // updateModelFromUI later writes the selector's profile ID again.
        departureTimer.setProfileID(selectedProfileId);
        locationProfileSelector.bind(locationProfile);
    }

    private void setupDepartureTimePicker(TimerElement departureTimer) {
        // SINGLE timers show their full departure date, CYCLIC and UNKNOWN ones only the time of
        // day, and any other frequency leaves the picker unchanged.
        switch (departureTimer.getTimerFrequency()){
            case SINGLE:
                departureTimePicker.setTime(departureTimer.getDepartureDate());
                break;
            case CYCLIC:
            case UNKNOWN:
                departureTimePicker.setTime(departureTimer.getDepartureTimeOfDay());
                break;
            default:
                break;
        }

        departureTimePicker.setValueChangedListener(new TimePickerTextView.ValueChangedListener() {
            @Override
            public void onValueChanged(TimePickerTextView view, Date time) {
                markDirty();
            }
        });
    }

    private void setupRecurringToggle(final TimerElement departureTimer) {
        // Only CYCLIC counts as recurring, so SINGLE and UNKNOWN timers both start with the toggle
        // unchecked and single-day selection.
        boolean recurring = (TimerFrequency.CYCLIC == departureTimer.getTimerFrequency());
        recurringToggle.setChecked(recurring);
        weekdayPicker.setRecurring(recurring);
        weekdayPicker.setSingleSelection(!recurring);

        recurringToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean recurring) {
                // The weekday picker is hidden while it switches mode and shown again afterwards;
                // checking the toggle, for example, gives recurring true and single selection
                // false.
                weekdayPicker.setVisibility(View.INVISIBLE);
                weekdayPicker.setRecurring(recurring);
                weekdayPicker.setSingleSelection(!recurring);
                markDirty();
                weekdayPicker.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupWeekdayPicker(TimerElement departureTimer) {
        // Cyclic timers select all their active weekdays, while every other frequency selects the
        // single weekday that Weekday.forDate gives for the departure date.
        if(TimerFrequency.CYCLIC == departureTimer.getTimerFrequency()){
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
            public void onValueChanged(WeekdayPickerView view, Weekday[] selectedWeekdays) {
                markDirty();
            }
        });
    }
}
