/*
 * Subclass that inflates the garage layout for the demo view, supplies its managers and adapter,
 * and binds the views and the list's item clicks. The constructor fills accountManager,
 * demonstrator, adapter and dataSyncManager through the getInstance_ calls while the instance's
 * notifier is current. onFinishInflate inflates the layout once and fires that notifier.
 * onViewChanged then assigns the view fields and routes item clicks to
 * listOfUserVehiclesItemClicked. init() is not called here, so the list stays unbound until a
 * caller runs it after inflation.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.vehiclegarage.VehicleGarageAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleGarageDemoView_ extends VehicleGarageDemoView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VehicleGarageDemoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Runs onFinishInflate directly so a code-built instance gets its layout and fields, which it
     * would otherwise only get from XML inflation.
     */
    public static VehicleGarageDemoView build(Context context, AttributeSet attrs) {
        VehicleGarageDemoView_ instance = new VehicleGarageDemoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout twice when the framework also calls onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_vehicle_garage, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only for registration and the field setup, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        accountManager = AccountManager_.getInstance_(getContext());
        demonstrator = Demonstrator_.getInstance_(getContext());
        // The adapter is obtained with null as its second argument.
        adapter = VehicleGarageAdapter_.getInstance_(getContext(), null);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        demonstrator = Demonstrator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's target type. A mismatch fails with ClassCastException at
        // the assignment.
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        vehicleSelectionLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.vehicleSelectionLayout));
        llConnectedCarContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llConnectedCarContainer));
        ivConnectedCar = ((ImageView) hasViews.internalFindViewById(R.id.ivConnectedCar));
        tvUserName = ((TextView) hasViews.internalFindViewById(R.id.tvUserName));
        tvConnectedCarName = ((TextView) hasViews.internalFindViewById(R.id.tvConnectedCarName));
        loginSplashScreen = ((LoginSplashScreen) hasViews.internalFindViewById(R.id.loginSplashScreen));
        listOfUserVehicles = ((ListView) hasViews.internalFindViewById(R.id.listOfUserVehicles));
        if (listOfUserVehicles!= null) {
            // Routes a tap to listOfUserVehiclesItemClicked, which in this class posts the demo
            // start event.
            listOfUserVehicles.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VehicleGarageDemoView_.this.listOfUserVehiclesItemClicked(position);
                }

            }
            );
        }
        {
            // The same ListView is looked up again. setOnItemClickListener holds a single
            // listener, so this one replaces the one above and each tap calls the handler once.
            View view = hasViews.internalFindViewById(R.id.listOfUserVehicles);
            if (view != null) {
                ((ListView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VehicleGarageDemoView_.this.listOfUserVehiclesItemClicked(position);
                    }

                }
                );
            }
        }
    }

}
