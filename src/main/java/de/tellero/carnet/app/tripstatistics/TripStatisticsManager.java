/*
 * Holds trip statistics state for the current vehicle and keeps two data paths side by side.
 * loadTripData copies the short-term, long-term and cyclic lists from the current vehicle into a
 * map keyed by TripType and derives a statistic type from the vehicle's feature flags. It then
 * fills a static CarTripData list, either from a last-trip-report server request or, in demo mode
 * or when that request does not succeed, from the local trip database. The unit set and trip set
 * choices live in shared preferences in normal mode and in plain fields in demo mode, and the
 * graph-scaling helpers read the static list through them. The delete methods call the remote
 * service and then request a data sync, with volatile flags and EventBus events around the work;
 * initialize must run and dataSyncManager must be set before these paths are used.
 */
package de.tellero.carnet.app.tripstatistics;

import android.content.Context;
import android.util.Pair;

import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportData;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportRequest;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportRequestData;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportResponse;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.features.TripStatisticsFeature;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;
import de.tellero.carnet.app.tripstatistics.event.TripStatisticsEvent;
import de.tellero.carnet.app.tripstatistics.model.TripData;
import de.tellero.carnet.app.tripstatistics.model.TripDataList;
import de.tellero.carnet.app.tripstatistics.model.TripType;
import de.tellero.carnet.app.tripstatistics.service.RemoteTripStatisticsService;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.bo.carinfo.CarTripData;
import de.tellero.carnet.oldapp.bo.carinfo.DBTripDataInfo;
import de.tellero.carnet.oldapp.bo.carinfo.DBTripDataManager;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * This class manages all user settings and preferences regarding the trip statistics. It also saves
 * all trip statistic information on the device.
 */
public class TripStatisticsManager {
    /**
     * Preference key for the selected graph unit set; PHEV vehicles that are not BEVs store it
     * under this key plus a suffix, see getUnitSetKey.
     */
    public static final String CARINFO_UNITSET_INDEX = "unitSetIndex";
    /**
     * Unit set values stored under that key: 0 selects consumption, 1 distance and 2 travel time;
     * any other stored value matches no branch in getTripDataValues.
     */
    public static final int UNITSET_CONSOMPTION = 0;
    public static final int UNITSET_MILES = 1;
    public static final int UNITSET_TIME = 2;
    /**
     * Request kinds passed to requestLastTripReport; only REQUEST_TYPE_DELETE changes how the
     * loaded index is chosen in getLastTripReportSuccessful.
     */
    public static final int REQUEST_TYPE_INIT = 0;
    public static final int REQUEST_TYPE_DELETE = 1;
    public static final int REQUEST_TYPE_TRIPSET = 2;
    /**
     * Preference key for the trip set index, which getTripType maps as 0 to TYPE_USER_RESET and 1
     * to TYPE_LAST_TRIP.
     */
    public static final String CARINFO_TRIPSET_INDEX = "tripSetIndex";
    public static final String TYPE_LAST_TRIP = "LastTrip";
    public static final String TYPE_USER_RESET = "UserReset";
    /**
     * Parallel sample arrays; entry i of each goes into the i-th TripData built in the static
     * block, so all five must keep at least five entries.
     */
    private static final float[] eConsumption = {18.2F, 16.5F, 19.3F, 14.3F, 18.3F};
    private static final float[] consumption = {6.0F, 5.4F, 6.9F, 3.7F, 7.7F};
    private static final int[] mileage = {20, 45, 34, 5, 16};
    private static final int[] traveltime = {30, 85, 55, 23, 42};
    private static final String[] timestamp = {"2016-10-10T10:10:10Z", "2016-10-11T10:10:10Z", "2016-10-12T10:10:10Z", "2016-10-13T10:10:10Z", "2016-10-14T10:10:10Z"};
    /**
     * Sample trips returned by getEmptyData; static, so a single list is shared by every instance.
     */
    private static List<TripData> emptyData = new ArrayList<>();
    public static final TripStatisticType DEFAULT_STATISTIC_TYPE = TripStatisticType.UNKNOWN;
    public static final GraphUnit DEFAULT_UNIT = GraphUnit.TIME;
    public static final TripType DEFAULT_TRIP_TYPE = TripType.SHORT_TERM;
    /**
     * Multiplier applied to maxima before they are rounded for the graph; at 1.0 it leaves them
     * unchanged, e.g. 85 minutes stays 85.
     */
    public static final float FIX = 1.0F;
    static final int EMPTY_INDEX = 2;

    static {
        TripData trip;
        // Runs once at class load and builds five sample trips, one per array index.
        for (int i = 0; i < 5; i++) {
            trip = new TripData();
            trip.setAverageElectricEngineConsumption(eConsumption[i]);
            trip.setAverageFuelConsumption(consumption[i]);
            trip.setMileage(mileage[i]);
            trip.setTraveltime(traveltime[i]);
            trip.setTimestamp(timestamp[i]);
            emptyData.add(trip);
        }
    }

    /**
     * The three injected fields are filled by initialize(); dataSyncManager and rootContext are
     * not set by it.
     */
    @Inject
    DebugLogManager debugLogManager;

    @Inject
    SessionContext sessionContext;

    @Inject
    RemoteTripStatisticsService tripStatisticsService;

    /**
     * Static, so the last loaded report trips are shared by every instance; the report callback
     * and readLocalTripData replace it wholesale.
     */
    private static List<CarTripData> tripDataList;
    /**
     * Replaced on every load by adjustUnitSetIndex; while null, preference reads fall back to 0
     * and preference writes are skipped.
     */
    private SharedPreferenceManager sharedPreferenceManager;
    DataSyncManager dataSyncManager;
    Context rootContext;
    private int unitSetIndex;
    /**
     * Position used in the delete branch of getLastTripReportSuccessful, where it is clamped to
     * the loaded list.
     */
    private int currDelIndex;
    /**
     * Volatile so that a flag written during a delete on one thread is seen by readers on another.
     */
    private volatile boolean isDeleteActionRunning = false;
    private volatile boolean isSingleDeleteActionRunning = false;
    private TripType currentTripType = DEFAULT_TRIP_TYPE;
    /**
     * Trip lists per type, filled for SHORT_TERM, LONG_TERM and CYCLIC by loadTripData; before
     * that, lookups return null.
     */
    private HashMap<TripType, TripDataList> tripData = new HashMap<>();
    private int tripSetIndex;
    /**
     * Selected position in the list of currentTripType; starts at -1, and each type change moves
     * it to the last trip of the new list.
     */
    private int lastSelectedTrip = -1;
    private TripStatisticType tripStatisticType = DEFAULT_STATISTIC_TYPE;
    private GraphUnit currentUnit = DEFAULT_UNIT;

    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }


    /**
     * Reads all three trip lists from the current vehicle, sorts each by TripData's natural order
     * and stores it per type, then recomputes the statistic type, adjusts the unit set and loads
     * the report trips.
     */
    public void loadTripData() {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        TripDataList list = currentVehicle.getTripDataFor(TripType.SHORT_TERM);
        // Sorting before storing means index-based selection, such as lastSelectedTrip = size - 1,
        // follows that order.
        Collections.sort(list.getTripData());
        tripData.put(TripType.SHORT_TERM, list);

        list = currentVehicle.getTripDataFor(TripType.LONG_TERM);
        Collections.sort(list.getTripData());
        tripData.put(TripType.LONG_TERM, list);

        list = currentVehicle.getTripDataFor(TripType.CYCLIC);
        Collections.sort(list.getTripData());
        tripData.put(TripType.CYCLIC, list);

        tripStatisticType = computeTripStatisticType();

        // Must come before initTripData, because it creates the SharedPreferenceManager that
        // getTripSetIndexFromFile reads.
        adjustUnitSetIndex();
        initTripData();
    }

    public int getUnitSetIndex() {
        return unitSetIndex;
    }

    public void setUnitSetIndex(int unitSetIndex) {
        this.unitSetIndex = unitSetIndex;
    }


    public void setSharedPreferenceManager(SharedPreferenceManager sharedPreferenceManager) {
        this.sharedPreferenceManager = sharedPreferenceManager;
    }

    /**
     * Creates a fresh preference manager from the application context and reads the stored unit
     * set. A PHEV that is not a BEV is moved off the consumption unit: in normal mode the new
     * value is persisted, in demo mode it is kept in the field.
     */
    private void adjustUnitSetIndex() {
        sharedPreferenceManager = new SharedPreferenceManager(ModApp.getInstance().getApplicationContext());
        boolean isPHEV = AppUserManager.getInstance().isPHEV();
        boolean isBEV = AppUserManager.getInstance().isBEV();
        unitSetIndex = getUnitSetIndexFromFile();
        // Example: a stored 0 on a PHEV that is not a BEV becomes 1 (distance); a BEV or a stored
        // 1 or 2 is left alone.
        if (unitSetIndex == UNITSET_CONSOMPTION && isPHEV && !isBEV) {
            int tempUnitSetIndex = UNITSET_MILES;
            if (!ModApp.getInstance().getDemo()) {
                saveUnitSetIndex(tempUnitSetIndex);
            } else {
                setUnitSetIndex(tempUnitSetIndex);
            }
        }
    }

    /**
     * Persists the unit set under the drivetrain-specific key, except in demo mode or without a
     * preference manager, and then recomputes the axis texts in every case.
     */
    public void saveUnitSetIndex(int tempUnitSetIndex) {
        if (!ModApp.getInstance().getDemo()) {
            if (sharedPreferenceManager != null) {
                sharedPreferenceManager.putInt(getUnitSetKey(), tempUnitSetIndex);
                sharedPreferenceManager.commit();
            }
        }
        setUnitSetText();
    }

    /**
     * Builds axis labels from the rounded maximum: for time it writes hours:minutes for the full
     * and half value, e.g. 120 minutes gives "2:00" and "1:00", while 45 gives "0:45" and "0:22".
     */
    private void setUnitSetText() {
        float[] tripDataValues = getTripDataValues();
        if (tripDataValues != null && tripDataValues.length > 1) {
            float maxValue = tripDataValues[0];
            int unitSetIndex = getUnitSetIndexFromFile();
            if (unitSetIndex == UNITSET_TIME) {
                String avgText = "0" + ":" + (int) maxValue;
                String avgTextHalf = "0" + ":" + (int) (maxValue / 2);
                String unit = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Overall_Units_85);
                if (maxValue >= 60) {
                    unit = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Overall_Units_85);
                    int avgHour = (int) (maxValue / 60);
                    int avgMinute = (int) (maxValue % 60);
                    String avgMinuteString = String.valueOf(avgMinute);
                    // A zero minute part is padded to two digits so 120 reads "2:00" rather than
                    // "2:0".
                    if (avgMinute == 0) {
                        avgMinuteString = "00";
                    }
                    avgText = avgHour + ":" + avgMinuteString;

                    maxValue = maxValue / 2;
                    avgMinute = (int) (maxValue % 60);
                    avgMinuteString = String.valueOf(avgMinute);
                    if (avgMinute == 0) {
                        avgMinuteString = "00";
                    }
                    avgHour = (int) (maxValue / 60);
                    avgTextHalf = avgHour + ":" + avgMinuteString;
                }
            } else {
                double currValue = maxValue;
                String unit = getTripDataUnit();
            }
        }
    }

    /**
     * Returns the [rounded max, min] pair for the stored unit set; an index outside 0..2 yields
     * [0, 0].
     */
    private float[] getTripDataValues() {
        float[] floValues = new float[2];
        int unitSetIndex = getUnitSetIndexFromFile();
        if (unitSetIndex == UNITSET_CONSOMPTION) {
            floValues = getConsumptionValues();
        } else if (unitSetIndex == UNITSET_MILES) {
            floValues = getMileValues();
        } else if (unitSetIndex == UNITSET_TIME) {
            floValues = getTimeValues();
        }
        return floValues;
    }

    /**
     * Scans travel times of the static list for min and max, then rounds the max up to whole hours
     * in minutes; an empty or null list gives [0, 0].
     */
    private float[] getTimeValues() {
        float maxValue = 0, minValue = 0;
        if (tripDataList != null && !tripDataList.isEmpty()) {
            int size = tripDataList.size();
            for (int i = 0; i < size; i++) {
                CarTripData data = tripDataList.get(i);
                float value = data.getTravelTime();
                // Min is seeded from the first value, while max starts at 0, so values at or below
                // 0 leave max at 0.
                if (i == 0) {
                    minValue = value;
                }
                if (value > maxValue) {
                    maxValue = value;
                }
                if (value < minValue) {
                    minValue = value;
                }
            }
        }

        float[] floValues = new float[2];

        // Example: a max of 85 minutes gives 1.42 hours, ceil 2, so the axis max becomes 120
        // minutes; exactly 60 stays 60.
        double currValue = maxValue * FIX / 60.0F;
        maxValue = OldCommonUtils.toFloat(OldCommonUtils.formatDecimal((float) (Math.ceil(currValue) * 60.0), "0.00"));

        floValues[0] = maxValue;
        floValues[1] = minValue;
        return floValues;
    }

    /**
     * Same scan as getTimeValues over trip distances, with the max rounded up to a multiple of
     * ten.
     */
    private float[] getMileValues() {
        float maxValue = 0, minValue = 0;
        if (tripDataList != null && !tripDataList.isEmpty()) {
            int size = tripDataList.size();
            for (int i = 0; i < size; i++) {
                CarTripData data = tripDataList.get(i);
                float value = data.getDistance();
                if (i == 0) {
                    minValue = value;
                }
                if (value > maxValue) {
                    maxValue = value;
                }
                if (value < minValue) {
                    minValue = value;
                }
            }
        }

        float[] floValues = new float[2];
        maxValue = maxValue * FIX;
        floValues[0] = formatCeil(maxValue);
        floValues[1] = minValue;
        return floValues;
    }

    /**
     * Rounds up to the next multiple of ten, e.g. 45 gives 50, 40 stays 40 and 0.5 gives 10.
     */
    public static float formatCeil(float value) {
        return (float) (Math.ceil(value / 10) * 10);
    }

    /**
     * Scans average consumption, using electric consumption for BEVs and fuel consumption
     * otherwise, and rounds the max up to an even number.
     */
    private float[] getConsumptionValues() {
        float maxValue = 0, minValue = 0;
        boolean isBEV = AppUserManager.getInstance().isBEV();
        if (tripDataList != null && !tripDataList.isEmpty()) {
            int size = tripDataList.size();
            for (int i = 0; i < size; i++) {
                CarTripData data = tripDataList.get(i);
                float value = data.getAvgFuelConsumption();
                if (isBEV) {
                    value = data.getAvgElecEngnCnsmptn();
                }
                if (i == 0) {
                    minValue = value;
                }
                if (value > maxValue) {
                    maxValue = value;
                }
                if (value < minValue) {
                    minValue = value;
                }
            }
        }
        float[] floValues = new float[2];
        // Example: a max of 6.9 gives 3.45, ceil 4, times 2 is 8; 6.0 stays 6.
        double currValue = maxValue * FIX / 2;
        maxValue = (float) (Math.ceil(currValue) * 2);
        floValues[0] = maxValue;
        floValues[1] = minValue;
        return floValues;
    }

    /**
     * Picks the unit label for the stored unit set; PHEVs that are not BEVs always get the
     * distance label regardless of the set.
     */
    private String getTripDataUnit() {
        String unit = "";
        int labelResId = 0;
        int unitSetIndex = getUnitSetIndexFromFile();
        if (AppUserManager.getInstance().isPHEV() && !AppUserManager.getInstance().isBEV()) {
            labelResId = R.string.Overall_Units_10;
        } else {
            if (unitSetIndex == UNITSET_CONSOMPTION) {
                boolean isBEV = AppUserManager.getInstance().isBEV();
                labelResId = isBEV ? R.string.Overall_Units_95 : R.string.Overall_Units_60;
                unit = ModApp.getInstance().getApplicationContext().getString(labelResId);
            } else if (unitSetIndex == UNITSET_MILES) {
                labelResId = R.string.Overall_Units_10;
                String language = ModApp.getLanguage();
                if ("zh".equals(language)) {
                    unit = "km";
                } else {
                    unit = "km";
                }
            } else if (unitSetIndex == UNITSET_TIME) {
                labelResId = R.string.Overall_Units_85;
                unit = "h";
            }
        }
        // When an application context exists, the returned text is the string for labelResId,
        // replacing the literal assigned above.
        if (ModApp.getInstance().getApplicationContext() != null) {
            unit = ModApp.getInstance().getApplicationContext().getResources().getString(labelResId);
        }
        return unit;
    }


    /**
     * PHEVs that are not BEVs use the key unitSetIndex_PHEV, so their unit choice is stored apart
     * from the one other vehicles use.
     */
    private String getUnitSetKey() {
        boolean isPHEV = AppUserManager.getInstance().isPHEV();
        boolean isBEV = AppUserManager.getInstance().isBEV();
        String unitKey;
        if (isPHEV && !isBEV) {
            unitKey = CARINFO_UNITSET_INDEX + "_" + "PHEV";
        } else {
            unitKey = CARINFO_UNITSET_INDEX;
        }
        return unitKey;
    }

    /**
     * Demo mode returns the in-memory field; otherwise the stored preference, or 0 when nothing is
     * stored or no manager exists.
     */
    public int getUnitSetIndexFromFile() {
        int index = 0;
        if (ModApp.getInstance().getDemo()) {
            index = getUnitSetIndex();
        } else {
            if (sharedPreferenceManager != null) {
                index = sharedPreferenceManager.getInt(getUnitSetKey(), 0);
            }
        }
        return index;
    }

    /**
     * In normal mode mirrors the stored trip set into the field and requests the matching report
     * from the server; demo mode reads only the local database.
     */
    private void initTripData() {
        if (!ModApp.getInstance().getDemo()) {
            int tripSetIndex = getTripSetIndexFromFile();
            setTripSetIndex(tripSetIndex);
            String type = getTripType(tripSetIndex);
            requestLastTripReport(type, REQUEST_TYPE_INIT, "");
        } else {
            readLocalTripData();
        }
    }

    /**
     * Builds a last-trip-report request from the current account, TCU id, VIN and the given trip
     * type string, and handles the reply in the listener below.
     */
    private void requestLastTripReport(String type, final int requestType, String messageId) {
        String accoutId = AppUserManager.getInstance().getCurrAccountId();
        String tcuId = AppUserManager.getInstance().getCurrTcuId();
        String vinCode = AppUserManager.getInstance().getCurrVin();
        NIGetLastTripReportRequestData requestData = new NIGetLastTripReportRequestData();
        requestData.setAccountId(accoutId);
        requestData.setTcuid(tcuId);
        requestData.setVin(vinCode);
        requestData.setTripType(type);
        NIGetLastTripReportRequest request = new NIGetLastTripReportRequest();
        request.setData(requestData);
        NIVWTspService.getInstance().getLastTripReport(request, new NetBaseListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onCallback(NetBaseResponse response) {
                try {
                    if (response != null) {
                        int resuleCode = response.getResuleCode();
                        // Success needs the network OK code and a response of the report type;
                        // after that, the service code must be one of the two accepted values.
                        if (resuleCode == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null && response.getResponse() instanceof NIGetLastTripReportResponse) {
                            NIGetLastTripReportResponse falResponse = (NIGetLastTripReportResponse) response.getResponse();
                            if (falResponse != null) {
                                String responseCode = falResponse.getResponseCode();
                                if ("2000".equals(responseCode) || "1003".equals(responseCode)) {
                                    getLastTripReportSuccessful(falResponse.getData(), requestType);
                                    return;
                                }
                            }
                        }
                    }
                    // Every other outcome, including a null response or a rejected code, falls
                    // back to the trips stored in the local database.
                    getLastTripReportFailed();
                } catch (Exception e) {
                    OldLogUtils.eInfo("", e);
                    getLastTripReportFailed();
                } finally {
                    // Runs on every path, including the early return after a successful load.
                    setTripDelIvEnable(true);
                }
            }
        });
    }

    public void setTripDelIvEnable(boolean isDeleteActionRunning) {

    }

    private void getLastTripReportFailed() {
        readLocalTripData();
    }

    /**
     * Stores the trip set, clears the stored trips for it, converts the server trips into the
     * static list and the database, and then finishes with an index chosen by request kind. With
     * null data only the save and delete steps run and the static list keeps its previous value.
     */
    private void getLastTripReportSuccessful(NIGetLastTripReportResponseData data, int
            requestType) {
        saveTripSetInfo();
        // Stored trips for the current account and trip set are removed before the new ones are
        // written, so the database keeps only the latest report for that set.
        deleteTripData(false);
        if (data != null) {
            List<NIGetLastTripReportData> dataList = data.getDataList();
            if (dataList != null && !dataList.isEmpty()) {
                int dataLength = dataList.size();
                tripDataList = new ArrayList<>();
                List<DBTripDataInfo> carTripDataList = new ArrayList<>();
                // Walks the server list backwards, so the static list and the database receive the
                // trips in reverse response order; null entries are skipped.
                for (int i = dataLength - 1; i >= 0; i--) {
                    NIGetLastTripReportData tripData = dataList.get(i);
                    if (tripData != null) {
                        CarTripData carTripData = converToCarTripData(tripData);
                        tripDataList.add(carTripData);
                        DBTripDataInfo dbData = converToDBTripData(carTripData);
                        carTripDataList.add(dbData);
                    }
                }
                saveLocalTripDataByDBTrip(carTripDataList);
            } else {
                readLocalTripData();
            }

            // Example: with 5 loaded trips, currDelIndex 7 clamps to 4 and -1 becomes 0; with an
            // empty list the index becomes -1.
            if (requestType == REQUEST_TYPE_DELETE) {
                int maxIndex = currDelIndex > 0 ? currDelIndex : 0;
                int delIndex = 0;
                if (getTripDataList() != null) {
                    delIndex = getTripDataList().size();
                }
                if (maxIndex >= delIndex - 1) {
                    maxIndex = delIndex - 1;
                }
                onLastTripLoadFinish(maxIndex);
            } else {
                int maxIndex = 0;
                onLastTripLoadFinish(maxIndex);
            }
        }
    }

    /**
     * Re-saves the current unit set, which also reruns setUnitSetText over the newly loaded list.
     */
    private void onLastTripLoadFinish(int tripIndex) {
        int unitSetIndex = getUnitSetIndexFromFile();
        saveUnitSetIndex(unitSetIndex);
    }


    /**
     * Null until a report or a local read has filled the static list.
     */
    public List<CarTripData> getTripDataList() {
        return tripDataList;
    }

    /**
     * A null or empty list is not written.
     */
    private void saveLocalTripDataByDBTrip(List<DBTripDataInfo> tripDataList) {
        if (tripDataList != null && !tripDataList.isEmpty()) {
            DBTripDataManager.getInstance().saveTripDataList(tripDataList);
        }
    }

    /**
     * Copies a CarTripData into a database row tagged with the current account id and app user
     * name; null in gives null out.
     */
    public DBTripDataInfo converToDBTripData(CarTripData carData) {
        DBTripDataInfo tripData = null;
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String userId = ModApp.getAppUserName();
        if (carData != null) {
            tripData = new DBTripDataInfo();
            tripData.setDateTime(carData.getDateTime());
            tripData.setStartMieage(carData.getStartMileage());
            tripData.setEndMieage(carData.getEndMileage());
            tripData.setAverageSpeed(carData.getAverageSpeed());
            tripData.setDistance(carData.getDistance());
            tripData.setTravelTime(carData.getTravelTime());
            tripData.setAvgFelConsumption(carData.getAvgFuelConsumption());
            tripData.setAvgElecengncnsmptn(carData.getAvgElecEngnCnsmptn());
            tripData.setAvgRecuperation(carData.getAvgRecuperation());
            tripData.setAuxconsumercnsmptn(carData.getAuxConsumerCnsmptn());
            tripData.setVehicleStatisticsid(carData.getVehicleStatisticsId());
            tripData.setAccountId(accountId);
            tripData.setUserId(userId);

            // Demo rows keep the trip type of the source trip, while normal rows take the stored
            // trip set index.
            if (ModApp.getInstance().getDemo()) {
                tripData.setTripType(carData.getTripType());
            } else {
                tripData.setTripType(getTripSetIndexFromFile());
            }
        }
        return tripData;
    }

    /**
     * Converts a server trip into a CarTripData, formatting its date with the trip date format and
     * parsing numeric fields through OldCommonUtils; null in gives null out.
     */
    private CarTripData converToCarTripData(NIGetLastTripReportData data) {
        CarTripData tripData = null;
        if (data != null) {
            tripData = new CarTripData();
            String dataTimeString = OldTimeUtils.formatDateToString(data.getDataTime(), OldTimeUtils
                    .getTripDateFormat());
            tripData.setDateTime(dataTimeString);
            tripData.setStartMileage(OldCommonUtils.toFloat(data.getStartMileage()));
            tripData.setEndMileage(OldCommonUtils.toFloat(data.getEndMileage()));
            tripData.setDistance(OldCommonUtils.toInt(data.getDistance()));
            tripData.setAverageSpeed(OldCommonUtils.toFloat(data.getAverageSpeed()));
            tripData.setTravelTime(OldCommonUtils.toFloat(data.getTravelTime()));
            boolean isPHEV = AppUserManager.getInstance().isPHEV();
            boolean isBEV = AppUserManager.getInstance().isBEV();
            // Only one consumption field is filled: electric for PHEVs and BEVs, fuel for all
            // others.
            if (isPHEV || isBEV) {
                tripData.setAvgElecEngnCnsmptn(OldCommonUtils.toFloat(data.getAvgElecEngnCnsmptn()));
            } else {
                tripData.setAvgFuelConsumption(OldCommonUtils.toFloat(data.getAvgFuelConsumption()));
            }
            tripData.setAuxConsumerCnsmptn(OldCommonUtils.toFloat(data.getAuxConsumerCnsmptn()));
            tripData.setTotalConsumption(FIX);
            tripData.setVehicleStatisticsId(data.getVehicleStatisticsId());
        }
        return tripData;
    }


    /**
     * With delAll every stored trip of the current account is removed; otherwise only those of the
     * stored trip set index.
     */
    public void deleteTripData(boolean delAll) {
        String accoutId = AppUserManager.getInstance().getCurrAccountId();
        if (delAll) {
            DBTripDataManager.getInstance().deleteTripDataByAccoutId(accoutId);
        } else {
            DBTripDataManager.getInstance().deleteTripData(accoutId, getTripSetIndexFromFile());
        }
    }


    /**
     * Persists the in-memory trip set index; without a preference manager nothing is written.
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
     * Maps trip set 0 and 1 to their label strings; any other index gives an empty string.
     */
    private String getTripSetText(int tripIndex) {
        String text = "";
        if (tripIndex == 0) {
            text = ModApp.getInstance().getResources().getString(R.string.Settings_Popup_Option_Long);
        } else if (tripIndex == 1) {
            text = ModApp.getInstance().getResources().getString(R.string.RTS_Label_ShortTerm_Long);
        }
        return text;
    }

    /**
     * Loads trips for the current account and stored trip set from the database into the static
     * list; demo mode reads a fixed demo account instead.
     */
    private void readLocalTripData() {
        String accoutId = AppUserManager.getInstance().getCurrAccountId();
        if (ModApp.getInstance().getDemo()) {
            accoutId = "eGolfAccountId";
        }
        List<DBTripDataInfo> tripDataList = DBTripDataManager.getInstance().readDBTripDataList(accoutId, getTripSetIndexFromFile());
        // Always replaced with a new list, so after this call the static list is non-null, and
        // empty when the database returns nothing.
        this.tripDataList = new ArrayList<>();
        if (tripDataList != null && !tripDataList.isEmpty()) {
            int dataSize = tripDataList.size();
            for (int i = 0; i < dataSize; i++) {
                DBTripDataInfo data = tripDataList.get(i);
                CarTripData carTripData = converDBToCarTripData(data);
                this.tripDataList.add(carTripData);
            }
        }
    }

    /**
     * Unlike converToCarTripData, copies both consumption fields whatever the drivetrain; null in
     * gives null out.
     */
    public CarTripData converDBToCarTripData(DBTripDataInfo dbTripInfo) {
        CarTripData tripData = null;
        if (dbTripInfo != null) {
            tripData = new CarTripData();
            tripData.setDateTime(dbTripInfo.getDateTime());
            tripData.setStartMileage(dbTripInfo.getStartMieage());
            tripData.setEndMileage(dbTripInfo.getEndMieage());
            tripData.setDistance(dbTripInfo.getDistance());
            tripData.setAverageSpeed(dbTripInfo.getAverageSpeed());
            tripData.setTravelTime(dbTripInfo.getTravelTime());
            tripData.setAvgFuelConsumption(dbTripInfo.getAvgFelConsumption());
            tripData.setAvgElecEngnCnsmptn(dbTripInfo.getAvgElecengncnsmptn());
            tripData.setAuxConsumerCnsmptn(dbTripInfo.getAuxconsumercnsmptn());
            tripData.setTotalConsumption(FIX);
            tripData.setVehicleStatisticsId(dbTripInfo.getVehicleStatisticsid());
        }
        return tripData;
    }

    /**
     * Trip set 0 maps to TYPE_USER_RESET, 1 to TYPE_LAST_TRIP, and any other value to an empty
     * string sent as the trip type.
     */
    private String getTripType(int tripSetIndex) {
        String type = "";
        if (tripSetIndex == 0) {
            type = TYPE_USER_RESET;
        } else if (tripSetIndex == 1) {
            type = TYPE_LAST_TRIP;
        }
        return type;
    }

    /**
     * Demo mode returns the in-memory field; otherwise the stored preference, defaulting to 0.
     */
    public int getTripSetIndexFromFile() {
        int tripSetIndex = 0;
        if (ModApp.getInstance().getDemo()) {
            tripSetIndex = getTripSetIndex();
        } else {
            if (sharedPreferenceManager != null) {
                tripSetIndex = sharedPreferenceManager.getInt(CARINFO_TRIPSET_INDEX, tripSetIndex);
            }
        }
        return tripSetIndex;
    }

    public int getTripSetIndex() {
        return tripSetIndex;
    }

    public void setTripSetIndex(int tripSetIndex) {
        this.tripSetIndex = tripSetIndex;
    }

    /**
     * Resets a null type to UNKNOWN before returning it.
     */
    TripStatisticType getTripStatisticType() {
        if (tripStatisticType == null) {
            tripStatisticType = DEFAULT_STATISTIC_TYPE;
        }
        return tripStatisticType;
    }

    /**
     * Delegates to the current vehicle's trip statistics feature, so dataSyncManager must hold a
     * current vehicle.
     */
    boolean isDeactivated() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic().isDeactivated();
    }

    /**
     * Title and message are resolved with rootContext.
     */
    Pair<String, String> getDeactivatedReasonLong() {
        return dataSyncManager.getCurrentVehicle().getMetadata()
                .getFeatureTripStatistic().getLongDeactivatedTitleWithMessage(rootContext);
    }

    /**
     * Recomputes from the current vehicle's features and stores the result for isCurrentUnitValid.
     */
    TripStatisticType updateTripStatisticType() {
        tripStatisticType = computeTripStatisticType();
        return tripStatisticType;
    }

    /**
     * Checks wether the recieved trip data sets are invalid in regard of the current vehicle.
     *
     * @return true if no supported rts type has valid trip data, false if at least one
     * supported rts type is valid.
     */
    public boolean isInvalid() {
        // Types are checked in the order cyclic, short-term, long-term, and the first supported
        // type with a valid set returns false; a supported type is read from the map without a
        // null check, so loadTripData must have run.
        if (isCyclicSupported() && !tripData.get(TripType.CYCLIC).isInvalid()) {
            return false;
        } else if (isShortTermSupported() && !tripData.get(TripType.SHORT_TERM).isInvalid()) {
            return false;
        } else if (isLongTermSupported() && !tripData.get(TripType.LONG_TERM).isInvalid()) {
            return false;
        }
        return true;
    }

    /**
     * Checks wether the recieved trip data sets are empty, i.e. no type that is supported by the
     * current vehicle has entries
     *
     * @return true if no type of rts that is supported by the current vehicle has entries,
     * false if at least one supported type of rts does have entries.
     */
    public boolean isEmpty() {
        // Unlike isInvalid, a supported type missing from the map counts as empty here.
        if (isCyclicSupported() && tripData.get(TripType.CYCLIC) != null && !tripData.get(TripType.CYCLIC).getTripData().isEmpty()) {
            return false;
        } else if (isShortTermSupported() && tripData.get(TripType.SHORT_TERM) != null && !tripData.get(TripType.SHORT_TERM).getTripData().isEmpty()) {
            return false;
        } else if (isLongTermSupported() && tripData.get(TripType.LONG_TERM) != null && !tripData.get(TripType.LONG_TERM).getTripData().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * @param tripType the result for isEmpty is only calculated using this specific value.
     *                 checks wether trip values for this specific type are empty.
     * @return true if this type is empty, false if it has at least one entry
     */
    public boolean isEmpty(TripType tripType) {
        // An unsupported type yields false, meaning not empty, as does UNKNOWN, which no case
        // handles.
        switch (tripType) {
            case CYCLIC:
                return isCyclicSupported() && (tripData.get(TripType.CYCLIC) == null || tripData.get(TripType.CYCLIC).getTripData().isEmpty());
            case SHORT_TERM:
                return isShortTermSupported() && (tripData.get(TripType.SHORT_TERM) == null || tripData.get(TripType.SHORT_TERM).getTripData().isEmpty());
            case LONG_TERM:
                return isLongTermSupported() && (tripData.get(TripType.LONG_TERM) == null || tripData.get(TripType.LONG_TERM).getTripData().isEmpty());
        }
        return false;
    }

    /**
     * Deletes all statistic entries for all types or triptypes contained within this list
     *
     * @param allTypes all entries for all types contained within this list will be deleted
     */
    public void deleteTripStatisticForTypes(List<TripType> allTypes) {
        // Marks the bulk delete as running and posts a started event before any work begins.
        isDeleteActionRunning = true;

        EventBus.getDefault().post(new TripStatisticsEvent.TripStatisticsSyncStarted());

        // With an empty list no server call or sync happens, but the started and finished events
        // are still posted.
        if (!allTypes.isEmpty()) {
            VehicleMetadata metadata = dataSyncManager.getCurrentVehicle().getMetadata();
            debugLogManager.logNewAction("DELETE_ALL_TRIPS", LogObjectData.Interface.SERVER);
            tripStatisticsService.deleteAllRTSEntriesOfType(metadata.getVin(), allTypes);
            // The log entry is marked successful once the delete call returns, before the sync is
            // requested.
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            // Requests a sync of only the remote trip statistics service so the local lists pick
            // up the deletion.
            DataSyncRequest dataSyncRequest = DataSyncRequest.forVehicleAndServices(metadata, Service.REMOTE_TRIP_STATISTICS);
            dataSyncManager.synchronizeData(dataSyncRequest);
        }
        isDeleteActionRunning = false;
        EventBus.getDefault().post(new TripStatisticsEvent.TripStatisticsSyncFinished());
    }

    /**
     * Deletes one given trip entry out of its trip type. The type is taken from the given trip.
     *
     * @param tripData trip to be deleted.
     */
    public void deleteTrip(TripData tripData) {
        // Deletes one trip through the remote service, addressed by the current vehicle's VIN and
        // the trip's own type and id, and then requests a sync of the trip statistics service.
        isSingleDeleteActionRunning = true;

        VehicleMetadata metadata = dataSyncManager.getCurrentVehicle().getMetadata();
        debugLogManager.logNewAction("DELETE_SINGLE_TRIP", LogObjectData.Interface.SERVER);
        tripStatisticsService.deleteSingleRTSEntry(metadata.getVin(), tripData.getTripType(), tripData.getTripID());
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        DataSyncRequest dataSyncRequest = DataSyncRequest.forVehicleAndServices(metadata, Service.REMOTE_TRIP_STATISTICS);
        dataSyncManager.synchronizeData(dataSyncRequest);

        // Cleared only after the sync request has been issued.
        isSingleDeleteActionRunning = false;
    }

    public boolean isDeleteActionRunning() {
        return isDeleteActionRunning;
    }

    void setIsSingleDeleteActionRunning(boolean isSingleDeleteActionRunning) {
        this.isSingleDeleteActionRunning = isSingleDeleteActionRunning;
    }

    boolean isSingleDeleteActionRunning() {
        return isSingleDeleteActionRunning;
    }

    /**
     * Returns the shared sample list itself, so changes made by a caller are seen by every
     * instance.
     */
    List<TripData> getEmptyData() {
        return emptyData;
    }

    /**
     * Fails if the map holds no entry for currentTripType, e.g. before loadTripData has run.
     */
    List<TripData> getTripsForCurrentType() {
        return tripData.get(currentTripType).getTripData();
    }

    /**
     * Falls back to TIME when the stored unit is null or does not fit the statistic type.
     */
    GraphUnit getCurrentUnit() {
        if (isCurrentUnitValid())
            return currentUnit;
        return DEFAULT_UNIT;
    }

    /**
     * Example: COMBUSTION with E_CONSUMPTION is invalid, so getCurrentUnit returns TIME; HYBRID
     * accepts every unit; UNKNOWN rejects both consumption units.
     */
    boolean isCurrentUnitValid() {
        if (currentUnit == null) {
            return false;
        }
        switch (tripStatisticType) {
            case ELECTRIC_COMPLETE:
            case ELECTRIC_REDUCED:
            case COMBUSTION:
                return currentUnit != GraphUnit.E_CONSUMPTION;
            case HYBRID:
                return true;
            case UNKNOWN:
            default:
                return currentUnit != GraphUnit.E_CONSUMPTION && currentUnit != GraphUnit.CONSUMPTION;
        }
    }

    void setCurrentUnit(GraphUnit unit) {
        currentUnit = unit;
    }

    /**
     * UNKNOWN is replaced by the default type and the selection is moved to its last trip; for any
     * other new type the selection moves to the last trip of that type, and choosing the current
     * type changes nothing.
     */
    void setCurrentTripType(TripType type) {
        if (type == TripType.UNKNOWN) {
            // fall back to the default trip type
            type = DEFAULT_TRIP_TYPE;
            currentTripType = DEFAULT_TRIP_TYPE;
            lastSelectedTrip = getTripsForCurrentType().size() - 1;
        }
        if (type != currentTripType) {
            currentTripType = type;
            lastSelectedTrip = getTripsForCurrentType().size() - 1;
        }

    }

    /**
     * A null type is reset to the default, and the selection moves to its last trip.
     */
    TripType getCurrentTripType() {
        if (currentTripType == null) {
            // fall back to the default trip type
            currentTripType = DEFAULT_TRIP_TYPE;
            lastSelectedTrip = getTripsForCurrentType().size() - 1;
        }
        return currentTripType;
    }

    /**
     * Clamps the requested position to the current list, e.g. 7 on five trips gives 4 and -2 gives
     * 0; on an empty list 0 gives -1.
     */
    int setLastSelectedTripIndex(int i) {
        List<TripData> tripDataList = getTripsForCurrentType();
        if (tripDataList.size() <= i) {
            i = tripDataList.size() - 1;
        } else if (i < 0) {
            i = 0;
        }
        lastSelectedTrip = i;
        return i;
    }

    int getLastSelectedTripIndex() {
        return lastSelectedTrip;
    }

    /**
     * returns whether short term trips are supported by the current vehicle
     *
     * @return true if short term trip statistics for this vehicle are supported, false otherwise.
     */
    public boolean isShortTermSupported() {
        // Reads the flag from the current vehicle's trip statistics feature on every call.
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic().supportsShortTermTrips();
    }

    public boolean isLongTermSupported() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic().supportsLongTermTrips();
    }

    public boolean isCyclicSupported() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic().supportsCyclicTrips();
    }


    /**
     * Matches the five consumption feature flags against four exact patterns: fuel only is
     * COMBUSTION, electric plus auxiliary plus recuperation is ELECTRIC_COMPLETE, electric overall
     * only is ELECTRIC_REDUCED, and electric overall plus fuel is HYBRID. Any other combination,
     * such as fuel plus recuperation, gives UNKNOWN.
     */
    private TripStatisticType computeTripStatisticType() {
        TripStatisticsFeature list;
        list = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic();

        if (!list.supportsElectricOverallConsumption()
                && !list.supportsElectricConsumption()
                && !list.supportsAuxiliaryConsumption()
                && list.supportsFuelOverallConsumption()
                && !list.supportsRecuperation()) {
            return TripStatisticType.COMBUSTION;
        }

        if (!list.supportsElectricOverallConsumption()
                && list.supportsElectricConsumption()
                && list.supportsAuxiliaryConsumption()
                && !list.supportsFuelOverallConsumption()
                && list.supportsRecuperation()) {
            return TripStatisticType.ELECTRIC_COMPLETE;
        }

        if (list.supportsElectricOverallConsumption()
                && !list.supportsElectricConsumption()
                && !list.supportsAuxiliaryConsumption()
                && !list.supportsFuelOverallConsumption()
                && !list.supportsRecuperation()) {
            return TripStatisticType.ELECTRIC_REDUCED;
        }

        if (list.supportsElectricOverallConsumption()
                && !list.supportsElectricConsumption()
                && !list.supportsAuxiliaryConsumption()
                && list.supportsFuelOverallConsumption()
                && !list.supportsRecuperation()) {
            return TripStatisticType.HYBRID;
        }
        return TripStatisticType.UNKNOWN;
    }

}
