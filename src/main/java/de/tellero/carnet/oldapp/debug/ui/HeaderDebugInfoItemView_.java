/*
 * Generated subclass that builds HeaderDebugInfoItemView from code. The constructor registers the
 * view with its own notifier. build then calls onFinishInflate by hand, which inflates the header
 * layout into this view once and fires the notifier. onViewChanged then binds tvListHeader and
 * calls init.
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
 * Wires HeaderDebugInfoItemView as its annotations asked: layout, views and managers.
 */
public final class HeaderDebugInfoItemView_ extends HeaderDebugInfoItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice if the framework calls onFinishInflate again after build did.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderDebugInfoItemView_(Context context) {
        super(context);
        init_();
    }

    public static HeaderDebugInfoItemView build(Context context) {
        HeaderDebugInfoItemView_ instance = new HeaderDebugInfoItemView_(context);
        // Views created in code get no onFinishInflate from the framework, so build triggers
        // inflation and binding itself.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_gen_ui_header_debug_info_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below lands on it, then restores the
        // previous one.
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
        tvListHeader = ((TextView) hasViews.internalFindViewById(R.id.tvListHeader));
        init();
    }
}
