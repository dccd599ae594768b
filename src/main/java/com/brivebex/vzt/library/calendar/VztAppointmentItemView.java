/*
 * Shows one calendar appointment as a draggable list row. bind fills in the time, title, address
 * and icons. For a future event with an address, it finds coordinates by POI search when needed,
 * then asks RouteSearch for a driving or walking route from start, and the result becomes the
 * travel-time label. The swipe sub-items open the event for editing or set and clear a reminder,
 * kept in shared preferences under the event id followed by "remind". Each successful route result
 * reschedules the reminder through handler, so the reminder's lead time follows the latest travel
 * time. setStartLatLng has to run before bind plans a route, and detaching the view drops any
 * pending reminder.
 */
package com.brivebex.vzt.library.calendar;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.AppointmentGeoModel;
import com.qualatra.common.database.SharedPreferenceManager;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.main.Main;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.util.AMapUtil;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.FormatUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.ShowDialog;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VztAppointmentItemView extends LinearLayout implements VztDragContainerContent, View.OnClickListener, RouteSearch.OnRouteSearchListener
{

    /**
     * View references found once in the constructor and reused on every bind, so a recycled row
     * only changes their contents and visibility.
     */
    TextView tvTime;
    TextView AMTime;
    TextView tvHeadline;
    TextView tvAddress;
    TextView tvTimeToDestination;
    LinearLayout ll_timeToDestination;
    LinearLayout simpleItemContainer;
    ImageView ivShowDetails;
    ImageView ivRecurring;
    ImageView ivAlarm;
    /**
     * Returned directly from onInterceptTouchEvent; the drag container sets it to decide whether
     * this row's children receive touches.
     */
    private boolean interceptTouchEvents;
    private AppointmentGeoModel appointment;
    List<AppointmentGeoModel> appointmentList;
    Context context;
    /**
     * Colour ints cached in the constructor: t3 colours a finished travel-time label and t1 the
     * loading label after the route type changes.
     */
    int t3;
    int t1;
    String vzt_Demo_Label_Timeout;
    /**
     * Label text of the last successful route, such as time, length and mode; startTimer parses
     * the travel time back out of it.
     */
    private String typeDes;
    LatLng start;
    RouteSearch routeSearch;
    int type;
    /**
     * Reminder lead time in minutes as a decimal string read from preferences; an empty string
     * means no reminder, and a non-empty value must parse as an int in handleMessage.
     */
    private String remindTime;
    /**
     * Set by startTimer when the moment to leave has already passed, which picks the go-now
     * message instead of the remind-ahead message.
     */
    private boolean isImmediatestart;
    String message;
    /**
     * Friendly travel time from the last route result, inserted into the remind-ahead message.
     */
    private String needTime;
    /**
     * 默认选中的1，驾车
     */
    int routeType = 1;
    private VztBaseDialog routeDialog;
    private TextView drivingTv;
    private TextView wallkTv;
    /**
     * Option ticked in the open route dialog; it only becomes routeType when the confirm button is
     * pressed.
     */
    private int clickRes = R.id.driving_tv;

    /**
     * Receives the empty message 0 that the route callbacks send; all reminder runnables are also
     * posted here, so one removeCallbacksAndMessages call cancels them together.
     */
    Handler handler = new MyHandler(this);

    /**
     * Holds the view through a WeakReference, so queued messages don't keep a detached row alive;
     * if the view was collected or no reminder is stored, the message is ignored.
     */
    static class MyHandler extends Handler
    {

        WeakReference<VztAppointmentItemView> mActivity;

        MyHandler(VztAppointmentItemView activity) {
            mActivity = new WeakReference<VztAppointmentItemView>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VztAppointmentItemView theActivity = mActivity.get();
            if (theActivity != null && !TextUtils.isEmpty(theActivity.remindTime))
            {
                // Reschedules with the stored lead time, so the timer picks up the travel time
                // that the route callback just wrote to typeDes.
                theActivity.startTimer(Integer.parseInt(theActivity.remindTime));
            }
        }
    }

    public VztAppointmentItemView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as root attaches the layout's children directly to this LinearLayout
        // before the findViewById calls.
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_split_view_calendar_event_item, this);
        tvTime = (TextView) findViewById(R.id.tvTime);
        AMTime = (TextView) findViewById(R.id.AMTime);
        tvHeadline = (TextView) findViewById(R.id.tvHeadline);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvTimeToDestination = (TextView) findViewById(R.id.tvTimeToDestination);
        ll_timeToDestination = (LinearLayout) findViewById(R.id.ll_timeToDestination);
        simpleItemContainer = (LinearLayout) findViewById(R.id.simpleItemContainer);

        // Restores a fully opaque background; the same reset runs again in bind and in both drag
        // sub-item getters, so each of these starts from alpha 255.
        simpleItemContainer.getBackground().setAlpha(255);
        ivShowDetails = (ImageView) findViewById(R.id.ivShowDetails);

        ivRecurring = (ImageView) findViewById(R.id.ivRecurring);
        ivAlarm = (ImageView) findViewById(R.id.ivAlarm);

        t3 = getResources().getColor(R.color.t3);
        t1 = getResources().getColor(R.color.t1);
        vzt_Demo_Label_Timeout = getResources().getString(R.string.vzt_Demo_Label_Timeout);

        ivShowDetails.setOnClickListener(this);
        tvTimeToDestination.setOnClickListener(this);

        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvents;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending reminder runnable and any queued route messages; a reminder
        // therefore only fires while the row is attached.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Fills the row from the model and may start async POI or route searches whose callbacks
     * update this view later. The reminder flag on the model is rebuilt from preferences on each
     * bind, so the preference key stays the record of whether a reminder is set.
     */
    public void bind(AppointmentGeoModel appointment) {
        this.appointment = appointment;
        simpleItemContainer.getBackground().setAlpha(255);
        tvHeadline.setText(appointment.getName());
        final SharedPreferenceManager preferenceManager = new SharedPreferenceManager(context);
        remindTime = preferenceManager.getString(appointment.getEventId() + "remind", "");

        if (TextUtils.isEmpty(remindTime))
        {
            ivAlarm.setVisibility(View.GONE);
            appointment.setReminderActive(false);
        }
        else
        {
            ivAlarm.setVisibility(View.VISIBLE);
            appointment.setReminderActive(true);
        }
        // All-day events hide the alarm icon even when a reminder is stored, because they have no
        // time of day to show.
        if (appointment.isAllDay())
        {
            tvTime.setText(getContext().getString(R.string.TM_Label_AllDay));
            AMTime.setVisibility(View.GONE);
            ivAlarm.setVisibility(View.GONE);
        }
        else
        {
            tvTime.setText(FormatUtils.getDatehhmm(appointment.getStartDate()));
            AMTime.setText(FormatUtils.getDateAMPM(appointment.getStartDate()));
        }

        ivRecurring.setVisibility(appointment.isRecurring() ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(appointment.getUnformattedAddress()))//地址为空，不显示驾车时间和详情
        {

            tvAddress.setVisibility(View.GONE);
            ll_timeToDestination.setVisibility(View.GONE);//驾车时间和详情
            ivShowDetails.setVisibility(View.GONE);
        }
        else  //有地址，才显示距离类型，详情方式，是否可点击，根据不同过状态显示不同的颜色
        {
            tvAddress.setText(appointment.getUnformattedAddress());
            // The check is not before(start), so an event starting exactly now already counts as
            // started and gets no route or details button.
            if (!Calendar.getInstance().getTime().before(appointment.getStartDate()))//当事件已经开始
            {

                ivShowDetails.setVisibility(View.GONE);
                ll_timeToDestination.setVisibility(View.GONE);
            }
            else//事件没开始
            {
                ivShowDetails.setVisibility(View.VISIBLE);
                ll_timeToDestination.setVisibility(View.VISIBLE);

                //开启路径规划
                LatLng end = appointment.getLatLng();
                // With known coordinates a fresh RouteSearch is created, and routePlan uses it
                // with the current routeType (driving by default).
                if (end != null)
                {   //得到路径
                    routeSearch = new RouteSearch(context);
                    routeSearch.setRouteSearchListener(VztAppointmentItemView.this);
                    routePlan(routeType);
                }
                else//没有latlongpoint,查询
                {
                    // The address is geocoded by POI keyword search with empty type and city; only
                    // the first hit is used and is cached on the model, so later binds skip this
                    // search.
                    PoiSearch.Query query = new PoiSearch.Query(appointment.getUnformattedAddress(), "", "");
                    PoiSearch poiSearch = new PoiSearch(context, query);
                    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                        @Override
                        public void onPoiSearched(PoiResult poiResult, int resultCode) {
                            List<PoiItem> poiItems = poiResult == null ? null : poiResult.getPois();
                            if (poiItems != null && !poiItems.isEmpty())
                            {
                                double latitude = poiItems.get(0).getLatLonPoint().getLatitude();
                                double longitude = poiItems.get(0).getLatLonPoint().getLongitude();
                                appointment.setLatLng(new LatLng(latitude, longitude));//把终点latlng设置给model
                                appointment.setPoiItem(poiItems.get(0));
                                ivShowDetails.setVisibility(View.VISIBLE);
                                //开启路径规划
                                routeSearch = new RouteSearch(context);
                                routeSearch.setRouteSearchListener(VztAppointmentItemView.this);
                                routePlan(routeType);

                                // Colours the label now, before the route result arrives;
                                // onDriveRouteSearched or onWalkRouteSearched sets the text.
                                tvTimeToDestination.setTextColor(t3);
                            }
                            else
                            {
                                // With no POI match the label shows the timeout text and is
                                // disabled, so tapping it can't open the route-type dialog.
                                ivShowDetails.setVisibility(View.GONE);
                                tvTimeToDestination.setText(vzt_Demo_Label_Timeout);
                                tvTimeToDestination.setTextColor(getResources().getColor(R.color.t2));
                                tvTimeToDestination.setEnabled(false);
                            }
                        }

                        @Override
                        public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
                        }
                    });
                    poiSearch.searchPOIAsyn();
                }
            }


        }


    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setInterceptTouchEvents(boolean interceptTouchEvents) {
        this.interceptTouchEvents = interceptTouchEvents;
    }

    /**
     * Left swipe action: opens the system calendar editor for this event after snapping the drag
     * container back. getParent must be a VztDragContainer, or the cast fails on click.
     */
    @Override
    public VztDragContainerSubItem getLeftDragContainerSubItem() {
        simpleItemContainer.getBackground().setAlpha(255);
        VztEditCalendarButton calendarButton = new VztEditCalendarButton(getContext());
        calendarButton.addOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VztDragContainer) getParent()).setDragContainerToInitialState();

                //打开日历编辑
                AndroidUtils.openCalendarEventById(getContext(), appointment.getEventId(), appointment);
            }
        });

        return calendarButton;
    }

    /**
     * Right swipe action. It returns null, meaning no action, for past events or events without
     * coordinates; otherwise it offers either clearing the active reminder or choosing a lead
     * time.
     */
    @Override
    public VztDragContainerSubItem getRightDragContainerSubItem() {
        simpleItemContainer.getBackground().setAlpha(255);
        if (appointment.isInThePast() || !appointment.hasLatLng())
        {
            return null;
        }
        else
        {
            if (appointment.isReminderActive())//正在提醒
            {
                VztDeleteCalendarButton deleteAlarmButton = new VztDeleteCalendarButton(getContext());
                deleteAlarmButton.addOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clearing writes an empty string rather than removing the key, matching
                        // the emptiness test in bind. The notification is cancelled with the event
                        // id parsed as an int, the same id that notification() posts under.
                        appointment.setReminderActive(false);
                        ((VztDragContainer) getParent()).setDragContainerToInitialState();
                        ivAlarm.setVisibility(View.GONE);

                        final SharedPreferenceManager preferenceManager = new SharedPreferenceManager(context);
                        preferenceManager.putString(appointment.getEventId() + "remind", "");
                        preferenceManager.commit();

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(Integer.parseInt(appointment.getEventId()));
                    }
                });
                return deleteAlarmButton;
            }
            else//没有设置提醒
            {
                VztSetAlarmButton setAlarmButton = new VztSetAlarmButton(getContext());
                setAlarmButton.setAlarmClickListener(new VztSetAlarmButton.Alarmlistener() {
                    @Override
                    public void onAlarmlistener(int selectedAlarmTime) {
                        // Setting a reminder posts a notification at once, persists the minutes
                        // and schedules the in-app dialog. remindTime is updated in memory so a
                        // later route result can reschedule it through handler.
                        appointment.setReminderActive(true);
                        ((VztDragContainer) getParent()).setDragContainerToInitialState();//闹钟设置成功
                        ivAlarm.setVisibility(View.VISIBLE);
                        notification(appointment, selectedAlarmTime);

                        final SharedPreferenceManager preferenceManager = new SharedPreferenceManager(context);
                        preferenceManager.putString(appointment.getEventId() + "remind", "" + selectedAlarmTime);
                        remindTime = "" + selectedAlarmTime;
                        preferenceManager.commit();

                        startTimer(selectedAlarmTime);
                    }
                });
                return setAlarmButton;
            }
        }
    }

    /**
     * Deletes this event's row from the system calendar provider by appending the event id, parsed
     * as a long, to the Events content URI.
     */
    private void deleteCalendar() {
        Uri deleteUri = null;

        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(appointment.getEventId()));
        context.getContentResolver().delete(deleteUri, null, null);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The details button posts a ShowRouteEvent on the default EventBus, carrying the
        // destination point and the whole appointment list, for whatever subscriber shows the
        // route.
        if (id == R.id.ivShowDetails)
        {
            if (appointment.hasLatLng())//有经纬度才可以看详情
            {
                Main.ShowRouteEvent event = new Main.ShowRouteEvent();
                event.appointment = appointment;
                event.appointmentList = appointmentList;
                event.end = new LatLonPoint(appointment.getLatLng().latitude, appointment.getLatLng().longitude);
                event.searchViewListButton = true;
                EventBus.getDefault().post(event);

            }
        }
        else if (id == R.id.tvTimeToDestination)
        {
            showDia();
        }
    }

    /**
     * Handles taps inside the route-type dialog. The two option rows only move the tick, a
     * right-hand compound drawable, and update clickRes. Confirm maps driving to 1 and anything
     * else to 2, and plans again only when the type actually changed. Cancel discards the pending
     * choice, because showDia resets clickRes from routeType the next time it opens.
     */
    private VztBaseDialog.OnCloseListener routeDiaLIstener = new VztBaseDialog.OnCloseListener() {
        @Override
        public void onClick(Dialog dialog, int viewId) {
            Drawable nav_up;
            if (viewId == R.id.driving_tv)
            {
                if (clickRes != R.id.driving_tv)
                {
                    nav_up = context.getResources().getDrawable(R.mipmap.request_select_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    drivingTv.setCompoundDrawables(null, null, nav_up, null); //设置右侧的图标
                    wallkTv.setCompoundDrawables(null, null, null, null);
                }

                clickRes = R.id.driving_tv;
            }
            else if (viewId == R.id.wallk_tv)
            {
                if (clickRes != R.id.wallk_tv)
                {
                    nav_up = context.getResources().getDrawable(R.mipmap.request_select_icon);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    wallkTv.setCompoundDrawables(null, null, nav_up, null); //设置右侧的图标
                    drivingTv.setCompoundDrawables(null, null, null, null);
                }
                clickRes = R.id.wallk_tv;
            }
            else if (viewId == R.id.sure_btn)
            {

                int type = clickRes == R.id.driving_tv ? 1 : 2;
                if (type != routeType)
                {
                    tvTimeToDestination.setTextColor(t1);
                    tvTimeToDestination.setText(context.getString(R.string.TM_Label_Loading));
                    routePlan(type);
                }
                routeType = type;
                if (routeDialog != null)
                {
                    routeDialog.dismiss();
                }
            }
            else if (viewId == R.id.cancle_btn)
            {
                if (routeDialog != null)
                {
                    routeDialog.dismiss();
                }
            }
        }
    };

    /**
     * The dialog is created once and reused; each time it opens, the tick and clickRes are set
     * again from the committed routeType.
     */
    public void showDia() {
        if (routeDialog == null)
        {
            routeDialog = ShowDialog.showDialog(context, R.layout.vzt_route_plan_type);
            routeDialog.setViewListener(routeDiaLIstener, R.id.driving_tv, R.id.wallk_tv, R.id.sure_btn, R.id.cancle_btn);
            drivingTv = (TextView) routeDialog.findViewById(R.id.driving_tv);
            wallkTv = (TextView) routeDialog.findViewById(R.id.wallk_tv);
        }
        Drawable nav_up;
        if (routeType == 1)
        {
            nav_up = context.getResources().getDrawable(R.mipmap.request_select_icon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            drivingTv.setCompoundDrawables(null, null, nav_up, null); //设置右侧的图标
            wallkTv.setCompoundDrawables(null, null, null, null);
            clickRes = R.id.driving_tv;
        }
        else
        {
            nav_up = context.getResources().getDrawable(R.mipmap.request_select_icon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            wallkTv.setCompoundDrawables(null, null, nav_up, null); //设置右侧的图标
            drivingTv.setCompoundDrawables(null, null, null, null);
            clickRes = R.id.wallk_tv;
        }
        routeDialog.show();
    }

    /**
     * Any type other than 1 plans a walking route. start must be non-null; without the appointment's
     * LatLng or a RouteSearch nothing is requested. Results arrive in onDriveRouteSearched or
     * onWalkRouteSearched.
     */
    public void routePlan(int type) {
        // Returns silently while the event still has no coordinates or no RouteSearch has been
        // created, for example during the POI lookup.
        if (appointment.getLatLng() == null || routeSearch == null)
        {
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(start.latitude, start.longitude),
                new LatLonPoint(appointment.getLatLng().latitude, appointment.getLatLng().longitude));


        if (type == 1)
        {
            // 策略0，无途经点、避让区域和避让道路
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                    null, "");
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
        else
        {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    public void setAppointmentList(List<AppointmentGeoModel> list) {
        appointmentList = list;
    }

    /**
     * Posts a high-priority, auto-cancelling notification with default sound, vibration and
     * lights, whose text names the event and the chosen minutes. The id is the event id parsed as
     * an int, so a second reminder for the same event replaces the first, and the delete button
     * can cancel it.
     */
    void notification(AppointmentGeoModel appointmentGeoModel, int selectedAlarmTime)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        //提示文本区域
        NotificationCompat.Builder builder4 = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.vzt_app_name))
                .setContentText(appointmentGeoModel.getName() + "将在" + selectedAlarmTime + "min后开始")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        Notification notification = builder4.build();
        notificationManager.notify(Integer.parseInt(appointmentGeoModel.getEventId()), notification);
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i)
    {

    }

    /**
     * Only a result code of 1000 with a non-empty path list updates the label; 3003 and every
     * other code, an empty list or a null path leave the previous text in place.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode)
    {

        if (errorCode == 3003)
        {
            // 没有路径
        }
        else
        {
            if (errorCode == 1000)
            {
                if (result != null && result.getPaths() != null)
                {
                    if (result.getPaths().size() > 0)
                    {
                        // Only the first of the returned paths is used; distance and duration are
                        // truncated to int before formatting.
                        final DrivePath drivePath = result.getPaths().get(0);
                        if (drivePath == null)
                        {
                            return;
                        }
                        int dis = (int) drivePath.getDistance();
                        int dur = (int) drivePath.getDuration();
                        // needTime feeds the reminder message and typeDes feeds the label and
                        // startTimer's lead-time parsing, so both are written before the
                        // reschedule below.
                        needTime = AMapUtil.getFriendlyTime(dur);
                        typeDes = AMapUtil.getFriendlyTime(dur) + " / "
                                + AMapUtil.getFriendlyLength(dis) + "   " + context.getString(R.string.driving);
                        tvTimeToDestination.setTextColor(t3);
                        tvTimeToDestination.setText(typeDes);
                        if (appointment.isReminderActive())
                        {
                            // An active reminder is recomputed through the handler's message,
                            // because its lead time depends on the travel time that was just
                            // received.
                            handler.sendEmptyMessage(0);
                        }

                    }
                }
                else if (result != null && result.getPaths() == null)
                {

                    LogUtils.dInfo("route", "结果为空");
                }
                else
                {
                    LogUtils.dInfo("route", "结果为空");
                }
            }
            else
            {
                LogUtils.dInfo("route", "errorCode=" + errorCode);
            }
        }

    }

    /**
     * Same flow as the driving callback, with the walking label text; which one runs depends on
     * the type passed to routePlan.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode)
    {
        if (errorCode == 3003)
        {
            // 没有路径
        }
        else
        {
            if (errorCode == 1000)
            {
                if (result != null && result.getPaths() != null)
                {
                    if (result.getPaths().size() > 0)
                    {
                        final WalkPath walkPath = result.getPaths().get(0);
                        if (walkPath == null)
                        {
                            return;
                        }
                        int dis = (int) walkPath.getDistance();
                        int dur = (int) walkPath.getDuration();
                        needTime = AMapUtil.getFriendlyTime(dur);
                        typeDes = AMapUtil.getFriendlyTime(dur) + " / "
                                + AMapUtil.getFriendlyLength(dis) + "   " + context.getString(R.string.wallk);
                        tvTimeToDestination.setTextColor(t3);
                        tvTimeToDestination.setText(typeDes);
                        if (appointment.isReminderActive())
                        {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
                else if (result != null && result.getPaths() == null)
                {

                    LogUtils.dInfo("route", "结果为空");
                }
                else
                {
                    LogUtils.dInfo("route", "结果为空");
                }
            }
            else
            {
                LogUtils.dInfo("route", "errorCode=" + errorCode);
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i)
    {

    }

    /**
     * Origin for every route request; routePlan reads start.latitude without a null check, so this
     * must be set before bind plans a route.
     */
    public void setStartLatLng(LatLng start) {
        this.start = start;
    }

    /**
     * Schedules the in-app reminder for this appointment. The lead time is the travel time parsed
     * back out of typeDes, so the dialog appears selectedAlarmTime minutes before the moment one
     * must set off, not before the start. typeDes is assigned in the driving and walking callbacks.
     */
    private void startTimer(int selectedAlarmTime)
    {

        // Drops any earlier reminder runnable and queued messages first, so at most one reminder
        // per row is pending.
        handler.removeCallbacksAndMessages(null);
        long time = 0;
        String des = typeDes == null ? "" : typeDes;
        // The travel time is recovered from typeDes. With no "h" and exactly two pieces around
        // "min", the first piece is read as minutes: a hypothetical "25min / 3km" gives 25 ×
        // 60,000 = 1,500,000 ms. With an "h", the text before it must be "H:MM": "1:30h…" gives 90
        // minutes = 5,400,000 ms. Any other shape leaves time at 0, so the reminder counts from
        // the event start.
        String[] h = des.split("h");
        if (h.length == 1)
        {
            String[] min = des.split("min");
            if (min.length == 2)
            {
                int minInt = Integer.parseInt(min[0]);
                time = minInt * 60 * 1000;
            }
        }
        else
        {
            String[] timeStr = h[0].split(":");
            if (timeStr.length == 2)
            {
                int minInt = Integer.parseInt(timeStr[1]);
                int hInt = Integer.parseInt(timeStr[0]);
                time = minInt * 60 * 1000 + hInt * 60 * 60 * 1000;
            }
        }

        // startTime is when one must leave and alarmTime is selectedAlarmTime minutes earlier.
        // Example: start 10:00, 25 min travel, 10 min lead gives startTime 9:35 and alarmTime
        // 9:25.
        long startTime = appointment.getStartDate().getTime() - time;

        long alarmTime = appointment.getStartDate().getTime() - time - selectedAlarmTime * 60 * 1000;

        long now = new Date().getTime();
        // If the leaving time is now or already past, the reminder fires at once with the go-now
        // wording.
        if (startTime > now)
        {
            isImmediatestart = false;
        }
        else
        {
            isImmediatestart = true;
        }

        // When it runs, the reminder shows the dialog and then clears the preference entry, the
        // model flag and the icon. It also asks the parent container to refresh its drag contents,
        // so the right swipe offers setting a new reminder again.
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                ToastConfigureDialog toastDialog = new ToastConfigureDialog(context);
                if (isImmediatestart)
                {
                    message = String.format(context.getString(R.string.MSG_Long_Reminder_GoNow_Notification),
                            FormatUtils.getDatehhmm(appointment.getStartDate()) + FormatUtils.getDateAMPM(appointment.getStartDate()), appointment.getName());
                }
                else
                {
                    message = String.format(context.getString(R.string.Map_Overlay_Label_TM_Remind_Content),
                            FormatUtils.getDatehhmm(appointment.getStartDate())
                                    + FormatUtils.getDateAMPM(appointment.getStartDate()), appointment.getName(), needTime);
                }

                toastDialog.setTitleAndMsgText(context.getString(R.string.Map_Overlay_Label_TM_Remind), message);
                toastDialog.show();
                final SharedPreferenceManager preferenceManager = new SharedPreferenceManager(context);
                preferenceManager.putString(appointment.getEventId() + "remind", "");
                preferenceManager.commit();
                appointment.setReminderActive(false);
                ((VztDragContainer) getParent()).updateDragContents();
                ivAlarm.setVisibility(View.GONE);
            }
        };
        if (!isImmediatestart)
        {
            // If it is not yet time to leave but alarmTime has passed, for example at 9:30 in the
            // example above, the reminder is posted with zero delay instead of being skipped.
            if (alarmTime - now > 0)
            {
                handler.postDelayed(runnable, alarmTime - now);
            }
            else
            {
                handler.postDelayed(runnable, 0);
            }
        }
        else
        {
            handler.postDelayed(runnable, 0);
        }


    }


}
