/*
 * Subclass of CircleShapeImageView that supplies its color and reports when the view is finished.
 * Every constructor calls init_, which loads the a_blue_dark_with_alpha_90 color resource while
 * this instance's own OnViewChangedNotifier is installed as the current one. The static build
 * methods create an instance and call onFinishInflate straight away, so views built in code go
 * through the same step as views inflated from XML.
 */
package de.tellero.carnet.oldapp.tutorial.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CircleShapeImageView_ extends de.tellero.carnet.oldapp.tutorial.ui.CircleShapeImageView
    implements HasViews
{

    /**
     * Makes onFinishInflate hand this view to the notifier only on its first call; later calls go
     * straight to the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CircleShapeImageView_(Context context) {
        super(context);
        init_();
    }

    public CircleShapeImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CircleShapeImageView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CircleShapeImageView build(Context context) {
        CircleShapeImageView_ instance = new CircleShapeImageView_(context);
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
        // replaceNotifier returns the notifier it replaced, which is put back two lines below, so
        // the current notifier is the same after construction as before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        color = ContextCompat.getColor(getContext(), R.color.a_blue_dark_with_alpha_90);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Because of type erasure the cast is unchecked; a wrong T fails with ClassCastException
        // where the caller assigns the result.
        return ((T)((View) findViewById(id)));
    }

    public static CircleShapeImageView build(Context context, AttributeSet attrs) {
        CircleShapeImageView_ instance = new CircleShapeImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CircleShapeImageView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CircleShapeImageView_ instance = new CircleShapeImageView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
