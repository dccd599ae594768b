/*
 * Shows the current vehicle's alert messages in one of three mutually exclusive panes: a sorted
 * violation list, an empty-or-error message, or an expired-features notice. updateUI picks the
 * pane from the vehicle's metadata and alert data. It runs once from init and again on each
 * relevant DataChangedEvent, which arrives only while the fragment is registered with EventBus
 * between onResume and onPause. When system notifications are off for the app, a header is
 * prepended to the list. That header carries a tappable link to the app's notification settings.
 */
package de.tellero.carnet.app.alerts.messagecenter;

import android.content.ActivityNotFoundException;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.antitheft.model.AntiTheftAlerts;
import de.tellero.carnet.app.alerts.base.model.Violation;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingAlerts;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlerts;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterFragment extends BaseFragment {

    /**
     * Simple class name, usable as a log or fragment tag.
     */
    public static final java.lang.String TAG = MessageCenterFragment.class.getSimpleName();

    LinearLayout emptyOrErrorLayout;
    LinearLayout expiredLayout;
    ListView listView;
    TextView tvEmptyOrErrorContent;
    TextView tvExpiredHeader;
    TextView tvExpiredContent;
    ImageView ivEmptyOrErrorImage;
    ImageView ivExpiredImage;
    MessageCenterListAdapter violationsListAdapter;

    /**
     * Currently attached list header, or null when none is attached; addListHeader and
     * removeListHeader keep this in step with the ListView.
     */
    private View header;

    /**
     * The adapter must be attached before updateUI, because updateUI may hand it data and make the
     * list visible.
     */
    void init() {

        listView.setAdapter(violationsListAdapter);

        updateUI();

    }

    @Override
    public void onResume() {

        super.onResume();

        // Registration is paired with the unregister in onPause. EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);
        // Rechecked on every resume because the user may have changed the notification setting in
        // system settings while away.
        updateListHeader();

    }

    @Override
    public void onPause() {

        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Override
    public void updateToolbar() {

        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.MC_TopBar)));

    }

    /**
     * Decides the pane in a fixed order: flight or garage mode first, then all features
     * deactivated, then all alert data invalid, then empty versus non-empty list. The first
     * matching case wins and returns.
     */
    private void updateUI() {

        Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        VehicleMetadata vehicleMetadata = vehicle.getMetadata();

        // In flight or garage mode? then return to main menu
        if(isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        // All alert features deactivated: show the expired layout
        if(vehicleMetadata.getFeatureGeofenceAlert().isDeactivated() &&
                vehicleMetadata.getFeatureSpeedAlert().isDeactivated() &&
                vehicleMetadata.getFeatureAntiTheftAlert().isDeactivated()) {

            showExpiredLayout(vehicleMetadata);
            return;

        }

        AntiTheftAlerts antiTheftAlerts = vehicle.getAntiTheftViolationData();
        GeofencingAlerts geofencingAlerts = vehicle.getGeofencingViolationData();
        SpeedAlerts speedAlerts = vehicle.getSpeedViolationData();

        // Error is shown only when all three sources are invalid. If any one source is valid, its
        // alerts are listed even when the others failed.
        if (antiTheftAlerts.isInvalid() && geofencingAlerts.isInvalid() && speedAlerts.isInvalid()) {
            showEmptyOrErrorLayout(R.drawable.a_icn_empty_state_messages, getString(R.string.MC_Label_Error));
            return;
        }

        ArrayList<Violation> violationList = new ArrayList<>();

        violationList.addAll(antiTheftAlerts.getAlerts());
        violationList.addAll(geofencingAlerts.getAlerts());
        violationList.addAll(speedAlerts.getAlerts());

        if (violationList.size() > 0) {

            // Uses Violation's natural ordering, so alerts of the three kinds are interleaved
            // rather than grouped by source.
            Collections.sort(violationList);

            violationsListAdapter.setViolationList(violationList);
            initListLayout();
        } else {
            showEmptyOrErrorLayout(R.drawable.a_icn_empty_state_messages, getString(R.string.MC_Label_Empty));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {

        // Metadata changes are included because feature activation decides whether the expired
        // pane is shown.
        if (event.isDataChangedForService(Service.GEOFENCE_ALERT) ||
                event.isDataChangedForService(Service.REMOTE_SPEED_ALERT) ||
                event.isDataChangedForService(Service.ANTI_THEFT_ALERT) ||
                event.isMetaDataChanged()) {

            updateUI();
        }
    }

    void onViolationItemClicked(Violation violation) {
        // Nothing yet
    }

    /**
     * Each state sets all three panes so that exactly one is visible. ERROR and EMPTY look the
     * same; the icon and text passed to showEmptyOrErrorLayout tell them apart.
     */
    private void setUiState(UIState uiState) {
        switch (uiState) {
            case ERROR:
            case EMPTY: {
                emptyOrErrorLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                expiredLayout.setVisibility(View.GONE);
                break;
            }
            case FULL: {
                listView.setVisibility(View.VISIBLE);
                emptyOrErrorLayout.setVisibility(View.GONE);
                expiredLayout.setVisibility(View.GONE);
                break;
            }
            case EXPIRED: {
                emptyOrErrorLayout.setVisibility(View.GONE);
                expiredLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            }
        }
    }

    public void showEmptyOrErrorLayout(int drawableRessource, String message) {
        setUiState(UIState.ERROR);

        ivEmptyOrErrorImage.setImageResource(drawableRessource);
        // The message is parsed as HTML and given LinkMovementMethod so that any links in the
        // string resource can be tapped.
        tvEmptyOrErrorContent.setText(Html.fromHtml(message));
        tvEmptyOrErrorContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void initListLayout() {
        setUiState(UIState.FULL);
        updateListHeader();
    }

    private void showExpiredLayout(VehicleMetadata vehicleMetadata) {
        // The title and message come from the speed alert feature only, even though this pane is
        // reached when all three features are deactivated.
        Pair<String, String> longInfo =
                vehicleMetadata.getFeatureSpeedAlert().getLongDeactivatedTitleWithMessage(getContext());

        setUiState(UIState.EXPIRED);

        tvExpiredHeader.setText(longInfo.first);
        tvExpiredContent.setText(longInfo.second);
        ivExpiredImage.setImageResource(R.drawable.a_icn_empty_state_messages);
    }

    private void updateListHeader() {
        // The header is the hint that push is disabled, so it is removed when notifications are
        // enabled.
        boolean isMessageHintEnabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();

        if (isMessageHintEnabled) {
            removeListHeader();
        } else {
            addListHeader();
        }
    }

    private void removeListHeader() {
        // The count guard makes removal a no-op when no header is attached. This assumes the
        // tracked header is the only one.
        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(header);
            header = null;
        }
    }

    private void addListHeader() {
        // Skipped when a header already exists, so repeated resumes never stack duplicate headers.
        if (listView.getHeaderViewsCount() == 0) {
            final LinearLayout headerLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.a_view_list_header, null);
            TextView headerTextView = (TextView) headerLayout.findViewById(R.id.tvListHeader);

            // The link position is taken from the unformatted string. It therefore relies on the
            // string containing "%s" with nothing before it that changes length on formatting.
            // Example: "Turn on push in %s." gives markerIndex 16, and a link "Settings" of length
            // 8 makes the span cover 16 to 24 in the formatted text.
            final int markerIndex = getString(R.string.MC_Label_Push_Disabled).indexOf("%s");
            final String link = getString(R.string.MC_Link_PhoneSettings);
            String headerString = getString(R.string.MC_Label_Push_Disabled, link);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        AndroidUtils.openAppNotificationSettings(getContext());
                    } catch (ActivityNotFoundException e) {
                        L.e(e);
                    }
                }
            };

            Spannable spannable = new SpannableStringBuilder(headerString);
            spannable.setSpan(clickableSpan, markerIndex, markerIndex + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Needed for the ClickableSpan to receive taps.
            headerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            headerTextView.setText(spannable);

            header = headerLayout;
            listView.addHeaderView(headerLayout, null, true);
        }
    }

    private enum UIState {
        ERROR,
        EMPTY,
        FULL,
        EXPIRED
    }

}
