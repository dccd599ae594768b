/*
 * Inflates the expandable text element's layout into itself and connects its child views. The
 * constructor registers this view as a listener on its own notifier. The first onFinishInflate,
 * called by the framework after XML inflation or by build, inflates the layout and notifies. That
 * makes onViewChanged look up the text view and button and then call init, so init always sees
 * both fields set.
 */
package de.tellero.carnet.app.notification.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpandableTextViewElement_
    extends ExpandableTextViewElement
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice and its children from being added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExpandableTextViewElement_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public ExpandableTextViewElement_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code does not get it from the
     * framework.
     */
    public static ExpandableTextViewElement build(Context context, AttributeSet attrs) {
        ExpandableTextViewElement_ instance = new ExpandableTextViewElement_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this view as root attaches the layout's views as its children, so
            // internalFindViewById can find them.
            inflate(getContext(), R.layout.a_view_expandable_text_view_element, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The registration goes to this instance's notifier, which is swapped in just before and
        // restored right after.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ExpandableTextViewElement build(Context context, AttributeSet attrs, int defStyleAttr) {
        ExpandableTextViewElement_ instance = new ExpandableTextViewElement_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts require the views with these IDs in the layout to be of these types.
        tvExpandable = (ExpandableTextView) hasViews.internalFindViewById(R.id.tvExpandable);
        ivExpandButton = (ImageView) hasViews.internalFindViewById(R.id.ivExpandButton);
        // init comes last because it calls a method on tvExpandable.
        init();
    }

}
