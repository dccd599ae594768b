/*
 * Prepares the maximum-current settings fragment, whose only bound view is its slider. In
 * onCreate, with this fragment's notifier current, init_ registers the fragment, reads the ampere
 * unit and max label strings, creates the preferences and fetches the unit spec, vehicle,
 * preference-change and sync instances. Only after that does it call the base onCreate.
 * onCreateView inflates the max-current layout unless the base class supplies a view.
 * onViewCreated fires the notifier, so onViewChanged binds ampereSlider and calls init, which then
 * sees the strings, the collaborators and the slider lookup already in place.
 */
package de.tellero.carnet.app.pref;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.charger.events.ChargerEvent;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.charger.model.Settings;
import de.tellero.carnet.app.electric.timer.AmpereLevelUtils;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.pref.event.SettingsToolbar;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.ChargerSyncUpdateRequest;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import java.util.HashMap;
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

public final class MaxCurrentSettingsFragment_ extends MaxCurrentSettingsFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, because registration goes to the current
        // one. Restoring the previous notifier afterwards leaves other components' registrations
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the base class returns no view. attachToRoot is false since the
            // fragment manager attaches the returned view.
            contentView_ = inflater.inflate(R.layout.a_gen_pref_max_current_settings_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // ampereSlider is the only bound view, so it is the only reference to clear. The next
        // onViewChanged looks it up again.
        ampereSlider = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Strings are read from the activity's resources during onCreate, while the fragment is
        // attached and getActivity is non-null.
        ampereUnit = getActivity().getResources().getString(R.string.Overall_Units_Ampere);
        maxValue = getActivity().getResources().getString(R.string.Settings_EV_Label_Max);
        preferences = new de.tellero.carnet.app.pref.AppPreferences_(getActivity());
        unitSpec = de.tellero.carnet.app.base.ui.UnitSpec_.getInstance_(getActivity());
        evManager = de.tellero.carnet.app.electric.ElectricVehicleManager_.getInstance_(getActivity());
        preferenceChange = de.tellero.carnet.app.pref.event.PreferenceChange_.getInstance_(getActivity());
        dataSyncManager = de.tellero.carnet.app.sync.DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the base onViewCreated is done, so the slider lookup sees the
        // full view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; a key never stored returns null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ampereSlider = ((SliderView) hasViews.internalFindViewById(R.id.ampereSlider));
        // init runs right after the lookup, so it sees ampereSlider set, or null if the layout
        // lacks that ID.
        init();
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MaxCurrentSettingsFragment> {

        @Override
        public MaxCurrentSettingsFragment build() {
            // The subclass instance carries the injection; args is the bundle the builder filled.
            MaxCurrentSettingsFragment_ fragment_ = new MaxCurrentSettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }
}
