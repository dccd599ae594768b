/*
 * Generated wiring subclass for ValueUnitView. Its constructor registers the view on a private
 * notifier. The first onFinishInflate inflates old_a_gen_ui_value_unit_view and fires the
 * notifier, binding tvValue and tvUnit before handing over to initViews. build does the same for
 * views created in code.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import com.qualatra.vw.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires ValueUnitView as its annotations asked: layout, views and managers.
 */
public final class ValueUnitView_ extends ValueUnitView implements HasViews, OnViewChangedListener {

    /**
     * One-time guard around inflation and binding.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ValueUnitView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ValueUnitView build(Context context, AttributeSet attrs) {
        ValueUnitView_ instance = new ValueUnitView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_gen_ui_value_unit_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier by briefly swapping it in, then restores the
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
        tvValue = ((TextView) hasViews.internalFindViewById(R.id.tvValue));
        tvUnit = ((TextView) hasViews.internalFindViewById(R.id.tvUnit));
        // Follows the two lookups, so initViews runs with both text views assigned.
        initViews();
    }
}
