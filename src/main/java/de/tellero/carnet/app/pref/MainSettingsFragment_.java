/*
 * Subclass of MainSettingsFragment that injects its resources, preferences and manager instances,
 * supplies the main settings layout, and binds its views and click handlers. In onCreate, init_
 * fills the injected fields while this fragment's notifier is installed, and onCreateView provides
 * the content view. onViewCreated then fires the notifier, whose onViewChanged looks up each view,
 * attaches the clicks and calls init, so init runs after both injection and view lookup.
 * onDestroyView drops the view references, and instances come from builder().
 */
package de.tellero.carnet.app.pref;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.electric.ElectricVehicleManager_;
import de.tellero.carnet.app.electric.timer.DepartureTimerManager_;
import de.tellero.carnet.app.pref.event.PreferenceChange_;
import de.tellero.carnet.app.pref.ui.SimpleListItem;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.tripstatistics.TripStatisticsManager_;
import de.tellero.carnet.app.vehicle.healthReport.VehicleHealthReportManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainSettingsFragment_ extends MainSettingsFragment
    implements BeanHolder, HasViews, OnViewChangedListener {
  /**
   * Root view used for lookups. It is null before onCreateView and after onDestroyView, and
   * internalFindViewById returns null in both cases.
   */
  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Per-fragment bean store behind getBean and putBean, keyed by class. A class that was never
   * stored yields null.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  public MainSettingsFragment_() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The fragment's own notifier is swapped in around init_ and super.onCreate, so the listener
    // registered in init_ is attached to this fragment's notifier. The previous notifier is put
    // back afterwards.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // A view from the superclass takes precedence. Only when it returns null is the main settings
    // layout inflated, without attaching it to container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.a_fragment_settings_main, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Every bound view is cleared, so the fragment keeps no views of a destroyed hierarchy.
    // onViewChanged binds them again when a new view is created.
    contentView_ = null;
    mapStandardToggle = null;
    mapHybridToggle = null;
    mapSatelliteToggle = null;
    vehicleSettingsContainer = null;
    vehicleNotificationsContainer = null;
    dataManagementContainer = null;
    publicChargingMobile = null;
    appPreferences = null;
    itemFingerprint = null;
    itemDeleteTripData = null;
    itemDeleteSearchHistory = null;
    itemPushNotifications = null;
    itemMinBatteryLevel = null;
    itemEvMaxCurrent = null;
    itemRequestVHR = null;
    itemClima = null;
    itemMobileNumber = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Uses getActivity(), so it needs the fragment to be attached; onCreate runs only after
    // attachment.
    Resources resources_ = getActivity().getResources();
    preferences = new AppPreferences_(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    maxValue = resources_.getString(R.string.Settings_EV_Label_Max);
    ampere = resources_.getString(R.string.Overall_Units_Ampere);
    percent = resources_.getString(R.string.Overall_Units_Percent);
    dataSyncManager = DataSyncManager_.getInstance_(getActivity());
    // PreferenceChange, UnitSpec and FingerprintManager instances also receive this fragment,
    // while the other managers get only the activity.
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
    // Notifying here, once the view is held in contentView_, is what runs onViewChanged and thus
    // init. Any earlier, internalFindViewById would find nothing.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * The builder creates instances of this subclass and carries its arguments into setArguments, as
   * MainSettingsFragmentManager does with builder().build().
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getBean(Class<T> clazz) {
    return (T) beans_.get(clazz);
  }

  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    mapStandardToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.mapStandardToggle);
    mapHybridToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.mapHybridToggle);
    mapSatelliteToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.mapSatelliteToggle);
    vehicleSettingsContainer = (LinearLayout) hasViews.internalFindViewById(R.id.vehicleSettingsContainer);
    vehicleNotificationsContainer = (LinearLayout) hasViews.internalFindViewById(R.id.vehicleNotificationsContainer);
    dataManagementContainer = (LinearLayout) hasViews.internalFindViewById(R.id.dataManagementContainer);
    publicChargingMobile = (LinearLayout) hasViews.internalFindViewById(R.id.publicChargingMobile);
    appPreferences = (LinearLayout) hasViews.internalFindViewById(R.id.appPreferences);
    itemFingerprint = (SimpleListItem) hasViews.internalFindViewById(R.id.itemFingerprint);
    itemDeleteTripData = (SimpleListItem) hasViews.internalFindViewById(R.id.itemDeleteTripData);
    itemDeleteSearchHistory = (SimpleListItem) hasViews.internalFindViewById(R.id.itemDeleteSearchHistory);
    itemPushNotifications = (SimpleListItem) hasViews.internalFindViewById(R.id.itemPushNotifications);
    itemMinBatteryLevel = (SimpleListItem) hasViews.internalFindViewById(R.id.itemMinBatteryLevel);
    itemEvMaxCurrent = (SimpleListItem) hasViews.internalFindViewById(R.id.itemEvMaxCurrent);
    itemRequestVHR = (SimpleListItem) hasViews.internalFindViewById(R.id.itemRequestVHR);
    itemClima = (SimpleListItem) hasViews.internalFindViewById(R.id.itemClima);
    itemMobileNumber = (SimpleListItem) hasViews.internalFindViewById(R.id.itemMobileNumber);
    // The units item is looked up only to attach its click handler and is not kept in a field, so
    // onDestroyView has nothing to clear for it.
    View view_itemUnits = hasViews.internalFindViewById(R.id.itemUnits);

        // Each item gets a click handler only when the layout contains it. A missing id leaves its
        // field null, and the matching MainSettingsFragment method is never triggered from here.
        if (itemFingerprint != null) {
            itemFingerprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainSettingsFragment_.this.itemFingerprint();
                }
            });
        }
    if (view_itemUnits != null) {
      view_itemUnits.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          MainSettingsFragment_.this.itemUnits();
        }
      });
    }
    if (itemClima != null) {
      itemClima.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          MainSettingsFragment_.this.itemClima();
        }
      });
    }
    if (itemEvMaxCurrent != null) {
      itemEvMaxCurrent.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          MainSettingsFragment_.this.itemEvMaxCurrent();
        }
      });
    }
    if (itemMinBatteryLevel != null) {
      itemMinBatteryLevel.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          MainSettingsFragment_.this.itemMinBatteryLevel();
        }
      });
    }
    if (itemDeleteTripData != null) {
      itemDeleteTripData.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          MainSettingsFragment_.this.itemDeleteTripData();
        }
      });
    }
    if (itemDeleteSearchHistory != null) {
      itemDeleteSearchHistory.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          MainSettingsFragment_.this.itemDeleteSearchHistory();
        }
      });
    }
    if (itemRequestVHR != null) {
      itemRequestVHR.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          MainSettingsFragment_.this.itemRequestVHR();
        }
      });
    }
    if (itemPushNotifications != null) {
      itemPushNotifications.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          MainSettingsFragment_.this.itemPushNotifications();
        }
      });
    }
    if (itemMobileNumber != null) {
      itemMobileNumber.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          MainSettingsFragment_.this.itemMobileNumber();
        }
      });
    }
    // init runs last, after all views are assigned and clicks wired, so it may use any of these
    // fields. Any field may still be null if the layout lacks that id.
    init();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MainSettingsFragment> {
    @Override
    public MainSettingsFragment build() {
      // args comes from FragmentBuilder and is set before the fragment is returned, so the
      // arguments are present from onCreate onward.
      MainSettingsFragment_ fragment_ = new MainSettingsFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
