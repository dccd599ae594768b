/*
 * Gives IntervalTimePickerDialog its views. It inflates the layout into itself, binds the pickers,
 * headline and buttons to the parent's fields, wires the buttons to ok() and cancel() and only
 * then calls init(). The constructor registers the instance for view-change notification and reads
 * the two colors, and build() then triggers inflation, whose notification drives onViewChanged().
 * An instance created through build() is ready to use.
 */
package de.tellero.carnet.oldapp.main.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntervalTimePickerDialog_
        extends IntervalTimePickerDialog
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The constructor alone does not inflate, so the view fields stay null until onFinishInflate()
     * runs; build() does both.
     */
    public IntervalTimePickerDialog_(Context context, int minuteInterval) {
        super(context, minuteInterval);
        init_();
    }

    public static IntervalTimePickerDialog build(Context context, int minuteInterval) {
        IntervalTimePickerDialog_ instance = new IntervalTimePickerDialog_(context, minuteInterval);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Ensures the layout is inflated, and views, listeners and init() set up, only once
        // however often this method runs.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_dialog_select_start_stop_time, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below lands on it, then restores
        // the previous one so other registrations are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        activeColor = ContextCompat.getColor(getContext(), R.color.t1);
        inactiveColor = ContextCompat.getColor(getContext(), R.color.t2);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a mismatch shows up as a ClassCastException where
        // the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvDialogHeadline = (TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline);
        amPmSpacer = hasViews.internalFindViewById(R.id.am_pm_spacer);
        numberPickerAmPm = (NumberPicker) hasViews.internalFindViewById(R.id.am_pm);
        numberPickerHour = (NumberPicker) hasViews.internalFindViewById(R.id.hour);
        numberPickerMinute = (NumberPicker) hasViews.internalFindViewById(R.id.minute);
        btnOk = (Button) hasViews.internalFindViewById(R.id.btn_ok);
        btnCancel = (Button) hasViews.internalFindViewById(R.id.btn_cancel);

        // A layout lacking a button leaves it without a click handler instead of failing.
        if (btnOk != null) {
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ok();
                }
            });
        }

        if (btnCancel != null) {
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel();
                }
            });
        }
        // Called last so that init() sees every field bound.
        init();
    }
}
