/*
 * Hosts a temperature slider inside an AlertDialog and, when OK is pressed, starts climatisation
 * at the temperature the slider shows. A Builder gets an instance from
 * ClimatisationSliderViewDialog_.build, writes the title and button label fields, and then calls
 * show or build. Both of those create nativeDialog and call init, which copies the stored labels
 * and the slider configuration into the views. On OK the dialog closes and the vehicle's plug
 * state is checked. If no plug is connected and climatisation without HV power is off, a confirm
 * dialog offers three choices: start anyway, open settings, or cancel.
 */
package de.tellero.carnet.oldapp.electric.climatisation.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.electric.climatisation.ClimatisationSliderValueManager;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.dialogs.AbstractDialogLayout;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.pref.MainSettingsFragment;
import de.tellero.carnet.oldapp.pref.MainSettingsFragmentManager;
import de.tellero.carnet.oldapp.pref.MainSettingsFragmentManager_;

import org.greenrobot.eventbus.EventBus;

public class ClimatisationSliderViewDialog extends AbstractDialogLayout {

    TextView tvTitle;
    Button btOk;
    Button btCancel;
    SliderView sliderView;

    ElectricVehicleManager electricVehicleManager;

    ClimatisationSliderValueManager climatisationSliderValueManager;


    /**
     * Default label resources; the Builder setters replace them, and that only takes effect if
     * they run before init reads the fields in show or build.
     */
    private int confirmButtonTextId = R.string.Overall_BTN_Okay;
    private int cancelButtonTextId = R.string.Overall_BTN_Cancel;

    /**
     * Assigned only by show or Builder.build; okClicked and cancelClicked dismiss it, so they work
     * only after one of those has run.
     */
    private Dialog nativeDialog;

    protected ClimatisationSliderViewDialog(Context context) {
        super(context);
    }

    private void show() {
        nativeDialog = new AlertDialog.Builder(getContext())
                .setView(this)
                .create();
        // Requested after create but before show, because window features must be requested before
        // the dialog's content is installed.
        nativeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nativeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Back press or touch outside cancels the dialog, and this listener turns that
                // into a dismissal without starting climatisation.
                nativeDialog.dismiss();
            }
        });
        // init runs before nativeDialog.show so the title, labels and slider range are in place
        // when the dialog first appears.
        init();
        nativeDialog.show();
    }

    private void init() {
        setText(tvTitle, titleTextDefinition);
        btOk.setText(confirmButtonTextId);
        btCancel.setText(cancelButtonTextId);

        // The slider's range and steps come from the value manager's temperature configuration;
        // startClimatisation uses the same manager to convert the position back.
        sliderView.initialize(climatisationSliderValueManager.getSliderConfigurationForTemperature());
    }

    /**
     * Dismisses first, then reads the current charger and climater state. Climatisation starts
     * right away if a plug is connected or the climater settings allow climatisation without HV
     * power; otherwise the user is asked.
     */
    void okClicked() {
        nativeDialog.dismiss();

        Charger charger = electricVehicleManager.getCharger();
        Climater climater = electricVehicleManager.getClimater();
        if(charger.getStatus().getPlugStatusData().isPlugConnected() || climater.getSettings().isClimatisationWithoutHVpower()) {
            startClimatisation();
        } else {
            showClimatizationErrorDialog();
        }
    }

    void cancelClicked() {
        nativeDialog.dismiss();
    }

    void showClimatizationErrorDialog() {
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Remote_Popup_Text_PlugStatus_1)
                .setMessage(R.string.Error_Popup_RPCNotPluggedIn)
                .addButton(R.string.Error_Popup_BTN_StartAnyway, false, new Runnable() {
                    @Override
                    public void run() {
                        // Start anyway follows the same path as a normal start and reads the
                        // slider's last position.
                        startClimatisation();
                    }
                })
                .addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
                    @Override
                    public void run() {
                        // Opening settings is done by posting a ShowFragmentEvent on the default
                        // EventBus; whichever subscriber handles that event shows the fragment.
                        MainSettingsFragmentManager settingsManagerFragment = MainSettingsFragmentManager_.builder().build();
                        EventBus.getDefault().post(new Main.ShowFragmentEvent(settingsManagerFragment, MainSettingsFragment.TAG));
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    /**
     * The slider is read when this is called, so the value is the one the user left when pressing
     * OK or Start anyway.
     */
    void startClimatisation() {
        int targetTemperature = climatisationSliderValueManager.convertToTargetTemperature(sliderView);
        electricVehicleManager.startClimatisation(targetTemperature);
    }

    /**
     * Each Builder wraps exactly one dialog instance; the setters change that instance directly
     * and return the builder so calls can be chained.
     */
    public static class Builder {

        private ClimatisationSliderViewDialog climatisationSliderViewDialog;

        public Builder(Context context) {
            climatisationSliderViewDialog = ClimatisationSliderViewDialog_.build(context);
        }

        public Builder setTitle(int resourceId) {
            climatisationSliderViewDialog.titleTextDefinition.setResourceId(resourceId);
            return this;
        }

        public Builder setConfirmButtonText(int resourceId) {
            climatisationSliderViewDialog.confirmButtonTextId = resourceId;
            return this;
        }

        public Builder setCancelButtonText(int resourceId) {
            climatisationSliderViewDialog.cancelButtonTextId = resourceId;
            return this;
        }

        public void show() {
            climatisationSliderViewDialog.show();
        }

        /**
         * Unlike show, this installs no cancel listener and does not display the dialog; the
         * caller shows the returned Dialog.
         */
        public Dialog build() {
            // Creates the dialog and applies title, labels and slider configuration without showing it.
            climatisationSliderViewDialog.nativeDialog = new AlertDialog.Builder(climatisationSliderViewDialog.getContext())
                    .setView(climatisationSliderViewDialog).create();
            climatisationSliderViewDialog.nativeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            climatisationSliderViewDialog.init();
            return climatisationSliderViewDialog.nativeDialog;
        }

    }

}
