/*
 * Gives ViolationView its layout and binds its type icon and three text views for instances made
 * in code. build() constructs the view and calls onFinishInflate, which inflates the layout into
 * this view at most once and fires the private notifier. onViewChanged then assigns
 * ivViolationType, tvViolationName, tvViolationInfo and tvViolationTimestamp.
 */
package de.tellero.carnet.app.alerts.messagecenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.model.Violation;
import de.tellero.carnet.app.alerts.base.model.ViolationType;
import de.tellero.carnet.app.utils.AndroidUtils;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class ViolationView_ extends ViolationView implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate from adding the layout's children again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViolationView_(Context context) {
        super(context);
        init_();
    }

    public static ViolationView build(Context context) {
        ViolationView_ instance = new ViolationView_(context);
        // Needed because nothing else calls onFinishInflate for a view constructed in code; until
        // it runs, the four view fields are unset.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_gen_ui_violation_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass is notified on every call, including repeated ones that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this view's notifier alone by making it current for this one call, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view and its children; null when no view has the ID.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivViolationType = ((ImageView) hasViews.internalFindViewById(R.id.ivViolationType));
        tvViolationName = ((TextView) hasViews.internalFindViewById(R.id.tvViolationName));
        tvViolationInfo = ((TextView) hasViews.internalFindViewById(R.id.tvViolationInfo));
        tvViolationTimestamp = ((TextView) hasViews.internalFindViewById(R.id.tvViolationTimestamp));
    }

}
