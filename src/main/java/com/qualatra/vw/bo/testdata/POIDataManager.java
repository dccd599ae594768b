/*
 * Inflates a dealer list layout at construction and binds it to a DealerListAdapter holding at
 * most the first eight dealers from DealerManager. Callers take the view from getLayout.
 */
package com.qualatra.vw.bo.testdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qualatra.vw.R;
import com.qualatra.vw.bo.service.DealerManager;
import com.qualatra.vw.business.dealersearch.search.bean.NISearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a dealer list view from the first dealers held by DealerManager.
 */

public class POIDataManager {
	
	private DealerListAdapter dealerListAdapter;
	
	private LinearLayout layout;
	private Context context;

	public POIDataManager(Context context) {
		this.context = context;
		init();
	}

	public void init() {
		
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.service_dealer_list_layout, null);
		
		List<NISearchResult> dealerDataList = DealerManager.getInstance().getDealerDataList();
		
		ListView listView = (ListView) layout.findViewById(R.id.service_dealer_list_lv);
		dealerListAdapter = new DealerListAdapter(context);
		dealerListAdapter.setDealerDataList(getDealerShowList(dealerDataList, 8));
		
		listView.setAdapter(dealerListAdapter);
		
	}
	
	/**
	 * Returns a new list of the first showNumber items when there are more, otherwise the given
	 * list itself. Null or empty input gives a new empty list. For 12 dealers and showNumber 8 the
	 * result is items 0 to 7; for 5 dealers it is the same five-item list object.
	 */
	private List<NISearchResult> getDealerShowList(List<NISearchResult> dealerList, int showNumber){
		List<NISearchResult> rtnList = new ArrayList<NISearchResult>();
		if (dealerList!=null && dealerList.size()>0) {
			int dealerListSize = dealerList.size();
			
			if (dealerListSize>showNumber) {
				for (int i = 0; i < showNumber; i++) {
					rtnList.add(dealerList.get(i));
				}
			}else {
				rtnList = dealerList;
			}
		}
		
		return rtnList;
	}
	
	public LinearLayout getLayout() {
		return layout;
	}

	/**
	 * Only replaces what getLayout returns; the adapter stays bound to the list view inside the
	 * layout built by init.
	 */
	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}

}
