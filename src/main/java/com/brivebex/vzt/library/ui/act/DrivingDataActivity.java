/*
 * Shows a driving-statistics screen for the current account: a bar chart of trips plus tiles for
 * distance, average speed, driving time and average consumption. onCreate binds the views,
 * registers with EventBus and calls getData. getData picks a trip list from the
 * DrivingDataRepository singleton based on its start time, or falls back to a placeholder list, an
 * empty state or an error state. The list goes to the chart through one of two ValueAble axis
 * adapters, chosen by the repository's data type. Selecting a bar fills the tiles, the arrows move
 * the selection, and long-pressing a bar asks to delete that trip. onRestart and DrivingDataEvent
 * re-read the repository, so changed settings are picked up when the screen returns.
 */
package com.brivebex.vzt.library.ui.act;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztBarChartView;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.DrivingTypeBean;
import com.brivebex.vzt.library.drivingData.DrivingDataRepository;
import com.brivebex.vzt.library.drivingData.TripResponseData;
import com.brivebex.vzt.library.eventbus.DrivingDataEvent;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ShowDialog;
import com.brivebex.vzt.library.util.TimeUtils;
import com.brivebex.vzt.library.viewManagers.MyOnLongClickListener;
import com.brivebex.vzt.library.viewManagers.NullViewManager;
import com.brivebex.vzt.library.viewManagers.OnSelectListener;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrivingDataActivity extends SimpleTitleActivity {

    private TextView mTvDrivingDistance;
    private TextView mTvDrivingTime;
    private TextView mTvAvgSpeed;
    private TextView mTvAvgConsum;
    private TextView mTvTime;
    private View mFlLoading;
    private ImageView mLeftArrow;
    private ImageView mRightArrow;
    /**
     * Set by setFalse to record whether the chart currently holds the repository's placeholder
     * list instead of real trips.
     */
    private boolean mFalse = false;
    private VztBarChartView mBarChart;
    private DrivingDataRepository mRepository;
    /**
     * Start-time setting used for the last load; onRestart compares it with the repository to
     * decide whether a full reload is needed.
     */
    private int mStartTime;
    /**
     * Data type last applied to the chart. It is also the index into mValueAbles: 0 is distance
     * and 1 is travel time.
     */
    private int mType;
    /**
     * Trip whose values are shown in the tiles, replaced on every bar selection.
     */
    private TripResponseData mInfo;
    private TextView mTvTimeSuff;
    private View mTvDivider;

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_driving_data;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIvBack.setImageResource(R.mipmap.icn_left_arrow);
        setTitle(R.string.str_driving_data);
        setRightTvGone();
        initDateTemp();
        mRlDrivingTitle = findViewById(R.id.rl_driving_title);
        mRlNullData = findViewById(R.id.rl_null_driving_data);
        mTvDivider = findViewById(R.id.tv_divider);
        mTvDrivingDistance = initItem(R.id.rl_driving_data, R.mipmap.icn_distance_c01, R.string.km, R.string.drivng_distance);
        mTvAvgSpeed = initItem(R.id.rl_avg_speed, R.mipmap.icn_speed_c01, R.string.str_kmh, R.string.str_avg_speed);
        mTvDrivingTime = initItem(R.id.rl_driving_time, R.mipmap.icn_time_c01, R.string.str_hour, R.string.str_driving_time);
        // Passing 0 as the image hides the icon for the consumption tile. Its suffix is switched
        // later between km/l and kWh/km.
        mTvAvgConsum = initItem(R.id.rl_avg_consumption, 0, R.string.str_kml, R.string.str_avg_consum);
        mTvTime = findViewById(R.id.tv_driving_time);
        View nullDataView = findViewById(R.id.rl_null_data);
        // This manager drives both the empty-data and the load-failure message, swapping only the
        // text.
        mNullViewManager = new NullViewManager(nullDataView, R.string.nulldata_travel, R.mipmap.icn_empty_state_rts_c01);
        mLeftArrow = findViewById(R.id.iv_left);
        mLeftArrow.setOnClickListener(this);
        mRightArrow = findViewById(R.id.iv_right);
        mRightArrow.setOnClickListener(this);
        initValueAble();
        initBarChart();
        mFlLoading = findViewById(R.id.fl_loading_state);
        mFlLoading.setOnClickListener(this);
        EventBus.getDefault().register(this);
        mRepository = DrivingDataRepository.getInstance();
        // The spinner shown here is hidden again at the start of getData, because the repository
        // data is read synchronously.
        setLoading(View.VISIBLE);
        getData();
    }

    /**
     * Builds the formatters and localized strings used by getDisplayDate. The "yy MM dd" keys for
     * today and yesterday are computed once, from the clock at this moment.
     */
    private void initDateTemp() {
        String dateTemp = getString(R.string.str_trip_date_template);
        mFormat = new SimpleDateFormat(dateTemp);
        mTodayText = getString(R.string.str_today);
        mYesTodayText = getString(R.string.yesterday);
        mMinute = getString(R.string.str_min);
        mHour = getString(R.string.str_hour);

        Date date = new Date();
        mSimpleDateFormat = new SimpleDateFormat("yy MM dd");
        mTodayTemmp = mSimpleDateFormat.format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Subtracting one day through Calendar handles month and year boundaries, e.g. the 1st of
        // March yields the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        mYesterdayTemp = mSimpleDateFormat.format(calendar.getTime());
    }

    private String mTodayText;
    private String mYesTodayText;

    private String mMinute;
    private String mHour;
    private String mTodayTemmp;
    private String mYesterdayTemp;
    private SimpleDateFormat mSimpleDateFormat;
    private SimpleDateFormat mFormat;

    /**
     * Shows or hides the progress bar and the overlay frame together; callers pass a View
     * visibility constant.
     */
    private void setLoading(int visage) {
        mPbLoading.setVisibility(visage);
        mFlLoading.setVisibility(visage);
    }

    /**
     * Each arrow gets a different icon for its enabled and disabled state. Disabling also makes
     * onClick ignore taps.
     */
    private void setLeftArrow(boolean enable) {
        mLeftArrow.setImageResource(enable ? R.mipmap.icn_arrow_back_c03 : R.mipmap.icn_arrow_back_c02);
        mLeftArrow.setEnabled(enable);
    }

    private void setRightArrow(boolean enable) {
        mRightArrow.setImageResource(enable ? R.mipmap.icn_arrow_right_c03 : R.mipmap.icn_arrow_right_c02);
        mRightArrow.setEnabled(enable);
    }

    /**
     * Axis adapters indexed by the repository data type; the order of the add calls defines that
     * mapping.
     */
    private List<VztBarChartView.ValueAble> mValueAbles;

    private void initValueAble() {
        mValueAbles = new ArrayList<>();
        mValueAbles.add(new DistanceValueAble());
        mValueAbles.add(new TravelTimeValueAble());
    }

    private void initBarChart() {
        // One label per start-time setting; showData indexes this array with mStartTime, so the
        // array must cover every value the repository returns.
        mStartTimes = getResources().getStringArray(R.array.driving_data_start_time);
        mBarChart = findViewById(R.id.bcv);
        mBarChart.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Clamps the reported position into the data range, e.g. position 7 with 5 trips
                // selects index 4 and disables the right arrow. Selections that arrive before any
                // data is loaded are ignored.
                if (mData != null) {
                    int size = mData.size() - 1;
                    position = Math.min(size, Math.max(0, position));
                    mInfo = mData.get(position);
                    setLeftArrow(position > 0);
                    setRightArrow(position < size);
                    setInfo(mInfo);
                }
            }
        });
        mBarChart.addOnLongClickListener(new MyOnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }

            @Override
            public boolean onLongClick(View v, int position) {
                deleteDialogShow(position);
                return false;
            }
        });
        mBarChart.addOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain click on the chart opens the edit screen. Returning from it goes through
                // onRestart, which re-reads the repository settings.
                startActivity(DrivingDataEditActivity.class);
            }
        });
    }
    /**
     * Position of the trip awaiting delete confirmation; -1 means none. It is kept in a field
     * because the shared confirmListener has no other way to know the position.
     */
    private  int index=-1;
    private void deleteDialogShow(final int position){
        // Only valid positions open the dialog, so index always refers to an existing entry when
        // the dialog appears.
        if (position!= -1&&mData!=null&&mData.size()>position){
            index = position;
            confirmDia = ShowDialog.showDialog(this, R.layout.vzt_cn_confirm_dialog);
            TextView tvDialogHeadline= (TextView) confirmDia.findViewById(R.id.tvDialogHeadline);
            TextView tvDialogInfoMessage= (TextView) confirmDia.findViewById(R.id.tvDialogInfoMessage);
            tvDialogHeadline.setText(getString(R.string.str_delete)+"  Trip");
            // The question text embeds the trip date in the same today/yesterday/date form used by
            // the tiles.
            String deletdata=getDisplayDate(mData.get(position).getDate());
            String titile=getResources().getString(R.string.RTS_PopUp_Question_Delete_new,deletdata);
            tvDialogInfoMessage.setText(titile);
            confirmDia.setViewListener(confirmListener, R.id.btnDialogOk, R.id.btnDialogCancel);
            WindowManager.LayoutParams lp = confirmDia.getWindow().getAttributes();
            DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
            lp.width = d.widthPixels; // 设置宽度为屏幕宽度
            confirmDia.getWindow().setAttributes(lp); //设置宽度 生效

            confirmDia.show();
        }
    }
    private VztBaseDialog confirmDia;
    private VztBaseDialog.OnCloseListener confirmListener = new VztBaseDialog.OnCloseListener(){
        @Override
        public void onClick(Dialog dialog, int confirm) {
            // On confirmation, the delete request is sent first, while the trip is still in mData
            // so it can be read by position. The item is then removed locally and the chart
            // redrawn, without waiting for the server reply. Cancel only dismisses the dialog.
            if (confirm == R.id.btnDialogOk && index != -1) {
                deleteTripInfo(index);
                mData.remove(index);
                showData();
            }
            confirmDia.dismiss();
        }
    };

    /**
     * Compares the trip's "yy MM dd" key with the cached today and yesterday keys. A match gives
     * the localized word plus a 24-hour time. Any other date uses the template format from
     * resources.
     */
    private String getDisplayDate(Date date) {
        String display;
        String format = mSimpleDateFormat.format(date);

        if (mTodayTemmp.equals(format)) {
            display = mTodayText + "," + TimeUtils.s24HourFormat.format(date);
        } else if (mYesterdayTemp.equals(format)) {
            display = mYesTodayText + "," + TimeUtils.s24HourFormat.format(date);
        } else {
            display = mFormat.format(date);
        }
        return display;
    }

    /**
     * Copies one trip into the tiles. Distance and speed are shown as delivered. Time is
     * reformatted by setTravelTime, and consumption is scaled.
     */
    private void setInfo(TripResponseData info) {
        mTvDrivingDistance.setText(String.valueOf(info.getDistance()));
        String travelTime = info.getTravelTime();
        setTravelTime(travelTime);
        mTvAvgSpeed.setText(info.getAverageSpeed());
        boolean isElc = false;
        try {
            String vehicleCategory = AppUserManager.getInstance().getCurrAccount().getVehicleDetails().getVehicleCategory();
            // A vehicle category string of "2" selects the electric consumption field and the
            // kWh/km suffix; any other value selects the fuel field and km/l.
            isElc = Integer.valueOf(2).toString().equals(vehicleCategory);
            String value = isElc ? info.getAvgElecEngnCnsmptn() : info.getAvgFuelConsumption();
            // The stored value is divided by ten, e.g. "65" is shown as 6.5. A missing account, a
            // null value or a non-numeric value lands in the catch, and the previous tile text
            // stays.
            float fValue= Float.parseFloat(value) / 10f;
            value  = String.valueOf(fValue);
            mTvAvgConsum.setText(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The suffix is set outside the try, so it falls back to km/l when the category lookup
        // throws before isElc is assigned.
        mTvConsumptionSuff.setText(isElc?R.string.str_kwh_km:R.string.str_kml);
        Date date = info.getDate();
        String displayDate = getDisplayDate(date);
        mTvTime.setText(displayDate);
    }


    private TextView mTvConsumptionSuff;

    /**
     * The time is parsed as whole minutes. Above 60 it is shown as h:mm with the hour suffix, e.g.
     * 125 becomes "2:05". At 60 or below it stays in minutes, e.g. 60 shows "60". A non-numeric
     * value throws NumberFormatException.
     */
    private void setTravelTime(String time) {
        String value;
        int anInt = Integer.parseInt(time);
        if (anInt > 60) {
            mTvTimeSuff.setText(mHour);
            int hour = anInt / 60;
            int min = anInt % 60;
            StringBuilder builder = new StringBuilder();
            builder.append(hour);
            builder.append(":");
            if (min<10){
                builder.append(0);
            }
            builder.append(min);
            value = builder.toString();
        } else {
            mTvTimeSuff.setText(mMinute);
            value = String.valueOf(anInt);
        }

        mTvDrivingTime.setText(value);
    }

    /**
     * Fills one tile layout with its icon, suffix and description, and returns the number view
     * that setInfo writes into. For the consumption and time tiles, it also keeps their suffix
     * views, which change at runtime.
     */
    private TextView initItem(int id, int img, int suff, int des) {
        View view = findViewById(id);
        ImageView imageView = view.findViewById(R.id.iv_item_icon);
        if (img == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(img);
        }
        TextView textView = view.findViewById(R.id.tv_suffix);
        textView.setText(suff);
        TextView textView1 = view.findViewById(R.id.tv_des);
        textView1.setText(des);
        textView = view.findViewById(R.id.tv_num);
        if (id == R.id.rl_avg_consumption) {
            mTvConsumptionSuff = view.findViewById(R.id.tv_suffix);
        } else if (id == R.id.rl_driving_time) {
            mTvTimeSuff = view.findViewById(R.id.tv_suffix);
        }
        return textView;
    }

    private String[] mStartTimes;

    /**
     * Handles the back icon and both arrows; the loading overlay is also registered here but has
     * no branch, so a tap on it does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_left) {
            if (v.isEnabled()) {
                scrollToNext(false);
            }
        } else if (id == R.id.iv_right) {
            if (v.isEnabled()) {
                scrollToNext(true);
            }
        }
    }

    /**
     * The chart moves its selection by one bar, forward when true. The resulting onSelect callback
     * then refreshes the tiles and arrows.
     */
    private void scrollToNext(boolean b) {
        mBarChart.moveBar(b);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        int startTime = mRepository.getStartTime();
        boolean isTimeChanged = mStartTime != startTime;

        int type = mRepository.getDataType();
        boolean isTypeChanged = mType != type;
        LogUtils.eFullInfo(this, "onRestart startTime =%s,type =%s", startTime, type);
        if (isTimeChanged) {
            getData();
        } else {
            if (isTypeChanged) {
                mType = type;
                try {
                    // An out-of-range type throws here. The catch leaves the chart on its previous
                    // adapter, while mType already holds the new value.
                    VztBarChartView.ValueAble valueAble = mValueAbles.get(type);
                    valueAble.resetUnit(mData);
                    mBarChart.setTypeValue(valueAble);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private List<TripResponseData> mData;

    /**
     * Decision order: a failed repository fetch shows the error state and leaves mData unchanged.
     * Start time 0 uses the last-trip list; any other value uses the user-set list. An empty
     * result shows the empty state only when the repository reports all data null. Otherwise the
     * placeholder list is drawn with the trip details hidden.
     */
    private void getData() {
        setLoading(View.GONE);
        mStartTime = mRepository.getStartTime();
        if (mRepository.isGetListFail()) {
            showFailState();
            return;
        }
        if (mStartTime == 0) {
            mData = mRepository.getLastTripList();
        } else {
            mData = mRepository.getUserSetList();
        }
        // A null list and an empty list are handled the same way.
        if (mData == null || mData.isEmpty()) {
            if (mRepository.isAllNull()) {
                showNullDataState();
            } else {
                mData = mRepository.getFalseList();
                setFalse(true);
                showData();
                mNullViewManager.gone();
            }
        } else {
            mNullViewManager.gone();
            setFalse(false);
            showData();
        }
    }

    private void showNullDataState() {
        mNullViewManager.setText(R.string.nulldata_travel).show();
    }

    private void showFailState() {
        mNullViewManager.setText(R.string.Driving_Data_Label_Error).show();
    }

    // isFalse: the chart shows placeholder data instead of real trips
    private void setFalse(boolean isFalse) {
        // In placeholder mode, bar focus, the title, the arrows and the date are hidden with
        // INVISIBLE rather than GONE, so the layout does not shift. The no-data banner is shown
        // instead.
        mFalse = isFalse;
        mBarChart.setDrawFocus(!isFalse);
        mRlDrivingTitle.setVisibility(isFalse?View.INVISIBLE:View.VISIBLE);
        mTvDivider.setVisibility(isFalse?View.INVISIBLE:View.VISIBLE);
        mLeftArrow.setVisibility(isFalse?View.INVISIBLE:View.VISIBLE);
        mRightArrow.setVisibility(isFalse?View.INVISIBLE:View.VISIBLE);
        mTvTime.setVisibility(isFalse?View.INVISIBLE:View.VISIBLE);
        mRlNullData.setVisibility(isFalse?View.VISIBLE:View.GONE);
    }

    /**
     * Re-reads the data type, recomputes the adapter's axis from the current list, then passes the
     * start-time label and data to the chart. A bad type index or a trip with an unparsable value
     * throws, and the catch leaves the chart as it was.
     */
    private void showData() {
        mType = mRepository.getDataType();
        try {
            VztBarChartView.ValueAble valueAble = mValueAbles.get(mType);
            valueAble.resetUnit(mData);
            mBarChart.setType(mStartTimes[mStartTime]);
            mBarChart.setDateAndType(mData, valueAble);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View mRlNullData;
    private View mRlDrivingTitle;
    private NullViewManager mNullViewManager;

    /**
     * Runs on the main thread because getData touches views; any DrivingDataEvent posted while the
     * activity is registered triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrivingDataEvent event) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so a destroyed activity no
        // longer receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Distance axis adapter: bar height is the trip distance parsed as an integer, and the axis
     * has five labels from 0 to a rounded-up maximum.
     */
    class DistanceValueAble implements VztBarChartView.ValueAble {
        /**
         * Five axis labels, rebuilt on every resetUnit and shared by reference with each bean
         * built afterwards.
         */
        private String[] mTextList = new String[5];
        private int mMax;

        /**
         * Rounds up to the next multiple of ten, e.g. 43 becomes 50 and 50 stays 50. Values below
         * ten are returned unchanged, but resetUnit never passes one, because its maximum starts
         * at 10.
         */
        int getTen(int value) {
            if (value < 10) {
                return value;
            }
            if (value % 10 == 0) {
                return value;
            }
            return (value / 10 + 1) * 10;
        }

        @Override
        public int getValue(TripResponseData info) {
            return Integer.parseInt(info.getDistance());
        }

        @Override
        public DrivingTypeBean getDrivingTypeBean() {
            DrivingTypeBean bean = new DrivingTypeBean();
            bean.setTexts(mTextList);
            bean.setType(getString(R.string.RTS_Label_Distance));
            bean.setImgId(R.mipmap.icn_distance_c01);
            bean.setMaxValue(mMax);
            bean.setUnit(getString(R.string.km));
            return bean;
        }

        @Override
        public void resetUnit(List<TripResponseData> data) {
            mMax = 10;
            for (TripResponseData datum : data) {
                mMax = Math.max(mMax, getValue(datum));
            }
            mMax = getTen(mMax);
            int length = mTextList.length - 1;
            float more = (float) mMax * 1f / (float) length;
            mTextList[length] = String.valueOf(mMax);
            for (int i = 0; i < length; i++) {
                int reduce = (int) (Math.ceil(i * more));
                mTextList[i] = String.valueOf(reduce);
            }
        }
    }

    /**
     * Travel-time axis adapter: bar height is the trip time in minutes, and the labels are
     * formatted as h:mm.
     */
    class TravelTimeValueAble implements VztBarChartView.ValueAble {
        private String[] mTextList = new String[5];
        private int mMax;
        /**
         * Lowest axis maximum, in minutes; the maximum is also rounded up to a multiple of this
         * value.
         */
        private int MAX = 20;

        /**
         * Rounds up to the next multiple of five, e.g. 23 becomes 25.
         */
        int getTen(int value) {
            if (value % 5 == 0) {
                return value;
            }
            return (value / 5 + 1) * 5;
        }

        @Override
        public int getValue(TripResponseData info) {
            return Integer.parseInt(info.getTravelTime());
        }

        @Override
        public DrivingTypeBean getDrivingTypeBean() {
            DrivingTypeBean bean = new DrivingTypeBean();
            bean.setTexts(mTextList);
            bean.setType(getString(R.string.str_driving_time));
            bean.setImgId(R.mipmap.icn_time_c01);
            bean.setUnit(mHour);
            bean.setMaxValue(mMax);
            return bean;
        }

        @Override
        public void resetUnit(List<TripResponseData> data) {
            mMax = 0;
            for (TripResponseData datum : data) {
                mMax = Math.max(mMax, getValue(datum));
            }
            mMax = Math.max(mMax, MAX);
            if (mMax % MAX != 0) {
                mMax = (mMax / MAX + 1) * MAX;
            }
            int length = mTextList.length - 1;
            int part = mMax / length;
            mTextList[length] = convertToString(mMax);
            for (int i = 0; i < length; i++) {
                int value1 = i * part;
                int ten = getTen(value1);
                mTextList[i] = convertToString(ten);
            }
        }

        /**
         * Formats minutes as h:mm with a zero-padded minute, e.g. 75 becomes "1:15".
         */
        private String convertToString(int ten) {
            int hour = ten / 60;
            int min = ten % 60;
            StringBuilder builder = new StringBuilder();
            builder.append(hour);
            builder.append(":");
            if (min < 10) {
                builder.append(0);
            }
            builder.append(min);
            return builder.toString();
        }
    }

   /**
    * Sends a single-trip delete request for the trip at the given position. Out-of-range positions
    * and null entries return without sending anything.
    */
   public void deleteTripInfo(int deletetpye) {
       if (mData!=null&&mData.size()>0&&mData.size()>deletetpye&&deletetpye>=0){
           TripResponseData datainfo= mData.get(deletetpye);
           if (datainfo==null){
               return;
           }
           String accountID=AppUserManager.getInstance().getCurrAccountId();
           // The account ID, TCU ID and VIN are taken from the current account's info when it is
           // available. Otherwise the current account ID is kept, and the other two stay empty.
           NIAccount nAccountBean = AppUserManager.getInstance().getAccountByAccountId(accountID);
           String tcuID="";
           String vinNum="";
           String typeTrip="TYPE_LAST_TRIP";
          if (nAccountBean!=null) {
              if (nAccountBean.getAccountInfo() != null) {
                  tcuID = nAccountBean.getAccountInfo().getTcuid();
                  accountID = nAccountBean.getAccountInfo().getAccountId();
                  vinNum = nAccountBean.getAccountInfo().getVin();
              }
          }
           String StatsId= datainfo.getVehicleStatisticsId();

           // The stored cert is passed to the request call separately, while the stored security
           // value goes into the request parameters. Either may be null if it was never saved.
           String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
           String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
           Map<String,String> paramDeleteTrip = new HashMap<>();
           paramDeleteTrip.put("api_key",HttpCommonInfo.Api_Key);
           paramDeleteTrip.put("security",security);
           paramDeleteTrip.put("sourceName",HttpCommonInfo.SOURCENAME);
           paramDeleteTrip.put("transactionId",HttpCommonInfo.getTranceId());
           paramDeleteTrip.put("timestamp",HttpCommonInfo.getTranceTimestamp());
           paramDeleteTrip.put("organization",HttpCommonInfo.ORGANIZATION);
           paramDeleteTrip.put("region",HttpCommonInfo.REGION);
           paramDeleteTrip.put("applicationName",HttpCommonInfo.APPLICATIONNAME);
           paramDeleteTrip.put("accountId", accountID);
           paramDeleteTrip.put("tcuId", tcuID);
           paramDeleteTrip.put("vin", vinNum);
           paramDeleteTrip.put("TripType ", typeTrip);
           paramDeleteTrip.put("StatsId ", StatsId);

           // The parameter map is rendered into the SOAP body for the delete operation and posted
           // asynchronously to the trip statistics service. The local list has already been
           // updated by the caller's flow, whatever the result.
           String xml = HttpXmlUtils.getDeleteSingleStatisticsHistoryRequestXml(paramDeleteTrip);
           LogUtils.eInfo("DeleteSingleStatisticsHistory===","====request sent===");
           VWNewAsyncTask.execute(HttpCommonInfo.TripStatisticsServiceV6_0, xml,
                   cert,HttpCommonInfo.ContentType,HttpCommonInfo.OPERATION_DeleteSingleStatisticsHistory,
                   new BaseResponseHandler() {
                       @Override
                       public void onSuccess(String response) {
                           LogUtils.eInfo("DeleteSingleStatisticsHistory===","====response==="+response);
                           if (response!=null){
                               Map<String, String> hashMap = new HashMap<>();
                               hashMap.put(SoapResponseXml.bodyOne, "DeleteSingleStatisticsHistoryResponse");
                               hashMap.put(SoapResponseXml.bodyTwo, "TripStatisticsResponse");
                               // The response is parsed under the
                               // DeleteSingleStatisticsHistoryResponse and TripStatisticsResponse
                               // element path to read its response code.
                               if (SoapResponseXml.getResponseCodeData(response,hashMap)!=null&&"2000".equals(SoapResponseXml.getResponseCodeData(response,hashMap))){
                               }
                           }
                       }

                       @Override
                       public void onFail() {
                       }
                   });
       }
   }
}
