/*
 * Shows a dialog with a slider for the target temperature of electric pre-climatisation and, on
 * confirmation, asks the ElectricVehicleManager to start climatisation with the converted slider
 * value. Callers configure it through the nested Builder, whose setters write straight into this
 * view's fields. show or build then wraps the view in an AlertDialog and runs init, which copies
 * those fields into the title, buttons and slider once, so every setter must run before show or
 * build. If no plug is connected and the climater setting isClimatisationWithoutHVpower is false,
 * a second dialog lets the user start anyway, open the settings or cancel.
 */
package de.tellero.carnet.app.electric.climatisation.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.climatisation.ClimatisationSliderValueManager;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.AbstractDialogLayout;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.pref.MainSettingsFragment;
import de.tellero.carnet.app.pref.MainSettingsFragmentManager;
import de.tellero.carnet.app.pref.MainSettingsFragmentManager_;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * Dialog Builder for setting the target temperature of the preClimatisation (electric)
 *
 */
@SuppressLint("ViewConstructor")
@EViewGroup(R.layout.remote_action_climatisation_electric_layout)
public class ClimatisationSliderViewDialog extends AbstractDialogLayout {

	/**
	 * Assigned only by show or Builder.build and null until one of them runs, so both click
	 * handlers need one of those calls first.
	 */
	private Dialog nativeDialog;

	@ViewById(R.id.rtlMarkupText_tvTitle)
	TextView tvTitle;
	@ViewById(R.id.rtlMarkupText_btOk)
	Button btOk;
	@ViewById(R.id.rtlMarkupText_btCancel)
	Button btCancel;
	@ViewById(R.id.sliderview_sliderView)
	SliderView sliderView;

    @Bean
    ElectricVehicleManager electricVehicleManager;

	@Bean
	ClimatisationSliderValueManager climatisationSliderValueManager;

    /**
     * Default button labels, replaced by Builder.setConfirmButtonText and setCancelButtonText;
     * init applies whatever value is set at the moment it runs.
     */
    private int confirmButtonTextId = R.string.Overall_BTN_Okay;
    private int cancelButtonTextId = R.string.Overall_BTN_Cancel;

    protected ClimatisationSliderViewDialog(Context context){
        super(context);
    }

    private void show(){
        nativeDialog = new AlertDialog.Builder(getContext())
                .setView(ClimatisationSliderViewDialog.this).create();
        // The dialog gets no window title bar, so the only title is the tvTitle view inside this
        // layout.
        nativeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A cancel, such as a back press, also goes through dismiss, the same call the two buttons
        // use.
        nativeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                nativeDialog.dismiss();
            }
        });
        // init runs before nativeDialog.show so the texts and slider are already set when the
        // dialog first appears.
        init();
        nativeDialog.show();
    }
    @SuppressWarnings("ConstantConditions")
    private void init() {
        setText(tvTitle, titleTextDefinition);
        btOk.setText(confirmButtonTextId);
        btCancel.setText(cancelButtonTextId);
        // The slider takes its range from the value manager, and startClimatisation later converts
        // the slider through the same manager.
        sliderView.initialize(climatisationSliderValueManager.getSliderConfigurationForTemperature());
    }

    @Click(R.id.rtlMarkupText_btOk)
    void okClicked(){
        // Only the dialog is closed here; the sliderView field still refers to the same view,
        // which startClimatisation reads afterwards.
        nativeDialog.dismiss();
        Charger charger = electricVehicleManager.getCharger();
        Climater climater = electricVehicleManager.getClimater();
        // Either condition starts climatisation directly; for example, no plug together with
        // isClimatisationWithoutHVpower false leads to the error dialog instead.
        if(charger.getStatus().getPlugStatusData().isPlugConnected() ||
                climater.getSettings().isClimatisationWithoutHVpower()){
            startClimatisation();
        } else {
            showClimatizationErrorDialog();
        }
    }

    @Click(R.id.rtlMarkupText_btCancel)
    void cancelClicked(){
		nativeDialog.dismiss();
	}

    void showClimatizationErrorDialog() {
        // Offers three buttons: start anyway with the current slider value, open
        // MainSettingsFragmentManager by posting a ShowFragmentEvent on the default EventBus, or a
        // plain cancel button.
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Remote_Popup_Text_PlugStatus_1)
                .setMessage(R.string.Error_Popup_RPCNotPluggedIn)
                .addButton(R.string.Error_Popup_BTN_StartAnyway, false, new Runnable() {
                                @Override
                                public void run() {
                                    startClimatisation();
                                }
                            }
                ).addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
                                @Override
                                public void run() {
                                    MainSettingsFragmentManager settingsManagerFragment = MainSettingsFragmentManager_.builder().build();
                                    EventBus.getDefault().post(new Main.ShowFragmentEvent(
                                            settingsManagerFragment, MainSettingsFragment.TAG));
                                }
                            }
                ).addButton(R.string.Overall_BTN_Cancel).show();
    }

    /**
     * sends the selected target temperature to the electric vehicle manager
     */
    void startClimatisation() {
        // The slider position becomes an integer temperature through the value manager, and only
        // that integer is handed to the vehicle manager.
        int targetTemperature = climatisationSliderValueManager.convertToTargetTemperature(sliderView);
        electricVehicleManager.startClimatisation(targetTemperature);
    }

    public static class Builder {
        private ClimatisationSliderViewDialog climatisationSliderViewDialog;

        public Builder(Context context) {
            // ClimatisationSliderViewDialog_.build is used instead of the protected constructor so
            // that AndroidAnnotations fills in the @ViewById views and @Bean managers.
            climatisationSliderViewDialog = ClimatisationSliderViewDialog_.build(context);
        }

        public Builder setTitle(int resourceId) {
			// Stored in the inherited titleTextDefinition, which init passes to setText for
			// tvTitle.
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

        public void show(){
            climatisationSliderViewDialog.show();
        }

        /**
         * Same setup as show, but the dialog is returned without being shown and without the
         * cancel listener that show registers.
         */
        public Dialog build() {
            climatisationSliderViewDialog.nativeDialog = new AlertDialog.Builder(climatisationSliderViewDialog.getContext())
                    .setView(climatisationSliderViewDialog).create();
            climatisationSliderViewDialog.nativeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            climatisationSliderViewDialog.init();
            return climatisationSliderViewDialog.nativeDialog;
        }
    }

}
