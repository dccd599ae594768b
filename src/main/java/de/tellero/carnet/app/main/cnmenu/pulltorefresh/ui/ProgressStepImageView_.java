/*
 * AndroidAnnotations subclass of ProgressStepImageView that runs init() from every constructor and
 * gives the view its own OnViewChangedNotifier. Use this class or its build factories rather than
 * the parent: the parent's constructors never call init(), which leaves the stroke and paddings
 * unset.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui;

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
     * Guards the view-changed notification, so a repeated onFinishInflate notifies only once.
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
        // A view created in code is not inflated from XML, so onFinishInflate is called by hand to
        // fire the notification.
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
        // Makes this view's notifier current while init() runs, then restores the previous one, so
        // an enclosing view under construction keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong T shows up as a ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    public static ProgressStepImageView build(Context context, AttributeSet attrs) {
        ProgressStepImageView_ instance = new ProgressStepImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgressStepImageView build(Context context, AttributeSet attrs, int defStyle) {
        ProgressStepImageView_ instance = new ProgressStepImageView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
