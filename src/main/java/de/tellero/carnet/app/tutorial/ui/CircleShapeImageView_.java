/*
 * Extends CircleShapeImageView so that every constructor sets the circle colour from a colour
 * resource. The static build methods construct an instance and call onFinishInflate at once, which
 * makes views created in code go through the same one-time view-changed notification as inflated
 * ones. The alreadyInflated_ flag ensures that notification fires only once per instance.
 */
package de.tellero.carnet.app.tutorial.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CircleShapeImageView_
    extends CircleShapeImageView
    implements HasViews
{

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
        // onFinishInflate can be reached twice, once from a build method and once from inflation.
        // The flag stops a second notification, while super is still called every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's own notifier is swapped in while the colour is set, and the previous one
        // is put back afterwards, so other views' notifiers are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        color = ContextCompat.getColor(getContext(), R.color.a_blue_dark_with_alpha_90);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups are answered by this view's own findViewById.
        return findViewById(id);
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
