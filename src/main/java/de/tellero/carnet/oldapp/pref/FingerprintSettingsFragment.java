/*
 * Settings screen for fingerprint use, with a checkable on/off button and a timeout picker, both
 * backed by the fingerprint manager. updateUi() treats fingerprint as active only when the user
 * has switched it on and a fingerprint is enrolled. It checks the button to match and shows the
 * timeout picker container only in that case. It runs after setup, on each resume and after each
 * toggle.
 */
package de.tellero.carnet.oldapp.pref;

import android.view.View;
import android.view.ViewGroup;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.pref.ui.TimeoutPickerView;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintManager;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintTimeout;

public class FingerprintSettingsFragment extends BaseSettingsFragment {
    public static final String TAG = FingerprintSettingsFragment.class.getSimpleName();
    CheckableTextView btnFingerprintOnOff;
    FingerprintManager fingerprintManager;

    ViewGroup timeoutPickerContainer;

    TimeoutPickerView timeoutPickerView;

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

    private void updateUi() {
        // If the user switches it on while nothing is enrolled, active is false and the button is
        // unchecked again.
        boolean active = fingerprintManager.hasUserActivatedFingerprint() && fingerprintManager.isFingerprintEnrolled();

        btnFingerprintOnOff.setChecked(active);
        timeoutPickerContainer.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private class FingerprintOnOffChangeListener implements CheckedStateChangeListener {
        @Override
        public boolean stateChangeAllowed(View view, boolean b) {
            return true;
        }

        @Override
        public void stateChanged(View view, boolean b) {
            // The configure dialog is requested and the choice stored before updateUi(), so the
            // button and picker show the stored state rather than the tap.
            fingerprintManager.requestFingerprintConfigureDialog();
            fingerprintManager.setUserActivatedFingerprint(b);
            updateUi();
        }
    }

    private class TimeoutFingerprintListener implements TimeoutPickerView.ValueChangedListener {
        @Override
        public void onValueChanged(FingerprintTimeout timeout) {
            fingerprintManager.setTimeout(timeout);
        }

        @Override
        public FingerprintTimeout currentValue() {
            return fingerprintManager.getTimeout();
        }
    }
}
