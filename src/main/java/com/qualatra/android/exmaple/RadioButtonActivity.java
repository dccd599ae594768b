package com.qualatra.android.exmaple;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.qualatra.vw.R;
import com.qualatra.android.widget.NIRadioButton;

/**
 * Sample screen placing NIRadioButton next to plain RadioButton.
 */
public class RadioButtonActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout1=new LinearLayout(this);
		layout1.setOrientation(LinearLayout.VERTICAL);
		// NIRadioButton takes the shared typeface when it is constructed; the plain RadioButtons
		// below keep their default one.
		NIRadioButton r=new NIRadioButton(this);
		r.setChecked(true);
		r.setText("r1 ");
		layout1.addView(r);
		NIRadioButton r1=new NIRadioButton(this);
		r1.setEnabled(true);
		r1.setText("r2 ");
		layout1.addView(r1);
		NIRadioButton r2=new NIRadioButton(this);
		r2.setText("r3 ");
		layout1.addView(r2);
		RadioButton r11=new RadioButton(this);
		r11.setText("r4 ");
		layout1.addView(r11);
		RadioButton r12=new RadioButton(this);
		r12.setText("r5 ");
		layout1.addView(r12);
		setContentView(layout1);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		return true;
	}

	
}
