/*
 * Subclasses MemoryAccountCarView to fill it from old_memory_account_car_view, route clicks on the
 * car name text to tvUserCarNameClicked, and keep that text view in tvUserCarName. Registration on
 * its own notifier happens in the constructor. The first onFinishInflate inflates the layout and
 * fires the notifier, which runs onViewChanged. build is the way to create the view in code, since
 * it calls onFinishInflate itself.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.widget.TextView;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.qualatra.vw.R;

/**
 * Wires MemoryAccountCarView as its annotations asked: layout, views and managers.
 */
public final class MemoryAccountCarView_ extends MemoryAccountCarView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is inflated only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MemoryAccountCarView_(Context context) {
        super(context);
        init_();
    }

    public static MemoryAccountCarView build(Context context) {
        MemoryAccountCarView_ instance = new MemoryAccountCarView_(context);
        // Without this call, a view created in code would stay empty and unbound.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_memory_account_car_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration must reach this view's notifier, so that notifier is swapped in briefly and
        // the prior one restored.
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
        {
            View view = hasViews.internalFindViewById(R.id.tvUserCarName);
            // If the view is missing from the layout, it gets no click handler and the field below
            // becomes null.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MemoryAccountCarView_.this.tvUserCarNameClicked();
                    }
                });
            }
        }
        tvUserCarName = (TextView) hasViews.internalFindViewById(R.id.tvUserCarName);
    }
}
