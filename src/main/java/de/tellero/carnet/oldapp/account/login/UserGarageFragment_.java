/*
 * Subclasses UserGarageFragment to supply its garage adapter, login and enrollment managers and
 * app preferences, inflate its layout, and bind its views and click handlers. Dependencies are set
 * in init_ during onCreate. After onViewCreated, the notifier calls onViewChanged, which assigns
 * the progress view, vehicle list and email text. It also hooks the add button to addNewVehicle
 * and list taps to selectVehicle, and ends with setupViews. FragmentBuilder_ creates this subclass
 * with the builder's arguments.
 */
package de.tellero.carnet.oldapp.account.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.qualatra.vw.R;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.oldapp.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import de.tellero.carnet.oldapp.vehiclegarage.VehicleGarageAdapter_;
import de.tellero.carnet.oldapp.account.enrollment.VehicleEnrollmentManager_;

/**
 * Wires UserGarageFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class UserGarageFragment_ extends UserGarageFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the listener registration in init_ on this fragment's notifier, then restores
        // whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the window between onCreateView and onDestroyView.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates old_user_garage_fragment only when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_user_garage_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lookups return null from here on, until onCreateView runs again.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter and both managers come from getInstance_ with the activity, while the
        // preferences object is a new instance for each fragment.
        vehicleGarageAdapter = VehicleGarageAdapter_.getInstance_(getActivity());
        loginManager = LoginManager_.getInstance_(getActivity());
        enrollmentManager = VehicleEnrollmentManager_.getInstance_(getActivity());
        preferences = new AppPreferences_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressView = (LoginSplashScreen) hasViews.internalFindViewById(R.id.progressView);
        vehicleListView = (ListView) hasViews.internalFindViewById(R.id.vehicleListView);
        userEmail = (TextView) hasViews.internalFindViewById(R.id.userEmail);
        {
            View view = hasViews.internalFindViewById(R.id.btnAddNewVehicle);
            // If the button is missing from the layout, no click handler is set and no error is
            // raised.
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
            // The list is looked up a second time, this time as an AdapterView, to attach the item
            // handler.
            AdapterView<?> view = (AdapterView<?>) hasViews.internalFindViewById(R.id.vehicleListView);
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter's item at the tapped position must be a VehicleMetadata; any
                        // other type makes this cast throw ClassCastException.
                        UserGarageFragment_.this.selectVehicle((VehicleMetadata) parent.getAdapter().getItem(position));
                    }
                });
            }
        }
        // Runs last, after the views and listeners are in place.
        setupViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UserGarageFragment> {

        @Override
        public UserGarageFragment build() {
            // Builds the subclass so that its wiring runs, with the collected arguments.
            UserGarageFragment_ fragment_ = new UserGarageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
