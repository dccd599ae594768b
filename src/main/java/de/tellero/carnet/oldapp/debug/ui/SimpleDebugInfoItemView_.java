/*
 * Generated subclass that builds SimpleDebugInfoItemView from code. The constructor registers the
 * view with its own notifier. build calls onFinishInflate, which inflates the simple row layout
 * once and fires the notifier, and onViewChanged then binds tvKey and tvValue. Unlike the header
 * and service rows, binding here calls no follow-up method.
 */
package de.tellero.carnet.oldapp.debug.ui;

import android.content.Context;
import android.view.View;
import android.widget.*;
import com.qualatra.vw.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires SimpleDebugInfoItemView as its annotations asked: layout, views and managers.
 */
public final class SimpleDebugInfoItemView_ extends SimpleDebugInfoItemView implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation and a second binding pass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SimpleDebugInfoItemView_(Context context) {
        super(context);
        init_();
    }

    public static SimpleDebugInfoItemView build(Context context) {
        SimpleDebugInfoItemView_ instance = new SimpleDebugInfoItemView_(context);
        // The framework does not call onFinishInflate for views built in code, so build calls it
        // here.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_gen_ui_simple_debug_info_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super runs on every call, whether or not inflation happened.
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
        tvKey = ((TextView) hasViews.internalFindViewById(R.id.tvKey));
        tvValue = ((TextView) hasViews.internalFindViewById(R.id.tvValue));
    }
}
