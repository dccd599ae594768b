/*
 * Builds and refreshes a car status panel: a background chosen by fuel level, a range label moved
 * up with the fuel level, and texts for total mileage and the next service. Callers must call
 * setContext, then init to inflate the views, then updateLayout, which posts the refresh to the
 * panel's view. getStatusLayout hands out the panel for callers to place. Each refresh reads the
 * vehicle data again from CarInfoStaticDataManager. Because the single shared instance keeps its
 * views, a second init replaces the panel that was handed out earlier.
 */
package com.qualatra.vw.bo.carinfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.common.CommonUtils;

import java.text.DecimalFormat;

public class StatusManager{
	
	private static final boolean isTest = false;
	private static StatusManager statusManager;
	
	private Context context;
	private RelativeLayout statusLayout;
	
	private Button noDataBtn;
	
	private TextView milageTv;
	
	private TextView nextMilageTv;
	
	private TextView milageDateTv;
	
	private LinearLayout nextMilageLayout;
	
	private TextView nextMilageInfoTv;
	
	private StatusManager(){

	}
	
	public static StatusManager getInstance(){
		if(statusManager == null){
			statusManager = new StatusManager();
		}
		
		return statusManager;
	}
	
	/**
	 * Needs context to be set already, because the inflater and the no-data text both come from
	 * it.
	 */
	public void init(){
		
		LayoutInflater inflater = LayoutInflater.from(context);
		statusLayout = (RelativeLayout)inflater.inflate(R.layout.carinfo_status_layout, null);

		noDataBtn = (Button)statusLayout.findViewById(R.id.carinfo_status_nodata_iv);
		noDataBtn.setText(context.getString(R.string.txt_overlay_overall_1315));
		
		// The range label is inflated separately and is added to statusLayout only in
		// updateMiImageLayout.
		estimatedMileageLL = (LinearLayout)inflater.inflate(R.layout.carinfo_status_estimated_mileage,null);
		estimatedMileageNumberTv = (TextView)estimatedMileageLL.findViewById(R.id.carinfo_status_estimated_mileage_number);
		estimatedMileageUnitTv = (TextView)estimatedMileageLL.findViewById(R.id.carinfo_status_estimated_mileage_unit);
		
		TypefaceManager.getInstance().setTypeface(estimatedMileageLL);
		
		milageTv = (TextView)statusLayout.findViewById(R.id.carinfo_status_milage_tv);
		nextMilageTv = (TextView)statusLayout.findViewById(R.id.carinfo_status_next_milage_tv);
		milageDateTv = (TextView)statusLayout.findViewById(R.id.carinfo_status_milage_date_tv);
		nextMilageLayout = (LinearLayout)statusLayout.findViewById(R.id.carinfo_status_next_milage_layout);
		nextMilageInfoTv = (TextView)statusLayout.findViewById(R.id.carinfo_status_next_milage_info_tv);
		
		Typeface typeface = TypefaceManager.getInstance().getTypeface();
		if(milageTv != null){
			milageTv.setTypeface(typeface);
		}
		if(nextMilageTv != null){
			nextMilageTv.setTypeface(typeface);
		}
		if(milageDateTv != null){
			milageDateTv.setTypeface(typeface);
		}
		if(nextMilageLayout != null){
			TypefaceManager.getInstance().setTypeface(nextMilageLayout);
		}
		if(nextMilageInfoTv != null){
			nextMilageInfoTv.setTypeface(typeface);
		}
	}
	
	/**
	 * The 50 ms post runs the work on the panel's own thread after any pending layout pass, so
	 * statusLayout.getHeight used for the no-data margin has a measured value.
	 */
	public void updateLayout(){
		statusLayout.postDelayed(new Runnable(){

			@Override
			public void run() {
				boolean isHasData = false;
				int fuelPercent = 0;
				
				if(CarInfoStaticDataManager.getInstance(context).getVehicleData()!=null&&CarInfoStaticDataManager.getInstance(context).getVehicleData().getVehicleStatusChange()!=null)
				{
					isHasData = true;

					
					NIGetRecentVehicleStatusDataResponseData data = CarInfoStaticDataManager.getInstance(context).getVehicleData();
										
					String fuelLevel=data.getVehicleStatusChange().getFuelLevel();
					String fuelCapacity=data.getVehicleStatusChange().getFuelCapacity();	
					
					double fuelLevelDouble = CommonUtils.toDouble(fuelLevel);	
					double fuelCapacityDouble = CommonUtils.toDouble(fuelCapacity);	
				
					
					// Fuel is scaled to steps from 0 to 10, for example level 27 and capacity 55
					// give 4.909, which rounds to 5. The clamps below keep any other result inside
					// 0 to 10.
					double fuelFloat = fuelLevelDouble*10/fuelCapacityDouble;
					
				
					fuelPercent = (int) Math.round(fuelFloat);
					
				
							
					if(fuelPercent > 10)
					{
						fuelPercent = 10;
					}
					if(fuelPercent<0)
					{
						fuelPercent=0;
					}
					
					int estimatedMileage=CommonUtils.toInt(data.getVehicleStatusChange().getEstimatedCruiseRange());
					
					// A range of 0 or less, or above 2000, is treated as implausible and shows an
					// empty tank while data is still counted as present.
					if(estimatedMileage<=0||estimatedMileage>2000)
					{
						fuelPercent=0;
					}
					
				}
					
				updateBackgroundImage(isHasData,fuelPercent);
				updateNoDataImageLayout(isHasData);
				updateMiImageLayout(isHasData,fuelPercent);
				updateDataDisplay(isHasData);

			}
			
		}, 50);
				
	}
	
	/**
	 * Levels 0 to 9 pick a drawable by name, for example 5 gives carinfo_status_fuel_05, and level
	 * 10 uses its own resource directly.
	 */
	private void updateBackgroundImage(boolean isHasData, int fuelPercent){

		if(isHasData){
			if(fuelPercent < 10){
				statusLayout.setBackgroundResource(getDrawableIdentifier("carinfo_status_fuel_0"+fuelPercent));
			}else {
				statusLayout.setBackgroundResource(R.drawable.carinfo_status_fuel_10);
			}
		}else {
			statusLayout.setBackgroundResource(R.drawable.carinfo_status_fuel_00);
		}
	}
	
	private void updateNoDataImageLayout(boolean isHasData){
		if(isHasData){
			noDataBtn.setVisibility(View.GONE);
		}else {
			noDataBtn.setVisibility(View.VISIBLE);
			
			// Places the no-data button a fifth of the way down the panel, for example 100 px for
			// a 500 px panel.
			int height = statusLayout.getHeight();
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)noDataBtn.getLayoutParams();
			params.topMargin = height/5;
			
			statusLayout.updateViewLayout(noDataBtn, params);
		}
	}
	
	/**
	 * The range label's views, created in init and placed again on each refresh.
	 */
	private LinearLayout estimatedMileageLL;
	
	private TextView estimatedMileageNumberTv;
	
	private TextView estimatedMileageUnitTv;
	
	private void updateMiImageLayout(boolean isHasData, int fuelPercent){
		if(isHasData){
			int fuelHeight = (int) context.getResources().getDimension(R.dimen.carinfo_status_range_height);
			int topmargin = (int) context.getResources().getDimension(R.dimen.carinfo_status_topmargin_height);
			
			String estimatedMileage= CarInfoStaticDataManager.getInstance(context).getVehicleData().getVehicleStatusChange().getEstimatedCruiseRange();
			// The value -1 stays when parsing throws NumberFormatException. Together with an empty
			// string or a value above 2000, it makes the label show "---".
			double fIsDate = -1.0;

			try{
				fIsDate = CommonUtils.toDouble(estimatedMileage);
			}catch(NumberFormatException e){
			}
			
			if( TextUtils.isEmpty(estimatedMileage)||fIsDate == -1.0 || fIsDate >2000.0){
				estimatedMileage = "---";
				
			}
			estimatedMileageNumberTv.setText(estimatedMileage);
			estimatedMileageUnitTv.setText("km");
			
	
			if(estimatedMileageLL != null){
				estimatedMileageLL.setVisibility(View.VISIBLE);
			}
			
			// Move the range label up one step per fuel level
			topmargin -= fuelHeight * fuelPercent;
			
			// The label is 82 by 36 dp, converted to pixels for the current screen.
			RelativeLayout.LayoutParams textviewparam = new RelativeLayout.LayoutParams(CommonUtils.dip2px(context, 82),CommonUtils.dip2px(context, 36));
			// Example: base margin 300 px, step 20 px and fuel level 5 give a top margin of 200
			// px.
			textviewparam.topMargin = topmargin;
			textviewparam.leftMargin = (int) context.getResources().getDimension(R.dimen.carinfo_status_letfmargin_height);
			
			// Removing the label before adding it again lets each refresh attach it with fresh
			// layout params without adding it twice.
			statusLayout.removeView(estimatedMileageLL);
			statusLayout.addView(estimatedMileageLL, textviewparam);

		}else if(estimatedMileageLL != null){
			estimatedMileageLL.setVisibility(View.GONE);
		}
	}
	
	private void updateDataDisplay(boolean isHasData){
		String value = null;
		
		if(isHasData){
			nextMilageLayout.setVisibility(View.VISIBLE);
			
			NIVehicleStatusChange vehicleStatusChange= CarInfoStaticDataManager.getInstance(context).getVehicleData().getVehicleStatusChange();
			
			// Formats with three decimals first, for example 1234.5 gives 1234.500. If
			// CommonUtils.isBigDecimal rejects the raw value, it is formatted again with no
			// fraction digits.
			value = formatNumber("#.000", vehicleStatusChange.getOverallMileage());

			if(!CommonUtils.isBigDecimal(vehicleStatusChange.getOverallMileage())){
				value = formatNumber("#", vehicleStatusChange.getOverallMileage());
			}
			milageTv.setText(value);
			
			value = formatNumber("#.000", vehicleStatusChange.getServiceIntervalKilometer());

			if(!CommonUtils.isBigDecimal(vehicleStatusChange.getServiceIntervalKilometer())){
				value = formatNumber("#", vehicleStatusChange.getServiceIntervalKilometer());
			}
			nextMilageTv.setText(value);
			
			value = formatNumber("#", vehicleStatusChange.getServiceIntervalDays());
			milageDateTv.setText(value);
			

			// A service distance or day count of 0 or less hides the next-service row while
			// keeping its space, and shows a message from resources in the large title style.
			if((CommonUtils.toInt(vehicleStatusChange.getServiceIntervalKilometer()) <= 0)||(CommonUtils.toInt(vehicleStatusChange.getServiceIntervalDays()) <= 0)){
				nextMilageLayout.setVisibility(View.INVISIBLE);
				if(context != null){
					nextMilageInfoTv.setText(context.getString(R.string.txt_cnt_carinfo_status_120));
					nextMilageInfoTv.setTextAppearance(context,R.style.carinfo_title_large_style);
					Typeface typeface = TypefaceManager.getInstance().getTypeface();
					nextMilageInfoTv.setTypeface(typeface);
				}
			}
		}else {
			nextMilageLayout.setVisibility(View.VISIBLE);
			nextMilageInfoTv.setTextAppearance(context,R.style.carinfo_summary_style);
			Typeface typeface = TypefaceManager.getInstance().getTypeface();
			nextMilageInfoTv.setTypeface(typeface);
		
			milageTv.setText("---");
			nextMilageTv.setText("---");
		}
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public RelativeLayout getStatusLayout(){
		return statusLayout;
	}
	
	/**
	 * getIdentifier returns 0 when the resource name is unknown, and any negative result is also
	 * forced to 0.
	 */
	private int getDrawableIdentifier(String name){
		Resources resources = context.getResources();
		int identifier = resources.getIdentifier (context.getPackageName() + ":drawable/" + name,null, null);
		if(identifier<=0){
			identifier=0;
		}
		return identifier;
	}
	
	private String formatNumber(String strFormat,String strValue){
		DecimalFormat df=new DecimalFormat(strFormat);
		return df.format(CommonUtils.toDouble(strValue));
	}
	
}
