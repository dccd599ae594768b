/*
 * The fragment shows a vehicle's departure timers as a header above a list of location profiles.
 * Each refresh picks one of four states: back to the main menu for a demo user in flight or garage
 * mode, an expired layout when the manager is deactivated, an error view when any data is invalid,
 * or the normal list. DepartureTimerManager supplies all data. Refreshes run after views are
 * bound, on resume, and on bus events for data or manager state changes. Clicks store a selection
 * in the manager and ask the parent fragment to show page 1 or 2, and events arrive only between
 * onResume and onPause.
 */
package de.tellero.carnet.oldapp.electric.timer;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.ui.DescriptionTextView;
import de.tellero.carnet.oldapp.base.ui.DescriptionTextView_;
import de.tellero.carnet.oldapp.base.ui.EmptyStateView;
import de.tellero.carnet.oldapp.electric.timer.events.DepartureTimerClickedEvent;
import de.tellero.carnet.oldapp.electric.timer.events.DepartureTimerManagerStateChangedEvent;
import de.tellero.carnet.oldapp.electric.timer.events.LocationProfileClickedEvent;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;
import de.tellero.carnet.oldapp.electric.timer.ui.DepartureTimerSummaryGroupView;
import de.tellero.carnet.oldapp.electric.timer.ui.DepartureTimerSummaryGroupView_;
import de.tellero.carnet.oldapp.electric.timer.ui.LocationProfilesAdapter;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.vefl_a_timer_overview)
public class DepartureTimerOverviewFragment extends BaseFragment {

    public static final String TAG = DepartureTimerOverviewFragment.class.getSimpleName();

    @Bean
    DepartureTimerManager departureTimerManager;
    @Bean
    LocationProfilesAdapter profilesAdapter;

    /**
     * Snapshot taken in refreshUI; the timer-click handler searches this copy, so it reflects the
     * last refresh rather than the manager's latest load.
     */
    DepartureTimers departureTimers;

    private DescriptionTextView noProfileDataAvailableView;
    /**
     * Set when the hint footer is inflated in refreshDefaultState and stays null until then; later
     * refreshes remove it through this reference.
     */
    private TextView locationProfileHintView;
    @ViewById
    ListView departureTimerContainer;
    @ViewById
    TextView tvExpiredHeader;
    @ViewById
    TextView tvExpiredContent;
    @ViewById
    ImageView ivExpiredImage;
    @ViewById
    LinearLayout newProfileButton;
    @ViewById
    EmptyStateView emptyStateView;
    @ViewById
    LinearLayout expiredLayout;
    @ViewById
    FrameLayout bottomContainer;
    private DepartureTimerSummaryGroupView departureTimersView;

    @AfterViews
    void setupViews() {
        // Built here rather than at field init because a Context is only available once the
        // fragment is attached.
        noProfileDataAvailableView = DescriptionTextView_.build(getContext());
        noProfileDataAvailableView.setText(getString(R.string.RDT_Label_Empty));

        emptyStateView.setVisibility(View.GONE);

        departureTimersView = DepartureTimerSummaryGroupView_.build(getContext());
        // The header goes in before setAdapter, which older ListView versions require.
        departureTimerContainer.addHeaderView(departureTimersView);

        departureTimerContainer.setAdapter(profilesAdapter);

        refreshUI();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only while resumed, so refreshUI runs here to catch data changes
        // missed while paused.
        EventBus.getDefault().register(this);
        refreshUI();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.RDT_TopBar_Title));
        // The progress indicator follows the manager's sync flag; the state-changed handler
        // re-runs this so it appears and disappears with syncing.
        if (departureTimerManager.isSyncInProgress()) {
            configureToolbarEvent.showProgress();
        }
        EventBus.getDefault().post(configureToolbarEvent);
    }

    @Click
    void addNewLocationProfile() {
        // Reads the manager's current timers, not the cached field, so the limit check uses the
        // latest loaded data.
        DepartureTimers timers = departureTimerManager.getDepartureTimers();
        if (timers.isMaximumNumberOfProfilesReached()) {
            String title = getString(R.string.RDT_Popup_Title_MaxReached);
            String message = getString(R.string.RDT_Popup_MaxReached);
            new ConfirmDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .addButton(R.string.Overall_BTN_Okay, true)
                    .show();
        } else {
            // The manager creates the profile first so that page 2, also opened by a profile
            // click, finds it ready.
            departureTimerManager.addNewLocationProfile();
            parentFragment().showFragment(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // Events for other services are ignored unless metadata changed; reloading before
        // refreshUI makes the refresh read the new data.
        if (dataChangedEvent.isDataChangedForService(Service.REMOTE_DEPARTURE_TIMER) || dataChangedEvent.isMetaDataChanged()) {
            departureTimerManager.loadDepartureTimers();
            refreshUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationProfileClickedEvent locationProfileClickedEvent) {
        departureTimerManager.setSelectedLocationProfile(locationProfileClickedEvent.getLocationProfile());
        parentFragment().showFragment(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DepartureTimerClickedEvent departureTimerClickedEvent) {
        departureTimerManager.setSelectedDepartureTimer(departureTimerClickedEvent.getDepartureTimer());
        int selected = 0;
        // Takes the timer with the selection's ID. With no match, selected stays 0, so the stored
        // number is 1.
        for (int i = 0; i < departureTimers.getTimers().size(); i++) {
            // IDs are compared with ==, and with several matches the last index wins because the
            // loop never breaks.
            if (departureTimers.getTimers().get(i).getTimerID() == departureTimerManager.getSelectedDepartureTimer().getTimerID()) {
                selected = i;
            }
        }

        // Stored one-based: a match at index 2 stores 3.
        ModApp.getInstance().selectedDepartureTimerNum = selected + 1;

        parentFragment().showFragment(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DepartureTimerManagerStateChangedEvent event) {
        updateToolbar();
        // Loading must come before refreshUI, which only reads what the manager already holds.
        departureTimerManager.loadDepartureTimers();
        refreshUI();
    }

    private OldDepartureTimerMainFragment parentFragment() {
        // Assumes the parent is OldDepartureTimerMainFragment; any other parent throws
        // ClassCastException here.
        return (OldDepartureTimerMainFragment) getParentFragment();
    }

    private void refreshUI() {
        // a demo user in flight or garage mode is sent back to the main menu
        departureTimers = departureTimerManager.getDepartureTimers();
        if (ModApp.getInstance().getDemo() && isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
        } else if (departureTimerManager.isDeactivated()) {
            showExpiredLayout();
        } else if (departureTimers.isAnyDataInvalid()) {
            showErrorLayout();
        } else {
            refreshDefaultState(departureTimers);
        }
    }

    private void showExpiredLayout() {
        expiredLayout.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.GONE);
        departureTimerContainer.setVisibility(View.GONE);
        // The pair's first string fills the header and the second the body text.
        Pair<String, String> pair = departureTimerManager.getDeactivatedReasonLong();
        tvExpiredHeader.setText(pair.first);
        tvExpiredContent.setText(pair.second);
        ivExpiredImage.setImageResource(R.drawable.icn_empty_state_timer);
    }

    private void showErrorLayout() {
        // The list and bottom bar are hidden so only the empty-state error message and icon show.
        expiredLayout.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        departureTimerContainer.setVisibility(View.GONE);
        emptyStateView.setIconImage(R.drawable.icn_empty_state_timer);
        emptyStateView.setText(getString(R.string.RDT_Label_Error));
        emptyStateView.setVisibility(View.VISIBLE);
    }

    private void refreshDefaultState(DepartureTimers departureTimers) {
        // Resets every view the other two states may have changed, so switching back from expired
        // or error shows the list again.
        emptyStateView.setVisibility(View.GONE);
        expiredLayout.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.VISIBLE);
        departureTimerContainer.setVisibility(View.VISIBLE);
        // Both removals are guarded only by the total footer count, clearing footers left by an
        // earlier refresh so at most one hint is present afterwards.
        if (departureTimerContainer.getFooterViewsCount() > 0) {
            departureTimerContainer.removeFooterView(noProfileDataAvailableView);
        }
        if (departureTimerContainer.getFooterViewsCount() > 0) {
            departureTimerContainer.removeFooterView(locationProfileHintView);
        }

        departureTimersView.setDepartureTimers(departureTimers);

        // Profiles go to the adapter for the list rows, while the timers themselves go to the
        // header view.
        profilesAdapter.setTimerProfiles(departureTimers.getProfiles());

        // don't allow to add a new profile when the remote service is synchronizing
        if (departureTimers.isSynchronizing()) {
            // While synchronizing, the button is hidden and the hint footer removed above is not
            // re-added.
            newProfileButton.setVisibility(View.GONE);
        } else {
            newProfileButton.setVisibility(View.VISIBLE);

            // add new location profile hint as footer view to the ListView
            String locationProfileHint = getString(R.string.RDT_Label_MaxProfiles);
            TextView view;
            // With footers cleared above, this is normally true, so each non-synchronizing refresh
            // inflates a fresh hint.
            if (departureTimerContainer.getFooterViewsCount() == 0) {
                view = (TextView) getActivity().getLayoutInflater()
                        .inflate(R.layout.old_a_view_list_footer, null);
                view.setMovementMethod(LinkMovementMethod.getInstance());
                // The hint string is rendered as HTML, and the movement method set above makes any
                // links in it clickable.
                view.setText(Html.fromHtml(locationProfileHint));
                departureTimerContainer.addFooterView(view);
                locationProfileHintView = view;
            }
        }
    }
}
