/*
 * Adds view binding and manager injection to DepartureTimerFragment over the fragment lifecycle.
 * onCreate injects the DepartureTimerManager and registers this fragment on its own notifier.
 * onCreateView returns the parent's view, or inflates the departure-timer layout when there is
 * none. onViewCreated fires the notifier, and onViewChanged then assigns the five child view
 * fields and calls setupViews. onDestroyView clears those fields. The nested builder creates
 * instances carrying its argument bundle.
 */
package de.tellero.carnet.oldapp.electric.timer;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.TimePickerTextView;
import de.tellero.carnet.oldapp.electric.timer.ui.LocationProfileSummaryView;
import android.view.View;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.base.ui.WeekdayPickerView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView_;
import de.tellero.carnet.oldapp.electric.timer.ui.LocationProfileSummaryView_;
import de.tellero.carnet.oldapp.base.ui.TimePickerTextView_;

/**
 * Wires DepartureTimerFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class DepartureTimerFragment_ extends DepartureTimerFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap wraps both init_ and super.onCreate, so any listener registered in
        // either one attaches to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Before onCreateView and after onDestroyView there is no view, so lookups return null
        // instead of throwing.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A non-null view from the parent takes priority, and the layout is inflated only as a
        // fallback. attachToRoot is false because the fragment's view is attached by the fragment
        // manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_a_view_departure_timer, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references after destruction keeps the fragment from holding on to a view
        // tree that is gone.
        contentView_ = null;
        recurringToggle = null;
        departureTimePicker = null;
        locationProfileSelector = null;
        timerActiveToggle = null;
        weekdayPicker = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The manager is set before super.onCreate runs, so the parent's onCreate can already use
        // it.
        departureTimerManager = DepartureTimerManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fields and setupViews come after super.onViewCreated, so the parent's
        // onViewCreated runs while those fields are still unassigned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recurringToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.recurringToggle);
        departureTimePicker = (TimePickerTextView) hasViews.internalFindViewById(R.id.departureTimePicker);
        locationProfileSelector = (LocationProfileSummaryView) hasViews.internalFindViewById(R.id.locationProfileSelector);
        timerActiveToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.timerActiveToggle);
        weekdayPicker = (WeekdayPickerView) hasViews.internalFindViewById(R.id.weekdayPicker);
        // setupViews runs only after all five fields are assigned, though any id missing from the
        // layout leaves its field null.
        setupViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DepartureTimerFragment> {

        @Override
        public DepartureTimerFragment build() {
            // Creating the subclass ensures the wiring above applies, and args holds whatever the
            // builder collected.
            DepartureTimerFragment_ fragment_ = new DepartureTimerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
