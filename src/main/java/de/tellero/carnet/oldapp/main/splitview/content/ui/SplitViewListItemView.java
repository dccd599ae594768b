/*
 * List row that shows a location's name, its distance with unit and an optional marker icon. bind
 * stores the model and fills the row. While the view is attached it is subscribed to the default
 * EventBus, and a distance preference change re-renders the distance from the stored model on the
 * main thread. The child views and unitSpec must be assigned before bind.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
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

    private GeoModel geoModel;

    public SplitViewListItemView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Subscribing only while attached pairs with the unregister in onDetachedFromWindow, so a
        // detached row is not held by the bus and receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance event) {
        // Events that arrive before the first bind are ignored, since there is nothing to reformat
        // yet.
        if (geoModel != null){
            bindDistance(geoModel);
        }
    }

    /**
     * The icon is hidden for hideMarker and shown again otherwise.
     */
    public void bind(final GeoModel geoModel, boolean hideMarker, OnClickListener listener) {
        this.geoModel = geoModel;

        simpleItemName.setText(geoModel.getName());
        bindDistance(geoModel);
        simpleItemContainer.setOnClickListener(listener);

        if (hideMarker){
            ivItemIcon.setVisibility(View.GONE);
        } else {
            ivItemIcon.setVisibility(View.VISIBLE);
        }

    }

    private void bindDistance(GeoModel geoModel) {
        // The model's stored distance is formatted anew on each call, so the text follows the unit
        // settings in effect at that moment.
        Pair<String, String> distanceWithUnit = unitSpec.distanceWithUnitFor(geoModel.getDistance());
        simpleItemInfo.setText(distanceWithUnit.first + " " + distanceWithUnit.second);
    }
}
