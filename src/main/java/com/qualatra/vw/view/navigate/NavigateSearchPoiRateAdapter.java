/*
 * Supplies search-result rows for a ListView. Each row shows a POI's name, a direction arrow, a
 * formatted distance and a category icon, plus either an address line or a rating summary
 * depending on AppInfo.isVersionSop2(). getView recycles row views through the ViewHolder stored
 * as each view's tag. setData swaps the backing list but does not call notifyDataSetChanged, so
 * the caller must do that.
 */
package com.qualatra.vw.view.navigate;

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
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.search.bean.NISerachResult;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;

/** 
 * @ClassName:NavigateSearchPoiRateAdapter
 * @Description:搜索页面ListView的适配器
 */
public class NavigateSearchPoiRateAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Backing list read by every adapter method; getItem and getView index it directly, so a
	 * position must be below its size.
	 */
	private ArrayList<NISerachResult> mData;
	private NavigateStaticData staticData;
	private NavigateCdpLppHolder pointHolder;
	
	public NavigateSearchPoiRateAdapter(Context inContext,ArrayList<NISerachResult> inData)
	{
		mContext = inContext;
		mInflater = LayoutInflater.from(mContext);
		mData = inData;
		staticData = NavigateStaticData.getInstance(mContext);
		pointHolder = NavigateCdpLppHolder.getInstance(mContext);
		mData = new ArrayList<NISerachResult>();
	}
	
	/**
	 * Replaces the list reference with the given one; a null argument keeps the current list.
	 */
	public void setData(ArrayList<NISerachResult> inData)
	{
		if(inData!= null)
		{
			mData = inData;
		}
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate and look up the child views once per new row; recycled rows fetch them from the
		// tag set here.
		ViewHolder holder = null;
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.navi_loc_search_item, null);
			TypefaceManager.getInstance().setTypeface(convertView);

			holder = new ViewHolder();
			holder.rateLayout = (LinearLayout)convertView.findViewById(R.id.navi_locsearch_item_ratelayout);
			holder.addrLayout = (LinearLayout)convertView.findViewById(R.id.navi_locsearch_item_addrlayout);
			holder.poiAddr_str = (TextView)convertView.findViewById(R.id.navi_locsearch_item_addr_tv);
			holder.poiName_str = (TextView)convertView.findViewById(R.id.navi_locsearch_listitem_poiname_tv);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.navi_locsearch_item_ratingbar_rb);
			holder.ratingNum = (TextView)convertView.findViewById(R.id.navi_locsearch_item_ratingnum_tv);
			holder.poiDistance_str = (TextView)convertView.findViewById(R.id.navi_locsearch_listitem_km_tv);
			holder.arrowIcon = (ImageView)convertView.findViewById(R.id.navi_locsearch_listitem_arrow_iv); 
			holder.cateIcon = (ImageView)convertView.findViewById(R.id.navi_locsearch_listitem_ic_iv);
			convertView.setTag(holder);
			
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		// When the result has no POI, none of the row's child views are updated.
		NINaviPoi poi = mData.get(position).getPoi();
		if(poi != null)
		{
			// Only one of the two info layouts is visible per row: the address layout in this
			// mode, the rating layout otherwise.
			if(AppInfo.isVersionSop2()){
				holder.rateLayout.setVisibility(View.GONE);
				holder.addrLayout.setVisibility(View.VISIBLE);
				holder.poiAddr_str.setText(CommonUtils.buildAddressString(poi.getProvinceName(), poi.getCityName(), poi.getRegionName()));
			}else{
				holder.rateLayout.setVisibility(View.VISIBLE);				
				holder.addrLayout.setVisibility(View.GONE);
				// Total rating count across the five star buckets. Zero means unrated, so the bar
				// is hidden and a fixed string replaces the count.
				if(poi.getRate1Sum() + poi.getRate2Sum() + poi.getRate3Sum() + poi.getRate4Sum() + poi.getRate5Sum() == 0)
				{
					holder.ratingBar.setVisibility(View.GONE);
					holder.ratingNum.setText(mContext.getText(R.string.txt_cnt_navigate_overall_5));
				}
				else
				{
					// Rated case: the bar shows the value from getRateArg and the text shows the
					// total in parentheses, e.g. bucket counts 2, 0, 1, 0, 3 give "(6)".
					holder.ratingBar.setVisibility(View.VISIBLE);
					holder.ratingBar.setRating((float)poi.getRateArg());
					holder.ratingNum.setText("(" + (poi.getRate1Sum() + poi.getRate2Sum() + poi.getRate3Sum() + poi.getRate4Sum() + poi.getRate5Sum()) + ")");
				}
			}
			
			holder.poiName_str.setText(poi.getPoiName());
			holder.arrowIcon.setImageResource(NavigateStaticData.getDirectionResImg(mData.get(position).getAngle()));
			
			// The raw distance is divided by 1000.0 before formatting, so 2500 becomes 2.5; the
			// floating-point divisor keeps the fraction.
			String distanceString = NavigateStaticData.formatDistance(mData.get(position).getDistance()/1000.0);
			holder.poiDistance_str.setText(distanceString);
			
			// emergency kinds share a single category icon
			if(poi.getKind() != null && 
					(poi.getKind().equalsIgnoreCase("AC01") || 
							poi.getKind().equalsIgnoreCase("AC02") ||
							poi.getKind().equalsIgnoreCase("AC03")))
			{
				// The three kinds are matched case-insensitively; a null kind falls through to the
				// category lookup below.
				holder.cateIcon.setImageBitmap(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha("GovCom_09"));
			}else
			{
				// Any other POI takes its icon from its own category string.
				holder.cateIcon.setImageBitmap(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha(poi.getCategory()));
				
			}

			
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views so getView skips findViewById on recycled rows.
	 */
	private class ViewHolder
	{
		public LinearLayout rateLayout;
		public LinearLayout addrLayout;
		public TextView poiAddr_str;
		public TextView poiName_str;
		public RatingBar ratingBar;
		public TextView ratingNum;
		public TextView poiDistance_str;
		public ImageView arrowIcon;
		public ImageView cateIcon;
		
	}
}
