/*
 * Debug screen that wires toggle views to custom widgets so their modes can be tried by hand.
 * After the views are bound, setupViews installs listeners that show or hide a test container,
 * switch the weekday picker between single and multiple selection and recurring mode, and put the
 * text field into disabled mode. It also disables one slider and gives the other a four-position
 * configuration. updateToolbar posts a toolbar setup with a back arrow and a fixed title over the
 * default EventBus.
 */
package de.tellero.carnet.oldapp.debug;

import android.view.View;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeAdapter;
import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.base.ui.WeekdayPickerView;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_generic_ui)
public class GenericUIElementsFragment extends BaseFragment {
    public static final String TAG = GenericUIElementsFragment.class.getSimpleName();

    @ViewById
    LinearLayout testContainer;

    @ViewById
    CheckableTextView testContainerToggle;

    @ViewById
    CheckableTextView readOnlyCheckbox;

    @ViewById
    WeekdayPickerView weekdayPickerView;

    @ViewById
    CheckableTextView weekdayMultiselectToggle;

    @ViewById
    CheckableTextView weekdayRecurringToggle;

    @ViewById
    Textfield textfield;

    @ViewById
    SliderView disabledSlider;

    @ViewById
    SliderView slider;

    @ViewById
    CheckableTextView textfieldValidationMsgToggle;

    @ViewById
    CheckableTextView textfieldReadOnlyToggle;

    @AfterViews
    void setupViews() {
        // Checked shows the container; unchecked uses GONE, so the container also gives up its
        // layout space.
        testContainerToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                if(isChecked) {
                    testContainer.setVisibility(View.VISIBLE);
                } else {
                    testContainer.setVisibility(View.GONE);
                }
            }

        });

        //setup state of the readonly togglebutton
        readOnlyCheckbox.setChecked(true);


        weekdayMultiselectToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                // Inverted on purpose: a checked multiselect toggle means single selection is off.
                weekdayPickerView.setSingleSelection(!isChecked);
            }
        });

        weekdayRecurringToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                weekdayPickerView.setRecurring(isChecked);
            }
        });

        // This slider is only disabled and is never given a configuration here.
        disabledSlider.setEnabled(false);

        // Max 3 gives positions 0 to 3 and the slider starts at 2. For example, position 2 reads
        // "13" with unit "A", while position 3 reads the Max label with no unit.
        slider.initialize(new SliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                return 3;
            }

            @Override
            public int getInitialValue() {
                return 2;
            }

            @Override
            public String getTextForValue(int modelValue) {
                // Any value outside 0 to 3 falls back to the no-data string.
                switch (modelValue) {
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
            public String getUnitText(int modelValue) {
                // Only the max position drops the unit, because its label is a word rather than an
                // amperage number.
                if(modelValue == 3) return "";
                else return "A";
            }
        });

        textfieldReadOnlyToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                // Checked turns disabled mode on, which is the read-only state this toggle
                // demonstrates.
                textfield.setDisabledMode(isChecked);
            }
        });

    }

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle("Generic UI Elements"));
    }
}
