/*
 * Concrete subclass that prepares SelectLocationProfileDialog. The constructor assigns the
 * DepartureTimerManager instance, and onFinishInflate inflates the dialog layout into this view.
 * onViewChanged then binds the container and headline, wires the OK and cancel buttons to
 * okClicked and cancelClicked, and calls setupViews. build runs the inflation immediately, so the
 * view it returns already holds its profile rows.
 */
package de.tellero.carnet.oldapp.electric.timer.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.electric.timer.DepartureTimerManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectLocationProfileDialog_ extends SelectLocationProfileDialog implements HasViews, OnViewChangedListener {
    /**
     * Makes repeated onFinishInflate calls inflate the layout only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    
    public SelectLocationProfileDialog_(Context context) {
        super(context);
        init_();
    }
    
    public static SelectLocationProfileDialog build(Context context) {
        SelectLocationProfileDialog_ instance = new SelectLocationProfileDialog_(context);
        instance.onFinishInflate();
        return instance;
    }
    
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_dialog_timer_profiles, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
    
    private void init_() {
        // This view's notifier is current only while the listener registers; the previous notifier
        // is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before any inflation, because setupViews reads the profiles from this manager.
        departureTimerManager = DepartureTimerManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "unused"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An unchecked cast: if the id belongs to a different view type, the failure happens at
        // the caller's cast rather than here.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        profilesContainer = (LinearLayout) hasViews.internalFindViewById(R.id.profilesContainer);
        tvDialogHeadline = (TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline);
        View view_btnDialogOk = hasViews.internalFindViewById(R.id.btnDialogOk);
        View view_btnDialogCancel = hasViews.internalFindViewById(R.id.btnDialogCancel);
        // A button missing from the layout is skipped instead of causing a failure; its action
        // then simply cannot be triggered.
        if (view_btnDialogOk!= null) {
            view_btnDialogOk.setOnClickListener(new View.OnClickListener() {               @Override
                public void onClick(View view) {
                    SelectLocationProfileDialog_.this.okClicked();
                }
            }
            );
        }
        if (view_btnDialogCancel!= null) {
            view_btnDialogCancel.setOnClickListener(new View.OnClickListener() {               @Override
                public void onClick(View view) {
                    SelectLocationProfileDialog_.this.cancelClicked();
                }
            }
            );
        }
        // Called last, so the fields and buttons are in place before rows are built from the
        // manager's profiles.
        setupViews();
    }
}
