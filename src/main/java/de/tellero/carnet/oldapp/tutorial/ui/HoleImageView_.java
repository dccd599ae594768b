/*
 * Subclass of HoleImageView that assigns the inherited color field from the
 * a_blue_dark_with_alpha_90 resource during construction and signals once that the view is
 * complete. init_ runs in each constructor and temporarily makes this instance's notifier the
 * current one. The build factories return the HoleImageView type, but the object is always a
 * HoleImageView_ on which onFinishInflate has already run.
 */
package de.tellero.carnet.oldapp.tutorial.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HoleImageView_ extends HoleImageView
    implements HasViews
{

    /**
     * Set on the first onFinishInflate so the notifier is told about this view once, however often
     * the method is called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HoleImageView_(Context context) {
        super(context);
        init_();
    }

    public HoleImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HoleImageView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HoleImageView build(Context context) {
        HoleImageView_ instance = new HoleImageView_(context);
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // getContext() is usable here because the superclass constructor has already run.
        color = ContextCompat.getColor(getContext(), R.color.a_blue_dark_with_alpha_90);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to findViewById; the unchecked cast only takes effect in the caller.
        return ((T)((View) findViewById(id)));
    }

    public static HoleImageView build(Context context, AttributeSet attrs) {
        HoleImageView_ instance = new HoleImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HoleImageView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HoleImageView_ instance = new HoleImageView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
