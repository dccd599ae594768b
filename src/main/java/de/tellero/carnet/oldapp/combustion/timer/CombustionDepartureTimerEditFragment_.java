/*
 * Generated wiring subclass for CombustionDepartureTimerEditFragment. In onCreate it registers the
 * fragment on a private notifier and fetches the departure timer manager. In onCreateView it keeps
 * the superclass view or inflates old_combustion_departure_timer_edit_fragment. In onViewCreated
 * it fires the notifier, so onViewChanged binds six view fields and then calls init().
 * onDestroyView clears those fields again, and they are rebound when the next view is created.
 * builder() creates the fragment with a given argument bundle.
 */
package de.tellero.carnet.oldapp.combustion.timer;

import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.TimePickerTextView;
import android.view.View;
import android.widget.ScrollView;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.base.ui.WeekdayPickerView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import de.tellero.carnet.oldapp.base.ui.HeadlineView_;
import de.tellero.carnet.oldapp.base.ui.TimePickerTextView_;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView_;

/**
 * Wires CombustionDepartureTimerEditFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class CombustionDepartureTimerEditFragment_ extends CombustionDepartureTimerEditFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view of the current view lifecycle; it is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers both init_ and super.onCreate, so registration in init_ targets this
        // fragment's notifier; the previous static notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the manager field is already set when the superclass's
        // onCreate executes; getActivity is available because a fragment is attached before
        // onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // With no root view, lookups return null instead of searching, which is the case outside
        // the view lifecycle.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins, and the layout is inflated only when it
        // returns null; attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_combustion_departure_timer_edit_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is destroyed, so none of them outlives it;
        // onViewChanged reassigns them when a new view is created.
        contentView_ = null;
        mlbevoHeadlineView = null;
        planAheadToggleView = null;
        timePickerTextView = null;
        headlineView = null;
        weekdayPickerView = null;
        scrollView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        combustionDepartureTimerManager = CombustionDepartureTimerManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, when the root view is stored and lookups can find the
        // children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mlbevoHeadlineView = (HeadlineView) hasViews.internalFindViewById(R.id.mlbevoHeadlineView);
        planAheadToggleView = (CheckableTextView) hasViews.internalFindViewById(R.id.planAheadToggleView);
        timePickerTextView = (TimePickerTextView) hasViews.internalFindViewById(R.id.timePickerTextView);
        headlineView = (HeadlineView) hasViews.internalFindViewById(R.id.headlineView);
        weekdayPickerView = (WeekdayPickerView) hasViews.internalFindViewById(R.id.weekdayPickerView);
        scrollView = (ScrollView) hasViews.internalFindViewById(R.id.scrollView);
        // Called last, so init() sees all six view fields assigned.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CombustionDepartureTimerEditFragment> {

        @Override
        public CombustionDepartureTimerEditFragment build() {
            CombustionDepartureTimerEditFragment_ fragment_ = new CombustionDepartureTimerEditFragment_();
            // args is the bundle collected by the builder; it becomes the fragment's arguments
            // before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
