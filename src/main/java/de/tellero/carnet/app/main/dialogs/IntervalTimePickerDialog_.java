/*
 * Subclass that inflates the picker layout, binds the views the base class uses and wires its
 * buttons. build() creates the instance; the constructor registers it with its own notifier and
 * reads the two colours. build() then calls onFinishInflate(), which inflates the layout once and
 * notifies the listener. onViewChanged() looks up the views, attaches ok() and cancel() to the
 * buttons and calls init(). The constructor alone leaves the views unbound until onFinishInflate()
 * runs, so build() is the entry point.
 */
package de.tellero.carnet.app.main.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntervalTimePickerDialog_
        extends IntervalTimePickerDialog
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice, since build() calls onFinishInflate() and it can
     * be called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_dialog_select_start_stop_time, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below lands there, then puts the
        // previous one back, leaving the shared static slot as it was.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        activeColor = ContextCompat.getColor(getContext(), R.color.t1);
        inactiveColor = ContextCompat.getColor(getContext(), R.color.t2);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvDialogHeadline = (TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline);
        amPmSpacer = (TextView) hasViews.internalFindViewById(R.id.am_pm_spacer);
        numberPickerAmPm = (NumberPicker) hasViews.internalFindViewById(R.id.am_pm);
        numberPickerHour = (NumberPicker) hasViews.internalFindViewById(R.id.hour);
        numberPickerMinute = (NumberPicker) hasViews.internalFindViewById(R.id.minute);
        btnOk = (Button) hasViews.internalFindViewById(R.id.btn_ok);
        btnCancel = (Button) hasViews.internalFindViewById(R.id.btn_cancel);

        // The null checks let a layout without one of the buttons still work, but init() below
        // dereferences every picker and text view, so those must be found.
        if (btnOk != null) {
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntervalTimePickerDialog_.this.ok();
                }
            });
        }
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntervalTimePickerDialog_.this.cancel();
                }
            });
        }

        init();
    }

}
