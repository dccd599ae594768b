/*
 * Extends PushSettingsFragment with its view lookup, its manager setup and a builder. In onCreate,
 * this fragment's own notifier is made current, so init_ can register the fragment as a listener
 * and fetch the two manager singletons. onCreateView stores the root view. onViewCreated then
 * fires the notifier, which calls onViewChanged to look up each widget by id, attach the click
 * handler and run afterViews. onDestroyView clears the root and every widget field, and
 * FragmentBuilder_ creates instances carrying the builder's arguments.
 */
package de.tellero.carnet.oldapp.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushSettingsFragment_
        extends PushSettingsFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so that registerOnViewChangedListener in init_
        // attaches to it. The previous notifier is put back right after, so later creations
        // elsewhere don't pick up this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so dataSyncManager and pushSettingsManager are already
        // set when the parent's onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because contentView_ is null then.
     * A lookup at those times gives null rather than throwing.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    /**
     * The parent's view takes precedence. Only when the parent returns null is the push
     * subscriptions layout inflated, with attachToRoot false so that the fragment manager does the
     * attaching.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.old_a_fragment_push_subscriptions, container, false);
        }
        return this.contentView_;
    }

    /**
     * Clearing the root and widget fields after super lets the destroyed view hierarchy be
     * collected even while the fragment object itself is kept.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        this.sliderDeparturePlugWarning = null;
        this.tvPushAntiTheft = null;
        this.tvPushSpeedAlert = null;
        this.tvPushGeoFence = null;
        this.tvPushChargingCancelled = null;
        this.tvPushClimaCancelled = null;
        this.tvPushDeparturePlugNotConnected = null;
        this.tvPushHeatingCancelled = null;
        this.tvDeparturePlugWarning = null;
        this.tvPushNotAvailable = null;
        this.headerPushAlarms = null;
        this.headerPushChargingAndClima = null;
        this.headerPushDepartureTimer = null;
        this.headerPushHeating = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.dataSyncManager = DataSyncManager_.getInstance_(getActivity());
        this.pushSettingsManager = PushSettingsManager_.getInstance_(getActivity());
    }

    /**
     * Notifying after super.onViewCreated means contentView_ is already set, so the lookups in
     * onViewChanged find the inflated widgets.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Beans are keyed by class; an unknown class gives null.
     */
    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    /**
     * A second put for the same class replaces the earlier value.
     */
    public <T> void putBean(Class<T> key, T value) {
        this.beans_.put(key, value);
    }

    /**
     * An id missing from the layout leaves its field null. afterViews runs last, so every widget
     * field has been assigned, possibly to null, before it runs.
     */
    public void onViewChanged(HasViews hasViews) {
        this.sliderDeparturePlugWarning = (SliderView) hasViews.internalFindViewById(R.id.slDeparturePlugWarning);
        this.tvPushAntiTheft = (CheckableTextView) hasViews.internalFindViewById(R.id.tvPushAntiTheft);
        this.tvPushSpeedAlert = (CheckableTextView) hasViews.internalFindViewById(R.id.tvPushSpeedAlert);
        this.tvPushGeoFence = (CheckableTextView) hasViews.internalFindViewById(R.id.tvPushGeoFence);
        this.tvPushChargingCancelled = (CheckableTextView) hasViews.internalFindViewById(R.id.tvPushChargingCancelled);
        this.tvPushClimaCancelled = (CheckableTextView) hasViews.internalFindViewById(R.id.tvPushClimaCancelled);
        this.tvPushDeparturePlugNotConnected = (CheckableTextView) hasViews.internalFindViewById(R.id.tvPushDeparturePlugNotConnected);
        this.tvPushHeatingCancelled = (CheckableTextView) hasViews.internalFindViewById(R.id.tvPushHeatingCancelled);
        this.tvDeparturePlugWarning = (TextView) hasViews.internalFindViewById(R.id.tvDeparturePlugWarning);
        this.tvPushNotAvailable = (TextView) hasViews.internalFindViewById(R.id.tvPushNotAvailable);
        this.headerPushAlarms = (HeadlineView) hasViews.internalFindViewById(R.id.headerPushAlarms);
        this.headerPushChargingAndClima = (HeadlineView) hasViews.internalFindViewById(R.id.headerPushChargingAndClima);
        this.headerPushDepartureTimer = (HeadlineView) hasViews.internalFindViewById(R.id.headerPushDepartureTimer);
        this.headerPushHeating = (HeadlineView) hasViews.internalFindViewById(R.id.headerPushHeating);
        TextView textView = this.tvPushNotAvailable;
        // The click handler is attached only when the layout contains the notifications-disabled
        // text.
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PushSettingsFragment_.this.onClickNotificationsDisabledWarning();
                }
            });
        }
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, PushSettingsFragment> {
        @Override
        public PushSettingsFragment build() {
            PushSettingsFragment_ fragment_ = new PushSettingsFragment_();
            // The arguments collected by the builder go through setArguments.
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
