/*
 * Holds the trip statistics of the current vehicle for display. The load methods fill a
 * per-TripType map of sorted trip lists, either from the vehicle's stored data or by converting
 * report beans and saving them through DBTripDataManager. They then derive a TripStatisticType
 * from the vehicle's features or the user's PHEV/BEV flags. The query methods answer emptiness,
 * validity and support per type from that map and the vehicle metadata, so a load method must run
 * before them. The selection state (trip type, unit, last selected index) is kept against the
 * loaded lists, and the delete methods call the remote service, then request a resync.
 */
package de.tellero.carnet.oldapp.tripstatistics;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.features.TripStatisticsFeature;
import de.tellero.carnet.oldapp.bo.carinfo.CarTripData;
import de.tellero.carnet.oldapp.bo.carinfo.DBTripDataInfo;
import de.tellero.carnet.oldapp.bo.carinfo.DBTripDataManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;
import de.tellero.carnet.oldapp.tripstatistics.event.TripStatisticsEvent;
import de.tellero.carnet.oldapp.tripstatistics.model.TripData;
import de.tellero.carnet.oldapp.tripstatistics.model.TripDataList;
import de.tellero.carnet.oldapp.tripstatistics.model.TripType;
import de.tellero.carnet.oldapp.tripstatistics.service.RemoteTripStatisticsService;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * manager for trip statistics.
 *
 */
public class TripStatisticsManager {

    @Inject
    RemoteTripStatisticsService tripStatisticsService;
    @Inject
    DebugLogManager debugLogManager;

    @Inject
    SessionContext sessionContext;

    /**
     * Needed by getDeactivatedReasonLong to build its text; nothing in this class assigns it.
     */
    Context rootContext;

    /**
     * Source of the current vehicle for every load, support, deactivation and delete method;
     * nothing in this class assigns it, so it must be set before any of them runs.
     */
    DataSyncManager dataSyncManager;

    /**
     * Volatile so that a value written by a thread running a delete is seen by threads that read
     * it through the getters.
     */
    private volatile boolean isDeleteActionRunning = false;
    private volatile boolean isSingleDeleteActionRunning = false;

    /**
     * Parallel arrays read together at index i by the static block; each must hold at least five
     * entries.
     */
    private static final float[] eConsumption = {18.2f, 16.5f, 19.3f, 14.3f, 18.3f};
    private static final float[] consumption = {6.0f, 5.4f, 6.9f, 3.7f, 7.7f};
    private static final int[] mileage = {20, 45, 34, 5, 16};
    private static final int[] traveltime = {30, 85, 55, 23, 42};
    private static final String[] timestamp = {"2016-10-10T10:10:10Z", "2016-10-11T10:10:10Z",
            "2016-10-12T10:10:10Z", "2016-10-13T10:10:10Z",
            "2016-10-14T10:10:10Z",};
    /**
     * Five fixed trips built once when the class loads and shared by every instance; getEmptyData
     * hands out this same list.
     */
    private static List<TripData> emptyData = new ArrayList<>();

    public static final TripStatisticType DEFAULT_STATISTIC_TYPE = TripStatisticType.UNKNOWN;
    public static final GraphUnit DEFAULT_UNIT = GraphUnit.TIME;
    public static final TripType DEFAULT_TRIP_TYPE = TripType.SHORT_TERM;
    static final int EMPTY_INDEX = 2;

    /**
     * Key into tripData for getTripsForCurrentType; each change of it also resets
     * lastSelectedTrip.
     */
    private TripType currentTripType = DEFAULT_TRIP_TYPE; // default for all available trip types
    /**
     * Filled only by loadTripData and loadOldTripData; most readers call get() without a null
     * check, so a type must be loaded before it is read.
     */
    private HashMap<TripType, TripDataList> tripData = new HashMap<>(); // trips for the currently selected vehicle
    /**
     * -1 until a trip type is chosen or an index is stored, and -1 again whenever the chosen list
     * is empty.
     */
    private int lastSelectedTrip = -1; // index for the last selected trip
    private TripStatisticType tripStatisticType = DEFAULT_STATISTIC_TYPE;
    private GraphUnit currentUnit = DEFAULT_UNIT;

    static {
        // Trip i takes element i of each parallel array.
        for (int i = 0; i < 5; i++) {
            TripData tripData = new TripData();

            tripData.setAverageElectricEngineConsumption(eConsumption[i]);
            tripData.setAverageFuelConsumption(consumption[i]);
            tripData.setMileage(mileage[i]);
            tripData.setTraveltime(traveltime[i]);
            tripData.setTimestamp(timestamp[i]);
            emptyData.add(tripData);
        }
    }

    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * loads the sorted trip data of the current vehicle
     */
    public void loadTripData() {

        // A current vehicle is required here; a null vehicle throws on the next line.
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        TripDataList listShort = vehicle.getTripDataFor(TripType.SHORT_TERM);
        // Sorted in place by TripData's natural order before storing, so index-based selection
        // follows that order; the same is done for the long-term and cyclic lists.
        Collections.sort(listShort.getTripData());
        tripData.put(TripType.SHORT_TERM, listShort);

        TripDataList listLong = vehicle.getTripDataFor(TripType.LONG_TERM);
        Collections.sort(listLong.getTripData());
        tripData.put(TripType.LONG_TERM, listLong);

        TripDataList listCyclic = vehicle.getTripDataFor(TripType.CYCLIC);
        Collections.sort(listCyclic.getTripData());
        tripData.put(TripType.CYCLIC, listCyclic);

        // Recomputed here so the type matches the vehicle whose data was just loaded.
        tripStatisticType = computeTripStatisticType();

    }

    TripStatisticType getTripStatisticType() {

        // The null guard also writes UNKNOWN back into the field, so later direct reads see it
        // too.
        if (tripStatisticType == null) {
            tripStatisticType = DEFAULT_STATISTIC_TYPE;
        }

        return tripStatisticType;

    }


    boolean isDeactivated() {

        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic().isDeactivated();

    }

    Pair<String, String> getDeactivatedReasonLong() {

        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic().getLongDeactivatedTitleWithMessage(rootContext);

    }

    /**
     * updates the {@link TripStatisticsManager#tripStatisticType} based on the supported features of the current vehicle
     *
     * @return an updated trip statistic type
     */
    TripStatisticType updateTripStatisticType() {
        tripStatisticType = computeTripStatisticType();
        return tripStatisticType;
    }

    /**
     * With getDemo true the result is false as soon as one supported type has a valid list;
     * otherwise it is invalid only when both short-term and long-term lists are invalid, with
     * cyclic ignored. The map entries read here must exist.
     */
    public boolean isInvalid() {
        boolean isReallyDeal = ModApp.getInstance().getDemo();
        if (isReallyDeal) {
            if (isCyclicSupported() && !tripData.get(TripType.CYCLIC).isInvalid()) {
                return false;
            }

            if (isShortTermSupported() && !tripData.get(TripType.SHORT_TERM).isInvalid()) {
                return false;
            }

            if (isLongTermSupported() && !tripData.get(TripType.LONG_TERM).isInvalid()) {
                return false;
            }

            return true;

        } else {
            return tripData.get(TripType.SHORT_TERM).isInvalid() && tripData.get(TripType.LONG_TERM).isInvalid();
        }
    }

    /**
     * With getDemo true it is not empty as soon as a supported type has at least one trip, and a
     * missing entry counts as empty. Otherwise it is empty only when short-term and long-term are
     * both missing or empty; cyclic is not checked.
     */
    public boolean isEmpty() {
        boolean isReallyDeal = ModApp.getInstance().getDemo();
        if (isReallyDeal) {
            if (isCyclicSupported() && tripData.get(TripType.CYCLIC) != null && !tripData.get(TripType.CYCLIC).getTripData().isEmpty()) {
                return false;
            }

            if (isShortTermSupported() && tripData.get(TripType.SHORT_TERM) != null && !tripData.get(TripType.SHORT_TERM).getTripData().isEmpty()) {
                return false;
            }

            if (isLongTermSupported() && tripData.get(TripType.LONG_TERM) != null && !tripData.get(TripType.LONG_TERM).getTripData().isEmpty()) {
                return false;
            }

            return true;

        } else {

            if (tripData.get(TripType.SHORT_TERM) == null || tripData.get(TripType.SHORT_TERM).getTripData().isEmpty()) {

                if (tripData.get(TripType.LONG_TERM) == null || tripData.get(TripType.LONG_TERM).getTripData().isEmpty()) {

                    return true;

                }

            }

            return false;
        }
    }

    public boolean isEmpty(TripType tripType) {

        // True only when the type is supported and has no trips. An unsupported type gives false,
        // as does UNKNOWN, which falls through the switch.
        switch (tripType) {
            case SHORT_TERM:

                return isShortTermSupported() && (tripData.get(TripType.SHORT_TERM) == null
                        || tripData.get(TripType.SHORT_TERM).getTripData().isEmpty());

            case LONG_TERM:

                return isLongTermSupported() && (tripData.get(TripType.LONG_TERM) == null
                        || tripData.get(TripType.LONG_TERM).getTripData().isEmpty());

            case CYCLIC:

                return isCyclicSupported() && (tripData.get(TripType.CYCLIC) == null
                        || tripData.get(TripType.CYCLIC).getTripData().isEmpty());

        }

        return false;

    }

    public void deleteTripStatisticForTypes(List<TripType> tripTypes) {

        // Set before the remote call and cleared after the resync request, so readers see true for
        // the whole action.
        isDeleteActionRunning = true;
        EventBus.getDefault().post(new TripStatisticsEvent.TripStatisticsSyncStarted());

        // An empty list deletes nothing, but the start and finish events are still both posted.
        if (!tripTypes.isEmpty()) {

            VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();

            debugLogManager.logNewAction("DELETE_ALL_TRIPS", LogObjectData.Interface.SERVER);
            tripStatisticsService.deleteAllRTSEntriesOfType(vehicleMetadata.getVin(), tripTypes);
            // Marked SUCCESS once the service call returns. An exception from that call skips this
            // update, the resync, the flag reset and the finish event.
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

            // Resyncs only the remote trip statistics service for this vehicle. The map in this
            // class keeps its old lists until a load method runs again.
            DataSyncRequest request = DataSyncRequest.forVehicleAndServices(vehicleMetadata,Service.REMOTE_TRIP_STATISTICS);
            dataSyncManager.synchronizeData(request);
        }

        isDeleteActionRunning = false;

        EventBus.getDefault().post(new TripStatisticsEvent.TripStatisticsSyncFinished());
    }

    public void deleteTrip(TripData tripData) {

        // Follows the same sequence as the bulk delete for one trip, named by its type and ID, but
        // posts no events; an exception leaves this flag set.
        isSingleDeleteActionRunning = true;

        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();

        debugLogManager.logNewAction("DELETE_SINGLE_TRIP", LogObjectData.Interface.SERVER);
        tripStatisticsService.deleteSingleRTSEntry(vehicleMetadata.getVin(), tripData.getTripType(), tripData.getTripID());
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

        DataSyncRequest request = DataSyncRequest.forVehicleAndServices(vehicleMetadata,Service.REMOTE_TRIP_STATISTICS);
        dataSyncManager.synchronizeData(request);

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

    List<TripData> getEmptyData() {
        return emptyData;
    }

    List<TripData> getTripsForCurrentType() {
        // Throws if no list was loaded for currentTripType.
        return tripData.get(currentTripType).getTripData();
    }

    GraphUnit getCurrentUnit() {

        // An invalid unit is not overwritten; the stored value stays and TIME is returned in its
        // place on each call.
        if (isCurrentUnitValid()) {
            return currentUnit;
        } else {
            return DEFAULT_UNIT;
        }

    }

    boolean isCurrentUnitValid() {
        if (currentUnit == null) {
            return false;
        }

        // HYBRID accepts every unit. COMBUSTION and both electric types reject only E_CONSUMPTION,
        // while UNKNOWN rejects both E_CONSUMPTION and CONSUMPTION.
        switch (tripStatisticType) {
            case HYBRID:
                return true;
            case COMBUSTION:
                return currentUnit != GraphUnit.E_CONSUMPTION;
            case ELECTRIC_COMPLETE:
                return currentUnit != GraphUnit.E_CONSUMPTION;
            case ELECTRIC_REDUCED:
                return currentUnit != GraphUnit.E_CONSUMPTION;
            default:
                return currentUnit != GraphUnit.E_CONSUMPTION && currentUnit != GraphUnit.CONSUMPTION;
        }
    }

    void setCurrentUnit(GraphUnit currentUnit) {
        this.currentUnit = currentUnit;
    }

    void setCurrentTripType(TripType tripType) {

        // UNKNOWN is mapped to SHORT_TERM and always reselects that list's last trip; the check
        // below then sees no change.
        if (tripType == TripType.UNKNOWN) {
            tripType = DEFAULT_TRIP_TYPE;
            currentTripType = DEFAULT_TRIP_TYPE;
            lastSelectedTrip = getTripsForCurrentType().size() - 1;
        }

        // Switching type selects the last trip of the new list, e.g. a list of 4 trips gives index
        // 3 and an empty list gives -1. Setting the same type again keeps the selection.
        if (tripType != currentTripType) {
            currentTripType = tripType;
            lastSelectedTrip = getTripsForCurrentType().size() - 1;
        }

    }

    TripType getCurrentTripType() {

        // Recovers from a null type the same way setCurrentTripType handles UNKNOWN, including
        // reselecting the last short-term trip.
        if (currentTripType == null) {
            currentTripType = DEFAULT_TRIP_TYPE;
            lastSelectedTrip = getTripsForCurrentType().size() - 1;
        }

        return currentTripType;
    }

    /**
     * Clamps into the current list and returns the stored value. With 5 trips, 9 becomes 4 and -3
     * becomes 0; with no trips, 0 or more becomes -1 while a negative index becomes 0.
     */
    int setLastSelectedTripIndex(int index) {

        List<TripData> dataList = getTripsForCurrentType();
        if (dataList.size() <= index) {
            index = dataList.size() - 1;
        } else if (index < 0) {
            index = 0;
        }

        lastSelectedTrip = index;

        return index;
    }

    int getLastSelectedTripIndex() {
        return lastSelectedTrip;
    }

    /**
     * These support checks read the current vehicle's metadata on every call, so they follow a
     * vehicle change without any reload.
     */
    public boolean isShortTermSupported() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic().supportsShortTermTrips();
    }

    public boolean isLongTermSupported() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic().supportsLongTermTrips();
    }

    public boolean isCyclicSupported() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic().supportsCyclicTrips();
    }

    private TripStatisticType computeTripStatisticType() {

        // With getDemo true, the type comes from an exact match of five feature flags; any
        // combination outside the four listed gives UNKNOWN.
        if (ModApp.getInstance().getDemo()) {

            final TripStatisticsFeature tripStatisticsFeature = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic();

            // E.g. fuel overall consumption alone, with no electric, auxiliary or recuperation
            // flag, gives COMBUSTION.
            if (!tripStatisticsFeature.supportsElectricOverallConsumption() && !tripStatisticsFeature.supportsElectricConsumption()
                    && !tripStatisticsFeature.supportsAuxiliaryConsumption() && tripStatisticsFeature.supportsFuelOverallConsumption()
                    && !tripStatisticsFeature.supportsRecuperation()) {
                return TripStatisticType.COMBUSTION;
            } else if (!tripStatisticsFeature.supportsElectricOverallConsumption() && tripStatisticsFeature.supportsElectricConsumption()
                    && tripStatisticsFeature.supportsAuxiliaryConsumption() && !tripStatisticsFeature.supportsFuelOverallConsumption()
                    && tripStatisticsFeature.supportsRecuperation()) {
                return TripStatisticType.ELECTRIC_COMPLETE;
            } else if (tripStatisticsFeature.supportsElectricOverallConsumption() && !tripStatisticsFeature.supportsElectricConsumption()
                    && !tripStatisticsFeature.supportsAuxiliaryConsumption() && !tripStatisticsFeature.supportsFuelOverallConsumption()
                    && !tripStatisticsFeature.supportsRecuperation()) {
                return TripStatisticType.ELECTRIC_REDUCED;
            } else if (tripStatisticsFeature.supportsElectricOverallConsumption() && !tripStatisticsFeature.supportsElectricConsumption()
                    && !tripStatisticsFeature.supportsAuxiliaryConsumption() && tripStatisticsFeature.supportsFuelOverallConsumption()
                    && !tripStatisticsFeature.supportsRecuperation()) {
                // This pattern differs from COMBUSTION only by also having electric overall
                // consumption.
                return TripStatisticType.HYBRID;
            } else {
                return TripStatisticType.UNKNOWN;
            }

        } else {

            // Otherwise the user's flags decide: PHEV alone gives HYBRID, PHEV with BEV gives
            // ELECTRIC_REDUCED, BEV alone gives ELECTRIC_COMPLETE, and neither gives COMBUSTION.
            boolean isPHEV = AppUserManager.getInstance().isPHEV();
            boolean isBEV = AppUserManager.getInstance().isBEV();

            if (isPHEV) {

                return (isPHEV && !isBEV ? TripStatisticType.HYBRID : TripStatisticType.ELECTRIC_REDUCED);
            } else if (isBEV) {
                return TripStatisticType.ELECTRIC_COMPLETE;
            } else {
                return TripStatisticType.COMBUSTION;
            }

        }

    }

    /**
     * Type 0 replaces the long-term list; type 1 replaces the short-term list, resets cyclic to an
     * empty list and messages the handler. Any other value changes no list, and the statistic type
     * is recomputed in every case. The handler is used only for type 1.
     */
    public void loadOldTripData(List<NIGetLastTripReportData> datas, int type, Handler handler) {
        if (type == 0) {
            TripDataList listLong = analyticData(datas, TripType.LONG_TERM);
            Collections.sort(listLong.getTripData());
            tripData.put(TripType.LONG_TERM, listLong);
        } else if (type == 1) {
            TripDataList listShort = analyticData(datas, TripType.SHORT_TERM);
            Collections.sort(listShort.getTripData());
            tripData.put(TripType.SHORT_TERM, listShort);
            tripData.put(TripType.CYCLIC, new TripDataList());
            handler.sendEmptyMessage(2);
        }
        tripStatisticType = computeTripStatisticType();
    }

    /**
     * Null or empty input returns a fresh list with its invalid flag left untouched. Otherwise
     * each non-null report becomes a CarTripData and then a DBTripDataInfo, the rows are saved,
     * and the TripData list is built from them. The list is marked invalid only when every report
     * was null.
     */
    private TripDataList analyticData(List<NIGetLastTripReportData> datas, TripType tripType) {

        TripDataList tripDataList = new TripDataList();
        if (datas == null || datas.isEmpty()) {
            return tripDataList;
        }

        int size = datas.size();
        List<CarTripData> carTripDatas = new ArrayList<CarTripData>();
        List<DBTripDataInfo> dbTripDataInfos = new ArrayList<DBTripDataInfo>();
        // Walks backwards, so the saved rows and the resulting trips are in reverse response
        // order.
        for (int i = size - 1; i >= 0; i--) {
            NIGetLastTripReportData reportData = datas.get(i);
            if (reportData != null) {
                CarTripData tripData = converToCarTripData(reportData, tripType);
                carTripDatas.add(tripData);
                dbTripDataInfos.add(converToDBTripData(tripData, tripType));
            }

        }
        // Rows are written to the database before the TripData list is built from them.
        saveLocalTripDataByDBTrip(dbTripDataInfos);
        List<TripData> tripDatas = new ArrayList<TripData>();
        for (int i = 0; i < dbTripDataInfos.size(); i++) {
            DBTripDataInfo trip = dbTripDataInfos.get(i);
            tripDatas.add(converDBToCarTripData(trip));
            // The trip's place in the response, which the handler-based delete takes as its index.
            tripDatas.get(i).setTripID(size - 1 - i);
        }
        tripDataList.setTripDatas(tripDatas);
        if (tripDatas.isEmpty()) {
            tripDataList.setInvalid(true);
        } else {
            tripDataList.setInvalid(false);
        }
        return tripDataList;
    }

    private CarTripData converToCarTripData(NIGetLastTripReportData reportData, TripType tripType) {
        CarTripData tripData = null;
        if (reportData != null) {
            tripData = new CarTripData();
            // The report's time becomes a string in the trip date format.
            String timestamp = OldTimeUtils.formatDateToString(reportData.getDataTime(), OldTimeUtils.getTripDateFormat());
            tripData.setDateTime(timestamp);
            tripData.setStartMileage(OldCommonUtils.toFloat(reportData.getStartMileage()));
            tripData.setEndMileage(OldCommonUtils.toFloat(reportData.getEndMileage()));
            tripData.setDistance(OldCommonUtils.toInt(reportData.getDistance()));
            tripData.setAverageSpeed(OldCommonUtils.toFloat(reportData.getAverageSpeed()));
            tripData.setTravelTime(OldCommonUtils.toFloat(reportData.getTravelTime()));
            // Only one consumption field is filled: electric for PHEV or BEV users, fuel for all
            // others, while the other keeps CarTripData's default.
            if (AppUserManager.getInstance().isPHEV() || AppUserManager.getInstance().isBEV()) {
                tripData.setAvgElecEngnCnsmptn(OldCommonUtils.toFloat(reportData.getAvgElecEngnCnsmptn()));
            } else {
                tripData.setAvgFuelConsumption(OldCommonUtils.toFloat(reportData.getAvgFuelConsumption()));
            }
            tripData.setAuxConsumerCnsmptn(OldCommonUtils.toFloat(reportData.getAuxConsumerCnsmptn()));
            // Total consumption is always set to 1.0 rather than read from the report.
            tripData.setTotalConsumption(1.0f);
            tripData.setVehicleStatisticsId(reportData.getVehicleStatisticsId());
        }
        return tripData;
    }


    public DBTripDataInfo converToDBTripData(CarTripData tripData, TripType tripType) {
        DBTripDataInfo dbTripDataInfo = null;
        // Looked up before the null check, so these calls run even for a null trip, which still
        // returns null.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String username = ModApp.getAppUserName();
        if (tripData != null) {
            dbTripDataInfo = new DBTripDataInfo();
            dbTripDataInfo.setDateTime(tripData.getDateTime());
            dbTripDataInfo.setStartMieage(tripData.getStartMileage());
            dbTripDataInfo.setEndMieage(tripData.getEndMileage());
            dbTripDataInfo.setAverageSpeed(tripData.getAverageSpeed());
            dbTripDataInfo.setDistance(tripData.getDistance());
            dbTripDataInfo.setTravelTime(tripData.getTravelTime());
            dbTripDataInfo.setAvgFelConsumption(tripData.getAvgFuelConsumption());
            dbTripDataInfo.setAvgElecengncnsmptn(tripData.getAvgElecEngnCnsmptn());
            dbTripDataInfo.setAvgRecuperation(tripData.getAvgRecuperation());
            dbTripDataInfo.setAuxconsumercnsmptn(tripData.getAuxConsumerCnsmptn());
            dbTripDataInfo.setVehicleStatisticsid(tripData.getVehicleStatisticsId());
            dbTripDataInfo.setAccountId(accountId);
            dbTripDataInfo.setUserId(username);
            // With getDemo true the type is copied from the trip; otherwise LONG_TERM stores 1 and
            // any other type stores 0.
            if (ModApp.getInstance().getDemo()) {
                dbTripDataInfo.setTripType(tripData.getTripType());
            } else {
                if (tripType == TripType.LONG_TERM) {
                    dbTripDataInfo.setTripType(1);
                } else {
                    dbTripDataInfo.setTripType(0);
                }
            }

        }
        return dbTripDataInfo;
    }


    private void saveLocalTripDataByDBTrip(List<DBTripDataInfo> tripDataInfos) {
        // Nothing is written for a null or empty list.
        if (tripDataInfos == null || tripDataInfos.isEmpty())
            return;
        DBTripDataManager.getInstance().saveTripDataList(tripDataInfos);

    }


    public TripData converDBToCarTripData(DBTripDataInfo dbTripDataInfo) {
        TripData tripData = null;
        if (dbTripDataInfo != null) {
            tripData = new TripData();
            tripData.setTimestamp(dbTripDataInfo.getDateTime());
            // Each float is truncated toward zero by its int cast, and mileage is the difference
            // of the truncated values, e.g. start 100.7 and end 120.2 give 120 - 100 = 20.
            // Distance lands in rangeGainDistance and end mileage in overallMileage.
            tripData.setStartMileage((int) dbTripDataInfo.getStartMieage());
            tripData.setOverallMileage((int) dbTripDataInfo.getEndMieage());
            tripData.setRangeGainDistance((int) dbTripDataInfo.getDistance());
            tripData.setAverageSpeed((int) dbTripDataInfo.getAverageSpeed());
            tripData.setTraveltime((int) dbTripDataInfo.getTravelTime());
            tripData.setAverageFuelConsumption((int) dbTripDataInfo.getAvgFelConsumption());
            tripData.setAverageElectricEngineConsumption((int) dbTripDataInfo.getAvgElecengncnsmptn());
            tripData.setAverageAuxConsumerConsumption((int) dbTripDataInfo.getAuxconsumercnsmptn());
            tripData.setMileage((int) dbTripDataInfo.getEndMieage() - (int) dbTripDataInfo.getStartMieage());
        }
        return tripData;
    }
}
