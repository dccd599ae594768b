/*
 * Launch screen: it inflates main_layout, prepares the NIExpandableView found there, and gives it
 * a title and an editable text field as its body.
 */
package com.qualatra.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.qualatra.vw.R;
import com.qualatra.android.widget.NIExpandableView;

/**
 * 主窗口
 * 
 * @ClassName: MainActivity
 * @Description: Main
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		NIExpandableView begView = (NIExpandableView)findViewById(R.id.test1);
		// init must run before setTitle and setContentView, because it creates the title and
		// content views those two methods write to.
		begView.init(this);
		begView.setTitle("Test1");
		EditText editText=new EditText(this);
		editText.setText("test1");
		begView.setContentView(editText);
	}
	private void goActivity(String ClassName){
		Intent intent=new Intent();
		intent.setClassName(this, ClassName);
		startActivityForResult(intent, 0);
	}
}
