/*
 * AndroidAnnotations subclass that does the wiring SpeedAlertItemView declares: at construction it
 * injects the alerts manager, unit spec and string formatter, and on first inflation it inflates
 * the alert item layout and binds the view fields. The notifier that the constructor registers
 * with is what later triggers onViewChanged, which looks up the child views by id and then calls
 * init. build creates an instance in code and calls onFinishInflate itself, so its views are ready
 * on return.
 */
package de.tellero.carnet.app.alerts.speedalert.ui;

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

public final class SpeedAlertItemView_
    extends SpeedAlertItemView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards onFinishInflate so the layout is inflated and the views bound only once, even if the
     * method is called again.
     */
    private boolean alreadyInflated_ = false;

    public SpeedAlertItemView_(Context context) {
        super(context);
        init_();
    }

    public static SpeedAlertItemView build(Context context) {
        SpeedAlertItemView_ instance = new SpeedAlertItemView_(context);
        // Inflates the layout right away, since a view created in code does not receive
        // onFinishInflate from a layout inflater.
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
        // The super call runs on every invocation, including later ones that skip inflation.
        super.onFinishInflate();
    }

    /**
     * Swaps in this view's notifier while registering itself as listener, then restores the
     * previous notifier, so the registration goes to this instance's notifier and the outer one is
     * left as it was.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        alertsManager = AlertsManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        stringFormatter = StringFormatter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation; the inherited view fields are assigned before init is called, so
        // init finds them set.
        doubleLineListItem = (CheckableDoubleLinedListItemView) hasViews.internalFindViewById(R.id.doubleLineListItem);
        tvTitleLabel = (TextView) hasViews.internalFindViewById(R.id.tvTitleLabel);
        tvNameLabel = (TextView) hasViews.internalFindViewById(R.id.tvNameLabel);
        tvSubNameLabel = (TextView) hasViews.internalFindViewById(R.id.tvSubNameLabel);
        speedValueView = (ValueUnitView) hasViews.internalFindViewById(R.id.speedValueView);
        init();
    }

}
