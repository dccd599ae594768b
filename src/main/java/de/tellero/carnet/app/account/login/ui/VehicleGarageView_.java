/*
 * Binds VehicleGarageView to its layout: it inflates the garage layout into this view, assigns the
 * child views, and sets the account, demo, adapter and sync instances. The constructor's init_
 * sets those instances and registers this object as a listener on its own notifier. The first
 * onFinishInflate inflates the layout and fires the notifier, and onViewChanged then assigns the
 * view fields and sends list taps to listOfUserVehiclesItemClicked. bind in the superclass relies
 * on these fields, so it must run after inflation.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleGarageView_
    extends VehicleGarageView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so repeat calls skip inflating and binding.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VehicleGarageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * The framework calls onFinishInflate only for XML-inflated views, so build calls it itself to
     * return an inflated, bound instance.
     */
    public static VehicleGarageView build(Context context, AttributeSet attrs) {
        VehicleGarageView_ instance = new VehicleGarageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Must run before notifyViewChanged, because onViewChanged searches the inflated
            // children by id.
            inflate(getContext(), R.layout.a_view_vehicle_garage, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the static register call below attach this
        // listener to it; restoring the previous notifier afterwards leaves other views
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(getContext());
        demonstrator = Demonstrator_.getInstance_(getContext());
        adapter = VehicleGarageAdapter_.getInstance_(getContext(), null);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        // Restored after all fields are set, whether or not anything else is nested.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return(T)findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and bind would then fail when it uses that field.
        vehicleSelectionLayout = hasViews.internalFindViewById(R.id.vehicleSelectionLayout);
        llConnectedCarContainer = hasViews.internalFindViewById(R.id.llConnectedCarContainer);
        ivConnectedCar = hasViews.internalFindViewById(R.id.ivConnectedCar);
        tvUserName = hasViews.internalFindViewById(R.id.tvUserName);
        tvConnectedCarName = hasViews.internalFindViewById(R.id.tvConnectedCarName);
        loginSplashScreen = hasViews.internalFindViewById(R.id.loginSplashScreen);
        listOfUserVehicles = hasViews.internalFindViewById(R.id.listOfUserVehicles);
        {
            View view = hasViews.internalFindViewById(R.id.listOfUserVehicles);
            // No handler is attached if the list is absent from the layout.
            if (view!= null) {
                ((ListView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Forwards only the row position, which the superclass passes to
                        // adapter.getItem.
                        VehicleGarageView_.this.listOfUserVehiclesItemClicked(position);
                    }

                }
                );
            }
        }
    }

}
