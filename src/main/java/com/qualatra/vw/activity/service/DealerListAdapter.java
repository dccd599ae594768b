/*
 * Adapter that turns dealer search results into list rows showing the dealer's name, an address
 * built from its first address, the postal code, and a direction arrow and distance. The list is
 * supplied through setDealerDataList, and getCount reports zero until then, so rows are bound only
 * once data exists. searchType, given to the constructor or setSearchType, decides whether the
 * right-hand guide area is shown; the value "dealerSearchBySearch" hides it.
 */
package com.qualatra.vw.activity.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.vo.NIDealerAddress;
import com.qualatra.vw.business.dealersearch.search.bean.NISearchResult;
import com.qualatra.vw.common.CommonUtils;

import java.text.DecimalFormat;
import java.util.List;

class DealerListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Null until setDealerDataList is called; the list is stored as given and read directly by
	 * getCount and getView.
	 */
	private List<NISearchResult> dealerDataList;
	private String searchType;

	public DealerListAdapter(Context context, String searchType) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.searchType = searchType;
	}

	@Override
	public int getCount() {
		// A count of zero for a null list keeps the list view from asking for rows before data is
		// set.
		return dealerDataList != null ? dealerDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout layout = null;
		// Reuses the recycled row when one is passed in; otherwise it inflates a new one.
		if (convertView == null) {
			layout = (LinearLayout) inflater.inflate(
					R.layout.service_dealer_list_item_layout, null);
		} else {
			layout = (LinearLayout) convertView;
		}

		TextView titleTv = (TextView) layout
				.findViewById(R.id.service_dealer_list_title_tv);
		TextView addressTv = (TextView) layout
				.findViewById(R.id.service_dealer_list_address_tv);
		// 邮编
		TextView postCodeTv = (TextView) layout
				.findViewById(R.id.service_dealer_list_postcode_tv);
		// 导航(方向)
		ImageView dirIv = (ImageView) layout
				.findViewById(R.id.service_dealer_list_direction_iv);
		TextView timeTv = (TextView) layout
				.findViewById(R.id.service_dealer_list_time_tv);
		LinearLayout rightLayout = (LinearLayout) layout
				.findViewById(R.id.service_dealer_list_guideinfo_layout);
		// The guide area holding the arrow and distance is hidden only for the
		// "dealerSearchBySearch" search type.
		if ("dealerSearchBySearch".equals(searchType)) {
			rightLayout.setVisibility(View.GONE);
		} else {
			rightLayout.setVisibility(View.VISIBLE);
		}

		NISearchResult data = dealerDataList.get(position);
		String title = "";
		String naviPoi = "";
		String street = "";
		String city = "";
		String postCode = "";
		String time = "";
		int angel = 0;
		int distance = 0;
		// All text fields stay "" when the result or its dealer is null.
		if (data != null && data.getDraler() != null) {
			// 标题
			title = data.getDraler().getLegalName();
			// 地址
			if (data.getDraler().getAddresses() != null
					&& data.getDraler().getAddresses().size() > 0) {

				NIDealerAddress nidaNIDealerAddress = null;
				// 取第一个地址
				nidaNIDealerAddress = data.getDraler().getAddresses().get(0);
				if (nidaNIDealerAddress != null) {
					// 省
					naviPoi = nidaNIDealerAddress.getState();
					// 街道
					street = nidaNIDealerAddress.getStreet();
					// 邮编
					postCode = nidaNIDealerAddress.getPostalCode();
					// 城市
					city = nidaNIDealerAddress.getCity();
				}
			}
			
		}
		
		//城市地址

		String address = CommonUtils.trimNull(naviPoi)
				+ CommonUtils.trimNull(city) + CommonUtils.trimNull(street);
		// When state and city are equal, the city is dropped to avoid repeating it. For example,
		// state "A", city "A" and street "S" give "AS" instead of "AAS".
		if (!TextUtils.isEmpty(naviPoi) && !TextUtils.isEmpty(city)&& naviPoi.equals(city)) {
				address = CommonUtils.trimNull(naviPoi)
						+ CommonUtils.trimNull(street) ;
		}

		titleTv.setText(CommonUtils.trimNull(title));
		addressTv.setText(CommonUtils.trimNull(address));
		postCodeTv.setText(CommonUtils.trimNull(postCode));

		// The arrow and distance are set only for a non-null result.
		if (data != null) {

			// 计算方向
			angel = data.getAngle();
			distance = data.getDistance();

			int resId = getDirResId(angel);
			dirIv.setBackgroundResource(resId);

			time = getDistance(distance);

			timeTv.setText(time);
		}

		return layout;
	}

	/**
	 * Maps an angle in degrees to one of eight arrows, each covering 45° centred on its direction.
	 * 0–22 and 338–359 give navi_arrow_00, 23–67 give 45, and 100 gives 90 because 67.5 ≤ 100 <
	 * 112.5. An angle of 360, below 0 or above 360 matches no branch and returns 0.
	 */
	private int getDirResId(int angle){
		int dirResId = 0;
		if ((angle > 360 - 22.5 && angle < 360) || (angle >= 0 && angle < 45 - 22.5)){
			dirResId = R.drawable.navi_arrow_00 ;
		}
		else if (angle >= 45 - 22.5 && angle < 90 - 22.5){
			dirResId = R.drawable.navi_arrow_45 ;
		}
		else if (angle >= 90 - 22.5 && angle < 135 - 22.5){
			dirResId = R.drawable.navi_arrow_90 ;
		}
		else if (angle >= 135 - 22.5 && angle < 180 - 22.5){
			dirResId = R.drawable.navi_arrow_135 ;
		}
		else if (angle >= 180 - 22.5 && angle < 225 - 22.5){
			dirResId = R.drawable.navi_arrow_180 ;
		}
		else if (angle >= 225 - 22.5 && angle < 270 - 22.5){
			dirResId = R.drawable.navi_arrow_225 ;
		}
		else if (angle >= 270 - 22.5 && angle < 315 - 22.5){
			dirResId = R.drawable.navi_arrow_270 ;
		}
		else if (angle >= 315 - 22.5 && angle < 360 - 22.5){
			dirResId = R.drawable.navi_arrow_315 ;
		}
		return dirResId ;
	}
	/**
	 * Values above 1000 are shown in km with two decimals, so 1500 becomes "1.50 km". A value of
	 * 1000 or less stays in metres, for example "1000 m".
	 */
	private String getDistance(int distance) {
		String dis = "";
		if (distance > 1000) {
			DecimalFormat df = new DecimalFormat("#0.00");
			dis = df.format(distance / 1000.0) + " km";
		} else {
			dis = distance + " m";
		}
		return dis;
	}

	public List<NISearchResult> getDealerDataList() {
		return dealerDataList;
	}

	public void setDealerDataList(List<NISearchResult> dealerDataList) {
		this.dealerDataList = dealerDataList;
	}

	/**
	 * Affects the guide-area visibility of rows bound after the change.
	 */
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
}
