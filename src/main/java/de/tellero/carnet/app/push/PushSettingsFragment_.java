/*
 * Binds the push-settings screen's widgets and dependencies to the fragment logic inherited from
 * PushSettingsFragment. onCreate registers the fragment with its own view-change notifier and
 * fetches the three managers. onCreateView keeps the root view, and onViewCreated fires the
 * notifier so onViewChanged looks up each widget, wires the warning click and calls afterViews.
 * onDestroyView drops the root and all widget references. Instances come from the nested builder,
 * which attaches the argument bundle.
 */
package de.tellero.carnet.app.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.HeadlineView;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushSettingsFragment_ extends PushSettingsFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private notifier for this fragment; onCreate installs it just long enough for init_ to
     * register the fragment as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Backs the BeanHolder contract; getBean returns null for any class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only the view kept by onCreateView, so it yields null before that view exists
        // or after onDestroyView; the cast to T is unchecked.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration inside init_ land here; the
        // previous notifier is restored afterwards so whatever had it active keeps it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the managers are already set when the inherited onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the inherited method takes precedence; the push-subscriptions layout is
        // inflated only when it returns null, without attaching to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_fragment_push_subscriptions, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound widget keeps a destroyed view hierarchy from being
        // held by the fragment; the next onViewCreated binds them again.
        contentView_ = null;
        sliderDeparturePlugWarning = null;
        tvPushSpeedAlert = null;
        tvPushGeoFence = null;
        tvPushChargingCancelled = null;
        tvPushClimaCancelled = null;
        tvPushDeparturePlugNotConnected = null;
        tvDeparturePlugWarning = null;
        tvPushNotAvailable = null;
        headerPushAlarms = null;
        headerPushChargingAndClima = null;
        headerPushDepartureTimer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        demonstrator = Demonstrator_.getInstance_(getActivity());
        pushSettingsManager = PushSettingsManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged for each listener registered on this notifier, which here is the
        // fragment itself.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, so code using these fields must
        // tolerate null.
        sliderDeparturePlugWarning = ((SliderView) hasViews.internalFindViewById(R.id.slDeparturePlugWarning));
        tvPushSpeedAlert = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvPushSpeedAlert));
        tvPushGeoFence = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvPushGeoFence));
        tvPushChargingCancelled = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvPushChargingCancelled));
        tvPushClimaCancelled = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvPushClimaCancelled));
        tvPushDeparturePlugNotConnected = ((CheckableTextView) hasViews.internalFindViewById(R.id.tvPushDeparturePlugNotConnected));
        tvDeparturePlugWarning = ((TextView) hasViews.internalFindViewById(R.id.tvDeparturePlugWarning));
        tvPushNotAvailable = ((TextView) hasViews.internalFindViewById(R.id.tvPushNotAvailable));
        headerPushAlarms = ((HeadlineView) hasViews.internalFindViewById(R.id.headerPushAlarms));
        headerPushChargingAndClima = ((HeadlineView) hasViews.internalFindViewById(R.id.headerPushChargingAndClima));
        headerPushDepartureTimer = ((HeadlineView) hasViews.internalFindViewById(R.id.headerPushDepartureTimer));
        // Wired only when the warning view exists; a click calls the inherited
        // onClickNotificationsDisabledWarning.
        if (tvPushNotAvailable!= null) {
            tvPushNotAvailable.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PushSettingsFragment_.this.onClickNotificationsDisabledWarning();
                }

            });
        }
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, PushSettingsFragment>
    {


        @Override
        public PushSettingsFragment build() {
            // Creating the subclass makes the injection and view binding above apply, and the
            // builder's arguments are passed through setArguments.
            PushSettingsFragment_ fragment_ = new PushSettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
