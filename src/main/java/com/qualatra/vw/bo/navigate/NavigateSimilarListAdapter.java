/*
 * Binds a list of community POIs to list rows, each showing the name, a built address, a direction
 * arrow, a formatted distance and a category icon. getView inflates a row layout only when no
 * recycled view is offered. It caches the row's child views in a ViewHolder stored as the view's
 * tag and refills them from the item at that position. setmData swaps the backing list without
 * calling notifyDataSetChanged, so rows refresh only when the caller triggers it.
 */
package com.qualatra.vw.bo.navigate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.business.base.vo.NINaviCommunityPoi;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;

public class NavigateSimilarListAdapter extends BaseAdapter {

	/**
	 * Each adapter instance holds its own list, and setmData replaces it for that adapter only.
	 * The constructor creates an empty list only when none exists yet.
	 */
	private ArrayList<NINaviCommunityPoi> mData;
	private Context mContext;
	private LayoutInflater mInflater;

	private NavigateStaticData staticData;

	public NavigateSimilarListAdapter(Context inContext, LayoutInflater inflater) {
		mContext = inContext;
		mInflater = inflater;
		if (null == mData)
			mData = new ArrayList<NINaviCommunityPoi>();
		staticData = NavigateStaticData.getInstance(mContext);
	}

	public ArrayList<NINaviCommunityPoi> getmData() {
		return mData;
	}

	/**
	 * The adapter keeps the caller's list itself, so later edits to that list show up on the next
	 * refresh.
	 */
	public void setmData(ArrayList<NINaviCommunityPoi> mData) {
		this.mData = mData;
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

		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child lookups and typeface setup run once per inflated view; recycled views reuse the
		// holder from their tag and keep the typeface already applied.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.navi_locadd_listitem, null);
			TypefaceManager.getInstance().setTypeface(convertView);
			holder = new ViewHolder();
			holder.poiName_str = (TextView) convertView.findViewById(R.id.navi_locadd_listitem_poiname_tv);
			holder.poiAddr_str = (TextView) convertView.findViewById(R.id.navi_locadd_listitem_poiaddress_tv);

			holder.poiDistance_str = (TextView) convertView.findViewById(R.id.navi_locadd_listitem_km_tv);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.navi_locadd_listitem_arrow_iv);
			holder.cateIcon = (ImageView) convertView.findViewById(R.id.navi_locadd_listitem_ic_iv);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.poiName_str.setText(mData.get(position).getPoiName());
		String addrString = CommonUtils.buildAddress(mData.get(position));

		holder.poiAddr_str.setText(addrString);

		holder.arrowIcon.setImageResource(NavigateStaticData.getDirectionResImg(mData.get(position).getAngle()));
		// Dividing by 1000.0 forces floating-point division, so 2500 becomes 2.5 with its fraction
		// kept before formatDistance turns it into text.
		String distanceString = NavigateStaticData.formatDistance(mData
				.get(position).getDistance() / 1000.0);
		holder.poiDistance_str.setText(distanceString);
		
		
		// The trimmed category goes into the type lookup, but the icon lookup receives the
		// untrimmed category together with that computed value.
		int mPoiCategory = CategoryPlistReader.getInstance(mContext).judgementVWIDString(CommonUtils.trimNull(mData.get(position).getCategory()));
		holder.cateIcon.setImageBitmap(CategoryPlistReader.getInstance(
				mContext).getIconImgByCategoryAndSubCategory(
				mData.get(position).getCategory(), mPoiCategory));

		return convertView;
	}

	private class ViewHolder {
		TextView poiName_str;
		TextView poiAddr_str;
		TextView poiDistance_str;
		ImageView arrowIcon;
		ImageView cateIcon;
	}
}
