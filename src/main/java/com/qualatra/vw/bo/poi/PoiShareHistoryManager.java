/*
 * Holds the share history in a static cache and mirrors it into NavigatePOIManager's local store
 * per user. It deletes single share records through NIPoiSharingService. getPoiArrayList never
 * reads the store; it returns only what setPoiArrayList last kept in memory.
 */
package com.qualatra.vw.bo.poi;

import android.content.Context;

import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryRequest;
import com.qualatra.vw.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryRequestData;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class PoiShareHistoryManager
{
	private static Context mContext;
	// get current instance
	private static PoiShareHistoryManager		thisManager	= null;

	// history poi list
	private static ArrayList<NIShareHistoryInfo>	poiArrayList;

	private boolean					isSuccess;
	
    /**
     * Returns the cached list itself, creating an empty one when none is set, so changes by
     * callers affect the shared copy.
     */
    public ArrayList<NIShareHistoryInfo> getPoiArrayList()
    {
        if(poiArrayList == null){
            poiArrayList = new ArrayList<NIShareHistoryInfo>();
        }
        return poiArrayList;
    }

	/**
	 * Null is ignored. Otherwise the cache is replaced and the stored records for userName are
	 * deleted, then rewritten only when the list has entries.
	 */
	public void setPoiArrayList(ArrayList<NIShareHistoryInfo> poiArrayList, String userName)
	{
		if (poiArrayList != null)
		{
			PoiShareHistoryManager.poiArrayList = poiArrayList;
			
            // replace the locally stored list
            NavigatePOIManager.getInstance(mContext).deleteAllLocalSharePoi(userName);
            if(poiArrayList.size() != 0){                
                NavigatePOIManager.getInstance(mContext).addLocalSharePoiData(poiArrayList,userName);
                }
        }
	}

	// ---------------------------------------------------------------------
	public synchronized static PoiShareHistoryManager getInstance(Context inContext)
	{
            // Replaced on each call; later store access uses the context passed last.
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
		thisManager = new PoiShareHistoryManager();
	}
	
    /**
     * Compares entries by getSendTime(), so both send times must be non-null. It returns 1 when
     * the first entry was sent later, -1 when it was sent earlier and 0 when both are equal.
     */
    class SortByTimeCompareUtils implements Comparator
    {
        SimpleDateFormat sdformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        public int compare(Object obj1, Object obj2){
        	NIShareHistoryInfo OB1=(NIShareHistoryInfo)obj1;
        	NIShareHistoryInfo OB2=(NIShareHistoryInfo)obj2;
            Date date1 = OB1.getSendTime();
            Date date2 = OB2.getSendTime();
            // Uses the sign of the millisecond difference: 10:00:05 against 10:00:00 gives 5000,
            // so 1.
            if((date1.getTime()-date2.getTime())>0)
                return 1;
            else if((date1.getTime()-date2.getTime())<0)
                return -1;
            else
                return 0;
        }
    }
    
    /**
     * Sorts in place, earliest send time first, following the comparator's ascending order.
     */
    private void sortByDate(ArrayList<NIShareHistoryInfo> arrayList)
    {
        SortByTimeCompareUtils sbt = new SortByTimeCompareUtils();
        Collections.sort(arrayList,sbt);
    }
	
	/**
	 * Sends a delete for one id with the current VW id. The result goes only to the listener; the
	 * cached list and the local store stay unchanged.
	 */
	public void deleteSharePoi(String poiId,NetBaseListener listener){
	    NIDeleteSharedHistoryRequest request=new NIDeleteSharedHistoryRequest();
		NIDeleteSharedHistoryRequestData data=new NIDeleteSharedHistoryRequestData();
		ArrayList<String> idList=new ArrayList<String>();
		idList.add(poiId);
		data.setIdList(idList);
		data.setUserId(AppUserManager.getInstance().getVWId());
		request.setData(data);
		NIPoiSharingService.getInstance().deleteSharedHistory(request, listener);
	}
	
}
