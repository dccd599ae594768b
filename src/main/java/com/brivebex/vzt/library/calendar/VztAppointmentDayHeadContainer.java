/*
 * Builds the head part of one calendar day in the split view: a date divider, a row that toggles
 * past appointments and a vertical list of appointment rows. addAppointmentItem creates and binds
 * one row per model and, when the shared list holds any appointment for today, hides past rows at
 * once. A click on the previous-events label then shows or hides them again. The click handler
 * matches rows to the shared list by index, so the list must be set first and rows added in the
 * same order as the list.
 */
package com.brivebex.vzt.library.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.AppointmentGeoModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 分割视图 日历日期条目的展示 头布局容器
 */
public class VztAppointmentDayHeadContainer extends LinearLayout implements View.OnClickListener {

    Context context;
    TextView tvDayDivider;
    RelativeLayout rlPreviousEvents;
    LinearLayout llAppointmentItemContainer;
    ImageView ivToggleIndicator;
    List<AppointmentGeoModel> appointmentAllList = new ArrayList<>();
    int textColor3, textColor1;
    String vzt_Demo_Label_Timeout;
    /**
     * 是否展开
     */
    private boolean isExpanded;
    LatLng start;
    int type = 1;
    /**
     * Holds the row added last; each addAppointmentItem call replaces it.
     */
    VztAppointmentItemView appointmentItemView;

    public VztAppointmentDayHeadContainer(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_split_view_calendar_day_headcontainer,
                this);
        tvDayDivider = this.findViewById(R.id.tvDayDivider);
        llAppointmentItemContainer = this.findViewById(R.id.llAppointmentItemContainer);
        ivToggleIndicator = this.findViewById(R.id.ivToggleIndicator);
        rlPreviousEvents = this.findViewById(R.id.rl_previousEvents);
        // Only this label is wired to onClick, so the handler does not check which view was
        // clicked.
        findViewById(R.id.tvPreviousEvents).setOnClickListener(this);
        textColor3 = getResources().getColor(R.color.t3);
        textColor1 = getResources().getColor(R.color.t1);
        vzt_Demo_Label_Timeout = getResources().getString(R.string.vzt_Demo_Label_Timeout);

        this.setOrientation(VERTICAL);
    }

    public void setDateHeadline(String label) {
        tvDayDivider.setText(label);
    }


    public void addAppointmentItem(AppointmentGeoModel appointment) {
        appointmentItemView = new VztAppointmentItemView(context);
        appointmentItemView.setStartLatLng(start);
        appointmentItemView.bind(appointment);
        appointmentItemView.setAppointmentList(appointmentAllList);
        // Past rows are added unwrapped, so for them the child at that position is the row itself,
        // which is what onClick toggles; upcoming rows are wrapped in a VztDragContainer in either
        // branch.
        if (appointment.isInThePast())
        {
            llAppointmentItemContainer.addView(appointmentItemView);
        } else if (!appointment.hasLatLng()) {
            VztDragContainer dragContainer = new VztDragContainer(context);
            dragContainer.addMainView(appointmentItemView);
            llAppointmentItemContainer.addView(dragContainer);
        } else {
            VztDragContainer dragContainer = new VztDragContainer(context);
            dragContainer.addMainView(appointmentItemView);
            llAppointmentItemContainer.addView(dragContainer);
        }

        // isHasToday scans the whole shared list, not the rows added so far. Example: with one
        // past and one today appointment the past row starts hidden; with one past and one
        // tomorrow appointment it stays visible.
        if (isHasToday()) {
            if (appointment.isInThePast()) { //确定为历史行程
                appointmentItemView.setVisibility(GONE); //设置隐藏
            } else {
                appointmentItemView.setVisibility(VISIBLE); //显示
            }
        } else {
            appointmentItemView.setVisibility(VISIBLE); //显示全部
        }

    }

    public void showHeadline(boolean show) {
        if (show) {
            tvDayDivider.setVisibility(VISIBLE);
        } else {
            tvDayDivider.setVisibility(GONE);
        }
    }

    public void showHistory(boolean show) {
        if (show) {
            rlPreviousEvents.setVisibility(VISIBLE);
        } else {
            rlPreviousEvents.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {

            // isExpanded starts false, so the first click takes the else branch, shows past rows
            // and switches to the show-less icon; the flag flips after the loop.
            if (isExpanded) {
                ivToggleIndicator.setImageResource(R.drawable.a_icn_show_more);
                //隐藏历史项
                for (int i = 0; i < appointmentAllList.size(); i++) {
                    if (appointmentAllList.get(i).isInThePast()) {
                        if (llAppointmentItemContainer.getChildAt(i) != null) {
                            llAppointmentItemContainer.getChildAt(i).setVisibility(GONE);
                        }
                    }
                }
            } else {
                ivToggleIndicator.setImageResource(R.drawable.a_icn_show_less);
                //显示历史项
                for (int i = 0; i < appointmentAllList.size(); i++) {
                    if (appointmentAllList.get(i).isInThePast()) {
                        if (llAppointmentItemContainer.getChildAt(i) != null) {
                            llAppointmentItemContainer.getChildAt(i).setVisibility(VISIBLE);
                        }
                    }
                }
            }
            isExpanded = !isExpanded;

    }

    public void setAppointmentList(List<AppointmentGeoModel> appointmentAllList) {
        this.appointmentAllList = appointmentAllList;
    }

    public void setStartLatLng(LatLng start) {
        this.start = start;
    }

    /**
     * 判断是否有今天的行程
     */
    public boolean isHasToday() {
        boolean b = false;
        for (AppointmentGeoModel appointment : appointmentAllList) {
            try {
                // Returns at the first appointment that is neither tomorrow nor past; an empty
                // list gives false.
                if (!appointment.isScheduledForTomorrow() && !appointment.isInThePast()) { //不是明天,也不是历史,则表示有今天的预约行程
                    b = true;
                    return b;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

}
