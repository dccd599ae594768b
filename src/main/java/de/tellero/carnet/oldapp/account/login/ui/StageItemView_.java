/*
 * Subclasses StageItemView to fill it from old_a_gen_ui_stage_item_view and bind the stageName
 * text view. Both constructors register the view on its own notifier. The first onFinishInflate
 * inflates the layout into the view and fires the notifier, which assigns stageName before the
 * superclass's onFinishInflate runs. The two build methods mirror the two constructors, for code
 * that creates the view without XML inflation.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.oldapp.state.Stage;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import com.qualatra.vw.R;

/**
 * Wires StageItemView as its annotations asked: layout, views and managers.
 */
public final class StageItemView_ extends StageItemView implements HasViews, OnViewChangedListener {

    /**
     * Makes onFinishInflate inflate and bind only on its first call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StageItemView_(Context context) {
        super(context);
        init_();
    }

    public static StageItemView build(Context context) {
        StageItemView_ instance = new StageItemView_(context);
        // Calls onFinishInflate itself, because the framework does so only for views inflated from
        // XML.
        instance.onFinishInflate();
        return instance;
    }

    public StageItemView_(Context context, AttributeSet attrs) {
        // Constructor with attributes, as used when the view is inflated from XML.
        super(context, attrs);
        init_();
    }

    public static StageItemView build(Context context, AttributeSet attrs) {
        StageItemView_ instance = new StageItemView_(context, attrs);
        // Same as the single-argument build, but passes the attributes on.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_gen_ui_stage_item_view, this);
            // Assigns stageName through onViewChanged right after the children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs after binding, on every call.
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this view's notifier only, then restores the previously current notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when the id is not in this view's hierarchy, including before inflation.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        stageName = ((TextView) hasViews.internalFindViewById(R.id.stageName));
    }
}
