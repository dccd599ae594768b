/*
 * Inflates the failure dialog layout into the view and wires it up. Construction registers the
 * view with its own notifier. The first onFinishInflate inflates the layout and notifies, which
 * runs onViewChanged to bind the hint text, route the OK button to onOk and call init to build the
 * link. The build methods call onFinishInflate themselves, because views created in code get no
 * XML inflation.
 */
package de.tellero.carnet.app.account.enrollment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleAllocationFailureView_
    extends VehicleAllocationFailureView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps repeated onFinishInflate calls from inflating the layout a second time.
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
            inflate(getContext(), R.layout.a_dialog_vin_verification_failure, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's own notifier while it is current; the previous one is
        // restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static VehicleAllocationFailureView build(Context context, AttributeSet attrs) {
        VehicleAllocationFailureView_ instance = new VehicleAllocationFailureView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        moreInfoText = ((TextView) hasViews.internalFindViewById(R.id.tvMoreInfo));
        View view_btnOkay = hasViews.internalFindViewById(R.id.btnOkay);
        // Without an OK button the view still builds its link text; only the click hookup is
        // skipped.
        if (view_btnOkay!= null) {
            view_btnOkay.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VehicleAllocationFailureView_.this.onOk();
                }

            }
            );
        }
        // Runs last because setupMoreInfoTextView needs moreInfoText already bound.
        init();
    }

}
