/*
 * Subclass of SimpleDebugInfoItemView that inflates a key and value row into itself and binds
 * tvKey and tvValue. Unlike the header and service rows, its onViewChanged calls no init
 * afterwards. build inflates the view at once. The alreadyInflated_ flag keeps a later framework
 * call to onFinishInflate from adding the layout again.
 */
package de.tellero.carnet.app.debug.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.debug.model.DebugInfoItem;
import de.tellero.carnet.app.debug.model.SimpleDebugInfoItem;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class SimpleDebugInfoItemView_ extends SimpleDebugInfoItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SimpleDebugInfoItemView_(Context context) {
        super(context);
        init_();
    }

    public static SimpleDebugInfoItemView build(Context context) {
        // Calling onFinishInflate here does the inflation for views made in code, which the
        // framework would not do.
        SimpleDebugInfoItemView_ instance = new SimpleDebugInfoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated into this view; the notification then fills the two text view fields.
            inflate(getContext(), R.layout.a_gen_ui_simple_debug_info_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Saved and restored, so only this view's notifier receives the registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own children, which exist only after onFinishInflate has inflated
        // them.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvKey = ((TextView) hasViews.internalFindViewById(R.id.tvKey));
        // Nothing else runs here once the two fields are set.
        tvValue = ((TextView) hasViews.internalFindViewById(R.id.tvValue));
    }

}
