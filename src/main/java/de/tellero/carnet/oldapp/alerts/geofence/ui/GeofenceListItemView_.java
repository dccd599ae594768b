/*
 * Adds view binding and dependency lookup to the definition row. The constructor's init_ fetches
 * the alerts manager, unit spec and formatter and registers for view changes. The first
 * onFinishInflate, reached through XML or build, inflates old_a_view_list_item_alert_base, and
 * onViewChanged assigns the five row fields before calling the parent's init(). bind needs those
 * fields, so rows must be inflated before binding.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager_;
import de.tellero.carnet.oldapp.base.ui.CheckableDoubleLinedListItemView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.base.ui.ValueUnitView;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeofenceListItemView_ extends GeofenceListItemView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first inflate, so a repeated onFinishInflate does not inflate again.
     */
    private boolean alreadyInflated_ = false;

    public GeofenceListItemView_(Context context) {
        super(context);
        init_();
    }

    public static GeofenceListItemView build(Context context) {
        GeofenceListItemView_ instance = new GeofenceListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_list_item_alert_base, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        // These are fetched before inflation, so they exist when init() and bind run.
        alertsManager = AlertsManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        doubleLineListItem = ((CheckableDoubleLinedListItemView) hasViews.internalFindViewById(R.id.doubleLineListItem));
        tvTitleLabel = ((TextView) hasViews.internalFindViewById(R.id.tvTitleLabel));
        tvNameLabel = ((TextView) hasViews.internalFindViewById(R.id.tvNameLabel));
        tvSubNameLabel = ((TextView) hasViews.internalFindViewById(R.id.tvSubNameLabel));
        speedValueView = ((ValueUnitView) hasViews.internalFindViewById(R.id.speedValueView));
        // init() runs only after every row field is assigned.
        init();
    }

}
