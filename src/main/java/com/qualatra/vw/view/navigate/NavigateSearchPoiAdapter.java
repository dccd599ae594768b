/*
 * Adapter for POI search results, where each row shows name, address, a direction arrow, distance
 * and a category icon. The constructor leaves mData as a new empty list, so rows appear only after
 * setData supplies results. getView reuses rows through a tagged holder and fills them from each
 * result's POI, angle and distance.
 */
package com.qualatra.vw.view.navigate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.search.bean.NISerachResult;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;

public class NavigateSearchPoiAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<NISerachResult> mData;
	private NavigateStaticData staticData;
	private NavigateCdpLppHolder pointHolder;

	private class ViewHolder {
		TextView poiName_str;
		TextView poiAddr_str;
		TextView poiDistance_str;

		ImageView arrowIcon;
		ImageView cateIcon;
	}

	public NavigateSearchPoiAdapter(Context inContext,
			ArrayList<NISerachResult> inData) {
		mContext = inContext;

		mInflater = LayoutInflater.from(mContext);

		mData = inData;

		staticData = NavigateStaticData.getInstance(mContext);
		pointHolder = NavigateCdpLppHolder.getInstance(mContext);
		mData = new ArrayList<NISerachResult>();

	}

	/**
	 * A null argument keeps the current list, and the caller must call notifyDataSetChanged to
	 * redraw.
	 */
	public void setData(ArrayList<NISerachResult> inData) {

		if (inData != null) {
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

		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;

	}

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {

			convertView =  mInflater.inflate(R.layout.navi_locadd_listitem, null);
			
			TypefaceManager.getInstance().setTypeface(convertView);

			holder = new ViewHolder();

			holder.poiName_str = (TextView) convertView.findViewById(R.id.navi_locadd_listitem_poiname_tv);
			holder.poiAddr_str = (TextView) convertView.findViewById(R.id.navi_locadd_listitem_poiaddress_tv);
			holder.poiDistance_str = (TextView) convertView.findViewById(R.id.navi_locadd_listitem_km_tv);

			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.navi_locadd_listitem_arrow_iv);
			holder.cateIcon = (ImageView) convertView.findViewById(R.id.navi_locadd_listitem_ic_iv);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// A result whose POI is null skips all binding, so a recycled row keeps the text and icons
		// it last showed.
		NINaviPoi poi =( (mData.get(position)).getPoi());

		if (poi != null) {
			holder.poiName_str.setText(poi.getPoiName());
			holder.poiAddr_str.setText(  CommonUtils.buildAddressString(poi.getProvinceName(),
					poi.getCityName(), poi.getRegionName()));
			
			// The arrow comes from the result's own angle, not from the POI coordinates.
			int directionRES = NavigateStaticData.getDirectionResImg(mData.get(position).getAngle());
			holder.arrowIcon.setImageResource(directionRES);
			
			
			// The raw distance is divided by 1000.0 before formatting; for example, 2500 is passed
			// as 2.5.
			String distanceString = NavigateStaticData.formatDistance(mData.get(position).getDistance()/1000.0);
			holder.poiDistance_str.setText(distanceString);
			
			// Kinds AC01, AC02 and AC03, compared case-insensitively, all share the fixed
			// "GovCom_09" icon. Any other kind, or a null kind, uses the POI's own category.
			if(poi.getKind() != null &&
				( poi.getKind().equalsIgnoreCase("AC01") ||
				  poi.getKind().equalsIgnoreCase("AC02")	||
				  poi.getKind().equalsIgnoreCase("AC03")))
			{
				holder.cateIcon.setImageBitmap(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha("GovCom_09"));
			}else{
				holder.cateIcon.setImageBitmap(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha(poi.getCategory()));
			}
			
		}

		return convertView;

	}

	
	
}
