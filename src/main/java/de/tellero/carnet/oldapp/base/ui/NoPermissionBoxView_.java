/*
 * Generated wiring subclass for NoPermissionBoxView. Its constructor registers the view on a
 * private notifier. The first onFinishInflate inflates old_a_view_no_permission_box into this view
 * and fires the notifier, and onViewChanged then assigns the four child fields. build creates the
 * view from code and runs that inflation step itself.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates old_a_view_no_permission_box and binds the views of NoPermissionBoxView.
 */
public final class NoPermissionBoxView_
    extends NoPermissionBoxView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the box layout is inflated and its fields bound only once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NoPermissionBoxView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static NoPermissionBoxView build(Context context, AttributeSet attrs) {
        NoPermissionBoxView_ instance = new NoPermissionBoxView_(context, attrs);
        // Needed because a view constructed in code gets no onFinishInflate from the framework, so
        // without this call the fields would stay unset.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_no_permission_box, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this instance's notifier by making it the static one for the duration of
        // the call, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the element under that id in the layout has
        // another type, and a missing id leaves the field null.
        searchNoPermissionBoxLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchNoPermissionBoxLayout));
        tvNoPermissionHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvNoPermissionHeadline));
        tvNoPermissionContent = ((TextView) hasViews.internalFindViewById(R.id.tvNoPermissionContent));
        btnNoPermissionSettings = ((Button) hasViews.internalFindViewById(R.id.btnNoPermissionSettings));
    }
}
