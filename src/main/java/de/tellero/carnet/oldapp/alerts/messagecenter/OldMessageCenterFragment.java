/*
 * Shows the current vehicle's anti-theft, geofence and speed alert violations in one sorted list,
 * or an expired, error or empty panel instead. init attaches the adapter and calls updateUI, which
 * checks conditions in a fixed order and switches the visible container through setUiState. While
 * resumed, the fragment is registered on EventBus, and a DataChangedEvent for one of the three
 * alert services or for metadata reruns updateUI. A clickable header asking the user to enable
 * notifications is added or removed on each resume and each time the list is shown.
 */
package de.tellero.carnet.oldapp.alerts.messagecenter;

import android.content.ActivityNotFoundException;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.antitheft.model.AntiTheftAlerts;
import de.tellero.carnet.oldapp.alerts.base.model.Violation;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingAlerts;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlerts;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldMessageCenterFragment extends BaseFragment {

    public static final String TAG = OldMessageCenterFragment.class.getSimpleName();
    LinearLayout expiredLayout;
    LinearLayout emptyOrErrorLayout;
    MessageCenterListAdapter violationsListAdapter;
    ImageView ivEmptyOrErrorImage;
    TextView tvEmptyOrErrorContent;
    ListView listView;
    ImageView ivExpiredImage;
    TextView tvExpiredHeader;
    TextView tvExpiredContent;
    private View header;

    /**
     * The list view and adapter fields must be set before this runs, because updateUI dereferences
     * them.
     */
    void init() {
        listView.setAdapter(violationsListAdapter);
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Notification permission can change in system settings while the screen is away, so the
        // header is rechecked on every resume.
        updateListHeader();
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause so no DataChangedEvent reaches the fragment after it is
        // paused.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    void onViolationItemClicked(Violation violation) {}

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(
                ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(this.getString(R.string.MC_TopBar)));
    }

    /**
     * The order of checks decides the screen: flight or garage mode first, then all three features
     * deactivated, then all three data sets invalid, then a non-empty list, otherwise empty.
     */
    private void updateUI() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata vehicleMetadata = vehicle.getMetadata();

        // In these modes the screen is left and the views are not touched.
        if (isVehicleInFlightOrGarageMode()) {
            EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            return;
        }

        // Expired only when every one of the three features is deactivated; with geofence
        // deactivated but speed still active, execution continues.
        if (vehicleMetadata.getFeatureGeofenceAlert().isDeactivated() &&
                vehicleMetadata.getFeatureSpeedAlert().isDeactivated() &&
                vehicleMetadata.getFeatureAntiTheftAlert().isDeactivated()) {
            showExpiredLayout(vehicleMetadata);
            return;
        }

        AntiTheftAlerts antiTheftAlerts = vehicle.getAntiTheftViolationData();
        GeofencingAlerts geofencingAlerts = vehicle.getGeofencingViolationData();
        SpeedAlerts speedAlerts = vehicle.getSpeedViolationData();

        // The error panel needs all three data sets invalid; if even one is valid, all three alert
        // lists are merged below.
        if (antiTheftAlerts.isInvalid() && geofencingAlerts.isInvalid() && speedAlerts.isInvalid()) {
            showEmptyOrErrorLayout(R.drawable.a_icn_empty_state_messages, getString(R.string.MC_Label_Error));
            return;
        }

        ArrayList<Violation> violations = new ArrayList<>();
        violations.addAll(antiTheftAlerts.getAlerts());
        violations.addAll(geofencingAlerts.getAlerts());
        violations.addAll(speedAlerts.getAlerts());

        if (violations.size() > 0) {
            // Sorts by Violation's natural ordering, so the mixed alert types are ordered
            // together.
            Collections.sort(violations);
            violationsListAdapter.setViolationList(violations);
            initListLayout();
            return;
        }

        showEmptyOrErrorLayout(R.drawable.a_icn_empty_state_messages, getString(R.string.MC_Label_Empty));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent e) {
        if (e.isDataChangedForService(Service.GEOFENCE_ALERT) ||
                e.isDataChangedForService(Service.REMOTE_SPEED_ALERT) ||
                e.isDataChangedForService(Service.ANTI_THEFT_ALERT) ||
                e.isMetaDataChanged()) {
            updateUI();
        }
    }

    private enum UIState {
        ERROR, EMPTY, FULL, EXPIRED
    }

    /**
     * Each state makes exactly one of the three containers visible and hides the other two; EMPTY
     * and ERROR share the same container.
     */
    private void setUiState(UIState uiState) {
        switch (uiState) {
            case EMPTY:
            case ERROR:
                emptyOrErrorLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                expiredLayout.setVisibility(View.GONE);
                break;
            case FULL:
                listView.setVisibility(View.VISIBLE);
                emptyOrErrorLayout.setVisibility(View.GONE);
                expiredLayout.setVisibility(View.GONE);
                break;
            case EXPIRED:
                emptyOrErrorLayout.setVisibility(View.GONE);
                expiredLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
        }
    }

    public void showEmptyOrErrorLayout(int drawableRessource, String message) {
        // Both the empty and the error message use the ERROR state; only the image and text passed
        // in tell them apart.
        setUiState(UIState.ERROR);
        ivEmptyOrErrorImage.setImageResource(drawableRessource);
        // The message is parsed as HTML, and LinkMovementMethod makes any links inside it
        // clickable.
        tvEmptyOrErrorContent.setText(Html.fromHtml(message));
        tvEmptyOrErrorContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void initListLayout() {
        setUiState(UIState.FULL);
        updateListHeader();
    }

    private void showExpiredLayout(VehicleMetadata vehicleMetadata) {
        // Title and message come from the speed alert feature even though this panel stands for
        // all three.
        Pair<String, String> titleWithMessage = vehicleMetadata.getFeatureSpeedAlert().getLongDeactivatedTitleWithMessage(getContext());
        setUiState(UIState.EXPIRED);
        tvExpiredHeader.setText(titleWithMessage.first);
        tvExpiredContent.setText(titleWithMessage.second);
        ivExpiredImage.setImageResource(R.drawable.a_icn_empty_state_messages);
    }

    private void updateListHeader() {
        if (!NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            addListHeader();
        } else {
            removeListHeader();
        }
    }

    private void removeListHeader() {
        // This fragment adds at most one header, so a positive count means the stored header is
        // the one to remove.
        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(header);
            header = null;
        }
    }

    private void addListHeader() {
        // Adds only when no header exists, so repeated resumes never stack headers.
        if (listView.getHeaderViewsCount() == 0) {
            LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.old_a_view_list_header, null);
            TextView headerTextView = linearLayout.findViewById(R.id.tvListHeader);

            // The span start is where %s sits in the unformatted template, and the link text is
            // inserted there; for a template "Enable in %s." with link "Settings", %s is at 10 and
            // the span covers 10 to 18.
            int startText = getString(R.string.MC_Label_Push_Disabled).indexOf("%s");
            String link = getString(R.string.MC_Link_PhoneSettings);
            String content = getString(R.string.MC_Label_Push_Disabled, link);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        // If no activity handles the settings screen, the exception is logged and
                        // the tap does nothing.
                        AndroidUtils.openAppSettingsScreen(getContext());
                    } catch (ActivityNotFoundException e) {
                        L.e(e);
                    }
                }
            };

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            spannableStringBuilder.setSpan(clickableSpan, startText, startText + link.length(), 33);
            headerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            headerTextView.setText(spannableStringBuilder);
            header = linearLayout;
            // Passing true makes the header row selectable.
            listView.addHeaderView(linearLayout, null, true);
        }
    }
}
