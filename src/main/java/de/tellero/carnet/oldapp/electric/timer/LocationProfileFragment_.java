/*
 * Binds a location profile fragment to its layout, views, string resources and managers. onCreate
 * swaps in this fragment's own notifier while init_ loads the ampere and percent unit strings and
 * both manager instances, and registers the fragment as a listener. onCreateView inflates the
 * profile layout when the superclass returns no view. onViewCreated fires the notifier, which
 * calls onViewChanged: it looks up every view field, attaches the delete click handler and then
 * calls setupViews. onDestroyView clears those references, and builder() creates instances that
 * carry the builder's arguments.
 */
package de.tellero.carnet.oldapp.electric.timer;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.DescriptionTextView;
import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.base.ui.TimePickerTextView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationProfileFragment_ extends LocationProfileFragment implements BeanHolder, HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped so that registerOnViewChangedListener in init_ attaches this
    // fragment to onViewChangedNotifier_. The previous notifier is put back after super.onCreate.
    // init_ runs first so that resources and managers are set before the superclass onCreate runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before onCreateView and after onDestroyView there is no content view, so every lookup
    // returns null and the bound fields become null.
    View view = contentView_;
    if (view == null) {
      return null;
    }
    return (T) view.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the superclass takes priority. The profile layout is inflated only when the
    // superclass returns null, with attachToRoot false.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.old_a_fragment_rdt_profile, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing every reference means the fragment keeps no views of the destroyed hierarchy. The
    // next onViewCreated binds them again through onViewChanged.
    contentView_ = null;
    scrollView = null;
    profileNameInput = null;
    chargingFunctionToggle = null;
    climaFunctionToggle = null;
    chargingClimaFunctionToggle = null;
    chargingSettingsContainer = null;
    maxBatteryLevelSlider = null;
    maxCurrentSlider = null;
    nightRateToggle = null;
    nightRateContainer = null;
    nightRateStartInput = null;
    nightRateEndInput = null;
    deleteButton = null;
    deleteNotPossibleHint = null;
    profileContainer = null;
  }

  private void init_(Bundle savedInstanceState) {
    // getActivity() is dereferenced directly, so init_ may only run while the fragment is
    // attached, as it is during onCreate.
    Resources resources_ = getActivity().getResources();
    // The listener goes to whichever notifier is current, which is onViewChangedNotifier_ only
    // when called from onCreate.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    ampereUnit = resources_.getString(R.string.Overall_Units_Ampere);
    percentUnit = resources_.getString(R.string.Overall_Units_Percent);
    dataSyncManager = DataSyncManager_.getInstance_(getActivity());
    departureTimerManager = DepartureTimerManager_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The notifier calls onViewChanged on its registered listeners, so the view fields are bound
    // only after super.onViewCreated has returned.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getBean(Class<T> clazz) {
    // Returns null for any class never stored with putBean. The cast is unchecked, so a bean
    // stored under a mismatched class fails only where it is used.
    return(T)beans_.get(clazz);
  }

  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    scrollView = (ScrollView) hasViews.internalFindViewById(com.vw.remote.R.id.scrollView);
    profileNameInput = (Textfield) hasViews.internalFindViewById(R.id.profileNameInput);
    chargingFunctionToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.chargingFunctionToggle);
    climaFunctionToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.climaFunctionToggle);
    chargingClimaFunctionToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.chargingClimaFunctionToggle);
    chargingSettingsContainer = (LinearLayout) hasViews.internalFindViewById(R.id.chargingSettingsContainer);
    maxBatteryLevelSlider = (SliderView) hasViews.internalFindViewById(R.id.maxBatteryLevelSlider);
    maxCurrentSlider = (SliderView) hasViews.internalFindViewById(R.id.maxCurrentSlider);
    nightRateToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.nightRateToggle);
    nightRateContainer = (LinearLayout) hasViews.internalFindViewById(R.id.nightRateContainer);
    nightRateStartInput = (TimePickerTextView) hasViews.internalFindViewById(R.id.nightRateStartInput);
    nightRateEndInput = (TimePickerTextView) hasViews.internalFindViewById(R.id.nightRateEndInput);
    deleteButton = (Button) hasViews.internalFindViewById(R.id.btnDeleteTimerProfile);
    deleteNotPossibleHint = (DescriptionTextView) hasViews.internalFindViewById(R.id.deleteNotPossibleHint);
    profileContainer = (LinearLayout) hasViews.internalFindViewById(R.id.profileContainer);
    // A lookup returns null when the layout lacks the id, so the click handler is attached only
    // when the button exists.
    if (deleteButton != null) {
      deleteButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          LocationProfileFragment_.this.deleteLocation();
        }
      });
    }
    // setupViews runs last, after every view field has been assigned, whether to a view or to
    // null.
    setupViews();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LocationProfileFragment> {

    @Override
    public LocationProfileFragment build() {
      // The builder's accumulated arguments become the fragment's arguments before it is returned.
      LocationProfileFragment_ fragment_ = new LocationProfileFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
