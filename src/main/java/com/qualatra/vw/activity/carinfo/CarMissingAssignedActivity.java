/*
 * Screen with a fixed layout and an action bar showing the logo and a title but no up arrow. Its
 * one menu item and the back key both end the screen the same way, returning RESULT_OK with the
 * intent that started it as result data.
 */
package com.qualatra.vw.activity.carinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;

public class CarMissingAssignedActivity extends VWBaseActivity {
	
	
	public static final String ACTIVITY_NAME="com.qualatra.vw.activity.carinfo.CarMissingAssignedActivity";
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		actionBar.setLogo(R.drawable.app_logo);  
		actionBar.setTitle(R.string.txt_actionbartitle_main_45);
		actionBar.setDisplayHomeAsUpEnabled(false);  
		
		setContentView(R.layout.carinfo_miss_assigned_layout);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 in group 0 is the only item; onOptionsItemSelected matches on that id.
		menu.add(0, 0, 0, R.string.txt_actionbar_main_50);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==0)
			goBack();
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		goBack();
	}
	private void goBack() {
		this.setResult(Activity.RESULT_OK,getIntent());
		finish();
	}

	@Override
	public void setActivityName() {
		activityName=ACTIVITY_NAME;//当前activity名称
	}
}
