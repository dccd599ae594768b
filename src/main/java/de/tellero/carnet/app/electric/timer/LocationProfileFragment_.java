/*
 * Adds the view and bean wiring around LocationProfileFragment. onCreate puts this instance's own
 * notifier in place while init_ registers the fragment as a listener, reads the unit strings and
 * fetches both manager instances, then puts the earlier notifier back. onCreateView keeps the
 * parent's view or inflates the profile layout, and onViewCreated fires the notifier. That calls
 * onViewChanged, which looks up every view field, attaches the delete click and then calls
 * setupViews. onDestroyView clears those references again, and builder() creates instances of this
 * subclass with the builder's arguments.
 */
package de.tellero.carnet.app.electric.timer;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.DescriptionTextView;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.base.ui.TimePickerTextView;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationProfileFragment_
  extends LocationProfileFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Owned by this fragment; listeners registered while it is the current notifier are called back
   * from onViewCreated.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this notifier current is what lets registerOnViewChangedListener in init_ attach to
    // it; the earlier notifier is put back right after, so later registrations go elsewhere.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so the unit strings and managers are already assigned when
    // the parent's onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Yields null before onCreateView and after onDestroyView, while contentView_ is null; the
    // cast is unchecked, so a wrong view type only fails where the result is used.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent may build its own view; the layout is inflated only when it returns null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      contentView_ = inflater.inflate(R.layout.a_fragment_rdt_profile, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The fragment can outlive its view, so every view reference is dropped here; onViewChanged
    // assigns them again when a new view is created.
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
    // Needs an attached activity; it is called only from onCreate.
    Resources resources_ = this.getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    ampereUnit = resources_.getString(R.string.Overall_Units_Ampere);
    percentUnit = resources_.getString(R.string.Overall_Units_Percent);
    dataSyncManager = DataSyncManager_.getInstance_(getActivity());
    departureTimerManager = DepartureTimerManager_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged on the registered listener, this fragment, with itself as HasViews, so
    // the lookups search contentView_.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T>T getBean(Class<T> beanClass) {
    // Yields null for a class that was never put.
    return ((T)beans_.get(beanClass));
  }

  @Override
  public <T>void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  public void onViewChanged(HasViews hasViews) {
    // Each lookup gives null if the inflated layout lacks that id.
    scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
    profileNameInput = ((Textfield) hasViews.internalFindViewById(R.id.profileNameInput));
    chargingFunctionToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.chargingFunctionToggle));
    climaFunctionToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.climaFunctionToggle));
    chargingClimaFunctionToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.chargingClimaFunctionToggle));
    chargingSettingsContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.chargingSettingsContainer));
    maxBatteryLevelSlider = ((SliderView) hasViews.internalFindViewById(R.id.maxBatteryLevelSlider));
    maxCurrentSlider = ((SliderView) hasViews.internalFindViewById(R.id.maxCurrentSlider));
    nightRateToggle = ((CheckableTextView) hasViews.internalFindViewById(R.id.nightRateToggle));
    nightRateContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.nightRateContainer));
    nightRateStartInput = ((TimePickerTextView) hasViews.internalFindViewById(R.id.nightRateStartInput));
    nightRateEndInput = ((TimePickerTextView) hasViews.internalFindViewById(R.id.nightRateEndInput));
    deleteButton = ((Button) hasViews.internalFindViewById(R.id.btnDeleteTimerProfile));
    deleteNotPossibleHint = ((DescriptionTextView) hasViews.internalFindViewById(R.id.deleteNotPossibleHint));
    profileContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.profileContainer));
    // Only the delete button is null-checked before use.
    if (deleteButton!= null) {
      deleteButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          LocationProfileFragment_.this.deleteLocation();
        }

      }
      );
    }
    // Runs last, so setupViews sees every field already assigned.
    setupViews();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, LocationProfileFragment> {


    @Override
    public LocationProfileFragment build() {
      LocationProfileFragment_ fragment_ = new LocationProfileFragment_();
      // Hands the arguments gathered by the builder to the new fragment; the result is the
      // generated subclass, typed as its parent.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
