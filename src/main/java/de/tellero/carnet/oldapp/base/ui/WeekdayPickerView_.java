/*
 * Supplies the checkbox list that the base picker depends on. Each constructor registers the
 * instance with its own OnViewChangedNotifier. onFinishInflate then inflates
 * R.layout.old_a_view_weekday_picker into this view once and fires that notifier, which calls
 * onViewChanged. onViewChanged looks up the seven boxes, stores the ones it finds in
 * weekdayCheckboxes and runs setupViews, so the list and the labels exist before any setter that
 * walks the boxes is used. The build factories run this whole sequence by calling onFinishInflate
 * themselves.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeekdayPickerView_
        extends WeekdayPickerView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs both from build and from the framework
     * after XML inflation; a second run would add another set of children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public WeekdayPickerView_(Context context) {
        super(context);
        init_();
    }

    public WeekdayPickerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Meant for creating the view in code; without the explicit onFinishInflate call the checkbox
     * list would stay null.
     */
    public static WeekdayPickerView build(Context context) {
        WeekdayPickerView_ instance = new WeekdayPickerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_weekday_picker, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs on every invocation, even when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration goes to whichever notifier is current. This instance's notifier
        // is therefore swapped in, this is registered on it, and the previous notifier is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of a different type under the id fails with
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    public static WeekdayPickerView build(Context context, AttributeSet attrs) {
        WeekdayPickerView_ instance = new WeekdayPickerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        final List<CheckableTextView> _v_weekdayCheckboxes = new ArrayList<CheckableTextView>();
        final CheckableTextView mondayCheckbox = hasViews.internalFindViewById(R.id.mondayCheckbox);
        final CheckableTextView tuesdayCheckbox = hasViews.internalFindViewById(R.id.tuesdayCheckbox);
        final CheckableTextView wednesdayCheckbox = hasViews.internalFindViewById(R.id.wednesdayCheckbox);
        final CheckableTextView thursdayCheckbox = hasViews.internalFindViewById(R.id.thursdayCheckbox);
        final CheckableTextView fridayCheckbox = hasViews.internalFindViewById(R.id.fridayCheckbox);
        final CheckableTextView saturdayCheckbox = hasViews.internalFindViewById(R.id.saturdayCheckbox);
        final CheckableTextView sundayCheckbox = hasViews.internalFindViewById(R.id.sundayCheckbox);
        // Null lookups are skipped, so a missing id shortens the list and shifts later boxes to
        // lower positions, which the base class reads as other weekdays; the layout needs all
        // seven ids for positions to match Weekday's constants.
        if (mondayCheckbox != null) {
            _v_weekdayCheckboxes.add(mondayCheckbox);
        }
        if (tuesdayCheckbox != null) {
            _v_weekdayCheckboxes.add(tuesdayCheckbox);
        }
        if (wednesdayCheckbox != null) {
            _v_weekdayCheckboxes.add(wednesdayCheckbox);
        }
        if (thursdayCheckbox != null) {
            _v_weekdayCheckboxes.add(thursdayCheckbox);
        }
        if (fridayCheckbox != null) {
            _v_weekdayCheckboxes.add(fridayCheckbox);
        }
        if (saturdayCheckbox != null) {
            _v_weekdayCheckboxes.add(saturdayCheckbox);
        }
        if (sundayCheckbox != null) {
            _v_weekdayCheckboxes.add(sundayCheckbox);
        }
        // Assigned before setupViews because setupWeekdayLabels reads this list.
        weekdayCheckboxes = _v_weekdayCheckboxes;
        setupViews();
    }
}
