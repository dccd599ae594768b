/*
 * Edit screen for the aux heating departure timer that the manager reports as selected. init reads
 * that timer and wires the listeners. On MQB vehicles it chooses between cyclic mode (a daily time
 * only) and simple mode (one weekday plus a time); then it draws the screen from the model. Picker
 * and toggle changes only raise the dirty flag. The model is written back, and the timer
 * activated, in handleBackPress through refreshModelFromUI. Non-MQB vehicles always get simple
 * mode, and a choice already past today is held back with a dialog. While the screen is resumed it
 * is registered on the event bus, so data changes redraw it.
 */
package de.tellero.carnet.oldapp.combustion.timer;

import android.view.View;
import android.widget.ScrollView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.TimePickerTextView;
import de.tellero.carnet.oldapp.base.ui.WeekdayPickerView;
import de.tellero.carnet.oldapp.combustion.model.heating.status.DepartureTimeCyclic;
import de.tellero.carnet.oldapp.combustion.model.heating.status.DepartureTimer;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.DateUtils;
import de.tellero.carnet.oldapp.utils.Weekday;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CombustionDepartureTimerEditFragment extends BaseFragment
        implements TimePickerTextView.ValueChangedListener, CheckedStateChangeListener,
        WeekdayPickerView.ValueChangedListener {

    public static final String TAG = CombustionDepartureTimerEditFragment.class.getSimpleName();

    /**
     * Supplies the selected timer, the vehicle type, sync and deactivation state, and the aux
     * heating status that edits are activated in. It must be set before init runs.
     */
    CombustionDepartureTimerManager combustionDepartureTimerManager;

    /**
     * True after any picker or toggle change, or when init revalidates an invalid timer. Only when
     * it is true does a back press write the inputs back to the model.
     */
    private boolean dirty;

    private DepartureTimer departureTimer;

    /**
     * True means the timer repeats daily at one time of day and the weekday picker is hidden;
     * false means one weekday plus a time. The plan-ahead toggle flips it.
     */
    private boolean cyclicSchedule;

    HeadlineView headlineView;

    TimePickerTextView timePickerTextView;

    WeekdayPickerView weekdayPickerView;

    ScrollView scrollView;

    CheckableTextView planAheadToggleView;

    HeadlineView mlbevoHeadlineView;

    private String timerName;

    void init() {
        departureTimer = combustionDepartureTimerManager.getSelectedDepartureTimer();

        // an invalid timer is made valid again and marked as dirty
        if (departureTimer.isInvalid()) {
            departureTimer.setDirty(true);
            departureTimer.setInvalid(false);
            // The fragment flag is raised too, so leaving the screen writes this timer back even
            // if nothing on screen was touched.
            dirty = true;
        }

        // The timer id is formatted into the title string that updateToolbar shows.
        timerName = getString(R.string.RAH_TopBar_Title_Edit, Integer.toString(departureTimer.getTimerID()));

        planAheadToggleView.setCheckedStateChangeListener(this);
        timePickerTextView.setValueChangedListener(this);

        // The picker acts as a one-day, non-repeating choice; later code reads only index 0 of the
        // selection.
        weekdayPickerView.setRecurring(false);
        weekdayPickerView.setSingleSelection(true);
        weekdayPickerView.setValueChangedListener(this);

        if (combustionDepartureTimerManager.isMQBVehicle()) {
            // A timer that carries cyclic data opens in cyclic mode; any other opens in simple
            // mode. On other vehicles the flag keeps its value, false on a new fragment.
            cyclicSchedule = departureTimer.getDepartureTimeCyclic() != null;
        } else {// if its not a mqb vehicle we always show simple timer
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
     * Redraws from the model, not from the pickers, so a DataChangedEvent overwrites picker values
     * that were not yet written back. Flight or garage mode sends the user to the main menu, and a
     * deactivated service closes this child screen; both skip the redraw.
     */
    private void updateUI() {
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        if (combustionDepartureTimerManager.isDeactivated()) {
            parentFragment().popCurrentChildFragment();
            return;
        }

        if (cyclicSchedule) {
            final DepartureTimeCyclic departureTimeCyclic = departureTimer.getDepartureTimeCyclic();

            // Cyclic mode can be on before the timer has cyclic data (after the toggle is switched
            // off), and then the time picker keeps its current value.
            if (departureTimeCyclic != null) {
                timePickerTextView.setTime(departureTimeCyclic.getDepartureTimeOfDay());
            }

            weekdayPickerView.setVisibility(View.GONE);

            // An unchecked plan-ahead toggle stands for cyclic mode and a checked one for simple
            // mode, matching stateChanged.
            planAheadToggleView.setChecked(false);
        } else {
            weekdayPickerView.setVisibility(View.VISIBLE);

            planAheadToggleView.setChecked(true);

            Date departureTime = departureTimer.getDepartureTime();

            // The weekday is taken from the stored departure date; a departure falling on a
            // Tuesday selects Tuesday.
            weekdayPickerView.setSelectedWeekdays(Weekday.forDate(departureTime));

            timePickerTextView.setTime(departureTime);
        }

        // While a sync is in progress, all three inputs are disabled.
        boolean editEnabled = !combustionDepartureTimerManager.isSyncInProgress();

        weekdayPickerView.setEnabled(editEnabled);
        timePickerTextView.setEnabled(editEnabled);

        planAheadToggleView.setEnabled(editEnabled);
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(timerName);

        // The progress indicator is the only toolbar difference during a sync.
        if (combustionDepartureTimerManager.isSyncInProgress()) {
            event.showProgress();
        }

        EventBus.getDefault().post(event);
    }

    /**
     * Returning true keeps the user on this screen, and false lets the caller continue the back
     * navigation. Nothing is written when dirty is false. The in-past dialog's second button
     * leaves the screen without calling refreshModelFromUI, so those edits are dropped; the first
     * button is given no action of its own here.
     */
    @Override
    public boolean handleBackPress() {
        if (dirty) {
            if (combustionDepartureTimerManager.isMQBVehicle()) {
                // in MQB we update model no matter what was set on UI
                refreshModelFromUI();
            } else {
                // in MLBevo we have to check if set date not in past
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
     * Assumes this fragment is hosted as a child of CombustionDepartureTimerMainFragment; any
     * other parent makes the cast throw ClassCastException.
     */
    private CombustionDepartureTimerMainFragment parentFragment() {
        return (CombustionDepartureTimerMainFragment) getParentFragment();
    }

    /**
     * Delivered on the main thread and only between onResume and onPause. Changes to aux heating
     * data or to metadata redraw the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dce) {
        if (dce.isDataChangedForService(Service.REMOTE_AUX_HEATING) || dce.isMetaDataChanged()) {
            updateUI();
        }
    }

    /**
     * Only a choice of today's weekday can be in the past. For today, the picked hour and minute
     * are placed on today's date and compared with now. At 14:30, a pick of 09:15 is in the past
     * and a pick of 15:00 is not.
     */
    private boolean isTimeSelectionInPast() {
        final Date now = new Date();
        final Weekday todayWeekday = Weekday.forDate(now);
        // Relies on the single-selection picker holding at least one day.
        final Weekday selectedWeekday = weekdayPickerView.getSelectedWeekdays()[0];

        // also check if selected weekday is today
        if (todayWeekday.ordinal() != selectedWeekday.ordinal()) {
            // day was ahead and by that not in past
            return false;
        }

        // Only the hour and minute of the picker's date are used, so its date part does not affect
        // the result.
        Date time = timePickerTextView.getTime();

        Calendar selectedTimeCalendar = Calendar.getInstance();
        selectedTimeCalendar.setTime(time);

        int hour = selectedTimeCalendar.get(Calendar.HOUR_OF_DAY);
        int minutes = selectedTimeCalendar.get(Calendar.MINUTE);

        Date selectedDate = DateUtils.todayWithHourAndMinute(hour, minutes);

        return selectedDate.before(now);
    }

    /**
     * Cyclic mode stores only the picked time of day. Simple mode builds a concrete date from now,
     * the picked time and the chosen weekday through DateUtils.computeWeekdayRelatedDateTime. Both
     * vehicle branches of simple mode do the same work.
     */
    private void refreshModelFromUI() {
        if (combustionDepartureTimerManager.isMQBVehicle()) {
            if (cyclicSchedule) {
                departureTimer.setCyclicSchedule(timePickerTextView.getTime());
            } else {
                final Weekday selectedWeekday = weekdayPickerView.getSelectedWeekdays()[0];
                final Date scheduledDate = DateUtils.computeWeekdayRelatedDateTime(
                        new Date(),
                        timePickerTextView.getTime(),
                        selectedWeekday
                );

                departureTimer.setSimpleSchedule(scheduledDate);
            }
        } else {
            // MLBevo always uses a simple schedule
            final Weekday selectedWeekday = weekdayPickerView.getSelectedWeekdays()[0];
            final Date scheduledDate = DateUtils.computeWeekdayRelatedDateTime(
                    new Date(),
                    timePickerTextView.getTime(),
                    selectedWeekday
            );

            departureTimer.setSimpleSchedule(scheduledDate);
        }

        // finally activate the edited timer
        combustionDepartureTimerManager.getAuxHeatingStatus().activateTimerWithId(departureTimer.getTimerID());
    }

    /**
     * Any time change only marks the screen dirty; the value is later read from the picker, not
     * from newDate.
     */
    @Override
    public void onValueChanged(TimePickerTextView selectedDateView, Date newDate) {
        dirty = true;
    }

    /**
     * Weekday changes are treated like time changes: the selection is read from the picker on back
     * press.
     */
    @Override
    public void onValueChanged(WeekdayPickerView selectedWeekdayView, Weekday[] weekdays) {
        dirty = true;
    }


    /**
     * The toggle is never blocked from changing.
     */
    @Override
    public boolean stateChangeAllowed(View view, boolean currentCheckedState) {
        return true;
    }

    /**
     * Checked means simple mode: the weekday picker is shown and preset to tomorrow's weekday, so
     * on a Friday, Saturday is selected. Unchecked means cyclic mode, and the picker is hidden.
     * Only local state changes here; the model is written on back press.
     */
    @Override
    public void stateChanged(View view, boolean newCheckedState) {
        dirty = true;

        if (newCheckedState) {
            cyclicSchedule = false;

            weekdayPickerView.setSelectedWeekdays(Weekday.forDate(DateUtils.tomorrow()));
            weekdayPickerView.setVisibility(View.VISIBLE);
        } else {
            cyclicSchedule = true;

            weekdayPickerView.setVisibility(View.GONE);
        }
    }
}
