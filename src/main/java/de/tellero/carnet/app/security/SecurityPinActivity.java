/*
 * Collects a security PIN for a vehicle service operation (auxiliary heating start or timer,
 * vehicle lock or unlock) and hands it on as a sticky SecurityPinEvents event. init picks one of
 * three layouts: PIN entry when the user has a PIN and the vehicle feature reports the security
 * level reached, a level-not-reached notice, or a no-PIN notice that includes the web portal
 * string. Typed characters go into the hidden securityPinInput and are mirrored one per box in
 * sPinEditTexts; filling the last box posts the PIN, and from the fourth character a checking
 * toast runs and then finishes the activity. The file also holds a root check that either shows a
 * RootDialog or opens CnMainActivity.
 */
package de.tellero.carnet.app.security;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.BaseActivity;
import de.tellero.carnet.app.base.features.LockUnlockFeature;
import de.tellero.carnet.app.base.features.RemoteAuxHeatingFeature;
import de.tellero.carnet.app.legacy.util.KeyboardUtils;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.root.RootDialog;
import de.tellero.carnet.app.security.event.SecurityPinEvents;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.sp.SpImp;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecurityPinActivity extends BaseActivity {

    /**
     * Input that holds the whole PIN; its length decides which box is filled and which is
     * selected.
     */
    EditText securityPinInput;

    LinearLayout enterSPinContainer;

    LinearLayout noAvailableSPinContainer;

    //region views for no available pin
    TextView tvNoSPinTitle;

    TextView tvNoSPinLabel;

    TextView tvNotific01;

    ImageView imgNoSPin;
    //endregion

    List<EditText> sPinEditTexts;

    AccountManager accountManager;

    DataSyncManager dataSyncManager;

    /**
     * Operation the PIN is for; it selects the security-level check, the disclaimer text and the
     * image, and travels with the posted PIN.
     */
    ServiceOperation serviceOperation;

    /**
     * When entry is allowed, the PIN layout, which also opens the keyboard, is shown 500 ms later
     * through the decor view; without a window or decor view it is shown at once.
     */
    public void init() {
        if (isSecurityPinAvailable()) {
            if (isSecurityLevelReached()) {

                if (getWindow() == null || getWindow().getDecorView() == null) {
                    showSecurityPinLayout();
                } else {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSecurityPinLayout();
                        }
                    }, 500);
                }
            } else {
                showSecurityLevelNotReachedLayout();
            }
        } else {
            showNoSPinAvailableLayout();
        }
    }

    /**
     * Back always ends with RESULT_CANCELED and an empty intent; a PIN is never returned through
     * the result intent, only by the event in returnPinResult.
     */
    @Override
    public void onBackPressed() {

        hideKeyboard();

        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    protected void updateToolbar() {

        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.SPIN_TopBar_Title)));
    }

    /**
     * The toolbar back arrow goes through the same cancel path as the system Back key.
     */
    @Subscribe
    public void onEvent(ToolbarEvent.BurgerBackArrowClickEvent event) {

        onBackPressed();
    }

    // returns true if security pin is set by the user
    private boolean isSecurityPinAvailable() {

        User currentUser = accountManager.getCurrentUser();
        return currentUser != null && currentUser.isSecurityPinDefined();
    }

    // returns true if security level to execute the service (e.g. lock) is reached
    private boolean isSecurityLevelReached() {

        // Operations not listed in the switch leave this false, which leads to the
        // level-not-reached or no-PIN text.
        boolean securityLevelReached = false;
        // Both features are read before the switch, so the current vehicle and its metadata must
        // be present even for operations that use only one of them.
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

    /**
     * Selects the first box before revealing the entry container; unknown operations fall back to
     * a placeholder disclaimer.
     */
    private void showSecurityPinLayout() {

        showKeyboard();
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
        tvNotific01.setText(getString(disclaimerResourceId));
        // Link movement lets links inside the disclaimer text be tapped.
        tvNotific01.setMovementMethod(LinkMovementMethod.getInstance());
    }

    void clickOnEditText() {

        showKeyboard();
    }

    /**
     * Mirrors the hidden input into the boxes. Example with four boxes and input "12": length 2,
     * so box 1 gets '2', then setSelectedEditText(2) clears boxes 2 and 3 and selects box 2.
     * Deleting back to "1" clears box 1 the same way; an empty input clears all boxes and selects
     * box 0.
     */
    void onTextChanged() {

        CharSequence securityPinInputText = securityPinInput.getText();
        int selectedIndex = securityPinInputText.length();

        if (selectedIndex > 0) {
            char lastChar = securityPinInputText.charAt(securityPinInputText.length() - 1);
            sPinEditTexts.get(selectedIndex - 1).setText(Character.toString(lastChar));

            // From the fourth character on a checking toast is shown, and showMyToast also
            // finishes the activity after 1000 ms.
            if (selectedIndex >= 4) {
                //show runtime message to inform user about ongoing operation
                Toast toast = Toast.makeText(this, R.string.SPIN_Popup_Checking, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                showMyToast(toast, 1000);
            }

            // Once every box is filled the PIN is posted and the return skips moving the selection
            // past the last box.
            if (selectedIndex == sPinEditTexts.size()) {
                returnPinResult();
                return;
            }
        }
        setSelectedEditText(selectedIndex);
    }

    /**
     * Boxes at or after lastCharIndex are emptied so removed characters vanish; when lastCharIndex
     * equals the box count no box is selected.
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
     * Shown when a PIN exists but the operation's security level is not reached.
     */
    private void showSecurityLevelNotReachedLayout() {

        noAvailableSPinContainer.setVisibility(View.VISIBLE);
        enterSPinContainer.setVisibility(View.GONE);

        String noSPinTitle = getString(R.string.SPIN_Securitylevel_Title_2);
        String noSPinText = getString(R.string.SPIN_Securitylevel_Info_3);

        int imageResourceId = getImageResourceId();

        // bind
        imgNoSPin.setImageResource(imageResourceId);
        tvNoSPinLabel.setText(Html.fromHtml(noSPinText));
        tvNoSPinLabel.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoSPinTitle.setText(noSPinTitle);
    }

    private void showNoSPinAvailableLayout() {

        noAvailableSPinContainer.setVisibility(View.VISIBLE);
        enterSPinContainer.setVisibility(View.GONE);

        String webPortalUrl = this.getString(R.string.vw_carnet_web_portal);
        String noSPinTitle = getString(R.string.SPIN_Securitylevel_Title_1);
        String noSPinText = getString(R.string.SPIN_Securitylevel_Info_1, webPortalUrl);

        // Without a PIN the text still depends on the security level: Info_1 when it is reached,
        // Info_2 otherwise, both filled with the web portal string.
        if (!isSecurityLevelReached()) {
            noSPinText = getString(R.string.SPIN_Securitylevel_Info_2, webPortalUrl);
        }

        int imageResourceId = getImageResourceId();

        // bind
        imgNoSPin.setImageResource(imageResourceId);
        // The text is parsed as HTML, and link movement makes its links tappable.
        tvNoSPinLabel.setText(Html.fromHtml(noSPinText));
        tvNoSPinLabel.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoSPinTitle.setText(noSPinTitle);
    }

    /**
     * Heating operations share one image and lock and unlock share another; any other operation
     * gets a dummy image.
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

    /**
     * Posted sticky so a subscriber that registers after this activity has gone still gets the
     * PIN; returnPinResult itself does not finish the activity.
     */
    private void returnPinResult() {

        hideKeyboard();
        EventBus.getDefault().postSticky(SecurityPinEvents.create(serviceOperation, securityPinInput.getText().toString()));
    }

    /**
     * Calls toast.show() at once and then every 1000 ms on a Timer thread; a second Timer fires
     * after cnt ms, cancels the toast and the repeating timer, and finishes the activity. With cnt
     * 1000, as onTextChanged passes, the toast is shown at 0 ms and may be shown again at 1000 ms
     * before the cancel.
     */
    public void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                toast.show();
            }
        }, 0, 1000);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();

                finish();
            }
        }, cnt);
    }

    //region utils
    private void showKeyboard() {

        KeyboardUtils.showSoftInput(securityPinInput);
    }

    private void hideKeyboard() {

        KeyboardUtils.hideSoftInput(securityPinInput);
    }

    /**
     * If the stored flag from SpImp.getIsroot() is not "1" and isRoot finds an su binary, a
     * RootDialog is shown and the activity stays open; in every other case CnMainActivity is
     * started.
     */
    public void run() {
        SpImp spImp = new SpImp(SecurityPinActivity.this);
        if (!spImp.getIsroot().equals("1")) {
            if (this.isRoot()) {
                //root
                RootDialog scanpromptdialog = new RootDialog(
                        SecurityPinActivity.this,
                        getResources().getIdentifier("MyLoadingDialog", "style", getPackageName()));
                scanpromptdialog.setMsg();
                scanpromptdialog.show();
            } else {
                this.onFinishSplash();
            }
        } else {
            this.onFinishSplash();
        }
    }

    /**
     * Finishes this activity after starting CnMainActivity so Back from the main screen does not
     * return here.
     */
    private void onFinishSplash() {
        Intent intent = new Intent();
        intent.setClass(SecurityPinActivity.this, CnMainActivity.class);
        startActivity(intent);
        SecurityPinActivity.this.finish();
    }

    /**
     * Reports true when an su binary exists at either checked path; any exception from the checks
     * leaves the result false.
     */
    public boolean isRoot() {
        boolean bool = false;

        try {
            if ((!new File("/system/bin/su").exists()) && (!new File(
                    "/system/xbin/su").exists())) {
                bool = false;
            } else {
                bool = true;
            }
        } catch (Exception e) {

        }
        return bool;
    }
    //endregion
}
