/*
 * Inflates the a_emptystate layout into EmptyStateView and binds its icon and text views.
 * Construction registers the view on its own notifier. The first onFinishInflate comes from the
 * framework after XML inflation or from build; it inflates the children and fires the notifier,
 * whose onViewChanged looks the two views up.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import de.tellero.carnet.app.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmptyStateView_ extends EmptyStateView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EmptyStateView_(Context context) {
        super(context);
        init_();
    }

    public static EmptyStateView build(Context context) {
        EmptyStateView_ instance = new EmptyStateView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public EmptyStateView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static EmptyStateView build(Context context, AttributeSet attrs) {
        EmptyStateView_ instance = new EmptyStateView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The third argument attaches the inflated children to this view, which is why the
            // lookups in onViewChanged can find them.
            inflate(getContext(), R.layout.a_emptystate, this);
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
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if the layout has no view with that id, and a view of another type
        // throws ClassCastException at the assignment.
        iconView = hasViews.internalFindViewById(R.id.ivIcons);
        textLabel = hasViews.internalFindViewById(R.id.tvEmptyState);
    }

}
