/*
 * Sends POI sharing, favorite and inbox calls to the server. Each public method writes an
 * operation name into the request header, then hands the request, the caller's listener and a new
 * protocol handler to execute. execute wraps them in a fresh task, adds the shared interceptor
 * from NIVWTspService and passes the task to NIRequestExecutor. The class has no fields beyond its
 * own instance, so calls never share state here and may be made in any order.
 */
package com.qualatra.vw.business.poisharing;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.business.base.task.NIXmlAsyncTask;
import com.qualatra.vw.business.poisharing.delete.bean.NIDeletePoiRequest;
import com.qualatra.vw.business.poisharing.createandshare.bean.NICreateAndShareRequest;
import com.qualatra.vw.business.poisharing.createandshare.protocolhandler.NICreateAndShareProtocolHandler;
import com.qualatra.vw.business.poisharing.delete.protocolhandler.NIDeletePoiProtocolHandler;
import com.qualatra.vw.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryRequest;
import com.qualatra.vw.business.poisharing.deletesharedhistory.protocolhandler.NIDeleteSharedHistoryProtocolHandler;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoriteAddRequest;
import com.qualatra.vw.business.poisharing.favoriteadd.protocolhandler.NIFavoriteAddProtocolHandler;
import com.qualatra.vw.business.poisharing.favoritedelete.bean.NIFavoriteDeleteRequest;
import com.qualatra.vw.business.poisharing.favoritedelete.protocolhandler.NIFavoriteDeleteProtocolHandler;
import com.qualatra.vw.business.poisharing.favoritelist.bean.NIFavoriteListRequest;
import com.qualatra.vw.business.poisharing.favoritelist.protocolhandler.NIFavoriteListProtocolHandler;
import com.qualatra.vw.business.poisharing.favoriteupdate.bean.NIFavoriteUpdateRequest;
import com.qualatra.vw.business.poisharing.favoriteupdate.protocolhandler.NIFavoriteUpdateProtocolHandler;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriendRequest;
import com.qualatra.vw.business.poisharing.forwardfriend.protocolhandler.NIForwardFriendProtocolHandler;
import com.qualatra.vw.business.poisharing.getcommoninbox.bean.NICommonInboxRequest;
import com.qualatra.vw.business.poisharing.getcommoninbox.protocolhandler.NICommonInboxProtocolhandler;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIInboxListRequest;
import com.qualatra.vw.business.poisharing.getinboxlist.protocolhandler.NIInboxListProtocolHandler;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryRequest;
import com.qualatra.vw.business.poisharing.getsharehistory.protocolhandler.NIShareHistoryProtocolHandler;
import com.qualatra.vw.business.poisharing.markreadinboxpoi.bean.NIInboxPoiMarkReadRequest;
import com.qualatra.vw.business.poisharing.markreadinboxpoi.protocolhandler.NIInboxPoiMarkReadProtocolhandler;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiRequest;
import com.qualatra.vw.business.poisharing.nearbypoi.protocolhandler.NIGetNearbyPoiProtocolHandler;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiRequest;
import com.qualatra.vw.business.poisharing.search.protocolhandler.NISearchPoiProtocolHandler;
import com.qualatra.vw.business.poisharing.searchcommunity.bean.NISearchCommunityPoiRequest;
import com.qualatra.vw.business.poisharing.searchcommunity.protocolhandler.NISearchCommunityPoiProtocolHandler;
import com.qualatra.vw.business.poisharing.update.bean.NIUpdatePoiRequest;
import com.qualatra.vw.business.poisharing.update.protocolhandler.NIUpdatePoiProtocolHandler;
import com.qualatra.vw.core.base.NIRequestExecutor;

public class NIPoiSharingService {

    /**
     * Created eagerly when the class loads, so getInstance needs no lock and always returns this
     * one object.
     */
    private static final NIPoiSharingService INSTANCE = new NIPoiSharingService();

    /**
     * Returns the eagerly built instance, which is never null.
     */
    public static NIPoiSharingService getInstance() {

        return (INSTANCE);
    }

    /**
     * The constructor is public, so other instances can exist; since the class holds no state,
     * each behaves the same as the shared one.
     */
    public NIPoiSharingService() {

        super();
    }

    /**
     * Like every method below, this changes the caller's request header. Reusing one request
     * object for a different call overwrites its fName, and a null request or header throws a
     * NullPointerException before anything is sent.
     */
    public void createAndShare(NICreateAndShareRequest request, NIOnResponseListener onResponseListener) {
        // The name must be set before execute, because the task is built and handed off right
        // after and would carry whatever name the header held at that moment.
        request.getHeader().setfName("VW.POI.CREATE_AND_SHARE");
        execute(request, onResponseListener, new NICreateAndShareProtocolHandler());
    }

    public void updatePoi(NIUpdatePoiRequest request, NIOnResponseListener onResponseListener) {

        request.getHeader().setfName("VW.POI.UPDATE");

        execute(request, onResponseListener, new NIUpdatePoiProtocolHandler());
    }

    public void deletePoi(NIDeletePoiRequest request, NIOnResponseListener onResponseListener) {

        request.getHeader().setfName("VW.POI.DELETE");

        execute(request, onResponseListener, new NIDeletePoiProtocolHandler());
    }

    /**
     * search uses its name string exactly as written, suffix included; besides the handler class,
     * each method's string is its only per-operation setting.
     */
    public void search(NISearchPoiRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.SEARCH_PHONE_V3");
        execute(request, onResponseListener, new NISearchPoiProtocolHandler());
    }

    public void addFavorite(NIFavoriteAddRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.FAVORITE.ADD");
        execute(request, onResponseListener, new NIFavoriteAddProtocolHandler());
    }

    public void updateFavorite(NIFavoriteUpdateRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.FAVORITE.UPDATE");
        execute(request, onResponseListener, new NIFavoriteUpdateProtocolHandler());
    }

    /**
     * The execute overload is chosen at compile time from the declared request type. The request
     * and the handler must both belong to the JSON family or both to the XML family, or the call
     * will not compile.
     */
    public void getFavoriteList(NIFavoriteListRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.FAVORITE.GET_LIST");
        execute(request, onResponseListener, new NIFavoriteListProtocolHandler());
    }

    public void deleteFavorite(NIFavoriteDeleteRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.FAVORITE.DELETE");
        execute(request, onResponseListener, new NIFavoriteDeleteProtocolHandler());
    }

    public void forwardFriend(NIForwardFriendRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.FORWARD_FRIEND");
        execute(request, onResponseListener, new NIForwardFriendProtocolHandler());
    }

    public void getInboxList(NIInboxListRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.GET_INBOX_LIST");
        execute(request, onResponseListener, new NIInboxListProtocolHandler());
    }

    public void readPoiInbox(NIInboxPoiMarkReadRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.INBOX.MARK_READ");
        execute(request, onResponseListener, new NIInboxPoiMarkReadProtocolhandler());
    }

    public void getShareHistory(NIShareHistoryRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.GET_SHARED_HISTORY");
        execute(request, onResponseListener, new NIShareHistoryProtocolHandler());
    }

    public void deleteSharedHistory(NIDeleteSharedHistoryRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.DELETE_SHARED_HISTORY");
        execute(request, onResponseListener, new NIDeleteSharedHistoryProtocolHandler());
    }

    public void getNearbyPoi(NIGetNearbyPoiRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.GET_NEARBY_POI");
        execute(request, onResponseListener, new NIGetNearbyPoiProtocolHandler());
    }

    public void searchCommunityPoi(NISearchCommunityPoiRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.SEARCH_COMMUNITY_POI");
        execute(request, onResponseListener, new NISearchCommunityPoiProtocolHandler());
    }

    /**
     * getCommonInboxCount is the only method here whose operation name starts with VW.COMM rather
     * than VW.POI.
     */
    public void getCommonInboxCount(NICommonInboxRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.COMM.COUNT_INBOX");
        execute(request, onResponseListener, new NICommonInboxProtocolhandler());
    }

    /**
     * Builds a new NIJsonAsyncTask for every call, so no task object is shared between requests.
     * The request, listener and handler are set before the interceptor is added and the task is
     * executed, so all of them are in place when NIRequestExecutor runs it. The interceptor is
     * fetched from NIVWTspService on each call rather than cached.
     */
    private void execute(NIJsonBaseRequest request, NIOnResponseListener onResponseListener, NIJsonBaseProtocolHandler protocolHandler) {
        NIJsonAsyncTask asyncTask = new NIJsonAsyncTask();
        asyncTask.setRequest(request);
        asyncTask.setListener(onResponseListener);
        asyncTask.setProtocolHandler(protocolHandler);
        asyncTask.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

        // Returns right after handing the task over; the public methods return void, so any result
        // reaches the caller only through the listener set on the task.
        NIRequestExecutor.execute(asyncTask);
    }

    /**
     * Takes the same steps as the JSON overload but with NIXmlAsyncTask and an XML handler, so XML
     * and JSON requests get the same interceptor and executor.
     */
    private void execute(NIXmlBaseRequest request, NIOnResponseListener onResponseListener, NIXmlBaseProtocolHandler protocolHandler) {
        NIXmlAsyncTask asyncTask = new NIXmlAsyncTask();
        asyncTask.setRequest(request);
        asyncTask.setListener(onResponseListener);
        asyncTask.setProtocolHandler(protocolHandler);
        asyncTask.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

        NIRequestExecutor.execute(asyncTask);
    }

}
