/*
 * Subclass of MainSettingsFragment that supplies its layout, services, resource strings and click
 * wiring. onCreate() runs init_(), which loads strings, obtains the managers and registers this
 * fragment for view callbacks on its own notifier. onCreateView() keeps the parent's view or
 * inflates the main settings layout. onViewCreated() then fires the notifier, and onViewChanged()
 * looks up each view, attaches click handlers and calls init(). onDestroyView() drops every view
 * reference that was bound; builder() creates instances and sets their arguments.
 */
package de.tellero.carnet.oldapp.pref;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager_;
import de.tellero.carnet.oldapp.electric.timer.DepartureTimerManager_;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange_;
import de.tellero.carnet.oldapp.pref.ui.SimpleListItem;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticsManager_;
import de.tellero.carnet.oldapp.vehicle.healthReport.VehicleHealthReportManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainSettingsFragment_
        extends MainSettingsFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; it is null before that and after onDestroyView, and then view
     * lookups return null.
     */
    private View contentView_;

    /**
     * Notifier owned by this fragment; onViewChanged is registered on it during onCreate and fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans stored by class through putBean; getBean returns null for a class never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so the listener registration inside it lands on
        // this fragment's notifier. The previous notifier is restored after super.onCreate, so
        // other components are unaffected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * Lookups go through contentView_ rather than getView(), so they work from onViewCreated
     * onward and return null once the view is destroyed.
     */
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent wins; the main settings layout is inflated only as a
        // fallback, with attachToRoot false because the framework attaches the returned view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_fragment_settings_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the bound fields lets the destroyed view hierarchy be released while the
        // fragment instance lives on; a later onViewCreated binds fresh views.
        super.onDestroyView();
        contentView_ = null;
        mapStandardToggle = null;
        mapHybridToggle = null;
        mapSatelliteToggle = null;
        vehicleSettingsContainer = null;
        vehicleNotificationsContainer = null;
        dataManagementContainer = null;
        itemUnits = null;
        itemFingerprint = null;
        itemDeleteTripData = null;
        itemDeleteSearchHistory = null;
        itemPushNotifications = null;
        itemRequestVHR = null;
        itemMinBatteryLevel = null;
        itemEvMaxCurrent = null;
        itemClima = null;
        notifationText = null;
    }

    /**
     * Runs from onCreate and calls getActivity() for every lookup, so the fragment must already be
     * attached to an activity. Several lookups also receive this fragment as a second argument.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        preferences = new OldAppPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The max label and the ampere and percent unit strings are read once per fragment
        // instance.
        maxValue = resources_.getString(R.string.Settings_EV_Label_Max);
        ampere = resources_.getString(R.string.Overall_Units_Ampere);
        percent = resources_.getString(R.string.Overall_Units_Percent);
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        preferenceChange = PreferenceChange_.getInstance_(getActivity(), this);
        accountManager = AccountManager_.getInstance_(getActivity());
        electricVehicleManager = ElectricVehicleManager_.getInstance_(getActivity());
        departureTimerManager = DepartureTimerManager_.getInstance_(getActivity());
        tripStatisticsManager = TripStatisticsManager_.getInstance_(getActivity());
        vehicleHealthReportManager = VehicleHealthReportManager_.getInstance_(getActivity());
        unitSpec = UnitSpec_.getInstance_(getActivity(), this);
        fingerprintManager = FingerprintManager_.getInstance_(getActivity(), this);
        demonstrator = Demonstrator_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super so contentView_, set earlier in onCreateView, is in place for
        // internalFindViewById when the listener binds views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Each view is looked up by id in contentView_; an id missing from the layout leaves its field
     * null.
     */
    public void onViewChanged(HasViews hasViews) {
        mapStandardToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.mapStandardToggle));
        mapHybridToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.mapHybridToggle));
        mapSatelliteToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.mapSatelliteToggle));
        vehicleSettingsContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.vehicleSettingsContainer));
        vehicleNotificationsContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.vehicleNotificationsContainer));
        dataManagementContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.dataManagementContainer));
        itemUnits = ((SimpleListItem) hasViews.internalFindViewById(R.id.itemUnits));
        itemFingerprint = ((SimpleListItem) hasViews.internalFindViewById(R.id.itemFingerprint));
        itemDeleteTripData = ((SimpleListItem) hasViews.internalFindViewById(R.id.itemDeleteTripData));
        itemDeleteSearchHistory = ((SimpleListItem) hasViews.internalFindViewById(R.id.itemDeleteSearchHistory));
        itemPushNotifications = ((SimpleListItem) hasViews.internalFindViewById(R.id.itemPushNotifications));
        itemRequestVHR = ((SimpleListItem) hasViews.internalFindViewById(R.id.itemRequestVHR));
        itemMinBatteryLevel = ((SimpleListItem) hasViews.internalFindViewById(R.id.itemMinBatteryLevel));
        itemEvMaxCurrent = ((SimpleListItem) hasViews.internalFindViewById(R.id.itemEvMaxCurrent));
        itemClima = ((SimpleListItem) hasViews.internalFindViewById(R.id.itemClima));
        notifationText = ((SimpleListItem) hasViews.internalFindViewById(R.id.notifationText));
        // Each handler is attached only when its view exists, and each click forwards to the
        // method of the same name on this fragment.
        if (itemFingerprint != null) {
            itemFingerprint.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    MainSettingsFragment_.this.itemFingerprint();
                }
            });
        }
        if (itemUnits != null) {
            itemUnits.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    MainSettingsFragment_.this.itemUnits();
                }
            });
        }
        if (itemClima != null) {
            itemClima.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    MainSettingsFragment_.this.itemClima();
                }
            });
        }
        if (itemEvMaxCurrent != null) {
            itemEvMaxCurrent.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    MainSettingsFragment_.this.itemEvMaxCurrent();
                }
            });
        }
        if (notifationText != null) {
            notifationText.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    MainSettingsFragment_.this.notifationText();
                }
            });
        }
        if (itemMinBatteryLevel != null) {
            itemMinBatteryLevel.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    MainSettingsFragment_.this.itemMinBatteryLevel();
                }
            });
        }
        if (itemDeleteTripData != null) {
            itemDeleteTripData.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    MainSettingsFragment_.this.itemDeleteTripData();
                }
            });
        }
        if (itemDeleteSearchHistory != null) {
            itemDeleteSearchHistory.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    MainSettingsFragment_.this.itemDeleteSearchHistory();
                }
            });
        }
        if (itemRequestVHR != null) {
            itemRequestVHR.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    MainSettingsFragment_.this.itemRequestVHR();
                }
            });
        }
        if (itemPushNotifications != null) {
            itemPushNotifications.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    MainSettingsFragment_.this.itemPushNotifications();
                }
            });
        }
        // Called after all fields and handlers are set, so init() sees the bound views.
        init();
    }

    /**
     * Builder that creates the concrete fragment and hands it the arguments collected by
     * FragmentBuilder.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, MainSettingsFragment> {

        @Override
        public MainSettingsFragment build() {
            MainSettingsFragment_ fragment_ = new MainSettingsFragment_();
            // Arguments go onto the new instance before it is returned, so they are in place
            // before any fragment manager adds it.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
