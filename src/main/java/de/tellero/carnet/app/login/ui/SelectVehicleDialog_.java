/*
 * Builds a SelectVehicleDialog from a vehicle list, with its layout inflated into itself, its
 * views looked up and logout clicks forwarded. The parent constructor stores the list before init_
 * resolves the login manager. build then calls onFinishInflate, which inflates the layout once and
 * fires the notifier. onViewChanged binds the container and headline, wires logout and calls
 * initViews, so the rows exist when build returns.
 */
package de.tellero.carnet.app.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.login.LoginManager_;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectVehicleDialog_ extends SelectVehicleDialog
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectVehicleDialog_(Context context, List<VehicleMetadata> vehicleMetadataList) {
        super(context, vehicleMetadataList);
        init_();
    }

    /**
     * Calling onFinishInflate here performs the inflation that a view created in code would
     * otherwise never get.
     */
    public static SelectVehicleDialog build(Context context, List<VehicleMetadata> vehicleMetadataList) {
        SelectVehicleDialog_ instance = new SelectVehicleDialog_(context, vehicleMetadataList);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes any later call skip inflating and notifying again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_dialog_vehicles, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is active only while the listener registers, and the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginManager = LoginManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.contentContainer));
        tvHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline));
        View view_btnDialogLogout = hasViews.internalFindViewById(R.id.btnDialogLogout);
        // Logout is wired only if the layout contains that button.
        if (view_btnDialogLogout!= null) {
            view_btnDialogLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectVehicleDialog_.this.logoutClicked();
                }
            });
        }
        // Called after the fields are set, since it fills contentContainer and writes to
        // tvHeadline.
        initViews();
    }

}
