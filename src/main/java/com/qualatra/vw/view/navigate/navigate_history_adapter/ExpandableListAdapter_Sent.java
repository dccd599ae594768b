/*
 * Backs a list of sent POI records grouped under titled sections, where a group with more than
 * three records shows three rows plus a more row until its isExpanded flag is set.
 * getDisplayCount, getListUnit and getDataUnit share one counting rule that maps a flat row
 * position to a group and an offset within adapter_allarray. getView asks getDataUnit for the
 * record at a position and treats null as the more row. For records it fills the status icon,
 * times, send sentence and name, and compares the groups of this and the previous position to
 * decide whether to show a section header.
 */
package com.qualatra.vw.view.navigate.navigate_history_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.view.navigate.navigate_history_unit.ListUnit_Sent;

import java.text.ParseException;
import java.util.ArrayList;

public class ExpandableListAdapter_Sent extends BaseAdapter {
	
	/**
	 * Rows shown per collapsed group before the extra more row; a group of exactly three shows all
	 * three and gets no more row.
	 */
	private static final int SHOW_NUM = 3;
	
	// for all data
	private ArrayList<ListUnit_Sent> adapter_allarray;
	private Context mContext;
	
	public ExpandableListAdapter_Sent(Context inContext){
		mContext = inContext;
		adapter_allarray =  new ArrayList<ListUnit_Sent>();
	}
	
	
	/**
	 * Keeps the caller's list itself, so later changes to it or to a group's isExpanded show up on
	 * the next getCount; a ListView re-reads the adapter only after notifyDataSetChanged, which is
	 * not called here.
	 */
	public void setData(ArrayList<ListUnit_Sent> inArrayList){
		adapter_allarray = inArrayList;
	}
	
	@Override
	public int getCount() {
		return getDisplayCount();
	}


	@Override
	public Object getItem(int position) {
		return getDataUnit(position);
	}


	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}


	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 	ViewHolderforVehiclePoi holder;
		 	// Only a freshly inflated row looks up its child views; a recycled row reuses the
		 	// holder stored in its tag.
		 	if(null == convertView){
		 		holder = new ViewHolderforVehiclePoi();
		 		convertView = LayoutInflater.from(mContext).inflate(R.layout.navi_main_his_vehiclepoi_listitem, null);
		        TypefaceManager.getInstance().setTypeface(convertView);
		 		holder.title = (TextView) convertView.findViewById(R.id.navi_his_templet_title_tv);
		 		holder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.navi_his_templet_body_ll);
		 		holder.more = (TextView) convertView.findViewById(R.id.navi_his_templet_more_tv);
		 		holder.pendingIcon = (ImageView) convertView.findViewById(R.id.navi_his_vehicle_pending_ic_iv);
		 		holder.timeText = (TextView) convertView.findViewById(R.id.navi_his_vehicle_pending_text_tv);
		 		holder.NameText = (TextView) convertView.findViewById(R.id.navi_his_vehicle_name_tv);
		 		holder.sendText = (TextView) convertView.findViewById(R.id.navi_his_vehicle_address_tv);
		 		convertView.setTag(holder);
		 	}else{
		 		holder = (ViewHolderforVehiclePoi)convertView.getTag();
		 	}
		 	convertView.setTag(holder);
		 	
		 	// A null record means this position is a collapsed group's more row, not a record.
		 	final NIRecordsResultPoi dataItem = getDataUnit(position);
		 	if(dataItem!=null){
			 	//data item
		 		holder.bodyLayout.setVisibility(View.VISIBLE);
		 		holder.more.setVisibility(View.GONE);
		 		
		 		String sentStatus = dataItem.getPoiStatus();
		 		holder.pendingIcon.setImageResource(NavigateStaticData.getTransStatusResId(sentStatus));
		 		
		 		try{
		 			// The resource is a format taking, in order, the selected car name, the date
		 			// and the time of the send date.
		 			String sendTextString = mContext.getResources().getString(R.string.txt_cnt_navigate_locations_info_95);
				 	String allTimeString =CommonUtils.trimNull(dataItem.getPoiSendDate());
				 	holder.timeText.setText(TimeUtils.getTimeStringForNavigateHistoryList(mContext, dataItem.getPoiSendDate()));
				 	String timeString = TimeUtils.getTimeForPendingBar(mContext,allTimeString);
				 	String dateString = TimeUtils.getDateForPendingBar(mContext,allTimeString);
				 	String sendTextFinal = String.format(sendTextString, CommonUtils.trimNull(MainMenuActivity.getSelectCarName()), dateString,timeString);
				 	holder.sendText.setText(sendTextFinal);
		 		}catch(ParseException e){
		 			e.printStackTrace();
		 			holder.sendText.setText("");
		 		}
		 		
		 		
		 		// A header is shown on the first row and wherever this row's group title differs
		 		// from the previous row's, so adjacent groups with equal titles share one header;
		 		// each getListUnit call rescans the groups from the start.
		 		if(position == 0){
		 			ListUnit_Sent listUnit_Sent = getListUnit(position);
		 			final String tempTitleString = listUnit_Sent.title;
		 			String title = NavigateStaticData.getInstance(mContext).getTitle(tempTitleString);
		 			holder.title.setVisibility(View.VISIBLE);
		 			holder.title.setText(title);
		 		}else{
		 			ListUnit_Sent listUnit_Sent = getListUnit(position);
		 			ListUnit_Sent lastUnit_Sent = getListUnit(position-1);
		 			if(!listUnit_Sent.title.equals(lastUnit_Sent.title)){
		 				final String tempTitleString = listUnit_Sent.title;
			 			String title = NavigateStaticData.getInstance(mContext).getTitle(tempTitleString);
			 			holder.title.setVisibility(View.VISIBLE);
			 			holder.title.setText(title);
		 			}else{
		 				holder.title.setVisibility(View.GONE);
		 			}
		 		}
		 		
		 		holder.NameText.setText(dataItem.getPoiName());
		 	}else{ 
			 	//more
		 		holder.title.setVisibility(View.GONE);
		 		holder.bodyLayout.setVisibility(View.GONE);
		 		holder.more.setVisibility(View.VISIBLE);
		 	}
		 	
	        
	     return convertView;
	 }
	 
	 
	 /**
	  * Sums each group's row count: its size when it has at most SHOW_NUM records or is expanded,
	  * else SHOW_NUM plus one for the more row. Groups sized 2, 5 collapsed and 4 expanded give 2
	  * + 4 + 4 = 10.
	  */
	 private int getDisplayCount(){
		 int counter = 0;
		 for(int i=0;i<adapter_allarray.size();i++){
			 if(adapter_allarray.get(i).arrayList.size() <= SHOW_NUM){
				 counter = counter + adapter_allarray.get(i).arrayList.size();
			 }else if(adapter_allarray.get(i).arrayList.size() > SHOW_NUM && adapter_allarray.get(i).isExpanded == false){
				 counter = counter + SHOW_NUM + 1;
			 }else if(adapter_allarray.get(i).arrayList.size() > SHOW_NUM && adapter_allarray.get(i).isExpanded == true){
				 counter = counter + adapter_allarray.get(i).arrayList.size();
			 }
		 }
		 return counter;
	 }
	 
	 
	 /**
	  * Keeps the same running count as getDisplayCount and returns the first group whose running
	  * total exceeds position; if none does, the loop never breaks and group 0 is returned.
	  */
	 public ListUnit_Sent getListUnit(int position){
		 	int counter = 0;
			ListUnit_Sent listUnit = null;
			int itemIdx = 0;
			 
			 int arrayIdx = 0;
			 int lastCounter;
			 for(int i=0;i<adapter_allarray.size();i++){
				 lastCounter = counter;
				 if(adapter_allarray.get(i).arrayList.size() <= SHOW_NUM){
					 counter = counter + adapter_allarray.get(i).arrayList.size();
				 }else if(adapter_allarray.get(i).arrayList.size() > SHOW_NUM && adapter_allarray.get(i).isExpanded == false){
					 counter = counter + SHOW_NUM + 1;
				 }else if(adapter_allarray.get(i).arrayList.size() > SHOW_NUM && adapter_allarray.get(i).isExpanded == true){
					 counter = counter + adapter_allarray.get(i).arrayList.size();
				 }
				 if(position < counter){
					 itemIdx = position - lastCounter;
					 arrayIdx = i;
					 break;
				 }
			 }
			 listUnit = adapter_allarray.get(arrayIdx);
			 return listUnit;
	 }
	 
	 /**
	  * Finds the group and offset as getListUnit does, then maps the offset to a record or null.
	  * With the groups above, position 5 lands in the second group (running totals 2, then 6) at
	  * offset 3; that group is collapsed, so offset 3 is its more row and null is returned.
	  */
	 private NIRecordsResultPoi getDataUnit(int position){
		 
		 int counter = 0;
		 
		 NIRecordsResultPoi dataUnit = null;
		 
		 int itemIdx = 0;
		 
		 int arrayIdx = 0;
		 int lastCounter;
		 for(int i=0;i<adapter_allarray.size();i++){
			 lastCounter = counter;
			 if(adapter_allarray.get(i).arrayList.size() <= SHOW_NUM){
				 counter = counter + adapter_allarray.get(i).arrayList.size();
			 }else if(adapter_allarray.get(i).arrayList.size() > SHOW_NUM && adapter_allarray.get(i).isExpanded == false){
				 counter = counter + SHOW_NUM + 1;
			 }else if(adapter_allarray.get(i).arrayList.size() > SHOW_NUM && adapter_allarray.get(i).isExpanded == true){
				 counter = counter + adapter_allarray.get(i).arrayList.size();
			 }
			 if(position < counter){
				 itemIdx = position - lastCounter;
				 arrayIdx = i;
				 break;
			 }
		 }
		 
		 ListUnit_Sent listUnit= adapter_allarray.get(arrayIdx);
		 // For a group of at most SHOW_NUM records the offset is below its size, so a valid
		 // position always yields a record here.
		 if(listUnit.arrayList.size() <= SHOW_NUM){
			 if(itemIdx < SHOW_NUM){
				 dataUnit = listUnit.arrayList.get(itemIdx);
			 }else{
				 dataUnit = null;
			 }
		 }else if(listUnit.arrayList.size() > SHOW_NUM && listUnit.isExpanded == true){
			 if(itemIdx < listUnit.arrayList.size()){
				 dataUnit = listUnit.arrayList.get(itemIdx);
			 }else{
				 dataUnit = null;
			 }
		 }else if(listUnit.arrayList.size() > SHOW_NUM && listUnit.isExpanded == false){
			 if(itemIdx < SHOW_NUM){
				 dataUnit = listUnit.arrayList.get(itemIdx);
			 }else{
				 dataUnit = null;
			 }
		 }
		 
		 return dataUnit;
	 }
	 
	 /**
	  * Caches a row's child views in its tag; more, title and bodyLayout switch between the record
	  * body and the more row, the rest fill the body.
	  */
	 public class ViewHolderforVehiclePoi{
		 	public TextView more;
			public TextView title;
			public LinearLayout bodyLayout;
			
			//vehicle
			public ImageView pendingIcon;
			public TextView timeText;
			public TextView NameText;
			public TextView sendText;
	 }

}
