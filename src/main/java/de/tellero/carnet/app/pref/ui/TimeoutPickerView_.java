/*
 * Completes TimeoutPickerView by inflating the picker layout into itself, collecting its four
 * checkable views into checkableTextViews and wiring each view's click to the matching timeout
 * method. Construction registers this view on its own OnViewChangedNotifier. The first
 * onFinishInflate inflates the layout and fires that notifier, which runs onViewChanged and then
 * setupViews. A caller must still set a ValueChangedListener to get the current value checked.
 */
package de.tellero.carnet.app.pref.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextView;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeoutPickerView_
    extends TimeoutPickerView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TimeoutPickerView_(Context context) {
        super(context);
        init_();
    }

    public TimeoutPickerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Views made in code receive no framework inflate callback, so both build overloads call
     * onFinishInflate directly.
     */
    public static TimeoutPickerView build(Context context) {
        TimeoutPickerView_ instance = new TimeoutPickerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation when onFinishInflate runs more than once, as with
        // build followed by the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_timeout_picker, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the static notifier just for registration attaches this listener to this view's
        // notifier; restoring the previous one leaves any enclosing view's registration intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static TimeoutPickerView build(Context context, AttributeSet attrs) {
        TimeoutPickerView_ instance = new TimeoutPickerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are added in layout order, one to four. A missing view is skipped and shifts the
        // later ones down one index, which setupLabels and setupSelection address by fixed
        // position.
        ArrayList<CheckableTextView> list_checkableTextViews = new ArrayList<CheckableTextView>();
        CheckableTextView view_checkbox_one = ((CheckableTextView) hasViews.internalFindViewById(R.id.checkbox_one));
        CheckableTextView view_checkbox_two = ((CheckableTextView) hasViews.internalFindViewById(R.id.checkbox_two));
        CheckableTextView view_checkbox_three = ((CheckableTextView) hasViews.internalFindViewById(R.id.checkbox_three));
        CheckableTextView view_checkbox_four = ((CheckableTextView) hasViews.internalFindViewById(R.id.checkbox_four));
        if (view_checkbox_one!= null) {
            list_checkableTextViews.add(view_checkbox_one);
            // Each handler passes the clicked view itself, so the tapped view is the one checked
            // along with its timeout: one maps to IMMEDIATELY, two to five, three to ten and four
            // to fifteen minutes.
            view_checkbox_one.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View view) {
                    TimeoutPickerView_.this.immediately(((CheckableTextView) view));
                }
            });
        }
        if (view_checkbox_two!= null) {
            list_checkableTextViews.add(view_checkbox_two);
            view_checkbox_two.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View view) {
                    TimeoutPickerView_.this.fiveMinutes(((CheckableTextView) view));
                }
            });
        }
        if (view_checkbox_three!= null) {
            list_checkableTextViews.add(view_checkbox_three);
            view_checkbox_three.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View view) {
                    TimeoutPickerView_.this.tenMinutes(((CheckableTextView) view));
                }
            });
        }
        if (view_checkbox_four!= null) {
            list_checkableTextViews.add(view_checkbox_four);
            view_checkbox_four.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View view) {
                    TimeoutPickerView_.this.fifteenMinutes(((CheckableTextView) view));
                }
            });
        }
        // Assign the list before setupViews, since setupLabels reads it.
        this.checkableTextViews = list_checkableTextViews;
        setupViews();
    }

}
