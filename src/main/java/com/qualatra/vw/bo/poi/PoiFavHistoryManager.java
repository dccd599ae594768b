/*
 * Manages the user's favourite POIs: a cached list kept in a static field and mirrored into local
 * storage, plus add, delete, update and list requests sent to the server. Each request method
 * wraps its arguments in a request bean carrying the current user id from AppUserManager. It then
 * hands that bean and the caller's NetBaseListener to NIPoiSharingService, so results arrive
 * through the listener and none of these methods change the cache. setPoiArrayList uses the
 * context saved by getInstance, so getInstance must have been called with a context first.
 */
package com.qualatra.vw.bo.poi;

import android.content.Context;

import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoriteAddRequest;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoriteAddRequestData;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.business.poisharing.favoritedelete.bean.NIFavoriteDeleteRequest;
import com.qualatra.vw.business.poisharing.favoritedelete.bean.NIFavoriteDeleteRequestData;
import com.qualatra.vw.business.poisharing.favoritelist.bean.NIFavoriteListRequest;
import com.qualatra.vw.business.poisharing.favoritelist.bean.NIFavoriteListRequestData;
import com.qualatra.vw.business.poisharing.favoriteupdate.bean.NIFavoriteUpdateRequest;
import com.qualatra.vw.business.poisharing.favoriteupdate.bean.NIFavoriteUpdateRequestData;

import java.util.ArrayList;

/**
 * 收藏夹管理器类
 * 
 */
public class PoiFavHistoryManager {

    /**
     * Singleton instance, created on the first getInstance call.
     */
    private static PoiFavHistoryManager thisManager = null;
    /**
     * Overwritten on every getInstance call, so it holds whichever context asked last.
     */
    private static Context mContext = null;
    private boolean isSuccess;

    /**
     * Lazily creates an empty list, so callers never get null; the list returned is the shared
     * static one, not a copy made here.
     */
    public ArrayList<NIFavoritePoi> getPoiArrayList() {
        if(poiArrayList == null){
            poiArrayList = new ArrayList<NIFavoritePoi>();
        }
		return poiArrayList;
	}

	public void setPoiArrayList(ArrayList<NIFavoritePoi> poiArrayList,String userId) {
		// A null list is ignored entirely. Otherwise all stored favourites of userId are deleted
		// first and the new ones added, so an empty list clears local storage for that user.
		if(poiArrayList != null){
		    PoiFavHistoryManager.poiArrayList = poiArrayList;
		    NavigatePOIManager.getInstance(mContext).deleteAllLocalFavPoi(userId);
		    if(poiArrayList.size() != 0 ){
	            NavigatePOIManager.getInstance(mContext).addLocalFavPoiData(poiArrayList, userId);
            }
		}
	}

	private static ArrayList<NIFavoritePoi> poiArrayList = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PoiFavHistoryManager getInstance(Context inContext) {
        mContext = inContext;
        if (thisManager == null) {
            init();
        }
        return thisManager;
    }

    private static void init() {
        thisManager = new PoiFavHistoryManager();
    }

    /**
     * 增加收藏夹POI
     * 
     * @param poiBo POI
     * @param listener 回调
     */
    public void addFavPoi(NINaviPoi poiBo,NetBaseListener listener) {
        NIFavoritePoi tempMyPoiBO = new NIFavoritePoi();
        tempMyPoiBO.setPoi(poiBo);
        // The favourite type is sent as an empty string; updateFavPoi and the list sort type do
        // the same.
        tempMyPoiBO.setType("");
        NIFavoriteAddRequestData reqData = new NIFavoriteAddRequestData();
        NIFavoriteAddRequest favoriteAddRequest = new NIFavoriteAddRequest();
        // The add request carries a one-element list, just as deleteFavPoi sends a list holding a
        // single id.
        ArrayList<NIFavoritePoi> mPoiList = new ArrayList<NIFavoritePoi>();
        mPoiList.add(tempMyPoiBO);
        reqData.setPoiList(mPoiList);
        reqData.setUserId(AppUserManager.getInstance().getVWId());
        
        favoriteAddRequest.setData(reqData);
        
        NIPoiSharingService.getInstance().addFavorite(favoriteAddRequest, listener);
    }

    /**
     * 删除收藏夹POI
     * 
     * @param poiId POI的Id
     * @param listener 回调
     */
    public void deleteFavPoi(String poiId,NetBaseListener listener) {
        NIFavoriteDeleteRequest request = new NIFavoriteDeleteRequest();
        NIFavoriteDeleteRequestData dataBo = new NIFavoriteDeleteRequestData();
        ArrayList<String> POIIdListItemBOList = new ArrayList<String>();
        POIIdListItemBOList.add(poiId);
        dataBo.setPoiIdList(POIIdListItemBOList);
        dataBo.setUserId(AppUserManager.getInstance().getVWId());
        request.setData(dataBo);
        
        NIPoiSharingService.getInstance().deleteFavorite(request, listener);
        
    }

    /**
     * 更新收藏夹POI
     * 
     * @param poiBo POI
     * @param listener 回调
     */
    public void updateFavPoi(NINaviPoi poiBo,NetBaseListener listener) {
        NIFavoriteUpdateRequest request = new NIFavoriteUpdateRequest();
        NIFavoriteUpdateRequestData dataBo = new NIFavoriteUpdateRequestData();
        dataBo.setPoi(poiBo);
        dataBo.setType("");
        dataBo.setUserId(AppUserManager.getInstance().getVWId());
        request.setData(dataBo);
        NIPoiSharingService.getInstance().updateFavorite(request, listener);
    }

    /**
     * 获取收藏夹
     * 
     * @param listener 回调
     */
    public void getFavPoiList(NetBaseListener listener) {
    	NIFavoriteListRequest request = new NIFavoriteListRequest();
    	NIFavoriteListRequestData dataBo = new NIFavoriteListRequestData();
    	dataBo.setUserId(AppUserManager.getInstance().getVWId());
    	dataBo.setSortType("");
    	request.setData(dataBo);
    	NIPoiSharingService.getInstance().getFavoriteList(request, listener);    	
    }

}
