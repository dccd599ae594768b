/*
 * Builds and drives the location tab: it inflates the tab layout, hosts the shared SDK map view in
 * its map frame, and shows community POIs in a paged list with two modes, VW (1) and friends (2).
 * getData sends a request for the current mode's next page, filtered by the checked categories;
 * each request gets its own CallbackListener, which snapshots the reset flag and category string
 * when it is built. The callback then replaces or appends the data held by
 * NavigateLocationDataManager, pushes it to the matching adapter and redraws map markers. A
 * category dialog edits temp_CheckList, and only its positive button copies the edits into
 * already_CheckList and triggers a reload.
 */
package com.qualatra.vw.view.navigate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.map.MapWebView;
import com.qualatra.common.map.Point;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.navigate.LocationInfoActivity;
import com.qualatra.vw.activity.navigate.NavigateMainActivity;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateLocationDataManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.base.vo.NINaviCommunityPoi;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.searchcommunity.bean.NISearchCommunityPoiResponse;
import com.qualatra.vw.business.poisharing.searchcommunity.bean.NISearchCommunityPoiResponseData;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;
import com.qualatra.vw.view.common.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NavigateMainLocationTabManager{

	private Context mContext;
  
	private LayoutInflater mInflater;
	private LinearLayout mLocationView;
	private ListView mLocaiton_ListView;
	private FrameLayout mLocaiton_MapFrame;
	private LinearLayout mLocaiton_ButtonLayout, mLocaiton_IconLayout, mLocaiton_alphaBar;
	private ImageButton mLocaiton_zoomInButton, mLocaiton_zoomOutButton;
	private RefreshListView refreshLayout;
	
	public MapWebView bmv;
	SdkMapManager sdkMapManager;
	
  private Button vwButton;
  private Button friendButton;
  
  /**
   * Current list mode: 1 shows VW POIs and 2 shows friends POIs. It selects the adapter, the page
   * index and the data set used by getData and the callbacks.
   */
  private int vwOrFriends = 1;
  
  private CategoryListAdapter categoryListAdapter;
  private PoiListAdapter poiListAdapter;
  private PoiListAdapter poiFriendsListAdapter;
  private NavigateLocationDataManager dataManager ;
  
  /**
   * Next page to request for each mode. resetData sets the current mode's index to 0, and each
   * successful page that is stored adds 1.
   */
  private int vwPageIndex = 0; 
  private int friendsPageIndex = 0; 
  /**
   * Used both as the request page size and as the cap on how many POIs setlocationMapPOIs draws on
   * the map.
   */
  private static final int pageSize = 20; 
  
	private String[] categoryArray;
	private ArrayList<Boolean> showCategoryIconList;
	/**
	 * Applied category selection, one flag per entry of categoryArray. The last entry is the
	 * no-filter choice: while it is set, requests carry an empty category list and the icon strip
	 * shows text instead of icons.
	 */
	private ArrayList<Boolean> already_CheckList;
	/**
	 * Working copy edited by the category dialog. CancelCategoryIcons copies already_CheckList
	 * back into it, and SetCategoryIcons copies it into already_CheckList.
	 */
	private ArrayList<Boolean> temp_CheckList;
	
	/**
	 * While true, a request sent takes a snapshot of it, and its successful response replaces the
	 * list instead of appending to it; one flag serves both modes.
	 */
	private boolean isResetData = true;
	/**
	 * Set after an applied category change. The next press of the VW button clears it and reloads
	 * the VW list.
	 */
	private boolean isChengeCategroy = false;
	/**
	 * Makes only the first press of the friends button load the friends list from page 0.
	 */
	private boolean isFirendsFistRefresh = true;
	boolean isFirstGetLocation = true;
	
	public NavigateMainLocationTabManager(Context inContext){
		mContext = inContext;
		mInflater = LayoutInflater.from(mContext);
		isFirstGetLocation =true;
		showCategoryIconList = new ArrayList<Boolean>();
		categoryArray = CategoryPlistReader.getInstance(mContext).getCategorySpinnerArray();
		
		already_CheckList = NavigateStaticData.getInstance(mContext).getAlready_CheckList();
		// No stored selection yields the default: every entry false except the last, i.e. no
		// filter.
		if(already_CheckList == null)
		{  
	    already_CheckList = new ArrayList<Boolean>();
	    for(int i =0;i<categoryArray.length;i++)
	    {
	      if(i ==categoryArray.length-1)
	      {
	        already_CheckList.add(true);
	      }
	      else
	      {
	        already_CheckList.add(false);
	      }
	    }
		}
		  
		temp_CheckList = new ArrayList<Boolean>();
		// setDisplayIcons must run before findViews, because the CategoryListAdapter created there
		// reads temp_CheckList.
		setDisplayIcons();
		sdkMapManager = SdkMapManager.getInstance();
		findViews();
		setListeners();
		checkIconsLayoutText();
	}
	/**
	 * Fills temp_CheckList from already_CheckList, but guarantees at least one checked entry. For
	 * example, [false,false,false] becomes [false,false,true].
	 */
	private void setDisplayIcons(){
	  int falseCounter = 0;
	  for(int i =0;i<already_CheckList.size();i++){
	    showCategoryIconList.add(already_CheckList.get(i));
	    if(!already_CheckList.get(i)){
	      falseCounter++;
	    }
      // falseCounter can only reach the list size at the last index, and only if every entry is
      // false. So this branch fires at most once, and only for the last slot.
      if(falseCounter ==already_CheckList.size()){
        temp_CheckList.add(true);
      }
      else{
        temp_CheckList.add(already_CheckList.get(i));
      }
	  }
	}
	private void findViews(){
		mLocationView = (LinearLayout)mInflater.inflate(R.layout.navi_main_tab_location_ll, null);
		TypefaceManager.getInstance().setTypeface(mLocationView);
		LinearLayout bottomLayout = (LinearLayout)mLocationView.findViewById(R.id.navi_loc_map_bottomlayout);
		// In the Sop2 variant the bottom bar of the map is hidden.
		if(AppInfo.isVersionSop2()){
		    if(bottomLayout!=null){
		        bottomLayout.setVisibility(View.GONE);
		    }
		}
		
		vwButton = (Button)mLocationView.findViewById(R.id.navi_loc_community_btn);
		friendButton = (Button)mLocationView.findViewById(R.id.navi_loc_friends_btn);
		
		mLocaiton_MapFrame = (FrameLayout)mLocationView.findViewById(R.id.navi_loc_map_frame);
		mLocaiton_ButtonLayout = (LinearLayout)mLocationView.findViewById(R.id.navi_loc_map_button_ll);
		mLocaiton_zoomInButton = (ImageButton)mLocationView.findViewById(R.id.navi_loc_map_button_zoomin);
		mLocaiton_zoomOutButton = (ImageButton)mLocationView.findViewById(R.id.navi_loc_map_button_zoomout);
		mLocaiton_ListView = (ListView)mLocationView.findViewById(R.id.navi_loc_list);
		mLocaiton_IconLayout = (LinearLayout)mLocationView.findViewById(R.id.navi_loc_alphabar_iconlayout);
		mLocaiton_alphaBar = (LinearLayout)mLocationView.findViewById(R.id.navi_loc_alphabar_ll);
		
		
		categoryListAdapter = new CategoryListAdapter();
		
		poiListAdapter = new PoiListAdapter();
		// Both adapters start with whatever NavigateLocationDataManager already holds, so a
		// rebuilt tab shows the previous results before any new request returns.
		poiListAdapter.setData(NavigateLocationDataManager.getInstance(mContext).getPoiData());
		
		poiFriendsListAdapter = new PoiListAdapter();
		poiFriendsListAdapter.setData(NavigateLocationDataManager.getInstance(mContext).getFriendsPoiData());
		
		mLocaiton_ListView.setAdapter(poiListAdapter);
		mLocaiton_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent aIntent = new Intent();
				Bundle aBundle =new Bundle();
				// Reads the POI from whichever adapter is currently attached, so taps work in both
				// modes. The element must be Parcelable for the cast, and mContext must be an
				// Activity to start LocationInfoActivity for a result.
				aBundle.putParcelable("NINaviPoi", (Parcelable) ((PoiListAdapter) parent.getAdapter()).getData().get(position)); 
	            aIntent.putExtra("poi in location", aBundle); 
	            aIntent.setClass(mContext, LocationInfoActivity.class); 
	            ((Activity) mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_NAVIGATE_LOCINFO); 
			}
		});
		
		
		refreshLayout = (RefreshListView) mLocationView.findViewById(R.id.service_dealer_list_lv);
		refreshLayout.setOnHeaderRefreshListener(new RefreshListView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(RefreshListView view) {
			}
		});
		// Pulling the footer loads the next page without resetting. Because a page index only
		// advances on stored data, an empty page leaves the index alone and the next pull asks for
		// the same page again.
		refreshLayout.setOnFooterRefreshListener(new RefreshListView.OnFooterRefreshListener() {
            
			@Override
			public void onFooterRefresh(RefreshListView view) {
			    getData();
			}
		});
		
	}
	
	/**
	 * Sends a request for the current mode's page vwPageIndex or friendsPageIndex. The category
	 * list holds the VIP category of each checked entry, or is empty when the no-filter entry is
	 * set.
	 */
	public void getData(){
	  List<String> list = new ArrayList<String>();
	  // isNoCategory can rewrite already_CheckList so that only the last entry stays set, before
	  // the loop reads it.
	  if(!isNoCategory()) {
	    if(already_CheckList != null){
	      final int size = already_CheckList.size();
        for(int i=0;i<size;i++){
          boolean isCheck = already_CheckList.get(i);
          if(isCheck){
            list.add(CategoryPlistReader.getInstance(mContext).poiCategoryToVipCategory(i));
          }
        }
	    }
	  }
	  CommonUtils.println("list "+list.size());
		dataManager = NavigateLocationDataManager.getInstance(mContext);
		// The CallbackListener constructor captures isResetData and the category string right now.
		// Callers must therefore set isResetData before calling getData.
		dataManager.getLocationData(new CallbackListener(vwOrFriends),vwOrFriends,list,vwOrFriends==1?vwPageIndex:friendsPageIndex,pageSize);
	}
	
	/**
	 * Joins the VIP categories of the checked entries with commas. For example, "a" and "b" give
	 * "a,b". It returns an empty string when the no-filter entry is set or nothing maps, and the
	 * callback uses this string to detect stale responses.
	 */
	private String getCategoryListString(){
	  List<String> list = new ArrayList<String>();
	  String s = "";
	  if(!isNoCategory()) {
      if(already_CheckList != null){
        final int size = already_CheckList.size();
        for(int i=0;i<size;i++){
          boolean isCheck = already_CheckList.get(i);
          if(isCheck){
            list.add(CategoryPlistReader.getInstance(mContext).poiCategoryToVipCategory(i));
          }
        }
      }
      if(list!= null && list.size()>0){
        StringBuffer categorys = new StringBuffer();
        for(String category: list){
          categorys.append(category).append(",");
        }
        // Drops the trailing comma added after the last category.
        s = categorys.substring(0, categorys.length()-1);
      }
    }
	  return s;
	}
	
	private void setListeners(){
		
		// Opens the category dialog over temp_CheckList. Its edits take effect only through the
		// positive button.
		mLocaiton_alphaBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LinearLayout tempViewLayout = (LinearLayout)mInflater.inflate(R.layout.navi_main_loc_alphabar_category_dialog, null);
				TypefaceManager.getInstance().setTypeface(tempViewLayout);
				ListView tempListView = (ListView)tempViewLayout.findViewById(R.id.navi_loc_alphabar_category_listview);
				tempListView.setAdapter(categoryListAdapter);
				NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
				String textString = mContext.getResources().getText(R.string.txt_cnt_navigate_locations_70).toString();
				
				builder.setTitle(textString);
				builder.setView(tempViewLayout);
				
				builder.setPositiveButton(CommonUtils.getTextString (mContext,R.string.txt_popup_overall_1358),
						new SetCategoryIcons());
				builder.setNegativeButton(CommonUtils.getTextString (mContext,R.string.txt_popup_overall_1359),
						new CancelCategoryIcons());

				NIAlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		mLocaiton_zoomInButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    sdkMapManager.zoomIn();
			}
		});
		mLocaiton_zoomOutButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    sdkMapManager.zoomOut();
				
			}
		});
		
		
		// Switches to VW mode. Markers are redrawn only when coming from friends mode, and a
		// reload happens only if categories changed since the last one.
		vwButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mLocaiton_ListView.setAdapter(poiListAdapter);
				vwButton.setTextColor(0xFF2274AC);
				friendButton.setTextColor(Color.WHITE);
				
				
				// This check must happen before vwOrFriends is reassigned, otherwise the mode
				// switch would not be detected.
				if(vwOrFriends == 2){
				  setlocationMapPOIs(true);
				}
				
				vwOrFriends = 1;
				if(isChengeCategroy){
				  isChengeCategroy = false;
				  isResetData = true;
			    resetData();
				}
			}
		});
		
		// Switches to friends mode. The friends list is loaded from page 0 on the first switch;
		// later switches just show the list already held.
		friendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mLocaiton_ListView.setAdapter(poiFriendsListAdapter);
				vwButton.setTextColor(Color.WHITE);
				friendButton.setTextColor(0xFF2274AC);
				
				
				if(vwOrFriends == 1){
				  setlocationMapPOIs(false);
				}
				
				vwOrFriends = 2;
				
				if(isFirendsFistRefresh){
				  if(isFirendsFistRefresh){
				    isFirendsFistRefresh = false;
				  }
				  isChengeCategroy = false;
				  isResetData = true;
				  // resetData runs after vwOrFriends is set to 2, so it resets friendsPageIndex
				  // and requests friends data.
				  resetData();
				}
				
			}
		});
		
	}

	/**
	 * Ignores a null list. Otherwise it binds the list, ends reset mode so that later footer pages
	 * append, and redraws the rows.
	 */
	private void setPoiAdapterData(List<NINaviCommunityPoi> list){
	  if(list!=null){
	    poiListAdapter.setData(list);
	      if(isResetData){
	        isResetData = false;
	      }
	      poiListAdapter.notifyDataSetChanged();
	  }
	}
	
	  
	private void setFriendsPoiAdapterData(List<NINaviCommunityPoi> list){
    if(list!=null){
        poiFriendsListAdapter.setData(list);
        if(isResetData){
          isResetData = false;
        }
        poiFriendsListAdapter.notifyDataSetChanged();
    }
  }
	
	
	/**
	 * Lists the category names with checkboxes. Every checkbox change writes temp_CheckList and
	 * redraws all rows, so checking one entry can visibly uncheck others.
	 */
	private class CategoryListAdapter extends BaseAdapter{

		public CategoryListAdapter(){
		    if(temp_CheckList == null)
			    {
		    	temp_CheckList = new ArrayList<Boolean>(categoryArray.length)
			    {{
			    	for(int i =0;i<categoryArray.length-1;i++){
			    		this.add(false);
			    	}
			    	this.add(true);
			    		
			    }};
			    }
			
		}
		
		@Override
		public int getCount() {
			
			return categoryArray.length;
		}

		@Override
		public Object getItem(int position) {
			
			return categoryArray[position];
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CategoryViewHolder viewHolder = null;
			if(convertView == null){
				viewHolder = new CategoryViewHolder();
				convertView = mInflater.inflate(R.layout.navi_main_loc_category_listitem, null);
				TypefaceManager.getInstance().setTypeface(convertView);
				viewHolder.categoryText = (TextView)convertView.findViewById(R.id.navi_loc_category_item_text);
				viewHolder.categoryCheckBox = (CheckBox)convertView.findViewById(R.id.navi_loc_category_item_checkbox);
			}else{
				viewHolder = (CategoryViewHolder)convertView.getTag();
			}
			
			viewHolder.categoryText.setText(categoryArray[position]);
			// The listener is attached before setChecked below, so setting a recycled checkbox to
			// a new state calls it for this position with that state.
			viewHolder.categoryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					
					if(isChecked)
					{
						// Keeps the no-filter entry exclusive. With four entries
						// [true,false,false,false], checking index 3 gives
						// [false,false,false,true]. Checking index 0 while index 3 is set clears
						// index 3 first.
						if(position == categoryArray.length - 1)
						{
						    for(int i =0;i <temp_CheckList.size()-1;i++)
						    {
						        temp_CheckList.set(i, false);
						    }
							
						}else
						{
						    if(temp_CheckList.get(categoryArray.length-1))
						    {
							    temp_CheckList.set(categoryArray.length-1, false);
						    }
						}
						    
						temp_CheckList.set(position, true);
					}else
					{
						temp_CheckList.set(position, false);
					}
					// The full refresh redraws the other rows so they show entries cleared by the
					// exclusivity rule.
					checklistChanged();
				}
			});
			
			viewHolder.categoryCheckBox.setChecked(temp_CheckList.get(position));
			convertView.setTag(viewHolder);
			return convertView;
		}

		private class CategoryViewHolder{
			
			TextView categoryText;
			CheckBox categoryCheckBox;
		}
		
		public void checklistChanged(){
			this.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Shows one row per POI of the list bound through setData. A null list gives zero rows.
	 */
	private class PoiListAdapter extends BaseAdapter{
	    
		private List<NINaviCommunityPoi> mDatArrayList;
		
		public void setData(List<NINaviCommunityPoi> list){
		    
			this.mDatArrayList = list;
		}
		
		public List<NINaviCommunityPoi> getData(){
		    
			return mDatArrayList;
		}
		
		@Override
		public int getCount() {
			
			return mDatArrayList == null ? 0 : mDatArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			
			return mDatArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PoiListViewHolder holder = null;
			if(convertView == null){
				holder = new PoiListViewHolder();
				convertView = mInflater.inflate(R.layout.navi_loc_search_item, null);
				TypefaceManager.getInstance().setTypeface(convertView);
				holder.rateLayout =  (LinearLayout)convertView.findViewById(R.id.navi_locsearch_item_ratelayout);
				holder.addrLayout = (LinearLayout)convertView.findViewById(R.id.navi_locsearch_item_addrlayout);
				holder.poiAddr_str = (TextView)convertView.findViewById(R.id.navi_locsearch_item_addr_tv);
				
				holder.poiName_str = (TextView)convertView.findViewById(R.id.navi_locsearch_listitem_poiname_tv);
				holder.ratingBar = (RatingBar)convertView.findViewById(R.id.navi_locsearch_item_ratingbar_rb);
				holder.ratingNum = (TextView)convertView.findViewById(R.id.navi_locsearch_item_ratingnum_tv);
				holder.poiDistance_str = (TextView)convertView.findViewById(R.id.navi_locsearch_listitem_km_tv);
				holder.arrowIcon = (ImageView)convertView.findViewById(R.id.navi_locsearch_listitem_arrow_iv);
				holder.cateIcon = (ImageView)convertView.findViewById(R.id.navi_locsearch_listitem_ic_iv);
				convertView.setTag(holder);
			}else{
				holder = (PoiListViewHolder)convertView.getTag();
			}
			
			// Sop2 rows show a province, city and region address. Other variants show the rating
			// block instead.
			if(AppInfo.isVersionSop2()){
			    holder.rateLayout.setVisibility(View.GONE);
			    holder.addrLayout.setVisibility(View.VISIBLE);
			    holder.poiAddr_str.setText(CommonUtils.buildAddressString(mDatArrayList.get(position).getProvinceName(), mDatArrayList.get(position).getCityName(), mDatArrayList.get(position).getRegionName()));
			}else{
			    holder.rateLayout.setVisibility(View.VISIBLE);
                holder.addrLayout.setVisibility(View.GONE);
                // The five rate counts are summed. A total of zero hides the bar and shows
                // fallback text; otherwise the bar shows getRateArg, and the count is shown in
                // parentheses, e.g. counts 2,0,1,0,3 give "(6)".
                if((mDatArrayList.get(position).getRate1Sum() + mDatArrayList.get(position).getRate2Sum()
                        + mDatArrayList.get(position).getRate3Sum() + mDatArrayList.get(position).getRate4Sum() + mDatArrayList.get(position).getRate5Sum()) == 0){
                    holder.ratingBar.setVisibility(View.GONE);
                    holder.ratingNum.setText(mContext.getText(R.string.txt_cnt_navigate_overall_5));
                }else{
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.ratingBar.setRating(mDatArrayList.get(position).getRateArg());
                    holder.ratingNum.setText("("+(mDatArrayList.get(position).getRate1Sum()+mDatArrayList.get(position).getRate2Sum()+mDatArrayList.get(position).getRate3Sum()+mDatArrayList.get(position).getRate4Sum() +mDatArrayList.get(position).getRate5Sum())+")");
                }
			}
			
			holder.cateIcon.setImageBitmap(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha(mDatArrayList.get(position).getCategory()));
			holder.poiName_str.setText(mDatArrayList.get(position).getPoiName());
			
            holder.arrowIcon.setImageResource(NavigateStaticData.getDirectionResImg(mDatArrayList.get(position).getAngle()));
            // The distance is divided by 1000 before formatting, so 2500 becomes 2.5.
            holder.poiDistance_str.setText(NavigateStaticData.formatDistance(mDatArrayList.get(position).getDistance()/(double)1000));
			
			convertView.setTag(holder);
			return convertView;
		}
		private class PoiListViewHolder{
			public LinearLayout rateLayout;
			public LinearLayout addrLayout;
			public TextView poiName_str;
			public ImageView arrowIcon;
			public ImageView cateIcon;
			public RatingBar ratingBar;
			public TextView ratingNum;
			public TextView poiDistance_str;
			public TextView poiAddr_str;
		}
	}
	/**
	 * Moves the shared map view into this tab's frame and returns the tab layout. Passing
	 * reload=true also restarts the current mode's list from page 0.
	 */
	public LinearLayout getLocationView(boolean reload){
	    sdkMapManager = SdkMapManager.getInstance();
	    NIMapView sdkmap = sdkMapManager.getMapView();
	    sdkMapManager.setTouchEnable(true);
	    // The shared map view must be detached from its previous parent before addView can place
	    // it here.
	    sdkMapManager.removeParentView();
	    sdkMapManager.setVWAlphaBarLayoutinfo(mContext);
	    mLocaiton_MapFrame.removeAllViews();
		// The map goes at index 0 and the zoom button layer at index 1 above it, both at the map's
		// stored height. isMapInstanceHere relies on this count of two children.
		mLocaiton_MapFrame.addView(sdkmap, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, NavigateStaticData.mapHeightPx));
		mLocaiton_MapFrame.addView(mLocaiton_ButtonLayout, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, NavigateStaticData.mapHeightPx));
		
		resumeMap();
		if(reload){
		    resetData();
		}
		return mLocationView;
	}  
	
	/**
	 * Saves the map state so the next resumeMap can restore it instead of rebuilding markers.
	 */
	public void exitLocationTab(){
	  NavigateStaticData.naviMainLocTabSaver.saveMapStatus(sdkMapManager);
	}
	
	/**
	 * Restores saved map state if any POIs were saved. Otherwise it sets the map type (app type 0
	 * maps to 0, and 1 to 2) and places the CDP marker, plus the LPP marker unless this is the
	 * Sop1 variant. Both branches then center on the CDP at zoom 15.
	 */
	private void resumeMap(){
        Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
        Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(mContext).getLpp();
    	if(NavigateStaticData.naviMainLocTabSaver.poilist.size() != 0){
    	    NavigateStaticData.naviMainLocTabSaver.resumeMapStatus(sdkMapManager);
  	    }
        else{
            if(NavigateStaticData.getAppMapType() == 0){
                sdkMapManager.setMapType(0);
            }
            else if(NavigateStaticData.getAppMapType() == 1){
                sdkMapManager.setMapType(2);
            }
        	sdkMapManager.updateCdpPoi(CommonUtils.converseToWgs84(CDPPoint.getLng(), CDPPoint.getLat()), CDPPoint.getDir());
        	
            if(!AppInfo.isVersionSop1()){
                sdkMapManager.updateLppPoi(CommonUtils.converseToWgs84(LPP_Test_Point.getLng(), LPP_Test_Point.getLat()), LPP_Test_Point.getDir());
            }
        }
        sdkMapManager.moveTo(CommonUtils.converseToWgs84(CDPPoint.getLng(), CDPPoint.getLat()));
        sdkMapManager.setZoom(15);
	}
	
	/**
	 * True when the frame holds the two children added by getLocationView.
	 */
	public boolean isMapInstanceHere(){
	    return mLocaiton_MapFrame.getChildCount() == 2;
	}
	
	
    /**
     * Returns the last entry of already_CheckList, or true when the list is null. When that entry
     * is set, it also clears every other entry, so callers see a normalized selection afterwards.
     */
    private boolean isNoCategory(){
      boolean isNoCategory = true;
      if(already_CheckList != null){
        final int size = already_CheckList.size();
        isNoCategory = already_CheckList.get(size-1);
        if(isNoCategory){
          for(int i=0;i<size;i++){
            if(i != size-1){
              already_CheckList.set(i, false);
            }else{
              already_CheckList.set(i, true);
            }
          }
          return isNoCategory;
        }
      }
      
      return isNoCategory;
    }
	
	
	/**
	 * Rebuilds the strip under the map: a text label when no filter applies, otherwise one icon
	 * per checked category in list order.
	 */
	private void checkIconsLayoutText(){
		mLocaiton_IconLayout.removeAllViews();
		if(isNoCategory()){
			TextView tv = new TextView(mContext);
			tv.setText(R.string.txt_cnt_overall_1655);
			TypefaceManager.getInstance().setTypeface(tv);
			mLocaiton_IconLayout.addView(tv);
		}else{
		    
		    for(int j = 0 ;j<already_CheckList.size();j++){
	            if(already_CheckList.get(j)){
	                ImageView icImageView = new ImageView(mContext);
	                icImageView.setImageResource(CategoryPlistReader.getIconResIdByLevel1_alpha(j));
	                mLocaiton_IconLayout.addView(icImageView);
	            }
	        }
		}
	}
	
	/**
	 * Discards dialog edits by copying the applied selection back into the working copy.
	 */
	private class CancelCategoryIcons implements android.content.DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			for( int i =0;i<temp_CheckList.size();i++)
			{
				temp_CheckList.set(i,already_CheckList.get(i));
			}
			
			return;
		}
	}

	/**
	 * Applies the dialog's selection. If nothing is checked, the no-filter entry is set. The
	 * selection is stored in NavigateStaticData, and only an actual change triggers a reload.
	 */
	private class SetCategoryIcons implements android.content.DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
		    boolean isNoneCheck = true;
			boolean isRequest = false;
			for(int i=0;i<already_CheckList.size();i++){
			  if(temp_CheckList.get(i)){
			    isNoneCheck = false;
			  }
				// Compares Boolean objects by reference; the standard Boolean.valueOf cache makes
				// this work for autoboxed true and false values.
				if(already_CheckList.get(i) != temp_CheckList.get(i )){
					already_CheckList.set(i, temp_CheckList.get(i));
					if(!isRequest){
						isRequest = true;
					}
				}
			}
			
			if(isNoneCheck){
			    already_CheckList.set(already_CheckList.size()-1,true);
			}
			NavigateStaticData.getInstance(mContext).setAlready_CheckList(already_CheckList);
			
			// The current mode reloads at once, and the flag makes the next press of the VW button
			// reload the VW list as well.
			if(isRequest){
			  resetData();
			  isChengeCategroy = true;
			}
			
			return ;
		}
	}
	

	
	/**
	 * Restarts the current mode's list: it rebuilds the icon strip, sets that mode's page index to
	 * 0 and sends a request that will replace the list.
	 */
	private void resetData(){
		checkIconsLayoutText();
		if(vwOrFriends == 1){
		  vwPageIndex = 0;
		}else{
		  friendsPageIndex = 0;
		}
		// Must be set before getData, because the new CallbackListener snapshots it.
		isResetData = true;
		getData();
	}
	
	
	/**
	 * Minimum gap, in milliseconds, that isCanGetPoisList enforces between allowed fetches, shared
	 * by every instance.
	 */
	private static int REFRESH_TIME = 15 * 1000;
	private static long sysTimeMs_PoisLists = 0;
	/**
	 * Moves the CDP marker to the new position and heading, then redraws the map.
	 */
	public void refreshCdp(WGS84 wgs84, float dir){
	    sdkMapManager.updateCdpPoi(wgs84, dir);
	    sdkMapManager.refreshMap();
	  }
	
	/**
	 * Throttles fetches to at most one per REFRESH_TIME. For example, calls at 100000, 110000 and
	 * 116000 ms return true, false and true. A stored time of 0 means no fetch has been recorded.
	 */
	public static boolean isCanGetPoisList(){
	    boolean canGet = false;
        long nowTime = System.currentTimeMillis();
        if(sysTimeMs_PoisLists == 0){
        	sysTimeMs_PoisLists = nowTime;
        	canGet = true;
        }else if(nowTime - sysTimeMs_PoisLists > REFRESH_TIME){
        	sysTimeMs_PoisLists = nowTime;
        	canGet = true;
        }
        
        return canGet;
    }

    /**
     * Clears the stored time, so the next isCanGetPoisList call returns true.
     */
    public static void resetGetBeSentPoi(){
        sysTimeMs_PoisLists = 0;
    }
	
	   
	  /**
	   * Handles one location request. The mode, reset flag and category string captured at
	   * construction decide how the response is stored and whether it is still current.
	   */
	  private class CallbackListener extends NetBaseListener{
	    
	    private int flagVWOrFriend = 1;
	    
	    private String cateString;
	    
	    private boolean resetOnResponse;
	    /**
	     * Snapshots the mode, the reset flag and the category string at request time so that the
	     * response can be matched to them.
	     */
	    public CallbackListener(int flag){
	      flagVWOrFriend = flag;
	      cateString = getCategoryListString();
	      resetOnResponse = isResetData;
	    }
	    
	    @Override
	    public void onPreExecute(){
	      
	    }
	    

        @Override
        public void onCallback(NetBaseResponse response){
            if(refreshLayout != null){
                // The footer spinner stops as soon as any callback arrives, before the header
                // code or the staleness check.
                refreshLayout.onFooterRefreshComplete();
            }
            NISearchCommunityPoiResponse locationDataRespnse = null;
            if(response != null){
                if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK){
                    if (response.getResponse() != null && response
                            .getResponse() instanceof NISearchCommunityPoiResponse){
                      locationDataRespnse = (NISearchCommunityPoiResponse)response.getResponse();
                      int code = locationDataRespnse.getHeader().getCode();
                      System.out.println("code : "+code);
                      if (code == 0){
                          // Drops the response if the category selection changed after the request
                          // was sent, so results for an old filter never reach the list.
                          if(!getCategoryListString().equals(cateString)){
                              return;
                          }
                          if (locationDataRespnse.getData() != null){
                              NISearchCommunityPoiResponseData data = locationDataRespnse
                                      .getData();
                              // A reset response replaces the mode's data even when its POI list
                              // is empty, redraws markers and advances the page index. An append
                              // response only adds and advances when it has at least one POI, and
                              // leaves the markers as they are.
                              if(resetOnResponse){
                                if(flagVWOrFriend == 1){
                                  NavigateLocationDataManager.getInstance(mContext).setPoiData(data.getPoiList());
                                  setlocationMapPOIs(true);
                                  vwPageIndex+=1;
                                }else{
                                  NavigateLocationDataManager.getInstance(mContext).setFriendsPoiData(data.getPoiList());
                                  setlocationMapPOIs(false);
                                  friendsPageIndex+=1;
                                }
                              }else{
                                  if(data != null && data.getPoiList() != null && data.getPoiList().size()>0){
                                    if(flagVWOrFriend == 1){
                                      NavigateLocationDataManager.getInstance(mContext).addPoiData(data.getPoiList());
                                      System.out.println("Size  :  "+data.getPoiList().size());
                                      vwPageIndex+=1;
                                    }else{
                                      NavigateLocationDataManager.getInstance(mContext).addFriendsPoiData(data.getPoiList());
                                      friendsPageIndex+=1;
                                    }
                                  }
                              }
                              // The adapter is rebound to the data manager's list for the
                              // request's mode, whichever mode is shown now.
                              if(flagVWOrFriend == 1){
                              setPoiAdapterData(NavigateLocationDataManager.getInstance(mContext).getPoiData());
                              }else{
                              setFriendsPoiAdapterData(NavigateLocationDataManager.getInstance(mContext).getFriendsPoiData());
                            }
                            }
                        }
                      // Any OK response with a NISearchCommunityPoiResponse payload ends here,
                      // skipping the marker redraw at the end of the method.
                      return;
                    }
                }else{
                    // A failed result code is logged with its exception message and reported
                    // through NavigateMainActivity. mContext must be that activity for the cast.
                    CommonUtils.println("-----------(response == null  " + response.getException().getMessage());
                	((NavigateMainActivity)mContext).showFailedLocationNotification();
                }
            }else{
                CommonUtils.println("-----------(response == null"+response);
                // A null response clears the data of the request's mode.
                if(flagVWOrFriend == 1) {
                    NavigateLocationDataManager.getInstance(mContext).setPoiData(null);
                } else {
                    NavigateLocationDataManager.getInstance(mContext).setFriendsPoiData(null);
                }
            }
            // Reached on failure, on a null response, or when the payload is of another type:
            // markers are redrawn from whatever data the request's mode now holds.
            if(flagVWOrFriend == 1) {
                setlocationMapPOIs(true);
            } else {
                setlocationMapPOIs(false);
            }
        }
	    
	    
	  }
	  
	  
	  /**
	   * Redraws map markers for VW (true) or friends (false) data. It only acts while tab index 1
	   * is selected and this activity is on top.
	   */
	  private void setlocationMapPOIs(Boolean isVWorFriend){
	    System.out.println("##### setlocationMapPOIs");
	    dataManager = NavigateLocationDataManager.getInstance(mContext);
	    List<NINaviCommunityPoi> webPoiList = null;
	    if(isVWorFriend){
	      webPoiList = dataManager.getPoiData();
	    }else{
	      webPoiList = dataManager.getFriendsPoiData();
	    }
	    String topActivityString =   ((VWBaseActivity)mContext).getTopActivity();
        String activityString = ((VWBaseActivity)mContext).getActivityName();

        if( (NavigateStaticData.mCurrentTabIndex == 1) && activityString.equalsIgnoreCase(topActivityString) )
        {
            // Old markers are always cleared first, so an empty list leaves the map with no POI
            // markers.
            sdkMapManager.clearPois();
            
          if(webPoiList == null || webPoiList.size()<=0){
            // no POIs: move back to the CDP position
            Point            CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
            sdkMapManager.moveTo(CommonUtils.converseToWgs84(CDPPoint.getLng(),CDPPoint.getLat()));
            sdkMapManager.setZoom(15);
          }else{
            ArrayList<PoiInfo> tempPointArrayList = new ArrayList<PoiInfo>();
              int size = webPoiList.size();
              for(int i =0;i<size;i++){
                
                // Only the first pageSize POIs become markers. With 45 POIs loaded, for example,
                // 20 are drawn.
                if(i<pageSize){
                  NINaviPoi poi = webPoiList.get(i);
                  if(poi!= null){
                    
                    PoiInfo temPoint = NavigateStaticData.conversToPoiInfo(poi);
                    temPoint.setTitle(poi.getPoiName());
                    temPoint.setDescribe(CommonUtils.buildAddress(poi));
                    temPoint.stateName = poi.getProvinceName();
                    temPoint.cityName  = poi.getCityName();
                    temPoint.streetName = poi.getRegionName();
                    temPoint.allAddr = poi.getAddress();
                    temPoint.setIcon(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha(poi.getCategory()));
                    temPoint.setPoiType(1);
                    // allAddr ends as the built description, since this overwrites the raw address
                    // assigned above.
                    temPoint.allAddr = temPoint.getDescribe();
                    tempPointArrayList.add(temPoint);
                    sdkMapManager.addPoiWithAnimation(temPoint);
                  }
                }
              }
              // Fits zoom and position to the markers just added.
              sdkMapManager.setBestZoomAndPosition( tempPointArrayList);
          }
        }
	  }
	

}
