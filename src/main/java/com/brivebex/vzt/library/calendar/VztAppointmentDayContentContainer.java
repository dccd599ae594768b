/*
 * Builds the content part of one calendar day in the split view: a vertical column with the day's
 * appointment rows and a separate tomorrow section under its own headline. Each add call creates a
 * VztAppointmentItemView, gives it the start point and the shared list held at that moment, binds
 * the model and puts the row in one of the two containers. setStartLatLng and setAppointmentList
 * must come before the add calls, because later calls do not reach rows already added.
 */
package com.brivebex.vzt.library.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.AppointmentGeoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分割视图 日历日期条目的展示 内容容器
 */
public class VztAppointmentDayContentContainer extends LinearLayout {

    Context context;
    TextView tvTomorrow;
    LinearLayout llAppointmentItemContainer, llAppointmentTomorrow;
    /**
     * Starts as an empty list so rows added before setAppointmentList still get a non-null list;
     * setAppointmentList replaces this reference rather than filling it.
     */
    List<AppointmentGeoModel> appointmentAllList = new ArrayList<>();
    int textColor3, textColor1;
    String vzt_Demo_Label_Timeout;
    /**
     * Passed to every new row; stays null until setStartLatLng is called.
     */
    LatLng start;

    public VztAppointmentDayContentContainer(Context context) {
        super(context);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_split_view_calendar_day_contentcontainer,
                this);
        tvTomorrow = this.findViewById(R.id.tvTomorrow);
        llAppointmentItemContainer = this.findViewById(R.id.llAppointmentItemContainer);
        llAppointmentTomorrow = this.findViewById(R.id.llAppointmentTomorrow);
        textColor3 = getResources().getColor(R.color.t3);
        textColor1 = getResources().getColor(R.color.t1);
        vzt_Demo_Label_Timeout = getResources().getString(R.string.vzt_Demo_Label_Timeout);


        this.setOrientation(VERTICAL);

    }


    public void setTomorrowDateHeadline(String label) {
        tvTomorrow.setText(label);
    }

    public void addAppointmentItem(AppointmentGeoModel appointment) {
        VztAppointmentItemView appointmentItee = new VztAppointmentItemView(context);
        appointmentItee.setStartLatLng(start);
        appointmentItee.bind(appointment);
        appointmentItee.setAppointmentList(appointmentAllList);
        // Past appointments go straight into the container with no drag wrapper, while upcoming
        // ones are wrapped in a VztDragContainer whether or not they have coordinates.
        if (appointment.isInThePast())
        {
            llAppointmentItemContainer.addView(appointmentItee);
        } else if (!appointment.hasLatLng()) {
            VztDragContainer dragContainer = new VztDragContainer(context);
            dragContainer.addMainView(appointmentItee);
            llAppointmentItemContainer.addView(dragContainer);
        } else {
            VztDragContainer dragContainer = new VztDragContainer(context);
            dragContainer.addMainView(appointmentItee);
            llAppointmentItemContainer.addView(dragContainer);

        }


    }

    public void addTomorrowAppointmentItem(AppointmentGeoModel appointment) {
        VztAppointmentItemView appointmentItee = new VztAppointmentItemView(context);
        appointmentItee.setStartLatLng(start);
        appointmentItee.bind(appointment);
        appointmentItee.setAppointmentList(appointmentAllList);

        // Tomorrow rows are always wrapped for dragging, with no past check, and go into the
        // tomorrow section instead of the day list.
        VztDragContainer dragContainer = new VztDragContainer(context);
        dragContainer.addMainView(appointmentItee);
        llAppointmentTomorrow.addView(dragContainer);
    }


    public void showTomorrowHeadline(boolean show) {
        if (show) {
            tvTomorrow.setVisibility(VISIBLE);
        } else {
            tvTomorrow.setVisibility(GONE);
        }
    }

    public void setAppointmentList(List<AppointmentGeoModel> appointmentAllList) {
        // Only the reference is stored, so rows built earlier keep the list they were given.
        this.appointmentAllList = appointmentAllList;
    }

    public void setStartLatLng(LatLng start) {
        this.start = start;
    }

}
