/*
 * Builds a vehicle list item on top of SelectVehicleItemView. The constructor registers the item
 * with its own notifier. build or the first onFinishInflate call inflates
 * old_select_vehicle_item_view into the item, then fires the notifier so onViewChanged binds the
 * divider and label.
 */
package de.tellero.carnet.oldapp.login.ui;

import de.tellero.carnet.oldapp.main.ui.DividerView;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.main.ui.DividerView_;

/**
 * Wires SelectVehicleItemView as its annotations asked: layout, views and managers.
 */
public final class SelectVehicleItemView_ extends SelectVehicleItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectVehicleItemView_(Context context) {
        super(context);
        // Registration happens in the constructor so the listener is in place before any
        // inflation.
        init_();
    }

    public static SelectVehicleItemView build(Context context) {
        SelectVehicleItemView_ instance = new SelectVehicleItemView_(context);
        // A view made in code gets no onFinishInflate from an inflater, so build calls it to
        // inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes a repeated onFinishInflate call skip inflating and binding a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root adds the layout's children to this item, so findViewById finds
            // them.
            inflate(getContext(), R.layout.old_select_vehicle_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this notifier just for the registration and then restoring the previous one
        // leaves the caller's notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; a view of another class throws ClassCastException.
        dividerView = (DividerView) hasViews.internalFindViewById(R.id.dividerView);
        textLabel = (TextView) hasViews.internalFindViewById(R.id.textLabel);
    }
}
