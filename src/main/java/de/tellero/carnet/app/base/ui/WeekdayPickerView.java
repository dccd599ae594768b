/*
 * Shows seven checkable day views, Monday to Sunday, and keeps a list of selected Weekday values
 * in step with them. Once the subclass binds the views it calls setupViews, which sets each label
 * and attaches one shared listener to every day view. Selection set from code goes through
 * setSelectedWeekdays and refreshUI. User taps go through the inner listener, which refuses
 * disallowed changes, updates the list and reports the new value to the ValueChangedListener. The
 * position in the view list, the index into both label arrays and the Weekday ordinal must all
 * line up.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.Weekday;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeekdayPickerView extends LinearLayout {

    /**
     * Labels are picked by checkbox position, so their order must match the Monday to Sunday order
     * of the view list.
     */
    private static final int[] WEEKDAY_RESOURCE_IDS = new int[]{
            R.string.Overall_Time_Monday_long,
            R.string.Overall_Time_Tuesday_long,
            R.string.Overall_Time_Wednesday_long,
            R.string.Overall_Time_Thursday_long,
            R.string.Overall_Time_Friday_long,
            R.string.Overall_Time_Saturday_long,
            R.string.Overall_Time_Sunday_long,
    };

    /**
     * Used instead of WEEKDAY_RESOURCE_IDS when recurring is set, with the same positional order.
     */
    private static final int[] RECURRING_WEEKDAY_RESOURCE_IDS = new int[]{
            R.string.Overall_Time_Every_Monday_long,
            R.string.Overall_Time_Every_Tuesday_long,
            R.string.Overall_Time_Every_Wednesday_long,
            R.string.Overall_Time_Every_Thursday_long,
            R.string.Overall_Time_Every_Friday_long,
            R.string.Overall_Time_Every_Saturday_long,
            R.string.Overall_Time_Every_Sunday_long,
    };

    // Monday to Sunday, filled in by WeekdayPickerView_ after inflation
    List<CheckableTextView> weekdayCheckboxes;

    /**
     * One instance serves all seven checkboxes and finds which day changed from the view's
     * position in the list.
     */
    private CheckedStatedChangeListener checkedStatedChangeListener;

    private boolean singleSelection;
    private boolean recurring;
    /**
     * Holds the selection; it is updated by setSelectedWeekdays and by user taps, and refreshUI
     * copies it onto the views.
     */
    private List<Weekday> selectedWeekdays = new ArrayList<>();
    private ValueChangedListener valueChangedListener;

    public WeekdayPickerView(Context context) {
        super(context);
    }

    public WeekdayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs weekdayCheckboxes to be bound already, since the label step walks that list;
     * setRecurring reruns the label step because the labels depend on recurring.
     */
    void setupViews() {
        checkedStatedChangeListener = new CheckedStatedChangeListener();
        setupWeekdayLabels();
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;

        // For example, with Tuesday and Friday checked, only Tuesday stays checked.
        if (singleSelection) {
            // uncheck all but the first selected checkbox
            boolean first = false;
            for (CheckableTextView checkbox : weekdayCheckboxes) {
                if (checkbox.isChecked()) {
                    if (first) {
                        checkbox.setChecked(false);
                    } else {
                        first = true;
                    }
                }
            }
        }
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
        setupWeekdayLabels();
    }

    public void setSelectedWeekdays(Weekday... weekdays) {
        selectedWeekdays.clear();

        // Null or empty input never leaves the selection empty.
        if (weekdays == null || weekdays.length == 0) {
            // default selection is Monday
            selectedWeekdays.add(Weekday.MONDAY);
        } else {
            // In single mode the extra days are dropped, so (WEDNESDAY, FRIDAY) gives [WEDNESDAY].
            if (singleSelection) {
                selectedWeekdays.add(weekdays[0]);
            } else {
                Collections.addAll(selectedWeekdays, weekdays);
            }
        }
        refreshUI();
    }

    public Weekday[] getSelectedWeekdays() {
        // Returns a new array, so a caller that changes it does not touch the list.
        return selectedWeekdays.toArray(new Weekday[0]);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        for (CheckableTextView checkbox : weekdayCheckboxes) {
            checkbox.setEnabled(enabled);
        }
    }

    /**
     * Clears every view, then checks each selected day at index Weekday.ordinal(); this relies on
     * the list holding all seven views in Monday order.
     */
    private void refreshUI() {
        for (CheckableTextView checkableTextView : weekdayCheckboxes) {
            checkableTextView.setChecked(false);
        }

        for (Weekday weekday : selectedWeekdays) {
            final CheckableTextView checkableTextView = weekdayCheckboxes.get(weekday.ordinal());
            checkableTextView.setChecked(true);
        }
    }

    /**
     * Counts checked views rather than the list; the listener uses it to stop the last checked day
     * from being unchecked.
     */
    private int countCheckedDays() {
        int checked = 0;
        for (CheckableTextView checkBox : weekdayCheckboxes) {
            if (checkBox.isChecked()) {
                checked++;
            }
        }
        return checked;
    }

    private void setupWeekdayLabels() {
        for (int i = 0; i < weekdayCheckboxes.size(); i++) {
            CheckableTextView checkableTextView = weekdayCheckboxes.get(i);
            checkableTextView.setCheckedStateChangeListener(checkedStatedChangeListener);
            // The text for position i comes from whichever array recurring selects.
            checkableTextView.setText(getContext().getString(getWeekdayTextResourceId(i)));
        }
    }

    private int getWeekdayTextResourceId(int index) {
        if (recurring) {
            return RECURRING_WEEKDAY_RESOURCE_IDS[index];
        } else {
            return WEEKDAY_RESOURCE_IDS[index];
        }
    }

    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    public interface ValueChangedListener {
        void onValueChanged(WeekdayPickerView weekdayPickerView, Weekday[] value);
    }

    private class CheckedStatedChangeListener implements CheckedStateChangeListener {
        @Override
        public boolean stateChangeAllowed(View view, boolean isCurrentlyChecked) {
            // In multi mode a day may be unchecked only while another stays checked: with two
            // checked this returns true, with one it returns false.
            if (isCurrentlyChecked && !singleSelection) {
                return countCheckedDays() > 1;
            }
            // Checking an unchecked day is always allowed; in single mode, unchecking the chosen
            // day is refused.
            return !isCurrentlyChecked;
        }

        @Override
        public void stateChanged(View view, boolean isChecked) {
            final int index = weekdayCheckboxes.indexOf(view);
            // Maps the view position to the enum, which relies on Weekday declaring Monday first,
            // as the list does.
            final Weekday weekday = Weekday.values()[index];

            // Single mode drops the old choice and unchecks every other view before the new day is
            // added.
            if (singleSelection) {
                selectedWeekdays.clear();
                for (CheckableTextView weekdayCheckbox : weekdayCheckboxes) {
                    if (weekdayCheckbox != view) {
                        weekdayCheckbox.setChecked(false);
                    }
                }
            }

            if (isChecked) {
                selectedWeekdays.add(weekday);
            } else {
                selectedWeekdays.remove(weekday);
            }

            // The listener is optional and receives a copy of the selection.
            if (valueChangedListener != null) {
                valueChangedListener.onValueChanged(WeekdayPickerView.this, selectedWeekdays.toArray(new Weekday[0]));
            }
        }
    }
}
