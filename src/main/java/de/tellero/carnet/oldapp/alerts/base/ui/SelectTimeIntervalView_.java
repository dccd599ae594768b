/*
 * Concrete subclass of SelectTimeIntervalView that inflates its layout and binds its child views
 * through the AndroidAnnotations notifier API. The constructor's init_ registers this view with
 * its own OnViewChangedNotifier. The first onFinishInflate inflates the layout into this view and
 * notifies, and onViewChanged assigns the ten view fields before calling init(), which attaches
 * the listeners. Because it takes an AttributeSet, it can come from XML, where the framework calls
 * onFinishInflate, or from build(context, attrs), which calls it directly.
 */
package de.tellero.carnet.oldapp.alerts.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.TimePickerTextView;
import de.tellero.carnet.oldapp.base.ui.WeekdayPickerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectTimeIntervalView_
    extends SelectTimeIntervalView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and binding to at most once, even if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectTimeIntervalView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SelectTimeIntervalView build(Context context, AttributeSet attrs) {
        SelectTimeIntervalView_ instance = new SelectTimeIntervalView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is inflated as children of this view, so the ids below resolve through
            // findViewById.
            inflate(getContext(), R.layout.old_a_view_select_time_intervall, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored right after registration, so other views under
        // construction keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers assign the result to any View subtype; a mismatched type
        // fails with ClassCastException where the value is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        allDayToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.allDayToggle));
        selectTimeIntervalContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.selectTimeIntervalContainer));
        startTimePicker = ((TimePickerTextView) hasViews.internalFindViewById(R.id.startTime));
        endTimePicker = ((TimePickerTextView) hasViews.internalFindViewById(R.id.endTime));
        allDayOneTimeCheckbox = ((CheckableTextView) hasViews.internalFindViewById(R.id.allDayOneTime));
        allDayRecurringCheckbox = ((CheckableTextView) hasViews.internalFindViewById(R.id.allDayRecurring));
        allDayDailyCheckbox = ((CheckableTextView) hasViews.internalFindViewById(R.id.allDayDaily));
        weekdayPickerContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.weekdayPickerContainer));
        weekdayPicker = ((WeekdayPickerView) hasViews.internalFindViewById(R.id.weekdayPicker));
        // container's id comes from a different R class than the other views; init() calls
        // setLayoutTransition on it, so the inflated layout must contain a view with that id.
        container = ((LinearLayout) hasViews.internalFindViewById(com.vw.remote.R.id.container));
        // init() runs only after every field is set, because it attaches listeners and settings to
        // all of them.
        init();
    }

}
