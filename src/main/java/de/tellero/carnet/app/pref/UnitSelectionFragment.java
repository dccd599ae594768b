/*
 * Shows toggle groups for the temperature unit and for the distance/consumption unit, and writes
 * the user's choice to shared preferences. init shows or hides the third distance toggle by market
 * variant, labels the distance toggles by the current vehicle's engine type, and checks the toggle
 * that matches each stored preference. In each group, a state change unchecks the other toggles of
 * that group and passes the toggle's own value to changeUnits. changeUnits stores the value and
 * broadcasts the changed key. A missing distance preference reads as -1 and falls back to the JP
 * toggle on the JP variant and to metric elsewhere.
 */
package de.tellero.carnet.app.pref;

import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.Variant;

public class UnitSelectionFragment extends BaseSettingsFragment {

    public static final String TAG = UnitSelectionFragment.class.getName();

    CheckableTextView unitsCelsiusToggle;
    CheckableTextView unitsFahrenheitToggle;
    CheckableTextView distanceMetricToggle;
    CheckableTextView distanceImperialToggle;
    CheckableTextView distanceJPToggle;

    AppPreferences_ preferences;

    AccountManager accountManager;

    @Override
    protected void init() {
        super.init();

        initViewsOnMarket();
        initDistanceAndConsumptionLabels();

        setupTemperatureUnitSection(preferences.units().get());

        // -1 marks "no distance preference stored", which setupDistanceAndConsumptionSection turns
        // into a default toggle.
        setupDistanceAndConsumptionSection(preferences.distance().getOr(Integer.valueOf(-1)));
    }

    @Override
    public void initReadMode() {
        // All five toggles follow read-only mode, including the JP toggle even when it is hidden.
        unitsCelsiusToggle.setEnabled(!isReadOnly);
        unitsFahrenheitToggle.setEnabled(!isReadOnly);
        distanceMetricToggle.setEnabled(!isReadOnly);
        distanceImperialToggle.setEnabled(!isReadOnly);
        distanceJPToggle.setEnabled(!isReadOnly);
    }

    private void initViewsOnMarket() {

        // Only the JP variant shows the third distance toggle. It then gets the indent divider,
        // and the imperial toggle has none in either branch.
        if (Variant.isJp()) {
            distanceJPToggle.setVisibility(View.VISIBLE);
            distanceJPToggle.setIndentDivider(true);

            distanceImperialToggle.setIndentDivider(false);
        }
        else {
            distanceJPToggle.setVisibility(View.GONE);
            distanceImperialToggle.setIndentDivider(false);
        }
    }

    private void initDistanceAndConsumptionLabels() {
        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();

        RemoteVehicleStatusFeature.EngineType engineType
                = vehicleMetadata.getFeatureVehicleStatus().getEngineType();

        String metricLabel;
        String imperialLabel;
        String jpLabel;

        // FUEL uses the conventional label pair, and PHEV1 and BEV share the BEV pair. Any other
        // engine type gets three-part labels that join both second labels, for example metric
        // becomes Units_10, Units_60, Units_95.
        switch (engineType) {
            case FUEL:
                metricLabel = getConventionalMetricString();
                imperialLabel = getConventionalImperialString();
                jpLabel = getConventionalJPString();
                break;
            case PHEV1:
            case BEV:
                metricLabel = getBEVMetricString();
                imperialLabel = getBEVImperialString();
                jpLabel = getBEVJPString();
                break;
            default: {
                metricLabel = getDefaultMetricString();
                imperialLabel = getDefaultImperialString();
                jpLabel = getDefaultJPString();
            }
        }

        distanceMetricToggle.setText(metricLabel);
        distanceImperialToggle.setText(imperialLabel);
        // The JP label is set only where the JP toggle is visible.
        if (Variant.isJp()) {
            distanceJPToggle.setText(jpLabel);
        }
    }

    private String getConventionalMetricString() {
        // Each label joins its resource strings with ", ". The first part is shared by metric and
        // JP, and imperial starts with Units_40.
        return getString(R.string.Overall_Units_10) + ", " + getString(R.string.Overall_Units_60);
    }

    private String getConventionalImperialString() {
        return getString(R.string.Overall_Units_40) + ", " + getString(R.string.Overall_Units_65);
    }

    private String getConventionalJPString() {
        return getString(R.string.Overall_Units_10) + ", " + getString(R.string.Overall_Units_90);
    }
    private String getBEVMetricString() {
        return getString(R.string.Overall_Units_10) + ", " + getString(R.string.Overall_Units_95);
    }

    private String getBEVImperialString() {
        return getString(R.string.Overall_Units_40) + ", " + getString(R.string.Overall_Units_100);
    }

    private String getBEVJPString() {
        return getString(R.string.Overall_Units_10) + ", " + getString(R.string.Overall_Units_110);
    }

    private String getDefaultJPString() {
        // The default JP label joins the conventional and BEV JP second labels, Units_90 and
        // Units_110.
        return getString(R.string.Overall_Units_10) + ", " + getString(R.string.Overall_Units_90) + ", " + getString(R.string.Overall_Units_110);
    }

    private String getDefaultImperialString() {
        return getString(R.string.Overall_Units_40) + ", " + getString(R.string.Overall_Units_65) + ", " + getString(R.string.Overall_Units_100);
    }

    private String getDefaultMetricString() {
        return getString(R.string.Overall_Units_10) + ", " + getString(R.string.Overall_Units_60) + ", " + getString(R.string.Overall_Units_95);
    }

    private void setupTemperatureUnitSection(int unit) {
        // Both toggles are cleared first, so a stored value that matches neither unit leaves both
        // unchecked. On the first setup, no listener from this fragment is attached yet when these
        // checks change.
        unitsCelsiusToggle.setChecked(false);
        unitsFahrenheitToggle.setChecked(false);

        if (unit == getResources().getInteger(R.integer.pref_units_celsius)) {
            unitsCelsiusToggle.setChecked(true);
        } else if (unit == getResources().getInteger(R.integer.pref_units_fahrenheit)) {
            unitsFahrenheitToggle.setChecked(true);
        }

        unitsCelsiusToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                // isChecked is ignored here: any state change of the Celsius toggle unchecks
                // Fahrenheit and stores Celsius.
                unitsFahrenheitToggle.setChecked(false);
                changeUnits(getString(R.string.pref_units_key), getResources().getInteger(R.integer.pref_units_celsius));
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean isChecked) {
                // A change is permitted only when isChecked is false. Every toggle on this screen
                // uses this same rule.
                return !isChecked;
            }
        });

        unitsFahrenheitToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                unitsCelsiusToggle.setChecked(false);
                // Mirrors the Celsius listener: Celsius is unchecked and Fahrenheit is stored
                // under the same key.
                changeUnits(getString(R.string.pref_units_key), getResources().getInteger(R.integer.pref_units_fahrenheit));
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean isChecked) {
                return !isChecked;
            }
        });
    }

    private void setupDistanceAndConsumptionSection(int unit) {

        distanceMetricToggle.setChecked(false);
        distanceImperialToggle.setChecked(false);
        distanceJPToggle.setChecked(false);

        // With nothing stored, the default depends on the build variant, not on the vehicle.
        if (unit == -1) {
            if (Variant.isJp()) {
                distanceJPToggle.setChecked(true);
            } else {
                distanceMetricToggle.setChecked(true);
            }
        } else if (unit == getResources().getInteger(R.integer.pref_distance_metric)) {
            distanceMetricToggle.setChecked(true);
        } else if (unit == getResources().getInteger(R.integer.pref_distance_imperial)) {
            distanceImperialToggle.setChecked(true);
        } else if (unit == getResources().getInteger(R.integer.pref_distance_jp)) {
            distanceJPToggle.setChecked(true);
        }

        distanceMetricToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                // Both sibling toggles are unchecked so the group shows only one choice. Each
                // distance listener follows the same pattern with its own value.
                distanceImperialToggle.setChecked(false);
                distanceJPToggle.setChecked(false);
                changeUnits(getString(R.string.pref_distance_key), getResources().getInteger(R.integer.pref_distance_metric));
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean isChecked) {
                return !isChecked;
            }
        });

        distanceImperialToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                distanceMetricToggle.setChecked(false);
                distanceJPToggle.setChecked(false);
                changeUnits(getString(R.string.pref_distance_key), getResources().getInteger(R.integer.pref_distance_imperial));
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean isChecked) {
                return !isChecked;
            }
        });

        distanceJPToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                distanceMetricToggle.setChecked(false);
                distanceImperialToggle.setChecked(false);
                changeUnits(getString(R.string.pref_distance_key), getResources().getInteger(R.integer.pref_distance_jp));
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean isChecked) {
                return !isChecked;
            }
        });
    }

    private void changeUnits(String prefKey, int value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the new value can already be read when the broadcast that follows runs.
        preferences.getSharedPreferences().edit().putInt(prefKey, value).apply();
        broadcastPreferenceChange(prefKey);
    }
}
