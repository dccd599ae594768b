/*
 * Inflates a_headline into HeadlineView, binds headlineLabel and then hands control to setupViews.
 * The constructors only register this view on its own notifier. The first onFinishInflate, from
 * XML inflation or from build, inflates the layout and fires the notifier, and onViewChanged then
 * binds and sets up. A later onFinishInflate repeats neither step.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class HeadlineView_ extends HeadlineView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeadlineView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because views made with new never receive it, so a view built
     * in code still gets its children.
     */
    public static HeadlineView build(Context context) {
        HeadlineView_ instance = new HeadlineView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public HeadlineView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static HeadlineView build(Context context, AttributeSet attrs) {
        HeadlineView_ instance = new HeadlineView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_headline, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes registerOnViewChangedListener target this instance's notifier, and
        // restoring the previous one leaves the static slot as it was.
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
        headlineLabel = hasViews.internalFindViewById(R.id.headlineLabel);
        // Runs only after headlineLabel is assigned, so setupViews may use it; the field is null
        // here if the layout has no headlineLabel id.
        setupViews();
    }

}
