/*
 * Drives the bottom sheet that shows a selected calendar appointment on the home map, together
 * with the route to it. Callers hand in the appointment list, the start and end points and the
 * appointment itself. initSearchPoiBottomSheetView then builds either an empty view, a
 * deleted-event view or the full head and content views. The full views show the appointment
 * details, participants and action rows, plus a departure time and range hint computed from the
 * route summary string that RoutePlanManager reports back. Two dialogs let the user switch between
 * driving and walking and pick the route origin. The origin dialog either re-plans the route
 * directly through RoutePlanManager or posts a Main.ChangeCalendarRouteEvent on EventBus,
 * sometimes only after an asynchronous POI search. All of this lives in one lazily created shared
 * instance, so every field persists from one sheet showing to the next.
 */
package com.brivebex.vzt.library.mapManages;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.CallPhoneAdapter;
import com.brivebex.vzt.library.adapter.CommonBottomAdapter;
import com.brivebex.vzt.library.adapter.CommonTextAdapter;
import com.brivebex.vzt.library.base.AppointmentGeoModel;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.bean.TravelType;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.Main;
import com.brivebex.vzt.library.ui.act.GeoFenceActivity;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.userManages.CarStatusManager;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CarTypeUtil;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.FormatUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.MapNavigationUtils;
import com.brivebex.vzt.library.util.ShowDialog;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own item-click listener for the action list and the phone list, and as its own click
 * listener for the head and content views. Dispatch happens on the adapter type or the view id.
 */
public class CalendarBottomSheetManager extends BaseManager implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Holds the event id of the appointment last passed to setEndAppointment. It is static, so it
     * stays readable from anywhere even after the sheet is rebuilt.
     */
    public static String CALENDAR_ID = "";
    private static CalendarBottomSheetManager mSearchPoiBottomSheetManager;
    public LinearLayout mBottom_sheet_head_view;
    public View mBottom_sheet_content_view;
    private HomeMainActivity mActivity;
    public ImageView ivEditOrigin;
    /**
     * Origin choices for the route: the phone's position, the parked car, and the appointments one
     * or two places before the current one in appointmentList.
     */
    public static final int CURRENT_AREA = 1;
    public static final int STOP_AREA = 2;
    public static final int LAST_AREA1 = 3;
    public static final int LAST_AREA2 = 4;
    /**
     * The confirmed origin, one of the four area constants. The cancel branch of the origin dialog
     * restores the dialog's selection from it.
     */
    public int area = 1;
    /**
     * The confirmed travel mode: 1 for driving and 2 for walking, matching the mapping in the
     * route dialog's confirm branch.
     */
    public int routeType = 1;
    /**
     * The mode currently ticked in the route-type dialog, which can differ from routeType until
     * the user confirms.
     */
    public int clickTypeRes = R.id.driving_tv;

    public VztBaseDialog mDialog;
    /**
     * The earlier appointment chosen as the origin in the last-area branches. Both initView and
     * initContent read its name for the headline when area is neither current nor stop.
     */
    AppointmentGeoModel appointmentGeoModel = null;
    /**
     * Replaced with a new object on every confirm in the origin dialog. The asynchronous POI
     * callbacks compare against it to drop results from an older confirm.
     */
    private Main.ChangeCalendarRouteEvent changeCalendarRouteEvent;

    /**
     * Lazily creates the single shared instance. The synchronized modifier keeps two threads from
     * each creating one.
     */
    public static synchronized CalendarBottomSheetManager getInstance() {
        if (mSearchPoiBottomSheetManager == null) {
            mSearchPoiBottomSheetManager = new CalendarBottomSheetManager();
        }
        return mSearchPoiBottomSheetManager;
    }

    /**
     * Resets route drawing and marks the calendar sheet as the active bottom sheet state, then
     * clears both containers before inflating new content. The full path needs setEndAppointment
     * to have been called first, because initView and initContent dereference endappointment. The
     * steps run in a fixed order: initBottomRvData fills the list that initContent hands to its
     * adapter, and initListener comes last because its callback writes views that initView and
     * initContent assign.
     */
    public void initSearchPoiBottomSheetView(HomeMainActivity activity, boolean isEmpty,boolean isDeleteCalendar) {
        mActivity = activity;
        activity.mRoutePlanManager.recycle();
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.CALENDAR_BOTTOM_SHEET_STADE);
        mActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        mActivity.mBottom_sheet_head.removeAllViews();
        mActivity.mBottom_sheet_content.removeAllViews();
        if (isEmpty) {
            initEmptyView();
        } else if (isDeleteCalendar){
            initDeleteView();
        } else {
            initBottomRvData();
            initView();
            initContent();
            initListener();
        }
    }

    /**
     * Inflates the empty calendar layout into the head container. Its link button opens the device
     * calendar through AndroidUtils with an empty event id and a null second argument.
     */
    private void initDeleteView(){
        mBottom_sheet_head_view = (LinearLayout) CommonUtil.inflate(mActivity, R.layout.vzt_calendar_empty_bottom, mActivity.mBottom_sheet_head);
        mBottom_sheet_head_view.findViewById(R.id.tvOverlayLinkButton).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AndroidUtils.openCalendarEventById(mActivity, "", null);
            }
        });
    }

    /**
     * Only inflates the empty-route layout. No listeners or fields are set, so fields such as
     * mBottom_sheet_head_view keep whatever an earlier showing left in them.
     */
    private void initEmptyView() {
        CommonUtil.inflate(mActivity, R.layout.vzt_route_empty_bottom, mActivity.mBottom_sheet_head);
    }

    /**
     * Registers a callback that RoutePlanManager fires with a route summary string. The callback
     * computes whether the remaining range covers the route and when the user must leave. The
     * fields it writes (llRemind, tvHintMessage, tvStartTime, AMTime, routePlanTime) are the
     * content-view fields assigned in initContent and initView.
     */
    private void initListener(){
        RoutePlanManager.getInstance().setOnTypeDesListener(new RoutePlanManager.OnTypeDes() {
            @Override
            public void getTypeDes(String typeDes) {
                if (typeDes != null){
                    int usekm = 0;
                    float route = 0;
                    NIGetRecentVehicleStatusDataResponseData bean = CarStatusManager.getInstance().getVehicleStatusData();
                    // The cruise range arrives as a string and is parsed as a whole integer number
                    // of kilometres. When it is absent, usekm stays 0, which later skips the range
                    // check entirely.
                    if(bean.getVehicleStatusChange().getEstimatedCruiseRange() != null){
                        usekm = Integer.parseInt(bean.getVehicleStatusChange().getEstimatedCruiseRange());
                    }
                    // The summary is split on a slash and must give exactly two parts. The second
                    // part is then split on "km", and it is parsed as a distance only when that
                    // gives exactly two pieces; in every other case route stays 0.
                    String[] km = typeDes.split("/");
                    if (km.length == 2){
                        String[] des = km[1].split("km");
                        if (des.length == 2){
                            route = Float.parseFloat(des[0].toString().trim());
                        }
                    }

                    // Runs only when both the range and the route distance were found. With a
                    // range of 300 and a route of 45.5, for example, 254.5 > 0 hides the reminder;
                    // a range of 40 against the same route shows it.
                    if(usekm != 0 && route != 0){
                        if (usekm - route > 0){
                            llRemind.setVisibility(View.GONE);
                        } else {
                            llRemind.setVisibility(View.VISIBLE);
                            NIAccount account = AppUserManager.getInstance().getAccount(AppUserManager.getInstance().getCurrCarVin());
                            // Picks one of three hint texts from the car model and device type of
                            // the current VIN's account. The three are an EV text, a PHEV text for
                            // the listed variants, and a combustion text for everything else. Each
                            // is filled with the range and the unit "km".
                            String strRes = CarTypeUtil.getCarImgRes(account.getVehicleDetails().getModel(), CarTypeUtil.getCartype(account.getVehicleDetails().getDeviceType()));
                            if(strRes.equals("e_golf")){
                                tvHintMessage.setText(String.format(mActivity.getString(R.string.TM_Text_EVHint), usekm + "", "km"));
                            }else if(strRes.equals("phev_golf") || strRes.equals("passat_variant_phev") || strRes.equals("passat_limo_phev")){
                                tvHintMessage.setText(String.format(mActivity.getString(R.string.TM_Text_PHEVHint), usekm + "", "km"));
                            } else {
                                tvHintMessage.setText(String.format(mActivity.getString(R.string.TM_Text_CombHint), usekm + "", "km"));
                            }
                        }
                    }


                    // Converts the travel time in the summary to milliseconds. With no "h"
                    // present, the part before "min" is read as minutes: for "25min/…", 25*60*1000
                    // gives 1,500,000. With "h" present, the text before it is read as hours and
                    // minutes: for "1:05h/…", 5*60000 + 1*3600000 gives 3,900,000. Any other shape
                    // leaves time at 0.
                    long time = 0;
                    String[] h = typeDes.split("h");
                    if (h.length == 1){
                        String[] min = typeDes.split("min");
                        if (min.length == 2){
                            int minInt = Integer.parseInt(min[0]);
                            time = minInt*60*1000;
                        }
                    } else {
                       String[] timeStr = h[0].split(":");
                       if (timeStr.length == 2){
                           int minInt = Integer.parseInt(timeStr[1]);
                           int hInt = Integer.parseInt(timeStr[0]);
                           time = minInt*60*1000 + hInt*60*60*1000;
                       }
                    }

                    // The shown departure time is the appointment start minus the travel time. For
                    // example, a 10:00 start with a 25-minute trip shows 09:35. The second label
                    // shows the time of day the route was planned.
                    long startTime = endappointment.getStartDate().getTime() - time;
                    tvStartTime.setText(FormatUtils.getDatehhmm(new Date(startTime)));
                    AMTime.setText(FormatUtils.getDateAMPM(new Date(startTime)));
                    routePlanTime.setText(String.format(mActivity.getString(R.string.route_state), FormatUtils.getDateHHmm(new Date())));
                }
            }
        });
    }

    /**
     * Rebuilds the action rows from scratch on each showing: walking navigation, set geofence and
     * share, in that order. onItemClick matches them by their string resource id, not by position.
     */
    private void initBottomRvData() {
        if (!mSearchPoiData.isEmpty()) {
            mSearchPoiData.clear();
        }
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
    }

    /**
     * Inflates the head view and fills in the title, address, alarm icon, distance and start time
     * of endappointment. It also passes the title to setSendAddress and setBottomHeadTitle, which
     * onItemClick later reads through getBottomHeadTitle.
     */
    private void initView() {
        mBottom_sheet_head_view = (LinearLayout) CommonUtil.inflate(mActivity, R.layout.vzt_calendar_bottom_sheet_head_item, mActivity.mBottom_sheet_head);
        TextView tvHeadline_search = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvHeadline);
        tvAddress = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvAddress);
        TextView tv_distance_poi = (TextView) mBottom_sheet_head_view.findViewById(R.id.tv_distance_poi);
        TextView tvTime = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvTime);
        // This local AMTime belongs to the head layout and shadows the field of the same name. The
        // field is assigned in initContent from the content layout, and it is the one the route
        // callback writes.
        TextView AMTime = (TextView) mBottom_sheet_head_view.findViewById(R.id.AMTime);
        ImageView ivAlarm = (ImageView) mBottom_sheet_head_view.findViewById(R.id.ivAlarm);
        routePlanTypeHead = mBottom_sheet_head_view.findViewById(R.id.route_plan_type);
        routePlanTime = mBottom_sheet_head_view.findViewById(R.id.route_plan_time);
        routePlanTypeHead.setOnClickListener(this);

        tvAddress.setText(endappointment.getPoiItem().getTitle());
        setSendAddress(endappointment.getPoiItem().getTitle());
        initPositiveFeedbackAnimation(mActivity, mBottom_sheet_head_view);

        if (endappointment.isReminderActive()) {
            ivAlarm.setVisibility(View.VISIBLE);
        } else {
            ivAlarm.setVisibility(View.GONE);
        }
        if (area == CURRENT_AREA) {
            tvHeadline_search.setText(mActivity.getString(R.string.vzt_str_current_location));
        } else if (area == STOP_AREA) {
            tvHeadline_search.setText(mActivity.getString(R.string.Splitview_Title_ParkingPosition));
        } else {
            if (appointmentGeoModel != null){
                tvHeadline_search.setText(appointmentGeoModel.getName());
            }
        }
        tv_distance_poi.setText(HomeMainActivity.mCardistance);
        // Whatever text the area branch above chose, this line sets the appointment name as the
        // headline's final text.
        tvHeadline_search.setText(endappointment.getName());
        // All-day events show a label instead of a clock time and hide the AM/PM view; timed
        // events show their start formatted in both views.
        if (endappointment.isAllDay()){
            tvTime.setText(mActivity.getString(R.string.TM_Label_AllDay));
            AMTime.setVisibility(View.GONE);
        } else {
            tvTime.setText(FormatUtils.getDatehhmm(endappointment.getStartDate()));
            AMTime.setText(FormatUtils.getDateAMPM(endappointment.getStartDate()));
        }

        setBottomHeadTitle(endappointment.getName());
    }

    /**
     * Inflates the content view, keeps references to the views that the route callback and
     * setCurrentArea update, and sets the origin headline from area. The edit-origin icon is
     * disabled here, but it still gets this class as its click listener.
     */
    private void initContent() {
        mBottom_sheet_content_view = CommonUtil.inflate(mActivity, R.layout.vzt_calendar_bottom_sheet_content_item, mActivity.mBottom_sheet_content);
        tvStartAddress = (TextView) mBottom_sheet_content_view.findViewById(R.id.tvAddress);
        tvStartTime = mBottom_sheet_content_view.findViewById(R.id.tvStartTime);
        AMTime = mBottom_sheet_content_view.findViewById(R.id.AMTime);
        ivEditOrigin = (ImageView) mBottom_sheet_content_view.findViewById(R.id.ivEditOrigin);
        ivEditOrigin.setEnabled(false);
        llRemind = mBottom_sheet_content_view.findViewById(R.id.ll_remind);
        RelativeLayout rlRemind = mBottom_sheet_content_view.findViewById(R.id.attend_more);
        ivAttendshow = mBottom_sheet_content_view.findViewById(R.id.iv_attendshow);
        tvHintMessage =  mBottom_sheet_content_view.findViewById(R.id.tvHintMessage);
        LinearLayout llAttend = mBottom_sheet_content_view.findViewById(R.id.ll_attend);
        TextView tvHeadline = (TextView) mBottom_sheet_content_view.findViewById(R.id.tvHeadline);
        if (area == CURRENT_AREA) {
            tvHeadline.setText(mActivity.getString(R.string.vzt_str_current_location));
        } else if (area == STOP_AREA) {
            tvHeadline.setText(mActivity.getString(R.string.Splitview_Title_ParkingPosition));
        } else {
            if (appointmentGeoModel != null){
                tvHeadline.setText(appointmentGeoModel.getName());
            }
        }

        ivEditOrigin.setOnClickListener(this);
        rlRemind.setOnClickListener(this);
        RecyclerView mSearch_poi_recylerview = (RecyclerView) mBottom_sheet_content_view.findViewById(R.id.search_poi_recylerview);
        CommonUtil.setBaseRecylerView(mActivity, mSearch_poi_recylerview);
        CommonBottomAdapter mCommonBottomAdapter = new CommonBottomAdapter();
        mSearch_poi_recylerview.setAdapter(mCommonBottomAdapter);

        mCommonBottomAdapter.setNewData(mSearchPoiData);
        mCommonBottomAdapter.setOnItemClickListener(this);

        // With fewer than four participants, all of them are listed and the show-more row is
        // hidden. With four or more, only the first three are listed and the row is shown. For
        // five participants, threeAttend holds indices 0 to 2, and onClick swaps between that list
        // and the full one.
        if (!endappointment.getParticipants().isEmpty()){
            llAttend.setVisibility(View.VISIBLE);
            RecyclerView attenderRecylerview = mBottom_sheet_content_view.findViewById(R.id.attender_recylerview);
            attenderRecylerview.setLayoutManager(new LinearLayoutManager(mActivity));
            commonTextAdapter = new CommonTextAdapter();
            attenderRecylerview.setAdapter(commonTextAdapter);
            if (endappointment.getParticipants().size()<4){
                rlRemind.setVisibility(View.GONE);
                commonTextAdapter.setNewData(endappointment.getParticipants());
            } else {
                threeAttend = new ArrayList<>();
                rlRemind.setVisibility(View.VISIBLE);
                for ( int i = 0; i < endappointment.getParticipants().size(); i++){
                    if (i<3){
                        threeAttend.add(endappointment.getParticipants().get(i));
                    }
                }
                commonTextAdapter.setNewData(threeAttend);
            }
        } else {
            llAttend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof CommonBottomAdapter) {
            CommonBottomAdapter commonBottomAdapter = (CommonBottomAdapter) adapter;
            BottomBean bottomBean = commonBottomAdapter.getData().get(position);
            if (R.string.Splitview_Text_Share == bottomBean.getdescribeContent()) {
                String name = endappointment.getName();
                String title = endappointment.getPoiItem().getTitle();
                CommonUtil.sendShareIntent(mActivity, name + "\n" + title);
            } else if (R.string.Splitview_Text_SetGeofence == bottomBean.getdescribeContent()) {
                // Once the stored geofence count reaches 10, a dialog is shown instead of opening
                // the geofence screen.
                if (GeofenceRepository.getInstance().getGeofenceInfosCount() >= 10){
                    setGeoFenceMaxDialog();
                    return;
                }
                // Passes the head title, the head address text and the end point to
                // GeoFenceActivity. This relies on setEndLatLonPoint having set end.
                Intent intent = new Intent(mActivity, GeoFenceActivity.class);
                GeoFenceActivity.GeoBean geoBean = new GeoFenceActivity.GeoBean();
                geoBean.addrTitle = getBottomHeadTitle();
                geoBean.addrStr = tvAddress.getText().toString();
                geoBean.searchInput = getBottomHeadTitle();
                geoBean.latLng = new LatLng(end.getLatitude(), end.getLongitude());
                intent.putExtra("geo_bean", geoBean);
                mActivity.startActivity(intent);
            } else if (R.string.Splitview_Text_WalkingToHere == bottomBean.getdescribeContent()) {
                // Navigation starts only when the activity holds a location fix. The route itself
                // runs from the start field to the end field, in pedestrian mode, to the
                // appointment's POI title.
                if (mActivity.mAMapLocation != null) {
                    MapNavigationUtils.startNavigationApp(mActivity, new LatLng(start.getLatitude(), start.getLongitude()),
                            new LatLng(end.getLatitude(), end.getLongitude()), endappointment.getPoiItem().getTitle(), TravelType.PEDESTRIAN);
                }
            } else if (R.string.Splitview_Text_AddFavorite == bottomBean.getdescribeContent()) {
                LogUtils.iFullInfo(this, "onItemClick %s", "点击了收藏功能");

            }
        } else if (adapter instanceof CallPhoneAdapter) {
            mDialog.dismiss();
            CallPhoneAdapter callPhoneAdapter = (CallPhoneAdapter) adapter;
            String phoneNumber = callPhoneAdapter.getData().get(position);
            CommonUtil.callPhone(mActivity, phoneNumber);

        }
    }

    List<String> threeAttend;
    boolean isExtend;
    AppointmentGeoModel endappointment;
    public Date startDate;

    /**
     * Besides storing the appointment, this publishes its event id in CALENDAR_ID and passes the
     * end point to setCurrentLatLng. setEndLatLonPoint must therefore be called before this
     * method, or end is still null here.
     */
    public void setEndAppointment(AppointmentGeoModel appointment){
        this.endappointment = appointment;
        CALENDAR_ID = endappointment.getEventId();
        setCurrentLatLng(new LatLng(end.getLatitude(), end.getLongitude()));
    }

    public VztBaseDialog routeDialog;
    /**
     * Backing list for the action-row adapter, reused and refilled by initBottomRvData.
     */
    private List<BottomBean> mSearchPoiData = new ArrayList<>();
    TextView AMTime;
    TextView tvStartTime;
    LinearLayout llRemind;
    ImageView ivAttendshow;
    CommonTextAdapter commonTextAdapter;
    TextView tvHintMessage;
    TextView routePlanTypeHead;
    TextView routePlanTime;


    /**
     * Updates the origin address label only for a non-null value and keeps a copy in currentArea.
     * It needs the content view from initContent, because tvStartAddress is assigned only there.
     */
    public void setCurrentArea(String currentArea) {
        if (currentArea != null){
            this.currentArea = currentArea;
            tvStartAddress.setText(currentArea);
        }
    }

    String currentArea;
    LatLonPoint end;
    LatLonPoint start;
    private TextView tvAddress;
    private TextView tvStartAddress;

    List<AppointmentGeoModel> appointmentList = new ArrayList<>();
    /**
     * Index of endappointment within appointmentList, computed by showDia. The last-area branches
     * read the entries one and two before it.
     */
    int lastPosition = -1;

    /**
     * The list must contain the current appointment in the same order the last-area options
     * assume. showDia looks up its neighbours by position.
     */
    public void setAppointmentList(List<AppointmentGeoModel> appointmentList) {
        this.appointmentList = appointmentList;
    }

    public void setEndLatLonPoint(LatLonPoint end){
        this.end = end;
    }

    public void setStartLatLonPoint(LatLonPoint start){
        this.start = start;
    }

    /**
     * Listens to the route-type dialog. The two mode rows only move the tick icon and update
     * clickTypeRes. Confirm re-plans the route with the start and end fields only when the mode
     * actually changed; cancel resets the pending choice from routeType.
     */
    private VztBaseDialog.OnCloseListener typeDiaLIstener = new VztBaseDialog.OnCloseListener() {
        @Override
        public void onClick(Dialog dialog, int viewId) {
            if (viewId == R.id.driving_tv) {
                if (clickTypeRes != R.id.driving_tv) {
                    Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.request_select_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    drivingTv.setCompoundDrawables(null, null, nav_up, null);
                    wallkTv.setCompoundDrawables(null, null, null, null);
                }
                clickTypeRes = R.id.driving_tv;
            } else if (viewId == R.id.wallk_tv) {
                if (clickTypeRes != R.id.wallk_tv) {
                    Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.request_select_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    wallkTv.setCompoundDrawables(null, null, nav_up, null);
                    drivingTv.setCompoundDrawables(null, null, null, null);
                }
                clickTypeRes = R.id.wallk_tv;
            } else if (viewId == R.id.sure_btn) {

                // Driving maps to type 1 and walking to type 2. routeType is updated even when no
                // new plan is requested.
                int type = clickTypeRes == R.id.driving_tv ? 1 : 2;
                if (type != routeType) {
                    RoutePlanManager.getInstance().routePlan( type, start, end);
                }
                routeType = type;
                if (routeDialog != null) {
                    routeDialog.dismiss();
                }

            } else if (viewId == R.id.cancle_btn) {
                if (routeDialog != null) {
                    if (routeType == 1) {
                        clickTypeRes = R.id.driving_tv;
                    } else {
                        clickTypeRes = R.id.wallk_tv;
                    }
                    routeDialog.dismiss();
                }

            }
        }
    };

    public VztBaseDialog startareaDialog;
    TextView currentTv, stopTv, lastTv1, lastTv2;
    private int clickRes = R.id.tv_current;
    /**
     * Listens to the origin dialog. The four row clicks only move the tick through setNavUp and
     * record clickRes. Confirm turns clickRes into area and fills a new route-change event before
     * dismissing the dialog. Cancel puts clickRes back to match area.
     */
    private VztBaseDialog.OnCloseListener startareaListener = new VztBaseDialog.OnCloseListener() {
        @Override
        public void onClick(Dialog dialog, int viewId) {
            if (viewId == R.id.tv_current) {
                if (clickRes != R.id.tv_current) {
                    setNavUp(CURRENT_AREA);
                }
                clickRes = R.id.tv_current;
            } else if (viewId == R.id.tv_stop) {
                if (clickRes != R.id.tv_stop) {
                    setNavUp(STOP_AREA);
                }
                clickRes = R.id.tv_stop;
            } else if (viewId == R.id.tv_last1) {
                if (clickRes != R.id.tv_last1) {
                    setNavUp(LAST_AREA1);
                }
                clickRes = R.id.tv_last1;
            } else if (viewId == R.id.tv_last2) {
                if (clickRes != R.id.tv_last2) {
                    setNavUp(LAST_AREA2);
                }
                clickRes = R.id.tv_last2;
            } else if (viewId == R.id.sure_btn) {
                changeCalendarRouteEvent = new Main.ChangeCalendarRouteEvent();
                // Confirming a new origin resets the route dialog's pending mode to driving.
                // routeType itself is left unchanged.
                clickTypeRes = R.id.driving_tv;
                if (clickRes == R.id.tv_current) {
                    area = CURRENT_AREA;
                    // The start point comes from getLocation, but the address text is taken from
                    // the activity's mAMapLocation field.
                    AMapLocation location =  mActivity.getLocation();
                    // For the zh-CN language setting, or when the formatted address contains no
                    // Chinese characters, the address text goes straight into the event. Otherwise
                    // mActivity.type is set to 1 and a reverse geocode is started with the
                    // activity as its listener, and the event is posted with currentArea left
                    // unset.
                    if ("zh-CN".equals(CommonUtil.getLanguage())){
                        changeCalendarRouteEvent.currentArea = mActivity.mAMapLocation.getAddress();
                    } else {
                        if (!AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mActivity.mAMapLocation))){
                            changeCalendarRouteEvent.currentArea = mActivity.mAMapLocation.getAddress();
                        } else {
                            mActivity.type = 1;
                            InputTipTask.getGeocodeSearch(new LatLonPoint(mActivity.mAMapLocation.getLatitude(), mActivity.mAMapLocation.getLongitude()), mActivity, mActivity);
                        }
                    }
                    changeCalendarRouteEvent.start = new LatLonPoint(location.getLatitude(), location.getLongitude());
                    changeCalendarRouteEvent.end = end;
                    EventBus.getDefault().post(changeCalendarRouteEvent);
                } else if (clickRes == R.id.tv_stop) {
                    area = STOP_AREA;
                    // The parked car's coordinates are stored as strings and parsed to doubles.
                    // The address text comes from the stored vehicle address info.
                    NIVehicleLocation niVehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
                    changeCalendarRouteEvent.start = new LatLonPoint(Double.parseDouble(niVehicleLocation.getLatitude()),Double.parseDouble(niVehicleLocation.getLongitude()));
                    changeCalendarRouteEvent.end = end;
                    if ("zh-CN".equals(CommonUtil.getLanguage())){
                        changeCalendarRouteEvent.currentArea  =  MyApplication.getInstance().getVehicleAddressInfo().getFormatAddress();
                    } else {
                        if (!AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mActivity.mAMapLocation))){
                            changeCalendarRouteEvent.currentArea = MyApplication.getInstance().getVehicleAddressInfo().getFormatAddress();
                        } else {
                            mActivity.type = 1;
                            InputTipTask.getGeocodeSearch(changeCalendarRouteEvent.start, mActivity, mActivity);
                        }
                    }
                    EventBus.getDefault().post(changeCalendarRouteEvent);
                } else if (clickRes == R.id.tv_last1) {
                    area = LAST_AREA1;
                    // Captures the event created by this confirm, so that the asynchronous
                    // callback can tell whether a later confirm has replaced it.
                    final Main.ChangeCalendarRouteEvent pendingEvent = changeCalendarRouteEvent;
                    // LAST_AREA1 is the appointment just before the current one. With
                    // endappointment at index 3, it reads index 2.
                    appointmentGeoModel = appointmentList.get(lastPosition - 1);
                    // An appointment with no POI yet is resolved by searching its unformatted
                    // address asynchronously. The first result becomes its POI, and the event is
                    // posted only from the callback. When a POI already exists, the event is built
                    // and posted right away.
                    if (appointmentGeoModel.getPoiItem()==null){
                        PoiSearch.Query query = new PoiSearch.Query(appointmentGeoModel.getUnformattedAddress(), "", "");// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
                        PoiSearch poiSearch = new PoiSearch(mActivity, query);
                        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                            @Override
                            public void onPoiSearched(PoiResult poiResult, int i) {
                                // Skips the result when the search failed, returned nothing or
                                // belongs to a stale confirm. An empty result list also posts
                                // nothing.
                                if (poiResult == null || i != AMapException.CODE_AMAP_SUCCESS || pendingEvent != changeCalendarRouteEvent) {
                                    return;
                                }
                                List<PoiItem> poiItems =  poiResult.getPois();
                                if (!poiItems.isEmpty()){
                                    appointmentGeoModel.setPoiItem(poiItems.get(0));
                                    // The callback fills the shared changeCalendarRouteEvent
                                    // field only while no later confirm has replaced that
                                    // object.
                                    changeCalendarRouteEvent.end = end;
                                    // The start point is taken from appointmentGeoModel's
                                    // coordinates after the POI has been set.
                                    changeCalendarRouteEvent.start = new LatLonPoint(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude);
                                    if ("zh-CN".equals(CommonUtil.getLanguage())){
                                        changeCalendarRouteEvent.currentArea = AddressUtils.searchPoiPoiItemToAddress(appointmentGeoModel.getPoiItem());
                                    } else {
                                        if (!AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mActivity.mAMapLocation))){
                                            changeCalendarRouteEvent.currentArea = AddressUtils.searchPoiPoiItemToAddress(appointmentGeoModel.getPoiItem());
                                        } else {
                                            mActivity.type = 1;
                                            InputTipTask.getGeocodeSearch(changeCalendarRouteEvent.start, mActivity, mActivity);
                                        }
                                    }

                                    EventBus.getDefault().post(changeCalendarRouteEvent);
                                }
                            }

                            @Override
                            public void onPoiItemSearched(PoiItem poiItem, int i) {

                            }
                        });
                        poiSearch.searchPOIAsyn();
                    } else {
                        changeCalendarRouteEvent.start = new LatLonPoint(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude);
                        changeCalendarRouteEvent.end = end;
                        if ("zh-CN".equals(CommonUtil.getLanguage())){
                            changeCalendarRouteEvent.currentArea = AddressUtils.searchPoiPoiItemToAddress(appointmentGeoModel.getPoiItem());
                        } else {
                            if (!AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mActivity.mAMapLocation))){
                                changeCalendarRouteEvent.currentArea = AddressUtils.searchPoiPoiItemToAddress(appointmentGeoModel.getPoiItem());
                            } else {
                                mActivity.type = 1;
                                InputTipTask.getGeocodeSearch(changeCalendarRouteEvent.start, mActivity, mActivity);
                            }
                        }
                        EventBus.getDefault().post(changeCalendarRouteEvent);
                    }
                } else if (clickRes == R.id.tv_last2) {
                    area = LAST_AREA2;
                    final Main.ChangeCalendarRouteEvent pendingEvent = changeCalendarRouteEvent;
                    // LAST_AREA2 is the appointment two places before the current one. With
                    // endappointment at index 3, it reads index 1. showDia shows this row only
                    // when lastPosition is 2 or more.
                    appointmentGeoModel = appointmentList.get(lastPosition - 2);
                    if (appointmentGeoModel.getPoiItem()==null){
                        PoiSearch.Query query = new PoiSearch.Query(appointmentGeoModel.getUnformattedAddress(), "", "");// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
                        PoiSearch poiSearch = new PoiSearch(mActivity, query);
                        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                            @Override
                            public void onPoiSearched(PoiResult poiResult, int i) {
                                // Applies the same stale-confirm and failure guard as the
                                // LAST_AREA1 callback.
                                if (poiResult == null || i != AMapException.CODE_AMAP_SUCCESS || pendingEvent != changeCalendarRouteEvent) {
                                    return;
                                }
                                List<PoiItem> poiItems =  poiResult.getPois();
                                if (!poiItems.isEmpty()){
                                    appointmentGeoModel.setPoiItem(poiItems.get(0));
                                    changeCalendarRouteEvent.start = new LatLonPoint(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude);
                                    changeCalendarRouteEvent.end = end;
                                    if ("zh-CN".equals(CommonUtil.getLanguage())){
                                        changeCalendarRouteEvent.currentArea = AddressUtils.searchPoiPoiItemToAddress(appointmentGeoModel.getPoiItem());
                                    } else {
                                        if (!AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mActivity.mAMapLocation))){
                                            changeCalendarRouteEvent.currentArea = AddressUtils.searchPoiPoiItemToAddress(appointmentGeoModel.getPoiItem());
                                        } else {
                                            mActivity.type = 1;
                                            InputTipTask.getGeocodeSearch(changeCalendarRouteEvent.start, mActivity, mActivity);
                                        }
                                    }
                                    EventBus.getDefault().post(changeCalendarRouteEvent);
                                }
                            }

                            @Override
                            public void onPoiItemSearched(PoiItem poiItem, int i) {

                            }
                        });
                        poiSearch.searchPOIAsyn();
                    } else {
                        changeCalendarRouteEvent.start = new LatLonPoint(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude);
                        changeCalendarRouteEvent.end = end;
                        if ("zh-CN".equals(CommonUtil.getLanguage())){
                            changeCalendarRouteEvent.currentArea = AddressUtils.searchPoiPoiItemToAddress(appointmentGeoModel.getPoiItem());
                        } else {
                            if (!AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mActivity.mAMapLocation))){
                                changeCalendarRouteEvent.currentArea = AddressUtils.searchPoiPoiItemToAddress(appointmentGeoModel.getPoiItem());
                            } else {
                                mActivity.type = 1;
                                InputTipTask.getGeocodeSearch(changeCalendarRouteEvent.start, mActivity, mActivity);
                            }
                        }
                        EventBus.getDefault().post(changeCalendarRouteEvent);
                    }
                }
                // The origin dialog closes on confirm even while a POI search or reverse geocode
                // is still pending.
                startareaDialog.dismiss();
            } else if (viewId == R.id.cancle_btn) {
                if (startareaDialog != null) {
                    if (area == CURRENT_AREA) {
                        clickRes = R.id.tv_current;
                    } else if (area == STOP_AREA) {
                        clickRes = R.id.tv_stop;
                    } else if (area == LAST_AREA1) {
                        clickRes = R.id.tv_last1;
                    } else if (area == LAST_AREA2) {
                        clickRes = R.id.tv_last2;
                    }
                    startareaDialog.dismiss();
                }
            }
        }
    };

    /**
     * Creates the route-type dialog once and reuses it afterwards. Each showing re-marks the
     * confirmed mode and resets clickTypeRes to it, so a choice left unconfirmed last time is
     * dropped.
     */
    public void showTypeDia() {
        if (routeDialog == null) {
            routeDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_route_plan_type);
            routeDialog.setViewListener(typeDiaLIstener, R.id.driving_tv, R.id.wallk_tv, R.id.sure_btn, R.id.cancle_btn);
            drivingTv = (TextView) routeDialog.findViewById(R.id.driving_tv);
            wallkTv = (TextView) routeDialog.findViewById(R.id.wallk_tv);
        }
        if (routeType == 1) {
            Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.request_select_icon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            drivingTv.setCompoundDrawables(null, null, nav_up, null);
            wallkTv.setCompoundDrawables(null, null, null, null);
            clickTypeRes = R.id.driving_tv;
        } else {
            Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.request_select_icon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            wallkTv.setCompoundDrawables(null, null, nav_up, null);
            drivingTv.setCompoundDrawables(null, null, null, null);
            clickTypeRes = R.id.wallk_tv;
        }
        routeDialog.show();
    }

    TextView drivingTv, wallkTv;

    /**
     * Builds a new origin dialog on every call. It finds endappointment in appointmentList to
     * decide which earlier-appointment rows to offer, and endappointment must be an element of
     * that list. The dialog is then ticked for the confirmed area before it is shown.
     */
    private void showDia() {
        startareaDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_calendar_start_type);
        startareaDialog.setViewListener(startareaListener, R.id.tv_current, R.id.tv_stop, R.id.tv_last1, R.id.tv_last2, R.id.sure_btn, R.id.cancle_btn);
        currentTv = (TextView) startareaDialog.findViewById(R.id.tv_current);
        stopTv = (TextView) startareaDialog.findViewById(R.id.tv_stop);
        lastTv1 = (TextView) startareaDialog.findViewById(R.id.tv_last1);
        lastTv2 = (TextView) startareaDialog.findViewById(R.id.tv_last2);
        LinearLayout ll_last1 = (LinearLayout) startareaDialog.findViewById(R.id.ll_last1);
        LinearLayout ll_last2 = (LinearLayout) startareaDialog.findViewById(R.id.ll_last2);
        lastPosition = appointmentList.indexOf(this.endappointment);
        // At index 0 there is no earlier appointment, so both rows are hidden. At index 1 only the
        // first entry can serve, and only if it has coordinates. From index 2 on, each of the two
        // preceding entries is shown only if it has coordinates.
        if (lastPosition == 0) {
            ll_last1.setVisibility(View.GONE);
            ll_last2.setVisibility(View.GONE);
        } else if (lastPosition == 1) {
            if (appointmentList.get(0).hasLatLng()) {
                ll_last1.setVisibility(View.VISIBLE);
                ll_last2.setVisibility(View.GONE);
                lastTv1.setText(appointmentList.get(0).getName());
            } else {
                ll_last1.setVisibility(View.GONE);
                ll_last2.setVisibility(View.GONE);
            }
        } else {
            if (appointmentList.get(lastPosition - 1).hasLatLng()) {
                ll_last1.setVisibility(View.VISIBLE);
                lastTv1.setText(appointmentList.get(lastPosition - 1).getName());
            } else {
                ll_last1.setVisibility(View.GONE);
            }
            if (appointmentList.get(lastPosition - 2).hasLatLng()) {
                ll_last2.setVisibility(View.VISIBLE);
                lastTv2.setText(appointmentList.get(lastPosition - 2).getName());
            } else {
                ll_last2.setVisibility(View.GONE);
            }
        }
        setNavUp(area);
        startareaDialog.show();
    }

    /**
     * Puts the select icon on the row matching the given area and clears it from the other three,
     * keeping clickRes in step. An area outside 1 to 4 changes nothing. The four TextViews must
     * already come from showDia.
     */
    public void setNavUp(int area){
        Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.request_select_icon);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        if (area == CURRENT_AREA) {
            currentTv.setCompoundDrawables(null, null, nav_up, null);
            stopTv.setCompoundDrawables(null, null, null, null);
            lastTv1.setCompoundDrawables(null, null, null, null);
            lastTv2.setCompoundDrawables(null, null, null, null);
            clickRes = R.id.tv_current;
        } else if (area == STOP_AREA) {
            currentTv.setCompoundDrawables(null, null, null, null);
            stopTv.setCompoundDrawables(null, null, nav_up, null);
            lastTv1.setCompoundDrawables(null, null, null, null);
            lastTv2.setCompoundDrawables(null, null, null, null);
            clickRes = R.id.tv_stop;
        } else if (area == LAST_AREA1) {
            currentTv.setCompoundDrawables(null, null, null, null);
            stopTv.setCompoundDrawables(null, null, null, null);
            lastTv1.setCompoundDrawables(null, null, nav_up, null);
            lastTv2.setCompoundDrawables(null, null, null, null);
            clickRes = R.id.tv_last1;
        } else if (area == LAST_AREA2) {
            currentTv.setCompoundDrawables(null, null, null, null);
            stopTv.setCompoundDrawables(null, null, null, null);
            lastTv1.setCompoundDrawables(null, null, null, null);
            lastTv2.setCompoundDrawables(null, null, nav_up, null);
            clickRes = R.id.tv_last2;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivEditOrigin) {
            showDia();
        } else if (viewId == R.id.route_plan_type) {
            showTypeDia();
        } else if (viewId == R.id.attend_more) {

            if (isExtend){
                ivAttendshow.setImageResource(R.drawable.a_icn_show_more);
                commonTextAdapter.setNewData(threeAttend);
            } else {
                ivAttendshow.setImageResource(R.drawable.a_icn_show_less);
                commonTextAdapter.setNewData(endappointment.getParticipants());
            }
            isExtend = !isExtend;
        }
    }

    /**
     * Acts only while the calendar sheet is the active bottom sheet and a head view has been
     * inflated. The empty and deleted layouts may lack the headline, in which case the null check
     * skips the change.
     */
    public void setCurrentLocationVisibility(boolean visibility) {
        if (mBottom_sheet_head_view != null && AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.CALENDAR_BOTTOM_SHEET_STADE) {
            TextView tvHeadline = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvHeadline);
            if (tvHeadline != null) {
                tvHeadline.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
    }
}
