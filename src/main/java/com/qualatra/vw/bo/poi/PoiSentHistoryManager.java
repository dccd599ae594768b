/*
 * Keeps the list of POIs the user has sent, backed by NavigatePOIManager's local store.
 * getPoiArrayList reloads the list from the store on every call. setPoiArrayList replaces both the
 * static copy and the stored records for a user and account.
 */
package com.qualatra.vw.bo.poi;

import android.content.Context;

import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;

import java.util.ArrayList;

public class PoiSentHistoryManager
{
	/**
	 * Replaced on each getInstance call, so store calls use the context passed last.
	 */
	private static Context mContext;
	// get current instance
	private static PoiSentHistoryManager		thisManager	= null;

	// history poi list
	private static ArrayList<NIRecordsResultPoi>	poiArrayList;

	private boolean					isSuccess;

	public ArrayList<NIRecordsResultPoi> getPoiArrayList()
	{
        // The static list is always replaced from the store here, so a list set earlier is seen
        // again only through the store.
        poiArrayList = NavigatePOIManager.getInstance(mContext).getAllLocalSentPoiData();
        if((poiArrayList == null)
        	||(poiArrayList.size() == 0))
        {
            // Null or empty becomes a new empty list, so callers never get null.
            poiArrayList = new ArrayList<NIRecordsResultPoi>();
        }
        
		return poiArrayList;
	}

	/**
	 * A null list leaves both cache and store untouched. Otherwise the stored records for that
	 * user and account are deleted and, if the list has entries, written back; an empty list
	 * simply clears them.
	 */
	public void setPoiArrayList(ArrayList<NIRecordsResultPoi> poiArrayList, String userName, String accountId)
	{
        System.out.println("#### set pois sendpoi : size:"+(poiArrayList == null ? 0 : poiArrayList.size()));
        if (poiArrayList != null)    
        {
            PoiSentHistoryManager.poiArrayList = poiArrayList;
            
            // replace the locally stored list
            NavigatePOIManager.getInstance(mContext).deleteAllLocalSentPoi(userName, accountId);
            if(poiArrayList.size() != 0){                
            	NavigatePOIManager.getInstance(mContext).addLocalSentPoiData(poiArrayList, userName, accountId);
            	}
        }
	}

	/**
	 * Drops the static list; the next getPoiArrayList reloads it from the store anyway.
	 */
	public void destory()
	{
		if (poiArrayList != null)
		{
			poiArrayList = null;
		}
		poiArrayList = null;
	}

	// ---------------------------------------------------------------------
	public synchronized static PoiSentHistoryManager getInstance(Context inContext)
	{
            mContext = inContext;
		if (thisManager == null)
		{
			init();
		}

		return thisManager;
	}

	// ---------------------------------------------------------------------
	private static void init()
	{
		thisManager = new PoiSentHistoryManager();
	}
}
