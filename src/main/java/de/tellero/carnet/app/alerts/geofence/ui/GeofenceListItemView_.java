/*
 * Wires GeofenceListItemView to the shared alert list-item layout. The constructor obtains the
 * alerts manager, unit spec and string formatter from their getInstance_ methods and registers for
 * view callbacks. The first onFinishInflate inflates the layout and triggers onViewChanged, which
 * assigns the row's views and then calls init. Rows should be created through build, which runs
 * onFinishInflate so bind can use the fields straight away.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager_;
import de.tellero.carnet.app.base.ui.CheckableDoubleLinedListItemView;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.base.ui.ValueUnitView;
import de.tellero.carnet.app.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeofenceListItemView_ extends GeofenceListItemView implements HasViews, OnViewChangedListener {

    /**
     * Prevents the layout from being inflated again when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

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
            inflate(getContext(), R.layout.a_view_list_item_alert_base, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration and the three lookups all run while this view's notifier is current; the
        // previous notifier is restored only after they finish.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        alertsManager = AlertsManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        doubleLineListItem = (CheckableDoubleLinedListItemView) hasViews.internalFindViewById(R.id.doubleLineListItem);
        tvTitleLabel = (TextView) hasViews.internalFindViewById(R.id.tvTitleLabel);
        tvNameLabel = (TextView) hasViews.internalFindViewById(R.id.tvNameLabel);
        tvSubNameLabel = (TextView) hasViews.internalFindViewById(R.id.tvSubNameLabel);
        speedValueView = (ValueUnitView) hasViews.internalFindViewById(R.id.speedValueView);
        // init runs last, once all five view fields have been assigned from the layout.
        init();
    }

}
