/*
 * Builds the alarm button view in code. The constructor registers this view on its own
 * OnViewChangedNotifier, and build then calls onFinishInflate. That call inflates
 * cn_view_set_alarm_button into this view and fires the notifier, so onViewChanged binds
 * tvAlarmTimeLabel and buttonContainer. No click listener or init hook is wired here, so those two
 * fields are the only state this class sets.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.base.ui.DragContainerSubItem;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import android.os.Bundle;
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
 * Wires SetAlarmButton as its annotations asked: layout, views and managers.
 */
public final class SetAlarmButton_ extends SetAlarmButton implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate: it is true after the first inflation, so a second call neither
     * inflates the layout again nor rebinds the fields.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SetAlarmButton_(Context context) {
        super(context);
        init_();
    }

    public static SetAlarmButton build(Context context) {
        SetAlarmButton_ instance = new SetAlarmButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's views as children of this view, so
            // findViewById can reach them.
            inflate(getContext(), R.layout.cn_view_set_alarm_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a wrong view type surfaces as a ClassCastException at the
        // caller's cast in onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvAlarmTimeLabel = (TextView) hasViews.internalFindViewById(R.id.tvAlarmTimeLabel);
        buttonContainer = (LinearLayout) hasViews.internalFindViewById(R.id.buttonContainer);
    }
}
