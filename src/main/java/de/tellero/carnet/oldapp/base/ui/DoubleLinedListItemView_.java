/*
 * Inflates the row layout into the view and binds the child fields through the AndroidAnnotations
 * view-change notifier. Each constructor registers this instance as a listener on its own
 * notifier. onFinishInflate then inflates once and notifies, and onViewChanged looks up the six
 * children and calls setupViews. The static build methods call onFinishInflate themselves for rows
 * made in code. Rows from XML get that call from the layout inflater.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoubleLinedListItemView_ extends DoubleLinedListItemView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DoubleLinedListItemView_(Context context) {
        super(context);
        init_();
    }

    public DoubleLinedListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static DoubleLinedListItemView build(Context context) {
        DoubleLinedListItemView_ instance = new DoubleLinedListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_double_lined_with_label, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in so the registration lands on it. The previous one
        // is then restored so an enclosing view's notifier keeps its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type only fails where the result is assigned.
        return (T) findViewById(id);
    }

    public static DoubleLinedListItemView build(Context context, AttributeSet attrs) {
        DoubleLinedListItemView_ instance = new DoubleLinedListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textLine1 = (TextView) hasViews.internalFindViewById(R.id.textLine1);
        textLine2 = (TextView) hasViews.internalFindViewById(R.id.textLine2);
        textLabel = (TextView) hasViews.internalFindViewById(R.id.tvStateLabel);
        layoutText = (LinearLayout) hasViews.internalFindViewById(R.id.layoutText);
        divider = (DividerView) hasViews.internalFindViewById(R.id.divider);
        iconLine1 = (ImageView) hasViews.internalFindViewById(R.id.iconLine1);
        // Runs after all six fields are assigned, since setupViews reads textLabel and divider.
        setupViews();
    }
}
