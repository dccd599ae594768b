/*
 * Builds community POI search requests centred on the current CDP point and keeps the returned POI
 * lists in one shared instance. Callers get the instance through getInstance, which also stores
 * the Context that getLocationData later passes to NavigateCdpLppHolder and FriendsManager, so a
 * context must be supplied before a search. Search results go to the caller's NetBaseListener, not
 * into this object, so callers push them back in through setPoiData/addPoiData or the friends
 * variants. The static isDataAvailable flag is shared state; the first construction and destory
 * reset it to false.
 */
package com.qualatra.vw.bo.navigate;

import android.content.Context;

import com.qualatra.common.map.Point;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.base.vo.NINaviCommunityPoi;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.searchcommunity.bean.NISearchCommunityPoiRequest;
import com.qualatra.vw.business.poisharing.searchcommunity.bean.NISearchCommunityPoiRequestData;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigateLocationDataManager {

    /**
     * Created lazily by getInstance, which is synchronized, so concurrent first calls still create
     * one object.
     */
    private static NavigateLocationDataManager itSelf;
    /**
     * Static and replaced on every getInstance call, so later searches use the Context from the
     * most recent call.
     */
    private static Context mContext;
    private static String mGetStatusTransId;
    /**
     * Readable both as a public field and through the accessors below; within this class it is
     * only ever set to false.
     */
    public static boolean isDataAvailable;

    private List<NINaviCommunityPoi> friendsPoiData;
    private List<NINaviCommunityPoi> poiData;

    
    public static boolean isDataAvailable() {
        return isDataAvailable;
    }


    public static void setDataAvailable(boolean isDataAvailable) {
        NavigateLocationDataManager.isDataAvailable = isDataAvailable;
    }


    /**
     * Fills the paging, sort and filter fields, then sends the search, and the listener receives
     * the service's response. An isIncrement of 2 first loads the friend list and limits the
     * search to the friends' user ids; any other value searches at once. A null or empty
     * categroyList leaves category as an empty string.
     */
    public void getLocationData(final NetBaseListener listener, int isIncrement, List<String> categroyList,int page,int size) {
        
        AppUserManager.getInstance().getCurrAccount();
        
        final NISearchCommunityPoiRequest request = new NISearchCommunityPoiRequest();

        final NISearchCommunityPoiRequestData data = new NISearchCommunityPoiRequestData();

        data.setPage(page);
        data.setSize(size);
        data.setCategory("");
        data.setSorttype(3);
        data.setOrderby(2);

        // Joins the categories with commas and then drops the trailing comma, e.g. ["a","b"]
        // builds "a,b," and is cut to "a,b".
        if (categroyList != null && categroyList.size() > 0) {
            StringBuffer categorys = new StringBuffer();
            for(String category : categroyList) {
                categorys.append(category).append(",");
            }
            
            data.setCategory(categorys.substring(0,categorys.length()-1));
        }
        
        int radius =10000;
        // The search area and current position both come from the CDP point, so the holder must
        // already have one when this runs.
        Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext)
                .getCdp();
        
        // Longitude comes before latitude in both shapes, e.g. lng 116.4 and lat 39.9 give
        // "CIRCLE(116.4 39.9 10000)" and "POINT(116.4 39.9)".
        String area = "CIRCLE(" + CDPPoint.getLng()+" "+ CDPPoint.getLat()
                + " "+radius +")";
        data.setArea(area);
        
        String currentPos = "POINT(" + CDPPoint.getLng()+" "+ CDPPoint.getLat() +")";
        data.setCurrentPos(currentPos);
        
        
        if(isIncrement == 2) { // friends' POIs
            //获取好友列表
            
            FriendsManager.getInstance().setContext(mContext);
            // The friends search is sent only from inside this callback, so the friend list has to
            // load before any request goes out.
            FriendsManager.getInstance().requestFriendList(new FriendListener() {
                
                @Override
                public void onLoadFriendSuccessfully(ArrayList<Friend> vwFriendList) {
                    if (vwFriendList != null) {
                        List<String> friendIdList = new ArrayList<String>();
                        for (Friend friend : vwFriendList) {
                            
                            friendIdList.add(friend.getFriendId());
                        }
                        
                        // With no friend ids there is nothing to filter by, so the listener gets
                        // null and no search is sent.
                        if( friendIdList.size() ==0 ) {
                            listener.onCallback(null);
                            return;
                        }
                        data.setfUserIdList(friendIdList);
                        
                        request.setData(data);

                        NIPoiSharingService.getInstance().searchCommunityPoi(request,listener);
                        
                    }
                }
                
                @Override
                public void onLoadFriendSuccessFailed() {
                    // A failed friend load is reported the same way as an empty friend list, with
                    // a null callback.
                    listener.onCallback(null);
                }
            }, false);
 
        } else {
            request.setData(data);

            NIPoiSharingService.getInstance().searchCommunityPoi(request,listener);
        }


    }
    

    /**
     * Private so that instances come only from getInstance; it resets the shared flag once, when
     * the first instance is created.
     */
    private NavigateLocationDataManager() {
        
        isDataAvailable = false;
        
    }


    public static synchronized NavigateLocationDataManager getInstance(Context inContext) {
        mContext = inContext;
        if (null == itSelf) {
            itSelf = new NavigateLocationDataManager();
        }

        return itSelf;
    }



    public List<NINaviCommunityPoi> getPoiData() {
        return poiData;
    }

    /**
     * Scans in order and returns the first cached POI whose pub id matches ignoring case; the
     * argument goes through CommonUtils.trimNull first, and null is returned when nothing is
     * cached or nothing matches.
     */
    public NINaviPoi getLocationPoiByPoipubId(String poiPubId) {
        NINaviPoi rt = null;
        if (poiData != null) {
            for (int i = 0; i < poiData.size(); i++) {
                NINaviPoi tmpPoi = poiData.get(i);
                if (CommonUtils.trimNull(poiPubId).equalsIgnoreCase(tmpPoi.getPoiPubId())) {
                    rt = tmpPoi;
                    break;
                }
            }
        }
        return rt;
    }

    /**
     * Same first-match scan as the pub id lookup, compared against the POI id.
     */
    public NINaviPoi getLocationPoiByPoiId(String poiId) {
        NINaviPoi rt = null;
        if (poiData != null) {
            for (int i = 0; i < poiData.size(); i++) {
                NINaviPoi tmpPoi = poiData.get(i);
                if (CommonUtils.trimNull(poiId).equalsIgnoreCase(tmpPoi.getPoiId())) {
                    rt = tmpPoi;
                    break;
                }
            }
        }
        return rt;
    }

    /**
     * Copies the elements into a new list so that later changes to the caller's list do not alter
     * the cache; a null argument keeps the current cache.
     */
    public void setPoiData(List<NINaviCommunityPoi> poiData) {
        if (poiData != null) {
            this.poiData = new ArrayList<NINaviCommunityPoi>();
            for (int i = 0; i < poiData.size(); i++) {
                this.poiData.add(poiData.get(i));
            }
        }
    }
    
    /**
     * Appends a page of results; the first non-null page creates the cache through setPoiData, and
     * a null page is ignored.
     */
    public void addPoiData(List<NINaviCommunityPoi> poiData) {
        if( this.poiData == null && poiData != null) {
            setPoiData(poiData);
        }else if(this.poiData != null && poiData != null) {
            this.poiData.addAll(poiData);
        }
    }

    
    // friends poi data
    public List<NINaviCommunityPoi> getFriendsPoiData() {
        return friendsPoiData;
    }
    public void setFriendsPoiData(List<NINaviCommunityPoi> poiData) {
        if (poiData != null) {
            this.friendsPoiData = new ArrayList<NINaviCommunityPoi>();
            for (NINaviCommunityPoi poi : poiData) {
                this.friendsPoiData.add(poi);
            }
        }
    }
    /**
     * Same append rule as addPoiData, applied to the friends cache.
     */
    public void addFriendsPoiData(List<NINaviCommunityPoi> poiData) {
        if( this.friendsPoiData == null && poiData != null) {
            setFriendsPoiData(poiData);
        }else if(this.friendsPoiData != null && poiData != null) {
            this.friendsPoiData.addAll(poiData);
        }
    }
    
    
    

    /**
     * Clears both caches and the shared flag; the instance and its stored Context remain.
     */
    public void destory() {
        friendsPoiData = null;
        poiData = null;
        isDataAvailable = false;
    }

}
