/*
 * Subclass of VehicleStatusFragment that fills in its manager fields, view fields and click
 * handlers through the AndroidAnnotations runtime types. On creation it looks up the managers and
 * registers itself for view-change callbacks. Once the view exists, the notifier calls
 * onViewChanged, which finds each view by id inside contentView_ and attaches click handlers that
 * forward to the parent's methods. onDestroyView drops those view references, and callers get an
 * instance with arguments through the nested builder.
 */
package de.tellero.carnet.oldapp.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.vehicle.door.DoorsAndLightsManager_;
import de.tellero.carnet.oldapp.vehicle.honk.HonkAndFlashManager_;
import de.tellero.carnet.oldapp.vehicle.lock.LockUnlockManager_;
import de.tellero.carnet.oldapp.vehicle.ranges.RangeManager_;
import de.tellero.carnet.oldapp.vehicle.ui.VehicleStatusActionButton;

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

    /**
     * Root of the current fragment view, set in onCreateView and cleared in onDestroyView; every
     * id lookup searches only inside it.
     */
    private View contentView_;
    /**
     * Notifier for this fragment that collects the listeners registered during onCreate and fires
     * them in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this fragment's notifier is installed as the current one, any registration made
        // through the static registerOnViewChangedListener lands on it. The earlier notifier is
        // put back afterwards so that outer components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the manager fields are already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, which is why onViewChanged
        // checks each button before attaching a listener.
        return ((T)(contentView_ == null?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view. The default layout is inflated only when it returns
        // null, with attachToRoot false because the fragment framework adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_cn_a_fragment_vehicle_status, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so every view field is cleared here to avoid keeping
        // a destroyed hierarchy alive; onViewChanged sets them again for the next view.
        contentView_ = null;
        doorsAndLightsContainer = null;
        doorsAndLightDisabledContainer = null;
        bottomButtonContainer = null;
        userNotLoggedInContentContainer = null;
        doorsAndLightsContentWrapper = null;
        rvsUnavailableContainer = null;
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
        // Managers that take this as a second argument receive the fragment; the others are
        // fetched with the activity only. Relies on getActivity, so it must run while the fragment
        // is attached, as it is during onCreate.
        rangeManager = RangeManager_.getInstance_(getActivity(), this);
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
        // Fires after the parent has set up the new view, calling onViewChanged on the registered
        // listeners, this fragment among them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VehicleStatusFragment_.FragmentBuilder_ builder() {
        return new VehicleStatusFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; returns null when no bean was stored for the key.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        doorsAndLightsContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.doorsAndLightsContainer));
        doorsAndLightDisabledContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.doorsAndLightDisabledContainer));
        bottomButtonContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.bottomButtonContainer));
        userNotLoggedInContentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.userNotLoggedInContentContainer));
        doorsAndLightsContentWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.doorsAndLightsContentWrapper));
        rvsUnavailableContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.rvsUnavailableContainer));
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
        // The login view only needs a click handler, so it stays a local variable rather than a
        // field.
        View view_btnLogin = hasViews.internalFindViewById(R.id.btnLogin);
        // Each listener is attached only if its id exists in the current layout, because a missing
        // id makes the lookup return null.
        if (btnHonkAndFlash!= null) {
            btnHonkAndFlash.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The clicked view is the button itself, so the cast back to
                    // VehicleStatusActionButton holds.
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
            // build is declared to return the parent type but creates this subclass, so the
            // injection and view binding above take effect; args holds the arguments collected by
            // the builder.
            VehicleStatusFragment_ fragment_ = new VehicleStatusFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
