/*
 * Adds view binding, click wiring and injection to DepartureTimerOverviewFragment. onCreate
 * injects the DepartureTimerManager and the LocationProfilesAdapter and registers this fragment on
 * its own notifier. onCreateView returns the parent's view or inflates the overview layout.
 * onViewCreated fires the notifier, and onViewChanged assigns the list, expired-state, empty-state
 * and container views, hooks the new-profile button to addNewLocationProfile, and calls
 * setupViews. onDestroyView nulls all eight view references. The builder yields instances carrying
 * its arguments.
 */
package de.tellero.carnet.oldapp.electric.timer;

import de.tellero.carnet.oldapp.electric.timer.ui.LocationProfilesAdapter_;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.base.ui.EmptyStateView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Wires DepartureTimerOverviewFragment as its annotations asked: views, fragment arguments and managers.
 */
public final class DepartureTimerOverviewFragment_ extends DepartureTimerOverviewFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both init_ and super.onCreate run while this fragment's notifier is the current one, so
        // registrations made there go to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // A lookup with no current view returns null, which happens before onCreateView and after
        // onDestroyView.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The overview layout is inflated only when the parent supplies no view, and it is not
        // attached to container here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.old_departure_timer_overview_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound view field is reset, so none of them outlives the destroyed view and later
        // code sees null rather than a detached view.
        contentView_ = null;
        departureTimerContainer = null;
        tvExpiredHeader = null;
        tvExpiredContent = null;
        ivExpiredImage = null;
        newProfileButton = null;
        emptyStateView = null;
        expiredLayout = null;
        bottomContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        departureTimerManager = DepartureTimerManager_.getInstance_(getActivity());
        // Both dependencies are set before super.onCreate, so the parent's onCreate can already
        // use them.
        profilesAdapter = LocationProfilesAdapter_.getInstance_(getActivity());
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
        departureTimerContainer = (ListView) hasViews.internalFindViewById(R.id.departureTimerContainer);
        tvExpiredHeader = (TextView) hasViews.internalFindViewById(R.id.tvExpiredHeader);
        tvExpiredContent = (TextView) hasViews.internalFindViewById(R.id.tvExpiredContent);
        ivExpiredImage = (ImageView) hasViews.internalFindViewById(R.id.ivExpiredImage);
        newProfileButton = (LinearLayout) hasViews.internalFindViewById(R.id.newProfileButton);
        emptyStateView = (EmptyStateView) hasViews.internalFindViewById(R.id.emptyStateView);
        expiredLayout = (LinearLayout) hasViews.internalFindViewById(R.id.expiredLayout);
        bottomContainer = (FrameLayout) hasViews.internalFindViewById(R.id.bottomContainer);
        // The click listener is attached only when the layout has the button. Without it, no tap
        // reaches addNewLocationProfile.
        if (newProfileButton != null) {
            newProfileButton.setOnClickListener(view -> DepartureTimerOverviewFragment_.this.addNewLocationProfile());
        }
        // Runs last, so setupViews sees every field assigned and the button already wired.
        setupViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DepartureTimerOverviewFragment> {

        @Override
        public DepartureTimerOverviewFragment build() {
            // args carries the bundle collected by the builder into the new fragment.
            DepartureTimerOverviewFragment_ fragment_ = new DepartureTimerOverviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
