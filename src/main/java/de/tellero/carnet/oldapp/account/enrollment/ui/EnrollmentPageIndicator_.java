/*
 * Extends EnrollmentPageIndicator with its content and binding for pageIndicatorTextView. Both
 * constructors register the view with its own notifier. When the framework inflates it from XML
 * through the AttributeSet constructor, it calls onFinishInflate itself. Code that builds it uses
 * the matching build method, which calls onFinishInflate by hand. Either way, the first
 * onFinishInflate adds old_a_gen_ui_enrollment_page_indicator to this view and fires the notifier,
 * so onViewChanged binds the TextView and calls init().
 */
package de.tellero.carnet.oldapp.account.enrollment.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import android.os.Bundle;
import android.view.View;
import android.widget.*;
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

/**
 * Wires EnrollmentPageIndicator as its annotations asked: layout, views and managers.
 */
public final class EnrollmentPageIndicator_ extends EnrollmentPageIndicator implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EnrollmentPageIndicator_(Context context) {
        super(context);
        init_();
    }

    public static EnrollmentPageIndicator build(Context context) {
        EnrollmentPageIndicator_ instance = new EnrollmentPageIndicator_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * XML inflation uses this constructor. attrs goes to the base constructor, and the notifier
     * registration matches the Context-only constructor.
     */
    public EnrollmentPageIndicator_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static EnrollmentPageIndicator build(Context context, AttributeSet attrs) {
        EnrollmentPageIndicator_ instance = new EnrollmentPageIndicator_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_gen_ui_enrollment_page_indicator, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, after the one-time inflate and binding.
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes registerOnViewChangedListener attach this view to its own notifier rather
        // than the shared current one, which is restored right after.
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
        pageIndicatorTextView = ((TextView) hasViews.internalFindViewById(R.id.pageIndicatorTextView));
        init();
    }
}
