/*
 * Subclass of MaxCurrentSettingsFragment that AndroidAnnotations uses to fill in its managers and
 * views. onCreate injects the electric-vehicle manager, unit spec and data sync manager.
 * onCreateView supplies the view, and onViewCreated fires this instance's notifier, whose
 * onViewChanged binds ampereSlider and then calls the superclass init(). View lookups read only
 * the held content view. Instances come from builder(), which hands over the builder's argument
 * bundle.
 */
package de.tellero.carnet.oldapp.pref;

import de.tellero.carnet.oldapp.base.ui.SliderView;
import com.qualatra.vw.R;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import de.tellero.carnet.oldapp.base.ui.SliderView_;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

/**
 * Wires MaxCurrentSettingsFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class MaxCurrentSettingsFragment_ extends MaxCurrentSettingsFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's, so the registration in init_
        // and any made during super.onCreate land here; restoring the previous one afterwards
        // leaves other components' notifiers untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // contentView_ is null before onCreateView and after onDestroyView, so lookups in that
        // window return null instead of failing.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass may build its own view; only if it returns null is the fixed layout
        // inflated, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_max_current_settings_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forgets the destroyed view so it is not held on to; lookups give null until the next
        // onCreateView.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        evManager = ElectricVehicleManager_.getInstance_(getActivity());
        unitSpec = UnitSpec_.getInstance_(getActivity());
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the superclass has handled the view, so init() runs once for every created
        // view, including each recreation after onDestroyView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ampereSlider = (SliderView) hasViews.internalFindViewById(R.id.ampereSlider);
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MaxCurrentSettingsFragment> {

        @Override
        public MaxCurrentSettingsFragment build() {
            MaxCurrentSettingsFragment_ fragment_ = new MaxCurrentSettingsFragment_();
            // args is the bundle collected by the builder; it becomes the fragment's arguments
            // before the fragment is shown.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
