/*
 * Keeps the geofence list for the current account and syncs local edits with the geofence SOAP
 * service. getGeofenceList loads the server records into mInfos, indexes them by id in
 * mSparseArray and gives callers an editable copy, mTempInfos. update and delete change that copy,
 * and delete also queues server deletions in deleteList. sync compares the copy with mSparseArray,
 * then createList and deleteList each send one request per entry, recursing on success and
 * reloading the list when done or on the first failure. Results reach listeners only as
 * GeofenceEvent posts on the default EventBus, and all state lives in the one instance returned by
 * getInstance.
 */
package com.brivebex.vzt.library.geofence;

import android.util.SparseArray;

import com.brivebex.vzt.library.base.BaseRepository;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.bean.GeofenceInfo;
import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Repository for Geofence processing.
 */
public class GeofenceRepository extends BaseRepository {


    /**
     * Last list loaded from the server; it is replaced on each successful load and cleared when a
     * load reports an error code.
     */
    private List<GeofenceInfo> mInfos;

    /**
     * Server entries (id of zero or more) removed locally and waiting for a DeleteGeofenceRecords
     * request; deleteList() consumes it from the head.
     */
    private List<GeofenceInfo> deleteList = new ArrayList<>();

    /**
     * Working copy that screens read and edit; it is rebuilt from mInfos after each successful
     * load and by refreshList, which discards unsent edits.
     */
    private List<GeofenceInfo> mTempInfos;

    /**
     * Queue of prepared envelopes that startSync drains one request at a time.
     */
    private Queue<Envelope> updateList;

    /**
     * Server entries keyed by id; getChangedInfos and isChange use it to spot edits by equals
     * comparison.
     */
    private SparseArray<GeofenceInfo> mSparseArray = new SparseArray<>();

    private final GeofenceConvertor mConvertor = new GeofenceConvertor();

    /**
     * Retrofit service built on the XML Retrofit instance; only startSync calls it.
     */
    private final geofenceServier mServier = RetrofitManager.getInstance()
            .getXmlRetrofit()
            .create(geofenceServier.class);

    /**
     * Reported by isSyncing(); cleared when a load finishes or when startSync fails.
     */
    private boolean isSyncing;

    /**
     * One-shot handoff slot: setTempInfo stores an array, and the next getTempInfo returns it and
     * resets the slot to null.
     */
    private GeofenceInfo[] mTempInfo;



    /**
     * Returns the single instance, created when Holder is first loaded.
     */
    public static GeofenceRepository getInstance() {
        return Holder.sRepository;
    }

    public List<GeofenceInfo> getGeofenceInfos() {
        return mTempInfos;
    }

    /**
     * Counts the server snapshot, not the working copy, so unsent additions and deletions are not
     * included; returns 0 before the first load.
     */
    public int getGeofenceInfosCount() {
        return mInfos != null ? mInfos.size() : 0;
    }
    @Override
    public void start() {
        getGeofenceList();
    }

    /**
     * Requests up to 100 records, starting at record 0, for the current account and replaces all
     * local state with the answer; without an account the ids are sent as empty strings. The
     * outcome arrives as a GeofenceEvent: type 32 with the list on success, type 32 without a list
     * for response code 1003, and type 33 for any other code or a transport failure.
     */
    private void getGeofenceList() {
        NIAccount niAccount = AppUserManager.getInstance().getCurrAccount();
        String tcuId = "";
        String accountId = "";
        String vinNat = "";
        if(niAccount != null && niAccount.getAccountInfo() != null) {
            tcuId = niAccount.getAccountInfo().getTcuid();
            accountId = niAccount.getAccountInfo().getAccountId();
            vinNat = niAccount.getAccountInfo().getVin();

        }
        // Both values come from shared preferences and are null when never stored; cert goes to
        // the task call and security goes into the XML.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("api_key", HttpCommonInfo.Api_Key);
        paraMap.put("security", security);
        paraMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        paraMap.put("transactionId", HttpCommonInfo.getTranceId());
        paraMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        paraMap.put("organization", HttpCommonInfo.ORGANIZATION);
        paraMap.put("region", HttpCommonInfo.REGION);
        paraMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);


        paraMap.put("accountId", accountId);
        paraMap.put("tcuId", tcuId);
        paraMap.put("vin", vinNat);
        paraMap.put("startRecordNo", "0");
        paraMap.put("maxNoOfRecords", "100");
        // HttpXmlUtils builds the request XML straight from this map, not from the Simple XML
        // classes in this package.
        String xml = HttpXmlUtils.getGeofenceRecordsRequestXml(paraMap);
        LogUtils.eInfo("GetGeofenceRecords===", "====xml===" + xml);

        VWNewAsyncTask.execute(HttpCommonInfo.GeofenceServiceV6_0, xml, cert, HttpCommonInfo.ContentType,
                HttpCommonInfo.OPERATION_GetGeofenceRecords, new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("GetGeofenceRecords===", "====response===" + response);
                        // A null response ends the callback without posting any event.
                        if (response != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put(SoapResponseXml.bodyOne, "GetGeofenceRecordsResponse");
                            map.put(SoapResponseXml.bodyTwo, "GetGeofenceRecordsResponse");
                            // Success means the response code inside the
                            // GetGeofenceRecordsResponse body equals HttpCommonInfo.ResponseCode.
                            if (SoapResponseXml.getResponseCodeData(response,map) != null
                                    && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response,map))) {
                                List<GeofenceResponseData> data = SoapResponseXml.getGeofenceRecordsResponseData(response,map);
                                mInfos = mConvertor.ConvertGeofenceList(data);

                                // A fresh SparseArray drops ids that no longer exist on the server
                                // before the new entries are indexed by id.
                                mSparseArray = new SparseArray<>();
                                if (mInfos != null) {
                                    for (GeofenceInfo info : mInfos) {
                                        mSparseArray.put(info.getId(), info);
                                    }
                                }
                                // Edits go to this copy from copyInfos, while mInfos and
                                // mSparseArray keep the server state for comparison.
                                mTempInfos = mConvertor.copyInfos(mInfos);
                                isGetListFail = false;
                                isSyncing = false;
                                postList();
                            }else if (SoapResponseXml.getResponseCodeData(response,map) != null
                                    && "1003".equals(SoapResponseXml.getResponseCodeData(response,map))){
                                isGetListFail = false;
                                isSyncing = false;
                                if (deleteList != null){
                                    deleteList.clear();
                                }
                                if (mInfos != null){
                                    mInfos.clear();
                                }
                                if (mTempInfos != null){
                                    mTempInfos.clear();
                                }
                                if (mSparseArray != null){
                                    mSparseArray.clear();
                                }
                                GeofenceEvent event = new GeofenceEvent();
                                event.setType(32);
                                EventBus.getDefault().post(event);
                            } else {
                                isGetListFail = false;
                                isSyncing = false;
                                if (deleteList != null){
                                    deleteList.clear();
                                }
                                if (mInfos != null){
                                    mInfos.clear();
                                }
                                if (mTempInfos != null){
                                    mTempInfos.clear();
                                }
                                if (mSparseArray != null){
                                    mSparseArray.clear();
                                }
                                GeofenceEvent event = new GeofenceEvent();
                                event.setType(33);
                                EventBus.getDefault().post(event);
                            }
                        }

                    }

                    @Override
                    public void onFail() {
                        isSyncing = false;
                        GeofenceEvent event = new GeofenceEvent();
                        event.setType(33);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Discards local edits by recopying the server snapshot into the working copy and forgetting
     * queued deletions.
     */
    public List<GeofenceInfo> refreshList() {
        mTempInfos = mConvertor.copyInfos(mInfos);
        deleteList.clear();
        return mTempInfos;
    }

    /**
     * Posts type 32 with the current working copy, which is null if nothing has been loaded or
     * added.
     */
    private void postList() {
        GeofenceEvent event = new GeofenceEvent();
        event.setType(32);
        event.setList(mTempInfos);
        EventBus.getDefault().post(event);
    }

    /**
     * The index refers to mTempInfos, the list posted to listeners, not to mInfos.
     */
    public GeofenceInfo getGeofenceInfoByIndex(int index) {
        return mTempInfos.get(index);
    }

    /**
     * Marks the entry deleted and drops the first equal entry from the working copy. Only entries
     * with an id of zero or more are queued for a server delete, because createList sends a
     * negative id as a new record the server does not have.
     */
    public void delete(GeofenceInfo geofenceInfo) {
        int id = geofenceInfo.getId();
        geofenceInfo.setDelete(true);
        mTempInfos.remove(geofenceInfo);
        if (id >= 0) {
            deleteList.add(geofenceInfo);
        }
    }

    /**
     * Adds a new entry (negative id) to the working copy unless an equal one is already there, and
     * does nothing while isGetListFail is set. Entries with an id of zero or more are left as they
     * are; getChangedInfos finds their edits later by comparing with mSparseArray.
     */
    public void update(GeofenceInfo geofenceInfo) {
        if (isGetListFail){
            return;
        }
        int id = geofenceInfo.getId();
        if (mTempInfos == null) {
            mTempInfos = new ArrayList<>();
        }
        if (id < 0 ) {
            if (!mTempInfos.contains(geofenceInfo)){
                mTempInfos.add(geofenceInfo);
            }
        }
    }

    /**
     * When nothing changed it reposts the current list, so a waiting screen still gets a type 32
     * event. Otherwise the create/update chain and the delete chain start one after the other
     * without waiting for each other, and each chain ends by reloading the list.
     */
    public void sync() {
        List<GeofenceInfo> listNeedSend = getChangedInfos();
        int size = deleteList.size() + listNeedSend.size();
        if (size == 0) {
            postList();
            return;
        }
        if (listNeedSend.size() > 0){
            createList(listNeedSend);
        }
        if (deleteList.size() > 0){
            deleteList();
        }

    }

    /**
     * Sends the head of listNeedSend, then on success removes it and calls itself with the rest;
     * an empty list triggers the reload. The first error or failure posts type 49 and reloads, so
     * the remaining entries are not sent. The list is changed in place.
     */
    private void createList(List<GeofenceInfo> listNeedSend){
        if (listNeedSend.size() == 0){
            getGeofenceList();
            return;
        }
        NIAccount niAccount = AppUserManager.getInstance().getCurrAccount();
        String tcuId = "";
        String accountId = "";
        String vinNat = "";
        if(niAccount != null && niAccount.getAccountInfo() != null) {
            tcuId = niAccount.getAccountInfo().getTcuid();
            accountId = niAccount.getAccountInfo().getAccountId();
            vinNat = niAccount.getAccountInfo().getVin();

        }
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);

        // The center of the first pending entry gives latitude and longitude, and every
        // per-geofence value below is read from that same entry.
        String latitude = String.valueOf(listNeedSend.get(0).getGeoModel().getCenter().latitude);
        String longitude = String.valueOf(listNeedSend.get(0).getGeoModel().getCenter().longitude);
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("api_key", HttpCommonInfo.Api_Key);
        paraMap.put("security", security);
        paraMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        paraMap.put("TargetName", "TOS");
        paraMap.put("transactionId", HttpCommonInfo.getTranceId());
        paraMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        paraMap.put("organization", HttpCommonInfo.ORGANIZATION);
        paraMap.put("region", HttpCommonInfo.REGION);
        paraMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

        paraMap.put("accountId", accountId);
        paraMap.put("tcuId", tcuId);
        paraMap.put("vin", vinNat);

        // Only a positive id means an existing server record: id 5 sends "updateGeofence" with
        // dbRowId "5", while ids 0 and -1 send "createGeofence" with an empty dbRowId.
        paraMap.put("GeofenceCommand", listNeedSend.get(0).getId() > 0 ? "updateGeofence":"createGeofence");

        // The enable flag sets four values: enabled gives AlertType "geofenceAlert", ArmStatus
        // "armed", the entry's rearm type and Operation "ACTIVATE"; disabled gives "", "unarmed",
        // "" and "DEACTIVATE".
        paraMap.put("AlertType", listNeedSend.get(0).isEnable() ? "geofenceAlert" : "");
        paraMap.put("AliasName", listNeedSend.get(0).getName());
        paraMap.put("FenceId", "0");
        paraMap.put("ArmStatus", listNeedSend.get(0).isEnable() ? "armed" : "unarmed");
        paraMap.put("GeofenceType", listNeedSend.get(0).getGeoModel().getShape());
        paraMap.put("BoundaryType", listNeedSend.get(0).getBoundaryType());
        paraMap.put("GeofenceNotificationPreference", listNeedSend.get(0).getGeofenceNotificationPreference());
        paraMap.put("RearmType", listNeedSend.get(0).isEnable() ? listNeedSend.get(0).getRearmType() : "");
        paraMap.put("IgnitionTrigger", "noGeofenceIgnitionTrigger");
        paraMap.put("latitude", latitude);
        paraMap.put("longitude", longitude);
        paraMap.put("rectangleWidth", ""+ listNeedSend.get(0).getGeoModel().getWidth());
        paraMap.put("rectangleHeight", ""+ listNeedSend.get(0).getGeoModel().getHeight());
        // Both ellipse radii take the circle radius truncated to an int, so 250.7 becomes "250";
        // for any other shape both are empty strings.
        paraMap.put("firstEllipseRadius", "Ellipse".equals(listNeedSend.get(0).getGeoModel().getShape()) ?
                "" + (int)listNeedSend.get(0).getGeoModel().getCircleOptions().getRadius() : "");
        paraMap.put("secondEllipseRadius", "Ellipse".equals(listNeedSend.get(0).getGeoModel().getShape()) ?
                "" + (int)listNeedSend.get(0).getGeoModel().getCircleOptions().getRadius() : "");
        paraMap.put("rotationAngle", "0");
        paraMap.put("ScheduleType", "daily");
        paraMap.put("alertByEmail", "true");
        paraMap.put("alertBySms", "true");
        paraMap.put("dbRowId", listNeedSend.get(0).getId() > 0 ? "" + listNeedSend.get(0).getId() : "");
        paraMap.put("enabled", String.valueOf(listNeedSend.get(0).isEnable()));
        paraMap.put("deleted", String.valueOf(listNeedSend.get(0).isDelete()));
        paraMap.put("status", "opSuccess");
        paraMap.put("WebSite", "abxbks");
        paraMap.put("Operation",listNeedSend.get(0).isEnable() ? "ACTIVATE" : "DEACTIVATE");

        // The alert preference goes to the XML builder separately from the flat parameter map.
        String xml = HttpXmlUtils.getCreateGeofenceRequestXml(paraMap, listNeedSend.get(0).getAlertPreference());
        LogUtils.eInfo("CreateGeofence===", "====xml===" + xml);

        VWNewAsyncTask.execute(HttpCommonInfo.GeofenceServiceV6_0, xml, cert, HttpCommonInfo.ContentType,
                HttpCommonInfo.OPERATION_CreateGeofence, new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("CreateGeofence===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put(SoapResponseXml.bodyOne, "CreateGeofenceResponse");
                            map.put(SoapResponseXml.bodyTwo, "CreateGeofenceResponse");
                            if (SoapResponseXml.getResponseCodeData(response,map) != null
                                    && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response,map))) {
                                // Removing the head before recursing moves the chain forward;
                                // without it the same entry would be sent again.
                                listNeedSend.remove(0);
                                createList(listNeedSend);
                            } else {
                                GeofenceEvent event = new GeofenceEvent();
                                event.setType(49);
                                EventBus.getDefault().post(event);
                                getGeofenceList();
                            }
                        }

                    }

                    @Override
                    public void onFail() {
                        GeofenceEvent event = new GeofenceEvent();
                        event.setType(49);
                        EventBus.getDefault().post(event);
                        getGeofenceList();
                    }
                });
    }

    /**
     * Deletes the head of deleteList, using its id as rowId, then on success removes it and
     * recurses until the list is empty, which triggers the reload. An error or failure posts type
     * 49 and reloads, and the unsent entries stay in deleteList.
     */
    private void deleteList(){
        if (deleteList.size() == 0){
            getGeofenceList();
            return;
        }
        NIAccount niAccount = AppUserManager.getInstance().getCurrAccount();
        String tcuId = "";
        String accountId = "";
        String vinNat = "";
        if(niAccount != null && niAccount.getAccountInfo() != null) {
            tcuId = niAccount.getAccountInfo().getTcuid();
            accountId = niAccount.getAccountInfo().getAccountId();
            vinNat = niAccount.getAccountInfo().getVin();

        }
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        // The user name from preferences is sent as UserId and is null if never stored.
        String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);

        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("api_key", HttpCommonInfo.Api_Key);
        paraMap.put("security", security);
        paraMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        paraMap.put("transactionId", HttpCommonInfo.getTranceId());
        paraMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        paraMap.put("organization", HttpCommonInfo.ORGANIZATION);
        paraMap.put("region", HttpCommonInfo.REGION);
        paraMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        paraMap.put("accountId", accountId);

        paraMap.put("tcuId", tcuId);

        paraMap.put("vin", vinNat);
        // rowId is the entry's id as text, so id 12 sends "12"; fenceId is left empty.
        paraMap.put("rowId", "" + deleteList.get(0).getId());
        paraMap.put("fenceId", "");
        paraMap.put("UserId", userName);
        String xml = HttpXmlUtils.getDeleteGeofenceRecordsRequestXml(paraMap);
        LogUtils.eInfo("DeleteGeofenceRecords===", "====xml===" + xml);

        VWNewAsyncTask.execute(HttpCommonInfo.GeofenceServiceV6_0, xml, cert, HttpCommonInfo.ContentType,
                HttpCommonInfo.OPERATION_DeleteGeofenceRecords, new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("DeleteGeofenceRecords===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put(SoapResponseXml.bodyOne, "DeleteGeofenceRecordsResponse");
                            map.put(SoapResponseXml.bodyTwo, "DeleteGeofenceRecordsResponse");
                            if (SoapResponseXml.getResponseCodeData(response,map) != null
                                    && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response,map))) {

                                deleteList.remove(0);
                                deleteList();
                            } else {
                                GeofenceEvent event = new GeofenceEvent();
                                event.setType(49);
                                EventBus.getDefault().post(event);
                                getGeofenceList();

                            }
                        }

                    }

                    @Override
                    public void onFail() {
                        GeofenceEvent event = new GeofenceEvent();
                        event.setType(49);
                        EventBus.getDefault().post(event);
                        getGeofenceList();
                    }
                });
    }

    /**
     * Collects the entries to send: every entry with a negative id, plus any entry whose id maps
     * to an unequal or missing entry in mSparseArray. For example, working-copy ids -1, 5 (edited)
     * and 7 (unchanged) give [-1, 5]. It iterates mTempInfos, so a list must have been loaded or
     * added first.
     */
    private List<GeofenceInfo> getChangedInfos() {
        ArrayList<GeofenceInfo> list = new ArrayList<>();
        for (GeofenceInfo info: mTempInfos) {
            int id = info.getId();
            if (id < 0) {
                list.add(info);
            } else if (!info.equals(mSparseArray.get(id))) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Sends updateList one envelope per request through the Retrofit service and moves to the next
     * only after a successful reply. When the queue is empty it drops queued deletions and
     * reloads. A reply that reports no success becomes a GeofenceException handled by onFailure,
     * which posts type 49, clears isSyncing and reloads.
     */
    private void startSync() {
        if (updateList.isEmpty()) {
            deleteList.clear();
            getGeofenceList();
        } else {
            Envelope envelope = updateList.poll();
            showRequest(envelope, this, "UpdateAndDeleteRequest = \n%s ");

            mServier.createGeofence(envelope).enqueue(new Callback<CreateGeofenceResponse>() {
                @Override
                public void onResponse(Call<CreateGeofenceResponse> call
                        , Response<CreateGeofenceResponse> response) {
                    try {
                        // A null body also throws at the isSuccess call, and the catch sends it to
                        // onFailure.
                        CreateGeofenceResponse resp = response.body();
                        if (!resp.isSuccess()) {
                            throw new GeofenceException(getResponseReport(resp));
                        }
                        startSync();
                    } catch (Exception e) {
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<CreateGeofenceResponse> call, Throwable t) {
                    logOnFail(t, "startSync exc= %s");
                    GeofenceEvent event = new GeofenceEvent();
                    event.setType(49);
                    isSyncing = false;
                    EventBus.getDefault().post(event);
                    getGeofenceList();
                }
            });
        }
    }

    /**
     * Uses the same test as getChangedInfos but stops at the first difference, and also counts
     * queued deletions. With no working copy it reports a change whenever the server snapshot is
     * not empty.
     */
    public boolean isChange() {
        if (!deleteList.isEmpty()) {
            return true;
        }
        if (mTempInfos == null) {
            return mSparseArray.size() == 0 ? false : true;
        } else {
            for (GeofenceInfo info: mTempInfos) {
                int id = info.getId();
                if (id < 0) {
                    return true;
                }
                boolean result = info.equals(mSparseArray.get(id));
                if (!result) {
                    return true;
                }
            }
            return false;
        }
    }


    public boolean isSyncing() {
        return isSyncing;
    }

    /**
     * Returns the stored array once; later calls return null until setTempInfo runs again.
     */
    public GeofenceInfo[] getTempInfo() {
        GeofenceInfo[] res = mTempInfo;
        mTempInfo = null;
        return res;
    }

    public void setTempInfo(GeofenceInfo[] tempInfo) {
        mTempInfo = tempInfo;
    }

    /**
     * The JVM creates sRepository once, when getInstance first touches Holder, so no locking is
     * needed.
     */
    private static class Holder {
        private static GeofenceRepository sRepository = new GeofenceRepository();
    }
}
