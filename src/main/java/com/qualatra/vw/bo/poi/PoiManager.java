/*
 * Drives the main menu's shared-POI inbox. init inflates the bottom list and routes taps to
 * onPoiItemClick. requestPoiData fetches the inbox for the current VW id, and requestPoiImage
 * fetches photos for the ids collected from that inbox. sendToCar sends a chosen entry to the car,
 * and readPoiInbox marks it read. Inbox results and item taps reach the activity only through the
 * context given to setContext, and only when that context is a MainMenuActivity. The inbox list,
 * photo id list and image list live in one lazily created shared instance, so they outlive any
 * single activity.
 */
package com.qualatra.vw.bo.poi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.detailfunctions.DetailPageFunctions;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.notification.NINotificationManager;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.common.NINaviCommonService;
import com.qualatra.vw.business.common.getimg.bean.NIGetImgRequest;
import com.qualatra.vw.business.common.getimg.bean.NIGetImgRequestData;
import com.qualatra.vw.business.common.getimg.bean.NIGetImgResponse;
import com.qualatra.vw.business.common.getimg.bean.NINavImgInfo;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOIAddress;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitResponse;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIForwardInfo;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIInboxListRequest;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIInboxListRequestData;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIInboxListResponse;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIInboxListResponseData;
import com.qualatra.vw.business.poisharing.markreadinboxpoi.bean.NIInboxPoiMarkReadRequest;
import com.qualatra.vw.business.poisharing.markreadinboxpoi.bean.NIInboxPoiMarkReadRequestData;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PoiManager
{

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static PoiManager                   poiManager;

    /**
     * poi list page layout
     */
    private LinearLayout                        poiLayout;

    /**
     * Only setContext assigns this. Every report to the activity, every item tap and the
     * send-to-car notification text read it.
     */
    private Context                             context;

    /**
     * Entries from the last successful inbox response; list view positions index straight into it.
     */
    private List<NIForwardInfo>                 poiInboxList;

    /**
     * Photo ids of inbox entries whose POI has one, in inbox order; rebuilt only when a response
     * has at least one entry.
     */
    private List<String>                        poiImageIdList;

    /**
     * Image info from the last getImage response; it is handed to the adapter only in init.
     */
    private List<NINavImgInfo>                  poiImgList;
    
    private PoiAdapter                          poiAdapter;
    
    /**
     * Receives the progress, success and error messages of send-to-car; when null, those messages
     * are skipped.
     */
    private NINotificationManager notificationManager;

    private PoiManager()
    {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static PoiManager getInstance()
    {
        if (poiManager == null)
        {
            poiManager = new PoiManager();
        }
        return poiManager;
    }

    public void init(Context context)
    {
        // Inflated without a parent; getPoiLayout exposes the view for the caller to place.
        this.poiLayout = (LinearLayout)LayoutInflater.from(context)
                .inflate(R.layout.mainmenu_bottom_layout, null);
        TypefaceManager.getInstance().setTypeface(poiLayout);
        ListView poiListView = (ListView)this.poiLayout.findViewById(R.id.mainmenu_list_lv);
        // The tap position is used directly as an index into poiInboxList, so the adapter rows
        // must follow that list's order.
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void
                    onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                onPoiItemClick(position);
            }
        });

        // A new adapter on each init. It gets whatever inbox and image lists earlier requests
        // left, and this class pushes neither list to it later.
        poiAdapter = new PoiAdapter(context, this);
        if (poiInboxList != null)
        {
            poiAdapter.setPoiInboxList(poiInboxList);
        }
        if (poiImgList != null)
        {
            poiAdapter.setPoiImgList(poiImgList);
        }
        poiListView.setAdapter(poiAdapter);

    }

    /**
     * isInit is not read here; it is only carried through to the activity's success or failure
     * callback.
     */
    public void requestPoiData(final boolean isInit)
    {
        NIInboxListRequest request = new NIInboxListRequest();
        NIInboxListRequestData data = new NIInboxListRequestData();
        // With no app user name or no VW id, the method returns without sending a request and
        // without calling the activity back.
        if(!CommonUtils.isEmpty(MainMenuActivity.getAppUserName())){
            String vwId = AppUserManager.getInstance().getVWId();
            if (CommonUtils.isEmpty(vwId))
            {
                return;
            }
            data.setUserId(vwId);
            request.setData(data);
    
            NIPoiSharingService.getInstance().getInboxList(request, new NetBaseListener()
            {
                @Override
                public void onCallback(NetBaseResponse resultData)
                {
                    try
                    {
                        // A null result, a non-OK code or an unexpected response type ends in
                        // requestPoiInBoxFailed, and so does an exception thrown while handling
                        // the success.
                        if (resultData != null && resultData.getResuleCode() == NetBaseResponse.RESULT_CODE_OK)
                        {
                            if (resultData != null && resultData.getResponse() instanceof NIInboxListResponse)
                            {
                                NIInboxListResponse inboxResponse = (NIInboxListResponse)resultData.getResponse();
                                NIInboxListResponseData data = inboxResponse.getData();
                                requestPoiInBoxSuccesful(data, isInit);
                                // Returning here keeps the success path from also reporting
                                // failure below.
                                return;
                            }
                        }
                        requestPoiInBoxFailed(isInit);
                    }
                    catch (Exception ex)
                    {
                        requestPoiInBoxFailed(isInit);
                    }
                }
            });
        }
    }

    /**
     * Replaces the inbox list, collects photo ids, then reports the list to the activity. A null
     * data keeps the previous list and still reports it.
     */
    private void requestPoiInBoxSuccesful(NIInboxListResponseData data, boolean isInit)
    {
        if (data != null)
        {
            this.poiInboxList = data.getForwardList();
            
            // An empty or null list leaves poiImageIdList as the previous response left it.
            if (this.poiInboxList != null && this.poiInboxList.size() > 0)
            {
                this.poiImageIdList = new ArrayList<String>();
                int size = this.poiInboxList.size();
                for (int i = 0; i < size; i++)
                {
                    NIForwardInfo info = this.poiInboxList.get(i);
                    if (info != null)
                    {
                        NINaviPoi poi = info.getPoi();
                        // Entries without a photo id are skipped, so ids do not line up with inbox
                        // positions. For example, photos at positions 0 and 2 give a two-element
                        // id list.
                        if (poi != null && poi.getPhotoId() != null)
                        {
                            this.poiImageIdList.add(poi.getPhotoId());
                        }
                    }

                }
            }

        }
        if (this.context != null && this.context instanceof MainMenuActivity)
        {
            ((MainMenuActivity)this.context).requestPoiInBoxSuccesful(this.poiInboxList, isInit);
        }

    }

    private void requestPoiInBoxFailed(boolean isInit)
    {
        if (this.context != null && this.context instanceof MainMenuActivity)
        {
            ((MainMenuActivity)this.context).requestPoiInBoxFailed(isInit);
        }
    }

    /**
     * Marks one inbox entry read on the server; the entry's local flag changes only after the
     * server reports success.
     */
    public void readPoiInbox(int poiIndex){
        final NIForwardInfo info = getPoiInbox(poiIndex);
        // Only an entry whose read flag is exactly "0" is sent. An out-of-range index, an empty
        // flag, "1" or any other value returns at once.
        if(info == null || TextUtils.isEmpty(info.getReadFlag()) || !"0".equals(info.getReadFlag())){
            return;
        }
        NIInboxPoiMarkReadRequestData niInboxPoiMarkReadRequestData = new NIInboxPoiMarkReadRequestData();
        String userId = AppUserManager.getInstance().getVWId();
        niInboxPoiMarkReadRequestData.setUserId(userId);
        ArrayList<String> forwardIdList = new ArrayList<String>();
        // An entry without a forward id still sends a request, with an empty id list.
        if(info != null && !TextUtils.isEmpty(info.getForwardId())){
            forwardIdList.add(info.getForwardId());
        }
        niInboxPoiMarkReadRequestData.setForwardIdList(forwardIdList);
        NIInboxPoiMarkReadRequest niInboxPoiMarkReadRequest = new NIInboxPoiMarkReadRequest();
        niInboxPoiMarkReadRequest.setData(niInboxPoiMarkReadRequestData);
        NIPoiSharingService.getInstance().readPoiInbox(niInboxPoiMarkReadRequest, new NIOnResponseListener() {

            @Override
            public void onSuccess(NIBaseResponse baseResponse) {
                Log.d("POIManager", "onSuccess -------------");
                // Updates the shared entry in place, so a later tap on the same entry skips the
                // request.
                info.setReadFlag("1");
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onException(NIBusinessException be) {
                // Failures are only logged; the flag stays "0", so the next tap sends the request
                // again.
                Log.d("POIManager", "onException -------------");
            }
        });
        
    }

    /**
     * Returns null for a null or empty list or for an index outside 0..size-1; for example, index
     * 3 on a three-entry list gives null.
     */
    private NIForwardInfo getPoiInbox(int poiIndex){
        NIForwardInfo forwardInfo = null;
        if(this.poiInboxList != null && this.poiInboxList.size() > 0 && poiIndex >=0 && poiIndex < this.poiInboxList.size()){
            forwardInfo = this.poiInboxList.get(poiIndex);
        }
        return forwardInfo;
    }

    /**
     * Turns the inbox POI at pos into the one-element NIPOI list that DetailPageFunctions sends.
     * An invalid pos, a null entry or a missing POI does nothing.
     */
    public void sendToCar(int pos)
    {

        if (this.poiInboxList != null && this.poiInboxList.size() > 0 && pos >= 0 && pos < this.poiInboxList.size())
        {
            NIForwardInfo info = this.poiInboxList.get(pos);
            if (info != null)
            {
                NINaviPoi naviPoi = info.getPoi();
                if (naviPoi != null)
                {
                    NIPOIAddress POIAddress = new NIPOIAddress();
                    NIPOI POI = new NIPOI();

                    POIAddress.setCity(CommonUtils.trimNull(naviPoi.getCityName()));
                    POIAddress.setPhoneNumber(CommonUtils.trimNull(naviPoi.getConatctsNumber()));
                    POIAddress.setState(CommonUtils.trimNull(naviPoi.getProvinceName()));
                    POIAddress.setStreetName(CommonUtils.trimNull(naviPoi.getAddress()));
                    POIAddress.setZipCode(CommonUtils.trimNull(naviPoi.getPostCode()));
                    // The street number is always built from an empty string; the street name
                    // comes from the POI address.
                    POIAddress.setStreetNumber(CommonUtils.trimNull(""));

                    POI.setPoiName(CommonUtils.trimNull(naviPoi.getPoiName()));
                    POI.setLatitude(String.valueOf(naviPoi.getLat()));
                    POI.setLongitude(String.valueOf(naviPoi.getLon()));
                    POI.setPoiAddress(POIAddress);
                    POI.setPoiType("SinglePointOfInterest");// static text
                    POI.setImmediateDestination("false");// static text
                    POI.setExternalPoiId(CommonUtils.trimNull(naviPoi.getPoiPubId()));
                    // The car request carries the current account id, while the inbox calls use
                    // the VW id.
                    String accountId = AppUserManager.getInstance().getCurrAccountId();
                    POI.setUserID(accountId);
                    // The category string is first mapped to an index by CategoryPlistReader, then
                    // that index to the VIP category set on the POI.
                    int caregoryIndex = CategoryPlistReader.getInstance(context).judgementVWIDString(
                            naviPoi.getCategory());
                    POI.setVipCategory(CategoryPlistReader.getInstance(context).poiCategoryToVipCategory(
                            caregoryIndex));

                    ArrayList<NIPOI> pOIList = new ArrayList<NIPOI>();
                    pOIList.add(POI);
                    // A fresh UUID per send links the progress notification to its later success
                    // or error message.
                    DetailPageFunctions.getInstance(context).sendToCar(pOIList,
                            new SendToCarListener(context,CommonUtils.getUUID() ));
                }
            }
        }
    }
    
    /**
     * Returns "" unless the context is a MainMenuActivity.
     */
    private String getActivityName(){
        String actName = "";
        if (this.context != null && this.context instanceof MainMenuActivity)
        {
            actName = ((MainMenuActivity)this.context).getActivityName();
        }
        return actName;
    }

    /**
     * Inner class so it can reach the manager's notificationManager and getActivityName; its own
     * context is the one passed at construction.
     */
    private class SendToCarListener
    extends NetBaseListener
    {

        private Context context;
        
        private String messageId;

        public SendToCarListener(Context context,String messageId)
        {
            this.context = context;
            this.messageId = messageId;
        }

        @Override
        public void onPreExecute()
        {
            // Posts a type 1 progress message. The cast requires the stored context to be a
            // VWBaseActivity; any other context throws ClassCastException.
            if(notificationManager != null){
                NotificationMessage message = new NotificationMessage();
                message.setMessageId(this.messageId);
                message.setCommandId("SEND 2 CAR");
                message.setMessageType(1);
                message.setMessageText(CommonUtils.getTextString(this.context,R.string.process_sendpoi));
                message.setSourceActivityName(((VWBaseActivity)this.context).getActivityName());
                notificationManager.addMessage(message);
            }
        }

        @Override
        public void onCallback(NetBaseResponse resultData)
        {
            // Success needs an OK result code, an NIPoiSubmitResponse and a response code of
            // "2000". Every other case falls through to the type 2 error below. Both outcomes
            // first remove the type 1 message with the same id.
            if (resultData != null && notificationManager != null)
            {
                if (resultData.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && resultData.getResponse() != null && resultData.getResponse() instanceof NIPoiSubmitResponse){
                    NIPoiSubmitResponse send2CarResponse = (NIPoiSubmitResponse)resultData.getResponse();
                    // getResponseCode() must not be null here, since equals is called on it.
                    if(send2CarResponse.getResponseCode().equals("2000")){
                        NotificationMessage message = new NotificationMessage();
                        message.setMessageId(this.messageId);
                        message.setMessageType(0);
                        message.setCommandId("SEND 2 CAR");
                        message.setMessageText(CommonUtils.getTextString(this.context,R.string.success_sendpoi));
                        message.setSourceActivityName(getActivityName());
                        notificationManager.removeMessage(this.messageId, 1);
                        notificationManager.addMessage(message);
                        // Send-to-car data is refreshed only on success.
                        DetailPageFunctions.getInstance(this.context).refreshSendToCarData();
                        return;
                    }
                }
            }
            // Without a notification manager, failures are dropped without any message.
            if (notificationManager == null)
            {
                return;
            }
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(this.messageId);
            message.setMessageType(2);
            message.setCommandId("SEND 2 CAR");
            message.setMessageText(context.getResources().getString(R.string.error_basic_sendpoi));
            message.setSourceActivityName(getActivityName());
            notificationManager.removeMessage(this.messageId, 1);
            notificationManager.addMessage(message);
        }
    }

    /**
     * Opens the location page for the tapped entry, then marks it read. Nothing happens unless the
     * context is a MainMenuActivity; a null POI is passed on as it is.
     */
    private void onPoiItemClick(int poiIndex)
    {
        if (this.poiInboxList != null && this.poiInboxList.size() > 0 && poiIndex >= 0
                && poiIndex < this.poiInboxList.size())
        {

            NIForwardInfo poiInfo = this.poiInboxList.get(poiIndex);
            if (poiInfo != null)
            {
                NINaviPoi niNaviPoi = poiInfo.getPoi();
                if (this.context != null && this.context instanceof MainMenuActivity)
                {
                    ((MainMenuActivity)this.context).goLocationInfoActivity(niNaviPoi);
                    readPoiInbox(poiIndex);
                }
            }
        }
    }

    /**
     * Requests images for poiImageIdList and then reports the inbox to the activity. With no ids
     * it reports at once, so the activity hears of the inbox either way.
     */
    public void requestPoiImage(final boolean isInit)
    {
        if (this.poiImageIdList != null && this.poiImageIdList.size() > 0)
        {
            NIGetImgRequest request = new NIGetImgRequest();
            NIGetImgRequestData data = new NIGetImgRequestData();
            data.setIdList(this.poiImageIdList);
            request.setData(data);
            NINaviCommonService.getInstance().getImage(request, new NetBaseListener()
            {
                @Override
                public void onCallback(NetBaseResponse resultData)
                {
                    try
                    {
                        if (resultData != null && resultData.getResuleCode() == NetBaseResponse.RESULT_CODE_OK)
                        {
                            if (resultData != null && resultData.getResponse() instanceof NIGetImgResponse)
                            {
                                NIGetImgResponse imgResponse = (NIGetImgResponse)resultData.getResponse();
                                if (imgResponse != null && imgResponse.getData() != null)
                                {
                                    poiImgList = new ArrayList<NINavImgInfo>();
                                    // The response list replaces poiImgList; the adapter only sees
                                    // it on the next init.
                                    poiImgList = imgResponse.getData().getImgList();
                                }

                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        return;
                    }
                    finally
                    {
                        // the inbox list is reported in any case, with or without images
                        if (context != null && context instanceof MainMenuActivity)
                        {
                            ((MainMenuActivity)context).requestPoiInBoxSuccesful(poiInboxList,
                            		isInit);
                        }
                    }
                }
            });

        }
        else
        {
            if (this.context != null && this.context instanceof MainMenuActivity)
            {
                ((MainMenuActivity)this.context).requestPoiInBoxSuccesful(this.poiInboxList, isInit);
            }
        }
    }

    /**
     * Returns five fixed sample entries built in code, with no network or storage access.
     */
    public static ArrayList<PoiData> getPoiDataList()
    {
        ArrayList<PoiData> poiDataList = new ArrayList<PoiData>();
        PoiData data = new PoiData();
        data.setId("poidata_1");
        data.setTitle("Starbucks Beijing City");
        data.setAddr("Received from Alex Sample,");
        data.setTime("4 hours ago");
        poiDataList.add(data);

        PoiData data1 = new PoiData();
        data1.setId("poidata_2");
        data1.setTitle("Ichiban Diner");
        data1.setAddr("Received from Jordan Doe,");
        data1.setTime("Sun. 10:56am");
        poiDataList.add(data1);

        PoiData data2 = new PoiData();
        data2.setId("poidata_3");
        data2.setTitle("Da Heng Science");
        data2.setAddr("Received from Sam Roe,");
        data2.setTime("Sa. 02:32pm");
        poiDataList.add(data2);

        PoiData data3 = new PoiData();
        data3.setId("poidata_4");
        data3.setTitle("Chung Yo Beijing");
        data3.setAddr("Received from Casey Poe,");
        data3.setTime("Sa 01:15pm");
        poiDataList.add(data3);

        PoiData data4 = new PoiData();
        data4.setId("poidata_5");
        data4.setTitle("CNA Central Mall");
        data4.setAddr("Received from Taylor Moe");
        data4.setTime("Fr.12:12am");
        poiDataList.add(data4);

        return poiDataList;
    }

    public LinearLayout getPoiLayout()
    {
        return poiLayout;
    }

    public void setPoiLayout(LinearLayout poiLayout)
    {
        this.poiLayout = poiLayout;
    }

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public List<NIForwardInfo> getPoiInboxList()
    {
        return poiInboxList;
    }

    /**
     * Replaces the list that tap positions index into; the adapter is not given it here.
     */
    public void setPoiInboxList(List<NIForwardInfo> poiInboxList)
    {
        this.poiInboxList = poiInboxList;
    }

	public NINotificationManager getNotificationManager() {
		return notificationManager;
	}

	/**
	 * Must be set before sendToCar for any progress or result message to appear.
	 */
	public void setNotificationManager(NINotificationManager notificationManager) {
		this.notificationManager = notificationManager;
	}

    
}
