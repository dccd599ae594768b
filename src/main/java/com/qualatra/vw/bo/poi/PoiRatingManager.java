/*
 * Sends a user's star rating for a navigation POI to the rating service through one shared
 * instance. addRatePoi picks the POI's identifier and the matching data type and checks the
 * grade's upper bound. It then passes the request and the caller's listener straight to
 * NIRatingService, so results reach only that listener.
 */
package com.qualatra.vw.bo.poi;

import android.content.Context;

import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.rating.NIRatingService;
import com.qualatra.vw.business.rating.addrate.bean.NIAddRateRequest;
import com.qualatra.vw.business.rating.addrate.bean.NIAddRateRequestData;
import com.qualatra.vw.common.CommonUtils;

public class PoiRatingManager
{
    // get current instance
    private static PoiRatingManager thisManager  = null;
    /**
     * Overwritten on every getInstance call; the rating code here does not read it.
     */
    private static Context          mContext;

    /**
     * Data type codes sent with a rating; addRatePoi chooses only "5" or "1".
     */
    public static String            DATA_VW_POI = "1";
    public static String            DATA_PRIVATE_EVENT = "2";
    public static String            DATA_COMMERCIAL_EVENT = "3";
    public static String            DATA_NAVINFO_POI = "5";

    public static int               POI_RATE_1_STAR = 1;
    public static int               POI_RATE_2_STAR = 2;
    public static int               POI_RATE_3_STAR = 3;
    public static int               POI_RATE_4_STAR = 4;
    public static int               POI_RATE_5_STAR = 5;
    /**
     * Exclusive upper bound of 6, so grades up to 5 pass.
     */
    public static int               POI_RATE_MAX_STAR = POI_RATE_5_STAR + 1;

    public static int               EVENT_RATE_LIKE = 1;
    public static int               EVENT_RATE_NOTLIKE = 2;
    public static int               EVENT_RATE_MAX = EVENT_RATE_NOTLIKE + 1;

    // ---------------------------------------------------------------------
    public synchronized static PoiRatingManager getInstance(Context inContext)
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
        thisManager = new PoiRatingManager();
    }
    
    private PoiRatingManager(){
    }

    // ---------------------------------------------------------------------
    // send rate star to Poi
    public void addRatePoi(NINaviPoi poi, int rateLevel, NetBaseListener listener)
    {
        NIAddRateRequest request = new NIAddRateRequest();
        NIAddRateRequestData data = new NIAddRateRequestData();

        String dataType;

        // A public POI id takes precedence, so a POI with both ids is rated as type "5" with the
        // public id.
        if (CommonUtils.isEmpty(poi.getPoiPubId()) == false)
        {
            dataType = DATA_NAVINFO_POI;
            data.setDataId(poi.getPoiPubId());
        }
        else if (CommonUtils.isEmpty(poi.getPoiId()) == false)
        {
            dataType = DATA_VW_POI;
            data.setDataId(poi.getPoiId());
        }
        else
        {
            // With neither id, nothing is sent and the listener is never called.
            return;
        }

        // Only the upper bound is checked: 5 is sent, while 6 is dropped without a listener call.
        if ((dataType.equalsIgnoreCase(DATA_VW_POI) || dataType.equalsIgnoreCase(DATA_NAVINFO_POI))
                && (rateLevel < POI_RATE_MAX_STAR))
        {
            data.setDataType(dataType);
            data.setGrade(rateLevel);
            // The user id is the VW id, not the account id.
            data.setUserId(AppUserManager.getInstance().getVWId());

            request.setData(data);
            NIRatingService.getInstance().addRate(request, listener);
        }
    }
}
