/*
 * Extends DebugLogItemView so it can be created in code. build constructs the view and calls
 * onFinishInflate directly. That call inflates old_debug_log_item_view into this view once, and
 * the notifier then calls onViewChanged, which fills the interface icon and the component, time
 * and status text fields. The constructor's init_ registers the view with its own notifier, which
 * is made current only for that step.
 */
package de.tellero.carnet.oldapp.log.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import com.qualatra.vw.R;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires DebugLogItemView as its annotations asked: layout, views and managers.
 */
public final class DebugLogItemView_ extends DebugLogItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against adding the layout's children a second time if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DebugLogItemView_(Context context) {
        super(context);
        init_();
    }

    public static DebugLogItemView build(Context context) {
        DebugLogItemView_ instance = new DebugLogItemView_(context);
        // A view built in code gets no inflate callback, so this call loads the layout and sets
        // the four fields before the view is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children are attached to this view itself, which is what findViewById in
            // internalFindViewById searches.
            inflate(getContext(), R.layout.old_debug_log_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // This runs on every call, and the first time only after the fields are set.
        super.onFinishInflate();
    }

    private void init_() {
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
        // Each lookup gives null if the layout lacks that id, and nothing here checks for it.
        debug_log_interface = (ImageView) hasViews.internalFindViewById(R.id.debug_log_interface);
        debug_log_component = (TextView) hasViews.internalFindViewById(R.id.debug_log_component);
        debug_log_time = (TextView) hasViews.internalFindViewById(R.id.debug_log_time);
        debug_log_status = (TextView) hasViews.internalFindViewById(R.id.debug_log_status);
    }
}
