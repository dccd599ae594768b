/*
 * Concrete timeout picker that inflates its layout into itself on the first onFinishInflate, then
 * finds the four option views, wires each click to its timeout handler, stores them as the option
 * list and calls setupViews. The constructors register the view with its own notifier. build
 * creates an instance in code and forces onFinishInflate, while inflation from XML gets that call
 * from the framework. Listeners should be set only after this binding, because selection reads the
 * option list.
 */
package de.tellero.carnet.oldapp.pref.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeoutPickerView_ extends TimeoutPickerView implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating so a repeated onFinishInflate skips inflation and rebinding.
     */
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

    public static TimeoutPickerView build(Context context) {
        TimeoutPickerView_ instance = new TimeoutPickerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_timeout_picker, this);
            // Fires onViewChanged only after the layout's children exist, so the id lookups can
            // find them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registration goes to this view's notifier because it is swapped in as the static one for
     * that call, and the previous one is put back after.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Same as the single-argument build, but passes the attributes on to the constructor.
     */
    public static TimeoutPickerView build(Context context, AttributeSet attrs) {
        TimeoutPickerView_ instance = new TimeoutPickerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are added only when found, in option order, so a missing id shortens the list and
        // moves later options down one index.
        final List<CheckableTextView> list_checkableTextViews = new ArrayList<CheckableTextView>();

        CheckableTextView view_checkbox_one = (CheckableTextView) hasViews
                .internalFindViewById(R.id.checkbox_one);

        CheckableTextView view_checkbox_two = (CheckableTextView) hasViews
                .internalFindViewById(R.id.checkbox_two);

        CheckableTextView view_checkbox_three = (CheckableTextView) hasViews
                .internalFindViewById(R.id.checkbox_three);

        CheckableTextView view_checkbox_four = (CheckableTextView) hasViews
                .internalFindViewById(R.id.checkbox_four);

        if (view_checkbox_one != null) {
            list_checkableTextViews.add(view_checkbox_one);

            // The clicked view itself is passed on, so the handler checks that exact option.
            view_checkbox_one.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimeoutPickerView_.this.immediately((CheckableTextView) view);
                }
            });
        }

        if (view_checkbox_two != null) {
            list_checkableTextViews.add(view_checkbox_two);

            view_checkbox_two.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimeoutPickerView_.this.fiveMinutes((CheckableTextView) view);
                }
            });
        }

        if (view_checkbox_three != null) {
            list_checkableTextViews.add(view_checkbox_three);

            view_checkbox_three.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimeoutPickerView_.this.tenMinutes((CheckableTextView) view);
                }
            });
        }

        if (view_checkbox_four != null) {
            list_checkableTextViews.add(view_checkbox_four);

            view_checkbox_four.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimeoutPickerView_.this.fifteenMinutes((CheckableTextView) view);
                }
            });
        }

        // Assigned before setupViews, which labels the options through this list.
        checkableTextViews = list_checkableTextViews;

        setupViews();
    }
}
