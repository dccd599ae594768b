/*
 * Subclass of TouchInterceptLayout with the same construction pattern as the two view subclasses
 * above: each constructor calls init_, and the build factories construct an instance and
 * immediately call onFinishInflate. Here init_ injects nothing; it only installs this instance's
 * notifier and restores the previous one straight away. onFinishInflate notifies once and always
 * calls the superclass.
 */
package de.tellero.carnet.oldapp.tutorial.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TouchInterceptLayout_ extends TouchInterceptLayout
    implements HasViews
{

    /**
     * Guards against notifying twice when onFinishInflate is invoked by a build method and again
     * later.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TouchInterceptLayout_(Context context) {
        super(context);
        init_();
    }

    public TouchInterceptLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TouchInterceptLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calling onFinishInflate here imitates the end of XML inflation for a view created in code.
     */
    public static TouchInterceptLayout build(Context context) {
        TouchInterceptLayout_ instance = new TouchInterceptLayout_(context);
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
        // With nothing between the two calls, the current notifier ends up unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)((View) findViewById(id)));
    }

    public static TouchInterceptLayout build(Context context, AttributeSet attrs) {
        TouchInterceptLayout_ instance = new TouchInterceptLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TouchInterceptLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        TouchInterceptLayout_ instance = new TouchInterceptLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
