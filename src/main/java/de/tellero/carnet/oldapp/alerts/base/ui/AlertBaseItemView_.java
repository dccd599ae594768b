/*
 * Concrete subclass of AlertBaseItemView that wires up its dependencies and child views through
 * the AndroidAnnotations view-notification API. The constructor runs init_, which fetches the
 * AlertsManager_ and UnitSpec_ instances and registers this view as its own OnViewChangedListener.
 * build() then calls onFinishInflate, which inflates the row layout once and notifies the
 * listener, so onViewChanged binds the five child views and calls init(). Rows should come from
 * build(context), because the constructor alone never inflates the layout.
 */
package de.tellero.carnet.oldapp.alerts.base.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager_;
import de.tellero.carnet.oldapp.base.ui.CheckableDoubleLinedListItemView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.base.ui.ValueUnitView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlertBaseItemView_
    extends AlertBaseItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and view binding to at most once, however often onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier that holds this view as its listener; it is the current notifier only
     * inside init_, so the registration lands here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AlertBaseItemView_(Context context) {
        super(context);
        init_();
    }

    public static AlertBaseItemView build(Context context) {
        AlertBaseItemView_ instance = new AlertBaseItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as root, so the layout's children become children of this
            // LinearLayout and findViewById can reach them.
            inflate(getContext(), R.layout.old_a_view_list_item_alert_base, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call runs on every invocation, even when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier installs this view's notifier and returns the one that was current;
        // restoring it afterwards keeps registrations by other views under construction from being
        // redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        alertsManager = AlertsManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers assign the result to any View subtype; a mismatched type
        // fails with ClassCastException where the value is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        doubleLineListItem = ((CheckableDoubleLinedListItemView) hasViews.internalFindViewById(R.id.doubleLineListItem));
        tvTitleLabel = ((TextView) hasViews.internalFindViewById(R.id.tvTitleLabel));
        tvNameLabel = ((TextView) hasViews.internalFindViewById(R.id.tvNameLabel));
        tvSubNameLabel = ((TextView) hasViews.internalFindViewById(R.id.tvSubNameLabel));
        speedValueView = ((ValueUnitView) hasViews.internalFindViewById(R.id.speedValueView));
        // init() is called only after every field above is set, so it and the later schedule
        // setters can rely on doubleLineListItem.
        init();
    }

}
