/*
 * Shows a settings screen where the user picks one of two temperature units and one of up to three
 * distance-and-consumption units, and saves each choice as an int in shared preferences. init
 * shows or hides the JP option by market, labels the distance options by the current vehicle's
 * engine type, and then checks the toggles that match the stored values. Each section attaches its
 * listeners only after it has set its initial toggles. A listener clears the other toggles of its
 * group, writes the chosen value under the group's key and broadcasts that key. initReadMode
 * enables or disables every toggle from the inherited isReadOnly flag.
 */
package de.tellero.carnet.oldapp.pref;

import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.utils.Variant;

public class UnitSelectionFragment extends BaseSettingsFragment {

    public static final String TAG = UnitSelectionFragment.class.getName();

    CheckableTextView unitsCelsiusToggle, unitsFahrenheitToggle;

    CheckableTextView distanceMetricToggle, distanceImperialToggle, distanceJPToggle;

    /**
     * Read in init and written in changeUnits through its underlying SharedPreferences, so both
     * use the same file.
     */
    OldAppPreferences_ preferences;

    AccountManager accountManager;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public UnitSelectionFragment() {

    }

    @Override
    protected void init() {
        super.init();
        // Visibility and labels are set before the sections are checked, and each setup method
        // checks its toggles before it attaches its listeners.
        initViewsOnMarket();
        initDistanceAndConsumptionLabels();
        setupTemperatureUnitSection(preferences.units().get());
        // getOr(-1) yields -1 when no distance unit is stored, and
        // setupDistanceAndConsumptionSection treats that value as "use the market default".
        setupDistanceAndConsumptionSection(preferences.distance().getOr(-1));
    }

    @Override
    public void initReadMode() {
        // Covers all five toggles, including the JP toggle while it is hidden outside the JP
        // market.
        unitsCelsiusToggle.setEnabled(!isReadOnly);
        unitsFahrenheitToggle.setEnabled(!isReadOnly);

        distanceMetricToggle.setEnabled(!isReadOnly);
        distanceImperialToggle.setEnabled(!isReadOnly);
        distanceJPToggle.setEnabled(!isReadOnly);
    }

    private void initViewsOnMarket() {
        // In the JP market the JP toggle is shown and takes the indented divider. Elsewhere it is
        // set to GONE, so it takes no space. The imperial toggle has no indent divider in either
        // case.
        if (Variant.isJp()) {
            distanceJPToggle.setVisibility(View.VISIBLE);

            distanceJPToggle.setIndentDivider(true);
            distanceImperialToggle.setIndentDivider(false);
        } else {
            distanceJPToggle.setVisibility(View.GONE);
            distanceImperialToggle.setIndentDivider(false);
        }
    }

    private void initDistanceAndConsumptionLabels() {
        // Needs a current vehicle whose metadata carries a vehicle status feature. A null engine
        // type would make the switch throw NullPointerException.
        final RemoteVehicleStatusFeature.EngineType carEngineType = dataSyncManager.getCurrentVehicle().getMetadata()
                .getFeatureVehicleStatus().getEngineType();

        String textMetric;
        String textImperial;
        String textJP;

        // FUEL shows the conventional consumption unit, and PHEV1 and BEV share the electric one.
        // Any other engine type gets a three-part label that lists both, for example metric
        // becomes distance + ", " + conventional + ", " + bev.
        switch (carEngineType) {
            case FUEL:
                textMetric = getConventionalMetricString();
                textImperial = getConventionalImperialString();
                textJP = getConventionalJPString();
                break;

            case PHEV1:
            case BEV:
                textMetric = getBEVMetricString();
                textImperial = getBEVImperialString();
                textJP = getBEVJPString();
                break;

            default:
                textMetric = getDefaultMetricString();
                textImperial = getDefaultImperialString();
                textJP = getDefaultJPString();
                break;
        }

        distanceMetricToggle.setText(textMetric);
        distanceImperialToggle.setText(textImperial);

        // The JP label is set only in the JP market, because the toggle is GONE everywhere else.
        if (Variant.isJp()) {
            distanceJPToggle.setText(textJP);
        }
    }

    /**
     * Each label builder joins resource strings with ", ". Metric and JP use the same distance
     * string and differ only in consumption, while imperial uses its own distance string.
     */
    private String getConventionalMetricString() {
        String distance = getString(R.string.Overall_Units_10);
        String consumption = getString(R.string.Overall_Units_60);

        return distance + ", " + consumption;
    }

    private String getConventionalImperialString() {
        String distance = getString(R.string.Overall_Units_40);
        String consumption = getString(R.string.Overall_Units_65);

        return distance + ", " + consumption;
    }

    private String getConventionalJPString() {
        String distance = getString(R.string.Overall_Units_10);
        String consumption = getString(R.string.Overall_Units_90);

        return distance + ", " + consumption;
    }

    private String getBEVMetricString() {
        String distance = getString(R.string.Overall_Units_10);
        String consumption = getString(R.string.Overall_Units_95);

        return distance + ", " + consumption;
    }

    private String getBEVImperialString() {
        String distance = getString(R.string.Overall_Units_40);
        String consumption = getString(R.string.Overall_Units_100);

        return distance + ", " + consumption;
    }

    private String getBEVJPString() {
        String distance = getString(R.string.Overall_Units_10);
        String consumption = getString(R.string.Overall_Units_110);

        return distance + ", " + consumption;
    }

    private String getDefaultJPString() {
        String distance = getString(R.string.Overall_Units_10);
        String conventional = getString(R.string.Overall_Units_90);
        String bev = getString(R.string.Overall_Units_110);

        return distance + ", " + conventional + ", " + bev;
    }

    private String getDefaultImperialString() {
        String distance = getString(R.string.Overall_Units_40);
        String conventional = getString(R.string.Overall_Units_65);
        String bev = getString(R.string.Overall_Units_100);

        return distance + ", " + conventional + ", " + bev;
    }

    private String getDefaultMetricString() {
        String distance = getString(R.string.Overall_Units_10);
        String conventional = getString(R.string.Overall_Units_60);
        String bev = getString(R.string.Overall_Units_95);

        return distance + ", " + conventional + ", " + bev;
    }

    private void setupTemperatureUnitSection(int unitType) {
        // Both toggles are cleared first, so a stored value that matches neither resource integer
        // leaves both unchecked.
        unitsCelsiusToggle.setChecked(false);
        unitsFahrenheitToggle.setChecked(false);

        if (unitType == getResources().getInteger(R.integer.pref_units_celsius)) {
            unitsCelsiusToggle.setChecked(true);
        } else if (unitType == getResources().getInteger(R.integer.pref_units_fahrenheit)) {
            unitsFahrenheitToggle.setChecked(true);
        }

        unitsCelsiusToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {

            @Override
            public void stateChanged(View checkableView, boolean checked) {
                // Nothing here links the two toggles, so the listener clears the other one by hand
                // and then saves Celsius under the units key.
                unitsFahrenheitToggle.setChecked(false);
                changeUnits(getString(R.string.pref_units_key), getResources().getInteger(R.integer.pref_units_celsius));
            }

            @Override
            public boolean stateChangeAllowed(View checkableView, boolean currentCheckedState) {
                // A change is allowed only while this toggle is unchecked. Tapping the unit that
                // is already selected cannot turn it off, so the selection moves only when the
                // other option is chosen.
                return !currentCheckedState;
            }
        });

        unitsFahrenheitToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {

            @Override
            public void stateChanged(View checkableView, boolean checked) {
                unitsCelsiusToggle.setChecked(false);
                changeUnits(getString(R.string.pref_units_key), getResources().getInteger(R.integer.pref_units_fahrenheit));
            }

            @Override
            public boolean stateChangeAllowed(View checkableView, boolean currentCheckedState) {
                return !currentCheckedState;
            }
        });
    }

    private void setupDistanceAndConsumptionSection(int currentUnit) {
        // All three toggles are cleared first, so a stored value that matches none of the branches
        // leaves the section with nothing checked.
        distanceMetricToggle.setChecked(false);
        distanceImperialToggle.setChecked(false);
        distanceJPToggle.setChecked(false);

        // -1 means no unit stored yet: fall back to the market default
        if (currentUnit == -1) {
            // The market fallback only checks a toggle. This method writes nothing, so no value is
            // saved until the user picks an option.
            if (Variant.isJp()) {
                distanceJPToggle.setChecked(true);
            } else {
                distanceMetricToggle.setChecked(true);
            }
        } else if (currentUnit == getResources().getInteger(R.integer.pref_distance_metric)) {
            distanceMetricToggle.setChecked(true);
        } else if (currentUnit == getResources().getInteger(R.integer.pref_distance_imperial)) {
            distanceImperialToggle.setChecked(true);
        } else if (currentUnit == getResources().getInteger(R.integer.pref_distance_jp)) {
            distanceJPToggle.setChecked(true);
        }

        distanceMetricToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {

            @Override
            public void stateChanged(View checkableView, boolean checked) {
                // Clears both other distance options before saving metric under the distance key.
                // The imperial and JP listeners follow the same pattern.
                distanceImperialToggle.setChecked(false);
                distanceJPToggle.setChecked(false);
                changeUnits(getString(R.string.pref_distance_key), getResources().getInteger(R.integer.pref_distance_metric));
            }

            @Override
            public boolean stateChangeAllowed(View checkableView, boolean currentCheckedState) {
                // Same rule as the temperature toggles: a checked option cannot be switched off by
                // tapping it again.
                return !currentCheckedState;
            }
        });

        distanceImperialToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {

            @Override
            public void stateChanged(View checkableView, boolean checked) {
                distanceMetricToggle.setChecked(false);
                distanceJPToggle.setChecked(false);
                changeUnits(getString(R.string.pref_distance_key), getResources().getInteger(R.integer.pref_distance_imperial));
            }

            @Override
            public boolean stateChangeAllowed(View checkableView, boolean currentCheckedState) {
                return !currentCheckedState;
            }
        });

        distanceJPToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {

            @Override
            public void stateChanged(View checkableView, boolean checked) {
                distanceMetricToggle.setChecked(false);
                distanceImperialToggle.setChecked(false);
                changeUnits(getString(R.string.pref_distance_key), getResources().getInteger(R.integer.pref_distance_jp));
            }

            @Override
            public boolean stateChangeAllowed(View checkableView, boolean currentCheckedState) {
                return !currentCheckedState;
            }
        });
    }

    private void changeUnits(String key, int unit) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new unit.
        preferences.getSharedPreferences().edit().putInt(key, unit).apply();

        // The broadcast follows the write, so anything that reads the preference on the broadcast
        // gets the new value. PreferenceChange_ loads these same resource keys, which
        // PreferenceChange maps to Units and Distance.
        broadcastPreferenceChange(key);
    }
}
