/*
 * Drives the driving-data screen of the car-info area. It loads per-trip statistics from a remote
 * service through NIVWTspService, or from a local trip table in demo mode and after a failed
 * request, and keeps them in one static list. That list feeds an inflated layout holding a bar
 * chart view and a text panel for the selected trip. The singleton needs a Context and a
 * SharedPreferenceManager before init(), because the stored trip-set index (which trip type is
 * shown) and unit-set index (which measure is charted) are read from preferences throughout. A
 * server callback replaces the list, mirrors it into the local table, recomputes the chart axis
 * through saveUnitSetIndex and setUnitSetText, and reports to the hosting CarInfoMainActivity
 * through onFinishLoad; deletion takes the same route of delete, notify and reload.
 */
package com.qualatra.vw.bo.carinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.carinfo.CarInfoMainActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.fal.deletesinglestatisticshistory.bean.NIDeleteSingleStatisticsHistoryRequest;
import com.qualatra.vw.business.fal.deletesinglestatisticshistory.bean.NIDeleteSingleStatisticsHistoryRequestData;
import com.qualatra.vw.business.fal.deletesinglestatisticshistory.bean.NIDeleteSingleStatisticsHistoryResponse;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportData;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportRequest;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportRequestData;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportResponse;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportResponseData;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.view.carinfo.CarDrivingDataView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One shared instance holds both the view references created in init() and the chart data.
 * tripDataList is static, so it can also be swapped through the static setTripDataList without
 * going through the instance.
 */
public class CarDrivingDataManager
{

    /**
     * Unit-set indices stored under CARINFO_UNITSET_INDEX. Each picks the trip field that is
     * charted: 0 charts average fuel consumption, 1 distance and 2 travel time.
     */
    public final static int UNITSET_CONSOMPTION = 0;
    public final static int UNITSET_MILES = 1;
    public final static int UNITSET_TIME = 2;

    /**
     * Preference keys. The stored ints, not the tripSetIndex and unitSetIndex fields, are what the
     * loading, charting and deletion code reads.
     */
    public static final String CARINFO_TRIPSET_INDEX = "tripSetIndex";
    public static final String CARINFO_UNITSET_INDEX = "unitSetIndex";
    
    /**
     * Trip-type strings sent to the service. getTripType maps trip-set index 1 to TYPE_SHORT_TERM
     * and index 0 to TYPE_LONG_TERM.
     */
    public static final String TYPE_SHORT_TERM = "LastTrip";
    public static final String TYPE_LONG_TERM = "UserReset";
    
    public static final boolean IS_FAL = true;

    /**
     * Created lazily by getInstance on its first call.
     */
    private static CarDrivingDataManager drivingDataManager = null;
    /**
     * Screen root returned by getRootLayout. It holds the scroll view, the chart container, the
     * previous and next rows, the date line and the unit and trip-set rows that are looked up in
     * initTripInfoView.
     */
    private LinearLayout rootLayout = null;
    /**
     * Trip-info panel placed inside the scroll view. The per-trip text fields and the delete icon
     * are looked up in it.
     */
    private LinearLayout tripInfoLayout = null;

    /**
     * Chart view created in init(). Its trip view supplies the selected bar index that
     * getCurrRectIndex returns for the current-trip lookup and for deletion.
     */
    private CarDrivingDataView carDrivingDataView = null;
    private SharedPreferenceManager sharedPreferenceManager = null;

    /**
     * Static, so every caller of getTripDataList gets the same list object until a load replaces
     * it. readLocalTripData and the server success path assign new lists, while clearData empties
     * the current one in place.
     */
    private static ArrayList<CarTripData> tripDataList = null;
    /**
     * When this is a CarInfoMainActivity it also receives the dialog requests, the delete results
     * and the load-finished calls; any other context skips those calls.
     */
    private Context context = null;

    private TextView tripTimeTv = null;
    private TextView tripTimeUnitTv = null;
    private TextView tripFuelTv = null;
    private TextView tripFuelUnitTv = null;
    private TextView tripDistanceTv = null;
    private TextView tripDistanceUnitTv = null;
    private TextView tripAvSpeedTv = null;
    private TextView tripAvSpeedUnitTv = null;

    private TextView currTripDateTimeTv = null;
    private RelativeLayout unitRootLayout = null;
    private RelativeLayout tripSetLayout = null;

    private ImageView tripDelIv = null;
    
    /**
     * Multiplier applied before the axis maximum is rounded, and stored as each trip's total
     * consumption. At 1.0 it leaves values unchanged.
     */
    public final static float FIX = 1.0f;

    // 0: long term, 1: short term
    private int tripSetIndex;
    private int unitSetIndex;

    private CarDrivingDataManager()
    {

    }

    /**
     * Returns the same instance on every call, so the context, preferences and views set on it
     * persist for every later caller.
     */
    public static CarDrivingDataManager getInstance()
    {
        if (drivingDataManager == null)
        {
            drivingDataManager = new CarDrivingDataManager();
        }
        return drivingDataManager;
    }

    /**
     * Returns without doing anything when no context has been set. The data load starts first. In
     * demo mode it fills tripDataList synchronously, so the axis labels computed at the end
     * already reflect the stored trips. In live mode the labels are computed again when the server
     * callback arrives.
     */
    public void init()
    {
        if (context != null)
        {

            initTripData();

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated with no parent; the caller fetches it through getRootLayout and attaches
            // it.
            rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.carinfo_drivingdata_layout, null);

            ScrollView scrollView = (ScrollView) rootLayout.findViewById(R.id.carinfo_drivingdata_info_sv);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
            // The scroll view is emptied before the trip-info panel goes in, since a ScrollView
            // accepts only one direct child.
            scrollView.removeAllViews();
            tripInfoLayout = (LinearLayout) layoutInflater.inflate(R.layout.carinfo_drivingdata_tripinfo_layout,
                            null);
            scrollView.addView(tripInfoLayout, fp);
            // Needs both tripInfoLayout and rootLayout assigned, as it looks up views in each.
            initTripInfoView();

            LinearLayout drivingParentLayout = (LinearLayout) rootLayout.findViewById(R.id.carinfo_drivingdata_view);
            // Cleared so that the chart view created next is its only child.
            drivingParentLayout.removeAllViews();
            carDrivingDataView = new CarDrivingDataView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            drivingParentLayout.addView(carDrivingDataView, lp);

            // Both label setters use carDrivingDataView, so they run only after it exists.
            setTripSetText();
            setUnitSetText();
        }
    }

    /**
     * Binds the text fields and wires the click handlers. Delete asks the activity to confirm
     * removal of the bar selected in the chart, previous and next move the chart's selection, and
     * the unit and trip-set rows open their choice dialogs. The delete icon's enabled state is set
     * at once from the data present at that moment.
     */
    private void initTripInfoView()
    {
        tripTimeTv = (TextView) tripInfoLayout.findViewById(R.id.carinfo_trip_time_tv);
        tripTimeUnitTv = (TextView) tripInfoLayout.findViewById(R.id.carinfo_trip_time_unit_tv);
        tripFuelTv = (TextView) tripInfoLayout.findViewById(R.id.carinfo_trip_fuel_tv);
        tripFuelUnitTv = (TextView) tripInfoLayout.findViewById(R.id.carinfo_trip_fuel_unit_tv);
        tripDistanceTv = (TextView) tripInfoLayout.findViewById(R.id.carinfo_trip_distance_tv);
        tripDistanceUnitTv = (TextView) tripInfoLayout.findViewById(R.id.carinfo_trip_distance_unit_tv);
        tripAvSpeedTv = (TextView) tripInfoLayout.findViewById(R.id.carinfo_trip_avspeed_tv);
        tripAvSpeedUnitTv = (TextView) tripInfoLayout.findViewById(R.id.carinfo_trip_avspeed_unit_tv);

        tripDelIv = (ImageView) tripInfoLayout.findViewById(R.id.carinfo_tripinfo_del_iv);
        tripDelIv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (context != null && context instanceof CarInfoMainActivity)
                {
                    ((CarInfoMainActivity) context).showDelTripDialog(getCurrRectIndex());
                }
            }
        });
        setTripDelIvEnable();

        RelativeLayout preTripIb = (RelativeLayout) rootLayout.findViewById(R.id.carinfo_datetime_pre_layout);
        RelativeLayout nextTripLayout = (RelativeLayout) rootLayout.findViewById(R.id.carinfo_datetime_next_layout);
        preTripIb.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                getPreTripInfo();
            }
        });
        nextTripLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                getNextTripInfo();
            }
        });
        currTripDateTimeTv = (TextView) rootLayout.findViewById(R.id.carinfo_datetime_tv);

        unitRootLayout = (RelativeLayout) rootLayout.findViewById(R.id.carinfo_drivingdata_unitset_layout);
        unitRootLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                unitSet();
            }
        });

        tripSetLayout = (RelativeLayout) rootLayout.findViewById(R.id.carinfo_drivingdata_tripset_layout);
        tripSetLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                tripSet();
            }
        });
    }
    
    
   /**
    * Maps a trip-set index to the trip type sent to the service. 0 gives TYPE_LONG_TERM, 1 gives
    * TYPE_SHORT_TERM and any other value gives an empty string.
    */
   private String getTripType(int index){
       String tripType = "";
       if(index == 0){
           tripType = TYPE_LONG_TERM;
       }else if(index == 1){
           tripType = TYPE_SHORT_TERM;
       }
       return tripType;
   }

    /**
     * Live mode asks the service for trips of the stored trip type with isInit true, so the
     * activity learns this was the first load. Demo mode reads the trips already stored in the
     * local table instead.
     */
    public void initTripData()
    {
        if (!MainMenuActivity.isDemoMode())
        {
            int tripSetIndex = getTripSetIndexFromFile();
            String tripType = getTripType(tripSetIndex);
            requestLastTripReport(tripType,true);
        }
        else
        {

            readLocalTripData();

        }

    }

    /**
     * Builds a formatted timestamp from calendar parts. The month is reduced by one because
     * Calendar months count from zero. HOUR is the 12-hour field paired with AM_PM set to AM; with
     * the default lenient Calendar an hour of 16 rolls into the afternoon, so (16, 20) gives
     * 16:20. Seconds and milliseconds keep the values of the current time.
     */
    private String getLocalDateTime(int year, int month, int day, int hour, int minute)
    {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.HOUR, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.AM_PM, Calendar.AM);
        return TimeUtils.formatDateToString(cal.getTime(), TimeUtils.getTripDateFormat());
    }

    /**
     * Creates twelve demo trips: six with trip type 0, then six with trip type 1 carrying the same
     * figures, with statistics ids StatisticsId_0 through StatisticsId_11.
     * saveLocalTripDataByCarTrip stores them after wiping the account's stored trips. In demo mode
     * converToDBTripData keeps each record's own type, so the two sets stay apart in the table,
     * while tripDataList holds all twelve until the next read.
     */
    public void initLocalTripData(int tripType)
    {
        tripDataList = new ArrayList<CarTripData>();
        int index = 0;
        CarTripData tripData = new CarTripData();
        tripData.setTravelTime(65f);
        tripData.setAvgFuelConsumption(65f);
        tripData.setDistance(100f);
        tripData.setAverageSpeed(85f);
        String dateTimeStr = getLocalDateTime(2014, 1, 8, 10, 39);
        tripData.setDateTime(dateTimeStr);
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        // Type 0 matches trip-set index 0, which getTripType maps to TYPE_LONG_TERM.
        tripData.setTripType(0);
        tripDataList.add(tripData);
        index++;

        tripData = new CarTripData();
        tripData.setTravelTime(45f);
        tripData.setAvgFuelConsumption(68f);
        tripData.setDistance(60f);
        tripData.setAverageSpeed(90f);
        tripData.setDateTime(getLocalDateTime(2014, 1, 10, 16, 20));
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        tripData.setTripType(0);
        tripDataList.add(tripData);
        index++;

        tripData = new CarTripData();
        tripData.setTravelTime(50f);
        tripData.setAvgFuelConsumption(69f);
        tripData.setDistance(130f);
        tripData.setAverageSpeed(95f);
        tripData.setDateTime(getLocalDateTime(2014, 1, 11, 9, 20));
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        tripData.setTripType(0);
        tripDataList.add(tripData);
        index++;

        tripData = new CarTripData();
        tripData.setTravelTime(50f);
        tripData.setAvgFuelConsumption(65f);
        tripData.setDistance(120f);
        tripData.setAverageSpeed(95f);
        tripData.setDateTime(getLocalDateTime(2014, 1, 12, 13, 32));
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        tripData.setTripType(0);
        tripDataList.add(tripData);
        index++;

        tripData = new CarTripData();
        tripData.setTravelTime(50f);
        tripData.setAvgFuelConsumption(68f);
        tripData.setDistance(65f);
        tripData.setAverageSpeed(99f);
        tripData.setDateTime(getLocalDateTime(2014, 2, 9, 14, 37));
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        tripData.setTripType(0);
        tripDataList.add(tripData);
        index++;

        tripData = new CarTripData();
        tripData.setTravelTime(70f);
        tripData.setAvgFuelConsumption(60f);
        tripData.setDistance(100f);
        tripData.setAverageSpeed(95f);
        tripData.setDateTime(getLocalDateTime(2014, 2, 19, 10, 10));
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        tripData.setTripType(0);
        tripDataList.add(tripData);
        index++;

        // above is for user reset
        // below is for last trip

        tripData = new CarTripData();
        tripData.setTravelTime(65f);
        tripData.setAvgFuelConsumption(65f);
        tripData.setDistance(100f);
        tripData.setAverageSpeed(85f);
        dateTimeStr = getLocalDateTime(2014, 1, 8, 10, 39);
        tripData.setDateTime(dateTimeStr);
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        // From here on the type is 1, the index read back when the short-term set is selected.
        tripData.setTripType(1);
        tripDataList.add(tripData);
        index++;

        tripData = new CarTripData();
        tripData.setTravelTime(45f);
        tripData.setAvgFuelConsumption(68f);
        tripData.setDistance(60f);
        tripData.setAverageSpeed(90f);
        tripData.setDateTime(getLocalDateTime(2014, 1, 10, 16, 20));
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        tripData.setTripType(1);
        tripDataList.add(tripData);
        index++;

        tripData = new CarTripData();
        tripData.setTravelTime(50f);
        tripData.setAvgFuelConsumption(69f);
        tripData.setDistance(130f);
        tripData.setAverageSpeed(95f);
        tripData.setDateTime(getLocalDateTime(2014, 1, 11, 9, 20));
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        tripData.setTripType(1);
        tripDataList.add(tripData);
        index++;

        tripData = new CarTripData();
        tripData.setTravelTime(50f);
        tripData.setAvgFuelConsumption(65f);
        tripData.setDistance(120f);
        tripData.setAverageSpeed(95f);
        tripData.setDateTime(getLocalDateTime(2014, 1, 12, 13, 32));
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        tripData.setTripType(1);
        tripDataList.add(tripData);
        index++;

        tripData = new CarTripData();
        tripData.setTravelTime(50f);
        tripData.setAvgFuelConsumption(68f);
        tripData.setDistance(65f);
        tripData.setAverageSpeed(99f);
        tripData.setDateTime(getLocalDateTime(2014, 2, 9, 14, 37));
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        tripData.setTripType(1);
        tripDataList.add(tripData);
        index++;

        tripData = new CarTripData();
        tripData.setTravelTime(70f);
        tripData.setAvgFuelConsumption(60f);
        tripData.setDistance(100f);
        tripData.setAverageSpeed(95f);
        tripData.setDateTime(getLocalDateTime(2014, 2, 19, 10, 10));
        tripData.setVehicleStatisticsId("StatisticsId_" + index);
        tripData.setTripType(1);
        tripDataList.add(tripData);

        saveLocalTripDataByCarTrip(tripDataList);

    }
    
    /**
     * Returns {axisMax, min} for the stored unit index. An unrecognized index yields {0, 0}.
     */
    private float[] getTripDataValues(){
        float[] values = new float[2];
        int unitIndex = getUnitSetIndexFromFile();
        if(unitIndex == UNITSET_CONSOMPTION){
            values = getConsumptionValues();
        }else if(unitIndex ==UNITSET_MILES){
            values = getMileValues();
        }else if(unitIndex ==UNITSET_TIME){
            values = getTimeValues();
        }
        
        return values;
    }

    /**
     * Scans average fuel consumption for its largest and smallest values; min is seeded from the
     * first trip and max from zero. The axis maximum is the largest value divided by ten and
     * rounded up to an even number, matching the divide-by-ten scale of the bar heights and the
     * trip-info text. A largest value of 69 gives 6.9, then ceil(3.45) = 4, times 2 = 8. An empty
     * list gives {0, 0}.
     */
    private float[] getConsumptionValues()
    {
        float max =  0, min = 0;
        if (tripDataList != null && tripDataList.size() > 0)
        {
            int size = tripDataList.size();
            for (int i = 0; i < size; i++)
            {
                CarTripData data = tripDataList.get(i);
                float fuel = data.getAvgFuelConsumption();
                if(i == 0){
                    min = fuel;
                }
                if (fuel > max)
                {
                    max = fuel;
                }
                
                if(fuel < min){
                    min = fuel;
                }
            }
        }

        float[] distArray = new float[2];
        boolean isChn = "zh".equals(VWApplication.getLanguage());
        if (!isChn)
        {
            
        }        
        max = (float) ((Math.ceil(max * FIX / 10/ 2))*2); 
        distArray[0] = max;
        distArray[1] = min;
        return distArray;
    }
    
    /**
     * Rounds up to the next multiple of ten: 125 becomes 130, 130 stays 130 and 0 stays 0.
     */
    public static float formatCeil(float max){
        return (float) (Math.ceil((max / 10)) * 10);
    }
    
    /**
     * Returns its argument unchanged.
     */
    public static float formatTimeCeil(float value){
        return value;
    }

    /**
     * Same min/max scan as getConsumptionValues, here over distance. The axis maximum is the
     * largest distance rounded up by formatCeil, so distances of 60, 100 and 130 give 130.
     */
    private float[] getMileValues()
    {
        float max =  0, min = 0;
        if (tripDataList != null && tripDataList.size() > 0)
        {
            int size = tripDataList.size();
            for (int i = 0; i < size; i++)
            {
                CarTripData data = tripDataList.get(i);
                float distance = data.getDistance();
                if(i == 0){
                    min = distance;
                }
                if (distance > max)
                {
                    max = distance;
                }
                
                if(distance < min){
                    min = distance;
                }
            }
        }

        float[] distArray = new float[2];
        boolean isChn = "zh".equals(VWApplication.getLanguage());
        if (!isChn)
        {
            
        }        
        max = formatCeil(max * FIX);
        distArray[0] = max;
        distArray[1] = min;
        return distArray;
    }

    /**
     * Scans travel time the same way and rounds the maximum up to a multiple of twenty: 70 gives
     * ceil(3.5) = 4, so 80. The result goes through a two-decimal format and is parsed back with
     * CommonUtils.
     */
    private float[] getTimeValues()
    {
        float max = 0, min = 0;
        if (tripDataList != null && tripDataList.size() > 0)
        {
            int size = tripDataList.size();
            for (int i = 0; i < size; i++)
            {
                CarTripData data = tripDataList.get(i);
                float time = data.getTravelTime();
                if(i == 0){
                    min = time;
                }
                if (time > max)
                {
                    max = time;
                }
                
                if(time < min){
                    min = time;
                }
            }
        }

        float[] distArray = new float[2];
        max = (float) ((Math.ceil(max * FIX / 20)) * 20);
        String rs = CommonUtils.formatDecimal(max, "0.00");
        max = CommonUtils.toFloat(rs);
        distArray[0] = max;
        distArray[1] = min;
        return distArray;
    }

    /**
     * Returns the trip under the chart's current selection, or null when the list is empty or the
     * index lies outside it.
     */
    public CarTripData getCurrTripInfo()
    {
        CarTripData tripData = null;
        int currRectIndex = getCurrRectIndex();
        if (tripDataList != null && tripDataList.size() > 0)
        {
            if (currRectIndex >= 0 && currRectIndex < tripDataList.size())
            {
                tripData = tripDataList.get(currRectIndex);
            }
        }
        return tripData;
    }

    /**
     * Falls back to 0 when the chart view or its trip view does not exist yet.
     */
    public int getCurrRectIndex()
    {
        int index = 0;
        if (carDrivingDataView != null)
        {
            if (carDrivingDataView.getCarTripView() != null)
            {
                index = carDrivingDataView.getCarTripView().getCurrRectIndex();
            }
        }
        return index;
    }

    private void getPreTripInfo()
    {
        if (carDrivingDataView != null)
        {
            carDrivingDataView.getPreTripInfo();
        }
    }

    private void getNextTripInfo()
    {
        if (carDrivingDataView != null)
        {
            carDrivingDataView.getNextTripInfo();
        }
    }

    /**
     * This and tripSet open their dialogs only when the context is a CarInfoMainActivity;
     * otherwise the click does nothing.
     */
    private void unitSet()
    {
        if (context != null && context instanceof CarInfoMainActivity)
        {
            ((CarInfoMainActivity) context).showUnitSetDialog();
        }
    }

    private void tripSet()
    {
        if (context != null && context instanceof CarInfoMainActivity)
        {
            ((CarInfoMainActivity) context).showTripSetDialog();
        }
    }

    /**
     * Returns 0, the consumption unit, when no preference manager is set or nothing is stored.
     */
    public int getUnitSetIndexFromFile()
    {
        int unitSetIndex = 0;
        if (sharedPreferenceManager != null)
        {
            unitSetIndex = sharedPreferenceManager.getInt(CARINFO_UNITSET_INDEX, 0);
        }
        return unitSetIndex;
    }

    /**
     * Stores the unit choice and rebuilds the axis labels. onLastTripLoadFinish calls it with the
     * current value to trigger that rebuild. Does nothing without a preference manager.
     */
    public void saveUnitSetIndex(int unitSetIndex)
    {
        if (sharedPreferenceManager != null)
        {
            sharedPreferenceManager.putInt(CARINFO_UNITSET_INDEX, unitSetIndex);
            sharedPreferenceManager.commit();
            setUnitSetText();
        }
    }

    public int getTripSetIndex()
    {
        return tripSetIndex;
    }

    public void setTripSetIndex(int tripSetIndex)
    {
        this.tripSetIndex = tripSetIndex;
    }

    /**
     * Returns 0, the long-term set, when no preference manager is set or nothing is stored.
     */
    public int getTripSetIndexFromFile()
    {
        int tripSetIndex = 0;
        if (sharedPreferenceManager != null)
        {
            tripSetIndex = sharedPreferenceManager.getInt(CARINFO_TRIPSET_INDEX, 0);
        }
        return tripSetIndex;
    }
    
    /**
     * Stores the trip-set choice without updating the caption or reloading, unlike
     * saveTripSetIndex.
     */
    public void saveTripSetLocal(int tripSetIndex){
        if (sharedPreferenceManager != null)
        {
            sharedPreferenceManager.putInt(CARINFO_TRIPSET_INDEX, tripSetIndex);
            sharedPreferenceManager.commit();
        }
    }

    /**
     * Stores the choice, updates the trip-set caption and reloads trips for the new type. Live
     * mode sends the argument's trip type with isInit false and reports through the request
     * callback. Demo mode reads the local table, whose type comes from preferences, and reports
     * success straight away.
     */
    public void saveTripSetIndex(int tripSetIndex)
    {
        if (sharedPreferenceManager != null)
        {
            sharedPreferenceManager.putInt(CARINFO_TRIPSET_INDEX, tripSetIndex);
            sharedPreferenceManager.commit();
            setTripSetText();
        }
        
        if (!MainMenuActivity.isDemoMode()){
            String tripType = getTripType(tripSetIndex);
            requestLastTripReport(tripType,false);
        }else{
            // get local trip data
            readLocalTripData();

            if (context != null && context instanceof CarInfoMainActivity)
            {
                ((CarInfoMainActivity) context).onFinishLoad(true,false);
            }
        }
    }

    /**
     * Updates the chart's trip-set caption from the stored index and redraws; skipped until the
     * chart view exists.
     */
    private void setTripSetText()
    {
        if (carDrivingDataView != null)
        {
            carDrivingDataView.setTripSetText(getTripSetText(getTripSetIndexFromFile()));
            carDrivingDataView.refresh();
        }
    }

    /**
     * Writes the chart's axis labels: the minimum is always "0", and the maximum and middle come
     * from getTripDataValues. For time the labels read h:mm, so an 80-minute maximum gives "1:20"
     * and a middle of 40 gives "0:40". Below 60 they are "0:" plus whole minutes, so 40 gives
     * "0:40" and "0:20". Other units show the maximum and half of it with no decimals, such as 8
     * and 4 for consumption. Needs context and carDrivingDataView set.
     */
    private void setUnitSetText()
    {
        float[] values = getTripDataValues();
        if(values != null && values.length > 1){
            float max = values[0];
            int unitIndex = getUnitSetIndexFromFile();
            String unit = "";
            if (unitIndex == UNITSET_TIME)
            {
                String maxValue = "0:"+(int)max;
                String middleValue = "0:"+(int)(max/2f);
                unit = context.getResources().getString(R.string.txt_cnt_overall_1667);
               
                if(max >= 60){
                    unit = context.getResources().getString(R.string.txt_cnt_overall_1667);
                    int hour = (int) (max / 60);
                    int min = (int) (max % 60);
                    String minStr = String.valueOf(min);
                    if (min == 0)
                    {
                        minStr = "00";
                    }
                    maxValue = hour + ":" + minStr; 
                    
                    max = max/2f;
                    min = (int) (max % 60);
                    minStr = String.valueOf(min);
                    if (min == 0)
                    {
                        minStr = "00";
                    }
                    middleValue = ((int)(max / 60))+":"+minStr;
                }
               
                carDrivingDataView.setMaxValue(maxValue);
                carDrivingDataView.setMiddleValue(middleValue);   
            }else{
                double m = max;
                carDrivingDataView.setMaxValue(CommonUtils.formatDecimal(m, "0"));
                carDrivingDataView.setMiddleValue(CommonUtils.formatDecimal(m/2, "0"));
                unit = getTripDataUnit();
            }
            carDrivingDataView.setMinValue("0");
            carDrivingDataView.setMaxValueUnit(unit);
            carDrivingDataView.refresh();
        }
        

    }

    /**
     * Index 0 and index 1 each select a caption string; any other index yields an empty caption.
     */
    private String getTripSetText(int tripSetIndex)
    {
        String text = "";
        if (tripSetIndex == 0)
        {
            text = context.getResources().getString(R.string.txt_cnt_carinfo_drivingdata_155);
        }
        else if (tripSetIndex == 1)
        {
            text = context.getResources().getString(R.string.txt_cnt_carinfo_drivingdata_150);
        }

        return text;
    }

  
    /**
     * Fills the trip-info panel for the bar at rectIndex, with dash placeholders when the list is
     * empty or the index is out of range. The date line is the weekday name, replaced by another
     * string when TimeUtils reports the trip as yesterday or today, followed by the time from
     * TimeUtils.formatTimeAmpm. Travel minutes become h:mm with a padded minute: 65 gives "1:05",
     * 45 gives "0:45", and zero or negative gives "0:00". Fuel is divided by ten as in the chart,
     * so 65 shows "6.5".
     */
    public void setTripInfo(int rectIndex)
    {
        String tripTime = "---";
        String tripFuel = "--.-";
        String tripFuelUnit = context.getResources().getString(R.string.txt_cnt_overall_1445);
        String tripDistance = "---";
        String tripAvSpeed = "---";
        String dateTime = "---";
        int tripDataSize = 0;
        if (getTripDataList() != null)
        {
            tripDataSize = getTripDataList().size();
        }
        
        if (tripDataSize > 0)
        {
            if (rectIndex >= 0 && rectIndex < tripDataSize)
            {
                CarTripData tripData = getTripDataList().get(rectIndex);
                if (tripData != null)
                {
                    // datetime
                    String tripDateTime = tripData.getDateTime();
                    int weekDay = TimeUtils.getWeekDay(tripDateTime, TimeUtils.getTripDateFormat());
                    String weekTime = getWeekDayInfo(weekDay);
                    
                    if (TimeUtils.isYesterday(tripDateTime, TimeUtils.getTripDateFormat())){
                        weekTime = context.getString(R.string.txt_cnt_overall_days_316);
                    }else if (TimeUtils.isCurrentDay(tripDateTime, TimeUtils.getTripDateFormat())){
                        weekTime = context.getString(R.string.txt_cnt_overall_days_315);
                    }
                    
                    tripDateTime = TimeUtils.formatTimeAmpm(tripDateTime);
                    dateTime = weekTime + " " + tripDateTime; 

                    // triptime and unit
                    float travelTime = tripData.getTravelTime();
                    if (travelTime >= 60)
                    {
                        int hour = (int) (travelTime / 60);
                        int min = (int) (travelTime % 60);
                        tripTime = hour + ":" + (min>9?min:"0"+min);                       
                        tripFuelUnit = context.getResources().getString(R.string.txt_cnt_overall_1445);
                    }
                    else if (travelTime > 0)
                    {
                        int min = (int) travelTime;
                        tripTime = "0:" + (min>9?min:"0"+min);
                    }
                    else
                    {
                        tripTime = "0:00";
                    }
                    
                    boolean isChn = "zh".equals(VWApplication.getLanguage());
                    if (!isChn)
                    {
                        
                    }


                    tripFuel = CommonUtils.formatDecimal(tripData.getAvgFuelConsumption() / 10, "0.0");
                    // Each figure falls back to a whole-number format when
                    // CommonUtils.isBigDecimal rejects the first string.
                    if (!CommonUtils.isBigDecimal(tripFuel))
                    {
                        tripFuel = CommonUtils.formatDecimal(tripData.getAvgFuelConsumption() / 10, "0");
                    }
                    tripDistance = CommonUtils.formatDecimal(tripData.getDistance(), "0.00");
                    if (!CommonUtils.isBigDecimal(tripDistance))
                    {
                        tripDistance = CommonUtils.formatDecimal(tripData.getDistance(), "0");
                    }

                    tripAvSpeed = CommonUtils.formatDecimal(tripData.getAverageSpeed(), "0.0");
                    if (!CommonUtils.isBigDecimal(tripAvSpeed))
                    {
                        tripAvSpeed = CommonUtils.formatDecimal(tripData.getAverageSpeed(), "0");
                    }
                }
            }
        }
        setTripTimeValue(tripTime);
        setTripTimeUnitValue(tripFuelUnit);
        setTripFuelValue(tripFuel);
        setTripDistanceValue(tripDistance);
        setTripAVSpeedValue(tripAvSpeed);
        setCurrTripDateTime(dateTime);
    }

    /**
     * Shifts the day number so that 1 becomes 7 and 2 to 7 become 1 to 6, then picks one of seven
     * day-name strings. After the shift, any value outside 1 to 7 yields an empty string.
     */
    private String getWeekDayInfo(int weekDay){
        String dayInfo = "";
        if(weekDay == 1){
            weekDay = 7;
        }else{
            weekDay -= 1;
        }
        
        if(weekDay == 1){
            dayInfo = context.getString(R.string.txt_cnt_overall_days_320);
        }else if(weekDay == 2){
            dayInfo = context.getString(R.string.txt_cnt_overall_days_325);
        }else if(weekDay == 3){
            dayInfo = context.getString(R.string.txt_cnt_overall_days_330);
        }else if(weekDay == 4){
            dayInfo = context.getString(R.string.txt_cnt_overall_days_335);
        }else if(weekDay == 5){
            dayInfo = context.getString(R.string.txt_cnt_overall_days_340);
        }else if(weekDay == 6){
            dayInfo = context.getString(R.string.txt_cnt_overall_days_345);
        }else if(weekDay == 7){
            dayInfo = context.getString(R.string.txt_cnt_overall_days_350);
        }
        
        return dayInfo;
    }

    /**
     * Demo-mode delete of the selected bar. It removes the matching local row by statistics id
     * under the stored trip type, then drops the entry from tripDataList. An empty list or an
     * index outside it counts as failure. The activity gets the success or failure notice, the
     * delete icon is re-evaluated from the table, and then onFinishLoad is called with isInit
     * true.
     */
    public void deleteDemoTripInfo()
    {
        boolean isOk = true;
        int index = getCurrRectIndex();
        if (tripDataList != null && tripDataList.size() > 0)
        {
            if (index >= 0 && index < tripDataList.size())
            {
                CarTripData tripData = tripDataList.get(index);
                if (tripData != null)
                {
                    String accountId = AppUserManager.getInstance().getCurrAccountId();
                    DBTripDataManager.getInstance().deleteTripDataByStatisId(accountId, getTripSetIndexFromFile(),
                                    tripData.getVehicleStatisticsId());
                }
                tripDataList.remove(index);
                
            }
            else
            {
                isOk = false;
            }
        }
        else
        {
            isOk = false;
        }
        if(isOk){
            if (context != null && context instanceof CarInfoMainActivity)
            {
                ((CarInfoMainActivity) context).deleteTripInfoSuccessful();
            }
        }else{
            if (context != null && context instanceof CarInfoMainActivity)
            {
                ((CarInfoMainActivity) context).deleteTripInfoFailed();
            }
        }
        
        setTripDelIvEnable();
        if (context != null && context instanceof CarInfoMainActivity)
        {
            ((CarInfoMainActivity) context).onFinishLoad(isOk,true);

        }
       
    }

    /**
     * Live-mode delete. It sends the current account id, tcuid and vin from AppUserManager, the
     * selected trip's statistics id (left unset when nothing is selected) and the trip-type string
     * for the stored index. The callback counts success only when the transport result is
     * RESULT_CODE_OK, the payload is an NIDeleteSingleStatisticsHistoryResponse and its response
     * code equals the accepted value. Every other outcome, exceptions included, goes to
     * deleteTripInfoFailed.
     */
    public void deleteTripInfo()
    {
        NIDeleteSingleStatisticsHistoryRequest falRequest = new NIDeleteSingleStatisticsHistoryRequest();
        NIDeleteSingleStatisticsHistoryRequestData data = new NIDeleteSingleStatisticsHistoryRequestData();
        data.setAccountId(AppUserManager.getInstance().getCurrAccountId());
        data.setTcuid(AppUserManager.getInstance().getCurrTcuId());
        data.setVin(AppUserManager.getInstance().getCurrVin());
        if(getCurrTripInfo() != null){

            String statusId = getCurrTripInfo().getVehicleStatisticsId();
            data.setStatusId(statusId);
        }
        data.setTripType(getTripType(getTripSetIndexFromFile()));
        falRequest.setData(data);

        NIVWTspService.getInstance().deleteSingleStatisticsHistory(falRequest, new NetBaseListener()
        {

            @Override
            public void onPreExecute()
            {
            }

            @Override
            public void onCallback(NetBaseResponse response)
            {
                try
                {
                    if (response != null)
                    {
                        int code = response.getResuleCode();
                        if (code == NetBaseResponse.RESULT_CODE_OK)
                        {
                            if (response.getResponse() != null
                                    && response.getResponse() instanceof NIDeleteSingleStatisticsHistoryResponse)
                            {
                                NIDeleteSingleStatisticsHistoryResponse delResponse = (NIDeleteSingleStatisticsHistoryResponse) response
                                                .getResponse();

                                String resultCode = delResponse.getResponseCode();
                                if ("2000".equals(resultCode))
                                {
                                    deleteTripInfoSuccessful();
                                    return;
                                }
                            }
                        }
                    }
                    
                    deleteTripInfoFailed();

                }
                catch (Exception e)
                {
                    deleteTripInfoFailed();
                }
            }
        });
        
    }

    /**
     * Runs after the server confirms. The deleted trip is still in tripDataList here, so
     * getCurrTripInfo returns it and its id removes the matching local row. The reload with isInit
     * true then replaces the list, and its success path clears every local row of this trip type
     * before saving the fresh ones.
     */
    private void deleteTripInfoSuccessful()
    {
        // delete db trip info
        String tripType = getTripType(getTripSetIndexFromFile());
        if (context != null && context instanceof CarInfoMainActivity)
        {
            ((CarInfoMainActivity) context).deleteTripInfoSuccessful();

        }
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        int type = getTripSetIndexFromFile();
        String statisId = "";
        if (getCurrTripInfo() != null)
        {
            statisId = getCurrTripInfo().getVehicleStatisticsId();
        }
        DBTripDataManager.getInstance().deleteTripDataByStatisId(accountId, type, statisId);
        requestLastTripReport(tripType,true);
    }
    
    private void deleteTripInfoFailed(){
        if (context != null && context instanceof CarInfoMainActivity)
        {
            ((CarInfoMainActivity) context).deleteTripInfoFailed();
        }
    }

    /**
     * Demo mode enables the delete icon when the local table holds trips for the account and
     * stored trip type; live mode enables it when the in-memory list is non-empty. Does nothing
     * until the icon is bound.
     */
    private void setTripDelIvEnable()
    {
        if (tripDelIv != null)
        {
            if (MainMenuActivity.isDemoMode())
            {
                String accountId = AppUserManager.getInstance().getCurrAccountId();
                List<DBTripDataInfo> list = DBTripDataManager.getInstance().readDBTripDataList(accountId,
                                getTripSetIndexFromFile());
                if (list != null && list.size() > 0)
                {
                    tripDelIv.setEnabled(true);
                }
                else
                {
                    tripDelIv.setEnabled(false);
                }
            }
            else
            {
                if (tripDataList != null && tripDataList.size() != 0)
                {
                    tripDelIv.setEnabled(true);
                }
                else
                {
                    tripDelIv.setEnabled(false);
                }
            }
        }
    }

    /**
     * Turns the trip at rectIndex into a bar height. The charted value (fuel divided by ten,
     * distance or travel time) is scaled so that the axis maximum maps to four times
     * CarDrivingDataView.distanceHeight. A fuel figure of 69 on an axis maximum of 8 gives 6.9
     * times 4 times distanceHeight over 8, truncated to int. A maximum of 0 returns the raw value.
     */
    public int getRectHeight(int rectIndex)
    {
        int unitIndex = getUnitSetIndexFromFile();
        float rectHeight = 0;
        if (tripDataList != null && tripDataList.size() > 0)
        {
            // rectIndex must be a valid index whenever the list is non-empty.
            CarTripData tripData = tripDataList.get(rectIndex);
            if (unitIndex == UNITSET_CONSOMPTION)
            {
                rectHeight = tripData.getAvgFuelConsumption() / 10;
                                
                boolean isChn = "zh".equals(VWApplication.getLanguage());
                if (!isChn)
                {
                    
                }
            }
            else if (unitIndex == UNITSET_MILES)
            {
                rectHeight = tripData.getDistance();
               
                boolean isChn = "zh".equals(VWApplication.getLanguage());
                if (!isChn)
                {
                    
                }
            }
            else if (unitIndex == UNITSET_TIME)
            {
                rectHeight = tripData.getTravelTime();
            }
        }

        float[] values = getTripDataValues();
        float max = 0;
        if(values != null && values.length > 0){
            max = values[0];
        }
        
        float h = rectHeight;
        if (max != 0)
        {
            h = rectHeight * ((CarDrivingDataView.distanceHeight * 4) / max);
        }

        return (int)h;
    }

    /**
     * Picks the unit label for the stored unit index. When a context is set, the resource string
     * for the chosen unit replaces the literal.
     */
    private String getTripDataUnit()
    {
        String unit = "";
        int resId = 0;
        int unitIndex = getUnitSetIndexFromFile();
        if (unitIndex == UNITSET_CONSOMPTION)
        {
            resId = R.string.txt_cnt_overall_1420;
            unit = context.getString(resId);
        }
        else if (unitIndex == UNITSET_MILES)
        {
            resId = R.string.txt_cnt_overall_1665;
            boolean isChn = "zh".equals(VWApplication.getLanguage());
            if (isChn)
            {
            }
            unit = "km";
        }
        else if (unitIndex == UNITSET_TIME)
        {
            resId = R.string.txt_cnt_overall_1667;
            unit = "h";
        }
        if (context != null)
        {
            unit = context.getResources().getString(resId);
        }
        return unit;
    }

   

    /**
     * Requests trips of the given type for the current account, tcuid and vin. The callback
     * accepts a RESULT_CODE_OK transport result carrying an NIGetLastTripReportResponse whose
     * response code is one of two accepted values; the data then goes to
     * getLastTripReportSuccessful and isOK becomes true. Anything else, or an exception, falls
     * back to getLastTripReportFailed.
     */
    public void requestLastTripReport(String tripType, final boolean isInit)
    {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String tcuid = AppUserManager.getInstance().getCurrTcuId();
        String vin = AppUserManager.getInstance().getCurrVin();
        
        NIGetLastTripReportRequestData data = new NIGetLastTripReportRequestData();
        data.setAccountId(accountId);
        data.setTcuid(tcuid);
        data.setVin(vin);
        data.setTripType(tripType);
        NIGetLastTripReportRequest falRequest = new NIGetLastTripReportRequest();
        falRequest.setData(data);

        NIVWTspService.getInstance().getLastTripReport(falRequest, new NetBaseListener()
        {

            @Override
            public void onPreExecute()
            {
            }

            @Override
            public void onCallback(NetBaseResponse response)
            {
                boolean isOK = false;
                try
                {
                    if (response != null)
                    {
                        int code = response.getResuleCode();
                        if (code == NetBaseResponse.RESULT_CODE_OK)
                        {
                            if (response.getResponse() != null
                                    && response.getResponse() instanceof NIGetLastTripReportResponse)
                            {
                                NIGetLastTripReportResponse tripResponse = (NIGetLastTripReportResponse) response
                                                .getResponse();

                                if (tripResponse != null)
                                {
                                    String resultCode = tripResponse.getResponseCode();
                                    if ("2000".equals(resultCode) || "1003".equals(resultCode))
                                    {
                                        isOK = true;
                                        getLastTripReportSuccessful(tripResponse.getData());
                                        return;
                                    }

                                }
                            }
                        }
                    }
                    getLastTripReportFailed();
                }
                catch (Exception e)
                {
                    isOK = false;
                    getLastTripReportFailed();
                }
                finally
                {
                    // The finally block runs on every path, including the early return, so the
                    // icon is re-evaluated and onFinishLoad(isOK, isInit) reaches the activity
                    // after each response.
                    setTripDelIvEnable();
                    if (context != null && context instanceof CarInfoMainActivity)
                    {
                        ((CarInfoMainActivity) context).onFinishLoad(isOK,isInit);

                    }
                }

            }
        });
    }

    /**
     * Clears the stored rows for the current trip type. It then rebuilds tripDataList from the
     * server list and saves the converted rows to the table; an empty server list instead reads
     * whatever rows the table still holds. The chart start position and axis are reset only when
     * data is not null; with null data the list keeps its previous contents.
     */
    private void getLastTripReportSuccessful(NIGetLastTripReportResponseData data)
    {
        // clear local storage of the current trip type
        deleteTripData(false);

        List<NIGetLastTripReportData> dataList = null;
        if (data != null)
        {
            dataList = data.getDataList();
            if (dataList != null && dataList.size() > 0)
            {
                int size = dataList.size();
                tripDataList = new ArrayList<CarTripData>();
                List<DBTripDataInfo> dbTripDataList = new ArrayList<DBTripDataInfo>();
                // Walking backwards puts the server's last entry first, both in tripDataList and
                // in the saved rows.
                for (int i = size - 1; i >= 0; i--)
                {
                    NIGetLastTripReportData tripData = dataList.get(i);
                    if (tripData != null)
                    {
                        CarTripData carTripData = converToCarTripData(tripData);
                        tripDataList.add(carTripData);

                        // save to local DB
                        DBTripDataInfo tempTripData = converToDBTripData(carTripData);
                        dbTripDataList.add(tempTripData);
                    }
                }
                saveLocalTripDataByDBTrip(dbTripDataList,false);
            }
            else
            {
                // read local trip data
                readLocalTripData();
            }
            
            onLastTripLoadFinish();
        }
    }

    /**
     * Demo mode works under a fixed account id string instead of the current one. delAll removes
     * every row of that account; otherwise only rows of the stored trip type go.
     */
    public void deleteTripData(boolean delAll)
    {
        System.out.println("######## deleteTripData delAll " + delAll);
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        if (MainMenuActivity.isDemoMode())
        {
            accountId = "demoAccountId";
        }
        if (delAll)
        {
            DBTripDataManager.getInstance().deleteTripDataByAccoutId(accountId);
        }
        else
        {
            DBTripDataManager.getInstance().deleteTripData(accountId, getTripSetIndexFromFile());
        }
    }

    /**
     * Writes the rows only when there is at least one, leaving the table untouched for an empty or
     * null list.
     */
    private void saveLocalTripDataByDBTrip(List<DBTripDataInfo> dbTripDataList,boolean delAll)
    {
        if (dbTripDataList != null && dbTripDataList.size() > 0)
        {
            DBTripDataManager.getInstance().saveTripDataList(dbTripDataList);
        }
    }

    /**
     * Converts every non-null trip to a row and deletes all of the account's stored rows before
     * saving the new set.
     */
    private void saveLocalTripDataByCarTrip(ArrayList<CarTripData> dataList)
    {
        int size = dataList.size();
        List<DBTripDataInfo> dbTripDataList = new ArrayList<DBTripDataInfo>();
        for (int i = 0; i < size; i++)
        {
            CarTripData tripData = dataList.get(i);
            if (tripData != null)
            {
                dbTripDataList.add(converToDBTripData(tripData));
            }
        }
        deleteTripData(true);
        saveLocalTripDataByDBTrip(dbTripDataList,true);
    }

    /**
     * Always assigns a fresh list, so tripDataList is never null afterwards. The list is empty
     * when the table holds nothing for the current account and stored trip type, and rows keep the
     * order DBTripDataManager returns.
     */
    private void readLocalTripData()
    {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        List<DBTripDataInfo> list = DBTripDataManager.getInstance().readDBTripDataList(accountId,
                        getTripSetIndexFromFile());
        tripDataList = new ArrayList<CarTripData>();
        if (list != null && list.size() > 0)
        {
            int size = list.size();
            for (int i = 0; i < size; i++)
            {
                DBTripDataInfo info = list.get(i);
                tripDataList.add(converDBToCarTripData(info));
            }
        }
    }

    /**
     * Fallback after a failed request. It shows whatever the table holds, resets the chart's start
     * position through initStartx and recomputes the axis labels.
     */
    private void getLastTripReportFailed()
    {
        readLocalTripData();
        if (carDrivingDataView != null)
        {
            if (carDrivingDataView.getCarTripView() != null)
            {
                carDrivingDataView.getCarTripView().initStartx();
            }
        }
        setUnitSetText();

    }
    
    /**
     * Resets the chart's start position, then re-saves the current unit index so that
     * saveUnitSetIndex recomputes the axis labels for the new data.
     */
    private void onLastTripLoadFinish()
    {
        if (carDrivingDataView != null)
        {
            if (carDrivingDataView.getCarTripView() != null)
            {
                carDrivingDataView.getCarTripView().initStartx();
            }
        }
        saveUnitSetIndex(getUnitSetIndexFromFile());

    }

    /**
     * Maps one server record to a CarTripData, or returns null for null input. The timestamp is
     * formatted with the trip date format used elsewhere, numeric fields are parsed with
     * CommonUtils.toFloat, and total consumption is set to FIX. Trip type is not set here;
     * converToDBTripData supplies it from preferences in live mode.
     */
    private CarTripData converToCarTripData(NIGetLastTripReportData data)
    {
        CarTripData tripData = null;
        if (data != null)
        {
            tripData = new CarTripData();
            String dateTime = TimeUtils.formatDateToString(data.getDataTime(), TimeUtils.getTripDateFormat());
            tripData.setDateTime(dateTime);
            tripData.setStartMileage(CommonUtils.toFloat(data.getStartMileage()));
            tripData.setEndMileage(CommonUtils.toFloat(data.getEndMileage()));
            // Distance, like the other figures, goes through CommonUtils.toFloat.
            tripData.setDistance(CommonUtils.toFloat(data.getDistance()));
            tripData.setAverageSpeed(CommonUtils.toFloat(data.getAverageSpeed()));
            tripData.setTravelTime(CommonUtils.toFloat(data.getTravelTime()));
            tripData.setAvgFuelConsumption(CommonUtils.toFloat(data.getAvgFuelConsumption()));
            tripData.setAvgElecEngnCnsmptn(CommonUtils.toFloat(data.getAvgElecEngnCnsmptn()));
            tripData.setAuxConsumerCnsmptn(CommonUtils.toFloat(data.getAuxConsumerCnsmptn()));
            tripData.setTotalConsumption(FIX);
            tripData.setVehicleStatisticsId(data.getVehicleStatisticsId());
        }

        return tripData;
    }

    /**
     * Reverse mapping from a stored row, used by readLocalTripData; null input gives null. Total
     * consumption is again set to FIX rather than read from the row.
     */
    public CarTripData converDBToCarTripData(DBTripDataInfo data)
    {
        CarTripData tripData = null;
        if (data != null)
        {
            tripData = new CarTripData();
            tripData.setDateTime(data.getDateTime());
            tripData.setStartMileage(data.getStartMieage());
            tripData.setEndMileage(data.getEndMieage());
            tripData.setDistance(data.getDistance());
            tripData.setAverageSpeed(data.getAverageSpeed());
            tripData.setTravelTime(data.getTravelTime());
            tripData.setAvgFuelConsumption(data.getAvgFelConsumption());
            tripData.setAvgElecEngnCnsmptn(data.getAvgElecengncnsmptn());
            tripData.setAuxConsumerCnsmptn(data.getAuxconsumercnsmptn());
            tripData.setTotalConsumption(FIX);
            tripData.setVehicleStatisticsId(data.getVehicleStatisticsid());
        }

        return tripData;
    }

    /**
     * Builds a row stamped with the current account id and the app user name. The trip type comes
     * from the record itself in demo mode, where initLocalTripData marks each record. Otherwise it
     * comes from the stored trip-set index, so live rows are saved under whichever set is selected
     * when the conversion runs.
     */
    public DBTripDataInfo converToDBTripData(CarTripData tripData)
    {
        DBTripDataInfo info = null;
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String userId = MainMenuActivity.getAppUserName();
        if (tripData != null)
        {
            info = new DBTripDataInfo();
            info.setDateTime(tripData.getDateTime());
            info.setStartMieage(tripData.getStartMileage());
            info.setEndMieage(tripData.getEndMileage());
            info.setAverageSpeed(tripData.getAverageSpeed());
            info.setDistance(tripData.getDistance());
            info.setTravelTime(tripData.getTravelTime());
            info.setAvgFelConsumption(tripData.getAvgFuelConsumption());
            info.setAvgElecengncnsmptn(tripData.getAvgElecEngnCnsmptn());
            info.setAvgRecuperation(tripData.getAvgRecuperation());
            info.setAuxconsumercnsmptn(tripData.getAuxConsumerCnsmptn());
            info.setVehicleStatisticsid(tripData.getVehicleStatisticsId());
            info.setAccountId(accountId);
            info.setUserId(userId);
            if (MainMenuActivity.isDemoMode())
            {
                info.setTripType(tripData.getTripType());
            }
            else
            {
                info.setTripType(this.getTripSetIndexFromFile());
            }
        }

        return info;
    }

    /**
     * Deletes the account's rows of trip type 0 and empties the in-memory list, returning the
     * delete's result.
     */
    public boolean clearLongTermTrip()
    {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        boolean isClear = DBTripDataManager.getInstance().deleteTripData(accountId, 0);
        setTripDataList(new ArrayList<CarTripData>());
        return isClear;
    }
    
    /**
     * Deletes the account's rows of trip type 1 and returns the result, leaving tripDataList as it
     * is.
     */
    public boolean clearShortTermTrip()
    {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        return DBTripDataManager.getInstance().deleteTripData(accountId, 1);
    }
    


    /**
     * Re-runs the post-load steps: resets the chart start position and recomputes the axis labels.
     */
    public void refresh()
    {
        onLastTripLoadFinish();
    }

    /**
     * Must be called before init(), which does nothing while the context is null.
     */
    public void setContext(Context context)
    {
        this.context = context;
    }

    /**
     * Without a manager, index reads return 0 and saves are skipped.
     */
    public void setSharedPreferenceManager(SharedPreferenceManager sharedPreferenceManager)
    {
        this.sharedPreferenceManager = sharedPreferenceManager;
    }

    /**
     * Null until init() has run with a context set.
     */
    public LinearLayout getRootLayout()
    {
        return rootLayout;
    }

    /**
     * Returns the shared static list itself, so changes made by the caller affect what the chart
     * and panel show. It is null before any load.
     */
    public ArrayList<CarTripData> getTripDataList()
    {
        return tripDataList;
    }

    /**
     * Static replacement of the shared list; the change applies to the single instance as well.
     */
    public static void setTripDataList(ArrayList<CarTripData> tripDataList)
    {
        CarDrivingDataManager.tripDataList = tripDataList;
    }

    public int getUnitSetIndex()
    {
        return unitSetIndex;
    }

    public void setUnitSetIndex(int unitSetIndex)
    {
        this.unitSetIndex = unitSetIndex;
    }

    /**
     * This and the text setters below do nothing until initTripInfoView has bound their views.
     */
    public void setCurrTripDateTime(String dateTime)
    {
        if (currTripDateTimeTv != null)
        {
            currTripDateTimeTv.setText(dateTime);
        }
    }

    public void setTripTimeValue(String value)
    {
        if (tripTimeTv != null)
        {
            tripTimeTv.setText(value);
        }
    }

    public void setTripTimeUnitValue(String value)
    {
        if (tripTimeUnitTv != null)
        {
            tripTimeUnitTv.setText(value);
        }
    }

    public void setTripFuelValue(String value)
    {
        if (tripFuelTv != null)
        {
            tripFuelTv.setText(value);
        }
    }

    public void setTripFuelUnitValue(String value)
    {
        if (tripFuelUnitTv != null)
        {
            tripFuelUnitTv.setText(value);
        }
    }

    public void setTripDistanceValue(String value)
    {
        if (tripDistanceTv != null)
        {
            tripDistanceTv.setText(value);
        }
    }

    public void setTripDistanceUnitValue(String value)
    {
        if (tripDistanceUnitTv != null)
        {
            tripDistanceUnitTv.setText(value);
        }
    }

    public void setTripAVSpeedValue(String value)
    {
        if (tripAvSpeedTv != null)
        {
            tripAvSpeedTv.setText(value);
        }
    }

    public void setTripAVSpeedUnitValue(String value)
    {
        if (tripAvSpeedUnitTv != null)
        {
            tripAvSpeedUnitTv.setText(value);
        }
    }

    /**
     * Null until init() creates it; the methods here that use it check for null first, except
     * setUnitSetText.
     */
    public CarDrivingDataView getCarDrivingDataView()
    {
        return carDrivingDataView;
    }

    /**
     * Empties the current list in place, so callers holding it see it empty; a null list stays
     * null.
     */
    public void clearData()
    {
        if (tripDataList != null)
        {
            tripDataList.clear();
        }
    }
}
