/*
 * Lets the user pick weekdays from a list of checkable text views and keeps the chosen days in
 * selectedWeekdays, in the order they were chosen. The checkbox list is assigned from outside, and
 * setupViews must run after that. Every other method that walks the boxes also needs the list in
 * place first. Position i in the list, the ordinal of a Weekday and index i of both label arrays
 * all refer to the same day. Selection set in code goes through setSelectedWeekdays and refreshUI.
 * Changes coming from the boxes go through CheckedStatedChangeListener, which can refuse them,
 * updates the list and reports a new array to valueChangedListener.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.utils.Weekday;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeekdayPickerView extends LinearLayout {

    /**
     * Labels used when recurring is false; entry i becomes the text of the box at list position i.
     */
    private static final int[] WEEKDAY_RESOURCE_IDS = new int[]{
            R.string.Overall_Time_Monday_long,
            R.string.Overall_Time_Tuesday_long,
            R.string.Overall_Time_Wednesday_long,
            R.string.Overall_Time_Thursday_long,
            R.string.Overall_Time_Friday_long,
            R.string.Overall_Time_Saturday_long,
            R.string.Overall_Time_Sunday_long
    };
    private static final int[] RECURRING_WEEKDAY_RESOURCE_IDS = new int[]{
            R.string.Overall_Time_Every_Monday_long,
            R.string.Overall_Time_Every_Tuesday_long,
            R.string.Overall_Time_Every_Wednesday_long,
            R.string.Overall_Time_Every_Thursday_long,
            R.string.Overall_Time_Every_Friday_long,
            R.string.Overall_Time_Every_Saturday_long,
            R.string.Overall_Time_Every_Sunday_long,
    };

    /**
     * Holds the boxes in list order and stays null until it is assigned from outside, so
     * setSingleSelection, setEnabled, refreshUI and setupWeekdayLabels throw if they are called
     * earlier.
     */
    List<CheckableTextView> weekdayCheckboxes;
    private ValueChangedListener valueChangedListener;
    private boolean singleSelection;
    private boolean recurring;
    private CheckedStatedChangeListener checkedStatedChangeListener;
    /**
     * Kept in insertion order rather than weekday order; in multi mode setSelectedWeekdays stores
     * duplicates exactly as they were passed.
     */
    private List<Weekday> selectedWeekdays = new ArrayList<>();

    public WeekdayPickerView(Context context) {
        super(context);
    }

    public WeekdayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is created before the labels step because setupWeekdayLabels hands this same
     * instance to every box.
     */
    void setupViews() {
        checkedStatedChangeListener = new CheckedStatedChangeListener();

        setupWeekdayLabels();
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;

        // Keeps the first checked box in list order and unchecks any later ones, so if the boxes
        // at positions 1 and 3 are checked, only position 1 stays checked.
        if (singleSelection) {
            boolean firstSelected = false;
            for (CheckableTextView weekdayCheckbox : weekdayCheckboxes) {
                if (weekdayCheckbox.isChecked()) {
                    if (firstSelected) {
                        // Only one checked item allowed in singleSelection mode
                        weekdayCheckbox.setChecked(false);
                    } else {
                        firstSelected = true;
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
        // A null or empty argument falls back to Monday alone, so the list is never left empty
        // here.
        if (weekdays == null || weekdays.length == 0) {
            selectedWeekdays.add(Weekday.MONDAY);
        } else {
            if (singleSelection) {
                // Only the first weekday will be selected in singleSelection mode
                selectedWeekdays.add(weekdays[0]);
            } else {
                Collections.addAll(selectedWeekdays, weekdays);
            }
        }

        refreshUI();
    }

    /**
     * toArray returns a fresh array, so changing it does not touch the picker's list.
     */
    public Weekday[] getSelectedWeekdays() {
        return selectedWeekdays.toArray(new Weekday[0]);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Each child box gets the flag explicitly because disabling a LinearLayout does not
        // disable its children.
        for (CheckableTextView weekdayCheckbox : weekdayCheckboxes) {
            weekdayCheckbox.setEnabled(enabled);
        }
    }

    /**
     * The box at index weekday.ordinal() is checked, so the list order must follow the order of
     * Weekday's constants.
     */
    private void refreshUI() {
        // Uncheck all weekday checkboxes
        for (CheckableTextView weekdayCheckbox : weekdayCheckboxes) {
            weekdayCheckbox.setChecked(false);
        }
        // Only check the selected weekdays
        for (Weekday weekday : selectedWeekdays) {
            weekdayCheckboxes.get(weekday.ordinal()).setChecked(true);
        }
    }

    /**
     * Only the multi-mode check in stateChangeAllowed uses this count, to learn whether some other
     * box would stay checked.
     */
    private int countCheckedDays() {
        int countedDays = 0;
        for (CheckableTextView weekdayCheckbox : weekdayCheckboxes) {
            if (weekdayCheckbox.isChecked()) {
                countedDays++;
            }
        }
        return countedDays;
    }

    /**
     * setRecurring also calls this, so it has to be safe to repeat; each run reassigns the same
     * listener and replaces each box's text.
     */
    private void setupWeekdayLabels() {
        for (int i = 0; i < weekdayCheckboxes.size(); i++) {
            CheckableTextView weekdayCheckbox = weekdayCheckboxes.get(i);

            weekdayCheckbox.setCheckedStateChangeListener(checkedStatedChangeListener);

            // Set label
            weekdayCheckbox.setText(getContext().getString(getWeekdayTextResourceId(i)));
        }
    }

    /**
     * Picks the recurring label set when recurring is true; an i past the last entry throws
     * ArrayIndexOutOfBoundsException.
     */
    private int getWeekdayTextResourceId(int i) {
        return recurring ? RECURRING_WEEKDAY_RESOURCE_IDS[i] : WEEKDAY_RESOURCE_IDS[i];
    }

    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    public interface ValueChangedListener {
        void onValueChanged(WeekdayPickerView source, Weekday[] newValue);
    }

    /**
     * Sits between the boxes and the selection list: stateChangeAllowed can refuse a change, and
     * stateChanged copies an accepted change into selectedWeekdays.
     */
    private class CheckedStatedChangeListener implements CheckedStateChangeListener {
        @Override
        public boolean stateChangeAllowed(View source, boolean checked) {
            if (checked) {
                if (!singleSelection) {
                    // Avoid unchecking every weekday
                    int countedDays = countCheckedDays();
                    // With checked true and two boxes checked, 2 > 1 and the change is allowed;
                    // with only one checked it returns false, so that box stays on.
                    return countedDays > 1;
                }
                // In singleSelection mode the checked weekday cannot be unchecked
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void stateChanged(View source, boolean checked) {
            // Turns the box's list position into a Weekday through its ordinal, the reverse of the
            // mapping in refreshUI.
            int indexOfSource = weekdayCheckboxes.indexOf(source);
            Weekday weekday = Weekday.values()[indexOfSource];

            if (singleSelection) {
                // In single mode the list is rebuilt around this box alone, so after the add below
                // it holds exactly one day.
                selectedWeekdays.clear();

                // Uncheck every weekday except the one the user chose
                for (CheckableTextView weekdayCheckbox : weekdayCheckboxes) {
                    if (weekdayCheckbox != source) {
                        weekdayCheckbox.setChecked(false);
                    }
                }
            }

            if (checked) {
                selectedWeekdays.add(weekday);
            } else {
                // remove drops only the first equal entry, so a day stored twice would still be
                // listed once.
                selectedWeekdays.remove(weekday);
            }

            // The listener receives a copy, so it cannot change selectedWeekdays through that
            // array.
            if (valueChangedListener != null) {
                valueChangedListener.onValueChanged(WeekdayPickerView.this,
                        selectedWeekdays.toArray(new Weekday[]{}));
            }
        }
    }

}
