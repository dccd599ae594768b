/*
 * Lets the user view and change two map points, CDP and LPP, held by NavigateCdpLppHolder. Four
 * text fields are filled from the holder's points when the screen opens. OK shows a confirm dialog
 * that lists the typed values, and its positive button copies them into the points and stores them
 * back in the holder. Reset asks for confirmation, writes fixed default coordinates into the same
 * point objects, and reloads the fields from them.
 */
package com.qualatra.vw.activity.logging;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.map.Point;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.common.CommonUtils;

public class SetTestPositionActivity extends VWBaseActivity{

	private EditText cdp_lng;
	private EditText cdp_lat;
	private EditText lpp_lng;
	private EditText lpp_lat;
	private NavigateStaticData staticData;
	private Button okButton;
	private Button resetButton;
	private Context mContext;
	
	/**
	 * Coordinates are kept as strings, the same form Point takes from the text fields;
	 * setDefaultValues is the only reader.
	 */
	private static String cdp_default_lng = "116.440410";
	private static String cdp_default_lat = "39.960040";
	private static String lpp_default_lng = "116.454960";
	private static String lpp_default_lat = "39.961130";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses setContentView directly, unlike the other logging screens, which call
		// setContentLayout.
		setContentView(R.layout.setting_settestpositon_layout);
		// Must be set before findViews, because initVaules and the click handlers fetch the holder
		// through mContext.
		mContext = this;
		findViews();
	}

	@Override
	public void setActivityName() {

	}

	private void findViews() {
		okButton = (Button) findViewById(R.id.logging_setposition_ok_btn);
		
		resetButton = (Button)findViewById(R.id.logging_setposition_reset_btn);
		cdp_lng = (EditText) findViewById(R.id.logging_setposition_cdp_lng_et);
		cdp_lat = (EditText) findViewById(R.id.logging_setposition_cdp_lat_et);
		lpp_lng = (EditText) findViewById(R.id.logging_setposition_lpp_lng_et);
		lpp_lat = (EditText) findViewById(R.id.logging_setposition_lpp_lat_et);
		
		staticData = NavigateStaticData.getInstance(this);
		
		// Fills the fields before the listeners are attached, so the confirm text starts from the
		// stored points.
		initVaules();
		
		// Reset runs only after the user confirms, and it overwrites whatever was typed.
		resetButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// alert dialog
	             NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
	             builder.setTitle("Reset Positions");
	             builder.setMessage("Do you want to reset CDP&LPP ?");
	             
	             builder.setPositiveButton(R.string.txt_popup_overall_1358, new DialogInterface.OnClickListener() {
	                
	                 public void onClick(DialogInterface dialog, int which) {
	                	 setDefaultValues();
	                	 Toast.makeText(mContext, "Reset Position!", Toast.LENGTH_LONG).show();
	                
	                 }
	             });
	             builder.setNegativeButton(R.string.txt_popup_overall_1359, new DialogInterface.OnClickListener() {
	                
	                 public void onClick(DialogInterface dialog, int which) {
	                
	                 }
	             });
	
	            builder.create();
	            builder.show();
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// alert dialog
	             NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
	             builder.setTitle("Set Positions");
	             // The message is built at click time from the current field text, so the dialog
	             // lists exactly what the positive button will copy.
	             builder.setMessage("Do you want to set \n" +
	             		"    CDP Lng:  " +cdp_lng.getText().toString()
	             		+ "\n    CDP Lat:  " +cdp_lat.getText().toString()
	             		+ "\n    LPP Lng:  " +lpp_lng.getText().toString()
	             		+ "\n    LPP Lat:  " +lpp_lat.getText().toString());
	             
	             builder.setPositiveButton(R.string.txt_popup_overall_1358, new DialogInterface.OnClickListener() {
	                
	                 public void onClick(DialogInterface dialog, int which) {
	                	 setValues();
	                	 Toast.makeText(mContext, "Set Position!", Toast.LENGTH_LONG).show();
	                
	                 }
	             });
	             builder.setNegativeButton(R.string.txt_popup_overall_1359, new DialogInterface.OnClickListener() {
	                
	                 public void onClick(DialogInterface dialog, int which) {
	                
	                 }
	             });
	
	            builder.create();
	            builder.show();
			}
		});
	}
	
	private void initVaules() {
		// Reads the holder each time and expects both points to be non-null.
		Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
		Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(mContext).getLpp();
		
		cdp_lng.setText(CDPPoint.getLng());
		cdp_lat.setText(CDPPoint.getLat());
		lpp_lng.setText(LPP_Test_Point.getLng());
		lpp_lat.setText(LPP_Test_Point.getLat());
	}
	
	private void setDefaultValues() {
		//Update CDP and LPP point to global
		Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
		Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(mContext).getLpp();
		
		staticData = NavigateStaticData.getInstance(this);
		CDPPoint.setLng(cdp_default_lng);
		CDPPoint.setLat(cdp_default_lat);
		LPP_Test_Point.setLng(lpp_default_lng);
		LPP_Test_Point.setLat(lpp_default_lat);
		initVaules();
	}
	
	private void setValues() {
		//Update CDP and LPP point to global
		Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
		Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(mContext).getLpp();
		
		// The field text is copied as typed and is not parsed. After both points are filled, they
		// are passed back to the holder through setCdp and setLpp.
		CDPPoint.setLng(cdp_lng.getText().toString());
		CDPPoint.setLat(cdp_lat.getText().toString());
		CDPPoint.setDir(-1);
		LPP_Test_Point.setLng(lpp_lng.getText().toString());
		LPP_Test_Point.setLat(lpp_lat.getText().toString());
		LPP_Test_Point.setDir(-1);
		NavigateCdpLppHolder.getInstance(mContext).setCdp(CDPPoint);
		NavigateCdpLppHolder.getInstance(mContext).setLpp(LPP_Test_Point);
	}
	
	private void setTextCursor(EditText editText, String tar) {
		if (CommonUtils.isEmpty(tar) || editText == null) {
			return;
		}
		int etLen = 0;
		if (editText != null && editText.getText() != null) {
			etLen = editText.getText().length();
		}
		if (!CommonUtils.isEmpty(tar) && etLen >= tar.length()) {
			editText.setSelection(tar.length());
		}
	}
	
	private void setAllEditTextCursor() {
		Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
		Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(mContext).getLpp();
		setTextCursor(cdp_lng, CDPPoint.getLng());
		setTextCursor(cdp_lat, CDPPoint.getLat());
		setTextCursor(cdp_lng, LPP_Test_Point.getLng());
		setTextCursor(cdp_lat, LPP_Test_Point.getLat());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem){
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			goBack();
		}
		return super.onOptionsItemSelected(menuItem);
	}
	
	protected void goBack() {
		// Home and the back key both come here, so every exit returns RESULT_OK with the starting
		// intent.
		setResult(RESULT_OK, getIntent());
		finish();
	}
	
    @Override
    public void onBackPressed() {
        goBack();
    }

}
