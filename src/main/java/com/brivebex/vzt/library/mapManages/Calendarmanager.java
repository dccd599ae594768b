/*
 * Builds the calendar view in the map screen's bottom sheet from a list of appointments, and turns
 * taps on map markers into route requests. `initCalendarSurface` stores the activity and the list,
 * then `initView` clears the sheet and fills it. The `isHas*` helpers scan that same list to
 * decide which sections and headlines appear. `onMarkerClick` pairs the tapped marker with an
 * appointment by index and posts a `ShowRouteEvent` on the default EventBus. Every other method
 * reads the fields set by `initCalendarSurface`, so that call has to come first.
 */
package com.brivebex.vzt.library.mapManages;

import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.AppointmentGeoModel;
import com.brivebex.vzt.library.calendar.VztAppointmentDayContentContainer;
import com.brivebex.vzt.library.calendar.VztAppointmentDayHeadContainer;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.Main;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.FormatUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Calendarmanager extends BaseManager {
    /**
     * Single shared instance, created lazily; each call to initCalendarSurface overwrites its
     * activity and list.
     */
    private static Calendarmanager mCalendarmanager = null;
    private HomeMainActivity activity;
    List<AppointmentGeoModel> appointmentGeoModelList;

    /**
     * Synchronized so that two threads making the first call concurrently still create only one
     * instance.
     */
    public synchronized static Calendarmanager getInstance() {
        if (mCalendarmanager == null) {
            mCalendarmanager = new Calendarmanager();
        }
        return mCalendarmanager;
    }

    /**
     * The list is stored as given and read again later by the isHas helpers and by marker clicks.
     */
    public void initCalendarSurface(HomeMainActivity activity,  List<AppointmentGeoModel> appointmentGeoModelList){
        this.activity = activity;
        this.appointmentGeoModelList =   appointmentGeoModelList;
        initView();
    }

    private void initView(){


        // Records that the calendar now owns the bottom sheet, then drops any earlier views so
        // that repeated calls do not stack layouts.
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.CALENDAR_MANAGER_SHEET_STADE);
        activity.mBottom_sheet_head.removeAllViews();
        activity.mBottom_sheet_content.removeAllViews();

        // Replaces the map's marker click listener, so marker taps reach onMarkerClick below.
        activity.aMap.setOnMarkerClickListener(this);

        VztAppointmentDayHeadContainer calendarHead = new VztAppointmentDayHeadContainer(activity);
        calendarHead.setStartLatLng(new LatLng(activity.mAMapLocation.getLatitude(), activity.mAMapLocation.getLongitude()));
        calendarHead.setAppointmentList(appointmentGeoModelList);
        // Shows the empty page when there are no appointments or when every appointment is in the
        // past; for example, two past appointments and nothing upcoming still produce the empty
        // page.
        if(appointmentGeoModelList.isEmpty() || !isHas24h() ){

            activity.mBottom_sheet_head.setVisibility(View.VISIBLE);
            // 加载空页面
            LayoutInflater.from(activity).inflate(R.layout.vzt_calendar_empty_bottom, activity.mBottom_sheet_head);
            activity.mBottom_sheet_head.findViewById(R.id.tvOverlayLinkButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidUtils.openCalendarEventById(activity, "", null);
                }
            });

        }else {


            // In this branch the head container stays hidden and both calendar containers go into
            // the content area instead.
            activity.mBottom_sheet_head.setVisibility(View.GONE);

            // The headline is the today label, a comma and the current date as formatted by
            // getDateddMMyyyy.
            if (isHasToday()) {
                calendarHead.showHeadline(true);
                String today = activity.getString(R.string.str_today) + "," + FormatUtils.getDateddMMyyyy(Calendar.getInstance().getTime());
                calendarHead.setDateHeadline(today);
            } else {
                calendarHead.showHeadline(false);
            }
            // Past appointments go only into the head container's history section; the loop below
            // leaves them out of the content list.
            if (isHasPast()) {
                calendarHead.showHistory(true);
                for (AppointmentGeoModel appointment : appointmentGeoModelList) {
                    if (appointment.isInThePast())
                        calendarHead.addAppointmentItem(appointment);
                }
            } else {
                calendarHead.showHistory(false);
            }
            activity.mBottom_sheet_content.addView(calendarHead);



            VztAppointmentDayContentContainer calendarContent = new VztAppointmentDayContentContainer(activity);
            calendarContent.setAppointmentList(appointmentGeoModelList);
            calendarContent.setStartLatLng(new LatLng(activity.mAMapLocation.getLatitude(), activity.mAMapLocation.getLongitude()));
            if (isHasTomorrow()) {
                // Calendar.add with DAY_OF_MONTH rolls over month and year ends, so a run on the
                // last day of a month gives the first day of the next.
                Calendar calendar=Calendar.getInstance();calendar.add(Calendar.DAY_OF_MONTH,1);
                calendarContent.setTomorrowDateHeadline(activity.getString(R.string.vzt_Overall_Time_Tomorrow) + "," + FormatUtils.getDateddMMyyyy(calendar.getTime()));
                calendarContent.showTomorrowHeadline(true);
            } else {
                calendarContent.showTomorrowHeadline(false);
            }
            // Puts each appointment into one section: tomorrow's appointments go to the tomorrow
            // list, other non-past ones go to the main list, and past ones are left out. A
            // ParseException skips that appointment after printing the trace.
            for (int i = 0; i < appointmentGeoModelList.size(); i++) {
                try {
                    if (appointmentGeoModelList.get(i).isScheduledForTomorrow())
                        calendarContent.addTomorrowAppointmentItem(appointmentGeoModelList.get(i));
                    else {
                        if (appointmentGeoModelList.get(i).isInThePast() == false){
                            calendarContent.addAppointmentItem(appointmentGeoModelList.get(i));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            activity.mBottom_sheet_content.addView(calendarContent);
        }

    }


    /**
     * Returns true at the first appointment not scheduled for tomorrow, so a past appointment also
     * counts; appointments that fail to parse are skipped, and an empty list gives false.
     */
    public boolean isHasToday(){
        for (AppointmentGeoModel appointment : appointmentGeoModelList) {

            try {
                if (!appointment.isScheduledForTomorrow())
                    return true;
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return false;
    }

    /**
     * Returns true as soon as one appointment parses as scheduled for tomorrow; parse failures are
     * skipped.
     */
    public boolean isHasTomorrow(){
        for (AppointmentGeoModel appointment : appointmentGeoModelList) {

            try {
                if (appointment.isScheduledForTomorrow())
                    return true;
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * Returns true as soon as any appointment is in the past; an empty list gives false.
     */
    public boolean isHasPast(){
        for (AppointmentGeoModel appointment : appointmentGeoModelList) {
            if(appointment.isInThePast())
                return true;
        }
        return false;
    }
    /**
     * True when at least one appointment is not in the past; initView uses this to choose between
     * the empty page and the full calendar.
     */
    public boolean isHas24h(){
        for (AppointmentGeoModel appointment : appointmentGeoModelList) {
            if(!appointment.isInThePast())
                return true;
        }
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        super.onMarkerClick(marker);

        // The scan does not stop at a match, so if the marker appears more than once the last
        // matching index is kept.
        int position = -1;
        for (int i = 0; i < activity.mapManager.mMarkerList.size(); i++) {
            if (activity.mapManager.mMarkerList.get(i).equals(marker)) {
                position = i;
            }
        }

        Main.ShowRouteEvent showRouteEvent = new Main.ShowRouteEvent();
        // Uses the marker's index in mapManager's marker list as the index into the appointment
        // list, so the two lists have to be in the same order.
        showRouteEvent.appointment = appointmentGeoModelList.get(position);
        showRouteEvent.appointmentList = appointmentGeoModelList;
        showRouteEvent.end=new LatLonPoint(appointmentGeoModelList.get(position).getLatLng().latitude,appointmentGeoModelList.get(position).getLatLng().longitude);
        // The route event also carries the whole appointment list, with searchViewListButton set
        // to true.
        showRouteEvent.searchViewListButton = true;
        EventBus.getDefault().post(showRouteEvent);
        return super.onMarkerClick(marker);
    }
}
