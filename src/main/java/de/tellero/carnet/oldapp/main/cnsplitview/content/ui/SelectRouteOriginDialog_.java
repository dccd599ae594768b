/*
 * Subclass that builds the content of SelectRouteOriginDialog. build constructs it and calls
 * onFinishInflate, which inflates the route-origin layout into the view. onViewChanged then looks
 * up the two buttons and four option rows and wires OK and Cancel to okClicked and cancelClicked.
 * Registration with the notifier happens in the constructor, so the lookups run during that first
 * inflation.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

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
     * Guards against inflating twice when onFinishInflate is called by build and again by the
     * framework.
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
            inflate(getContext(), R.layout.old_cn_a_dialog_route_origin, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one so
        // registerOnViewChangedListener attaches this view to it, then restores the previous
        // notifier so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnDialogOk = ((Button) hasViews.internalFindViewById(R.id.btnDialogOk));
        btnDialogCancel = ((Button) hasViews.internalFindViewById(R.id.btnDialogCancel));
        tvCurrentDevicePosition = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvCurrentDevicePosition));
        tvLastParkingPosition = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvLastParkingPosition));
        tvPrevAppointment = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvPrevAppointment));
        tvPrePrevAppointment = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvPrePrevAppointment));
        // A listener is attached only when the button id is found in the layout. A missing id
        // leaves the field null and the button unwired.
        if (btnDialogOk!= null) {
            btnDialogOk.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    okClicked();
                }

            });
        }
        if (btnDialogCancel!= null) {
            btnDialogCancel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    cancelClicked();
                }

            });
        }
    }

}
