/*
 * Generated wiring subclass for OpeningTimesDayView. There is only a Context constructor and no
 * AttributeSet one, so LayoutInflater cannot create this class from XML, and instances come from
 * build. build runs onFinishInflate, which inflates old_a_gen_ui_opening_times_day_view once and
 * fires the notifier that binds tvDayLabel and tvTimeLabel.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.utils.LayoutUtils;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.util.AttributeSet;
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
 * Wires OpeningTimesDayView as its annotations asked: layout, views and managers.
 */
public final class OpeningTimesDayView_ extends OpeningTimesDayView implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation and binding happen once, even if onFinishInflate is invoked again after
     * build.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OpeningTimesDayView_(Context context) {
        super(context);
        init_();
    }

    public static OpeningTimesDayView build(Context context) {
        OpeningTimesDayView_ instance = new OpeningTimesDayView_(context);
        // Inflates and binds before the instance is returned, so callers can use the day and time
        // labels immediately.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_gen_ui_opening_times_day_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Puts this view's notifier in place only while registering the listener on it, then
        // reinstates whatever notifier was current.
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
        // Reached through the notifier right after inflation; a missing id leaves the field null.
        tvDayLabel = ((TextView) hasViews.internalFindViewById(R.id.tvDayLabel));
        tvTimeLabel = ((TextView) hasViews.internalFindViewById(R.id.tvTimeLabel));
    }
}
