/*
 * Settings screen for switching fingerprint unlock on or off and choosing its timeout. updateUi
 * sets the checkbox and the timeout picker's visibility from FingerprintManager. It runs after the
 * views are bound, on every resume and after each FingerprintChangeEvent. Toggling the checkbox
 * only asks the manager for a configuration dialog, while the stored activation is changed in
 * onEvent.
 */
package de.tellero.carnet.app.pref;

import android.view.View;
import android.view.ViewGroup;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.pref.event.FingerprintChangeEvent;
import de.tellero.carnet.app.pref.ui.TimeoutPickerView;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager;
import de.tellero.carnet.app.security.fingerprint.FingerprintTimeout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.a_fragment_settings_fingerprint)
public class FingerprintSettingsFragment extends BaseSettingsFragment {
  public static final String TAG = FingerprintSettingsFragment.class.getSimpleName();

  @ViewById
  CheckableTextView btnFingerprintOnOff;

  @ViewById
  ViewGroup timeoutPickerContainer;

  @ViewById
  TimeoutPickerView timeoutPickerView;

  @Bean
  FingerprintManager fingerprintManager;

  @AfterViews
  void setupViews() {
    btnFingerprintOnOff.setCheckedStateChangeListener(new FingerprintOnOffChangeListener());
    timeoutPickerView.setValueChangedListener(new TimeoutFingerprintListener());

    updateUi();
  }

  @Override
  public void initReadMode() {

  }

  @Override
  public void onResume() {
    super.onResume();
    updateUi();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(FingerprintChangeEvent fingerprintChangeEvent){
    // The sticky event is removed at once, so it is applied a single time and not delivered again
    // to later subscribers.
    EventBus.getDefault().removeStickyEvent(fingerprintChangeEvent);
    Boolean is_check = fingerprintChangeEvent.getIs_check();
    fingerprintManager.setUserActivatedFingerprint(is_check);

    updateUi();
  }
  private void updateUi() {
    // Both flags must hold. With no enrolled fingerprint the checkbox shows off and the timeout
    // picker is hidden, even if the user had activated the feature.
    boolean userActivatedFingerprint = fingerprintManager.hasUserActivatedFingerprint();
    boolean fpEnrolled = fingerprintManager.isFingerprintEnrolled();

    // Set checkbox in settings
    btnFingerprintOnOff.setChecked(userActivatedFingerprint && fpEnrolled);
    timeoutPickerContainer.setVisibility(userActivatedFingerprint && fpEnrolled ? View.VISIBLE : View.GONE);
  }

  /**
   * The picker reads its current value from the manager and writes each change straight back to
   * it.
   */
  private class TimeoutFingerprintListener implements TimeoutPickerView.ValueChangedListener {
    @Override
    public void onValueChanged(FingerprintTimeout fingerprintTimeout) {
      fingerprintManager.setTimeout(fingerprintTimeout);
    }

    @Override
    public FingerprintTimeout currentValue() {
      return fingerprintManager.getTimeout();
    }
  }

  private class FingerprintOnOffChangeListener implements CheckedStateChangeListener {

    @Override
    public boolean stateChangeAllowed(View checkable, boolean checked) {
      return true;
    }

    @Override
    public void stateChanged(View checkable, boolean checked) {
      // The checked value is passed on unchanged. Which dialog the manager is asked for depends
      // only on isFingerprintFeatureAvailable, and nothing is stored here.
      boolean enrolled = fingerprintManager.isFingerprintFeatureAvailable();
      if (enrolled){
        fingerprintManager.requestNOFingerprintConfigureDialog(checked);
      }else {
        fingerprintManager.requestSttingFingerprintConfigureDialog(checked);
      }
    }
  }
}
