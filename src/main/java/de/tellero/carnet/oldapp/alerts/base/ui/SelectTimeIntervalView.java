/*
 * Editor view for an alert's active time. The user picks one of three occurrence modes (daily, one
 * time on a weekday, or recurring on chosen weekdays), then either the all-day toggle or a start
 * and end time. The bind overloads load an existing schedule, or the default of daily and all day,
 * into the controls. getSelectedTimeIntervall reads the controls back into a SimpleSchedule or
 * PeriodicSchedule, or null for daily all day. SelectTimeIntervalView_ assigns the child views and
 * calls init(), which must happen before bind or getSelectedTimeIntervall; each change listener
 * sets dirtyModel, exposed through isModelMarkedDirty.
 */
package de.tellero.carnet.oldapp.alerts.base.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.oldapp.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeAdapter;
import de.tellero.carnet.oldapp.base.ui.TimePickerTextView;
import de.tellero.carnet.oldapp.base.ui.WeekdayPickerView;
import de.tellero.carnet.oldapp.utils.DateUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Weekday;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeIntervalView extends LinearLayout {
	/**
	 * Defaults applied by initDefaultStartEndTime: 08:00 to 18:00 on today's date.
	 */
	private static final int DEFAULT_START_TIME_HOUR_OF_DAY = 8;
	private static final int DEFAULT_END_TIME_HOUR_OF_DAY = 18;

	/**
	 * 24-hour time-of-day text for PeriodicSchedule.Builder.setDayTime; a picked 18:30 becomes
	 * "18:30:00" and the date part is dropped.
	 */
	private final SimpleDateFormat timeFormatForModel = new SimpleDateFormat("HH:mm:ss");

	CheckableTextView allDayToggle;

	LinearLayout selectTimeIntervalContainer;

	TimePickerTextView startTimePicker;

	TimePickerTextView endTimePicker;

	CheckableTextView allDayOneTimeCheckbox;

	CheckableTextView allDayRecurringCheckbox;

	CheckableTextView allDayDailyCheckbox;

	LinearLayout weekdayPickerContainer;

	WeekdayPickerView weekdayPicker;

	LinearLayout container;

	/**
	 * Set true by each change listener registered in the setup methods below.
	 */
	private boolean dirtyModel;
	/**
	 * While one of these flags is true, the matching checkbox listener returns false from
	 * stateChangeAllowed; each is raised only inside setWeekdayRecurring or
	 * setWeekdaySingleSelection around their setChecked calls.
	 */
	private boolean allDayOneTimeCheckboxTriggerDisabled;
	private boolean allDayRecurringCheckboxTriggerDisabled;

	public SelectTimeIntervalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called from SelectTimeIntervalView_.onViewChanged after the child views are assigned; each
	 * setup step only attaches listeners or picker settings.
	 */
	public void init() {
		setupAllDayToggle();
		setupTimePickers();
		setupOccurrenceCheckboxes();
		setupWeekdayPicker();

		// Animates children of container appearing and disappearing; a zero CHANGE_DISAPPEARING
		// start delay makes the remaining children move at once instead of waiting for the
		// disappearing one.
		LayoutTransition transition = new LayoutTransition();
		transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
		container.setLayoutTransition(transition);
	}

	/**
	 * Disables the seven interactive controls; enableUI re-enables exactly the same set.
	 */
	public void disableUI() {
		allDayToggle.setEnabled(false);
		startTimePicker.setEnabled(false);
		endTimePicker.setEnabled(false);
		allDayDailyCheckbox.setEnabled(false);
		allDayOneTimeCheckbox.setEnabled(false);
		allDayRecurringCheckbox.setEnabled(false);
		weekdayPicker.setEnabled(false);
	}

	public void enableUI() {
		allDayToggle.setEnabled(true);
		startTimePicker.setEnabled(true);
		endTimePicker.setEnabled(true);
		allDayDailyCheckbox.setEnabled(true);
		allDayOneTimeCheckbox.setEnabled(true);
		allDayRecurringCheckbox.setEnabled(true);
		weekdayPicker.setEnabled(true);
	}

	/**
	 * Default for a new alert: daily and all day, which getSelectedTimeIntervall turns into null,
	 * with 08:00 to 18:00 preloaded in the hidden pickers for when the toggle is switched off.
	 */
	public void bind() {
		setAllDaysSchedule();
		setAllDayToggleButton(true);
		initDefaultStartEndTime();
	}

	/**
	 * One-time schedule: setWeekdaySingleSelection first preselects tomorrow, and the last step
	 * replaces that with the schedule's own day, converted from its Calendar day number; an
	 * all-day schedule still gets the default times in the hidden pickers.
	 */
	public void bind(SimpleSchedule simpleSchedule) {
		setWeekdaySingleSelection();
		if (simpleSchedule.is24HoursInterval()) {
			setAllDayToggleButton(true);
			initDefaultStartEndTime();
		} else {
			startTimePicker.setTime(simpleSchedule.getStartTime());
			endTimePicker.setTime(simpleSchedule.getEndTime());
			setAllDayToggleButton(false);
		}

		int dayOfWeek = simpleSchedule.getDayOfWeek();

		weekdayPicker.setSelectedWeekdays(Weekday.forCalendarDayOfWeek(dayOfWeek));
	}

	/**
	 * Periodic schedule: all days maps to daily mode with the weekday picker hidden, anything else
	 * to recurring mode, whose default of tomorrow is replaced by the schedule's days at the end.
	 */
	public void bind(PeriodicSchedule periodicSchedule) {
		boolean allDaysSchedule = periodicSchedule.isAllDays();

		if (allDaysSchedule) {
			setAllDaysSchedule();
		} else {
			setWeekdayRecurring();
		}

		if (periodicSchedule.is24HoursInterval()) {
			setAllDayToggleButton(true);
			initDefaultStartEndTime();
		} else {
			startTimePicker.setTime(periodicSchedule.getStartTimeOfDay());
			endTimePicker.setTime(periodicSchedule.getEndTimeOfDay());
			setAllDayToggleButton(false);
		}

		if (!allDaysSchedule)
			weekdayPicker.setSelectedWeekdays(periodicSchedule.getDays());
	}

	/**
	 * Branches on the occurrence boxes in the order daily, one time, recurring. Both time strings
	 * are built up front, even for branches that ignore them.
	 */
	public SimpleSchedule getSelectedTimeIntervall() {
		final String dateStartTimeAsString = timeFormatForModel.format(startTimePicker.getTime());
		final String dateEndTimeAsString = timeFormatForModel.format(endTimePicker.getTime());

		if (allDayDailyCheckbox.isChecked()) {
			if (allDayToggle.isChecked()) {
				return null;
			} else {
				return new PeriodicSchedule.Builder().setDayTime(dateStartTimeAsString, dateEndTimeAsString).create();
			}
		} else if (allDayOneTimeCheckbox.isChecked()) {
			final SimpleSchedule sSimpleSchedule = new SimpleSchedule();

			// scalNow starts at the current moment and is moved forward to the next occurrence of
			// the chosen weekday.
			final Calendar scalNow = Calendar.getInstance();
			final int currentDayOfWeek = scalNow.get(Calendar.DAY_OF_WEEK);
			// Only the first selected weekday is used; setWeekdaySingleSelection puts the picker
			// into single selection for this mode.
			final int alarmDayOfWeek = weekdayPicker.getSelectedWeekdays()[0]
					.getCalendarDayOfWeek();

			// Days from today to the chosen weekday, 0 to 6, in Calendar's Sunday=1 to Saturday=7
			// numbering: Tuesday (3) to Thursday (5) gives 2, Thursday (5) to Tuesday (3) gives 7
			// - 5 + 3 = 5, and the same day gives 0.
			int deltaInDays;
			if (currentDayOfWeek <= alarmDayOfWeek) {
				deltaInDays = alarmDayOfWeek - currentDayOfWeek;
			} else {
				deltaInDays = 7 - currentDayOfWeek + alarmDayOfWeek;
			}

			scalNow.set(Calendar.SECOND, 0);
			if (allDayToggle.isChecked()) {
				scalNow.add(Calendar.DAY_OF_MONTH, deltaInDays);
				sSimpleSchedule.set24hoursIntervalForDate(scalNow);
			} else {
				// The pickers' Dates supply only hour and minute; their own dates are not used.
				Calendar scalStartTime = Calendar.getInstance();
				scalStartTime.setTime(startTimePicker.getTime());
				Calendar scalEndTime = Calendar.getInstance();
				scalEndTime.setTime(endTimePicker.getTime());
				scalNow.add(Calendar.DAY_OF_MONTH, deltaInDays);

				// Separate copies so start and end can be shifted independently from the same base
				// day.
				Calendar scalNowForStartTime = (Calendar) scalNow
						.clone();
				Calendar scalNowForEndTime = (Calendar) scalNow
						.clone();

				// True when the end time of day is at or before the start, so the range crosses
				// midnight; for example, 22:00 to 06:00 puts the end on the following day.
				if (isBeforeOrSameTime(scalStartTime, scalEndTime))
					scalNowForEndTime.add(Calendar.DAY_OF_MONTH, 1);
				else {
					// Otherwise, if the chosen weekday is today and the end time is at or before
					// the current time, both dates move 7 - current + alarm days. E.g. Friday to
					// Friday moves 7 days.
					final Calendar scalCheckStartExpires = Calendar
							.getInstance();
					// scalCheckStartExpires holds the current time, and only its hour and minute
					// take part in the comparison.
					if (deltaInDays == 0
							&& isBeforeOrSameTime(scalCheckStartExpires, scalEndTime)) {
						scalNowForStartTime.add(Calendar.DAY_OF_MONTH, 7
								- currentDayOfWeek + alarmDayOfWeek);
						scalNowForEndTime.add(Calendar.DAY_OF_MONTH, 7
								- currentDayOfWeek + alarmDayOfWeek);
					}
				}

				// Hour and minute are copied onto the shifted dates; seconds remain 0 from the
				// base calendar.
				scalNowForStartTime.set(Calendar.HOUR_OF_DAY,
						scalStartTime.get(Calendar.HOUR_OF_DAY));
				scalNowForStartTime.set(Calendar.MINUTE,
						scalStartTime.get(Calendar.MINUTE));
				sSimpleSchedule.setStartTime(scalNowForStartTime.getTime());

				scalNowForEndTime.set(Calendar.HOUR_OF_DAY,
						scalEndTime.get(Calendar.HOUR_OF_DAY));
				scalNowForEndTime.set(Calendar.MINUTE,
						scalEndTime.get(Calendar.MINUTE));
				sSimpleSchedule.setEndTime(scalNowForEndTime.getTime());

			}
			return sSimpleSchedule;
		} else if (allDayRecurringCheckbox.isChecked()) {
			// Recurring: the selected weekdays plus either a 24-hour span or the picked times of
			// day; unlike the one-time branch, no dates are computed.
			PeriodicSchedule.Builder builder = new PeriodicSchedule.Builder()
					.setDays(weekdayPicker.getSelectedWeekdays());
			if (allDayToggle.isChecked()) {
				builder.use24Hours();
			} else {
				builder.setDayTime(dateStartTimeAsString, dateEndTimeAsString);
			}
			return builder.create();
		} else {
			// Reached only when none of the three occurrence boxes is checked; the null result is
			// the same value as daily all day.
			L.e("impossible state! no radiobutton for time interval selected?!");
			return null;
		}
	}

	/**
	 * Compares hour and minute only and returns true when end is at or before start: with start
	 * 09:30, an end of 09:30 or 08:00 gives true and 09:45 gives false. Dates and seconds are
	 * ignored.
	 */
	private boolean isBeforeOrSameTime(Calendar start, Calendar end) {
		final int endTimeHour = end.get(Calendar.HOUR_OF_DAY);
		final int startTimeHour = start.get(Calendar.HOUR_OF_DAY);
		if (endTimeHour < startTimeHour) {
			return true;
		} else if (endTimeHour == startTimeHour) {
			final int endTimeMin = end.get(Calendar.MINUTE);
			final int startTimeMin = start.get(Calendar.MINUTE);
			if (endTimeMin > startTimeMin) {
				return false;
			} else {
				return true;
			}
		} else
			return false;
	}

	/**
	 * Keeps the toggle and the time-range row in step; the toggle's divider is indented only while
	 * the range row is visible.
	 */
	private void setAllDayToggleButton(boolean checked) {
		allDayToggle.setChecked(checked);

		if (checked) {
			selectTimeIntervalContainer.setVisibility(View.GONE);
			allDayToggle.setIndentDivider(false);
		} else {
			selectTimeIntervalContainer.setVisibility(View.VISIBLE);
			allDayToggle.setIndentDivider(true);
		}
	}

	/**
	 * Reuses one Calendar, so the end time inherits the zeroed minute, second and millisecond;
	 * both values carry today's date.
	 */
	private void initDefaultStartEndTime() {
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.HOUR_OF_DAY, DEFAULT_START_TIME_HOUR_OF_DAY);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		startTimePicker.setTime(calendar.getTime());

		calendar.set(Calendar.HOUR_OF_DAY, DEFAULT_END_TIME_HOUR_OF_DAY);
		endTimePicker.setTime(calendar.getTime());
	}

	public boolean isModelMarkedDirty() {
		return dirtyModel;
	}

	/**
	 * Switches the boxes to one-time mode and the picker to single, non-recurring selection with
	 * tomorrow preselected; the picker stays invisible while its mode and selection change.
	 */
	private void setWeekdaySingleSelection() {
		weekdayPicker.setVisibility(View.INVISIBLE);

		// Raised across the daily, one-time and recurring setChecked calls, so the recurring box's
		// listener returns false from stateChangeAllowed during them.
		allDayRecurringCheckboxTriggerDisabled = true;

		allDayDailyCheckbox.setChecked(false);

		allDayOneTimeCheckbox.setChecked(true);

		allDayRecurringCheckbox.setDividerVisible(true);
		allDayRecurringCheckbox.setChecked(false);

		allDayRecurringCheckboxTriggerDisabled = false;

		weekdayPickerContainer.setVisibility(View.VISIBLE);
		weekdayPicker.setRecurring(false);
		weekdayPicker.setSingleSelection(true);
		weekdayPicker.setSelectedWeekdays(Weekday
				.forDate(DateUtils.tomorrow()));
		weekdayPicker.setVisibility(View.VISIBLE);
	}

	/**
	 * Counterpart of setWeekdaySingleSelection for recurring mode: multi-day selection with
	 * tomorrow as the initial choice.
	 */
	private void setWeekdayRecurring() {
		weekdayPicker.setVisibility(View.INVISIBLE);

		// Raised across the three setChecked calls, so the one-time box's listener returns false
		// from stateChangeAllowed during them.
		allDayOneTimeCheckboxTriggerDisabled = true;

		allDayDailyCheckbox.setChecked(false);

		allDayOneTimeCheckbox.setChecked(false);

		allDayRecurringCheckbox.setChecked(true);
		allDayRecurringCheckbox.setDividerVisible(true);

		allDayOneTimeCheckboxTriggerDisabled = false;

		weekdayPickerContainer.setVisibility(View.VISIBLE);
		weekdayPicker.setRecurring(true);
		weekdayPicker.setSingleSelection(false);
		weekdayPicker.setSelectedWeekdays(Weekday
				.forDate(DateUtils.tomorrow()));
		weekdayPicker.setVisibility(View.VISIBLE);
	}

	/**
	 * Daily mode removes the weekday container from layout (GONE) and leaves the picker's mode and
	 * selection as they were.
	 */
	private void setAllDaysSchedule() {
		allDayDailyCheckbox.setChecked(true);

		allDayOneTimeCheckbox.setChecked(false);

		allDayRecurringCheckbox.setChecked(false);
		allDayRecurringCheckbox.setDividerVisible(false);

		weekdayPickerContainer.setVisibility(View.GONE);
	}

	/**
	 * A change of the toggle marks the model dirty and shows or hides the time range to match.
	 */
	private void setupAllDayToggle() {
		allDayToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {

			@Override
			public void stateChanged(View view, boolean isChecking) {
				dirtyModel = true;
				setAllDayToggleButton(isChecking);
			}
		});
	}

	/**
	 * Picker changes only mark the model dirty; the values are read later in
	 * getSelectedTimeIntervall. Both pickers move in 30-minute steps.
	 */
	private void setupTimePickers() {
		startTimePicker.setValueChangedListener(new TimePickerTextView.ValueChangedListener() {

			@Override
			public void onValueChanged(TimePickerTextView view, Date date) {
				dirtyModel = true;
			}
		});
		startTimePicker.setMinuteSteps(30);

		endTimePicker.setValueChangedListener(new TimePickerTextView.ValueChangedListener() {

			@Override
			public void onValueChanged(TimePickerTextView view, Date date) {
				dirtyModel = true;
			}
		});
		endTimePicker.setMinuteSteps(30);
	}

	/**
	 * The three boxes behave as a radio group: each stateChangeAllowed returns false when the box
	 * was already checked, and the one-time and recurring boxes also return false while their
	 * trigger flag is raised. An allowed change marks the model dirty and switches the other
	 * controls into that box's mode.
	 */
	private void setupOccurrenceCheckboxes() {
		allDayOneTimeCheckbox
				.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {

					@Override
					public boolean stateChangeAllowed(View view,
							boolean oldValue) {
						return !allDayOneTimeCheckboxTriggerDisabled
								&& !oldValue;
					}

					@Override
					public void stateChanged(View view, boolean isChecking) {
						dirtyModel = true;
						setWeekdaySingleSelection();
					}
				});
		allDayRecurringCheckbox
				.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {

					@Override
					public boolean stateChangeAllowed(View view,
							boolean oldValue) {
						return !allDayRecurringCheckboxTriggerDisabled
								&& !oldValue;
					}

					@Override
					public void stateChanged(View view, boolean isChecking) {
						dirtyModel = true;
						setWeekdayRecurring();
					}
				});
		allDayDailyCheckbox
				.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
					@Override
					public boolean stateChangeAllowed(View view,
							boolean oldValue) {
						// The daily box has no trigger flag, so only an already checked state
						// refuses the change.
						return !oldValue;
					}

					@Override
					public void stateChanged(View view, boolean isChecking) {
						dirtyModel = true;
						setAllDaysSchedule();
					}
				});
	}

	/**
	 * A weekday change only marks the model dirty; the selection is read in
	 * getSelectedTimeIntervall.
	 */
	private void setupWeekdayPicker() {
		weekdayPicker.setValueChangedListener(new WeekdayPickerView.ValueChangedListener() {
			@Override
			public void onValueChanged(WeekdayPickerView view,
					Weekday[] selectedWeekdays) {
				dirtyModel = true;
			}
		});
	}
}
