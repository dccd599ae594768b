/*
 * Custom view that inflates its dialog layout into itself once, then wires the replace and cancel
 * buttons to onReplace and onCancel before calling the superclass's init. Each constructor
 * registers the view as a listener on its own notifier. The first onFinishInflate inflates the
 * layout and fires that notifier, which triggers onViewChanged. Views created in code should come
 * from the build methods, because those methods invoke onFinishInflate themselves.
 */
package de.tellero.carnet.oldapp.account.enrollment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleAllocationToOWarnView_ extends VehicleAllocationToOWarnView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so a later call, whether from the framework or from build,
     * neither inflates the layout again nor attaches the click listeners twice.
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

    /**
     * A view constructed in code gets no onFinishInflate callback from the framework, so this
     * factory calls it to inflate the layout and bind the buttons before returning.
     */
    public static VehicleAllocationToOWarnView build(Context context) {
        VehicleAllocationToOWarnView_ instance = new VehicleAllocationToOWarnView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_dialog_vin_verification_too, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one only long enough for the registration to land
        // there, then restores the previous one so nothing outside this view is affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static VehicleAllocationToOWarnView build(Context context, AttributeSet attrs) {
        VehicleAllocationToOWarnView_ instance = new VehicleAllocationToOWarnView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btnReplace = hasViews.internalFindViewById(R.id.btnReplace);
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        // A layout without one of these ids leaves that button without a listener instead of
        // failing.
        if (view_btnReplace!=null) {
            view_btnReplace.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VehicleAllocationToOWarnView_.this.onReplace();
                }

            });
        }
        if (view_btnCancel!=null) {
            view_btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VehicleAllocationToOWarnView_.this.onCancel();
                }

            });
        }
        // Runs after both listeners are set, and only once per view because of the guard in
        // onFinishInflate.
        init();
    }
}
