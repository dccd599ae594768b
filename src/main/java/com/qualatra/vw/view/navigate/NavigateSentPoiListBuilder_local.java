/*
 * Builds one self-contained history section: a templet layout with a title, a ListView of sent POI
 * records and a "more" link, handed to callers through mLinearLayout. The inner adapter shows up
 * to three records until "more" is tapped, then all of them. The ListView height is recomputed
 * each time the visible count changes. A tap opens LocationInfoActivity for the record's database
 * row id. A long press opens a confirmation dialog whose OK button asks NavigateMainActivity to
 * delete that record when the network is up. Along these paths the Context passed in is cast to
 * Activity, VWBaseActivity and NavigateMainActivity.
 */
package com.qualatra.vw.view.navigate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.navigate.LocationInfoActivity;
import com.qualatra.vw.activity.navigate.NavigateMainActivity;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.poi.PoiSentHistoryManager;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class NavigateSentPoiListBuilder_local {
	private int listItemResId;
	private int mPageIndex;
	private String mTitle;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Root view of the section; it stays null when the constructor got a null list, so callers
	 * must check it before adding it to a parent.
	 */
	public LinearLayout mLinearLayout;
	private TextView xDaysTitleTextView;
	private ListView poiListView;
	/**
	 * False until "more" is tapped; no code here sets it back to false.
	 */
	private boolean isExpanded;
	/**
	 * Row count last returned by getCount, which rewrites it on every call.
	 */
	public  int listdisplaynum;
	private TextView moreTextView;
	private NavigatePOIManager mPoiManager;
	public  MyCustomAdapter myPoi_Adapter; 

	private Random random;
	private int[] arraysenttest = { R.drawable.navi_his_vehiclepoi_running_ic,
			R.drawable.navi_his_vehiclepoi_error_ic,
			R.drawable.navi_his_vehiclepoi_ok_ic};
	private int mSortType;

	/**
	 * Order matters: FindViews must inflate the layout before the title, the "more" listener and
	 * the adapter are attached to its views. The height pass runs last, once the adapter is set.
	 */
	public NavigateSentPoiListBuilder_local(Context context, String inTitle, ArrayList<NIRecordsResultPoi> inArrayList) {
		if (null != inArrayList) {
			this.listItemResId = R.layout.navi_main_his_vehiclepoi_listitem;

			this.mTitle = inTitle;

			this.mPageIndex = 2;

			this.isExpanded = false;

			this.listdisplaynum = 3;

			this.mContext = context;
		
			this.mPoiManager = NavigatePOIManager.getInstance(context);
			
			myPoi_Adapter = new MyCustomAdapter();
			// Replaces the list loaded in the adapter's constructor with the caller's list; rows
			// and both click handlers read this same list reference.
			myPoi_Adapter.sentpoi_ArrayList = inArrayList;
			FindViews();

			setTitle();

			setOnClickListeners();

			poiListView.setAdapter(this.myPoi_Adapter);

			poiListView.setOnItemClickListener(new DetailPOIListener());

			poiListView.setOnItemLongClickListener(new DeleteSentPoi(this.mContext));
			
			NavigateStaticData.setListViewHeightBasedOnChildren(poiListView);

		} else {
			mLinearLayout = null;
		}
	}

	/**
	 * Inflates the section layout, applies the app typeface to the whole tree, and caches the
	 * three child views the rest of the class uses.
	 */
	private void FindViews() {
		this.mInflater = LayoutInflater.from(this.mContext);

		this.mLinearLayout = ((LinearLayout) this.mInflater.inflate(R.layout.navi_main_his_poi_templet, null));
		TypefaceManager.getInstance().setTypeface(this.mLinearLayout);


		this.poiListView = ((ListView) this.mLinearLayout
				.findViewById(R.id.navi_his_templet_list_lv));
		this.xDaysTitleTextView = ((TextView) mLinearLayout
				.findViewById(R.id.navi_his_templet_title_tv));

		moreTextView = ((TextView) mLinearLayout
				.findViewById(R.id.navi_his_templet_more_tv));
	}

	private void setTitle() {
		xDaysTitleTextView.setText(mTitle);
	}

	private void setOnClickListeners() {
		moreTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One-shot expansion: show every record, hide the link, then redraw and resize the
				// list so its height reflects the new row count.
				if(!isExpanded){
					isExpanded = true;
					listdisplaynum = myPoi_Adapter.sentpoi_ArrayList.size();
					moreTextView.setVisibility(View.GONE);
					myPoi_Adapter.notifyDataSetChanged();
					NavigateStaticData.setListViewHeightBasedOnChildren(poiListView);
				}
			}
		});
	}

	/**
	 * Adapter over sentpoi_ArrayList whose getCount also drives the "more" link's visibility.
	 */
	private class MyCustomAdapter extends BaseAdapter {
		public ArrayList<NIRecordsResultPoi> sentpoi_ArrayList;

		public MyCustomAdapter() {
			super();
			 // Initial contents come from the sent-history manager; the builder's constructor
			 // overwrites this field right after construction.
			 sentpoi_ArrayList = PoiSentHistoryManager.getInstance(mContext).getPoiArrayList();
		}

		@Override
		public int getCount() {
			// collapsed lists show at most three entries plus the "more" link
			if (!isExpanded) {
				// For example, five records while collapsed give a count of 3 with "more" visible;
				// two records give 2 with it hidden.
				if (myPoi_Adapter.sentpoi_ArrayList.size() > 3) {
					listdisplaynum = 3;
					moreTextView.setVisibility(View.VISIBLE);
				} else {
					listdisplaynum = myPoi_Adapter.sentpoi_ArrayList.size();
					moreTextView.setVisibility(View.GONE);
				}
			} else {
				// Expanded: every record is shown.
				listdisplaynum = myPoi_Adapter.sentpoi_ArrayList.size();
			}
			return listdisplaynum;
		}

		@Override
		public String getItem(int position) {
			// Items are the record's database row id rather than the record itself.
			return sentpoi_ArrayList.get(position).getPoiDBRowId();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ParseException from the time formatting is only printed, and the view passed in is
			// returned as it was.
			try {
				convertView = initItemforVehiclePoi(position, convertView);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return convertView;
		}

		public class ViewHolderforVehiclePoi {
			public ImageView pendingIcon;
			public TextView timeText;
			public TextView NameText;
			public TextView sendText;

			public ViewHolderforVehiclePoi() {

			}
		}

		private View initItemforVehiclePoi(int position, View convertView)
				throws ParseException {
			// An empty list skips all binding and returns convertView untouched; getCount returns
			// 0 in that case.
			if(sentpoi_ArrayList.size()>0){
			ViewHolderforVehiclePoi holder;
			if (convertView == null) {
				holder = new ViewHolderforVehiclePoi();
				convertView = mInflater.inflate(listItemResId, null);
				TypefaceManager.getInstance().setTypeface(convertView);

				holder.pendingIcon = (ImageView) convertView
						.findViewById(R.id.navi_his_vehicle_pending_ic_iv);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.navi_his_vehicle_pending_text_tv);
				holder.NameText = (TextView) convertView
						.findViewById(R.id.navi_his_vehicle_name_tv);
				holder.sendText = (TextView) convertView
						.findViewById(R.id.navi_his_vehicle_address_tv);

			} else {
				holder = (ViewHolderforVehiclePoi) convertView.getTag();
			}
			
			// The status string selects the pending icon through
			// NavigateStaticData.getTransStatusResId.
			String sentStatus = sentpoi_ArrayList.get(position).getPoiStatus();

			holder.pendingIcon
					.setImageResource(NavigateStaticData
							.getTransStatusResId(sentStatus));
			  			
			CommonUtils.println("SendToCarListTime:"+sentpoi_ArrayList.get(position).getPoiSendDate());
			holder.timeText.setText(TimeUtils
					.getTimeStringForNavigateHistoryList(
							mContext, sentpoi_ArrayList.get(position).getPoiSendDate()));
			holder.NameText.setText(sentpoi_ArrayList.get(position).getPoiName());
			String sendTextString = mContext.getResources().getString(
					R.string.txt_cnt_navigate_locations_info_95);
			// trimNull guards the send date before it is split into separate date and time parts
			// for the sentence below.
			String allTimeString = CommonUtils
					.trimNull(sentpoi_ArrayList.get(position).getPoiSendDate());
			

			String timeString = TimeUtils.getTimeForPendingBar(mContext,
					allTimeString);
			String dateString = TimeUtils.getDateForPendingBar(mContext,
					allTimeString);
			// Fills the localized template in the order car name, date, time, so its placeholders
			// must take three strings in that order.
			String sendTextFinal = String.format(sendTextString,
					CommonUtils.trimNull(MainMenuActivity.getSelectCarName()),
					dateString, timeString);
			holder.sendText.setText(sendTextFinal);
			// The holder is stored as the tag on every bind, which lets the getTag call above find
			// it when this view is recycled.
			convertView.setTag(holder);
		}	
			return convertView;
		}

	}

	private class DetailPOIListener implements ListView.OnItemClickListener {

		public DetailPOIListener() {

		}

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
            // The clicked position indexes the full list; this matches because the visible rows
            // are always its first entries.
            String idString =myPoi_Adapter.sentpoi_ArrayList.get(arg2).getPoiDBRowId();
            Intent aIntent = new Intent();
            aIntent.putExtra("SEND POI HISTORY", idString);
            // Requires mContext to be an Activity; the result returns to it with request code 100.
            aIntent.setClass(mContext, LocationInfoActivity.class);
            ((Activity) mContext).startActivityForResult(aIntent, 100);
		}
	}
	
	private class DeleteSentPoi implements ListView.OnItemLongClickListener
	{
		/**
		 * Shadows the builder's mContext; the dialog and the delete callback both use this one.
		 */
		private Context mContext;

		public DeleteSentPoi(Context context) {
			
			mContext = context;
			
		}


		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Captured now so the OK callback acts on the row id of the record that was
			// long-pressed.
			String dbRowIdString = myPoi_Adapter.sentpoi_ArrayList.get(arg2).getPoiDBRowId();
			
			LinearLayout tempViewLayout = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_contact_sendtocar_popup_view, null);
			TypefaceManager.getInstance().setTypeface(tempViewLayout);
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
			
			String tempString = CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_poihistory_490);
			builder.setIcon(R.drawable.navi_popup_alert_title_image);
			builder.setTitle(CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_poihistory_480));
			// The message template receives the POI name and an address joined from state, city
			// and street name.
			builder.setMessage(String.format(tempString, myPoi_Adapter.sentpoi_ArrayList.get(arg2).getPoiName(), CommonUtils.buildAddressString(myPoi_Adapter.sentpoi_ArrayList.get(arg2).getPoiAddress().getState(), myPoi_Adapter.sentpoi_ArrayList.get(arg2).getPoiAddress().getCity(), myPoi_Adapter.sentpoi_ArrayList.get(arg2).getPoiAddress().getStreetName())));
			// Only the positive button carries a listener; the negative one is given null.
			builder.setPositiveButton(CommonUtils.getTextString(mContext, R.string.txt_popup_overall_1358), new OnOKDeleteSentPoi(arg2, dbRowIdString, mContext));
			builder.setNegativeButton(CommonUtils.getTextString(mContext, R.string.txt_popup_overall_1359), null);
			NIAlertDialog alert = builder.create();
			alert.show();
			// Returning true reports the long press as consumed.
			return true;
		}



		private class OnOKDeleteSentPoi implements DialogInterface.OnClickListener {

			String mPoiDbRowId;

			Context mContext;
			
			private int mPosition;
			
			private OnOKDeleteSentPoi(int position, String poiSentId, Context context) {
				mPoiDbRowId = poiSentId;
				mContext = context;
				mPosition = position;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletion is requested only when the context is a VWBaseActivity that reports
				// network availability; otherwise OK does nothing. The following cast requires
				// that context to be a NavigateMainActivity, and a fresh random UUID is passed as
				// the first argument on each request.
				if (mContext instanceof VWBaseActivity
						&& ((VWBaseActivity)mContext).getNetworkStatus()) {
					((NavigateMainActivity)mContext).deletePoi(UUID.randomUUID().toString(), mPoiDbRowId);
					
				}
			}
			
		}
	}
	
}
