/*
 * Rating view with two constructors, one for code and one with attributes for layout inflation;
 * both register this instance for view binding. The first onFinishInflate inflates the layout and
 * assigns tvOpenNow and starsContainer, and the build methods call it directly for views created
 * in code.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires GooglePlaceRatingOpenView as its annotations asked: inflates the rating layout and binds the
 * open-now text and the stars container that bind() fills.
 */
public final class GooglePlaceRatingOpenView_ extends GooglePlaceRatingOpenView implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to one pass when onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GooglePlaceRatingOpenView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Used when the view is declared in XML; the framework then calls onFinishInflate after the
     * view's children are added.
     */
    public GooglePlaceRatingOpenView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static GooglePlaceRatingOpenView build(Context context) {
        GooglePlaceRatingOpenView_ instance = new GooglePlaceRatingOpenView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Passes the attributes on to the superclass, so attributes set by the caller still apply to a
     * view created in code.
     */
    public static GooglePlaceRatingOpenView build(Context context, AttributeSet attrs) {
        GooglePlaceRatingOpenView_ instance = new GooglePlaceRatingOpenView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_google_place_rating_open, this);
            // Must follow inflate, because onViewChanged looks the bound views up among the
            // children just added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeated ones, while inflation happens only once.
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
        tvOpenNow = (TextView) hasViews.internalFindViewById(R.id.tvOpenNow);
        starsContainer = (LinearLayout) hasViews.internalFindViewById(R.id.starsContainer);
    }
}
