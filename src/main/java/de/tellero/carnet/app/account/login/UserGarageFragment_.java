/*
 * Wires the user garage screen to its layout, five shared managers and its click handling.
 * onCreate registers the fragment with its own notifier and fetches LoginManager,
 * VehicleEnrollmentManager, VehicleGarageAdapter, StageSelector and DataSyncManager. After
 * onCreateView stores the root, onViewCreated fires onViewChanged. That call binds the vehicle
 * list, the NoVehicl empty-state views, userEmail, btnAddNewVehicle and progressView. It then
 * routes add clicks to addNewVehicle() and list taps to selectVehicle(), and finally calls
 * setupViews(). onDestroyView clears every one of those view references.
 */
package de.tellero.carnet.app.account.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment_;
import de.tellero.carnet.app.account.enrollment.VehicleEnrollmentManager;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.account.model.StageSelector;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.*;

public final class UserGarageFragment_ extends UserGarageFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lets init_ register this fragment on onViewChangedNotifier_; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups outside the view's lifetime yield null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A parent view is kept if one is returned; the garage layout is inflated only when it is
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the view to container.
            contentView_ = inflater.inflate(R.layout.a_gen_login_user_garage_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the root and all bound views are dropped here.
        contentView_ = null;
        vehicleListView = null;
        NoVehiclLinearLayout = null;
        NoVehiclTextView = null;
        NoVehiclImageView = null;
        userEmail = null;
        btnAddNewVehicle = null;
        progressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The managers come from the attached activity in onCreate, so each is available before
        // setupViews() and before any click.
        loginManager = de.tellero.carnet.app.account.login.LoginManager_.getInstance_(getActivity());
        enrollmentManager = de.tellero.carnet.app.account.enrollment.VehicleEnrollmentManager_.getInstance_(getActivity());
        vehicleGarageAdapter = de.tellero.carnet.app.vehiclegarage.VehicleGarageAdapter_.getInstance_(getActivity());
        stageSelector = de.tellero.carnet.app.account.model.StageSelector_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing after the view exists lets onViewChanged find every view in the layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; a class without a stored bean yields null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing ID leaves its field null, and a view of another type under an ID throws
        // ClassCastException.
        vehicleListView = ((ListView) hasViews.internalFindViewById(R.id.vehicleListView));
        NoVehiclLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.NoVehiclLinearLayout));
        NoVehiclTextView = ((TextView) hasViews.internalFindViewById(R.id.NoVehiclTextView));
        NoVehiclImageView = ((ImageView) hasViews.internalFindViewById(R.id.NoVehiclImageView));
        userEmail = ((TextView) hasViews.internalFindViewById(R.id.userEmail));
        btnAddNewVehicle = ((LinearLayout) hasViews.internalFindViewById(R.id.btnAddNewVehicle));
        progressView = ((LoginSplashScreen) hasViews.internalFindViewById(R.id.progressView));
        {
            // btnAddNewVehicle is looked up again for the listener; clicks reach addNewVehicle()
            // only when that view exists.
            View view = hasViews.internalFindViewById(R.id.btnAddNewVehicle);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserGarageFragment_.this.addNewVehicle();
                    }
                });
            }
        }
        {
            // The list is fetched as a generic AdapterView; without vehicleListView no item
            // listener is set.
            AdapterView<?> view = ((AdapterView<?> ) hasViews.internalFindViewById(R.id.vehicleListView));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped row's adapter item is cast to VehicleMetadata, so an adapter
                        // returning another item type throws ClassCastException. Example: tapping
                        // the third row passes getItem(2) to selectVehicle.
                        UserGarageFragment_.this.selectVehicle(((VehicleMetadata) parent.getAdapter().getItem(position)));
                    }
                });
            }
        }
        // setupViews() runs after every field and both listeners are set.
        setupViews();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UserGarageFragment> {

        @Override
        public UserGarageFragment build() {
            // The builder returns the subclass so these overrides run, with args as its arguments.
            UserGarageFragment_ fragment_ = new UserGarageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
