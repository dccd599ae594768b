/*
 * Loads trip statistics for the current vehicle account in two kinds, LastTrip and UserReset, and
 * keeps the latest list of each for readers. It also stores two small int settings packed into one
 * preference. start() sends a SOAP request through VWNewAsyncTask for LastTrip. When the response
 * code matches, it stores that list and chains a UserReset request, whose success stores the
 * second list and posts a DrivingDataEvent on the default EventBus. getDrivingData instead goes
 * through the Retrofit XML service, stores a reversed list and posts one event per call. Both
 * paths set mType just before a request, and each callback uses its own copy.
 */
package com.brivebex.vzt.library.drivingData;

import com.brivebex.vzt.library.base.BaseRepository;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.bean.xmlBaseBean.Header;
import com.brivebex.vzt.library.eventbus.DrivingDataEvent;
import com.brivebex.vzt.library.geofence.geofenceServier;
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

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrivingDataRepository extends BaseRepository{
    /**
     * Trip type values, sent as the request's TripType and compared in callbacks to pick which
     * cached list a response fills.
     */
    public static String LAST_TRIP = "LastTrip";
    public static String USER_RESET = "UserReset";
    /**
     * Retrofit service built on the XML Retrofit instance; only the getList path uses it.
     */
    private final geofenceServier mServier;

    /**
     * Hold 0 or 1 after loading, since the constructor masks each one out of the packed
     * preference.
     */
    private int mStartTime;
    private int mDataType;

    /**
     * Trip type of the request being built; start, getNext and getDrivingData all rewrite it, so
     * callbacks rely on their own copy instead.
     */
    private String mType;
    private List<TripResponseData> mLastTripList;
    private List<TripResponseData> mUserSetList;
    private ArrayList<TripResponseData> mFalseList;

    public DrivingDataRepository() {
        mServier = RetrofitManager.getInstance().getXmlRetrofit().create(geofenceServier.class);
        // bit 0 holds the start time, bit 1 the data type
        int integer = (int)SharedPreferencesHelper.getInstance().getSharedPreference(getClass().getSimpleName(),0);
        // Worked example: a stored 2 gives start time 2 & 1 = 0 and data type (2 >> 1) & 1 = 1.
        mStartTime = integer & 1;
        mDataType = (integer >> 1)&1;
    }

    /**
     * Returns the single instance held by Holder, created when Holder is first loaded, which
     * happens on the first call here.
     */
    public static DrivingDataRepository getInstance() {
        return Holder.sRepo;
    }

    @Override
    public void start() {
        // Resets the type so the chain always begins with LastTrip; the UserReset request follows
        // only a successful LastTrip response.
        mType = LAST_TRIP;
        GetTripEvn getTripEvn = getGetTripEvn(mType);
        getAllDate(getTripEvn);
    }

    /**
     * Reached only after the UserReset response succeeds, yet the event carries the LastTrip list
     * and type.
     */
    private void postLastTrip(){
        DrivingDataEvent drivingDataEvent = new DrivingDataEvent();
        drivingDataEvent.setDrivingDataList(mLastTripList);
        drivingDataEvent.setTripType(LAST_TRIP);
        EventBus.getDefault().post(drivingDataEvent);
    }

    /**
     * Builds the GetLastTripReport SOAP request from the current account and the stored "cert" and
     * "security" preferences. Without an account, the ids go out as empty strings. onSuccess uses
     * the type that mType held when the request was built to choose the list.
     */
    private void getAllDate(GetTripEvn getTripEvn){
        final String type = mType;

        // Without an account or account info, the three ids stay empty strings.
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        String tcuId = "";
        String accountId ="";
        String vin = "";
        if(account != null && account.getAccountInfo() != null){
            tcuId = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }

        // Both preferences come back null when never stored; the certificate goes to the task
        // itself, while security travels inside the request body.
        String certificate = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "security", null);


        // These keys feed getLastTripReportRequestXml, which builds the SOAP body string sent
        // below.
        Map<String, String> map = new HashMap<>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security", security);
        map.put("sourceName", HttpCommonInfo.SOURCENAME);
        map.put("transactionId", HttpCommonInfo.getTranceId());
        map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("accountId", accountId);
        map.put("tcuId", tcuId);
        map.put("vin", vin);
        // Uses mType as the caller set it just before this call, which matches the captured type.
        map.put("TripType", mType);

        String requestBody = HttpXmlUtils.getLastTripReportRequestXml(map);

        LogUtils.eInfo("GetLastTripReport===","====xml===");
        VWNewAsyncTask.execute(HttpCommonInfo.TripStatisticsServiceV6_0,
                requestBody, certificate, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_GetLastTripReport, new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("GetLastTripReport===","====response==="+ response);
                        if(response != null){
                            Map<String, String> parmsPaths = new HashMap<String, String>();
                            // Two path steps that locate the response code inside the SOAP body:
                            // first GetLastTripReportResponse, then its nested
                            // GetTripStatisticsResponse.
                            parmsPaths.put(SoapResponseXml.bodyOne,"GetLastTripReportResponse");
                            parmsPaths.put(SoapResponseXml.bodyTwo,"GetTripStatisticsResponse");

                            String responseCode = SoapResponseXml.getResponseCodeData(response, parmsPaths);
                            // Data is parsed only when the code equals
                            // HttpCommonInfo.ResponseCode; any other code, or a null response,
                            // leaves both lists as they were and posts no event.
                            if(responseCode!= null && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, parmsPaths))){
                                List<TripResponseData> data = SoapResponseXml.getLastTripReportData(parmsPaths,response);
                                // A LastTrip response stores its list and starts the UserReset
                                // request; a UserReset response stores the second list, clears the
                                // base class failure flag and posts.
                                if(type.equals(LAST_TRIP)){
                                    mLastTripList = data;
                                    getNext();
                                }else{
                                    mUserSetList = data;
                                    isGetListFail = false;
                                    postLastTrip();
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail() {

                    }

                    // after the last trip, request the user reset data
                    private void getNext(){
                        // The guard stops the chain after one extra request, because the UserReset
                        // callback takes the else branch above and never reaches getNext.
                        if(type.equals(LAST_TRIP)){
                            mType = USER_RESET;
                            GetTripEvn getTripEvn = getGetTripEvn(mType);
                            getAllDate(getTripEvn);
                        }
                    }
                });
    }

    /**
     * Alternative path through Retrofit; unlike start, it fetches one type only and posts an event
     * whether the call succeeds or not.
     */
    public void getDrivingData(String type) {
        this.mType = type;
        GetTripEvn getTripEvn = getGetTripEvn(type);
        getList(getTripEvn);
    }

    public List<TripResponseData> getLastTripList() {
        return mLastTripList;
    }

    public List<TripResponseData> getUserSetList() {
        return mUserSetList;
    }


    private void getList(GetTripEvn getTripEvn){
        // Snapshot of the type for this call, so a later getDrivingData with another type cannot
        // send this response into the wrong list.
        final String type = mType;
        mServier.getDrivingData(getTripEvn).enqueue(new Callback<DrivingDataResponse>() {
            @Override
            public void onResponse(Call<DrivingDataResponse> call, Response<DrivingDataResponse> response) {
                DrivingDataEvent drivingDataEvent = null;
                DrivingDataResponse drivingDataResponse = response.body();
                // Success needs an HTTP 2xx status and a parsed body; handleEventResponse can
                // still return null, and that null is stored and sent in an event marked
                // successful.
                if(response!=null && response.isSuccessful() && drivingDataResponse!=null){

                    List<TripResponseData> drivingDataList = handleEventResponse(drivingDataResponse);
                    if(type.equals(LAST_TRIP)){
                        mLastTripList = drivingDataList;
                    }else{
                        mUserSetList = drivingDataList;
                    }

                    drivingDataEvent = new DrivingDataEvent();
                    drivingDataEvent.setDrivingDataList(drivingDataList);
                    drivingDataEvent.isSuccess(true);
                    drivingDataEvent.setTripType(type);

                }

                // Every other outcome gets a bare event with no list, type or success flag set, so
                // subscribers see exactly one event per call.
                if(drivingDataEvent == null){
                    drivingDataEvent = new DrivingDataEvent();
                }
                EventBus.getDefault().post(drivingDataEvent);
            }

            @Override
            public void onFailure(Call<DrivingDataResponse> call, Throwable t) {
                t.fillInStackTrace();
                // Transport failures are reported only as that same bare event.
                EventBus.getDefault().post(new DrivingDataEvent());
            }
        });
    }

    /**
     * Accepts a response whose status is "Success" or whose code is "1003"; returns null for any
     * other code and for a missing or empty list.
     */
    private List<TripResponseData> handleEventResponse(DrivingDataResponse eventResponse) {
        String responseCode = eventResponse.getResponseCode();
        if ((eventResponse.isSuccess() || "1003".equals(responseCode))) {

            List<TripResponseData> tripResponseDataList = eventResponse.getList();
            if (tripResponseDataList != null && !tripResponseDataList.isEmpty()) {
                int size = tripResponseDataList.size();
                List<TripResponseData> mList = new ArrayList<TripResponseData>(size);
                // reverse the order of the received trips
                for(int i = size -1;i>=0;i--){
                    mList.add(tripResponseDataList.get(i));
                }
                return mList;
            }

        }
        return null;
    }

    /**
     * Builds the request envelope: a GetTripEvn with an empty Header, whose QueryTripDetails holds
     * an initialized TripStaticHeader and a GetTripData carrying the trip type. setBaseData from
     * BaseRepository is then applied to that data element.
     */
    private GetTripEvn getGetTripEvn(String tripType){
        GetTripEvn getTripEvn = new GetTripEvn();

        QueryTripDetails details = new QueryTripDetails();
        GetTripData getTripData = new GetTripData();
        getTripData.setTripType(tripType);
        getTripEvn.setHeader(new Header());
        getTripEvn.setQueryTripDetails(details);
        details.setData(getTripData);

        TripStaticHeader header = new TripStaticHeader();
        details.setHeader(header);
        header.init();
        setBaseData(getTripData);
        return getTripEvn;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getDataType() {
        return mDataType;
    }

    /**
     * True only when neither list has an entry; for example, an empty LastTrip list with a null
     * UserReset list returns true.
     */
    public boolean isAllNull() {
        return (mLastTripList == null || mLastTripList.isEmpty()) &&
                (mUserSetList == null || mUserSetList.isEmpty());
    }

    public List<TripResponseData> getFalseList() {
        return mFalseList;
    }

    /**
     * Packs and saves both values under the key the constructor reads; start time 1 and data type
     * 1 store 1 + (1 << 1) = 3. Only 0 and 1 come back unchanged after a reload, because loading
     * masks each to one bit.
     */
    public void setTime$Type(int startTime, int dataType) {
        this.mStartTime = startTime;
        this.mDataType = dataType;

        int integer = mStartTime  + (mDataType<<1);
        SharedPreferencesHelper.getInstance().put(getClass().getSimpleName(),integer);
    }

    /**
     * Holder-class singleton: the JVM creates sRepo once, on first access to Holder.
     */
    private static class Holder{
        private static DrivingDataRepository sRepo = new DrivingDataRepository();
    }
}
