/*
 * Builds the route-origin selection dialog from the cn_a_dialog_route_origin layout and connects
 * its views to the parent SelectRouteOriginDialog. The constructor registers this object as a
 * view-change listener on its own notifier. The first onFinishInflate, called by build, inflates
 * the layout and fires that notifier. onViewChanged then looks up the two buttons and the four
 * checkable rows, and attaches click handlers that forward to okClicked and cancelClicked. Until
 * that first onFinishInflate runs, the view fields stay null, so an instance made with the bare
 * constructor has no views until something calls onFinishInflate.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectRouteOriginDialog_
    extends SelectRouteOriginDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate is called more than
     * once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectRouteOriginDialog_(Context context) {
        super(context);
        init_();
    }

    public static SelectRouteOriginDialog build(Context context) {
        SelectRouteOriginDialog_ instance = new SelectRouteOriginDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_dialog_route_origin, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this object's notifier the current one just long enough for the static
        // registration below to attach to it. It then restores whichever notifier was current, so
        // the registration does not land on another object's notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * Unchecked cast: the caller's expected type must match the view behind id, or a
     * ClassCastException appears where the result is used. An id absent from the layout yields
     * null.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnDialogOk = ((Button) hasViews.internalFindViewById(R.id.btnDialogOk));
        btnDialogCancel = ((Button) hasViews.internalFindViewById(R.id.btnDialogCancel));
        tvCurrentDevicePosition = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvCurrentDevicePosition));
        tvLastParkingPosition = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvLastParkingPosition));
        tvPrevAppointment = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvPrevAppointment));
        tvPrePrevAppointment = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvPrePrevAppointment));
        // Each button is wired only if it exists in the inflated layout; a missing id leaves the
        // field null and attaches no handler.
        if (btnDialogOk!= null) {
            btnDialogOk.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectRouteOriginDialog_.this.okClicked();
                }

            }
            );
        }
        if (btnDialogCancel!= null) {
            btnDialogCancel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectRouteOriginDialog_.this.cancelClicked();
                }

            }
            );
        }
    }

}
