/*
 * Extends DebugLogItemView by inflating its own layout and binding three text views and one image
 * view to the parent's fields. Creating it through build runs the constructor, which registers the
 * view as a listener of its own notifier, then onFinishInflate, which inflates once and fires the
 * notifier so onViewChanged fills the four fields.
 */
package de.tellero.carnet.app.log.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.log.model.LogObject;
import de.tellero.carnet.app.log.model.LogObjectData;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class DebugLogItemView_ extends DebugLogItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards the one-time inflation; a second onFinishInflate call skips straight to the parent's.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DebugLogItemView_(Context context) {
        super(context);
        init_();
    }

    public static DebugLogItemView build(Context context) {
        DebugLogItemView_ instance = new DebugLogItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as root attaches the layout's children directly to this view,
            // which internalFindViewById then searches.
            inflate(getContext(), R.layout.a_gen_ui_debug_log_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after the fields are assigned, whether or not this
        // call inflated.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current only for the registration, then restores the previous
        // one so the caller's notifier is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        debug_log_component = ((TextView) hasViews.internalFindViewById(R.id.debug_log_component));
        debug_log_status = ((TextView) hasViews.internalFindViewById(R.id.debug_log_status));
        debug_log_time = ((TextView) hasViews.internalFindViewById(R.id.debug_log_time));
        debug_log_interface = ((ImageView) hasViews.internalFindViewById(R.id.debug_log_interface));
    }

}
