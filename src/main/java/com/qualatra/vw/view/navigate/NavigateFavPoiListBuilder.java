/*
 * Builds a titled block that lists favorite POIs, showing at most three rows until a "more"
 * control is tapped and then showing all of them. The constructor inflates the template and reads
 * its views, sets the title, wires the controls, and attaches the adapter with its tap and
 * long-press listeners. It then sizes the list from its children. The isExpanded flag is shared:
 * the more-click handler sets it and the adapter's getCount reads it to decide the row count and
 * the more control's visibility. A tap opens LocationInfoActivity for a result, and a long press
 * hands the item to NavigateMainActivity for deletion.
 */
package com.qualatra.vw.view.navigate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.navigate.LocationInfoActivity;
import com.qualatra.vw.activity.navigate.NavigateMainActivity;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

public class NavigateFavPoiListBuilder {
	
	private Context mContext;//上下文
	private LayoutInflater mInflater;
	public LinearLayout mLinearLayout;
	/**
	 * Row count the adapter reports; getCount recomputes it on every call, so values written
	 * elsewhere last only until the next layout pass.
	 */
	public  int listdisplaynum;
	private ListView poiListView;
	private TextView xDaysTitleTextView;
	private TextView moreTextView;
	
	private int mSortType;
	private int mPageIndex;
	
	private String mTitle;

	public MyCustomAdapter myPoi_Adapter;

	/**
	 * Only ever changes from false to true, so once expanded the block stays expanded for the life
	 * of this builder.
	 */
	private boolean isExpanded = false;
	
	private NavigatePOIManager mPoiManager ;
	
	private Random random;
	private int listItemResId;
	
	NavigateStaticData staticData;
	/**
	 * When inArrayList is null nothing is inflated and mLinearLayout stays null, so callers must
	 * check it before adding it to a parent.
	 */
	public NavigateFavPoiListBuilder(Context context,String Title,ArrayList<NIFavoritePoi> inArrayList){
		
		mTitle=Title;
		
		
		random = new Random();
		
		if(inArrayList!=null){
			
			
			CommonUtils.println("NavigateFavPoiListBuilder size"+inArrayList.size());
			
			listItemResId=R.layout.navi_main_his_mypoi_listitem;
			listdisplaynum=3;//默认显示3条
			// The context must be stored before findViews, which builds the inflater from it; the
			// views must exist before the title, listeners and adapter are set.
			mContext=context;
			mPoiManager = NavigatePOIManager.getInstance(mContext);
			myPoi_Adapter=new MyCustomAdapter();
			// The adapter keeps the caller's list object itself, so later changes to that list
			// show up after notifyDataSetChanged.
			myPoi_Adapter.mypoi_ArrayList=inArrayList;
			staticData=NavigateStaticData.getInstance(mContext);
			findViews();
			
			setTitle();
			setOnClickListeners();

			poiListView.setAdapter(myPoi_Adapter);
			
			poiListView.setOnItemLongClickListener(new DeleteMyPoi(context));
			poiListView.setOnItemClickListener(new DetailPOIListener());
			
			// Sizing runs only after the adapter is attached so it sees the reported rows, at most
			// three at this point; the more handler repeats it after the count grows.
			NavigateStaticData.setListViewHeightBasedOnChildren(poiListView);
		}
		else{
			mLinearLayout=null;
		}
		
	}
	
	private class DeleteMyPoi implements AdapterView.OnItemLongClickListener {
		private Context mContext;
		
		public DeleteMyPoi(Context context){
			mContext=context;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Deletion is forwarded only when the context is NavigateMainActivity; from any other
			// context a long press does nothing. Returning true reports the long press as
			// handled.
			final NIFavoritePoi myBo=myPoi_Adapter.mypoi_ArrayList.get(position);
			if(mContext instanceof NavigateMainActivity){
				NavigateMainActivity nmActivity=(NavigateMainActivity)mContext;
				nmActivity.deleteFavPoi(myBo);
			}
			return true;
		}
		
	}
	/**
	 * The cast to Activity needs the builder's context to be an activity, and the extra needs
	 * NIFavoritePoi to be Parcelable; otherwise a tap throws ClassCastException.
	 */
	private class DetailPOIListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			myPoi_Adapter.mypoi_ArrayList.get(position).getPoi().getPoiId();
	
			Intent aIntent = new Intent();
			// The key string is used exactly as written, and any reader of the extra must use the
			// same spelling.
			aIntent.putExtra("FAVORATE POI HISTORY", (Parcelable) myPoi_Adapter.mypoi_ArrayList.get(position));
			aIntent.setClass(mContext, LocationInfoActivity.class);
			((Activity)mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_NAVIGATE_LOCINFO);
		}

	}

	
	/**
	 * The template is inflated with no parent, and the typeface is applied to the whole tree
	 * before the list, title and more views are looked up.
	 */
	private void findViews() {

		mInflater = LayoutInflater.from(mContext);
		
		mLinearLayout=(LinearLayout)mInflater.inflate(R.layout.navi_main_his_poi_templet, null);
		
		TypefaceManager.getInstance().setTypeface(mLinearLayout);
		
		poiListView=(ListView) mLinearLayout.findViewById(R.id.navi_his_templet_list_lv);
		
	
		xDaysTitleTextView = (TextView) mLinearLayout.findViewById(R.id.navi_his_templet_title_tv);
		
		
		moreTextView =(TextView) mLinearLayout.findViewById(R.id.navi_his_templet_more_tv);
	
		
	}
	
	private void setTitle() {
		
		xDaysTitleTextView.setText(mTitle);
		
	}
	
	private void setOnClickListeners() {
		
		
		moreTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expansion happens once, for example 5 favorites showing 3 rows become 5 rows;
				// notifying before re-measuring lets the height be computed from the new count.
				if (isExpanded == false) {
					isExpanded = true;
					listdisplaynum = myPoi_Adapter.mypoi_ArrayList.size();
					
					moreTextView.setVisibility(View.GONE);

					myPoi_Adapter.notifyDataSetChanged();

					NavigateStaticData.setListViewHeightBasedOnChildren(poiListView);
				}
				
			}
		});		
		
		
	}
	
	//数据
	private class MyCustomAdapter extends BaseAdapter{
		private ArrayList<NIFavoritePoi> mypoi_ArrayList=new ArrayList<NIFavoritePoi>();
		
		public MyCustomAdapter() {
		}
				
		@Override
		public int getCount() {
			// With 2 favorites this returns 2 and hides the more control; with 5 it returns 3 and
			// shows it; with none it returns 0. Each call also sets the control's visibility as a
			// side effect.
			if(isExpanded==false){
				
				// 第一次显示3条：收藏不超过3条时全部显示，没有查看更多；超过3条时显示3条，再显示查看更多
				if(myPoi_Adapter.mypoi_ArrayList.size()>3){
					listdisplaynum=3;
					moreTextView.setVisibility(View.VISIBLE);
				}
				else{
					listdisplaynum = myPoi_Adapter.mypoi_ArrayList.size();
					moreTextView.setVisibility(View.GONE);
				}
			}
			else{
				listdisplaynum = myPoi_Adapter.mypoi_ArrayList.size();
			}
			return listdisplaynum;
		}

		@Override
		public String getItem(int position) {
			// Returns the POI id string rather than the favorite; the listeners read
			// mypoi_ArrayList directly instead.
			return mypoi_ArrayList.get(position).getPoi().getPoiId();
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// If building the row throws ParseException, the convertView passed in is returned
			// unchanged, which is null when no recycled row was offered.
			try {
				return	initItemforMyPoi(position, convertView);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return convertView;
		}
		
		
		
		private View initItemforMyPoi(int position, View convertView) throws ParseException {
			ViewHolderforMyPoi holderforMyPoi;
			
			// A new row gets a fresh holder, and a recycled row reuses the holder in its tag; the
			// tag is written again below on both paths.
			if (convertView == null) {

				holderforMyPoi = new ViewHolderforMyPoi();
				
				convertView = mInflater.inflate(listItemResId, null);
				TypefaceManager.getInstance().setTypeface(convertView);
				

				holderforMyPoi.categoryIcon = (ImageView) convertView.findViewById(R.id.navi_his_mypoi_category_iv);
				holderforMyPoi.timeText = (TextView) convertView.findViewById(R.id.navi_his_mypoi_time_tv);
	
				holderforMyPoi.NameText = (TextView) convertView.findViewById(R.id.navi_his_mypoi_name_tv);
				holderforMyPoi.AddressText = (TextView) convertView.findViewById(R.id.navi_his_mypoi_address_tv);
				holderforMyPoi.arrowIcon = (ImageView) convertView.findViewById(R.id.navi_his_mypoi_arrow_img_iv);
				holderforMyPoi.distenceText = (TextView) convertView.findViewById(R.id.navi_his_mypoi_distence_tv);

			} else {
				holderforMyPoi = (ViewHolderforMyPoi) convertView.getTag();
			}
			
			if (position < mypoi_ArrayList.size()) {//防止数组越界错误
				NIFavoritePoi suggesBo=new NIFavoritePoi();
				
				suggesBo=mypoi_ArrayList.get(position);
				
				NIFavoritePoi myBo ;
				// Address, arrow and distance come from the locally stored favorite looked up by
				// POI id, while the icon, time and name come from the list item itself.
				myBo=mPoiManager.getSingleLocalFavPoi(suggesBo.getPoi().getPoiId());
				
				holderforMyPoi.categoryIcon.setImageBitmap(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha(mypoi_ArrayList.get(position).getPoi().getCategory()));

				// The favorite time is first turned into a date string, then into the label shown
				// for the history list.
				holderforMyPoi.timeText.setText(TimeUtils.getTimeStringForNavigateHistoryList(mContext, CommonUtils.getDateToString(mypoi_ArrayList.get(position).getFavTime())));
				holderforMyPoi.NameText.setText(mypoi_ArrayList.get(position).getPoi().getPoiName());
				holderforMyPoi.AddressText.setText( CommonUtils.buildAddressString(myBo.getPoi().getProvinceName(),
						myBo.getPoi().getCityName(), myBo.getPoi().getRegionName()));
				
				// Longitude and latitude are passed as strings built by concatenating with an
				// empty string; the arrow and the distance text below use the same pair.
				holderforMyPoi.arrowIcon.setImageResource(NavigateStaticData.getInstance(mContext).getPoiDirectionRES_OfCDP(myBo.getPoi().getLon()+"", myBo.getPoi().getLat()+""));
				
				holderforMyPoi.distenceText.setText(NavigateStaticData.getInstance(mContext).getPoiDistance_OfCDP(myBo.getPoi().getLon()+"", myBo.getPoi().getLat()+""));			
			}

			convertView.setTag(holderforMyPoi);

			
			
			return convertView;
		}
		
		public class ViewHolderforMyPoi{
			
			public ImageView categoryIcon;
			public TextView timeText;
			public TextView NameText;
			public TextView AddressText;
			public ImageView arrowIcon;
			public TextView distenceText;
		}
		
	}

}
