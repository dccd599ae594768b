/*
 * Extends DebugLogEntityItemView with self-inflation and lookup of its tvTime and tvText text
 * views. The constructor registers the view with its own notifier; onFinishInflate inflates the
 * layout into the view once and fires that notifier, so onViewChanged assigns both fields before
 * the parent's onFinishInflate runs.
 */
package de.tellero.carnet.app.log.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DebugLogEntityItemView_ extends DebugLogEntityItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a repeated call neither inflates the layout twice nor
     * repeats the lookups.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DebugLogEntityItemView_(Context context) {
        super(context);
        init_();
    }

    public static DebugLogEntityItemView build(Context context) {
        DebugLogEntityItemView_ instance = new DebugLogEntityItemView_(context);
        // A view constructed in code is not inflated from XML, so build calls onFinishInflate
        // itself to get the layout and fields in place.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_gen_ui_debug_log_entity_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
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
        tvTime = ((TextView) hasViews.internalFindViewById(R.id.tvTime));
        tvText = ((TextView) hasViews.internalFindViewById(R.id.tvText));
    }

}
