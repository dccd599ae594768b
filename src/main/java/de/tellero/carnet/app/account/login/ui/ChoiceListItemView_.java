/*
 * Builds ChoiceListItemView: it inflates a_view_profile_select_list_item into itself, binds the
 * label, checkmark and divider, and then runs setupViews so the options read in the constructor
 * take effect. The build methods call onFinishInflate directly for views made in code; views
 * declared in XML get that call from the framework.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoiceListItemView_
    extends ChoiceListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure inflation and setup run only once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChoiceListItemView_(Context context) {
        super(context);
        init_();
    }

    public ChoiceListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ChoiceListItemView build(Context context) {
        ChoiceListItemView_ instance = new ChoiceListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_profile_select_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the listener registration attaches to it, then restores
        // the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ChoiceListItemView build(Context context, AttributeSet attrs) {
        ChoiceListItemView_ instance = new ChoiceListItemView_(context, attrs);
        // Views made in code are not inflated by the framework, so this call inflates the layout
        // and runs setupViews.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textLabel = ((TextView) hasViews.internalFindViewById(R.id.textLabel));
        checkbox = ((ImageView) hasViews.internalFindViewById(R.id.checkbox));
        divider = ((DividerView) hasViews.internalFindViewById(R.id.divider));
        // setupViews runs last because it needs all three views and the options read in the
        // superclass constructor, which has already finished.
        setupViews();
    }

}
