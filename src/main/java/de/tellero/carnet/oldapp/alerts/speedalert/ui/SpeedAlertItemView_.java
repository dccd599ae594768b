/*
 * AndroidAnnotations subclass that supplies the beans and view references SpeedAlertItemView
 * depends on. build() constructs the view and calls onFinishInflate itself, which inflates the
 * shared alert row layout once and notifies listeners. onViewChanged then looks up the child views
 * and calls init(). Beans are assigned in init_ during construction, while the global notifier is
 * briefly swapped so the registration lands on this instance's notifier.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.ui;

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

public final class SpeedAlertItemView_
    extends SpeedAlertItemView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpeedAlertItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The view is created in code rather than from XML, so the framework would never call
     * onFinishInflate; calling it here triggers inflation and view binding.
     */
    public static SpeedAlertItemView build(Context context) {
        SpeedAlertItemView_ instance = new SpeedAlertItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and view lookup happen only once, even if onFinishInflate is
        // called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_list_item_alert_base, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes the listener register with this instance's notifier; restoring the
        // previous one afterwards keeps it from affecting whatever was being built around this
        // view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        alertsManager = AlertsManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong expected type only shows up as a ClassCastException
        // where the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must exist in old_a_view_list_item_alert_base. init() runs only after all five
        // fields are assigned, so it can use them.
        doubleLineListItem = (CheckableDoubleLinedListItemView) hasViews.internalFindViewById(R.id.doubleLineListItem);
        tvTitleLabel = (TextView) hasViews.internalFindViewById(R.id.tvTitleLabel);
        tvNameLabel = (TextView) hasViews.internalFindViewById(R.id.tvNameLabel);
        tvSubNameLabel = (TextView) hasViews.internalFindViewById(R.id.tvSubNameLabel);
        speedValueView = (ValueUnitView) hasViews.internalFindViewById(R.id.speedValueView);
        init();
    }

}
