/*
 * Builds a titled block that lists POI share-history entries and exposes it through mLinearLayout
 * so a host can add it to its own layout. When given a list, the constructor inflates the
 * template, fills the title, attaches the adapter and the tap, long-press and "more" handlers,
 * then sizes the list. The list starts capped at three rows. Tapping "more" shows every entry for
 * good. A tap opens a detail screen for the entry, and a long press hands the entry to the host
 * activity for deletion.
 */
package com.qualatra.vw.view.navigate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.navigate.LocationInfoActivity;
import com.qualatra.vw.activity.navigate.NavigateMainActivity;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

public class NavigateSharePoiListBuilder { 

	private String mTitle;
	private ListView poiListView;
	private TextView xDaysTitleTextView;
	private TextView moreTextView;
	/**
	 * Holds the list passed to the constructor. The click handlers index this list by row
	 * position, which works because rows appear in list order from index 0.
	 */
	public CustomShareAdapter sharePoi_Adapter;

	private Context mContext;

	private NavigatePOIManager mPoiManager;
	private int mPageIndex;
	private int mSortType;

	/**
	 * The row count the adapter reports. Every getCount call recomputes it, so any value written
	 * from outside is overwritten.
	 */
	public int listdisplaynum;
	private Random random;
	/**
	 * Set to true when "more" is tapped and never set back, so expansion is one-way for this
	 * builder.
	 */
	private boolean isExpanded = false;

	// 列表项的布局资源
	private int listItemResId;

	private LayoutInflater mInflater;
	public LinearLayout mLinearLayout;

	NavigateStaticData staticData;

	/**
	 * With a null list nothing is inflated and mLinearLayout stays null, so callers must check it
	 * before use. findViews must run before setTitle and setOnClickListeners, which use the views
	 * it finds. The context must be an Activity for the tap handler's cast.
	 */
	public NavigateSharePoiListBuilder(Context context, String Title, ArrayList<NIShareHistoryInfo> inArrayList) {
		mTitle = Title;
		random = new Random();

		if (inArrayList != null) {
			listItemResId = R.layout.navi_main_his_sharepoi_listitem;
			listdisplaynum = 3;

			mContext = context;
			mPoiManager = NavigatePOIManager.getInstance(mContext);
			sharePoi_Adapter = new CustomShareAdapter();
			sharePoi_Adapter.sharePoi_ArrayList = inArrayList;
			staticData = NavigateStaticData.getInstance(mContext);

			findViews();
			setTitle();
			setOnClickListeners();
			
			poiListView.setAdapter(sharePoi_Adapter);
			poiListView.setOnItemLongClickListener(new DeleteSharePoi(context));
			poiListView.setOnItemClickListener(new DetailPOIListener());

			// Runs after setAdapter so it works from the adapter's initial, capped row count.
			NavigateStaticData.setListViewHeightBasedOnChildren(poiListView);
			
		} else {
			mLinearLayout = null;
		}
	}

	private void findViews() {
		mInflater = LayoutInflater.from(mContext);
		mLinearLayout = (LinearLayout) mInflater.inflate(R.layout.navi_main_his_poi_templet, null);
		poiListView = (ListView) mLinearLayout.findViewById(R.id.navi_his_templet_list_lv);

		xDaysTitleTextView = (TextView) mLinearLayout.findViewById(R.id.navi_his_templet_title_tv);
		moreTextView = (TextView) mLinearLayout.findViewById(R.id.navi_his_templet_more_tv);
	}

	private void setTitle() {
		xDaysTitleTextView.setText(mTitle);
	}

	private void setOnClickListeners() {
		moreTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isExpanded == false) {
					isExpanded = true;
					listdisplaynum = sharePoi_Adapter.sharePoi_ArrayList.size();
					moreTextView.setVisibility(View.GONE);
					// The adapter refresh comes before the height pass so that pass sees the new
					// row count.
					sharePoi_Adapter.notifyDataSetChanged();
					NavigateStaticData.setListViewHeightBasedOnChildren(poiListView);
				}

			}
		});
	}

	private class DetailPOIListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			NIShareHistoryInfo poi = sharePoi_Adapter.sharePoi_ArrayList.get(arg2);
			Intent aIntent = new Intent();
			// The entry travels under the "SHARE POI HISTORY" key, and request code 100 routes the
			// result back to the host activity.
			aIntent.putExtra("SHARE POI HISTORY", poi);
			aIntent.setClass(mContext, LocationInfoActivity.class);
			((Activity) mContext).startActivityForResult(aIntent, 100);
		}

	}
	
	private class CustomShareAdapter extends BaseAdapter {

		private ArrayList<NIShareHistoryInfo> sharePoi_ArrayList = new ArrayList<NIShareHistoryInfo>();

		public CustomShareAdapter() {
		}

		@Override
		public int getCount() { // 未展开时最多显示3条，并显示more
			// Besides counting, this sets the "more" label. While collapsed, 5 entries give 3 rows
			// with the label visible, and 2 entries give 2 rows with it hidden. Once expanded,
			// every entry counts and the label is left as the tap handler set it.
			if (isExpanded == false) {
				if (sharePoi_Adapter.sharePoi_ArrayList.size() > 3) {
					listdisplaynum = 3;
					moreTextView.setVisibility(View.VISIBLE);
				} else {
					listdisplaynum = sharePoi_Adapter.sharePoi_ArrayList.size();
					moreTextView.setVisibility(View.GONE);
				}
			} else {
				listdisplaynum = sharePoi_Adapter.sharePoi_ArrayList.size();
			}
			return listdisplaynum;
		}

		@Override
		public String getItem(int position) {
			// Returns the entry's POI id, not the entry; the click handlers read the list directly
			// instead.
			return sharePoi_ArrayList.get(position).getPoi().getPoiId();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				convertView = initItemforSharePoi(position, convertView);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return convertView;
		}

		private View initItemforSharePoi(int position, View convertView) throws ParseException { // 分享过的POI的cell
			ViewHolderforSharePoi holder = null;
			// A fresh row is inflated and its child views are cached in a holder. A recycled row
			// reuses the holder stored as its tag by an earlier call.
			if (convertView == null) {
				holder = new ViewHolderforSharePoi();
				convertView = mInflater.inflate(listItemResId, null);
				TypefaceManager.getInstance().setTypeface(convertView);
				holder.categoryIcon = (ImageView) convertView.findViewById(R.id.navi_his_share_item_category_iv);
				holder.timeText = (TextView) convertView.findViewById(R.id.navi_his_share_item_time_tv);
				holder.nameText = (TextView) convertView.findViewById(R.id.navi_his_share_item_name_tv);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.navi_his_share_item_ratingbar_rb);
				holder.ratingNum = (TextView) convertView.findViewById(R.id.navi_his_share_item_ratingnum_tv);
				holder.shareTar = (TextView) convertView.findViewById(R.id.navi_his_share_item_shareto_tv);

			} else {
				holder = (ViewHolderforSharePoi) convertView.getTag();
			}

			if (position < sharePoi_ArrayList.size()) {
				NIShareHistoryInfo myBo = sharePoi_ArrayList.get(position);

				// The icon is set only when the POI has a category, which is mapped through
				// vipCategoryTopoiCategory before the lookup.
				if (!CommonUtils.isEmpty(myBo.getPoi().getCategory())) {
					holder.categoryIcon.setImageBitmap(CategoryPlistReader.getInstance(mContext).getIconImgByCategoryAndSubCategory(
							"",
							CategoryPlistReader.getInstance(mContext).vipCategoryTopoiCategory(
									sharePoi_ArrayList.get(position).getPoi().getCategory())));
				}

				try {
					holder.timeText.setText(TimeUtils.getTimeStringForNavigateHistoryList(mContext,
							CommonUtils.getDateToString(sharePoi_ArrayList.get(position).getSendTime())));
				} catch (ParseException e) {
					e.printStackTrace();
					holder.timeText.setText("");
				}
				holder.nameText.setText(myBo.getPoi().getPoiName());

				holder.ratingBar.setRating(myBo.getPoi().getRateArg());
				// Shows the total number of ratings, the sum of the five per-star counts; counts
				// of 2, 0, 1, 0 and 3 show "6".
				holder.ratingNum.setText("" + (myBo.getPoi().getRate1Sum() + myBo.getPoi().getRate2Sum() + myBo.getPoi().getRate3Sum()
						+ myBo.getPoi().getRate4Sum() + myBo.getPoi().getRate5Sum()));
				String shareText = "";
				// An entry with a friend name is labelled as shared with that friend; without one
				// it is labelled as a rating.
				if (!CommonUtils.isEmpty(sharePoi_ArrayList.get(position).getFriendName())) {
					shareText = "Share with " + sharePoi_ArrayList.get(position).getFriendName();
				} else {
					shareText = "Rated poi.";
				}

				holder.shareTar.setText(shareText);

			}
			// Set on every call so a newly inflated row carries its holder into later recycling.
			convertView.setTag(holder);
			return convertView;
		}

		public class ViewHolderforSharePoi {
			public TextView timeText;
			public ImageView categoryIcon;
			public TextView nameText;
			public RatingBar ratingBar;
			public TextView ratingNum;
			public TextView shareTar;

		}
	}

	private class DeleteSharePoi implements AdapterView.OnItemLongClickListener {

		private Context mContext;

		public DeleteSharePoi(Context context) {
			mContext = context;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			NIShareHistoryInfo poi = sharePoi_Adapter.sharePoi_ArrayList.get(arg2);
			// Only a NavigateMainActivity host deletes; it receives the entry itself and the press
			// is consumed.
			if (mContext instanceof NavigateMainActivity) {
				((NavigateMainActivity) mContext).deleteSharePoi(poi);
				return true;
			}
			// Other hosts return false, so the long press is not consumed.
			return false;
		}

	}

}
