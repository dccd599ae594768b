/*
 * Concrete row class that inflates the two-line toggle layout into itself, finds the child views
 * and wires the toggle click. Each constructor registers this object with its own
 * OnViewChangedNotifier. onFinishInflate, reached through XML inflation or the build factories,
 * inflates once and fires that notifier, which calls onViewChanged to fill the parent's view
 * fields and then setupViews.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckableDoubleLinedListItemView_
        extends CheckableDoubleLinedListItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CheckableDoubleLinedListItemView_(Context context) {
        super(context);
        init_();
    }

    public CheckableDoubleLinedListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For rows made in code: no inflater calls onFinishInflate here, so it is called by hand
     * before the row is returned.
     */
    public static CheckableDoubleLinedListItemView build(Context context) {
        CheckableDoubleLinedListItemView_ instance = new CheckableDoubleLinedListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_double_lined_with_toggle, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier only long enough for the static registration to land on
     * it, then restores the previous one so other views keep theirs.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static CheckableDoubleLinedListItemView build(Context context, AttributeSet attrs) {
        CheckableDoubleLinedListItemView_ instance = new CheckableDoubleLinedListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * btnToggle is looked up a second time just to attach the click listener; if it is missing,
     * clicks are simply not handled. setupViews runs last because it needs every field set.
     */
    public void onViewChanged(HasViews hasViews) {
        textLine1 = hasViews.internalFindViewById(R.id.textLine1);
        textLine2 = hasViews.internalFindViewById(R.id.textLine2);
        toggleButton = hasViews.internalFindViewById(R.id.btnToggle);
        divider = hasViews.internalFindViewById(R.id.divider);
        iconLine1 = hasViews.internalFindViewById(R.id.iconLine1);
        {
            View view = hasViews.internalFindViewById(R.id.btnToggle);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckableDoubleLinedListItemView_.this.toggleButtonClicked();
                    }
                });
            }
        }
        setupViews();
    }

}
