/*
 * Concrete list item that inflates its row layout into itself, looks up the label, info and
 * progress views by id, and then runs init so the styled texts appear. The constructor registers
 * the item with its own view-change notifier and loads the enabled and disabled colors.
 * onFinishInflate, whether called by the framework or by build, inflates once and fires that
 * notifier, which calls onViewChanged.
 */
package de.tellero.carnet.oldapp.pref.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleListItem_ extends SimpleListItem implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation so a second onFinishInflate call neither inflates the layout again nor
     * rebinds the views.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SimpleListItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SimpleListItem build(Context context, AttributeSet attrs) {
        SimpleListItem_ instance = new SimpleListItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_list_item_simple, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only for registration and restored afterwards, so this
        // item's listener lands in its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        textColorDisabled = ContextCompat.getColor(getContext(), R.color.t2);
        textColorEnabled = ContextCompat.getColor(getContext(), R.color.t1);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        text = (TextView) hasViews.internalFindViewById(com.vw.remote.R.id.text);
        optionalInfo = (TextView) hasViews.internalFindViewById(R.id.optionalInfo);
        actionProgressBar = (ProgressBar) hasViews.internalFindViewById(R.id.actionProgressBar);
        init();
    }
}
