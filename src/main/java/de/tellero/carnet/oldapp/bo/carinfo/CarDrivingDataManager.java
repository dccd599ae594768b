/*
 * Keeps the trip statistics that the car-info screens show. The trips are loaded from a SOAP
 * trip-statistics service or from a local database through DBTripDataManager. The chosen trip set
 * (0 user reset, 1 last trip) and unit set (0 consumption, 1 distance, 2 travel time) are kept
 * alongside them. One lazily created instance holds the context and preference manager, and both
 * must be set before init; the trip list and two per-type caches are static, so every caller
 * shares them. Replies arrive on callbacks given to VWNewAsyncTask or NIVWTspService, and the
 * Handler-based paths post message codes 0, 1 and 3. Outside demo mode the indexes live in shared
 * preferences; in demo mode they stay in fields and the trips come from built-in sample records.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import android.content.Context;
import android.os.Handler;

import com.brivebex.vzt.library.drivingData.TripResponseData;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.deletesinglestatisticshistory.bean.NIDeleteSingleStatisticsHistoryRequest;
import com.qualatra.vw.net.business.fal.deletesinglestatisticshistory.bean.NIDeleteSingleStatisticsHistoryRequestData;
import com.qualatra.vw.net.business.fal.deletesinglestatisticshistory.bean.NIDeleteSingleStatisticsHistoryResponse;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportData;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.core.util.NITimeUtils;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.tripstatistics.model.TripType;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CarDrivingDataManager {

    /**
     * Log tag used by OldLogUtils when a date conversion or a delete callback throws.
     */
    private final static String TAG = CarDrivingDataManager.class.getSimpleName();

    /**
     * Request kinds passed to requestLastTripReport; getLastTripReportSuccessful treats only
     * REQUEST_TYPE_DELETE differently, by keeping the selection near the deleted trip.
     */
    public final static int REQUEST_TYPE_INIT = 0;
    public final static int REQUEST_TYPE_DELETE = 1;
    public final static int REQUEST_TYPE_TRIPSET = 2;

    /**
     * Preference keys; the unit key gets a "_PHEV" suffix for plug-in hybrids that are not BEVs,
     * see getUnitSetKey.
     */
    public final static String CARINFO_UNITSET_INDEX = "unitSetIndex";
    public final static String CARINFO_TRIPSET_INDEX = "tripSetIndex";
    /**
     * Server trip-type strings sent as TripType; getTripType maps trip set index 0 to the first
     * and 1 to the second.
     */
    public final static String TYPE_USER_RESET = "UserReset";
    public final static String TYPE_LAST_TRIP = "LastTrip";

    /**
     * Value both converters write as every trip's total consumption.
     */
    public final static float FIX = 1.0f;

    /**
     * Unit set indexes read by getTripDataValues, getRectHeight, setUnitSetText and
     * getTripDataUnit. clearExtendedPerioidTermTrip and clearSinceStartTermTrip also pass 0 and 1
     * as trip-type values, and initLocalTripData stores them as each sample trip's type.
     */
    public final static int UNITSET_CONSOMPTION = 0;
    public final static int UNITSET_MILES = 1;
    public final static int UNITSET_TIME = 2;
    /**
     * Prefix of the sample vehicle statistics ids: the first sample uses the prefix alone, the
     * next eleven the prefix followed by 1 up to 11.
     */
    public final static String VEHICLE_STATISTICS_PRE = "StatisticsId_";

    /**
     * The single instance handed out by getInstance.
     */
    private static CarDrivingDataManager drivingDataManager;
    /**
     * The trip list that the read, chart and delete methods work on. It is static, so replacing or
     * clearing it affects all callers at once, and deleteTripInfo(long, Handler, TripType)
     * switches it to one of the two caches below.
     */
    private static List<CarTripData> tripDataList;

    /**
     * Trip set index, 0 user reset or 1 last trip; in demo mode this field is the only copy,
     * otherwise preferences hold the value.
     */
    private int tripSetIndex;
    /**
     * Unit set index kept in memory; getUnitSetIndexFromFile returns it only in demo mode.
     */
    private int unitSetIndex;
    /**
     * Position of the last deleted trip, remembered so a reload after a delete can reselect a
     * neighbouring trip.
     */
    private int currDelIndex;
    /**
     * Needed for every resource string; init returns at once while it is null.
     */
    private Context context;
    /**
     * Backs the saved indexes outside demo mode; while it is null, reads return 0 and writes are
     * dropped.
     */
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Receives the replies of the Handler-based requests. Each initTripData(int, Handler) and
     * deleteTripInfo(long, Handler, TripType) call replaces it, and the GetLastTripReport callback
     * reads it only when the reply arrives, so the latest Handler gets the result.
     */
    Handler mHandler;

    /**
     * Trip lists in server order from the last successful requestOldLastTripReport reply, one per
     * trip type; deleteTripInfo(long, Handler, TripType) picks one of them by TripType.
     */
    private static List<CarTripData> UserResettripDataList;
    private static List<CarTripData> LastTriptripDataList;

    /*
     * Returns the singleton instance
     */
    public static CarDrivingDataManager getInstance() {
        // Created on the first call; later calls return the same object, so a context and
        // preference manager set once stay in place for all callers.
        if (drivingDataManager == null) {
            drivingDataManager = new CarDrivingDataManager();
        }
        return drivingDataManager;
    }

    /**
     * Expects setContext and setSharedPreferenceManager beforehand. The unit index is corrected
     * for hybrids first, so the trip load and unit text that follow use it. Outside demo a server
     * request starts, while readLocalTripData fills tripDataList right away from the database;
     * refresh then re-saves the unit index, which rebuilds the unit text.
     */
    public void init() {
        if (context == null) {
            return;
        }
        adjustUnitSetIndex();
        initTripData();// init data
        AppUserManager.getInstance().isPHEV();
        AppUserManager.getInstance().isBEV();
        readLocalTripData();
        if (drivingDataManager != null) {
            drivingDataManager.refresh(REQUEST_TYPE_INIT);
        }
        setTripSetText();// init text content
        setUnitSetText();
    }

    /**
     * Maps the trip set index to the server TripType string: 0 gives "UserReset", 1 gives
     * "LastTrip", and any other index gives an empty string, which callers send as it is.
     */
    private String getTripType(int typeIndex) {
        String tripType = "";
        if (typeIndex == 0) {
            tripType = TYPE_USER_RESET;
        } else if (typeIndex == 1) {
            tripType = TYPE_LAST_TRIP;
        }
        return tripType;
    }

    /**
     * Plug-in hybrids that are not BEVs do not stay on the consumption unit. When the unit index
     * is 0 it becomes 1 (distance); this is written to preferences outside demo mode and only to
     * the field in demo mode.
     */
    private void adjustUnitSetIndex() {
        boolean isPHEV = AppUserManager.getInstance().isPHEV();
        boolean isBEV = AppUserManager.getInstance().isBEV();
        getUnitSetIndexFromFile();
        // km
        if (unitSetIndex == 0 && isPHEV && !isBEV) {
            if (!ModApp.getInstance().getDemo()) {
                saveUnitSetIndex(1);
            } else {
                setUnitSetIndex(1);
            }
        }

    }

    /*
     * Initializes and fetches the data
     */
    public void initTripData() {
        // Outside demo the saved trip set index is copied into the field before the request, so
        // later saveTripSetInfo calls write the same type; demo mode reads the sample trips from
        // the local database instead.
        if (!ModApp.getInstance().getDemo()) {
            int tripType = getTripSetIndexFromFile();
            setTripSetIndex(tripType);
            requestLastTripReport(getTripType(tripType), REQUEST_TYPE_INIT, "");
        } else {
            readLocalTripData();
        }
    }

    /**
     * Stores the Handler before sending, because the reply callback reads the field; whichever
     * Handler is set when the reply arrives gets message 0 or 1 with the parsed trips.
     */
    public void initTripData(int typeIndex, Handler mHandler) {
        this.mHandler = mHandler;
        requestOldLastTripReport(getTripType(typeIndex), REQUEST_TYPE_INIT, "");
    }

    private void requestOldLastTripReport(String tripType, final int requestType,
            String tripSetProcessMessageId) {
        // Account id, TCU id and VIN come from the current account; when that account or its info
        // is missing, TCU id and VIN go out as empty strings and the current account id is kept.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NIAccount caccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
        String tcuId = "";
        String vin = "";
        if (caccount != null && caccount.getAccountInfo() != null) {
            tcuId = caccount.getAccountInfo().getTcuid();
            accountId = caccount.getAccountInfo().getAccountId();
            vin = caccount.getAccountInfo().getVin();
        }

        // cert and security are read from SharedPreferencesHelper with a null default; cert is
        // handed to the async task, security goes into the request fields.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert",
                null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "security", null);
        // Header and body fields for HttpXmlUtils.getLastTripReportRequestXml; transactionId and
        // timestamp are fetched from HttpCommonInfo on each call.
        Map<String, String> data = new HashMap<String, String>();
        data.put("api_key", HttpCommonInfo.Api_Key);
        data.put("security", security);
        data.put("sourceName", HttpCommonInfo.SOURCENAME);
        data.put("transactionId", HttpCommonInfo.getTranceId());
        data.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        data.put("organization", HttpCommonInfo.ORGANIZATION);
        data.put("region", HttpCommonInfo.REGION);
        data.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        data.put("accountId", accountId);
        data.put("tcuId", tcuId);
        data.put("vin", vin);
        data.put("TripType", tripType);
        String xml = HttpXmlUtils.getLastTripReportRequestXml(data);
        // the request xml carries the api key and security token, so it is not logged
        LogUtils.eInfo("GetLastTripReport===", "====xml===");
        // Runs the GetLastTripReport SOAP operation against the trip-statistics service; the reply
        // comes back through the handler below.
        VWNewAsyncTask.execute(HttpCommonInfo.TripStatisticsServiceV6_0, xml, cert,
                HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_GetLastTripReport,
                new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String responseXml) {
                        LogUtils.eInfo("GetLastTripReport===", "====response===" + responseXml);
                        if (responseXml != null) {
                            Map<String, String> bodyKeys = new HashMap<String, String>();
                            // bodyOne and bodyTwo name the response elements under which
                            // SoapResponseXml looks for the response code and the trip records.
                            bodyKeys.put(SoapResponseXml.bodyOne, "GetLastTripReportResponse");
                            bodyKeys.put(SoapResponseXml.bodyTwo, "GetTripStatisticsResponse");
                            // Only the code "2000" leads to parsing, a cache update and a Handler
                            // message; a null or different code, a null reply or onFail change
                            // nothing.
                            if (SoapResponseXml.getResponseCodeData(responseXml, bodyKeys) != null) {
                                if ("2000".equals(SoapResponseXml.getResponseCodeData(responseXml,
                                        bodyKeys))) {
                                    // the trips go to the handler initTripData was given, by trip set index (0 user reset, 1 last trip)
                                    List<NIGetLastTripReportData> trips = new ArrayList<NIGetLastTripReportData>();
                                    List<CarTripData> carTrips = new ArrayList<CarTripData>();
                                    List<TripResponseData> records = SoapResponseXml.getLastTripReportData(bodyKeys, responseXml);
                                    for (int i = 0; records != null && i < records.size(); i++) {
                                        TripResponseData record = records.get(i);
                                        NIGetLastTripReportData trip = new NIGetLastTripReportData();
                                        try {
                                            // Removes the third colon, so a trailing offset such
                                            // as +01:00 becomes +0100 before NITimeUtils parses
                                            // it: "2014-01-08T10:39:00+01:00" turns into
                                            // "2014-01-08T10:39:00+0100". A string with fewer than
                                            // three colons does not match and passes unchanged. A
                                            // failure, including a null date, is logged and the
                                            // trip is still added with its date unset.
                                            trip.setDataTime(NITimeUtils.getTimeFromOtherTimezone(
                                                    record.getDateTime().replaceAll("^([^:]+:[^:]+:[^:]+):(.+)$", "$1$2")));
                                        } catch (Exception e) {
                                            OldLogUtils.eInfo(TAG, e);
                                        }
                                        trip.setStartMileage(record.getStartMileage());
                                        trip.setEndMileage(record.getEndMileage());
                                        trip.setDistance(record.getDistance());
                                        trip.setAverageSpeed(record.getAverageSpeed());
                                        trip.setTravelTime(record.getTravelTime());
                                        trip.setAvgFuelConsumption(record.getAvgFuelConsumption());
                                        trip.setAvgElecEngnCnsmptn(record.getAvgElecEngnCnsmptn());
                                        trip.setAvgRecuperation(record.getAvgRecuperation());
                                        trip.setAuxConsumerCnsmptn(record.getAuxConsumerCnsmptn());
                                        trip.setVehicleStatisticsId(record.getVehicleStatisticsId());
                                        trips.add(trip);
                                        // Both lists keep the server order, whereas
                                        // getLastTripReportSuccessful reverses it.
                                        carTrips.add(converToCarTripData(trip));
                                    }
                                    // Any TripType other than "LastTrip", an empty one included,
                                    // fills the user-reset cache.
                                    if (TYPE_LAST_TRIP.equals(tripType)) {
                                        LastTriptripDataList = carTrips;
                                    } else {
                                        UserResettripDataList = carTrips;
                                    }
                                    if (mHandler != null) {
                                        mHandler.obtainMessage(TYPE_LAST_TRIP.equals(tripType) ? 1 : 0, trips).sendToTarget();
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    /**
     * Builds a trip date string from local fields. The month is 1-based here and shifted down
     * because Calendar months start at 0. The hour goes into the 12-hour HOUR field with AM, so a
     * lenient Calendar rolls 16 over to 4 PM.
     */
    private String getLocalDateTime(int year, int month, int day, int hour, int minute) {
        Calendar cal = OldTimeUtils.getCalendar();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.AM_PM, Calendar.AM);
        return OldTimeUtils.formatDateToString(cal.getTime(), OldTimeUtils.getTripDateFormat());
    }

    /**
     * Replaces the shared list with twelve fixed sample trips and stores them after removing every
     * stored trip of the current account. The first six carry trip type 0 and distances 100, 60,
     * 130, 120, 65 and 100; the last six carry trip type 1, which converToDBTripData keeps in demo
     * mode.
     */
    public void initLocalTripData() {
        tripDataList = new ArrayList<CarTripData>();

        String dateTimeStr = getLocalDateTime(2014, 1, 8, 10, 39);
        tripDataList.add(createTripData(65f, 65f, 143f, 100, 85, dateTimeStr,
                VEHICLE_STATISTICS_PRE, CarDrivingDataManager.UNITSET_CONSOMPTION));

        dateTimeStr = getLocalDateTime(2014, 1, 10, 16, 20);
        tripDataList.add(createTripData(45f, 68f, 152f, 60, 90, dateTimeStr, VEHICLE_STATISTICS_PRE
                + "1", CarDrivingDataManager.UNITSET_CONSOMPTION));

        dateTimeStr = getLocalDateTime(2014, 1, 11, 9, 20);
        tripDataList.add(createTripData(50f, 69f, 163f, 130, 95, dateTimeStr, VEHICLE_STATISTICS_PRE
                + "2", CarDrivingDataManager.UNITSET_CONSOMPTION));

        dateTimeStr = getLocalDateTime(2014, 1, 12, 13, 32);
        tripDataList.add(createTripData(50f, 65f, 125f, 120, 95, dateTimeStr, VEHICLE_STATISTICS_PRE
                + "3", CarDrivingDataManager.UNITSET_CONSOMPTION));

        dateTimeStr = getLocalDateTime(2014, 2, 9, 14, 37);
        tripDataList.add(createTripData(50f, 68f, 130f, 65, 99, dateTimeStr, VEHICLE_STATISTICS_PRE
                + "4", CarDrivingDataManager.UNITSET_CONSOMPTION));

        dateTimeStr = getLocalDateTime(2014, 2, 19, 10, 10);
        tripDataList.add(createTripData(70f, 60f, 160f, 100, 95, dateTimeStr, VEHICLE_STATISTICS_PRE
                + "5", CarDrivingDataManager.UNITSET_CONSOMPTION));

        dateTimeStr = getLocalDateTime(2014, 1, 8, 10, 39);
        tripDataList.add(createTripData(150f, 65f, 143f, 170, 68, dateTimeStr, VEHICLE_STATISTICS_PRE
                + "6", CarDrivingDataManager.UNITSET_MILES));

        dateTimeStr = getLocalDateTime(2014, 1, 10, 16, 20);
        tripDataList.add(createTripData(88f, 68f, 152f, 69, 46, dateTimeStr, VEHICLE_STATISTICS_PRE
                + "7", CarDrivingDataManager.UNITSET_MILES));

        dateTimeStr = getLocalDateTime(2014, 1, 11, 9, 20);
        tripDataList.add(createTripData(60f, 69f, 163f, 53, 53, dateTimeStr, VEHICLE_STATISTICS_PRE
                + "8", CarDrivingDataManager.UNITSET_MILES));

        dateTimeStr = getLocalDateTime(2014, 1, 12, 13, 32);
        tripDataList.add(createTripData(50f, 65f, 125f, 60, 72, dateTimeStr, VEHICLE_STATISTICS_PRE
                + "9", CarDrivingDataManager.UNITSET_MILES));

        dateTimeStr = getLocalDateTime(2014, 2, 9, 14, 37);
        tripDataList.add(createTripData(90f, 68f, 130f, 65, 43, dateTimeStr, VEHICLE_STATISTICS_PRE
                + "10", CarDrivingDataManager.UNITSET_MILES));

        dateTimeStr = getLocalDateTime(2014, 2, 19, 10, 10);
        tripDataList.add(createTripData(90f, 60f, 160f, 70, 47, dateTimeStr, VEHICLE_STATISTICS_PRE
                + "11", CarDrivingDataManager.UNITSET_MILES));

        saveLocalTripDataByCarTrip(tripDataList);
    }

    /**
     * The argument order is travel time, fuel consumption, electric consumption, distance, then
     * average speed; the last argument is stored as the trip type, not as a unit.
     */
    private CarTripData createTripData(float travelTime, float avgFuelCon, float avgEleCon,
            int distance, int avSpeed, String dateTime, String statisticsId, int unitsetIndex) {
        CarTripData tripData = new CarTripData();
        tripData.setTravelTime(travelTime);
        tripData.setAvgFuelConsumption(avgFuelCon);
        tripData.setAvgElecEngnCnsmptn(avgEleCon);
        tripData.setDistance(distance);
        tripData.setAverageSpeed(avSpeed);
        tripData.setDateTime(dateTime);
        tripData.setVehicleStatisticsId(statisticsId);
        tripData.setTripType(unitsetIndex);
        return tripData;
    }

    /**
     * Returns {axis max, min} for the saved unit; an unknown unit index gives {0, 0}.
     */
    private float[] getTripDataValues() {
        float[] dis = new float[2];
        int unitSetIndex = getUnitSetIndexFromFile();
        if (unitSetIndex == UNITSET_CONSOMPTION) {
            dis = getConsumptionValues();
        } else if (unitSetIndex == UNITSET_MILES) {
            dis = getMileValues();
        } else if (unitSetIndex == UNITSET_TIME) {
            dis = getTimeValues();
        }
        return dis;

    }
    
	/**
	 * Scans fuel consumption, or electric consumption for BEVs. Max starts at 0 and min at the
	 * first value, so all-negative data leave max at 0, and an empty or null list gives {0, 0}.
	 * The max is divided by 10 and rounded up to an even number: 163 becomes 16.3, ceil(8.15) = 9,
	 * so 18. The min is returned unscaled.
	 */
	private float[] getConsumptionValues() {
		float max = 0.0f;
		float min = 0.0f;
		boolean isBEV = AppUserManager.getInstance().isBEV();// whether electric
															// car
		if (tripDataList != null && !tripDataList.isEmpty()) {
			int size = tripDataList.size();
			for (int i = 0; i < size; i++) {
				CarTripData tripData = tripDataList.get(i);
				float data = tripData.getAvgFuelConsumption();
				if (isBEV) {
					data = tripData.getAvgElecEngnCnsmptn();
				}
				if (i == 0) {
					min = data;
				}
				if (data > max) {
					max = data;
				}
				if (data < min) {
					min = data;
				}
			}
		}
		float[] dis = new float[2];
		max = 1f * max;
		max = 1f * max / 10;
		max = (float) (Math.ceil(max / 2) * 2);
		dis[0] = max;
		dis[1] = min;
		return dis;
	}
    
    /**
     * Rounds up to the next multiple of ten: 163 gives 170, 130 stays 130, 0 stays 0.
     */
    public static float formatCeil(float max){
    	max = (float) (Math.ceil(max / 10) * 10);
    	return max;
    }
    
	/**
	 * Same scan over distances, with the max rounded by formatCeil: distances 60, 130 and 120 give
	 * {130, 60}, and a largest distance of 135 would give 140.
	 */
	private float[] getMileValues() {
		float max = 0.0f;
		float min = 0.0f;
		if (tripDataList != null && !tripDataList.isEmpty()) {
			int size = tripDataList.size();
			for (int i = 0; i < size; i++) {
				CarTripData tripData = tripDataList.get(i);
				float data = tripData.getDistance();
				if (i == 0) {
					min = data;
				}
				if (data > max) {
					max = data;
				}

				if (data < min) {
					min = data;
				}

			}
		}
		float[] dis = new float[2];
		max = 1f * max;
		max = formatCeil(max);
		dis[0] = max;
		dis[1] = min;
		return dis;
	}
    
	/**
	 * Same scan over travel times in minutes. The max is rounded up to whole hours and kept in
	 * minutes, so 65 becomes 1.08 hours, ceil 2, giving 120. It then goes through a two-decimal
	 * format and back to float.
	 */
	private float[] getTimeValues() {
		float max = 0.0f;
		float min = 0.0f;
		if (tripDataList != null && !tripDataList.isEmpty()) {
			int size = tripDataList.size();
			for (int i = 0; i < size; i++) {
				CarTripData tripData = tripDataList.get(i);
				float data = tripData.getTravelTime();
				if (i == 0) {
					min = data;
				}
				if (data > max) {
					max = data;
				}

				if (data < min) {
					min = data;
				}

			}
		}
		float[] dis = new float[2];
		max = 1f * max;
		max = 1f * max / 60;
		max = (float) (Math.ceil(max) * 60);
		max = OldCommonUtils.toFloat(OldCommonUtils.formatDecimal(max, "0.00"));
		dis[0] = max;
		dis[1] = min;
		return dis;
	}

    /**
     * Returns the first trip, or null, because getCurrRectIndex returns 0.
     */
    public CarTripData getCurrTripInfo() {
        int index = getCurrRectIndex();// 当前矩形的索引
        return getTripInfo(index);
    }

    /**
     * Null when the list is missing or empty or the index is outside 0..size-1; otherwise the
     * stored element, which may itself be null.
     */
    public CarTripData getTripInfo(int index) {
        CarTripData tripData = null;
        if (tripDataList != null && !tripDataList.isEmpty() && index >= 0
                && index < tripDataList.size()) {
            tripData = tripDataList.get(index);
        } else
            tripData = null;
        return tripData;
    }

    /**
     * Index of the chart bar in focus, fixed at 0.
     */
    public int getCurrRectIndex() {
        return 0;
    }

    private void getPreTripInfo() {
    }

    private void getNextTripInfo() {
    }

    private void unitSet() {
    }

    private void tripSet() {
    }

    /*
     * Returns the selected unit index
     */
    public int getUnitSetIndexFromFile() {
        // Demo mode returns the field. Otherwise it returns the value saved under the key from
        // getUnitSetKey, so PHEV-only cars and other cars keep separate choices. The default is 0,
        // and 0 is also returned while no preference manager is set.
        int unitSetIndex = 0;
        if (ModApp.getInstance().getDemo()) {
            unitSetIndex = getUnitSetIndex();
        } else {
            if (sharedPreferenceManager != null) {
                unitSetIndex = sharedPreferenceManager.getInt(getUnitSetKey(), 0);
            }
        }
        return unitSetIndex;
    }

    /*
     * Saves the selected unit index to the shared preferences
     */
    public void saveUnitSetIndex(int unitIndex) {
        // Demo mode skips the write but still rebuilds the unit text; outside demo the value is
        // committed before setUnitSetText reads it back.
        if (!ModApp.getInstance().getDemo()) {
            if (sharedPreferenceManager != null) {
                sharedPreferenceManager.putInt(getUnitSetKey(), unitIndex);
                sharedPreferenceManager.commit();
            }
        }
        setUnitSetText();
    }

    /**
     * Plug-in hybrids that are not BEVs use "unitSetIndex_PHEV", all other cars "unitSetIndex".
     */
    private String getUnitSetKey() {
        boolean isPHEV = AppUserManager.getInstance().isPHEV();
        boolean isBEV = AppUserManager.getInstance().isBEV();
        String key = CARINFO_UNITSET_INDEX;
        if (isPHEV && !isBEV) {
            key = CARINFO_UNITSET_INDEX + "_PHEV";
        }
        return key;
    }

    /*
     * Returns the selected trip index
     */
    public int getTripSetIndex() {
        return tripSetIndex;
    }

    /*
     * Saves the selected trip index
     */
    public void setTripSetIndex(int index) {
        tripSetIndex = index;
    }

    public int getTripSetIndexFromFile() {
        int tripSetIndex = 0;
        // Demo mode reads the field; otherwise the saved preference is returned, with a default of
        // 0.
        if (ModApp.getInstance().getDemo()) {
            tripSetIndex = getTripSetIndex();
        } else {
            if (sharedPreferenceManager != null) {
                tripSetIndex = sharedPreferenceManager.getInt(CARINFO_TRIPSET_INDEX, 0);
            }
        }
        return tripSetIndex;
    }

    public void saveTripSetLocal(int tripIndex) {
        // Writes in every mode, unlike saveUnitSetIndex, which skips demo mode.
        if (sharedPreferenceManager != null) {
            sharedPreferenceManager.putInt(CARINFO_TRIPSET_INDEX, tripIndex);
            sharedPreferenceManager.commit();
        }
    }

    public void saveTripSetIndex(int typeIndex, String tripMessageId) {
        // Outside demo this asks the server for the chosen type's report; demo mode rebuilds the
        // trip text and reloads the local trips for the trip set index already saved.
        if (!ModApp.getInstance().getDemo()) {
            requestLastTripReport(getTripType(typeIndex), REQUEST_TYPE_TRIPSET, tripMessageId);
        } else {
            setTripSetText();
            readLocalTripData();
        }
    }

    /**
     * Persists the field tripSetIndex, so setTripSetIndex must have run first; nothing is written
     * or refreshed while no manager is set.
     */
    private void saveTripSetInfo() {
        if (sharedPreferenceManager != null) {
            sharedPreferenceManager.putInt(CARINFO_TRIPSET_INDEX, tripSetIndex);
            sharedPreferenceManager.commit();
            setTripSetText();
        }
    }

    private void setTripSetText() {
    }

    /**
     * Builds the axis labels from getTripDataValues. For travel time, the max is shown as h:mm and
     * its half as the middle label: 120 minutes gives "2:00" and "1:00", 180 gives "3:00" and
     * "1:30". Below 60 the labels stay "0:" plus the minutes, so 0 gives "0:0" for both. The time
     * branch needs a non-null context.
     */
    private void setUnitSetText() {
        float[] values = getTripDataValues();
        if (values == null) {
            return;
        }
        if (values.length < 2) {
            return;
        }
        float nMax = values[0];
        String maxTimeStr = "";
        String minTimeStr = "";
        if (getUnitSetIndexFromFile() == UNITSET_TIME) {
            maxTimeStr = "0:" + (int) nMax;
            minTimeStr = "0:" + (int) (nMax / 2);
            String hourStr = context.getResources().getString(R.string.Overall_Units_85);
            if (nMax >= 60) {
                hourStr = context.getResources().getString(R.string.Overall_Units_85);
                int hour = (int) (nMax / 60);
                int minute = (int) (nMax % 60);
                String minuteStr = String.valueOf(minute);
                if (minute == 0) {
                    minuteStr = "00";
                }
                maxTimeStr = hour + ":" + minuteStr;

                float num2 = nMax / 2;
                int minute2 = (int) (num2 % 60);
                String minuteStr2 = String.valueOf(minute2);
                if (minute2 == 0) {
                    minuteStr2 = "00";
                }
                minTimeStr = (int) (num2 / 60) + ":" + minuteStr2;
            }
        } else {
            double maxValue = nMax;
            String tripFuelUnitValue = getTripDataUnit();
        }

    }

    /**
     * Label text for trip set 0 or 1; any other index gives an empty string. Needs a context.
     */
    private String getTripSetText(int index) {
        String tripSetText = "";
        if (index == 0) {
            tripSetText = context.getResources().getString(R.string.Settings_Popup_Option_Long);
        } else if (index == 1) {
            tripSetText = context.getResources().getString(R.string.RTS_Label_ShortTerm_Long);
        }
        return tripSetText;
    }

    /**
     * Formats one trip for display and passes the strings to the setters below; an index outside
     * the list leaves the dash placeholders in place.
     */
    public void setTripInfo(int index) {
        String tripTImeUnitValue = context.getResources().getString(R.string.Overall_Units_85);
        String tripTimeValue = "---";
        String tripFuelValue = "--.-";
        String tripDistanceValue = "---";
        String tripAVSpeedValue = "---";
        String dateTimeStr = "---";

        int nSize = getTripDataList() != null ? getTripDataList().size() : 0;
        if (nSize > 0 && index >= 0 && index < nSize) {
            CarTripData tripData = getTripDataList().get(index);
            if (tripData != null) {
                dateTimeStr =  tripData.getDateTime();
                // The weekday name is the default; it is replaced by the "yesterday" or "today"
                // string when the date falls on one of those days.
                int weekDay = OldTimeUtils.getWeekDay(dateTimeStr, OldTimeUtils.getTripDateFormat());
                String weekTime = getWeekDayInfo(weekDay);
                if (OldTimeUtils.isYesterday(dateTimeStr, OldTimeUtils.getTripDateFormat())) {
                    weekTime = context.getString(R.string.Overall_Time_Yesterday);
                } else if (OldTimeUtils.isCurrentDay(dateTimeStr, OldTimeUtils.getTripDateFormat())) {
                    weekTime = context.getString(R.string.Overall_Time_Today);
                }
                dateTimeStr = OldTimeUtils.formatTimeAmpm(dateTimeStr);
                dateTimeStr = weekTime + " " + dateTimeStr;
                float travelTime = tripData.getTravelTime();
                // Travel time in minutes becomes h:mm or 0:mm with two-digit minutes: 65 gives
                // "1:05", 45 gives "0:45", 7 gives "0:07", and 0 or less gives "0:00".
                if (travelTime >= 60) {
                    int hour = (int) (travelTime / 60);
                    int minute = (int) (travelTime % 60);

                    tripTimeValue = hour + ":" + (minute > 9 ? minute : ("0" + minute));
                    tripTImeUnitValue = context.getResources().getString(R.string.Overall_Units_85);
                } else if (travelTime > 0) {
                    int tempMinute = (int) travelTime;
                    tripTimeValue = "0:" + (tempMinute > 9 ? tempMinute : ("0" + tempMinute));
                } else {
                    tripTimeValue = "0:00";
                }

                // The shown consumption is the stored value divided by ten, so 65 shows as "6.5".
                // When OldCommonUtils.isBigDecimal rejects the one-decimal text, the whole-number
                // pattern is used instead. For BEVs the fuel value is then overwritten with
                // electric consumption, formatted the same way.
                tripFuelValue = OldCommonUtils.formatDecimal(tripData.getAvgFuelConsumption()
                        / 10f, "0.0");
                if (!OldCommonUtils.isBigDecimal(tripFuelValue)) {
                    tripFuelValue = OldCommonUtils.formatDecimal(tripData.getAvgFuelConsumption()
                            / 10f, "0");
                }
                boolean isBEV = AppUserManager.getInstance().isBEV();
                if (isBEV) {
                    tripFuelValue = OldCommonUtils.formatDecimal(tripData.getAvgElecEngnCnsmptn()
                            / 10f, "0.0");
                    if (!OldCommonUtils.isBigDecimal(tripFuelValue)) {
                        tripFuelValue = OldCommonUtils.formatDecimal(
                                tripData.getAvgElecEngnCnsmptn() / 10f, "0");
                    }
                }

                // Distance uses two decimals and speed one, each with the same whole-number
                // fallback.
                tripDistanceValue = OldCommonUtils.formatDecimal(tripData.getDistance(), "0.00");
                if (!OldCommonUtils.isBigDecimal(tripDistanceValue)) {
                    tripDistanceValue = OldCommonUtils.formatDecimal(tripData.getDistance(), "0");
                }

                tripAVSpeedValue = OldCommonUtils.formatDecimal(tripData.getAverageSpeed(), "0.0");
                if (!OldCommonUtils.isBigDecimal(tripAVSpeedValue)) {
                    tripAVSpeedValue = OldCommonUtils.formatDecimal(tripData.getAverageSpeed(), "0");
                }
            }
        }

        setTripTimeValue(tripTimeValue);
        setTripFuelValue(tripFuelValue);
        // The unit label follows the same BEV flag that chose between fuel and electric
        // consumption above.
        if (AppUserManager.getInstance().isBEV()) {//km/kw
			String kmkW = OldCommonUtils.getTextString(context, R.string.Overall_Units_95);
			setTripFuelUnitValue(kmkW);
		} else {//l/100km
			String lkm = OldCommonUtils.getTextString(context, R.string.Overall_Units_60);
			setTripFuelUnitValue(lkm);
		}
 
        setTripDistanceValue(tripDistanceValue);
        setTripAVSpeedValue(tripAVSpeedValue);
        setCurrTripDateTime(dateTimeStr);
        // set unit value
        setTripTimeUnitValue(tripTImeUnitValue);
    }

    /**
     * Maps Calendar-style weekday numbers: 1 becomes 7 (Sunday) and 2..7 become 1..6
     * (Monday..Saturday). 8 also lands on Sunday; any other number gives an empty string.
     */
    private String getWeekDayInfo(int weekDay) {
        String weekTime = "";
        int index = weekDay - 1;
        if (index == 0) {
            index = 7;
        }
        String tempWeekDay = "";
        if (index == 1) {
            tempWeekDay = context.getString(R.string.Overall_Time_Every_Monday_long);
        } else if (index == 2) {
            tempWeekDay = context.getString(R.string.Overall_Time_Every_Tuesday_long);
        } else if (index == 3) {
            tempWeekDay = context.getString(R.string.Overall_Time_Every_Wednesday_long);
        } else if (index == 4) {
            tempWeekDay = context.getString(R.string.Overall_Time_Every_Thursday_long);
        } else if (index == 5) {
            tempWeekDay = context.getString(R.string.Overall_Time_Every_Friday_long);
        } else if (index == 6) {
            tempWeekDay = context.getString(R.string.Overall_Time_Every_Saturday_long);
        } else if (index == 7) {
            tempWeekDay = context.getString(R.string.Overall_Time_Every_Sunday_long);
        }

        weekTime = tempWeekDay;

        return weekTime;
    }

    /**
     * Demo delete: the database row is removed under the fixed demo account and the saved trip
     * set, and the item leaves the shared list. Returns true for any in-range index, even when the
     * element is null.
     */
    public boolean deleteDemoTripInfo(int nIndex) {
        boolean isOK = false;
        if (tripDataList != null && !tripDataList.isEmpty() && nIndex >= 0
                && nIndex < tripDataList.size()) {
            isOK = true;
            CarTripData tripData = tripDataList.get(nIndex);
            if (tripData != null) {
                String vehicleStatisticsId = tripData.getVehicleStatisticsId();
                String accountId = "eGolfAccountId";
                DBTripDataManager.getInstance().deleteTripDataByStatisId(accountId, getTripSetIndexFromFile(),
                        vehicleStatisticsId);
            }
            tripDataList.remove(nIndex);
        }
        return isOK;
    }

    public void onDeleteDemoTripInfoFinish(boolean isSuccessful, String tripMsgId) {

    }

    /**
     * 直接删除当前记录
     */
    public void deleteTripInfo(final int nIndex, final String tripMsgId) {
        // Sends DeleteSingleStatisticsHistory through NIVWTspService for the trip at nIndex of the
        // shared list; when that index has no trip, the status id is left unset. The trip type
        // comes from the saved trip set index.
        NIDeleteSingleStatisticsHistoryRequest falRequest = new NIDeleteSingleStatisticsHistoryRequest();
        NIDeleteSingleStatisticsHistoryRequestData data = new NIDeleteSingleStatisticsHistoryRequestData();
        data.setAccountId(AppUserManager.getInstance().getCurrAccountId());
        data.setTcuid(AppUserManager.getInstance().getCurrTcuId());
        data.setVin(AppUserManager.getInstance().getCurrVin());
        if (getTripInfo(nIndex) != null) {
            String statusId = getTripInfo(nIndex).getVehicleStatisticsId();
            data.setStatusId(statusId);
        }
        data.setTripType(getTripType(getTripSetIndexFromFile()));
        falRequest.setData(data);
        NIVWTspService.getInstance().deleteSingleStatisticsHistory(falRequest,
                new NetBaseListener() {

                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onCallback(NetBaseResponse response) {
                        // Success needs an OK result code, a response of the expected type and the
                        // code "2000". Anything else, a thrown exception included, takes the
                        // failure path with whatever code was read.
                        try {
                            boolean isOK = false;
                            String resultCode = null;
                            if (response != null
                                    && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                                if (response.getResponse() != null) {
                                    if (response.getResponse() instanceof NIDeleteSingleStatisticsHistoryResponse) {
                                        NIDeleteSingleStatisticsHistoryResponse deleteResponse = (NIDeleteSingleStatisticsHistoryResponse) response
                                                .getResponse();
                                        resultCode = deleteResponse.getResponseCode();
                                        if ("2000".equals(resultCode)) {
                                            isOK = true;
                                        }
                                    }
                                }
                            }
                            if (isOK) {
                                deleteTripInfoSuccessful(nIndex, tripMsgId);
                            } else {
                                deleteTripInfoFailed(tripMsgId, resultCode);
                            }
                        } catch (Exception e) {
                            deleteTripInfoFailed(tripMsgId, null);
                            OldLogUtils.eInfo(TAG, e.getMessage(), e);
                        }
                    }
                });
    }

    /**
     * Handler-based delete. The shared list is first switched to the cached list for the given
     * type, with LONG_TERM using the user-reset cache, so nIndex and the later database delete
     * refer to that list. A cache that was never filled leaves the list null and the status id
     * empty. Account data come from the library's AppUserManager.
     */
    public void deleteTripInfo(final long nIndex, Handler mHandler, TripType currentTripType) {
        this.mHandler = mHandler;
        if (currentTripType == TripType.LONG_TERM) {
            tripDataList = UserResettripDataList;
        } else {
            tripDataList = LastTriptripDataList;
        }
        String accountId = com.brivebex.vzt.library.userManages.AppUserManager.getInstance().getCurrAccountId();
        NIAccount caccount = com.brivebex.vzt.library.userManages.AppUserManager.getInstance()
                .getAccountByAccountId(accountId);
        String tcuId = "";
        String vin = "";
        String statusId = "";
        if (caccount != null && caccount.getAccountInfo() != null) {
            tcuId = caccount.getAccountInfo().getTcuid();
            accountId = caccount.getAccountInfo().getAccountId();
            vin = caccount.getAccountInfo().getVin();
        }
        if (getTripInfo((int) nIndex) != null) {
            statusId = getTripInfo((int) nIndex).getVehicleStatisticsId();
        }

        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert",
                null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "security", null);
        Map<String, String> data = new HashMap<String, String>();
        data.put("api_key", HttpCommonInfo.Api_Key);
        data.put("security", security);
        data.put("sourceName", HttpCommonInfo.SOURCENAME);
        data.put("transactionId", HttpCommonInfo.getTranceId());
        data.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        data.put("organization", HttpCommonInfo.ORGANIZATION);
        data.put("region", HttpCommonInfo.REGION);
        data.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        data.put("accountId", accountId);
        data.put("tcuId", tcuId);
        data.put("vin", vin);
        data.put("TripType ", getTripType(getTripSetIndexFromFile()));
        data.put("StatsId ", statusId);
        String xml = HttpXmlUtils.getDeleteSingleStatisticsHistoryRequestXml(data);
        // the request xml carries the api key and security token, so it is not logged
        LogUtils.eInfo("DeleteSingleStatisticsHistory===", "====xml===");
        VWNewAsyncTask.execute(HttpCommonInfo.TripStatisticsServiceV6_0, xml, cert,
                HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_DeleteSingleStatisticsHistory,
                new BaseResponseHandler() {
                    // On code "2000" the local row is removed and the list reloaded. On any other
                    // code, a missing code, a null reply or onFail, the user-reset list is
                    // requested again and message 3 is sent. In both cases message 3 goes out
                    // right after the reload request starts, without waiting for the reload's
                    // message 0 or 1.
                    @Override
                    public void onSuccess(String responseXml) {
                        LogUtils.eInfo("DeleteSingleStatisticsHistory===", "====response===" + responseXml);
                        if (responseXml != null) {
                            Map<String, String> bodyKeys = new HashMap<String, String>();
                            bodyKeys.put(SoapResponseXml.bodyOne,
                                    "DeleteSingleStatisticsHistoryResponse");
                            bodyKeys.put(SoapResponseXml.bodyTwo, "TripStatisticsResponse");
                            if (SoapResponseXml.getResponseCodeData(responseXml, bodyKeys) != null) {
                                if ("2000".equals(SoapResponseXml.getResponseCodeData(responseXml,
                                        bodyKeys))) {
                                    // mHandler here is the parameter captured by the callback; it
                                    // differs from the field only if another call replaced the
                                    // field meanwhile.
                                    deleteTripInfoSuccessful((int) nIndex, mHandler);

                                } else {
                                    initTripData(0, mHandler);
                                    mHandler.sendEmptyMessage(3);
                                }
                            }else {
                            	initTripData(0, mHandler);
                            	mHandler.sendEmptyMessage(3);
							}
                        }else {
                        	initTripData(0, mHandler);
                        	mHandler.sendEmptyMessage(3);
						}
                    }

                    @Override
                    public void onFail() {
                        initTripData(0, mHandler);
                        mHandler.sendEmptyMessage(3);
                    }
                });
    }

    /**
     * Removes the deleted trip's row from the local database, keyed by current account, saved trip
     * set index and statistics id, and remembers the index. It then requests the user-reset trips
     * again (type index 0) and sends message 3. The statistics id is read from the shared list,
     * which still holds the trip at this point.
     */
    private void deleteTripInfoSuccessful(int nIndex, Handler mHandler) {
        int tripType = getTripSetIndexFromFile();
        String tripTypeStr = getTripType(tripType);
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        tripType = getTripSetIndexFromFile();
        String vehicleStatisticsId = "";
        if (getTripInfo(nIndex) != null) {
            vehicleStatisticsId = getTripInfo(nIndex).getVehicleStatisticsId();
        }
        currDelIndex = nIndex;
        DBTripDataManager.getInstance().deleteTripDataByStatisId(accountId, tripType,
                vehicleStatisticsId);
        initTripData(0, mHandler);
        mHandler.sendEmptyMessage(3);
    }

    /**
     * Same local delete for the listener-based path, followed by a GetLastTripReport request of
     * kind REQUEST_TYPE_DELETE for the saved trip set.
     */
    private void deleteTripInfoSuccessful(int nIndex, String tripMsgId) {
        int tripType = getTripSetIndexFromFile();
        String tripTypeStr = getTripType(tripType);
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        tripType = getTripSetIndexFromFile();
        String vehicleStatisticsId = "";
        if (getTripInfo(nIndex) != null) {
            vehicleStatisticsId = getTripInfo(nIndex).getVehicleStatisticsId();
        }
        currDelIndex = nIndex;
        DBTripDataManager.getInstance().deleteTripDataByStatisId(accountId, tripType,
                vehicleStatisticsId);
        requestLastTripReport(tripTypeStr, REQUEST_TYPE_DELETE, "");
    }

    private void deleteTripInfoFailed(String tripMsgId, String resultCode) {
        // On failure the delete control is re-enabled through setTripDelIvEnable.
        setTripDelIvEnable(true);
    }

    public void setTripDelIvEnable(boolean isEnable) {
    }

    /**
     * Bar height of one trip in the saved unit, truncated to int: fuel 65 gives 6.5 and so 6,
     * distance 130 gives 130. A null or empty list gives 0. With a non-empty list the index must
     * be in range, because get is called directly.
     */
    public int getRectHeight(int index) {
        int unitSetIndex = 0;
        unitSetIndex = getUnitSetIndexFromFile();
        float h = 0;
        float value = 0;
        if (tripDataList != null && !tripDataList.isEmpty()) {
            CarTripData tripData = tripDataList.get(index);
            if (unitSetIndex == 0) {
                value = tripData.getAvgFuelConsumption() / 10f;
                boolean isBEV = AppUserManager.getInstance().isBEV();
                if (isBEV) {
                    value = tripData.getAvgElecEngnCnsmptn() / 10f;
                }
            } else if (unitSetIndex == 1) {
                value = tripData.getDistance();
            } else if (unitSetIndex == 2) {
                value = tripData.getTravelTime();
            }

        }

        float[] dis = getTripDataValues();
        float max = 0;
        if (dis != null && dis.length > 0) {
            max = dis[0];
        }
        h = value;
        OldCommonUtils.isEquals(max, 0f);

        return (int) h;
    }

    /**
     * PHEV-only cars get the Overall_Units_10 label for every unit setting. Otherwise unit 0 picks
     * the BEV or fuel consumption label, unit 1 the Overall_Units_10 label and unit 2 the
     * Overall_Units_85 label. For units 1 and 2, the literals "km" and "h" are what is returned
     * when context is null.
     */
    private String getTripDataUnit() {
        String unit = "";
        int id = 0;
        int unitSetIndex = getUnitSetIndexFromFile();
        if (AppUserManager.getInstance().isPHEV() && !AppUserManager.getInstance().isBEV()) {
            // km
            id = R.string.Overall_Units_10;
        } else if (unitSetIndex == 0) {
            boolean isBEV1 = AppUserManager.getInstance().isBEV();
            if (isBEV1) {//km/kW
            	id= R.string.Overall_Units_95;
			}else{//L/100km
				id= R.string.Overall_Units_60;
			}
            unit = context.getString(id);
        } else if (unitSetIndex == 1) {
            unit = "km";
            if ("zh".equals(ModApp.getLanguage())) {
                unit = "km";
            }
            id = R.string.Overall_Units_10;

        } else if (unitSetIndex == 2) {
            unit = "h";
            id = R.string.Overall_Units_85;

        }
        if (context != null) {
            unit = context.getResources().getString(id);
        }
        return unit;
    }

    /**
     * 从网络获取行程统计信息
     * 
     * @param requestType 0：初始化，1、删除后重新获取，2、设置行程类型后重新获取
     */
    private void requestLastTripReport(String tripType, final int requestType,
            String tripSetProcessMessageId) {
        // Builds the same GetLastTripReport request as requestOldLastTripReport from the current
        // account, and sends it through VWNewAsyncTask.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NIAccount caccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
        String tcuId = "";
        String vin = "";
        if (caccount != null && caccount.getAccountInfo() != null) {
            tcuId = caccount.getAccountInfo().getTcuid();
            accountId = caccount.getAccountInfo().getAccountId();
            vin = caccount.getAccountInfo().getVin();
        }

        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert",
                null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "security", null);
        Map<String, String> data = new HashMap<String, String>();
        data.put("api_key", HttpCommonInfo.Api_Key);
        data.put("security", security);
        data.put("sourceName", HttpCommonInfo.SOURCENAME);
        data.put("transactionId", HttpCommonInfo.getTranceId());
        data.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        data.put("organization", HttpCommonInfo.ORGANIZATION);
        data.put("region", HttpCommonInfo.REGION);
        data.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        data.put("accountId", accountId);
        data.put("tcuId", tcuId);
        data.put("vin", vin);
        data.put("TripType", tripType);
        String xml = HttpXmlUtils.getLastTripReportRequestXml(data);
        // the request xml carries the api key and security token, so it is not logged
        LogUtils.eInfo("GetLastTripReport===", "====xml===");
        VWNewAsyncTask.execute(HttpCommonInfo.TripStatisticsServiceV6_0, xml, cert,
                HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_GetLastTripReport,
                new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String responseXml) {
                        LogUtils.eInfo("GetLastTripReport===", "====response===" + responseXml);
                        if (responseXml != null) {
                            Map<String, String> bodyKeys = new HashMap<String, String>();
                            bodyKeys.put(SoapResponseXml.bodyOne, "GetLastTripReportResponse");
                            bodyKeys.put(SoapResponseXml.bodyTwo, "GetTripStatisticsResponse");
                            if (SoapResponseXml.getResponseCodeData(responseXml, bodyKeys) != null) {
                                if ("2000".equals(SoapResponseXml.getResponseCodeData(responseXml,
                                        bodyKeys))) {

                                }
                            }

                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    private void getLastTripReportSuccessful(NIGetLastTripReportResponseData data,
            int requestType) {

        // Replaces the local trips of the current trip set with the server's list. The trip set
        // field is saved and the stored rows for that set are deleted. The records are then
        // converted in reverse, so the last server record becomes index 0. An empty list reloads
        // from the database instead. A null data object still saves the index and deletes the
        // rows, but loads nothing.
        saveTripSetInfo();
        deleteTripData(false);
        if (data != null) {
            List<NIGetLastTripReportData> dataList = data.getDataList();
            if (dataList != null && !dataList.isEmpty()) {
                int size = dataList.size();
                tripDataList = new ArrayList<CarTripData>();
                List<DBTripDataInfo> dbTripDataList = new ArrayList<DBTripDataInfo>();
                for (int i = size - 1; i >= 0; i--) {
                    NIGetLastTripReportData tripData = dataList.get(i);
                    if (tripData != null) {
                        CarTripData cardata = converToCarTripData(tripData);
                        tripDataList.add(cardata);
                        dbTripDataList.add(converToDBTripData(cardata));
                    }
                }
                saveLocalTripDataByDBTrip(dbTripDataList);

            } else {
                readLocalTripData();
            }
            // After a delete the selection stays at the deleted position, clamped to the list:
            // index 5 with four trips becomes 3, index 2 stays 2, and with no trips it becomes -1.
            if (requestType == REQUEST_TYPE_DELETE) {
                // Because the time sequence is reversed, the index is
                // also adjusted.
                int index = currDelIndex;
                if (index <= 0) {
                    index = 0;
                }
                int nSize = 0;
                if (getTripDataList() != null) {
                    nSize = getTripDataList().size();
                }
                if (index >= nSize - 1) {
                    index = nSize - 1;
                }
                onLastTripLoadFinish(index);

            } else {
                onLastTripLoadFinish(0);

            }
        }
    }

    /**
     * true removes every stored trip of the current account; false removes only those of the saved
     * trip set index.
     */
    public void deleteTripData(boolean isAll) {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        if (isAll) {
            DBTripDataManager.getInstance().deleteTripDataByAccoutId(accountId);
        } else {
            DBTripDataManager.getInstance().deleteTripData(accountId, getTripSetIndexFromFile());
        }

    }

    /**
     * 本地数据库保存
     * 
     * @param dbTripDataList
     */
    private void saveLocalTripDataByDBTrip(List<DBTripDataInfo> dbTripDataList) {
        // Null or empty lists are not sent to the database.
        if (dbTripDataList != null && !dbTripDataList.isEmpty()) {
            DBTripDataManager.getInstance().saveTripDataList(dbTripDataList);
        }
    }

    /**
     * Converts and stores the list after removing all stored trips of the current account; null
     * elements are skipped, and a null list throws on size().
     */
    private void saveLocalTripDataByCarTrip(List<CarTripData> dataList) {
        int size = dataList.size();
        List<DBTripDataInfo> dbTripDataList = new ArrayList<DBTripDataInfo>();
        for (int i = 0; i < size; i++) {
            CarTripData tripData = dataList.get(i);
            if (tripData != null) {
                dbTripDataList.add(converToDBTripData(tripData));
            }
        }
        deleteTripData(true);
        saveLocalTripDataByDBTrip(dbTripDataList);
    }

    /**
     * 本地读数据库，然后转为统计数据
     */
    private void readLocalTripData() {
        // Demo trips are read under the fixed demo account id. The shared list is replaced by a
        // new list in database order, which stays empty when nothing is stored.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
		if (ModApp.getInstance().getDemo()) {
			accountId = "eGolfAccountId";
		}
        List<DBTripDataInfo> dbTripDataList = DBTripDataManager.getInstance().readDBTripDataList(
                accountId, getTripSetIndexFromFile());
        tripDataList = new ArrayList<CarTripData>();
        if (dbTripDataList != null && !dbTripDataList.isEmpty()) {
            int size = dbTripDataList.size();
            for (int i = 0; i < size; i++) {
                DBTripDataInfo data = dbTripDataList.get(i);
                tripDataList.add(converDBToCarTripData(data));
            }
        }
    }

    private void getLastTripReportFailed() {
        readLocalTripData();

    }

    private void onLastTripLoadFinish(int index) {
        // Re-saves the current unit index, which through saveUnitSetIndex rebuilds the unit text.
        saveUnitSetIndex(getUnitSetIndexFromFile());
    }

    /**
     * Turns the service strings into floats with OldCommonUtils.toFloat and formats the date with
     * the trip date format. Only combustion cars (neither PHEV nor BEV) get fuel consumption;
     * PHEVs and BEVs get electric consumption, and the other value is left unset. Null input gives
     * null.
     */
    private CarTripData converToCarTripData(NIGetLastTripReportData data) {
        CarTripData cardata = null;
        if (data != null) {
            cardata = new CarTripData();
            String dateTime = OldTimeUtils.formatDateToString(data.getDataTime(), OldTimeUtils.getTripDateFormat());
            cardata.setDateTime(dateTime);
            cardata.setStartMileage(OldCommonUtils.toFloat(data.getStartMileage()));
            cardata.setEndMileage(OldCommonUtils.toFloat(data.getEndMileage()));
            cardata.setDistance(OldCommonUtils.toFloat(data.getDistance()));
            cardata.setAverageSpeed(OldCommonUtils.toFloat(data.getAverageSpeed()));
            cardata.setTravelTime(OldCommonUtils.toFloat(data.getTravelTime()));
            if (!AppUserManager.getInstance().isPHEV() && !AppUserManager.getInstance().isBEV()) {
                cardata.setAvgFuelConsumption(OldCommonUtils.toFloat(data.getAvgFuelConsumption()));
            } else {
                cardata.setAvgElecEngnCnsmptn(OldCommonUtils.toFloat(data.getAvgElecEngnCnsmptn()));
            }
            cardata.setAuxConsumerCnsmptn(OldCommonUtils.toFloat(data.getAuxConsumerCnsmptn()));
            cardata.setTotalConsumption(FIX);
            cardata.setVehicleStatisticsId(data.getVehicleStatisticsId());
        }
        return cardata;
    }

    /**
     * Copies every stored field, both consumptions included; null input gives null.
     */
    public CarTripData converDBToCarTripData(DBTripDataInfo data) {
        CarTripData cardata = null;
        if (data != null) {
            cardata = new CarTripData();
            cardata.setDateTime(data.getDateTime());
            cardata.setStartMileage(data.getStartMieage());
            cardata.setEndMileage(data.getEndMieage());
            cardata.setDistance(data.getDistance());
            cardata.setAverageSpeed(data.getAverageSpeed());
            cardata.setTravelTime(data.getTravelTime());
            cardata.setAvgFuelConsumption(data.getAvgFelConsumption());
            cardata.setAvgElecEngnCnsmptn(data.getAvgElecengncnsmptn());
            cardata.setAuxConsumerCnsmptn(data.getAuxconsumercnsmptn());
            cardata.setTotalConsumption(FIX);
            cardata.setVehicleStatisticsId(data.getVehicleStatisticsid());
        }
        return cardata;
    }

    /**
     * Rows are tagged with the current account id and the app user name. Demo rows keep the trip's
     * own type; all others take the saved trip set index at the time of conversion.
     */
    public DBTripDataInfo converToDBTripData(CarTripData data) {
        DBTripDataInfo dbData = null;
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String appUserId = ModApp.getAppUserName();
        if (data != null) {
            dbData = new DBTripDataInfo();
            dbData.setDateTime(data.getDateTime());
            dbData.setStartMieage(data.getStartMileage());
            dbData.setEndMieage(data.getEndMileage());
            dbData.setAverageSpeed(data.getAverageSpeed());
            dbData.setDistance(data.getDistance());
            dbData.setTravelTime(data.getTravelTime());
            dbData.setAvgFelConsumption(data.getAvgFuelConsumption());
            dbData.setAvgElecengncnsmptn(data.getAvgElecEngnCnsmptn());
            dbData.setAvgRecuperation(data.getAvgRecuperation());
            dbData.setAuxconsumercnsmptn(data.getAuxConsumerCnsmptn());
            dbData.setVehicleStatisticsid(data.getVehicleStatisticsId());
            dbData.setAccountId(accountId);
            dbData.setUserId(appUserId);
            if (ModApp.getInstance().getDemo()) {
                dbData.setTripType(data.getTripType());
            } else {
                dbData.setTripType(getTripSetIndexFromFile());
            }
        }
        return dbData;
    }

    public boolean clearExtendedPerioidTermTrip() {
        // Deletes the stored trips of trip type 0, the user-reset set (UNITSET_CONSOMPTION has the
        // same value), then gives the shared list a new empty list.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        boolean result = DBTripDataManager.getInstance().deleteTripData(accountId,
                UNITSET_CONSOMPTION);
        setTripDataList(new ArrayList<CarTripData>());
        return result;
    }

    public boolean clearSinceStartTermTrip() {
        // Deletes the stored trips of trip type 1, the last-trip set, and leaves the shared list
        // as it is.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        return DBTripDataManager.getInstance().deleteTripData(accountId, UNITSET_MILES);
    }

    /**
     * 刷新列表数据
     */
    public void refresh(int flag) {
        // Runs onLastTripLoadFinish with index 0, which re-saves the unit index and rebuilds the
        // unit text.
        int index = 0;
        onLastTripLoadFinish(index);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSharedPreferenceManager(SharedPreferenceManager sharedPreferenceManager) {
        this.sharedPreferenceManager = sharedPreferenceManager;
    }

    public List<CarTripData> getTripDataList() {
        return tripDataList;
    }

    /**
     * Static, so the list is replaced for every caller.
     */
    public static void setTripDataList(List<CarTripData> tripDataList) {
        CarDrivingDataManager.tripDataList = tripDataList;
    }

    public int getUnitSetIndex() {
        return unitSetIndex;
    }

    public void setUnitSetIndex(int unitSetIndex) {
        this.unitSetIndex = unitSetIndex;
    }

    private void setCurrTripDateTime(String timeStr) {

    }

    /**
     * setTripInfo delivers its formatted strings through these setters.
     */
    public void setTripTimeValue(String value) {

    }

    public void setTripTimeUnitValue(String value) {

    }

    public void setTripFuelValue(String value) {

    }

    public void setTripFuelUnitValue(String value) {

    }

    public void setTripDistanceValue(String value) {

    }

    public void setTripDistanceUnitValue(String value) {

    }

    public void setTripAVSpeedValue(String value) {

    }

    public void setTripAVSpeedUnitValue(String value) {

    }

    /**
     * Empties the shared list in place. Any list obtained from getTripDataList, and a cache the
     * list was switched to by deleteTripInfo(long, Handler, TripType), becomes empty as well.
     */
    public void clearData() {
        if (tripDataList != null) {
            tripDataList.clear();
        }
    }
}
