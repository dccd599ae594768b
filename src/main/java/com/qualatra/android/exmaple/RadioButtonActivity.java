/*
 * Demo screen that stacks three NIRadioButtons above two plain RadioButtons in a vertical layout,
 * so the custom typeface can be compared with the stock one. None of the buttons is placed in a
 * RadioGroup, so each one checks independently.
 */
package com.qualatra.android.exmaple;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.qualatra.vw.R;
import com.qualatra.android.widget.NIRadioButton;

public class RadioButtonActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout=new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		NIRadioButton niRadioButton1=new NIRadioButton(this);
		// Only r1 starts checked, which shows the custom button in its checked state.
		niRadioButton1.setChecked(true);
		niRadioButton1.setText("r1 ");
		layout.addView(niRadioButton1);
		NIRadioButton niRadioButton2=new NIRadioButton(this);
		niRadioButton2.setEnabled(true);
		niRadioButton2.setText("r2 ");
		layout.addView(niRadioButton2);
		NIRadioButton niRadioButton3=new NIRadioButton(this);
		niRadioButton3.setText("r3 ");
		layout.addView(niRadioButton3);
		// Plain buttons keep the default typeface and serve as the comparison.
		RadioButton radioButton4=new RadioButton(this);
		radioButton4.setText("r4 ");
		layout.addView(radioButton4);
		RadioButton radioButton5=new RadioButton(this);
		radioButton5.setText("r5 ");
		layout.addView(radioButton5);
		setContentView(layout);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		// No items are added; returning true still allows the menu to be shown.
		return true;
	}

	
}
