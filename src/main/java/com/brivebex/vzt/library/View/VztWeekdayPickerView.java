/*
 * Shows seven checkable day labels, Monday through Sunday, inflated from a layout, and keeps the
 * chosen days in a list that mirrors which boxes are checked. Programmatic selection goes through
 * setSelectedWeekdays, which rebuilds the list and then redraws every box. User taps go through
 * one shared inner listener that updates the list and passes a fresh array to the registered
 * ValueChangedListener. A box's position in weekdayCheckboxes and a Weekday's ordinal are used
 * interchangeably, so both orders must match. The single-selection flag changes how taps and
 * setSelectedWeekdays are handled, and the recurring flag picks which label resources are shown.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.listener.CheckedStateChangeListener;
import com.brivebex.vzt.library.ui.widget.VztCheckableTextView;
import com.brivebex.vzt.library.util.Weekday;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A view for picking a weekday, consisting of checkboxes for all days of week.
 */
public class VztWeekdayPickerView extends LinearLayout {

    /**
     * Receives the picker and a newly built array of the selected days each time a box changes
     * state through the inner listener.
     */
    public interface ValueChangedListener {
        public void onValueChanged(VztWeekdayPickerView weekdayPickerView, Weekday[] newValue);
    }

    /**
     * Selected days in the order they were added, with duplicates kept when setSelectedWeekdays is
     * given repeated days; it starts empty, so getSelectedWeekdays returns an empty array until
     * something is selected.
     */
    private List<Weekday> selectedWeekdays = new ArrayList<>();

    /**
     * Boxes in Monday-to-Sunday order: index i here is the Weekday with ordinal i and takes its
     * label from index i of the resource arrays.
     */
    List<VztCheckableTextView> weekdayCheckboxes;

    private boolean singleSelection;

    private boolean recurring;

    VztCheckableTextView mondayCheckbox;

    VztCheckableTextView tuesdayCheckbox;

    VztCheckableTextView wednesdayCheckbox;

    VztCheckableTextView thursdayCheckbox;

    VztCheckableTextView fridayCheckbox;

    VztCheckableTextView saturdayCheckbox;

    VztCheckableTextView sundayCheckbox;

    /**
     * One instance is shared by all seven boxes; it tells which day changed from the sender view.
     */
    private CheckedStatedChangeListener checkedStatedChangeListener;

    /** Listener for value-changes. */
    private ValueChangedListener valueChangedListener;

    /** IDs for the string resources of the days of week */
    private static final int[] WEEKDAY_RESOURCE_IDS = { R.string.vzt_Overall_Time_Every_Monday_long,
                                                        R.string.vzt_Overall_Time_Every_Tuesday_long,
                                                        R.string.vzt_Overall_Time_Every_Wednesday_long,
                                                        R.string.vzt_Overall_Time_Every_Thursday_long,
                                                        R.string.vzt_Overall_Time_Every_Friday_long,
                                                        R.string.vzt_Overall_Time_Every_Saturday_long,
                                                        R.string.vzt_Overall_Time_Every_Sunday_long };

    /**
     * Used instead of WEEKDAY_RESOURCE_IDS when recurring is true; it must keep seven entries in
     * the same Monday-to-Sunday order.
     */
    private static final int[] RECURRING_WEEKDAY_RESOURCE_IDS = { R.string.vzt_Overall_Time_Every_Monday_long,
                                                                  R.string.vzt_Overall_Time_Every_Tuesday_long,
                                                                  R.string.vzt_Overall_Time_Every_Wednesday_long,
                                                                  R.string.vzt_Overall_Time_Every_Thursday_long,
                                                                  R.string.vzt_Overall_Time_Every_Friday_long,
                                                                  R.string.vzt_Overall_Time_Every_Saturday_long,
                                                                  R.string.vzt_Overall_Time_Every_Sunday_long };


    public VztWeekdayPickerView(Context context) {
        super(context);
        setupViews(context);
    }

    public VztWeekdayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    void setupViews(Context context) {
        // Passing this as root attaches the inflated children directly to this LinearLayout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_weekday_picker, this);

        mondayCheckbox = (VztCheckableTextView) findViewById(R.id.mondayCheckbox);
        tuesdayCheckbox = (VztCheckableTextView) findViewById(R.id.tuesdayCheckbox);
        wednesdayCheckbox = (VztCheckableTextView) findViewById(R.id.wednesdayCheckbox);
        thursdayCheckbox = (VztCheckableTextView) findViewById(R.id.thursdayCheckbox);
        fridayCheckbox = (VztCheckableTextView) findViewById(R.id.fridayCheckbox);
        saturdayCheckbox = (VztCheckableTextView) findViewById(R.id.saturdayCheckbox);
        sundayCheckbox = (VztCheckableTextView) findViewById(R.id.sundayCheckbox);

        // Insertion order defines the index-to-day mapping that refreshUI and stateChanged rely
        // on.
        weekdayCheckboxes = new ArrayList<>();
        weekdayCheckboxes.add(mondayCheckbox);
        weekdayCheckboxes.add(tuesdayCheckbox);
        weekdayCheckboxes.add(wednesdayCheckbox);
        weekdayCheckboxes.add(thursdayCheckbox);
        weekdayCheckboxes.add(fridayCheckbox);
        weekdayCheckboxes.add(saturdayCheckbox);
        weekdayCheckboxes.add(sundayCheckbox);

        // Must be created before setupWeekdayLabels runs, because that method attaches it to each
        // box; otherwise every box would get a null listener.
        checkedStatedChangeListener = new CheckedStatedChangeListener();

        setupWeekdayLabels();
    }

    /**
     * Set the weekday picker to single selection mode, i.e. at most one checkbox can be selected. Can set to multiple
     * selection mode by calling this method with parameter false.
     * @param singleSelection - Whether to set to single selection mode (true=single selection).
     */
    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
        // Keeps the first checked box in Monday-to-Sunday order and unchecks any later ones. For
        // example, with Tuesday and Friday checked, Friday is unchecked. Switching back to
        // multiple selection changes no boxes.
        if (singleSelection) {
            boolean seenChecked = false;
            for (VztCheckableTextView button : weekdayCheckboxes) {
                if (button.isChecked()) {
                    if (seenChecked) {
                        button.setChecked(false);
                    } else {
                        seenChecked = true;
                    }
                }
            }
        }
    }

    /**
     * Selects the recurring or the plain set of weekday labels.
     * @param recurring - Whether the weekdays repeat weekly (true) or not (false).
     */
    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
        // Labels are reapplied at once so the visible text follows the new flag; the listener is
        // reattached as well and stays the same instance.
        setupWeekdayLabels();
    }

    public Weekday[] getSelectedWeekdays() {
        // Returns a new array, so callers can change it without touching the selection.
        return selectedWeekdays.toArray(new Weekday[0]);
    }

    public void setSelectedWeekdays(Weekday... weekdays) {
        this.selectedWeekdays.clear();

        // Null or no arguments fall back to Monday alone, so this method never leaves the picker
        // with nothing selected.
        if ((weekdays == null) || (weekdays.length == 0)) {
            this.selectedWeekdays.add(Weekday.MONDAY);
        } else if (singleSelection) {
            // Extra days are ignored in single mode; for example, (FRIDAY, MONDAY) selects only
            // Friday.
            this.selectedWeekdays.add(weekdays[0]);
        } else {
            Collections.addAll(this.selectedWeekdays, weekdays);
        }

        // Checks are redrawn from the list; no ValueChangedListener call is made from here.
        refreshUI();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Each box is a separate view, so the enabled state is passed to all seven boxes as well
        // as to this layout.
        for (VztCheckableTextView weekdayCheckbox : weekdayCheckboxes) {
            weekdayCheckbox.setEnabled(enabled);
        }
    }

    private void refreshUI() {
        // All boxes are cleared first so that days no longer in the list lose their check.
        for (VztCheckableTextView view : weekdayCheckboxes) {
            view.setChecked(false);
        }
        for (Weekday weekday : selectedWeekdays) {
            // The ordinal doubles as the list index; a duplicate day just checks the same box
            // twice.
            weekdayCheckboxes.get(weekday.ordinal()).setChecked(true);
        }
    }

    private int countCheckedDays() {
        int count = 0;
        for (VztCheckableTextView checkbox : weekdayCheckboxes) {
            if (checkbox.isChecked()) count++;
        }
        return count;
    }

    /**
     * Sets the state listener and the label of each weekday checkbox, depending on whether the weekdays
     * repeat weekly or not.
     */
    private void setupWeekdayLabels() {

        for (int i = 0; i < weekdayCheckboxes.size(); i++) {

            VztCheckableTextView checkbox = weekdayCheckboxes.get(i);

            checkbox.setCheckedStateChangeListener(checkedStatedChangeListener);

            // Index i selects day i's resource from whichever array the recurring flag picks.
            checkbox.setText(getContext().getString(getWeekdayTextResourceId(i)));
        }
    }

    private int getWeekdayTextResourceId(int index) {
        return recurring ? RECURRING_WEEKDAY_RESOURCE_IDS[index] : WEEKDAY_RESOURCE_IDS[index];
    }

    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    private class CheckedStatedChangeListener implements CheckedStateChangeListener {

        @Override
        public boolean stateChangeAllowed(View sender, boolean newState) {
            if(newState && !singleSelection){

                return countCheckedDays() >1;
            }
            return !newState;

        }

        @Override
        public void stateChanged(View sender, boolean newState) {

            // The day is found by the sender's position in the list; Weekday.values()[index]
            // assumes the enum declares days in the same Monday-first order.
            int index = VztWeekdayPickerView.this.weekdayCheckboxes.indexOf(sender);
            Weekday day = Weekday.values()[index];

            if (singleSelection) {
                // In single mode the list is emptied and every other box is unchecked before the
                // new state is recorded, so at most the sender's day remains.
                VztWeekdayPickerView.this.selectedWeekdays.clear();

                for (VztCheckableTextView button : VztWeekdayPickerView.this.weekdayCheckboxes) {
                    if (button != sender) {
                        button.setChecked(false);
                    }
                }
            }

            if (newState) {
                VztWeekdayPickerView.this.selectedWeekdays.add(day);
            } else {
                // remove(Object) drops only the first matching entry, so a day that was added
                // twice would stay in the list once.
                VztWeekdayPickerView.this.selectedWeekdays.remove(day);
            }

            if (valueChangedListener != null) {
                // A fresh array is passed on each change, so the listener cannot alter the
                // internal list through it.
                valueChangedListener.onValueChanged(VztWeekdayPickerView.this, selectedWeekdays.toArray(new Weekday[] {}));
            }
        }
    }
}
