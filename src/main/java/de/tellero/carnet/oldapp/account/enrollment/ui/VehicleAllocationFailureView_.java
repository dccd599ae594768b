/*
 * Inflates the failure dialog layout into the view and wires it up. Construction registers the
 * view with its own notifier. onFinishInflate inflates once and fires that notifier, and
 * onViewChanged then binds moreInfoText, attaches the OK button handler and calls init to build
 * the link text. The build methods call onFinishInflate themselves because no inflater finishes
 * views created in code.
 */
package de.tellero.carnet.oldapp.account.enrollment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleAllocationFailureView_ extends VehicleAllocationFailureView implements HasViews, OnViewChangedListener {
    /**
     * Prevents a second inflation if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VehicleAllocationFailureView_(Context context) {
        super(context);
        init_();
    }

    public VehicleAllocationFailureView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static VehicleAllocationFailureView build(Context context) {
        VehicleAllocationFailureView_ instance = new VehicleAllocationFailureView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_dialog_vin_verification_failure, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's notifier, and the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static VehicleAllocationFailureView build(Context context, AttributeSet attrs) {
        VehicleAllocationFailureView_ instance = new VehicleAllocationFailureView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        moreInfoText = hasViews.internalFindViewById(R.id.tvMoreInfo);
        // The button is kept only in a local, since it is needed just for its click listener. That
        // listener is skipped if the id is absent.
        View view_btnOkay = hasViews.internalFindViewById(R.id.btnOkay);
        {
            if (view_btnOkay != null) {
                view_btnOkay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps on OK go to onOk, which calls the bound handler.
                        VehicleAllocationFailureView_.this.onOk();
                    }
                });
            }
        }
        // Runs last, since setupMoreInfoTextView needs moreInfoText, which is set above.
        init();
    }
}
