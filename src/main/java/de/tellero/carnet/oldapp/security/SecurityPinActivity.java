/*
 * Shows one of three screens for a vehicle service operation, depending on whether the current
 * user has a security PIN defined and whether that operation's security level has been reached.
 * When both hold, the user types the PIN into the single securityPinInput field, and each typed
 * character is copied into a row of per-digit fields. Once that row is full, the PIN is posted as
 * a sticky event and the activity finishes. Back, from the hardware button or the toolbar arrow,
 * sets RESULT_CANCELED and finishes without posting anything. init reads the views, both managers
 * and serviceOperation, so all of them must be set before it runs.
 */
package de.tellero.carnet.oldapp.security;

import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.features.LockUnlockFeature;
import de.tellero.carnet.oldapp.base.features.RemoteAuxHeatingFeature;
import de.tellero.carnet.oldapp.legacy.util.UiHelper;
import de.tellero.carnet.oldapp.security.event.SecurityPinEvents;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecurityPinActivity extends BaseActivity {

    TextView tvNotific01;

    EditText securityPinInput;

    /**
     * One field per PIN digit, in display order; its size is the PIN length that triggers
     * returnPinResult.
     */
    List<EditText> sPinEditTexts;

    LinearLayout enterSPinContainer;

    LinearLayout noAvailableSPinContainer;

    ImageView imgNoSPin;
    TextView tvNoSPinTitle;
    TextView tvNoSPinLabel;
    /**
     * Selects which feature flag, disclaimer text and image apply, and which event subclass is
     * posted.
     */
    ServiceOperation serviceOperation;
    AccountManager accountManager;
    DataSyncManager dataSyncManager;


    /**
     * Picks exactly one layout: the entry screen only when a PIN exists and the level is reached;
     * otherwise one of the two info screens, which share noAvailableSPinContainer.
     */
    public void init() {
        if (isSecurityPinAvailable()) {
            if (isSecurityLevelReached()) {
                showSecurityPinLayout();
            } else {
                showSecurityLevelNotReachedLayout();
            }
        } else {
            showNoSPinAvailableLayout();
        }

    }

    @Override
    public void onBackPressed() {
        UiHelper.hideKeyboard(securityPinInput, this);
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    protected void updateToolbar() {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.SPIN_TopBar_Title)));
    }

    @Subscribe
    public void onEvent(ToolbarEvent.BurgerBackArrowClickEvent event) {
        onBackPressed();
    }

    /**
     * A missing current user counts the same as a user without a PIN.
     */
    private boolean isSecurityPinAvailable() {
        User currentUser = accountManager.getCurrentUser();
        boolean securityPinAvailable = false;
        if (currentUser != null) {
            securityPinAvailable = currentUser.isSecurityPinDefined();
        }
        return securityPinAvailable;
    }
    /**
     * Both features are read before the switch, so getCurrentVehicle and its metadata must be
     * non-null even for operations outside the four cases. Those other operations yield false.
     */
    private boolean isSecurityLevelReached() {
        boolean securityLevelReached = false;

        RemoteAuxHeatingFeature featureAuxHeating = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureAuxHeating();
        LockUnlockFeature featureLockUnlock = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureLockUnlock();
        switch (serviceOperation) {
            case RAH_START_HEATING:
                securityLevelReached = featureAuxHeating.isStartHeatingSecurityLevelReached();
                break;
            case RAH_ACTIVATE_TIMER:
                securityLevelReached = featureAuxHeating.isActivateTimerSecurityLevelReached();
                break;
            case VEHICLE_LOCK:
                securityLevelReached = featureLockUnlock.isLockSecurityLevelReached();
                break;
            case VEHICLE_UNLOCK:
                securityLevelReached = featureLockUnlock.isUnlockSecurityLevelReached();
                break;
        }
        return securityLevelReached;
    }


    private void showSecurityPinLayout() {
        // request display of pop up keyboard
        UiHelper.showKeyboard(securityPinInput, this);
        // Selecting index 0 clears every digit field and highlights the first one.
        setSelectedEditText(0);
        enterSPinContainer.setVisibility(View.VISIBLE);
        noAvailableSPinContainer.setVisibility(View.GONE);
        int disclaimerResourceId;
        switch (serviceOperation) {
            case RAH_START_HEATING:
            case RAH_ACTIVATE_TIMER:
                disclaimerResourceId = R.string.SPIN_Disclaimer_RAH;
                break;
            case VEHICLE_LOCK:
                disclaimerResourceId = R.string.SPIN_Disclaimer_Lock;
                break;
            case VEHICLE_UNLOCK:
                disclaimerResourceId = R.string.SPIN_Disclaimer_Unlock;
                break;
            default:
                disclaimerResourceId = R.string.loremMedium;
                break;

        }

        // LinkMovementMethod makes any links in the disclaimer text clickable.
        tvNotific01.setMovementMethod(LinkMovementMethod.getInstance());
        tvNotific01.setText(getString(disclaimerResourceId));
    }

    /**
     * The hidden input's length decides which digit field is filled and which one is highlighted
     * next. Example with four fields: the input "12" gives length 2, so '2' goes into field 1, and
     * setSelectedEditText(2) clears fields 2 and 3 and highlights field 2. Deleting back to "1"
     * rewrites field 0 and clears fields 1 to 3. An empty input clears all fields and highlights
     * field 0.
     */
    void onTextChanged() {
        CharSequence securityPinInputText = securityPinInput.getText();
        int selectedIndex = securityPinInputText.length();

        if (selectedIndex > 0) {
            final char lastChar = securityPinInputText.charAt(securityPinInputText.length() - 1);
            // set last char in input to corresponding char field
            sPinEditTexts.get(selectedIndex - 1).setText(Character.toString(lastChar));

            // When the last field has just been filled, the PIN is submitted and the highlight
            // step is skipped.
            if (selectedIndex == sPinEditTexts.size()) {
                returnPinResult();
                return;
            }
        }

        // highlight coming char field
        setSelectedEditText(selectedIndex);
    }

    void clickOnEditText() {
        UiHelper.showKeyboard(securityPinInput, this);
    }

    /**
     * Fields at or after lastCharIndex are emptied. Earlier fields keep their text, so deleting
     * from the input also clears the mirrored digits. An index equal to the field count highlights
     * nothing.
     */
    private void setSelectedEditText(int lastCharIndex) {
        for (int i = 0; i < sPinEditTexts.size(); i++) {
            EditText editText = sPinEditTexts.get(i);
            editText.setSelected(false);
            if (i >= lastCharIndex) {
                editText.setText("");
            }
        }
        if (lastCharIndex < sPinEditTexts.size()) {
            sPinEditTexts.get(lastCharIndex).setSelected(true);
        }
    }

    /**
     * Reached only when a PIN exists but the level is not; the same container as the no-PIN case
     * is reused, with different texts.
     */
    private void showSecurityLevelNotReachedLayout() {
        noAvailableSPinContainer.setVisibility(View.VISIBLE);
        enterSPinContainer.setVisibility(View.GONE);

        String noSPinTitle = getString(R.string.SPIN_Securitylevel_Title_2);
        String noSPinText = getString(R.string.SPIN_Securitylevel_Info_3);


        int imageResourceId = getImageResourceId();

        imgNoSPin.setImageResource(imageResourceId);
        tvNoSPinLabel.setMovementMethod(LinkMovementMethod.getInstance());
        // The info text is parsed as HTML so its markup and links render in the label.
        tvNoSPinLabel.setText(Html.fromHtml(noSPinText));
        tvNoSPinTitle.setText(noSPinTitle);
    }

    /**
     * Without a PIN, the text names the web portal. The variant is chosen by the security level:
     * Info_1 when the level is reached, Info_2 when it is not.
     */
    private void showNoSPinAvailableLayout() {
        noAvailableSPinContainer.setVisibility(View.VISIBLE);
        enterSPinContainer.setVisibility(View.GONE);

        String webPortalUrl = getString(R.string.vw_carnet_web_portal);
        String noSPinTitle = getString(R.string.SPIN_Securitylevel_Title_1);
        String noSPinText = getString(R.string.SPIN_Securitylevel_Info_1, webPortalUrl);

        if (!isSecurityLevelReached()) {
            noSPinText = getString(R.string.SPIN_Securitylevel_Info_2, webPortalUrl);
        }


        int imageResourceId = getImageResourceId();

        imgNoSPin.setImageResource(imageResourceId);
        tvNoSPinLabel.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoSPinLabel.setText(Html.fromHtml(noSPinText));
        tvNoSPinTitle.setText(noSPinTitle);


    }

    /**
     * Both heating operations share one image and both door operations share another; any other
     * operation gets icn_dummy.
     */
    private int getImageResourceId() {
        int imageResourceId;
        switch (serviceOperation) {
            case RAH_START_HEATING:
            case RAH_ACTIVATE_TIMER:
                imageResourceId = R.drawable.icn_empty_state_rah;
                break;
            case VEHICLE_LOCK:
            case VEHICLE_UNLOCK:
                imageResourceId = R.drawable.icn_empty_state_doors_lights;
                break;
            default:
                imageResourceId = R.drawable.icn_dummy;
                break;
        }
        return imageResourceId;
    }

    private void returnPinResult() {
        UiHelper.hideKeyboard(securityPinInput, this);
        // A sticky post keeps the event available for a subscriber that registers after this
        // activity has finished. SecurityPinEvents.create picks the event type from
        // serviceOperation.
        EventBus.getDefault().postSticky((SecurityPinEvents.create(serviceOperation,securityPinInput.getText().toString())));
        finish();
    }
}
