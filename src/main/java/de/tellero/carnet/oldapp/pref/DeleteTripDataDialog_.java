/*
 * Subclass that puts the dialog's layout in place and connects it to DeleteTripDataDialog.
 * Construction runs init_(), which fetches the trip statistics manager and registers this object
 * for view callbacks. build() then calls onFinishInflate(), which inflates the layout once and
 * fires onViewChanged(). That method binds the view fields, attaches the two button click handlers
 * and finally calls init(), so every field init() needs is set by then.
 */
package de.tellero.carnet.oldapp.pref;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticsManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeleteTripDataDialog_
        extends de.tellero.carnet.oldapp.pref.DeleteTripDataDialog
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated a second time when onFinishInflate() runs more than
     * once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DeleteTripDataDialog_(Context context) {
        super(context);
        init_();
    }

    public DeleteTripDataDialog_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static DeleteTripDataDialog build(Context context) {
        DeleteTripDataDialog_ instance = new DeleteTripDataDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_dialog_settings_delete_trip_data, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own so the registration below
        // attaches to it. The previous notifier is then restored, so other objects keep
        // registering with theirs.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tripStatisticsManager = TripStatisticsManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * The unchecked cast means a view of the wrong type fails with a ClassCastException only where
     * the caller stores it.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static DeleteTripDataDialog build(Context context, AttributeSet attrs) {
        DeleteTripDataDialog_ instance = new DeleteTripDataDialog_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        tvDialogHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline));
        optionSinceStart = ((CheckableTextView) hasViews.internalFindViewById(R.id.optionSinceStart));
        optionLongTerm = ((CheckableTextView) hasViews.internalFindViewById(R.id.optionLongTerm));
        optionCyclic = ((CheckableTextView) hasViews.internalFindViewById(R.id.optionCyclic));
        btnCancel = ((Button) hasViews.internalFindViewById(R.id.btnCancel));
        btnDelete = ((Button) hasViews.internalFindViewById(R.id.btnDelete));
        // A layout without this id leaves the button null and without a click handler, so neither
        // of its methods can be reached from it.
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    DeleteTripDataDialog_.this.btnCancel();
                }
            });
        }
        if (btnDelete != null) {
            btnDelete.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    DeleteTripDataDialog_.this.btnDelete();
                }
            });
        }
        // Runs last so the headline, options and delete button are all bound before init() uses
        // them.
        init();
    }
}
