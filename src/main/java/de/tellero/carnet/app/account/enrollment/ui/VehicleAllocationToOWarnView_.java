/*
 * Inflates the warning layout into the view and hooks its Replace and Cancel buttons to onReplace
 * and onCancel. The constructors register the view with its own notifier. The first
 * onFinishInflate inflates the layout and fires that notifier, so onViewChanged runs once with the
 * children present and ends by calling init. The build methods call onFinishInflate directly for
 * views created in code.
 */
package de.tellero.carnet.app.account.enrollment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleAllocationToOWarnView_
    extends VehicleAllocationToOWarnView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so that a later onFinishInflate only reaches the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VehicleAllocationToOWarnView_(Context context) {
        super(context);
        init_();
    }

    public VehicleAllocationToOWarnView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static VehicleAllocationToOWarnView build(Context context) {
        VehicleAllocationToOWarnView_ instance = new VehicleAllocationToOWarnView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_dialog_vin_verification_too, this);
            // Triggers onViewChanged on this view now that the layout's children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current just long enough to register on it, then restores the
        // one that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static VehicleAllocationToOWarnView build(Context context, AttributeSet attrs) {
        VehicleAllocationToOWarnView_ instance = new VehicleAllocationToOWarnView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btnReplace = hasViews.internalFindViewById(R.id.btnReplace);
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        // Each button is wired only if the layout has it; a missing one is skipped without error.
        if (view_btnReplace!= null) {
            view_btnReplace.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VehicleAllocationToOWarnView_.this.onReplace();
                }

            }
            );
        }
        if (view_btnCancel!= null) {
            view_btnCancel.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VehicleAllocationToOWarnView_.this.onCancel();
                }

            }
            );
        }
        // Runs after both buttons are wired, so init sees a fully bound view.
        init();
    }

}
