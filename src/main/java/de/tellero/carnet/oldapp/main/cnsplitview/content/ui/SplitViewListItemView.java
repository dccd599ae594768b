/*
 * List row that shows a geo model's name, its distance formatted by unitSpec, and a click listener
 * on the row container. While attached to a window, the row is registered on the default EventBus,
 * so a distance preference change reformats the distance for the last bound model on the main
 * thread. The view fields and unitSpec must be filled by SplitViewListItemView_ before bind is
 * called.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplitViewListItemView extends LinearLayout {

    LinearLayout simpleItemContainer;
    ImageView ivItemIcon;
    TextView simpleItemName;
    TextView simpleItemInfo;
    UnitSpec unitSpec;


    public SplitViewListItemView(Context context) {
        super(context);
    }

    /**
     * The last bound model, kept so preference events can redraw the distance. It is null until
     * the first bind, and events before then are ignored.
     */
    private CnGeoModel geoModel;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach pairs the two calls, so detached rows
        // stop receiving events and the bus does not keep them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance event) {
        if (geoModel != null) {
            bindDistance(geoModel);
        }
    }

    public void bind(CnGeoModel geoModel, boolean isCalendarEvent, View.OnClickListener listener) {
        this.geoModel = geoModel;
        simpleItemName.setText(geoModel.getName());
        bindDistance(geoModel);
        simpleItemContainer.setOnClickListener(listener);
        // Calendar events hide the icon. Other items show it again.
        if (isCalendarEvent) {
            ivItemIcon.setVisibility(GONE);
        } else {
            ivItemIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses the one-argument distanceWithUnitFor and joins the value and unit with a space, the
     * same format NextServiceFormatter uses.
     */
    private void bindDistance(CnGeoModel geoModel) {
        Pair<String, String> distance = unitSpec.distanceWithUnitFor(geoModel.getDistance());
        simpleItemInfo.setText(distance.first + " " + distance.second);
    }
}
