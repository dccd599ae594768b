/*
 * Builds and wires the speed-alert fragment. onCreate makes a private view-change notifier current
 * while init_ registers the fragment with it, injects the alerts manager and calls init, then
 * restores the previous notifier. onCreateView keeps whichever view it returns so
 * internalFindViewById can search it until onDestroyView clears it. onViewCreated fires the
 * notifier, which reaches onViewChanged. builder() creates instances and passes its argument
 * bundle on.
 */
package de.tellero.carnet.oldapp.alerts.speedalert;

import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.alerts.base.AlertsManager_;

/**
 * Wires CnSpeedAlertMainFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class CnSpeedAlertMainFragment_ extends CnSpeedAlertMainFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so alertsManager is already set and init has already
        // run when the base class's onCreate executes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the superclass wins; only when it returns null is the layout inflated here,
        // with attachToRoot false because the fragment machinery adds it to container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_cn_speed_alert_main_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, lookups after the view is destroyed would still reach the old hierarchy;
        // now they return null.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        alertsManager = AlertsManager_.getInstance_(getActivity());
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CnSpeedAlertMainFragment> {

        @Override
        public CnSpeedAlertMainFragment build() {
            CnSpeedAlertMainFragment_ fragment_ = new CnSpeedAlertMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
