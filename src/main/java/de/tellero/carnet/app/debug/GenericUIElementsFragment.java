/*
 * A debug screen for trying out the app's shared UI widgets. After the views are injected,
 * setupViews wires each toggle to the widget it controls: it shows or hides the test container,
 * switches the weekday picker between single and multiple selection and marks it recurring, and
 * puts the text field into disabled mode. It also disables one slider and gives the other a
 * four-step value scale. The toolbar shows a back arrow and a fixed title.
 */
package de.tellero.carnet.app.debug;

import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeAdapter;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.base.ui.WeekdayPickerView;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_generic_ui_tests)
public class GenericUIElementsFragment extends BaseFragment {

	public static final String TAG = GenericUIElementsFragment.class.getSimpleName();

	@ViewById
	LinearLayout testContainer;
	@ViewById
	CheckableTextView testContainerToggle;
	@ViewById
	CheckableTextView readOnlyCheckbox;
	@ViewById
	Textfield textfield;
	@ViewById
	CheckableTextView textfieldValidationMsgToggle;
	@ViewById
	CheckableTextView textfieldReadOnlyToggle;
	@ViewById
	CheckableTextView weekdayMultiselectToggle;
	@ViewById
	CheckableTextView weekdayRecurringToggle;
	@ViewById
	WeekdayPickerView weekdayPickerView;
	@ViewById
	SliderView disabledSlider;
	@ViewById
	SliderView slider;

	@Override
	public void updateToolbar() {
		// The toolbar is configured through an EventBus post rather than a direct call, so whoever
		// subscribes to ToolbarEvent applies the back arrow and title.
		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
				                           .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				                           .showTitle("Generic UI Elements"));
	}

	@AfterViews
	void setupViews() {
		testContainerToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
			@Override
			public void stateChanged(View view, boolean selected) {
				// GONE, unlike INVISIBLE, also frees the container's space in the layout.
				if (selected) {
					testContainer.setVisibility(View.VISIBLE);
				} else {
					testContainer.setVisibility(View.GONE);
				}

			}
		});

		// The read-only checkbox starts out checked.
		readOnlyCheckbox.setChecked(true);

		weekdayMultiselectToggle
				.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
					@Override
					public void stateChanged(View checkedTextView,
							boolean isChecked) {
						// The flag is inverted: a checked toggle means multi-select, so single
						// selection is turned off.
						weekdayPickerView.setSingleSelection(!isChecked);
					}
				});
		
		weekdayRecurringToggle
				.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
		
					@Override
					public void stateChanged(View setChecked,
							boolean activated) {
						weekdayPickerView.setRecurring(activated);
					}

				});
		
		// This slider is only disabled, never initialized here, so it shows the widget's disabled
		// state.
		disabledSlider.setEnabled(false);
		
		// Slider positions run from 0 to getMaxValue (3) and start at position 2, which reads "13"
		// with unit "A". Position 3 shows the max label with an empty unit, so no "A" follows it.
		slider.initialize(new SliderView.SliderConfiguration() {

			@Override
			public String getTextForValue(int value) {
				switch (value) {
				case 0:
					return "5";
				case 1:
					return "10";
				case 2:
					return "13";
				case 3:
					return getString(R.string.Settings_EV_Label_Max);
				// Positions outside 0..3 fall back to the no-data string.
				default:
					return getString(R.string.VALUE_NO_DATA);
				}
			}

			@Override
			public int getMaxValue() {
				return 3;
			}

			@Override
			public int getInitialValue() {
				return 2;
			}

			@Override
			public String getUnitText(int value) {
				if (value == 3){
					return "";
				} else {
					return "A";
				}
			}
		});
		

		textfieldReadOnlyToggle
				.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {

					@Override
					public void stateChanged(View setChecked,
							boolean activated) {
						// When activated is true, the text field is put into disabled mode; when
						// false, that mode is turned off.
						textfield.setDisabledMode(activated);
					}
				});
	}
}
