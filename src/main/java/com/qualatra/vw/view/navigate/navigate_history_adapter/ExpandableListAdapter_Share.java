/*
 * Backs a list of POI share and rating history grouped under titled sections, using the same
 * paging rule as the sent list: groups over three records show three rows plus a more row until
 * expanded. getDisplayCount, getListUnit and getDataUnit each rerun that rule over
 * adapter_allarray to map a flat position to a group and offset. getView renders a null record as
 * the more row. Otherwise it fills the category icon, time, name, rating stars and count, and a
 * share line, showing a header where the group title changes.
 */
package com.qualatra.vw.view.navigate.navigate_history_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.view.navigate.navigate_history_unit.ListUnit_Share;

import java.text.ParseException;
import java.util.ArrayList;

public class ExpandableListAdapter_Share extends BaseAdapter{

	/**
	 * Up to three records per collapsed group, then one more row.
	 */
	private static final int SHOW_NUM = 3;
	
	// for all data
	private ArrayList<ListUnit_Share> adapter_allarray;
	private Context mContext;
	
	public ExpandableListAdapter_Share(Context inContext){
		mContext = inContext;
		adapter_allarray =  new ArrayList<ListUnit_Share>();
	}
	
	
	/**
	 * Replaces the groups by reference; the view refreshes only once notifyDataSetChanged is
	 * called elsewhere.
	 */
	public void setData(ArrayList<ListUnit_Share> inArrayList){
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
		// All rows share id 0.
		return 0;
	}


	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 	ViewHolderforSharePoi holder;
		 	// The tag is not set in this branch; the setTag right after the if covers both fresh
		 	// and recycled rows.
		 	if(null == convertView){
		 		holder = new ViewHolderforSharePoi();
		 		convertView = LayoutInflater.from(mContext).inflate(R.layout.navi_main_his_sharepoi_listitem, null);
		        TypefaceManager.getInstance().setTypeface(convertView);
		 		holder.title = (TextView) convertView.findViewById(R.id.navi_his_templet_title_tv);
		 		holder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.navi_his_templet_body_ll);
		 		holder.more = (TextView) convertView.findViewById(R.id.navi_his_templet_more_tv);
		 		holder.categoryIcon = (ImageView) convertView.findViewById(R.id.navi_his_share_item_category_iv);
		 		holder.timeText = (TextView) convertView.findViewById(R.id.navi_his_share_item_time_tv);
		 		holder.nameText = (TextView) convertView.findViewById(R.id.navi_his_share_item_name_tv);
		 		holder.ratingBar = (RatingBar) convertView.findViewById(R.id.navi_his_share_item_ratingbar_rb);
		 		holder.ratingNum = (TextView) convertView.findViewById(R.id.navi_his_share_item_ratingnum_tv);
		 		holder.shareTar = (TextView) convertView.findViewById(R.id.navi_his_share_item_shareto_tv);
		 		
		 	}else{
		 		holder = (ViewHolderforSharePoi)convertView.getTag();
		 	}
		 	convertView.setTag(holder);
		 	
		 	final NIShareHistoryInfo myBo = getDataUnit(position);
		 	if(myBo!=null){
			 	//data item
		 		holder.bodyLayout.setVisibility(View.VISIBLE);
		 		holder.more.setVisibility(View.GONE);
		 		
		 		// Clearing first stops a recycled row from keeping the previous record's icon when
		 		// this record has no category.
		 		holder.categoryIcon.setImageDrawable(null);
		 		if(!CommonUtils.isEmpty(myBo.getPoi().getCategory())){
		 			holder.categoryIcon.setImageBitmap(CategoryPlistReader.getInstance(mContext).getIconImgByCategoryAndSubCategory("", CategoryPlistReader.getInstance(mContext).vipCategoryTopoiCategory(myBo.getPoi().getCategory())));
		 		
		 		}
		 		
		 		// A ParseException clears the time text; the remaining fields below are still
		 		// set.
		 		try{
		 			String timeString = TimeUtils.getTimeStringForNavigateHistoryList(mContext,CommonUtils.getDateToString(myBo.getSendTime()));
		 			holder.timeText.setText(timeString);
				}catch(ParseException e){
					e.printStackTrace();
					holder.timeText.setText("");
				}
		 		holder.nameText.setText(myBo.getPoi().getPoiName());
		 		holder.ratingBar.setRating(myBo.getPoi().getRateArg());
		 		// Shows the total number of ratings as the sum of the five per-level counts;
		 		// counts 1, 0, 2, 0 and 3 display as (6).
		 		holder.ratingNum.setText("(" + (myBo.getPoi().getRate1Sum()
		 				+ myBo.getPoi().getRate2Sum()
		 				+ myBo.getPoi().getRate3Sum()
		 				+ myBo.getPoi().getRate4Sum()
		 				+ myBo.getPoi().getRate5Sum()) + ")");
		 		
		 		String shareText;
		 		// A record with a friend name is shown as a share, one without as a rating; both
		 		// texts are fixed English strings.
		 		if(!CommonUtils.isEmpty(myBo.getFriendName())){
		 			shareText = "Share with " + myBo.getFriendName();
		 		}else{
		 			shareText = "Rated poi.";
		 		}
		 		holder.shareTar.setText(shareText);
		 		// Header rule as in the sent list: shown on the first row, or where the group
		 		// title changes from the previous row.
		 		if(position == 0){
		 			ListUnit_Share listUnit_Share = getListUnit(position);
		 		 	final String tempTitleString = listUnit_Share.title;
		 			String title = NavigateStaticData.getInstance(mContext).getTitle(tempTitleString);
		 			holder.title.setVisibility(View.VISIBLE);
		 			// Only on the first row, an empty resolved title with no friend name falls
		 			// back to the rated-POI string; later group headers get no such fallback.
		 			if(CommonUtils.isEmpty(title) && CommonUtils.isEmpty(myBo.getFriendName())){
		 				title = CommonUtils.getTextString(mContext, R.string.navi_sharelist_title_ratedpoi);
		 			}
		 			holder.title.setText(title);
		 		}else{
		 			ListUnit_Share listUnit_Share = getListUnit(position);
		 			ListUnit_Share lastUnit_Share = getListUnit(position-1);
		 			if(!listUnit_Share.title.equals(lastUnit_Share.title)){
		 				final String tempTitleString = listUnit_Share.title;
			 			String title = NavigateStaticData.getInstance(mContext).getTitle(tempTitleString);
			 			holder.title.setVisibility(View.VISIBLE);

			 			
			 			holder.title.setText(title);
		 			}else{
		 				holder.title.setVisibility(View.GONE);
		 			}
		 		}
		 	}else{ 
			 	//more
		 		holder.title.setVisibility(View.GONE);
		 		holder.bodyLayout.setVisibility(View.GONE);
		 		holder.more.setVisibility(View.VISIBLE);
		 	}
		 	// Repeats the tag set above; the holder is unchanged in between.
		 	convertView.setTag(holder);
	     return convertView;
	 }
	 
	 
	 /**
	  * Counts rows per group: its size when it has at most SHOW_NUM records or is expanded,
	  * SHOW_NUM + 1 when collapsed. Groups of 7 collapsed and 3 give 4 + 3 = 7.
	  */
	 private int getDisplayCount(){
		 int counter = 0;
		 for(int i=0;i<adapter_allarray.size();i++){
			 ArrayList<NIShareHistoryInfo> tempArray = adapter_allarray.get(i).arrayList;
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
	  * Returns the group that owns a flat position by finding the first group whose running row
	  * total exceeds it; getView calls it for position and position - 1 to decide headers.
	  */
	 public ListUnit_Share getListUnit(int position){
		 	int counter = 0;
			ListUnit_Share listUnit = null;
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
	  * Converts a flat position into a group and offset, then into a record. With the groups
	  * above, position 3 falls in the first group (running total 4) at offset 3, that collapsed
	  * group's more row, so null is returned; position 4 is offset 0 of the second group.
	  */
	 private NIShareHistoryInfo getDataUnit(int position){
		 
		 int counter = 0;
		 
		 NIShareHistoryInfo dataUnit = null;
		 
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
		 
		 ListUnit_Share listUnit= adapter_allarray.get(arrayIdx);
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
	  * View references cached per row in its tag; the three shared fields switch between the
	  * record body and the more row.
	  */
	 public class ViewHolderforSharePoi{
		 	public TextView more;
			public TextView title;
			public LinearLayout bodyLayout;
			
			//share
			public ImageView categoryIcon;
			public TextView timeText;
			public TextView nameText;
			public RatingBar ratingBar;
			public TextView ratingNum;
			public TextView shareTar;
	 }

}
