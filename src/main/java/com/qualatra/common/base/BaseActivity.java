/*
 * Gives subclasses a shared frame. onCreate installs the common_base layout and hides its title
 * view. Subclasses then place their own screen in the content LinearLayout through one of the
 * setBaseContentView overloads. Those overloads look the container up by id, so they must run
 * after super.onCreate.
 */
package com.qualatra.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.common.R;

public class BaseActivity extends Activity {
	public static final int DIALOG_BASE_ID = 100;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_base);
		setTitleVisibleState(View.GONE);
	}
	
	public void setBaseContentView(int layoutResID){
		LinearLayout llContent = (LinearLayout) findViewById(R.id.content);
		// Clearing first makes each call replace the previous screen rather than add below it.
		llContent.removeAllViews();
		LayoutInflater inf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inf.inflate(layoutResID, null);
		llContent.addView(v);
	}
	
	protected void  setBaseContentView( View view){
		// A null view leaves the current content in place. Unlike the resource overload, the view
		// is added to fill the container in both directions.
		if(view != null){
			LinearLayout contentLayout = (LinearLayout)findViewById(R.id.content);
			contentLayout.removeAllViews();
			LinearLayout.LayoutParams   params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			contentLayout.addView(view, params);
		}
	}
	
	private void setTitleVisibleState(final int visibility){
		TextView  titleView =(TextView) findViewById(R.id .title);
		if(titleView != null){
			titleView.setVisibility(visibility);
		}
	}
}
