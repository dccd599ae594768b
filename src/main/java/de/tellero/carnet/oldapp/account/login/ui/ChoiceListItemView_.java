/*
 * Inflates the list-row layout into ChoiceListItemView and binds its label, check mark and
 * divider. Either constructor runs init_ to register this view for the view-changed callback. The
 * two build methods then call onFinishInflate, which inflates once and triggers onViewChanged.
 * That callback assigns the fields and only then calls setupViews, so attribute values read by the
 * parent constructor reach real views.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoiceListItemView_ extends ChoiceListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated again when onFinishInflate runs a second time.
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
            inflate(getContext(), R.layout.old_a_view_profile_select_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this instance's own notifier, then puts back the notifier that was current
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ChoiceListItemView build(Context context, AttributeSet attrs) {
        ChoiceListItemView_ instance = new ChoiceListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        textLabel = ((TextView) hasViews.internalFindViewById(R.id.textLabel));
        checkbox = ((ImageView) hasViews.internalFindViewById(com.vw.remote.R.id.checkbox));
        divider = ((DividerView) hasViews.internalFindViewById(R.id.divider));
        // Must follow the three lookups, because setupViews and setEnabled dereference these
        // fields.
        setupViews();
    }

}
