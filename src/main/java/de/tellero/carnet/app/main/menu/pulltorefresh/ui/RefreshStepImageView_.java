/*
 * Subclass of RefreshStepImageView that runs its init method during construction and announces
 * itself through an OnViewChangedNotifier once inflation finishes. Each constructor first lets the
 * parent read attributes and then calls init_, so init sees the final type. The static build
 * methods create an instance in code and call onFinishInflate themselves, making the call that
 * layout inflation would otherwise make.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RefreshStepImageView_
        extends RefreshStepImageView
        implements HasViews {

    /**
     * Guards the notification so that repeated onFinishInflate calls notify only once.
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

    public RefreshStepImageView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // This instance's notifier is current only while init runs; afterwards the previous
        // notifier is restored, so construction of other views is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the view that is found.
        return (T) findViewById(id);
    }

    public static RefreshStepImageView build(Context context, AttributeSet attrs) {
        RefreshStepImageView_ instance = new RefreshStepImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RefreshStepImageView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RefreshStepImageView_ instance = new RefreshStepImageView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
