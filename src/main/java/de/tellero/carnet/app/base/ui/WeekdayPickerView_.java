/*
 * Builds the picker's view tree and binds its day views before the base class sets them up. The
 * constructor registers this object on its own notifier. onFinishInflate inflates the layout into
 * this view once and then fires that notifier, which calls onViewChanged to collect the views and
 * run setupViews. The build factories call onFinishInflate directly so that instances created in
 * code are also inflated and bound.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeekdayPickerView_ extends WeekdayPickerView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated and bound more than once if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Belongs to this instance alone, so onViewChanged fires only for this view.
     */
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
     * Calls onFinishInflate before returning, so the view is inflated and bound when the caller
     * gets it.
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
            // Adds the layout's children to this view; the lookups in onViewChanged need them to
            // be present.
            inflate(getContext(), R.layout.a_view_weekday_picker, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one only for the registration, then restores
        // the previous notifier so other views being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups search this view's own children.
        return findViewById(id);
    }

    public static WeekdayPickerView build(Context context, AttributeSet attrs) {
        WeekdayPickerView_ instance = new WeekdayPickerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout are skipped, so the list can hold fewer than seven; the
        // order is Monday to Sunday, as the base class expects.
        ArrayList<CheckableTextView> list_weekdayCheckboxes = new ArrayList<>();
        CheckableTextView view_mondayCheckbox = (hasViews.internalFindViewById(R.id.mondayCheckbox));
        CheckableTextView view_tuesdayCheckbox = (hasViews.internalFindViewById(R.id.tuesdayCheckbox));
        CheckableTextView view_wednesdayCheckbox = (hasViews.internalFindViewById(R.id.wednesdayCheckbox));
        CheckableTextView view_thursdayCheckbox = (hasViews.internalFindViewById(R.id.thursdayCheckbox));
        CheckableTextView view_fridayCheckbox = (hasViews.internalFindViewById(R.id.fridayCheckbox));
        CheckableTextView view_saturdayCheckbox = (hasViews.internalFindViewById(R.id.saturdayCheckbox));
        CheckableTextView view_sundayCheckbox = (hasViews.internalFindViewById(R.id.sundayCheckbox));
        if (view_mondayCheckbox!= null) {
            list_weekdayCheckboxes.add(view_mondayCheckbox);
        }
        if (view_tuesdayCheckbox!= null) {
            list_weekdayCheckboxes.add(view_tuesdayCheckbox);
        }
        if (view_wednesdayCheckbox!= null) {
            list_weekdayCheckboxes.add(view_wednesdayCheckbox);
        }
        if (view_thursdayCheckbox!= null) {
            list_weekdayCheckboxes.add(view_thursdayCheckbox);
        }
        if (view_fridayCheckbox!= null) {
            list_weekdayCheckboxes.add(view_fridayCheckbox);
        }
        if (view_saturdayCheckbox!= null) {
            list_weekdayCheckboxes.add(view_saturdayCheckbox);
        }
        if (view_sundayCheckbox!= null) {
            list_weekdayCheckboxes.add(view_sundayCheckbox);
        }
        this.weekdayCheckboxes = list_weekdayCheckboxes;
        // Runs only after weekdayCheckboxes is assigned, because the label setup walks that list.
        setupViews();
    }
}
