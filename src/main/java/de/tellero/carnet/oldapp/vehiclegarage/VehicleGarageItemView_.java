/*
 * Inflates the car-selection list item layout into this view and binds its child views to the
 * parent class's fields. The constructor registers the view as a listener on its own notifier.
 * onFinishInflate then inflates the layout and fires that notifier, which runs onViewChanged to
 * look up the container, label, VIN, connecting text and image views. Code that creates the view
 * should call build(), because the constructor alone leaves the layout empty and the fields null.
 */
package de.tellero.carnet.oldapp.vehiclegarage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleGarageItemView_
    extends VehicleGarageItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only once, even when onFinishInflate is called by both
     * build() and the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VehicleGarageItemView_(Context context) {
        super(context);
        init_();
    }

    public static VehicleGarageItemView build(Context context) {
        VehicleGarageItemView_ instance = new VehicleGarageItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_list_item_car_selection, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after binding, so the parent's onFinishInflate already sees its view fields set.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration goes to it alone, then restores the
        // previous notifier for any enclosing view still being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        carContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llCarContainerr));
        tvLabel = ((TextView) hasViews.internalFindViewById(R.id.tvLabel));
        tvVin = ((TextView) hasViews.internalFindViewById(R.id.tvVin));
        tvConnectingTo = ((TextView) hasViews.internalFindViewById(R.id.tvConnectingTo));
        ivCarImage = ((ImageView) hasViews.internalFindViewById(R.id.ivCarImage));
    }

}
