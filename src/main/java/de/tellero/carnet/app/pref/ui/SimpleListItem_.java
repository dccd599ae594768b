/*
 * Completes SimpleListItem by loading its two text colors, inflating its row layout into itself
 * and binding the four child views before running init. Construction registers this view on its
 * own OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires that
 * notifier, which calls onViewChanged.
 */
package de.tellero.carnet.app.pref.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleListItem_
    extends SimpleListItem
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SimpleListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Instances created in code get no framework inflate callback, so build calls onFinishInflate
     * itself.
     */
    public static SimpleListItem build(Context context, AttributeSet attrs) {
        SimpleListItem_ instance = new SimpleListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate is called again,
        // for example by build followed by the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_list_item_simple, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only while registering, and the previous one is restored.
        // This attaches this listener to this view's notifier and not to one belonging to another
        // view being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        textColorDisabled = ContextCompat.getColor(getContext(), R.color.t2);
        textColorEnabled = ContextCompat.getColor(getContext(), R.color.t1);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
        optionalInfo = ((TextView) hasViews.internalFindViewById(R.id.optionalInfo));
        actionProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.actionProgressBar));
        divider = ((DividerView) hasViews.internalFindViewById(R.id.divider));
        init();
    }

}
