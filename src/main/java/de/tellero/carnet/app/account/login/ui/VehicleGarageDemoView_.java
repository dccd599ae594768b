/*
 * Adds inflation and wiring to VehicleGarageDemoView: it inflates the vehicle garage layout into
 * this view, finds its child views and fills in the shared manager and adapter instances. The
 * constructor runs init_, which fetches those instances and registers this object as a listener on
 * its own notifier. The first onFinishInflate inflates the layout and fires that notifier, so
 * onViewChanged copies the child views into the superclass fields and hooks up list taps. build
 * runs the same steps for views created in code.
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

public final class VehicleGarageDemoView_
    extends VehicleGarageDemoView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls neither inflate the layout again nor rebind
     * views and listeners.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Owned by this instance: it holds the listener registered in init_ and calls it once the
     * layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VehicleGarageDemoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Use this when creating the view in code: the framework calls onFinishInflate only for views
     * inflated from XML, so build calls it to make sure the fields are bound before the instance
     * is returned.
     */
    public static VehicleGarageDemoView build(Context context, AttributeSet attrs) {
        VehicleGarageDemoView_ instance = new VehicleGarageDemoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's children to this LinearLayout; this must
            // happen before notifyViewChanged, because the id lookups search these children.
            inflate(getContext(), R.layout.a_view_vehicle_garage, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, including repeat calls after the first
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Static registration goes to whichever notifier is current, so this instance's notifier
        // is swapped in first; the previous notifier is restored at the end so views built
        // afterwards are not tied to this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(getContext());
        demonstrator = Demonstrator_.getInstance_(getContext());
        adapter = VehicleGarageAdapter_.getInstance_(getContext(), null);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        demonstrator = Demonstrator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the field type does not match the view with that id, a
        // ClassCastException is thrown at the assignment in onViewChanged.
        return(T)findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the inflated layout leaves its field null.
        vehicleSelectionLayout = hasViews.internalFindViewById(R.id.vehicleSelectionLayout);
        llConnectedCarContainer = hasViews.internalFindViewById(R.id.llConnectedCarContainer);
        ivConnectedCar = hasViews.internalFindViewById(R.id.ivConnectedCar);
        tvUserName = hasViews.internalFindViewById(R.id.tvUserName);
        tvConnectedCarName = hasViews.internalFindViewById(R.id.tvConnectedCarName);
        loginSplashScreen = hasViews.internalFindViewById(R.id.loginSplashScreen);
        listOfUserVehicles = hasViews.internalFindViewById(R.id.listOfUserVehicles);
        ivUserThumbnail = hasViews.internalFindViewById(R.id.ivUserThumbnail);
        {
            View view = hasViews.internalFindViewById(R.id.listOfUserVehicles);
            // If the list is missing from the layout, no click handler is attached and taps do
            // nothing.
            if (view!= null) {
                ((ListView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the tapped row position is forwarded; the row view and id are
                        // ignored.
                        VehicleGarageDemoView_.this.listOfUserVehiclesItemClicked(position);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.listOfUserVehicles);
            if (view!= null) {
                ((ListView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VehicleGarageDemoView_.this.listOfUserVehiclesItemClicked(position);
                    }

                }
                );
            }
        }
    }

}
