/*
 * Concrete OverlayButton that inflates its own layout and fills the view fields. The constructors
 * register this instance with a private OnViewChangedNotifier. onFinishInflate inflates the layout
 * once and then fires that notifier, which calls onViewChanged to look up the three views and run
 * initOverlayButton. Views made in code must go through build, because only XML inflation makes
 * the framework call onFinishInflate.
 */
package de.tellero.carnet.app.main.cnoverlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverlayButton_ extends OverlayButton implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OverlayButton_(Context context) {
        super(context);
        init_();
    }

    public OverlayButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate by hand, because a view created with new is never inflated by the
     * framework, and its view fields would stay null.
     */
    public static OverlayButton build(Context context, AttributeSet attrs) {
        OverlayButton_ instance = new OverlayButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static OverlayButton build(Context context) {
        OverlayButton_ instance = new OverlayButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the children into this view, then notifies so the fields are bound before
            // super.onFinishInflate returns.
            inflate(getContext(), R.layout.cn_a_view_map_overlay_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only while registering, then restores the
        // previous one, so the listener lands on this view's notifier and no other.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids must exist in the button layout. A missing one leaves its field null, and
        // initOverlayButton or update would then fail.
        ivIcon = (ImageView) hasViews.internalFindViewById(R.id.ivIcon);
        clickContainer = (LinearLayout) hasViews.internalFindViewById(R.id.clickContainer);
        tvLabel = (TextView) hasViews.internalFindViewById(R.id.tvLabel);
        initOverlayButton();
    }
}
