/*
 * Inflates a debug layout and, in onViewCreated, ties each checkable toggle to one property of
 * another view. The toggles control the container's visibility, the weekday picker's single or
 * multiple selection and recurring mode, and the text field's disabled mode. It also checks a
 * read-only box, disables one slider and configures another with four steps labelled by a switch.
 * Every toggle extends Toggle, which never blocks a change, so each tap takes effect at once.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSliderView;
import com.brivebex.vzt.library.View.VztTextfield;
import com.brivebex.vzt.library.View.VztWeekdayPickerView;
import com.brivebex.vzt.library.listener.CheckedStateChangeListener;
import com.brivebex.vzt.library.ui.widget.VztCheckableTextView;

/**
 * Debug screen of the shared widgets (opened from the drawer's developer items): each toggle
 * drives one property of another widget.
 */
public class GenericUIElementsFragment extends Fragment {
    /**
     * Simple class name, for use as a fragment or log tag.
     */
    public static final String TAG = GenericUIElementsFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself;
        // with true, the view would already have a parent when it is added.
        return inflater.inflate(R.layout.vzt_fragment_generic_ui, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up once and held as final locals so that the anonymous listeners below can use
        // them.
        final View testContainer = view.findViewById(R.id.testContainer);
        final VztWeekdayPickerView weekdayPickerView = view.findViewById(R.id.weekdayPickerView);
        final VztTextfield textfield = view.findViewById(R.id.textfield);

        ((VztCheckableTextView) view.findViewById(R.id.testContainerToggle)).setCheckedStateChangeListener(new Toggle() {
            @Override
            public void stateChanged(View buttonView, boolean isChecked) {
                testContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        ((VztCheckableTextView) view.findViewById(R.id.readOnlyCheckbox)).setChecked(true);
        ((VztCheckableTextView) view.findViewById(R.id.weekdayMultiselectToggle)).setCheckedStateChangeListener(new Toggle() {
            @Override
            public void stateChanged(View buttonView, boolean isChecked) {
                // Checked means multi-select, so single selection is the inverse.
                weekdayPickerView.setSingleSelection(!isChecked);
            }
        });
        ((VztCheckableTextView) view.findViewById(R.id.weekdayRecurringToggle)).setCheckedStateChangeListener(new Toggle() {
            @Override
            public void stateChanged(View buttonView, boolean isChecked) {
                weekdayPickerView.setRecurring(isChecked);
            }
        });
        ((VztCheckableTextView) view.findViewById(R.id.textfieldReadOnlyToggle)).setCheckedStateChangeListener(new Toggle() {
            @Override
            public void stateChanged(View buttonView, boolean isChecked) {
                textfield.setDisabledMode(isChecked);
            }
        });
        // Only the disabled look is shown here; initialize is never called on this slider.
        view.findViewById(R.id.disabledSlider).setEnabled(false);
        ((VztSliderView) view.findViewById(R.id.slider)).initialize(new VztSliderView.SliderConfiguration() {
            @Override
            public int getInitialValue() {
                // An index into the steps 0..getMaxValue(), not a value in amperes: 2 starts the
                // slider on "13".
                return 2;
            }

            @Override
            public int getMaxValue() {
                return 3;
            }

            @Override
            public CharSequence getTextForValue(int value) {
                // Maps a step to its label: 0, 1 and 2 give 5, 10 and 13 with the unit A, 3 gives
                // the Max text, and any other value gives the no-data text.
                switch (value) {
                    case 0:
                        return "5";
                    case 1:
                        return "10";
                    case 2:
                        return "13";
                    case 3:
                        return getString(R.string.Settings_EV_Label_Max);
                    default:
                        return getString(R.string.VALUE_NO_DATA);
                }
            }

            @Override
            public CharSequence getUnitText(int value) {
                // No unit for the Max step, so it reads without "A".
                return value == 3 ? "" : "A";
            }
        });
    }

    /** Toggles always allow the change. */
    private abstract static class Toggle implements CheckedStateChangeListener {
        @Override
        public boolean stateChangeAllowed(View buttonView, boolean isChecked) {
            // Returning true never blocks a check change.
            return true;
        }
    }
}
