/*
 * Edit screen for the departure timer that the list screen stored as selected in the shared
 * manager. init reads that timer, wires the listeners and picks a mode. MQB vehicles can switch
 * with the plan-ahead toggle between a cyclic schedule (time of day only) and a one-shot
 * weekday-plus-time schedule; other vehicles hide the toggle and always use weekday plus time.
 * Picker changes only set the dirty flag, and the model is written on back press through
 * refreshModelFromUI. Between onResume and onPause the fragment is registered on the EventBus, so
 * it can redraw when vehicle data changes.
 */
package de.tellero.carnet.app.combustion.timer;

import android.view.View;
import android.widget.ScrollView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.base.ui.HeadlineView;
import de.tellero.carnet.app.base.ui.TimePickerTextView;
import de.tellero.carnet.app.base.ui.WeekdayPickerView;
import de.tellero.carnet.app.combustion.model.heating.status.DepartureTimeCyclic;
import de.tellero.carnet.app.combustion.model.heating.status.DepartureTimer;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.DateUtils;
import de.tellero.carnet.app.utils.Weekday;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CombustionDepartureTimerEditFragment extends BaseFragment implements TimePickerTextView.ValueChangedListener, CheckedStateChangeListener, WeekdayPickerView.ValueChangedListener {

    public static final String TAG = CombustionDepartureTimerEditFragment.class.getSimpleName();
    TimePickerTextView timePickerTextView;
    CheckableTextView planAheadToggleView;
    CombustionDepartureTimerManager combustionDepartureTimerManager;
    WeekdayPickerView weekdayPickerView;
    ScrollView scrollView;
    HeadlineView headlineView;
    /**
     * Made visible only for non-MQB vehicles, in place of the plan-ahead toggle.
     */
    HeadlineView mlbevoHeadlineView;
    private String timerName;
    /**
     * Set by any picker or toggle change, or when the loaded timer was invalid; only while it is
     * true does back press write the pickers into the model.
     */
    private boolean dirty;
    private DepartureTimer departureTimer;
    /**
     * True means a daily time without a weekday. On MQB vehicles it starts from whether the timer
     * has a cyclic time and is flipped by the toggle; on other vehicles it stays false.
     */
    private boolean cyclicSchedule;

    /**
     * Expects the view fields and combustionDepartureTimerManager to be set already, and a
     * selected timer to exist in the manager.
     */
    void init() {
        departureTimer = combustionDepartureTimerManager.getSelectedDepartureTimer();
        // An invalid timer is turned into a valid, dirty one, so leaving the screen saves whatever
        // the pickers show even if the user changes nothing.
        if (departureTimer.isInvalid()) {
            departureTimer.setDirty(true);
            departureTimer.setInvalid(false);
            dirty = true;
        }
        // The timer ID fills the edit-title format, so timer 2 gets a title built from the string
        // "2".
        timerName = getString(R.string.RAH_TopBar_Title_Edit, Integer.toString(departureTimer.getTimerID()));
        planAheadToggleView.setCheckedStateChangeListener(this);
        timePickerTextView.setValueChangedListener(this);

        // One non-recurring weekday; later code only ever reads index 0 of the selection.
        weekdayPickerView.setRecurring(false);
        weekdayPickerView.setSingleSelection(true);
        weekdayPickerView.setValueChangedListener(this);

        if (combustionDepartureTimerManager.isMQBVehicle()) {
            cyclicSchedule = (departureTimer.getDepartureTimeCyclic() != null);
        } else {
            planAheadToggleView.setVisibility(View.GONE);
            mlbevoHeadlineView.setVisibility(View.VISIBLE);
            headlineView.setText(getString(R.string.RAH_Header_SetTime));
        }
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * The flight/garage and deactivated checks come first, so the pickers are never filled for a
     * vehicle where editing is unavailable. A checked toggle means one-shot weekday mode and an
     * unchecked one means cyclic mode.
     */
    private void updateUI() {
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        } else if (combustionDepartureTimerManager.isDeactivated()) {
            parentFragment().popCurrentChildFragment();
            return;
        }

        if (cyclicSchedule) {
            DepartureTimeCyclic departureTimeCyclic = departureTimer.getDepartureTimeCyclic();
            // A cyclic timer may lack its cyclic part, for example right after the toggle switched
            // modes; the time picker then keeps its current value.
            if (departureTimeCyclic != null) {
                timePickerTextView.setTime(departureTimeCyclic.getDepartureTimeOfDay());
            }
            weekdayPickerView.setVisibility(View.GONE);
            planAheadToggleView.setChecked(false);
        } else {
            weekdayPickerView.setVisibility(View.VISIBLE);
            planAheadToggleView.setChecked(true);
            Date departureTime = departureTimer.getDepartureTime();
            // For a one-shot timer the weekday shown comes from the stored departure date itself.
            weekdayPickerView.setSelectedWeekdays(Weekday.forDate(departureTime));
            timePickerTextView.setTime(departureTime);
        }

        // Inputs are locked while a sync runs, and they unlock on the next redraw after the sync.
        boolean readonly = combustionDepartureTimerManager.isSyncInProgress();
        weekdayPickerView.setEnabled(!readonly);
        timePickerTextView.setEnabled(!readonly);
        planAheadToggleView.setEnabled(!readonly);
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(timerName);

        if (combustionDepartureTimerManager.isSyncInProgress()) {
            event.showProgress();
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        // Returning false lets normal back navigation continue, and returning true consumes the
        // press. A clean screen just leaves without touching the model.
        if (dirty) {
            if (combustionDepartureTimerManager.isMQBVehicle()) {
                refreshModelFromUI();
            } else {
                // Only non-MQB vehicles are checked for a past time. The dialog consumes the back
                // press, and its disable option pops this screen without writing the pickers into
                // the model.
                if (isTimeSelectionInPast()) {
                    new ConfirmDialog.Builder(getContext())
                            .setMessage(R.string.RAH_Popup_Desc_InPast)
                            .setTitle(R.string.RAH_Popup_Title_InPast)
                            .addButton(R.string.RAH_Popup_Option_Delay, true)
                            .addButton(R.string.RAH_Popup_Option_Disable, false, new Runnable() {
                                @Override
                                public void run() {
                                    parentFragment().popCurrentChildFragment();
                                }
                            })
                            .show();
                    return true;
                } else {
                    refreshModelFromUI();
                }
            }
        }
        return false;
    }


    /**
     * The cast fails unless this fragment is hosted as a child of
     * CombustionDepartureTimerMainFragment.
     */
    private CombustionDepartureTimerMainFragment parentFragment() {
        return (CombustionDepartureTimerMainFragment) getParentFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // updateUI copies the model into the pickers, so unsaved picker edits are replaced by
        // model values on such an event, although the dirty flag stays set.
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_AUX_HEATING) || dataChangedEvent.isMetaDataChanged()) {
            updateUI();
        }
    }

    /**
     * True only when the chosen weekday is today and today's chosen hour and minute lie before
     * now. Example: at Tuesday 14:30, Tuesday 14:00 gives true, while Tuesday 15:00 or Wednesday
     * 10:00 gives false.
     */
    private boolean isTimeSelectionInPast() {
        Date now = new Date();
        Weekday currentWeekday = Weekday.forDate(now);
        Weekday selectedWeekday = weekdayPickerView.getSelectedWeekdays()[0];

        // Comparing ordinals is the same as comparing the enum constants directly.
        if (currentWeekday.ordinal() == selectedWeekday.ordinal()) {
            Date time = timePickerTextView.getTime();

            // Only the hour and minute of the picker value are used, and its date part is ignored.
            Calendar selectedTimeCalendar = Calendar.getInstance();
            selectedTimeCalendar.setTime(time);

            int hour = selectedTimeCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = selectedTimeCalendar.get(Calendar.MINUTE);
            Date selectedDate = DateUtils.todayWithHourAndMinute(hour, minute);
            return selectedDate.before(now);
        } else
            return false;
    }

    /**
     * In cyclic mode only the time of day is stored. Otherwise DateUtils turns weekday plus time
     * into a concrete date relative to now, and the MQB and non-MQB one-shot branches do the same
     * thing. At the end this timer's ID is activated in the aux heating status.
     */
    private void refreshModelFromUI() {
        if (combustionDepartureTimerManager.isMQBVehicle()) {
            if (cyclicSchedule) {
                departureTimer.setCyclicSchedule(timePickerTextView.getTime());
            } else {
                Weekday selectedWeekday = weekdayPickerView.getSelectedWeekdays()[0];
                Date date = DateUtils.computeWeekdayRelatedDateTime(new Date(), timePickerTextView.getTime(), selectedWeekday);
                departureTimer.setSimpleSchedule(date);
            }
        } else {
            Weekday selectedWeekday = weekdayPickerView.getSelectedWeekdays()[0];
            Date date = DateUtils.computeWeekdayRelatedDateTime(new Date(), timePickerTextView.getTime(), selectedWeekday);
            departureTimer.setSimpleSchedule(date);
        }
        // Runs for every mode, so saving an edit also activates the edited timer.
        combustionDepartureTimerManager.getAuxHeatingStatus().activateTimerWithId(departureTimer.getTimerID());
    }


    @Override
    public void onValueChanged(TimePickerTextView view, Date newValue) {
        // Changes stay in the views until back press; the model is not touched here.
        dirty = true;
    }


    @Override
    public void onValueChanged(WeekdayPickerView view, Weekday[] selectedWeekdays) {
        dirty = true;
    }

    @Override
    public boolean stateChangeAllowed(View view, boolean currentState) {
        // The toggle is never vetoed.
        return true;
    }

    /**
     * The toggle is only visible on MQB vehicles. Checking it switches to one-shot mode and
     * preselects tomorrow's weekday; unchecking switches to cyclic mode. The time picker keeps its
     * value in both cases.
     */
    @Override
    public void stateChanged(View view, boolean isChecked) {
        dirty = true;
        if (isChecked) {
            cyclicSchedule = false;
            weekdayPickerView.setSelectedWeekdays(Weekday.forDate(DateUtils.tomorrow()));
            weekdayPickerView.setVisibility(View.VISIBLE);
        } else {
            cyclicSchedule = true;
            weekdayPickerView.setVisibility(View.GONE);
        }
    }

}
