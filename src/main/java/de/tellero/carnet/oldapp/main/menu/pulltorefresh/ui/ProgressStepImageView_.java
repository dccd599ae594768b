/*
 * Subclass that runs the parent's init() during construction and sends a view-changed notification
 * on the first onFinishInflate. Each constructor calls init_, which installs this instance's
 * notifier as the current one around init() and restores the previous one afterwards. The build
 * factories construct an instance and call onFinishInflate themselves, for views created in code
 * rather than inflated.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgressStepImageView_
    extends ProgressStepImageView
    implements HasViews
{

    /**
     * Ensures the notification runs only on the first onFinishInflate call, whoever makes it.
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

    public ProgressStepImageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProgressStepImageView build(Context context) {
        ProgressStepImageView_ instance_ = new ProgressStepImageView_(context);
        instance_.onFinishInflate();
        return instance_;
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
        // The previous notifier is restored after init, so an enclosing view's notifier is not
        // left replaced.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's expected type must match the view with that id, or a
        // ClassCastException occurs where the result is used.
        return ((T) findViewById(id));
    }

    public static ProgressStepImageView build(Context context, AttributeSet attrs) {
        ProgressStepImageView_ instance_ = new ProgressStepImageView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static ProgressStepImageView build(Context context, AttributeSet attrs, int defStyle) {
        ProgressStepImageView_ instance_ = new ProgressStepImageView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

}
