/*
 * Shows the current vehicle's departure timers and location profiles in one ListView. The timer
 * summary is the list header, the profiles come from the adapter, and a hint text is the footer.
 * refreshUI picks one state, checking in this order: flight or garage mode leaves for the main
 * menu, a deactivated feature shows the expired layout, invalid data shows the error view, and
 * otherwise the list is shown. Events are received only between onResume and onPause. Data and
 * state events reload the manager's timers, then redraw. Click events store the chosen item in the
 * manager before asking the parent to show another page.
 */
package de.tellero.carnet.app.electric.timer;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.DescriptionTextView;
import de.tellero.carnet.app.base.ui.DescriptionTextView_;
import de.tellero.carnet.app.base.ui.EmptyStateView;
import de.tellero.carnet.app.electric.timer.events.DepartureTimerClickedEvent;
import de.tellero.carnet.app.electric.timer.events.DepartureTimerManagerStateChangedEvent;
import de.tellero.carnet.app.electric.timer.events.LocationProfileClickedEvent;
import de.tellero.carnet.app.electric.timer.model.DepartureTimers;
import de.tellero.carnet.app.electric.timer.ui.DepartureTimerSummaryGroupView;
import de.tellero.carnet.app.electric.timer.ui.DepartureTimerSummaryGroupView_;
import de.tellero.carnet.app.electric.timer.ui.LocationProfilesAdapter;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepartureTimerOverviewFragment extends BaseFragment {

    public static final String TAG = DepartureTimerOverviewFragment.class.getSimpleName();

    /**
     * Holds the timer data this view reads and the selected profile and timer that the click
     * handlers set before changing page.
     */
    DepartureTimerManager departureTimerManager;

    FrameLayout bottomContainer;

    LinearLayout newProfileButton;

    ListView departureTimerContainer;

    EmptyStateView emptyStateView;

    LinearLayout expiredLayout;

    ImageView ivExpiredImage;

    TextView tvExpiredHeader;

    TextView tvExpiredContent;

    LocationProfilesAdapter profilesAdapter;

    private DescriptionTextView noProfileDataAvailableView;
    /**
     * Stays null until the first default-state refresh that runs while no sync is in progress.
     */
    private TextView locationProfileHintView;
    private DepartureTimerSummaryGroupView departureTimersView;

    /**
     * Must run before any refreshUI call, because refreshDefaultState uses the header view created
     * here. The header is added before setAdapter, which older ListView versions require.
     */
    void setupViews() {
        noProfileDataAvailableView = DescriptionTextView_.build(getContext());
        noProfileDataAvailableView.setText(getString(R.string.RDT_Label_Empty));

        emptyStateView.setVisibility(View.GONE);

        departureTimersView = DepartureTimerSummaryGroupView_.build(getContext());
        departureTimerContainer.addHeaderView(departureTimersView);
        departureTimerContainer.setAdapter(profilesAdapter);
        refreshUI();
    }

    //region lifecycle area

    @Override
    public void onResume() {
        super.onResume();
        // Registering first and refreshing afterwards means changes made while paused are drawn
        // now, and later changes arrive as events.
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
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.RDT_TopBar_Title));
        // isSyncInProgress is false when the timers were never loaded, so no progress indicator
        // appears in that case.
        if (departureTimerManager.isSyncInProgress()) {
            event.showProgress();
        }
        EventBus.getDefault().post(event);
    }

    void addNewLocationProfile() {
        DepartureTimers departureTimersTemp = departureTimerManager.getDepartureTimers();

        //check if max location profiles is reached
        if (departureTimersTemp.isMaximumNumberOfProfilesReached()) {

            String title = getString(R.string.RDT_Popup_Title_MaxReached);
            String message = getString(R.string.RDT_Popup_MaxReached);

            new ConfirmDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .addButton(R.string.Overall_BTN_Okay, true)
                    .show();
            return;
        }
        // The manager adds a TimerProfile with default values to the timers and makes it the
        // selected profile, so the page shown next finds it already selected.
        departureTimerManager.addNewLocationProfile();
        parentFragment().showFragment(2);
    }

    //endregion

    //region event bus area

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Metadata changes count as well, because isDeactivated and the deactivation texts come
        // from the vehicle metadata.
        if (event.isDataChangedForService(Service.REMOTE_DEPARTURE_TIMER) || event.isMetaDataChanged()) {
            departureTimerManager.loadDepartureTimers();
            refreshUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationProfileClickedEvent event) {
        departureTimerManager.setSelectedLocationProfile(event.getLocationProfile());
        parentFragment().showFragment(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DepartureTimerClickedEvent event) {
        departureTimerManager.setSelectedDepartureTimer(event.getDepartureTimer());
        parentFragment().showFragment(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DepartureTimerManagerStateChangedEvent event) {
        updateToolbar();
        // Reloading replaces the manager's timers with the vehicle's current copy, so edits that
        // were not saved are dropped.
        departureTimerManager.loadDepartureTimers();
        refreshUI();
    }

    //endregion

    /**
     * Reference the parent DepartureTimerMainFragment
     *
     * @return parent departure timer fragment
     */
    private DepartureTimerMainFragment parentFragment() {
        return (DepartureTimerMainFragment) this.getParentFragment();
    }

    /**
     * Refreshes the departure timer main fragment layout according to certain states
     */
    private void refreshUI() {
        DepartureTimers departureTimers = departureTimerManager.getDepartureTimers();
        // This check comes before the others and returns without changing any layout, so the other
        // states are never shown in these modes.
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        if (departureTimerManager.isDeactivated()) {
            showExpiredLayout();
            return;
        }
        // Show Error
        if (departureTimers.isAnyDataInvalid()) {
            showErrorLayout();
            return;
        }

        refreshDefaultState(departureTimers);
    }

    private void showExpiredLayout() {
        expiredLayout.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.GONE);
        departureTimerContainer.setVisibility(View.GONE);

        Pair<String, String> pair = departureTimerManager.getDeactivatedReasonLong();

        // The first value of the pair is the header and the second is the body text.
        tvExpiredHeader.setText(pair.first);
        tvExpiredContent.setText(pair.second);
        ivExpiredImage.setImageResource(R.drawable.icn_empty_state_timer);
    }

    private void showErrorLayout() {
        expiredLayout.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        departureTimerContainer.setVisibility(View.GONE);
        emptyStateView.setIconImage(R.drawable.icn_empty_state_timer);
        emptyStateView.setText(getString(R.string.RDT_Label_Error));
        emptyStateView.setVisibility(View.VISIBLE);
    }

    private void refreshDefaultState(DepartureTimers departureTimers) {
        emptyStateView.setVisibility(View.GONE);
        expiredLayout.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.VISIBLE);
        departureTimerContainer.setVisibility(View.VISIBLE);

        // Both guards test the total footer count. A default refresh therefore always removes the
        // hint footer, and it is added back below only when no sync is running.
        if (departureTimerContainer.getFooterViewsCount() > 0)
            departureTimerContainer.removeFooterView(noProfileDataAvailableView);
        if (departureTimerContainer.getFooterViewsCount() > 0) {
            departureTimerContainer.removeFooterView(locationProfileHintView);
        }

        departureTimersView.setDepartureTimers(departureTimers);
        profilesAdapter.setTimerProfiles(departureTimers.getProfiles());

        // The profile hint footer is also left out during a sync, because it was just removed
        // above.
        if (departureTimers.isSynchronizing()) { // Hide the new profile button while synchronizing
            newProfileButton.setVisibility(View.GONE);
        } else {
            newProfileButton.setVisibility(View.VISIBLE);
            String locationProfileHint = getString(R.string.RDT_Label_MaxProfiles);
            // This check keeps the list at no more than one footer.
            if (departureTimerContainer.getFooterViewsCount() == 0) {
                // Html.fromHtml lets the hint string contain links, and LinkMovementMethod makes
                // those links react to taps.
                TextView textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.a_view_list_footer, null);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(Html.fromHtml(locationProfileHint));
                departureTimerContainer.addFooterView(textView);
                locationProfileHintView = textView;
            }
        }
    }

}
