/*
 * Subclasses ViolationView to fill it from old_a_gen_ui_violation_view and bind the violation type
 * icon and the name, info and timestamp text views. The constructor registers the view on its own
 * notifier. The first onFinishInflate inflates the layout into the view and fires the notifier, so
 * onViewChanged assigns the four fields before the superclass's onFinishInflate runs. build
 * creates the view and calls onFinishInflate itself.
 */
package de.tellero.carnet.oldapp.alerts.messagecenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.alerts.base.model.Violation;
import de.tellero.carnet.oldapp.alerts.base.model.ViolationType;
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
 * Wires ViolationView as its annotations asked: layout, views and managers.
 */
public final class ViolationView_ extends ViolationView implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated and bound only on the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViolationView_(Context context) {
        super(context);
        init_();
    }

    public static ViolationView build(Context context) {
        ViolationView_ instance = new ViolationView_(context);
        // Inflates and binds right away, so the returned view's four fields are already assigned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_gen_ui_violation_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in just long enough to register on it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before inflation or when the id is absent.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids leave their fields null; a different view class at an id makes the cast
        // throw.
        ivViolationType = ((ImageView) hasViews.internalFindViewById(R.id.ivViolationType));
        tvViolationName = ((TextView) hasViews.internalFindViewById(R.id.tvViolationName));
        tvViolationInfo = ((TextView) hasViews.internalFindViewById(R.id.tvViolationInfo));
        tvViolationTimestamp = ((TextView) hasViews.internalFindViewById(R.id.tvViolationTimestamp));
    }
}
