/*
 * Sends point-of-interest sharing, favorite, inbox, search, charging and QR-order requests to the
 * shared request executor, with one public method per operation. Each public method prepares its
 * request and picks the protocol handler that will parse the reply, then passes both to one of
 * three private execute overloads. Those overloads wrap the request in a JSON, XML or token async
 * task, attach the interceptor held by NIVWTspService, and submit the task. Most methods only
 * write a function name into the request header. The search-charging, city, token, QR and order
 * methods instead set an explicit URL and HTTP method, and all but one of those URLs are built
 * from baseUrl. Results reach callers only through the supplied listener, never as return values.
 */
package com.qualatra.vw.net.business.poisharing;

import com.qualatra.vw.net.business.base.bean.NIHttpRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonTokenBaseProtocolHandler;
import com.qualatra.vw.net.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.net.business.base.task.NIJsonTokenAsyncTask;
import com.qualatra.vw.net.business.base.task.NIXmlAsyncTask;
import com.qualatra.vw.net.business.poisharing.acceptfrominbox.bean.NIInboxAcceptRequest;
import com.qualatra.vw.net.business.poisharing.acceptfrominbox.protocolhandler.NIInboxAcceptProtocolHandler;
import com.qualatra.vw.net.business.poisharing.createandshare.bean.NICreateAndShareRequest;
import com.qualatra.vw.net.business.poisharing.createandshare.protocolhandler.NICreateAndShareProtocolHandler;
import com.qualatra.vw.net.business.poisharing.delete.bean.NIDeletePoiRequest;
import com.qualatra.vw.net.business.poisharing.delete.protocolhandler.NIDeletePoiProtocolHandler;
import com.qualatra.vw.net.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryRequest;
import com.qualatra.vw.net.business.poisharing.deletesharedhistory.protocolhandler.NIDeleteSharedHistoryProtocolHandler;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoriteAddRequest;
import com.qualatra.vw.net.business.poisharing.favoriteadd.protocolhandler.NIFavoriteAddProtocolHandler;
import com.qualatra.vw.net.business.poisharing.favoritedelete.bean.NIFavoriteDeleteRequest;
import com.qualatra.vw.net.business.poisharing.favoritedelete.protocolhandler.NIFavoriteDeleteProtocolHandler;
import com.qualatra.vw.net.business.poisharing.favoritelist.bean.NIFavoriteListRequest;
import com.qualatra.vw.net.business.poisharing.favoritelist.protocolhandler.NIFavoriteListProtocolHandler;
import com.qualatra.vw.net.business.poisharing.favoriteupdate.bean.NIFavoriteUpdateRequest;
import com.qualatra.vw.net.business.poisharing.favoriteupdate.protocolhandler.NIFavoriteUpdateProtocolHandler;
import com.qualatra.vw.net.business.poisharing.forwardfriend.bean.NIForwardFriendRequest;
import com.qualatra.vw.net.business.poisharing.forwardfriend.protocolhandler.NIForwardFriendProtocolHandler;
import com.qualatra.vw.net.business.poisharing.getcommoninbox.bean.NICommonInboxRequest;
import com.qualatra.vw.net.business.poisharing.getcommoninbox.protocolhandler.NICommonInboxProtocolhandler;
import com.qualatra.vw.net.business.poisharing.getinboxlist.bean.NIInboxListRequest;
import com.qualatra.vw.net.business.poisharing.getinboxlist.protocolhandler.NIInboxListProtocolHandler;
import com.qualatra.vw.net.business.poisharing.getpoi.bean.NIGetPoiRequest;
import com.qualatra.vw.net.business.poisharing.getpoi.protocolhandler.NIGetPoiProtocolHandler;
import com.qualatra.vw.net.business.poisharing.getpoilist.bean.NIGetPoiListRequest;
import com.qualatra.vw.net.business.poisharing.getpoilist.protocolhandler.NIGetPoiListProtocolHandler;
import com.qualatra.vw.net.business.poisharing.getpopularpois.bean.NIGetPopularPoisRequest;
import com.qualatra.vw.net.business.poisharing.getpopularpois.protocolhandler.NIGetPopularPoisProtocolHandler;
import com.qualatra.vw.net.business.poisharing.getsharehistory.bean.NIShareHistoryRequest;
import com.qualatra.vw.net.business.poisharing.getsharehistory.protocolhandler.NIShareHistoryProtocolHandler;
import com.qualatra.vw.net.business.poisharing.markreadinboxpoi.bean.NIInboxPoiMarkReadRequest;
import com.qualatra.vw.net.business.poisharing.markreadinboxpoi.protocolhandler.NIInboxPoiMarkReadProtocolhandler;
import com.qualatra.vw.net.business.poisharing.nearbypoi.bean.NIGetNearbyPoiRequest;
import com.qualatra.vw.net.business.poisharing.nearbypoi.protocolhandler.NIGetNearbyPoiProtocolHandler;
import com.qualatra.vw.net.business.poisharing.removefrominbox.bean.NIInboxDeleteRequest;
import com.qualatra.vw.net.business.poisharing.removefrominbox.protocolhandler.NIInboxDeleteProtocolHandler;
import com.qualatra.vw.net.business.poisharing.search.bean.IsJumpWebRequest;
import com.qualatra.vw.net.business.poisharing.search.bean.NICityCodeRequest;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchChargingPoiRequest;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchPoiRequest;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchXingxingChargingPoiRequest;
import com.qualatra.vw.net.business.poisharing.search.bean.NITokenRequest;
import com.qualatra.vw.net.business.poisharing.search.bean.RecordDetailsRequest;
import com.qualatra.vw.net.business.poisharing.search.bean.RecordRequest;
import com.qualatra.vw.net.business.poisharing.search.bean.ScanUrlRequest;
import com.qualatra.vw.net.business.poisharing.search.protocolhandler.IsJumpWebViewHandler;
import com.qualatra.vw.net.business.poisharing.search.protocolhandler.NICityCodeHandler;
import com.qualatra.vw.net.business.poisharing.search.protocolhandler.NISearchPoiProtocolHandler;
import com.qualatra.vw.net.business.poisharing.search.protocolhandler.NISearchSiweiPoiHandler;
import com.qualatra.vw.net.business.poisharing.search.protocolhandler.NITokenProtocolHandler;
import com.qualatra.vw.net.business.poisharing.search.protocolhandler.NIXingxingChargingProtocolHandler;
import com.qualatra.vw.net.business.poisharing.search.protocolhandler.RecordDetailsHandler;
import com.qualatra.vw.net.business.poisharing.search.protocolhandler.RecordHandler;
import com.qualatra.vw.net.business.poisharing.search.protocolhandler.ScanUrlHandler;
import com.qualatra.vw.net.business.poisharing.searchcommunity.bean.NISearchCommunityPoiRequest;
import com.qualatra.vw.net.business.poisharing.searchcommunity.protocolhandler.NISearchCommunityPoiProtocolHandler;
import com.qualatra.vw.net.business.poisharing.update.bean.NIUpdatePoiRequest;
import com.qualatra.vw.net.business.poisharing.update.protocolhandler.NIUpdatePoiProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

/**
 * Holds no per-request state; the only mutable data is the set of host roots, which are fixed once
 * in the constructor and read when a URL is built.
 */
public class NIPoiSharingService {

    /**
     * Created eagerly when the class loads. The constructor is still public, so other instances
     * can exist, and each one carries its own copy of the host roots.
     */
    private static final NIPoiSharingService INSTANCE = new NIPoiSharingService();
    /**
     * Candidate host roots assigned in the constructor. Request methods read only baseUrl, so
     * these matter only through what the constructor copies into it.
     */
    private String testBaseUrl1;
    private String testBaseUrl;
    private String formalBaseUrl;

    /**
     * Prefix for every URL-built request. No method here reassigns it, so moving requests to
     * another host means changing the constructor's final assignment.
     */
    private String baseUrl;
    private String developmentBaseUrl;

    /**
     * Callers that go through this accessor share one instance and therefore one baseUrl.
     */
    public static NIPoiSharingService getInstance() {

        return (INSTANCE);
    }

    /**
     * The assignment order matters: baseUrl copies the current value of testBaseUrl1, so it must
     * come after that field is set. If it came first, baseUrl would stay null and Java
     * concatenation would yield URLs such as "null/query/cityCode".
     */
    public NIPoiSharingService() {

        super();

        this.testBaseUrl1 =  "http://203.0.113.10:9001";
        this.testBaseUrl = "http://203.0.113.20:9002";
        this.formalBaseUrl = "http://203.0.113.20:9001";
        this.developmentBaseUrl = "http://203.0.113.30:9005";

        this.baseUrl = testBaseUrl1;
    }

    public void createAndShare(NICreateAndShareRequest request, NIOnResponseListener onResponseListener) {

        // Only the header function name is set here. The URL and HTTP method stay whatever the
        // request object already holds, and the server is expected to dispatch on this name.
        request.getHeader().setfName("VW.POI.CREATE_AND_SHARE");

        // Which three-argument execute overload runs is decided at compile time by the declared
        // types of the request and the handler, not by their runtime types.
        execute(request, onResponseListener, new NICreateAndShareProtocolHandler());
    }

    public void getPoiById(NIGetPoiRequest request, NIOnResponseListener onResponseListener) {

        request.getHeader().setfName("VW.POI.GET");

        execute(request, onResponseListener, new NIGetPoiProtocolHandler());
    }

    public void getPoiList(NIGetPoiListRequest request, NIOnResponseListener onResponseListener) {

        request.getHeader().setfName("VW.POI.GET_LIST");

        execute(request, onResponseListener, new NIGetPoiListProtocolHandler());
    }

    public void updatePoi(NIUpdatePoiRequest request, NIOnResponseListener onResponseListener) {

        request.getHeader().setfName("VW.POI.UPDATE");

        execute(request, onResponseListener, new NIUpdatePoiProtocolHandler());
    }

    public void deletePoi(NIDeletePoiRequest request, NIOnResponseListener onResponseListener) {

        request.getHeader().setfName("VW.POI.DELETE");

        execute(request, onResponseListener, new NIDeletePoiProtocolHandler());
    }

    public void search(NISearchPoiRequest request, NIOnResponseListener onResponseListener) {
        // Uses the V3 phone search function name. Otherwise it follows the same header-only
        // pattern as the other POI operations.
        request.getHeader().setfName("VW.POI.SEARCH_PHONE_V3");
        execute(request, onResponseListener, new NISearchPoiProtocolHandler());
    }

    public void searchCharging(NISearchChargingPoiRequest request, NIOnResponseListener onResponseListener) {

        // Uses a fixed absolute URL that does not depend on baseUrl, and sets no header function
        // name. The reply is still handed to the three-argument overload.
        request.setUrl("http://poi-search.example/vapi/vw/search");
        request.setMethod(NIHttpRequest.METHOD_GET);

        execute(request, onResponseListener, new NISearchSiweiPoiHandler());
    }

    public void searchXingxingCharging(NISearchXingxingChargingPoiRequest request, NIOnResponseListener onResponseListener) {

        // The path is appended directly to baseUrl with no separator check. With the constructor's
        // choice, this gives testBaseUrl1 + "/query/queryStation".
        request.setUrl(baseUrl + "/query/queryStation");
        request.setMethod(NIHttpRequest.METHOD_GET);

        // The trailing int selects the token-task overload. That overload only compiles if the
        // handler is an NIJsonTokenBaseProtocolHandler.
        execute(request, onResponseListener, new NIXingxingChargingProtocolHandler(), 1);
    }

    public void getCityCode(NICityCodeRequest request, NIOnResponseListener onResponseListener) {

        // Same GET-plus-path pattern as the station query. The city code reply is parsed by
        // NICityCodeHandler.
        request.setUrl(baseUrl + "/query/cityCode");
        request.setMethod(NIHttpRequest.METHOD_GET);

        execute(request, onResponseListener, new NICityCodeHandler(), 1);
    }

    public void getToken(NITokenRequest request, NIOnResponseListener onResponseListener) {

        // This is the only URL-built call that uses POST. It also sets a JSON content type on the
        // header, which the GET calls here leave alone.
        request.setUrl(baseUrl + "/oauth/token");
        request.setMethod(NIHttpRequest.METHOD_POST);
        request.getHeader().setContent_Type("application/json");

        execute(request, onResponseListener, new NITokenProtocolHandler(), 1);
    }

    public void getScanUrl(ScanUrlRequest request, NIOnResponseListener onResponseListener) {

        // Starts the QR group: this path and the three order paths below all sit under "/qr" on
        // the same baseUrl.
        request.setUrl(baseUrl + "/qr/qrcodeToUrl");
        request.setMethod(NIHttpRequest.METHOD_GET);

        execute(request, onResponseListener, new ScanUrlHandler(), 1);
    }

    public void getRecordList(RecordRequest request, NIOnResponseListener onResponseListener) {

        // Order list and order details differ only in path and handler. Both reply parsers go
        // through the token task.
        request.setUrl(baseUrl + "/qr/getOrderList");
        request.setMethod(NIHttpRequest.METHOD_GET);

        execute(request, onResponseListener, new RecordHandler(), 1);
    }

    public void getRecordDetails(RecordDetailsRequest request, NIOnResponseListener onResponseListener) {

        request.setUrl(baseUrl + "/qr/getOrderInfo");
        request.setMethod(NIHttpRequest.METHOD_GET);

        execute(request, onResponseListener, new RecordDetailsHandler(), 1);
    }

    public void getIsJumpWeb(IsJumpWebRequest request, NIOnResponseListener onResponseListener) {

        // Fetches unfinished orders. IsJumpWebViewHandler interprets that reply for the caller
        // through the listener.
        request.setUrl(baseUrl + "/qr/getUnfinishedOrder");
        request.setMethod(NIHttpRequest.METHOD_GET);

        execute(request, onResponseListener, new IsJumpWebViewHandler(), 1);
    }

    public void addFavorite(NIFavoriteAddRequest request, NIOnResponseListener onResponseListener) {
        // The favorites operations (add, update, list, delete) share the "VW.POI.FAVORITE." prefix
        // and each has its own handler.
        request.getHeader().setfName("VW.POI.FAVORITE.ADD");
        execute(request, onResponseListener, new NIFavoriteAddProtocolHandler());
    }

    public void updateFavorite(NIFavoriteUpdateRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.FAVORITE.UPDATE");
        execute(request, onResponseListener, new NIFavoriteUpdateProtocolHandler());
    }

    public void getFavoriteList(NIFavoriteListRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.FAVORITE.GET_LIST");
        execute(request, onResponseListener, new NIFavoriteListProtocolHandler());
    }

    public void deleteFavorite(NIFavoriteDeleteRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.FAVORITE.DELETE");
        execute(request, onResponseListener, new NIFavoriteDeleteProtocolHandler());
    }

    public void forwardFriend(NIForwardFriendRequest request, NIOnResponseListener onResponseListener) {
        // Forwarding to a friend uses the same header-only dispatch as creating and sharing.
        request.getHeader().setfName("VW.POI.FORWARD_FRIEND");
        execute(request, onResponseListener, new NIForwardFriendProtocolHandler());
    }

    public void getInboxList(NIInboxListRequest request, NIOnResponseListener onResponseListener) {
        // The inbox operations (list, mark read, remove, accept) each map to their own function
        // name and handler. None of them sets a URL here.
        request.getHeader().setfName("VW.POI.GET_INBOX_LIST");
        execute(request, onResponseListener, new NIInboxListProtocolHandler());
    }

    public void readPoiInbox(NIInboxPoiMarkReadRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.INBOX.MARK_READ");
        execute(request, onResponseListener, new NIInboxPoiMarkReadProtocolhandler());
    }

    public void removeInbox(NIInboxDeleteRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.REMOVE_FROM_INBOX");
        execute(request, onResponseListener, new NIInboxDeleteProtocolHandler());
    }

    public void acceptFromInbox(NIInboxAcceptRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.ACCEPT_FROM_INBOX");
        execute(request, onResponseListener, new NIInboxAcceptProtocolHandler());
    }

    public void getShareHistory(NIShareHistoryRequest request, NIOnResponseListener onResponseListener) {
        // Share history reading and deleting are paired operations that use separate handlers.
        request.getHeader().setfName("VW.POI.GET_SHARED_HISTORY");
        execute(request, onResponseListener, new NIShareHistoryProtocolHandler());
    }

    public void deleteSharedHistory(NIDeleteSharedHistoryRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.DELETE_SHARED_HISTORY");
        execute(request, onResponseListener, new NIDeleteSharedHistoryProtocolHandler());
    }

    public void getPopularPois(NIGetPopularPoisRequest request, NIOnResponseListener onResponseListener) {
        // Popular, nearby and community searches all follow the header-only pattern; their
        // parameters travel inside the request object.
        request.getHeader().setfName("VW.POI.GET_POPULAR_POIS");
        execute(request, onResponseListener, new NIGetPopularPoisProtocolHandler());
    }

    public void getNearbyPoi(NIGetNearbyPoiRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.GET_NEARBY_POI");
        execute(request, onResponseListener, new NIGetNearbyPoiProtocolHandler());
    }

    public void searchCommunityPoi(NISearchCommunityPoiRequest request, NIOnResponseListener onResponseListener) {
        request.getHeader().setfName("VW.POI.SEARCH_COMMUNITY_POI");
        execute(request, onResponseListener, new NISearchCommunityPoiProtocolHandler());
    }

    public void getCommonInboxCount(NICommonInboxRequest request, NIOnResponseListener onResponseListener) {
        // Uses a "VW.COMM." function name rather than the "VW.POI." prefix used by every other
        // header-stamped call in this class.
        request.getHeader().setfName("VW.COMM.COUNT_INBOX");
        execute(request, onResponseListener, new NICommonInboxProtocolhandler());
    }

    /**
     * Builds a new task for every call, so tasks are never reused across requests. All setters run
     * before submission because the task is handed to NIRequestExecutor for asynchronous
     * execution.
     */
    private void execute(NIJsonBaseRequest request, NIOnResponseListener onResponseListener, NIJsonBaseProtocolHandler protocolHandler) {
        NIJsonAsyncTask asyncTask = new NIJsonAsyncTask();
        asyncTask.setRequest(request);
        asyncTask.setListener(onResponseListener);
        asyncTask.setProtocolHandler(protocolHandler);
        // The interceptor is fetched from the NIVWTspService singleton on each call. As a result,
        // every request from this class passes through the same interceptor that service exposes.
        asyncTask.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

        NIRequestExecutor.execute(asyncTask);
    }

    /**
     * Same steps as the JSON variant except for the task type. Only XML requests paired with XML
     * handlers resolve to this overload.
     */
    private void execute(NIXmlBaseRequest request, NIOnResponseListener onResponseListener, NIXmlBaseProtocolHandler protocolHandler) {
        NIXmlAsyncTask asyncTask = new NIXmlAsyncTask();
        asyncTask.setRequest(request);
        asyncTask.setListener(onResponseListener);
        asyncTask.setProtocolHandler(protocolHandler);
        asyncTask.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

        NIRequestExecutor.execute(asyncTask);
    }

    /**
     * Token variant: it wraps the request in an NIJsonTokenAsyncTask and otherwise matches the
     * other overloads step for step, including the interceptor and the executor hand-off.
     */
    private void execute(NIJsonBaseRequest request, NIOnResponseListener onResponseListener, NIJsonTokenBaseProtocolHandler protocolHandler, int option) {
        NIJsonTokenAsyncTask asyncTask = new NIJsonTokenAsyncTask();
        asyncTask.setRequest(request);
        asyncTask.setListener(onResponseListener);
        asyncTask.setProtocolHandler(protocolHandler);
        asyncTask.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

        NIRequestExecutor.execute(asyncTask);
    }
}
