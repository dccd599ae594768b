/*
 * Subclass that inflates the route-origin layout into itself and wires up its child views and
 * buttons. build constructs the view, whose constructor registers it with its own
 * OnViewChangedNotifier, and then calls onFinishInflate. That inflates the layout once and
 * notifies onViewChanged, which looks up the four checkable rows and two buttons and attaches the
 * OK and Cancel click handlers.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectRouteOriginDialog_
    extends SelectRouteOriginDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectRouteOriginDialog_(Context context) {
        super(context);
        init_();
    }

    public static SelectRouteOriginDialog build(Context context) {
        SelectRouteOriginDialog_ instance = new SelectRouteOriginDialog_(context);
        // Called directly because a view created in code does not get onFinishInflate from layout
        // inflation.
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as the parent, so the layout's children become this view's
            // own children.
            inflate(getContext(), R.layout.old_a_dialog_route_origin, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only while registering, and the previous one is then
        // restored. This view's listener therefore lands on its own notifier and not on whichever
        // one was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: if an id refers to a view of another type, the failure surfaces as a
        // ClassCastException at the caller's assignment.
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        btnDialogOk = ((Button) hasViews.internalFindViewById(R.id.btnDialogOk));
        btnDialogCancel = ((Button) hasViews.internalFindViewById(R.id.btnDialogCancel));
        tvCurrentDevicePosition = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvCurrentDevicePosition));
        tvLastParkingPosition = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvLastParkingPosition));
        tvPrevAppointment = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvPrevAppointment));
        tvPrePrevAppointment = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvPrePrevAppointment));
        // A button missing from the layout leaves its click unwired instead of throwing.
        if (btnDialogOk!= null) {
            btnDialogOk.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    SelectRouteOriginDialog_.this.okClicked();
                }

            }
            );
        }
        if (btnDialogCancel!= null) {
            btnDialogCancel.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    SelectRouteOriginDialog_.this.cancelClicked();
                }

            }
            );
        }
    }

}
