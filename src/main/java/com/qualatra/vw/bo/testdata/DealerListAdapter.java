/*
 * Adapter that shows dealer search results as list rows, filling each row's title, description,
 * street and postcode from DealerManager lookups on the result's dealer. The list comes from
 * setDealerDataList, and getCount reports zero until it is set. Tapping a row passes that dealer's
 * id to the hosting activity, which must be a ServiceDealerListActivity for the cast in
 * onDealerItemClick to succeed.
 */
package com.qualatra.vw.bo.testdata;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.qualatra.vw.activity.service.ServiceDealerListActivity;
import com.qualatra.vw.bo.service.DealerManager;
import com.qualatra.vw.business.base.vo.NIDealerAddress;
import com.qualatra.vw.business.dealersearch.search.bean.NISearchResult;

import java.util.List;

class DealerListAdapter extends BaseAdapter{
	
	/**
	 * Used both for drawable lookup and as the target of row clicks.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<NISearchResult> dealerDataList;

	public DealerListAdapter(Context context){
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return dealerDataList!=null?dealerDataList.size():0;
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
		// Reuses the recycled row when the list supplies one, and inflates a fresh row with no
		// parent only when convertView is null.
		LinearLayout retView;
		if (convertView==null) {
			retView=(LinearLayout)inflater.inflate(R.layout.service_dealer_list_item_layout, null);
		}else {
			retView=(LinearLayout)convertView;
		}
		
		TextView titleTV=(TextView)retView.findViewById(R.id.service_dealer_list_title_tv);
		TextView addressTV=(TextView)retView.findViewById(R.id.service_dealer_list_address_tv);
		TextView postCodeTv=(TextView)retView.findViewById(R.id.service_dealer_list_postcode_tv);
		ImageView directionImageView=(ImageView) retView.findViewById(R.id.service_dealer_list_direction_iv);
		TextView timeTV=(TextView)retView.findViewById(R.id.service_dealer_list_time_tv);
		
		
		// A null entry skips the block below, so a recycled row keeps the texts and click listener
		// it last showed.
		NISearchResult dealerSearchResult = dealerDataList.get(position);
		
		if (dealerSearchResult!=null) {
			
			String title = DealerManager.getTitle(dealerSearchResult.getDraler());
			String description = DealerManager.getDescrption(dealerSearchResult.getDraler());
			
			NIDealerAddress dealerAddress = DealerManager.getAddress(dealerSearchResult.getDraler());
			// With no address the row text is an empty street, a space separator and a
			// single-space postcode, giving two spaces.
			String streetStr = "";
			String postCodeStr = " ";
			if (dealerAddress!=null) {
				streetStr = dealerAddress.getStreet();
				postCodeStr = dealerAddress.getPostalCode();
			}
			
			titleTV.setText(title);
			addressTV.setText(description);
			postCodeTv.setText(streetStr + " " + postCodeStr);
			
			Drawable dirDrawable = context.getResources().getDrawable(R.drawable.navi_arrow_00);
			directionImageView .setBackgroundDrawable(dirDrawable);
			
			timeTV.setText("");
			
			String tempDealerId = "";
			if (dealerSearchResult != null && dealerSearchResult.getDraler() != null) {
				tempDealerId = dealerSearchResult.getDraler().getDealerId();
			}
			
			// Copied into a final local so the anonymous listener can capture it; stays empty when
			// the result has no dealer.
			final String dealerId = tempDealerId;
			retView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					onDealerItemClick(dealerId);
				}
			});
			
		}
		return retView;
	}
	
	/**
	 * Ignored when context is null; otherwise casts it to ServiceDealerListActivity, which throws
	 * ClassCastException for any other context.
	 */
	private void onDealerItemClick(String dealerID){
		if (context != null) {
			((ServiceDealerListActivity)context).goDealerDetail(dealerID);
		}
	}
	
	public List<NISearchResult>  getDealerDataList() {
		return dealerDataList;
	}

	public void setDealerDataList(List<NISearchResult>  dealerDataList) {
		this.dealerDataList = dealerDataList;
	}
}
