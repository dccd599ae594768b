/*
 * Subclass of the vehicle status fragment that supplies its dependencies, layout and widget
 * bindings. During onCreate it installs its own notifier, registers itself as listener and fills
 * the manager fields from factory calls. onCreateView inflates a default layout when the parent
 * returns none. onViewCreated fires the notifier, which calls back onViewChanged to look up the
 * widgets and attach click handlers that forward to the parent's button methods. onDestroyView
 * clears those references, and a nested builder creates instances with arguments attached.
 */
package de.tellero.carnet.app.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.vehicle.door.DoorsAndLightsManager_;
import de.tellero.carnet.app.vehicle.honk.HonkAndFlashManager_;
import de.tellero.carnet.app.vehicle.lock.LockUnlockManager_;
import de.tellero.carnet.app.vehicle.ranges.RangeManager_;
import de.tellero.carnet.app.vehicle.ui.VehicleStatusActionButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleStatusFragment_
        extends VehicleStatusFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Collects the listeners registered while init_ runs; it is notified once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-fragment bean store keyed by class; getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that registrations made during init_ land on it,
        // then restores the previous notifier so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the parent's onCreate already sees every manager field set.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView, which the null checks in
        // onViewChanged rely on.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may build its own view; only when it returns null is the fixed layout
        // inflated, without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cn_a_fragment_vehicle_status, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the content view and every widget field so the destroyed hierarchy is not held;
        // onViewChanged fills them again on the next view creation.
        contentView_ = null;
        doorsAndLightsContainer = null;
        doorsAndLightDisabledContainer = null;
        bottomButtonContainer = null;
        userNotLoggedInContentContainer = null;
        doorsAndLightsContentWrapper = null;
        btnHonkAndFlash = null;
        btnFlash = null;
        btnLock = null;
        btnUnlock = null;
        iconCarLocked = null;
        iconCarCharging = null;
        imageVehicleFront = null;
        pullToRefreshIndicator = null;
        tvDisabledTitle = null;
        tvDisabledLabel = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is non-null here because the fragment is attached before onCreate; some
        // factories also receive this fragment, others only the activity.
        rangeManager = RangeManager_.getInstance_(getActivity(), this);
        demonstrator = Demonstrator_.getInstance_(getActivity());
        doorsAndLightsManager = DoorsAndLightsManager_.getInstance_(getActivity(), this);
        accountManager = AccountManager_.getInstance_(getActivity());
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        lockUnlockManager = LockUnlockManager_.getInstance_(getActivity(), this);
        honkAndFlashManager = HonkAndFlashManager_.getInstance_(getActivity(), this);
        locationManager = CnLocationManager_.getInstance_(getActivity());
        unitSpec = UnitSpec_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated; it triggers onViewChanged with this fragment as the
        // view source, so lookups resolve against contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VehicleStatusFragment_.FragmentBuilder_ builder() {
        return new VehicleStatusFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T>  T getBean(Class<T> clazz) {
        // Unchecked cast: a bean put under a class is returned typed as that class.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T item) {
        beans_.put(clazz, item);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the current layout; the casts assume
        // the matching widget types and throw ClassCastException otherwise.
        doorsAndLightsContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.doorsAndLightsContainer));
        doorsAndLightDisabledContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.doorsAndLightDisabledContainer));
        bottomButtonContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.bottomButtonContainer));
        userNotLoggedInContentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.userNotLoggedInContentContainer));
        doorsAndLightsContentWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.doorsAndLightsContentWrapper));
        btnHonkAndFlash = ((VehicleStatusActionButton) hasViews.internalFindViewById(R.id.btnHonkAndFlash));
        btnFlash = ((VehicleStatusActionButton) hasViews.internalFindViewById(R.id.btnFlash));
        btnLock = ((VehicleStatusActionButton) hasViews.internalFindViewById(R.id.btnLock));
        btnUnlock = ((VehicleStatusActionButton) hasViews.internalFindViewById(R.id.btnUnlock));
        iconCarLocked = ((ImageView) hasViews.internalFindViewById(R.id.iconCarLocked));
        iconCarCharging = ((ImageView) hasViews.internalFindViewById(R.id.iconCarCharging));
        imageVehicleFront = ((ImageView) hasViews.internalFindViewById(R.id.imageVehicleFront));
        pullToRefreshIndicator = ((ImageView) hasViews.internalFindViewById(R.id.pullToRefreshIndicator));
        tvDisabledTitle = ((TextView) hasViews.internalFindViewById(R.id.tvDisabledTitle));
        tvDisabledLabel = ((TextView) hasViews.internalFindViewById(R.id.tvDisabledLabel));
        // The login button is kept only locally, since it needs a click handler but no field.
        View view_btnLogin = hasViews.internalFindViewById(R.id.btnLogin);

        // Handlers are attached only to widgets that were found, so a layout lacking one of these
        // ids does not fail here.
        if (btnHonkAndFlash!= null) {
            btnHonkAndFlash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked view is cast back to the button type and passed to the parent's
                    // handler of the same name.
                    VehicleStatusFragment_.this.btnHonkAndFlash(((VehicleStatusActionButton) view));
                }
            });
        }

        if (btnFlash!= null) {
            btnFlash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VehicleStatusFragment_.this.btnFlash(((VehicleStatusActionButton) view));
                }
            });
        }

        if (btnLock!= null) {
            btnLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VehicleStatusFragment_.this.btnLock(((VehicleStatusActionButton) view));
                }
            });
        }

        if (view_btnLogin!= null) {
            view_btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other handlers, login takes no argument.
                    VehicleStatusFragment_.this.btnLogin();
                }
            });
        }

        if (btnUnlock!= null) {
            btnUnlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VehicleStatusFragment_.this.btnUnlock(((VehicleStatusActionButton) view));
                }
            });
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<VehicleStatusFragment_.FragmentBuilder_, VehicleStatusFragment>
    {


        @Override
        public VehicleStatusFragment build() {
            // Builds this subclass so the wiring above applies, while callers receive the parent
            // type; the arguments collected by the builder become the fragment's arguments.
            VehicleStatusFragment_ fragment_ = new VehicleStatusFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
