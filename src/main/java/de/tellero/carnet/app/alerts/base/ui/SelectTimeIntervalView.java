/*
 * Edits when an alert applies. It has an all-day toggle with start/end time pickers, three
 * mutually exclusive occurrence boxes (daily, one time, recurring) and a weekday picker. Once the
 * views are bound, init() installs the listeners, and then a bind overload fills the controls from
 * a schedule or from defaults. Each user change that reaches a listener sets the dirty flag
 * exposed by isModelMarkedDirty. getSelectedTimeIntervall reads the controls back as null for "any
 * time", a SimpleSchedule for a one-time date, or a PeriodicSchedule for daily or
 * weekday-recurring times.
 */
package de.tellero.carnet.app.alerts.base.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.app.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeAdapter;
import de.tellero.carnet.app.base.ui.TimePickerTextView;
import de.tellero.carnet.app.base.ui.WeekdayPickerView;
import de.tellero.carnet.app.utils.DateUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Weekday;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeIntervalView extends LinearLayout {

	/**
	 * The default range, 8:00 to 18:00, is used when a schedule supplies no explicit times.
	 */
	private static final int DEFAULT_START_TIME_HOUR_OF_DAY = 8;
	
	private static final int DEFAULT_END_TIME_HOUR_OF_DAY = 18;
	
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
	 * Model time strings use the 24-hour clock with seconds, e.g. 8 am formats as 08:00:00.
	 */
	private final SimpleDateFormat timeFormatForModel = new SimpleDateFormat(
			"HH:mm:ss");

	/**
	 * These flags are set while one occurrence mode is applied in code, so the matching box's
	 * stateChangeAllowed returns false during the switch.
	 */
	private boolean allDayOneTimeCheckboxTriggerDisabled;
	private boolean allDayRecurringCheckboxTriggerDisabled;
	/**
	 * Becomes true once any control reports a change through its listener.
	 */
	private boolean dirtyModel;

	public SelectTimeIntervalView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * Requires the view fields to be bound first. A zero start delay for CHANGE_DISAPPEARING lets
	 * the remaining rows move at once when the time or weekday area is hidden.
	 */
	public void init() {
		setupAllDayToggle();
		setupTimePickers();
		setupOccurrenceCheckboxes();
		setupWeekdayPicker();

		LayoutTransition transition = new LayoutTransition();
		transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
		container.setLayoutTransition(transition);

	}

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
	 * Defaults for a new alert: every day and all day, with the pickers preset to 8:00–18:00 so
	 * that turning the toggle off shows that range.
	 */
	public void bind() {
		// defaults
		setAllDaysSchedule();
		setAllDayToggleButton(true);
		initDefaultStartEndTime();
	}

	/**
	 * setWeekdaySingleSelection preselects tomorrow, and the schedule's own weekday then replaces
	 * that choice. A 24-hour schedule leaves the pickers at the default times.
	 */
	public void bind(SimpleSchedule selectedSchedule) {
		setWeekdaySingleSelection();
		if (selectedSchedule.is24HoursInterval()) {
			setAllDayToggleButton(true);
			initDefaultStartEndTime();
		} else {
			startTimePicker.setTime(selectedSchedule.getStartTime());
			endTimePicker.setTime(selectedSchedule.getEndTime());
			setAllDayToggleButton(false);
		}
		int dayOfWeek = selectedSchedule.getDayOfWeek();
		Weekday[] weekdays = { Weekday.forCalendarDayOfWeek(dayOfWeek) };
		weekdayPicker.setSelectedWeekdays(weekdays);
	}

	/**
	 * The weekday mode is chosen first because setWeekdayRecurring preselects tomorrow; the
	 * schedule's days are written afterwards so they replace it. Every-day schedules skip the
	 * weekday picker, which stays hidden.
	 */
	public void bind(PeriodicSchedule periodicSchedule) {
		boolean isAllDaysSchedule = periodicSchedule.isAllDays();
		if (isAllDaysSchedule) {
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
		if (!isAllDaysSchedule) {
			weekdayPicker.setSelectedWeekdays(periodicSchedule
					.getDays());
		}
	}

	/**
	 * The checked occurrence box picks the branch, and the all-day toggle picks between a
	 * whole-day and a timed variant. Returns null for every-day plus all-day (any time), and also
	 * when no box is checked.
	 */
	public SimpleSchedule getSelectedTimeIntervall() {

		// Both strings are formatted up front, though only the periodic branches use them.
		String dateStartTimeAsString = timeFormatForModel
				.format(startTimePicker.getTime());
		String dateEndTimeAsString = timeFormatForModel.format(endTimePicker
				.getTime());

		if (allDayDailyCheckbox.isChecked()) {
			if (allDayToggle.isChecked()) {
				// All-day@Daily ==> Any time
				return null;
			} else {
				// Day-@Daily
				return new PeriodicSchedule.Builder().setDayTime(
						dateStartTimeAsString, dateEndTimeAsString).create();
			}
		} else if (allDayOneTimeCheckbox.isChecked()) {
			SimpleSchedule simpleSchedule = new SimpleSchedule();
			Calendar now = Calendar.getInstance();
			int today = now.get(Calendar.DAY_OF_WEEK);
			int dayOfSelectedWeekday = weekdayPicker.getSelectedWeekdays()[0]
					.getCalendarDayOfWeek();
			// Counts the days until the next selected weekday, using Calendar's Sunday=1 to
			// Saturday=7. With today Friday (6) and Monday (2) selected, the offset is 7 - 6 + 2 =
			// 3. The same weekday gives 0, i.e. today.
			int offset = (today <= dayOfSelectedWeekday) ? dayOfSelectedWeekday
					- today : 7 - today + dayOfSelectedWeekday;
			// Clears the seconds taken from the current time; hours and minutes are overwritten
			// below.
			now.set(Calendar.SECOND, 0);

			if (allDayToggle.isChecked()) {
				// All-Day@OneTime
				now.add(Calendar.DATE, offset);
				simpleSchedule.set24hoursIntervalForDate(now);
			} else {
				// Day-@OneTime

				Calendar calendarStartTime = Calendar.getInstance();
				calendarStartTime.setTime(startTimePicker.getTime());

				Calendar calendarEndTime = Calendar.getInstance();
				calendarEndTime.setTime(endTimePicker.getTime());

				Calendar start = (Calendar) now.clone();
				Calendar end = (Calendar) now.clone();

				// This is true when the end time of day is not after the start, e.g. 22:00 to
				// 06:00. Such a range crosses midnight, so the end is placed one day after the
				// start.
				if (isBeforeOrSameTime(calendarStartTime, calendarEndTime)) {
					offset = (today <= dayOfSelectedWeekday) ? dayOfSelectedWeekday
							- today : 7 - today + dayOfSelectedWeekday;
					start.add(Calendar.DATE, offset);
					end.add(Calendar.DATE, offset + 1);
				} else if (dayOfSelectedWeekday == today
						&& isBeforeOrSameTime(Calendar.getInstance(), calendarEndTime)) {
					// The selected day is today, but its end time is not after the current time:
					// the occurrence moves a week ahead, 7 - today + today = 7 days.
					offset = 7 - today + dayOfSelectedWeekday;
					start.add(Calendar.DATE, offset);
					end.add(Calendar.DATE, offset);
				} else {
					// Otherwise start and end share the next occurrence of the selected weekday,
					// which can be today.
					offset = (today <= dayOfSelectedWeekday) ? dayOfSelectedWeekday
							- today : 7 - today + dayOfSelectedWeekday;
					start.add(Calendar.DATE, offset);
					end.add(Calendar.DATE, offset);
				}
				// Only the hour and minute are copied from the pickers; the date comes from the
				// offset above.
				start.set(Calendar.HOUR_OF_DAY,
						calendarStartTime.get(Calendar.HOUR_OF_DAY));
				start.set(Calendar.MINUTE,
						calendarStartTime.get(Calendar.MINUTE));
				simpleSchedule.setStartTime(start.getTime());
				end.set(Calendar.HOUR_OF_DAY,
						calendarEndTime.get(Calendar.HOUR_OF_DAY));
				end.set(Calendar.MINUTE, calendarEndTime.get(Calendar.MINUTE));
				simpleSchedule.setEndTime(end.getTime());

			}
			return simpleSchedule;
		} else if (allDayRecurringCheckbox.isChecked()) {
			// All-Day@Recurring
			PeriodicSchedule.Builder builder = new PeriodicSchedule.Builder()
					.setDays(weekdayPicker.getSelectedWeekdays());
			// Recurring on the selected weekdays, either for the whole day or between the picked
			// times.
			if (allDayToggle.isChecked()) {
				builder.use24Hours();
			} else {
				builder.setDayTime(dateStartTimeAsString, dateEndTimeAsString);
			}
			return builder.create();
		} else {
			// Reached only if no occurrence box is checked; the method then falls through and
			// returns null.
			L.e("impossible state! no radiobutton for time interval selected?!");
		}
		return null;
	}

	/**
	 * Returns true when endTime's time of day is earlier than or equal to startTime's. It compares
	 * hours first and minutes only on a tie, and ignores dates and seconds. Example: start 18:30
	 * with end 18:30 gives true, while end 18:45 gives false.
	 */
	private boolean isBeforeOrSameTime(Calendar startTime, Calendar endTime) {
		int startHour = startTime.get(Calendar.HOUR_OF_DAY);
		int endHour = endTime.get(Calendar.HOUR_OF_DAY);
		if (endHour < startHour) {
			return true;
		} else if (endHour == startHour) {
			int startMinutes = startTime.get(Calendar.MINUTE);
			int endMinutes = endTime.get(Calendar.MINUTE);
			if (endMinutes > startMinutes) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Checked means all day: the start/end row is removed and the toggle's divider is not
	 * indented. Unchecked shows the row with an indented divider.
	 */
	private void setAllDayToggleButton(boolean checked) {
		allDayToggle.setChecked(checked);
		if (checked) {
			selectTimeIntervalContainer.setVisibility(GONE);
			allDayToggle.setIndentDivider(false);
		} else {
			selectTimeIntervalContainer.setVisibility(VISIBLE);
			allDayToggle.setIndentDivider(true);
		}
	}

	/**
	 * Initialises start time to 8am and end time to 6pm on current date.
	 */
	private void initDefaultStartEndTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, DEFAULT_START_TIME_HOUR_OF_DAY);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		startTimePicker.setTime(calendar.getTime());
		// The same calendar is reused, so only the hour changes: the end is 18:00 on the same
		// date, with minutes, seconds and milliseconds still zero.
		calendar.set(Calendar.HOUR_OF_DAY, DEFAULT_END_TIME_HOUR_OF_DAY);
		endTimePicker.setTime(calendar.getTime());
	}

	public boolean isModelMarkedDirty() {
		return dirtyModel;
	}

	/**
	 * Switches to one-time mode, with a single-choice weekday picker preselected to tomorrow's
	 * weekday.
	 */
	private void setWeekdaySingleSelection() {
		weekdayPicker.setVisibility(View.INVISIBLE);

		// The recurring box's listener rejects changes while it is unchecked here.
		allDayRecurringCheckboxTriggerDisabled = true;
		allDayDailyCheckbox.setChecked(false);
		allDayOneTimeCheckbox.setChecked(true);
		allDayRecurringCheckbox.setDividerVisible(true);
		allDayRecurringCheckbox.setChecked(false);
		allDayRecurringCheckboxTriggerDisabled = false;
		weekdayPickerContainer.setVisibility(VISIBLE);

		weekdayPicker.setRecurring(false);
		weekdayPicker.setSingleSelection(true);
		weekdayPicker.setSelectedWeekdays(Weekday.forDate(DateUtils.tomorrow()));
		weekdayPicker.setVisibility(View.VISIBLE);

	}

	/**
	 * Switches to recurring mode with multi-select weekdays, also preselecting tomorrow.
	 */
	private void setWeekdayRecurring() {
		weekdayPicker.setVisibility(View.INVISIBLE);

		allDayOneTimeCheckboxTriggerDisabled = true;
		allDayDailyCheckbox.setChecked(false);
		allDayOneTimeCheckbox.setChecked(false);
		allDayRecurringCheckbox.setChecked(true);
		allDayRecurringCheckbox.setDividerVisible(true);
		allDayOneTimeCheckboxTriggerDisabled = false;
		weekdayPickerContainer.setVisibility(VISIBLE);

		weekdayPicker.setRecurring(true);
		weekdayPicker.setSingleSelection(false);
		weekdayPicker.setSelectedWeekdays(Weekday.forDate(DateUtils.tomorrow()));
		weekdayPicker.setVisibility(View.VISIBLE);
	}

	/**
	 * Every-day mode needs no weekday choice, so the weekday area is removed from the layout.
	 */
	private void setAllDaysSchedule() {
		allDayDailyCheckbox.setChecked(true);
		allDayOneTimeCheckbox.setChecked(false);
		allDayRecurringCheckbox.setChecked(false);
		allDayRecurringCheckbox.setDividerVisible(false);
		weekdayPickerContainer.setVisibility(View.GONE);
	}

	private void setupAllDayToggle() {
		allDayToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
			@Override
			public void stateChanged(View view, boolean onChecked) {
				dirtyModel = true;
				setAllDayToggleButton(onChecked);
			}
		});
	}

	private void setupTimePickers() {
		startTimePicker
				.setValueChangedListener(new TimePickerTextView.ValueChangedListener() {
					@Override
					public void onValueChanged(TimePickerTextView timePickerTextView,
							Date newValue) {
						dirtyModel = true;
					}
				});
		// Both pickers move in 30-minute steps.
		startTimePicker.setMinuteSteps(30);

		endTimePicker
				.setValueChangedListener(new TimePickerTextView.ValueChangedListener() {
					@Override
					public void onValueChanged(TimePickerTextView timePickerTextView,
							Date newValue) {
						dirtyModel = true;
					}
				});
		endTimePicker.setMinuteSteps(30);
	}

	private void setupOccurrenceCheckboxes() {
		allDayOneTimeCheckbox
				.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {

					@Override
					public boolean stateChangeAllowed(View view_, boolean oldState) {
						// A change is allowed only while the box is unchecked and the guard flag
						// is clear, so a checked box cannot be unchecked directly.
						return !allDayOneTimeCheckboxTriggerDisabled && !oldState;
					}

					@Override
					public void stateChanged(View view_, boolean onChecked) {
						dirtyModel = true;
						setWeekdaySingleSelection();
					}
				});

		allDayRecurringCheckbox
				.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
					@Override
					public boolean stateChangeAllowed(View view_, boolean oldState) {
						return !allDayRecurringCheckboxTriggerDisabled && !oldState;
					}

					@Override
					public void stateChanged(View view_, boolean onChecked) {
						dirtyModel = true;
						setWeekdayRecurring();
					}
				});

		allDayDailyCheckbox
				.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
					@Override
					public boolean stateChangeAllowed(View view_, boolean oldState) {
						// Daily has no guard flag and also only allows a change from unchecked to
						// checked.
						return !oldState;
					}

					@Override
					public void stateChanged(View view_, boolean onChecked) {
						dirtyModel = true;
						setAllDaysSchedule();
					}
				});
	}

	private void setupWeekdayPicker() {
		weekdayPicker
				.setValueChangedListener(new WeekdayPickerView.ValueChangedListener() {
					@Override
					public void onValueChanged(
							WeekdayPickerView weekdayPickerView,
							Weekday[] newValue) {
						dirtyModel = true;
					}
				});
	}
}
