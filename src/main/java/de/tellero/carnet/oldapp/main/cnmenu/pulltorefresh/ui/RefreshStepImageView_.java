/*
 * Subclass that wires RefreshStepImageView into AndroidAnnotations' view-change notification. Each
 * constructor runs the parent constructor and then init_(), which calls the parent's init() with
 * this view's notifier installed as the current one and restores the previous notifier afterwards.
 * onFinishInflate notifies listeners only the first time it runs. The static build methods call
 * onFinishInflate themselves, because views created in code do not get that inflation callback.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RefreshStepImageView_
    extends RefreshStepImageView
    implements HasViews
{

    /**
     * Keeps notifyViewChanged to a single call even if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RefreshStepImageView_(Context context) {
        super(context);
        init_();
    }

    public RefreshStepImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RefreshStepImageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static RefreshStepImageView build(Context context) {
        RefreshStepImageView_ instance = new RefreshStepImageView_(context);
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
        // The swap makes anything init() registers go to this view's notifier instead of another
        // view's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static RefreshStepImageView build(Context context, AttributeSet attrs) {
        RefreshStepImageView_ instance = new RefreshStepImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RefreshStepImageView build(Context context, AttributeSet attrs, int defStyle) {
        RefreshStepImageView_ instance = new RefreshStepImageView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }
}
