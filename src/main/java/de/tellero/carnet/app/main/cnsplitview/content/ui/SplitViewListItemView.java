/*
 * Shows one search result or calendar appointment as a list row: its name, either its distance or
 * the appointment's start time, and a tap handler. bind keeps the model and the calendar flag so
 * that onEvent can redraw the info text after a distance-unit preference change. onEvent is
 * delivered on the main thread while the view is attached. The view fields and unitSpec must be
 * filled in, as SplitViewListItemView_ does, before bind is called.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplitViewListItemView extends LinearLayout {

    LinearLayout simpleItemContainer;
    ImageView ivItemIcon;
    TextView simpleItemName;
    TextView simpleItemInfo;
    UnitSpec unitSpec;
    private GeoModel geoModel;
    private boolean isCalendarEvent;

    public SplitViewListItemView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription lasts only while the view is in a window; the detach hook unregisters,
        // so a removed row stops receiving preference events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance event) {
        // Nothing to redraw before the first bind has stored a model.
        if (geoModel != null) {
            bindDistance(geoModel, isCalendarEvent);
        }
    }

    public void bind(GeoModel geoModel, boolean isCalendarEvent, View.OnClickListener onclick) {
        this.geoModel = geoModel;
        this.isCalendarEvent = isCalendarEvent;
        simpleItemName.setText(geoModel.getName());
        bindDistance(geoModel, isCalendarEvent);
        simpleItemContainer.setOnClickListener(onclick);
        // Calendar rows hide the icon and all others show it, so rebinding a row always sets the
        // icon state explicitly.
        if (isCalendarEvent) {
            ivItemIcon.setVisibility(GONE);
        } else {
            ivItemIcon.setVisibility(VISIBLE);
        }

    }

    /**
     * When isCalendarEvent is true, geoModel must be an AppointmentGeoModel, because that branch
     * casts it. All-day appointments show the fixed text 00:00; other appointments show their
     * formatted start time. Non-calendar rows join the distance pair with a space, so ("3.5",
     * "km") becomes "3.5 km".
     */
    private void bindDistance(GeoModel geoModel, boolean isCalendarEvent) {
        Pair<String, String> distanceAndUnit = unitSpec.distanceWithUnitFor(geoModel.getDistance());
        if (isCalendarEvent) {
            String startTime = FormatUtils.getDateAsShortTimeString(getContext(), ((AppointmentGeoModel) geoModel).getStartDate());
            simpleItemInfo.setText(((AppointmentGeoModel) geoModel).isAllDay() ? "00:00" : startTime);
        } else {
            simpleItemInfo.setText(distanceAndUnit.first + " " + distanceAndUnit.second);
        }
    }

}
