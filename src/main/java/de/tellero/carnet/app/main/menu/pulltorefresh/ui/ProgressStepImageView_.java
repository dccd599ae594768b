/*
 * Generated subclass that runs the base class's init from every constructor and offers build
 * factories for views created in code. init_ makes this view's notifier current while init runs
 * and then restores the one that was active before. onFinishInflate notifies listeners once,
 * guarded by alreadyInflated_, and then passes on to the superclass. The build methods call
 * onFinishInflate themselves, because a view constructed in code is not inflated from XML.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgressStepImageView_ extends ProgressStepImageView implements HasViews {

    /**
     * Keeps the notification to a single run if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgressStepImageView_(Context context) {
        super(context);
        init_();
    }

    public ProgressStepImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgressStepImageView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProgressStepImageView build(Context context) {
        ProgressStepImageView_ instance = new ProgressStepImageView_(context);
        // Completes the setup that an inflater would otherwise trigger.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was active, which is put back after init, so
        // the swap lasts only for this construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller expecting the wrong view type fails with
        // ClassCastException where it uses the result.
        return (T) findViewById(id);
    }

    public static ProgressStepImageView build(Context context, AttributeSet attrs) {
        ProgressStepImageView_ instance = new ProgressStepImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgressStepImageView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProgressStepImageView_ instance = new ProgressStepImageView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
