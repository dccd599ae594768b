/*
 * Builds a history tab with lists of places, grouped and sorted: favourites, shared places, and
 * places sent to a vehicle. Each kind has its own ListView and adapter, and one container layout
 * shows one list at a time. The constructor builds every view and handler once. Tab buttons and
 * getHistoryView may ask the host activity for remote history, then reload the visible list from
 * local storage on a background thread and post the result to the UI thread. The visible tab is
 * kept in currentPage, each tab's sort order in static fields of NavigateStaticData, and a pending
 * sort choice in sortSelected until onSortOK commits it.
 */
package com.qualatra.vw.view.navigate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.navigate.LocationInfoActivity;
import com.qualatra.vw.activity.navigate.NavigateMainActivity;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.view.navigate.navigate_history_adapter.ExpandableListAdapter_Fav;
import com.qualatra.vw.view.navigate.navigate_history_adapter.ExpandableListAdapter_Sent;
import com.qualatra.vw.view.navigate.navigate_history_adapter.ExpandableListAdapter_Share;
import com.qualatra.vw.view.navigate.navigate_history_unit.ListUnit_Fav;
import com.qualatra.vw.view.navigate.navigate_history_unit.ListUnit_Sent;
import com.qualatra.vw.view.navigate.navigate_history_unit.ListUnit_Share;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public class NavigateMainHistoryTabManager {

	/**
	 * Used both as a plain Context and cast to Activity for startActivityForResult and
	 * runOnUiThread, so the object passed in must be an Activity.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * Root view of the tab, inflated once in findViews from one of two layouts chosen by
	 * AppInfo.isVersionSop2(); getHistoryView hands this same instance out each time.
	 */
	private LinearLayout his_ViewLayout;
	
	/**
	 * Tab indices held in currentPage; they decide which list sits in viewSwitcherLayout and which
	 * refresh method does any work.
	 */
	public static final int PAGE_MYPOI = 0;
	public static final int PAGE_SHAREPOI = 1;
	public static final int PAGE_SENDPOI = 2;
	
	/**
	 * Pending sort choice written by the on*SortSelected methods and applied only when onSortOK
	 * runs; it is one field shared by all three tabs.
	 */
	public int sortSelected = 0;
	/**
	 * Sort codes. The sent list loads for TIME, STATUS, CATEGORY and CAR, the share list for TIME,
	 * CATEGORY, RATING and FRIENDS, and favourites for TIME and CATEGORY; any other code makes the
	 * matching getDatabase method load nothing.
	 */
	public static final int SORT_TIME = 0;
	public static final int SORT_STATUS = 1;
	public static final int SORT_CATEGORY = 2;
	public static final int SORT_CAR = 3;
	public static final int SORT_RATING = 4;
	public static final int SORT_FRIENDS = 5;
	/**
	 * Starts at PAGE_MYPOI, which matches mypoiButton being the highlighted button after
	 * findViews.
	 */
	public int currentPage = 0;
	
	private ListView hisListView_SentListView;
	
	private ListView hisListView_ShareListView;

	private ListView hisListView_FavListView;
	
	/**
	 * Assigned only when the non-SOP2 layout is inflated, so it stays null in the SOP2 layout; the
	 * other tab handlers check the version before recolouring it.
	 */
	private Button sharepoiButton;
	
	private Button vehiclepoiButton;
	
	private Button mypoiButton;
	
	/**
	 * Holds exactly one of the three list views; every switch clears it and adds the chosen list
	 * at index 0.
	 */
	private LinearLayout viewSwitcherLayout;
	
	/**
	 * Each adapter receives new data only inside runOnUiThread, through setData followed by
	 * notifyDataSetChanged.
	 */
	private ExpandableListAdapter_Share hisAdapter_Share;
	private ExpandableListAdapter_Sent hisAdapter_Sent;
	private ExpandableListAdapter_Fav hisAdapter_Fav;
	

	/**
	 * All views are built here, so getHistoryView can be called straight after construction.
	 */
	public NavigateMainHistoryTabManager(Context inContext){
		mContext = inContext;
		mInflater = LayoutInflater.from(mContext);
		findViews();
	}

	public void showMyPoiEmptyToast(){
	}
	
	/**
	 * The three ListViews and adapters are made in code rather than inflated. None of them is
	 * attached to viewSwitcherLayout here; that happens on the first tab click or in
	 * getHistoryView.
	 */
	private void findViews(){
		
		hisListView_SentListView 	= new ListView(mContext);
		hisAdapter_Sent				= new ExpandableListAdapter_Sent(mContext);
		hisListView_SentListView.setAdapter(hisAdapter_Sent);		

		hisListView_ShareListView 	= new ListView(mContext);
		hisAdapter_Share			= new ExpandableListAdapter_Share(mContext);
		hisListView_ShareListView.setAdapter(hisAdapter_Share);

		hisListView_FavListView 	= new ListView(mContext);
		hisAdapter_Fav				= new ExpandableListAdapter_Fav(mContext);
				
		hisListView_FavListView.setAdapter(hisAdapter_Fav);	

		
		// A non-null item is a sent record and opens LocationInfoActivity; a null item is a group
		// header and is expanded in place instead.
		hisListView_SentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				
				// getItem returning null is how header rows are told apart from record rows in all
				// three lists.
				if(null!=((Adapter) parent.getAdapter()).getItem(position)){

					NIRecordsResultPoi dataunit = (NIRecordsResultPoi)((Adapter) parent.getAdapter()).getItem(position);
					String idString = dataunit.getPoiDBRowId();
					// Only the record's database row id string goes into the extra for this list,
					// while the share and favourite lists put the whole record under their own
					// keys.
					Intent aIntent = new Intent();
					aIntent.putExtra("SEND POI HISTORY", idString);
					aIntent.setClass(mContext, LocationInfoActivity.class);
					
					((Activity)mContext).startActivityForResult(aIntent, 100);
				
					
				}else{
					// a group header was clicked: expand it
					((ExpandableListAdapter_Sent) parent.getAdapter()).getListUnit(position).isExpanded=true;
					((ExpandableListAdapter_Sent) parent.getAdapter()).notifyDataSetChanged();
				}
			}


		});
		
		// A long press on a sent record asks for confirmation before deletion; the positive button
		// hands the row id to OnOKDeleteSentPoi.
		hisListView_SentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
				
				if(null!=((Adapter) parent.getAdapter()).getItem(position)){
					NIRecordsResultPoi dataunit = (NIRecordsResultPoi)((Adapter) parent.getAdapter()).getItem(position);
					String dbRowIdString = dataunit.getPoiDBRowId();


					LinearLayout tempViewLayout = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_contact_sendtocar_popup_view, null);
			        TypefaceManager.getInstance().setTypeface(tempViewLayout);		
					NIAlertDialog.Builder builder	= new NIAlertDialog.Builder(mContext);
					// The format string receives two arguments in this order: the place name, then
					// an address built from state, city and street name.
					String tempString				= CommonUtils.getTextString(mContext,R.string.txt_popup_navigate_poihistory_490);

					builder.setIcon(R.drawable.navi_popup_alert_title_image);
					builder.setTitle(CommonUtils.getTextString(mContext,R.string.txt_popup_navigate_poihistory_480));
					builder.setMessage(String.format(tempString,
							dataunit.getPoiName(),
							CommonUtils.buildAddressString(dataunit.getPoiAddress().getState(),
							dataunit.getPoiAddress().getCity(),
							dataunit.getPoiAddress().getStreetName())));
					// The confirm listener is a fresh object per dialog, so it carries the row id
					// of the record that was long-pressed.
					builder.setPositiveButton(CommonUtils.getTextString(mContext,R.string.txt_popup_overall_1358), new OnOKDeleteSentPoi(position, dbRowIdString, mContext));
					// The negative button is given no listener.
					builder.setNegativeButton(CommonUtils.getTextString(mContext,R.string.txt_popup_overall_1359), null);


					NIAlertDialog alert				= builder.create();
					alert.show();
					// Returning true consumes the long press, so the normal item click does not
					// also fire and open the detail screen.
					return true;
				}

				// On a header row the long press is left unconsumed.
				return false;
			}
			

		});
		
		// Same header-or-record split as the sent list, but the whole NIShareHistoryInfo goes into
		// the intent, so the type must be Serializable or Parcelable for this putExtra call to
		// compile.
		hisListView_ShareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				
				if(null!=((Adapter) parent.getAdapter()).getItem(position)){
				
					NIShareHistoryInfo dataunit = (NIShareHistoryInfo)((Adapter) parent.getAdapter()).getItem(position);
					
					Intent aIntent = new Intent();
					
					aIntent.putExtra("SHARE POI HISTORY", dataunit);
					aIntent.setClass(mContext, LocationInfoActivity.class);
					
					((Activity)mContext).startActivityForResult(aIntent, 100);
				
				}else{
					((ExpandableListAdapter_Share) parent.getAdapter()).getListUnit(position).isExpanded=true;
					((ExpandableListAdapter_Share) parent.getAdapter()).notifyDataSetChanged();
				}
			}

		});			

		
		// Deletion of a shared place is left entirely to NavigateMainActivity.deleteSharePoi; no
		// confirmation dialog is shown here.
		hisListView_ShareListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
				
				if(null!=((Adapter) parent.getAdapter()).getItem(position)){
					NIShareHistoryInfo dataunit = (NIShareHistoryInfo)((Adapter) parent.getAdapter()).getItem(position);
					// If the context is not a NavigateMainActivity, the press falls through to
					// return false and is not consumed.
					if(mContext instanceof NavigateMainActivity){
						((NavigateMainActivity)mContext).deleteSharePoi(dataunit);
						return true;
					}
				}

				return false;
			}
			

		});
		
		
		
		// Favourite records open LocationInfoActivity with CodeInfo.REQUEST_CODE_NAVIGATE_LOCINFO
		// as the request code, whereas the sent and share lists use the literal 100.
		hisListView_FavListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

				if(null!=((Adapter) parent.getAdapter()).getItem(position)){
					
					NIFavoritePoi dataunit = (NIFavoritePoi)((Adapter) parent.getAdapter()).getItem(position);
					
					Intent aIntent = new Intent();
					
					aIntent.putExtra("FAVORATE POI HISTORY", dataunit);
					aIntent.setClass(mContext, LocationInfoActivity.class);
					
					((Activity)mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_NAVIGATE_LOCINFO);
				
				}else{
					((ExpandableListAdapter_Fav) parent.getAdapter()).getListUnit(position).isExpanded=true;
					((ExpandableListAdapter_Fav) parent.getAdapter()).notifyDataSetChanged();
				}
			
			}

		});			
		
		// A long press on a favourite is passed to NavigateMainActivity.deleteFavPoi and consumed
		// only when the host is that activity.
		hisListView_FavListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
				
				if(null!=((Adapter) parent.getAdapter()).getItem(position)){
					
					NIFavoritePoi dataunit = (NIFavoritePoi)((Adapter) parent.getAdapter()).getItem(position);
					
					if(mContext instanceof NavigateMainActivity){
						((NavigateMainActivity)mContext).deleteFavPoi(dataunit);
						return true;
					}
				}
				return false;
			}
			

		});		
		
		// Only the non-SOP2 layout has a share tab, so its button is looked up and wired inside
		// this branch.
		if(!AppInfo.isVersionSop2()){
			his_ViewLayout = (LinearLayout) mInflater.inflate(R.layout.navi_main_tab_history, null);
			
			sharepoiButton = (Button) his_ViewLayout.findViewById(R.id.his_button_sharepoi);
			// The remote fetch, when NavigateStaticData allows it, gets a new random UUID string
			// and true for its message flag. The local reload right after it does not wait for
			// that call.
			sharepoiButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if(NavigateStaticData.isCanGetBESharePoi()){
						((NavigateMainActivity)mContext).getPoiShareHistorySoap(UUID.randomUUID().toString(),true);
					}
					getDatabaseShare(NavigateStaticData.sharePoiSortStatus);
					
					// Clearing the container before adding keeps exactly one list in it; adding a
					// list that already has a parent would throw.
					viewSwitcherLayout.removeAllViews();
					viewSwitcherLayout.addView(hisListView_ShareListView, 0);
					currentPage = PAGE_SHAREPOI;
					mypoiButton.setTextColor(Color.WHITE);
					// The selected tab's text takes the highlight colour and the other tabs turn
					// white.
					sharepoiButton.setTextColor(Color.rgb(34, 116, 172));
					vehiclepoiButton.setTextColor(Color.WHITE);
					
				}
			});
		}else{
			his_ViewLayout = (LinearLayout) mInflater.inflate(R.layout.navi_main_tab_history_rns, null);
		}
        // The typeface is applied to the whole inflated tree before the buttons below are looked
        // up.
        TypefaceManager.getInstance().setTypeface(his_ViewLayout);
		
		// These ids must exist in both layouts, because they are looked up after either branch.
		viewSwitcherLayout = (LinearLayout) his_ViewLayout.findViewById(R.id.navi_his_viewswitcher_ll);
		
		
		mypoiButton = (Button) his_ViewLayout.findViewById(R.id.his_button_mypoi);
		
		vehiclepoiButton = (Button) his_ViewLayout.findViewById(R.id.his_button_vehpoi);
		
		// The favourites tab is highlighted from the start to match the initial currentPage.
		mypoiButton.setTextColor(Color.rgb(34, 116, 172));
		mypoiButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Same sequence as the share tab: optional remote fetch, local reload with this
				// tab's stored sort, list swap, then currentPage and colours.
				if(NavigateStaticData.isCanGetBEFavPoi()){
					((NavigateMainActivity)mContext).getPoiFavHistorySoap(UUID.randomUUID().toString(),true);
				}
				getDatabaseFav(NavigateStaticData.myPoiSortStatus);
				
				viewSwitcherLayout.removeAllViews();
				viewSwitcherLayout.addView(hisListView_FavListView, 0);
				currentPage = PAGE_MYPOI;
				mypoiButton.setTextColor(Color.rgb(34, 116, 172));
				vehiclepoiButton.setTextColor(Color.WHITE);
				
				// sharepoiButton exists only in the non-SOP2 layout, so recolouring it is guarded
				// by the same version test.
				if(!AppInfo.isVersionSop2()){
					sharepoiButton.setTextColor(Color.WHITE);
				}
			}
		});
			
		// The vehicle tab shows the sent list and sets currentPage to PAGE_SENDPOI.
		vehiclepoiButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(NavigateStaticData.isCanGetBESentPoi()){
					((NavigateMainActivity)mContext).getPoiSentHistorySoap(UUID.randomUUID().toString(),true);
				}
				getDatabaseSent(NavigateStaticData.sendPoiSortStatus);
				
				viewSwitcherLayout.removeAllViews();
				viewSwitcherLayout.addView(hisListView_SentListView, 0);
				currentPage = PAGE_SENDPOI;
				mypoiButton.setTextColor(Color.WHITE);
				vehiclepoiButton.setTextColor(Color.rgb(34, 116, 172));
				if(!AppInfo.isVersionSop2()){
					sharepoiButton.setTextColor(Color.WHITE);
				}
				
			}
		});

	}

	/**
	 * Each call starts a new thread that asks NavigatePOIManager for the sent list grouped by the
	 * given sort, then posts setData and notifyDataSetChanged to the UI thread. A null result
	 * leaves the adapter untouched. Calls are not queued against each other, so when two overlap
	 * the list posted last is what the adapter shows.
	 */
	public void getDatabaseSent(final int sort){
		
		Thread databasethread = new Thread(new Runnable() {

			public void run() {
				
				if(sort == SORT_TIME){
					
					// The result is final so the inner Runnable can capture it; the query runs off
					// the UI thread while the adapter is touched only on it.
					final ArrayList<ListUnit_Sent> listunit_time=NavigatePOIManager.getInstance(mContext).getSendpoi_byTime();

					if(null!=listunit_time){
						((Activity) mContext).runOnUiThread(new Runnable() {
				            
					            public void run() {
					            	
					            	
					            	hisAdapter_Sent.setData(listunit_time);


									hisAdapter_Sent.notifyDataSetChanged();
					            }
					        });
					}

				}else if(sort == SORT_CATEGORY){
					
					final ArrayList<ListUnit_Sent> listunit_category=NavigatePOIManager.getInstance(mContext).getSentpoi_byCategory();

					if(null!=listunit_category){
						((Activity) mContext).runOnUiThread(new Runnable() {
				            
					            public void run() {
					            	
					            	
					            	hisAdapter_Sent.setData(listunit_category);


									hisAdapter_Sent.notifyDataSetChanged();
					            }
					        });					
					}

				}else if(sort == SORT_STATUS){

					final ArrayList<ListUnit_Sent> listunit_status=NavigatePOIManager.getInstance(mContext).getSendpoi_bySendStatus();

					if(null!=listunit_status){
						((Activity) mContext).runOnUiThread(new Runnable() {
							
							public void run() {
								
								
								hisAdapter_Sent.setData(listunit_status);
								
								
								hisAdapter_Sent.notifyDataSetChanged();
							}
						});					
					}
					
				}else if(sort == SORT_CAR){

					// SORT_CAR loads the sent list grouped by vehicle.
					final ArrayList<ListUnit_Sent> listunit_Vehicle =NavigatePOIManager.getInstance(mContext).getSentpoi_byVehicle();
	
					if(null!=listunit_Vehicle){
						((Activity) mContext).runOnUiThread(new Runnable() {
							
							public void run() {
								
								
								hisAdapter_Sent.setData(listunit_Vehicle);
								
								
								hisAdapter_Sent.notifyDataSetChanged();
							}
						});					
					}
					
				}
			}
		});
		databasethread.start();		
	}
	
	/**
	 * Same threading pattern as getDatabaseSent, for the share list. Here the choices are time,
	 * category, rating and friend; SORT_STATUS and SORT_CAR start a thread that loads nothing.
	 */
	public void getDatabaseShare(final int sort){
		
		Thread databasethread = new Thread(new Runnable() {

			public void run() {
				
				if(sort == SORT_TIME){
					
					final ArrayList<ListUnit_Share> listunit_time=NavigatePOIManager.getInstance(mContext).getSharepoi_byTime();
					if(null!=listunit_time){
					  ((Activity) mContext).runOnUiThread(new Runnable() {
				            
					            public void run() {

					            	hisAdapter_Share.setData(listunit_time);

					            	
					            	hisAdapter_Share.notifyDataSetChanged();	
					            	
					            }
					        });					
					}

				}else if(sort == SORT_CATEGORY){
					
					final ArrayList<ListUnit_Share> listunit_category=NavigatePOIManager.getInstance(mContext).getSharepoi_byCategory();
					if(null!=listunit_category){
					  ((Activity) mContext).runOnUiThread(new Runnable() {
				            
					            public void run() {
					            	

					            	hisAdapter_Share.setData(listunit_category);

					            	
					            	hisAdapter_Share.notifyDataSetChanged();

					            	
					            	
					            }
					        });					
					}
				
				}else if(sort == SORT_RATING){

					final ArrayList<ListUnit_Share> listunit_rate=NavigatePOIManager.getInstance(mContext).getSharepoi_byRate();
					if(null!=listunit_rate){
					  ((Activity) mContext).runOnUiThread(new Runnable() {
				            
					            public void run() {
					            	

					            	hisAdapter_Share.setData(listunit_rate);
					            	
					            	
					            	hisAdapter_Share.notifyDataSetChanged();
					            	
					            	
					            }
					        });					
					}
				
				}else if(sort == SORT_FRIENDS){

					// SORT_FRIENDS loads the share list grouped by friend.
					final ArrayList<ListUnit_Share> listunit_friend=NavigatePOIManager.getInstance(mContext).getSharepoi_byFriend();

					if(null!=listunit_friend){

						((Activity) mContext).runOnUiThread(new Runnable() {
							
							public void run() {

								hisAdapter_Share.setData(listunit_friend);

								hisAdapter_Share.notifyDataSetChanged();
								
							}
						});					
					}
					
				}
			}
		});
		databasethread.start();
	}
	
	/**
	 * Same pattern for favourites, with only time and category groupings. The adapter is checked
	 * for null before use, and showMyPoiEmptyToast runs after each non-null result whatever its
	 * size.
	 */
	public void getDatabaseFav(final int sort){
		
		Thread databasethread = new Thread(new Runnable() {

			public void run() {
				
				if(sort == SORT_TIME){
					final ArrayList<ListUnit_Fav> listunit_time=NavigatePOIManager.getInstance(mContext).getFavpoi_byTime();
					if(null!=listunit_time){
						  ((Activity) mContext).runOnUiThread(new Runnable() {
					            
						            public void run() {
						            	
						            	if(null!=hisAdapter_Fav){
								            	hisAdapter_Fav.setData(listunit_time);

						            
						            	hisAdapter_Fav.notifyDataSetChanged();
						            	
						            	
						            	}
									    showMyPoiEmptyToast();
						            }
						        });					
	
					}

				}else if(sort == SORT_CATEGORY){

					final ArrayList<ListUnit_Fav> listunit_category=NavigatePOIManager.getInstance(mContext).getFavpoi_byCategory();
					if(null!=listunit_category){
						  ((Activity) mContext).runOnUiThread(new Runnable() {
					            
						            public void run() {

						            	if(null!=hisAdapter_Fav){
						            	hisAdapter_Fav.setData(listunit_category);
						            
						            	hisAdapter_Fav.notifyDataSetChanged();

						            	}
									    showMyPoiEmptyToast();
						            	
						            }
							   });
					}
				
				}
			}
		});
		databasethread.start();

	}
	
	
	/**
	 * Returns the tab root ready to be added by the caller. A view can have only one parent, so a
	 * root still attached elsewhere is first taken off by clearing that whole parent, which also
	 * removes that parent's other children. It then makes sure the current tab's list is in the
	 * container, optionally starts a remote fetch with the caller's showMsg flag, and reloads
	 * local data.
	 */
	public LinearLayout getHistoryView(boolean showMsg){


		if(his_ViewLayout.getParent()!=null){
			((ViewGroup) his_ViewLayout.getParent()).removeAllViews();
		}
		


		switch(currentPage){
		case PAGE_MYPOI:
			// The list is re-added only when the container does not already hold it, so calling
			// this repeatedly does not rebuild the container.
			if((hisListView_FavListView.getParent()==null)||(hisListView_FavListView.getParent()!=viewSwitcherLayout)){
				viewSwitcherLayout.removeAllViews();
				viewSwitcherLayout.addView(hisListView_FavListView, 0);
			}
			if(NavigateStaticData.isCanGetBEFavPoi()){
				((NavigateMainActivity)mContext).getPoiFavHistorySoap(UUID.randomUUID().toString(),showMsg);
			}
			// currentPage is PAGE_MYPOI here, so this always starts a local favourites load with
			// the stored sort order.
			refreshFavHistoryView();
			
			break;
		case PAGE_SHAREPOI:
			if((hisListView_ShareListView.getParent()==null)||(hisListView_ShareListView.getParent()!=viewSwitcherLayout)){
				viewSwitcherLayout.removeAllViews();
				viewSwitcherLayout.addView(hisListView_ShareListView, 0);
			}
			if(NavigateStaticData.isCanGetBESharePoi()){
				((NavigateMainActivity)mContext).getPoiShareHistorySoap(UUID.randomUUID().toString(),showMsg);
			}
			refreshShareHistoryView();
			break;
		case PAGE_SENDPOI:
			if((hisListView_SentListView.getParent()==null)||(hisListView_SentListView.getParent()!=viewSwitcherLayout)){
				viewSwitcherLayout.removeAllViews();
				viewSwitcherLayout.addView(hisListView_SentListView, 0);
			}			
			if(NavigateStaticData.isCanGetBESentPoi()){
				((NavigateMainActivity)mContext).getPoiSentHistorySoap(UUID.randomUUID().toString(),showMsg);

			}			
			refreshSentHistoryView();
			break;
		}

		return his_ViewLayout;
	}
	

	/**
	 * Each refresh does nothing unless its tab is the visible one, so a refresh aimed at a hidden
	 * tab starts no background load.
	 */
	public void refreshFavHistoryView(){
		if(currentPage==PAGE_MYPOI)
		getDatabaseFav(NavigateStaticData.myPoiSortStatus);
	}
	
	public void refreshSentHistoryView(){

		if(currentPage==PAGE_SENDPOI)
		getDatabaseSent(NavigateStaticData.sendPoiSortStatus);
	}
	
	public void refreshShareHistoryView(){
		
		if(currentPage==PAGE_SHAREPOI)
		getDatabaseShare(NavigateStaticData.sharePoiSortStatus);
	}
	
	public void onDeleteAPoiRefreshList(){
		
		
	}


	private ScrollView buildFavScrollView(LayoutInflater inflater, int sortType, int page){

		
		CommonUtils.println("=======buildFavScrollView");
		
		CategoryPlistReader cateManager= CategoryPlistReader.getInstance(mContext);
		String[] array = cateManager.getCategorySpinnerArray();

		ScrollView PoiScrollView = (ScrollView) inflater.inflate(R.layout.navi_main_his_scrollview, null);


		LinearLayout listLayoutContainer = (LinearLayout)PoiScrollView.getChildAt(0);

		
		switch(sortType){
		
		case SORT_TIME:
			//-----------------insert favoratepoi list through sort by time ---------------

			CommonUtils.println("buildFavScrollView sort Time");
			
			if(page == PAGE_MYPOI){
				
				HashMap<String, ArrayList<NIFavoritePoi>> tempMap = new HashMap<String, ArrayList<NIFavoritePoi>>();

				if(tempMap.get("7").size()>0){
					
					NavigateFavPoiListBuilder favPoi_7Dayslistview=new NavigateFavPoiListBuilder(mContext, NavigateStaticData.getSortTimeNameString(0),tempMap.get("7"));
					if(favPoi_7Dayslistview.mLinearLayout!= null)
						listLayoutContainer.addView(favPoi_7Dayslistview.mLinearLayout);
				}
				if(tempMap.get("30").size()>0){
					
					NavigateFavPoiListBuilder favPoi_30Dayslistview=new NavigateFavPoiListBuilder(mContext, NavigateStaticData.getSortTimeNameString(1),tempMap.get("30"));
					if(favPoi_30Dayslistview.mLinearLayout!= null)
						listLayoutContainer.addView(favPoi_30Dayslistview.mLinearLayout);
				}
				if(tempMap.get("90").size()>0){
					
					NavigateFavPoiListBuilder favPoi_90Dayslistview=new NavigateFavPoiListBuilder(mContext, NavigateStaticData.getSortTimeNameString(2),tempMap.get("90"));
					if(favPoi_90Dayslistview.mLinearLayout!= null)
						listLayoutContainer.addView(favPoi_90Dayslistview.mLinearLayout);
				}
				if(tempMap.get("older").size()>0){
					
					NavigateFavPoiListBuilder favPoi_olderDayslistview=new NavigateFavPoiListBuilder(mContext, NavigateStaticData.getSortTimeNameString(3),tempMap.get("older"));
					if(favPoi_olderDayslistview.mLinearLayout!= null)
						listLayoutContainer.addView(favPoi_olderDayslistview.mLinearLayout);
				}
			}
			
			break;
		case SORT_CATEGORY:
			//-----------------insert favoratepoi list through sort by category-----------
			if(page == PAGE_MYPOI){
					
					listLayoutContainer.removeAllViews();

					HashMap<String, ArrayList<NIFavoritePoi>> tempMap = new HashMap<String, ArrayList<NIFavoritePoi>>();
					
					ArrayList<NIFavoritePoi> noCategorylist = new ArrayList<NIFavoritePoi>();
					for(int i=0;i<cateManager.getVWIDListLenth() ;i++){				
						if(tempMap.containsKey(cateManager.getVWCategoryIdByIdx(i)) && tempMap.get(cateManager.getVWCategoryIdByIdx(i)).size()>0){
							if(!cateManager.getVWCategoryIdByIdx(i).equals("NoCat_00")){
								ArrayList<NIFavoritePoi> list = tempMap.get(cateManager.getVWCategoryIdByIdx(i));
								NavigateFavPoiListBuilder favPoiListBuilderPoi_catlistview 		= 
								new NavigateFavPoiListBuilder(mContext, array[i],list);				
								CommonUtils.println("SendList cate:"+array[i]+" size:"+list.size());
								if(favPoiListBuilderPoi_catlistview.mLinearLayout!= null)
									listLayoutContainer.addView(favPoiListBuilderPoi_catlistview.mLinearLayout);
								tempMap.remove(cateManager.getVWCategoryIdByIdx(i));
							}else{
								noCategorylist = tempMap.get(cateManager.getVWCategoryIdByIdx(i));
							}
						}
						
						// entries of unknown categories are collected under "NoCat_00"
						if(cateManager.getVWCategoryIdByIdx(i).equals("NoCat_00")){
							Iterator<String> keysIterator = tempMap.keySet().iterator();
							while (keysIterator.hasNext()) {
								String key = keysIterator.next();
								noCategorylist.addAll(tempMap.get(key));
							}
							CommonUtils.println("SendList noCategorylist"+noCategorylist.size());
							if(noCategorylist.size()>0){
								NavigateFavPoiListBuilder favPoiListBuilderPoi_catlistview 		= 					
										new NavigateFavPoiListBuilder(mContext, array[i],noCategorylist);
								if(favPoiListBuilderPoi_catlistview.mLinearLayout!= null)
									listLayoutContainer.addView(favPoiListBuilderPoi_catlistview.mLinearLayout);						
							}
						}
					}
		
			}			
			
			break;

		}
		
		return PoiScrollView;
	}
	
	private ScrollView buildSentToCarScrollView(LayoutInflater inflater, int sortType, int page) throws ParseException{
		
		CategoryPlistReader cateManager= CategoryPlistReader.getInstance(mContext);
		String[] array = cateManager.getCategorySpinnerArray();

		ScrollView PoiScrollView = (ScrollView) inflater.inflate(R.layout.navi_main_his_scrollview, null);


		LinearLayout listLayoutContainer = (LinearLayout)PoiScrollView.getChildAt(0);
		
		HashMap<String, ArrayList<NIRecordsResultPoi>> tempMap = new HashMap<String, ArrayList<NIRecordsResultPoi>>();
		
		switch(sortType){
		
		case SORT_TIME:
			//-----------------insert sendpoi list through sort by time ---------------
			if(page == PAGE_SENDPOI){

				if(tempMap.get("7").size()>0){
					
					NavigateSentPoiListBuilder_local sentPoi_SevenDayslistview=new NavigateSentPoiListBuilder_local(mContext, NavigateStaticData.getSortTimeNameString(0), tempMap.get("7"));
					if(sentPoi_SevenDayslistview.mLinearLayout!= null)
						listLayoutContainer.addView(sentPoi_SevenDayslistview.mLinearLayout);		
				}
				if(tempMap.get("30").size()>0){
					
					NavigateSentPoiListBuilder_local sentPoi_30Dayslistview=new NavigateSentPoiListBuilder_local(mContext, NavigateStaticData.getSortTimeNameString(1),tempMap.get("30"));
					if(sentPoi_30Dayslistview.mLinearLayout!= null)
						listLayoutContainer.addView(sentPoi_30Dayslistview.mLinearLayout);
				}
				if(tempMap.get("90").size()>0){
					
					NavigateSentPoiListBuilder_local sentPoi_90Dayslistview=new NavigateSentPoiListBuilder_local(mContext, NavigateStaticData.getSortTimeNameString(2),tempMap.get("90"));
					if(sentPoi_90Dayslistview.mLinearLayout!= null)
						listLayoutContainer.addView(sentPoi_90Dayslistview.mLinearLayout);		
				}
				if(tempMap.get("older").size()>0){
					
					NavigateSentPoiListBuilder_local sentPoi_Olderlistview=new NavigateSentPoiListBuilder_local(mContext, NavigateStaticData.getSortTimeNameString(3),tempMap.get("older"));
					if(sentPoi_Olderlistview.mLinearLayout!= null)
						listLayoutContainer.addView(sentPoi_Olderlistview.mLinearLayout);
				}

			}
			break;
		case SORT_STATUS:
			//-----------------insert sendpoi list through sort by sentStatus -----------------
			if(page == PAGE_SENDPOI){
				
				CommonUtils.println("in sentpoi sentStatus sort");
					
					listLayoutContainer.removeAllViews();

					if(tempMap.get("Pending").size()>0){
						
						NavigateSentPoiListBuilder_local sentPoi_SevenDayslistview=new NavigateSentPoiListBuilder_local(mContext, NavigateStaticData.getSentStatusNameString(0), tempMap.get("Pending"));
						if(sentPoi_SevenDayslistview.mLinearLayout!= null)
							listLayoutContainer.addView(sentPoi_SevenDayslistview.mLinearLayout);	
					}
					if(tempMap.get("Success").size()>0){
						
						NavigateSentPoiListBuilder_local sentPoi_30Dayslistview=new NavigateSentPoiListBuilder_local(mContext, NavigateStaticData.getSentStatusNameString(1),tempMap.get("Success"));
						if(sentPoi_30Dayslistview.mLinearLayout!= null)
							listLayoutContainer.addView(sentPoi_30Dayslistview.mLinearLayout);	
					}
					if(tempMap.get("Fail").size()>0){
						
						NavigateSentPoiListBuilder_local sentPoi_90Dayslistview=new NavigateSentPoiListBuilder_local(mContext, NavigateStaticData.getSentStatusNameString(2),tempMap.get("Fail"));
						if(sentPoi_90Dayslistview.mLinearLayout!= null)
							listLayoutContainer.addView(sentPoi_90Dayslistview.mLinearLayout);	
					}
	
			}		
			break;
		case SORT_CATEGORY:
			//-----------------insert sendpoi list through sort by category-----------
			if(page == PAGE_SENDPOI){
				
				listLayoutContainer.removeAllViews();

				ArrayList<NIRecordsResultPoi> list = null;
				ArrayList<NIRecordsResultPoi> noCategorylist = new ArrayList<NIRecordsResultPoi>();
				for(int i=0;i<cateManager.getVWIDListLenth() ;i++){				
					if(tempMap.containsKey(cateManager.getVWCategoryIdByIdx(i)) && tempMap.get(cateManager.getVWCategoryIdByIdx(i)).size()>0){
						if(!cateManager.getVWCategoryIdByIdx(i).equals("NoCat_00")){
							list = tempMap.get(cateManager.getVWCategoryIdByIdx(i));
							NavigateSentPoiListBuilder_local sendPoiListBuilderPoi_Olderlistview=new NavigateSentPoiListBuilder_local(mContext, array[i], list);
							CommonUtils.println("SendList cate:"+array[i]+" size:"+list.size());
							if(sendPoiListBuilderPoi_Olderlistview.mLinearLayout!= null)
								listLayoutContainer.addView(sendPoiListBuilderPoi_Olderlistview.mLinearLayout);		
							tempMap.remove(cateManager.getVWCategoryIdByIdx(i));
						}else{
							noCategorylist = tempMap.get(cateManager.getVWCategoryIdByIdx(i));
						}
					}
					
					if(cateManager.getVWCategoryIdByIdx(i).equals("NoCat_00")){
						Iterator<String> keysIterator = tempMap.keySet().iterator();
						while (keysIterator.hasNext()) {
							String key = keysIterator.next();
							noCategorylist.addAll(tempMap.get(key));
						}
						CommonUtils.println("SendList noCategorylist"+noCategorylist.size());
						if(noCategorylist.size()>0){
							NavigateSentPoiListBuilder_local sendPoiListBuilderPoi_Olderlistview=new NavigateSentPoiListBuilder_local(mContext, array[i], noCategorylist);
							if(sendPoiListBuilderPoi_Olderlistview.mLinearLayout!= null)
								listLayoutContainer.addView(sendPoiListBuilderPoi_Olderlistview.mLinearLayout);							
						}
					}
				}
				
			}
			break;
		case SORT_CAR:
			if(page == PAGE_SENDPOI){

				
				listLayoutContainer.removeAllViews();

			}
			break;
		}
	
		return PoiScrollView;
	}

	private ScrollView buildSharePoiScrollView(LayoutInflater inflater, int sortType, int page) throws ParseException{
		
		CategoryPlistReader cateManager= CategoryPlistReader.getInstance(mContext);
		String[] array = cateManager.getCategorySpinnerArray();

		ScrollView PoiScrollView = (ScrollView) inflater.inflate(R.layout.navi_main_his_scrollview, null);


		LinearLayout listLayoutContainer = (LinearLayout)PoiScrollView.getChildAt(0);
		
		HashMap<String, ArrayList<NIShareHistoryInfo>> tempMap = new HashMap<String, ArrayList<NIShareHistoryInfo>>();
		
		switch(sortType){
		
		case SORT_TIME:
			if(page == PAGE_SHAREPOI){
				
				CommonUtils.println("SORT_TIME");
				
				CommonUtils.println("Share tempMap size"+tempMap.size());
				if(tempMap.get("7").size()>0){
					
					CommonUtils.println("Share 7 days size"+tempMap.get("7").size());
					
					NavigateSharePoiListBuilder sharePoi_SevenDayslistview=new NavigateSharePoiListBuilder(mContext, NavigateStaticData.getSortTimeNameString(0), tempMap.get("7"));
					if(sharePoi_SevenDayslistview.mLinearLayout!= null)
						listLayoutContainer.addView(sharePoi_SevenDayslistview.mLinearLayout);
				}
				if(tempMap.get("30").size()>0){
					
					NavigateSharePoiListBuilder sharePoi_30Dayslistview=new NavigateSharePoiListBuilder(mContext, NavigateStaticData.getSortTimeNameString(1), tempMap.get("30"));
					if(sharePoi_30Dayslistview.mLinearLayout!= null)
						listLayoutContainer.addView(sharePoi_30Dayslistview.mLinearLayout);
				}
				if(tempMap.get("90").size()>0){
					
					NavigateSharePoiListBuilder sharePoi_90Dayslistview=new NavigateSharePoiListBuilder(mContext, NavigateStaticData.getSortTimeNameString(2), tempMap.get("90"));
					if(sharePoi_90Dayslistview.mLinearLayout!= null)
						listLayoutContainer.addView(sharePoi_90Dayslistview.mLinearLayout);
				}
				if(tempMap.containsKey("older") && tempMap.get("older").size()>0){
					
					NavigateSharePoiListBuilder sharePoiListBuilderPoi_Olderlistview=new NavigateSharePoiListBuilder(mContext, NavigateStaticData.getSortTimeNameString(3), tempMap.get("older"));
					if(sharePoiListBuilderPoi_Olderlistview.mLinearLayout!= null)
						listLayoutContainer.addView(sharePoiListBuilderPoi_Olderlistview.mLinearLayout);
				}

			}
			break;
		case SORT_CATEGORY:
			if(page == PAGE_SHAREPOI){

				CommonUtils.println("SORT_CATEGORY");
				
				listLayoutContainer.removeAllViews();
				
				ArrayList<NIShareHistoryInfo> noCategorylist = new ArrayList<NIShareHistoryInfo>();
				for(int i=0;i<cateManager.getVWIDListLenth() ;i++){				
					
					if(tempMap.containsKey(cateManager.getVWCategoryIdByIdx(i)) && tempMap.get(cateManager.getVWCategoryIdByIdx(i)).size()>0){
						
						if(!cateManager.getVWCategoryIdByIdx(i).equals("NoCat_00")){
							
							NavigateSharePoiListBuilder sharePoiListBuilderPoi_Olderlistview=new NavigateSharePoiListBuilder(mContext, array[i], tempMap.get(cateManager.getVWCategoryIdByIdx(i)));				
							if(sharePoiListBuilderPoi_Olderlistview.mLinearLayout!= null)
								listLayoutContainer.addView(sharePoiListBuilderPoi_Olderlistview.mLinearLayout);

							tempMap.remove(cateManager.getVWCategoryIdByIdx(i));
						}else{
							noCategorylist = tempMap.get(cateManager.getVWCategoryIdByIdx(i));
						}
					}
					if(cateManager.getVWCategoryIdByIdx(i).equals("NoCat_00")){
						
						Iterator<String> keysIterator = tempMap.keySet().iterator();
						  while (keysIterator.hasNext()) {
						    String key = keysIterator.next();
						    noCategorylist.addAll(tempMap.get(key));
						  }

						if(noCategorylist.size()>0){
							NavigateSharePoiListBuilder sharePoiListBuilderPoi_Olderlistview=new NavigateSharePoiListBuilder(mContext, array[i], noCategorylist);			
							if(sharePoiListBuilderPoi_Olderlistview.mLinearLayout!= null)
								listLayoutContainer.addView(sharePoiListBuilderPoi_Olderlistview.mLinearLayout);
						}						
					}
					
				}

			}
			break;
		case SORT_RATING:
			if(page == PAGE_SHAREPOI){
			
				CommonUtils.println("SORT_RATING");

				listLayoutContainer.removeAllViews();
				for(int i=0;i<6;i++){
					if(tempMap.containsKey(i+"") && tempMap.get(i+"").size()>0){
						
						
						NavigateSharePoiListBuilder sharePoiListBuilderRate_listview=new NavigateSharePoiListBuilder
								(mContext, i+"Stars", tempMap.get(i+""));			
						if(sharePoiListBuilderRate_listview.mLinearLayout!= null)
							listLayoutContainer.addView(sharePoiListBuilderRate_listview.mLinearLayout);
						
					}
				}

				
			}
			break;
		case SORT_FRIENDS:
			if(page == PAGE_SHAREPOI){

				CommonUtils.println("SORT_FRIENDS");

				listLayoutContainer.removeAllViews();

				Iterator<String> keysIterator = tempMap.keySet().iterator();
				  while (keysIterator.hasNext()) {
				    String key = keysIterator.next();
				    NavigateSharePoiListBuilder sharePoiListBuilderFriend_listview;
				    if(CommonUtils.isEmpty(key)){
				    	sharePoiListBuilderFriend_listview = new NavigateSharePoiListBuilder(mContext, "Not SharePoi", tempMap.get(key));
				    }else{
				    	sharePoiListBuilderFriend_listview = new NavigateSharePoiListBuilder(mContext, key, tempMap.get(key));
				    }
					if(sharePoiListBuilderFriend_listview.mLinearLayout!= null)
						listLayoutContainer.addView(sharePoiListBuilderFriend_listview.mLinearLayout);
				  }

			}
			break;
		}
		
		CommonUtils.println("PoiScrollView "+((LinearLayout)PoiScrollView.getChildAt(0)).getChildCount());
		
		return PoiScrollView;
	}
	

	/**
	 * Applies the pending sortSelected to the visible tab only when it differs from that tab's
	 * stored order. For example, on the share tab with sharePoiSortStatus 0 (time), picking rating
	 * sets sortSelected to 4; onSortOK then stores 4 and calls getDatabaseShare(4). Picking the
	 * stored order again triggers no reload.
	 */
	public void onSortOK() {
		
	    switch(currentPage){

		case PAGE_MYPOI:
				// The stored order lives in a static field, so the choice persists for other
				// instances of this manager as well.
				if(sortSelected!=NavigateStaticData.myPoiSortStatus){
					NavigateStaticData.myPoiSortStatus	= sortSelected;	
				 
					getDatabaseFav(sortSelected);
				}
			
			
			break;
			
		case PAGE_SHAREPOI:
			if(NavigateStaticData.sharePoiSortStatus!=sortSelected){

				NavigateStaticData.sharePoiSortStatus 	=sortSelected;		
			
				getDatabaseShare(sortSelected);

			}
			break;
		case PAGE_SENDPOI:
			if(NavigateStaticData.sendPoiSortStatus!=sortSelected){
	
				NavigateStaticData.sendPoiSortStatus 	=sortSelected;
				
				getDatabaseSent(sortSelected);
			}
			break;
		}
	}


	/**
	 * Accepts only the four codes the sent list understands; any other value leaves sortSelected
	 * as it was.
	 */
	public void onSentPoiSortSelected(int inSortSelected) {

		switch(inSortSelected){
		case SORT_TIME:
			sortSelected			= SORT_TIME;
			break;
			
		case SORT_STATUS:
			sortSelected			= SORT_STATUS;
			break;
			
		case SORT_CATEGORY:
			sortSelected			= SORT_CATEGORY;
			break;
			
		case SORT_CAR:
			sortSelected			= SORT_CAR;
			break;
			
		}

	}


	/**
	 * Accepts only time, category, rating and friends for the share list; other values leave
	 * sortSelected unchanged.
	 */
	public void onSharePoiSortSelected(int inSortSelected) {

		switch(inSortSelected){
		case SORT_TIME:
			sortSelected			= SORT_TIME;
			break;
			
		case SORT_CATEGORY:
			sortSelected			= SORT_CATEGORY;
			break;
			
		case SORT_RATING:
			sortSelected			= SORT_RATING;
			break;
			
		case SORT_FRIENDS:
			sortSelected			= SORT_FRIENDS;
			break;
			
		}

		
	}


	/**
	 * Favourites accept only time and category; anything else keeps the previous sortSelected.
	 */
	public void onMyPoiSortSelected(int inSortSelected) {

		switch(inSortSelected){
		case SORT_TIME:
			sortSelected			= SORT_TIME;
			break;
			
		case SORT_CATEGORY:
			sortSelected			= SORT_CATEGORY;
			break;
			
		}
		
	}

	/**
	 * Confirm-button listener for deleting one sent record, identified by its database row id. Its
	 * own mContext field hides the outer one; the long-press handler passes in the same context.
	 * When the dialog's button is pressed, deletion is requested only if the context is a
	 * VWBaseActivity reporting network available; otherwise the press does nothing.
	 */
	private class OnOKDeleteSentPoi implements DialogInterface.OnClickListener{
		String mPoiDbRowId;
		Context mContext;
		private int mPosition;
		
		private OnOKDeleteSentPoi(int position, String poiSentId, Context context){
			mPoiDbRowId = poiSentId;
			mContext = context;
			mPosition =position;
		}
		
		public void onClick(DialogInterface dialog, int which) {

	
			if(mContext instanceof VWBaseActivity){
				// The delete request carries a new random UUID string along with the row id.
				if(((VWBaseActivity)mContext).getNetworkStatus()){
					((NavigateMainActivity)mContext).deletePoi(UUID.randomUUID().toString(), mPoiDbRowId);
				}
			}
			
		
		}		
	}
	
	
	public void destory(){
		
	}
}
