/*
 * Android Annotations subclass that inflates the vehicle-selection layout into
 * SelectVehicleDialog, fills its view fields, wires the logout button and injects LoginManager.
 * The constructor stores the vehicle list through the superclass first, then init_ registers this
 * view with its own notifier and sets loginManager. build triggers onFinishInflate, which inflates
 * the layout once and fires the notifier into onViewChanged. There the views are looked up, logout
 * is wired and finally initViews builds the rows from the stored list.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.login.LoginManager_;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectVehicleDialog_ extends SelectVehicleDialog implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation and row building to one run per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectVehicleDialog_(Context context, List<VehicleMetadata> vehicleMetadataList) {
        super(context, vehicleMetadataList);
        init_();
    }

    /**
     * Views made in code get no framework inflate callback, so build calls onFinishInflate itself.
     */
    public static SelectVehicleDialog build(Context context, List<VehicleMetadata> vehicleMetadataList) {
        SelectVehicleDialog_ instance = new SelectVehicleDialog_(context, vehicleMetadataList);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view, after which the notifier calls onViewChanged.
            inflate(getContext(), R.layout.old_a_dialog_vehicles, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this view's notifier only while registering, then restores the previous one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginManager = LoginManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * The logout button gets a listener in this block and again below. The later
     * setOnClickListener replaces the earlier one, and both call logoutClicked.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            View view = hasViews.internalFindViewById(R.id.btnDialogLogout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SelectVehicleDialog_.this.logoutClicked();
                    }
                });
            }
        }
        contentContainer = (LinearLayout) hasViews.internalFindViewById(R.id.contentContainer);
        tvHeadline = (TextView) hasViews.internalFindViewById(R.id.tvDialogHeadline);
        View view_btnDialogLogout = hasViews.internalFindViewById(R.id.btnDialogLogout);
        if (view_btnDialogLogout != null) {
            view_btnDialogLogout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    logoutClicked();
                }
            });
        }
        // Runs last because it needs contentContainer, tvHeadline and the stored vehicle list.
        initViews();
    }
}
