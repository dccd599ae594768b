/*
 * Menu action for starting and stopping climatisation through ElectricVehicleManager, drawn with
 * the inherited initWith as icon, label and START, STOP or PROGRESS state. updateUI works out that
 * state from the climater status and settings, and click handling branches on the current state,
 * so what is shown decides what a tap does. Start and stop calls switch the item to PROGRESS at
 * once. The next DataChangedEvent for the pre-trip climatisation service, or a change to the units
 * preference, redraws it from manager data. EventBus registration follows window attachment, so
 * events only arrive while the view is attached.
 */
package de.tellero.carnet.app.main.menu.actions;

import android.content.Context;
import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterSettings;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.app.electric.climatisation.ui.ClimatisationSliderViewDialog;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemActionView;
import de.tellero.carnet.app.pref.MainSettingsFragment;
import de.tellero.carnet.app.pref.MainSettingsFragmentManager;
import de.tellero.carnet.app.pref.MainSettingsFragmentManager_;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.tutorial.events.TutorialEvents;
import de.tellero.carnet.app.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MenuItemAirConditioning extends MenuItemActionView {
	
    /**
     * Assigned by the subclass init_ after the super constructor returns, so neither field may be
     * used from the constructor.
     */
    ElectricVehicleManager electricVehicleManager;

	UnitSpec unitSpec;
    
	public MenuItemAirConditioning(Context context) {
		super(context);
	}
	
    /**
     * The order of checks matters: a running action wins over the active flag. While a request is
     * pending the item shows PROGRESS, labelled "stopping" when climatisation is currently active
     * and "starting" otherwise.
     */
    public void updateUI() {
    	Climater climater = electricVehicleManager.getClimater();
    	ClimaterStatus climaterStatus = climater.getStatus();
    	ClimaterSettings climaterSettings = climater.getSettings();
    	if (electricVehicleManager.isClimatisationActionRunning()) {
	    	initWith(R.drawable.a_icn_climate, 
					getContext().getString(isClimatisationActive() ?  R.string.Remote_BTN_Stopping : R.string.Remote_BTN_Starting), 
					State.PROGRESS);
    		
    	} else if (isClimatisationActive()) { 
    		// Both active branches show STOP and differ only in icon: the setting icon when
    		// remaining minutes are above zero, e.g. 15, and the plain icon at 0 or below.
    		if (climaterStatus.getClimatisationStatusData().getRemainingClimatisationTimeInMinutes() > 0) {
    			initWith(R.drawable.a_icn_climate_setting,
    					getLabelValue(climaterSettings),
    					State.STOP);
    		} else {
    			initWith(R.drawable.a_icn_climate,
    					getLabelValue(climaterSettings),
    					State.STOP);
    		}
    		
    	} else {
    		initWith(R.drawable.a_icn_climate,
    				getLabelValue(climaterSettings),
    				State.START);
    	}
    }
    
    /**
     * In PROGRESS neither branch matches, so taps during a pending request do nothing.
     */
    void onMenuItemClicked() {

	    // A deactivated climater only posts its notification; no state check or command follows.
	    if (electricVehicleManager.isClimaterDeactivated()) {
		    electricVehicleManager.getClimaterDeactivatedInAppNotification().post();
		    return;
	    }

    	if (getCurrentState() == State.START) {
    		Charger charger = electricVehicleManager.getCharger();
			Climater climater = electricVehicleManager.getClimater();
			// Starting needs either a connected plug or the setting that allows climatisation
			// without HV power; otherwise the user is asked first.
			if (charger.getStatus().getPlugStatusData().isPlugConnected() || climater.getSettings().isClimatisationWithoutHVpower()) {
    			startClimatisation();
    		}
    		 else {
    		     showClimatizationErrorDialog();
    		}
    	} else if(getCurrentState() == State.STOP) {
    		stopClimatisation();
        }
    }

    /**
     * Only offered when idle: with an action running or climatisation active, the long press is
     * ignored.
     */
    void onMenuItemLongClicked() {
        if (!electricVehicleManager.isClimatisationActionRunning() && !isClimatisationActive()) {
			new ClimatisationSliderViewDialog.Builder(getContext())
					.setTitle(R.string.Remote_PopupTilte_Temp)
					.setConfirmButtonText(R.string.Remote_PopupBTN_StartClima)
					.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
    	// Any metadata change also redraws, not only data for the pre-trip climatisation service.
    	if(event.isDataChangedForService(Service.REMOTE_PRETRIP_CLIMATISATION) || event.isMetaDataChanged()) {
    		updateUI();
    	}
    }
    
    /**
     * Sticky, so an event posted before this view registered is still delivered on register.
     * Removing it stops it being redelivered on each later registration. The fragment is popped
     * before the slider dialog opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(TutorialEvents.HiddenFunctionClimateEvent event) {
    	EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().post(new Main.PopFragmentEvent());
        onMenuItemLongClicked();
    }
    
    /**
     * No thread mode is given, so this runs on the posting thread; the subclass override of
     * updateUI moves the redraw onto the UI thread.
     */
    @Subscribe
    public void onEvent(PreferenceChange.Units event) {
    	updateUI();
    }
    
    /**
     * The target temperature from settings is turned by unitSpec into a value and unit pair, and
     * both are inserted into the climatisation label format; e.g. 2950 deci-Kelvin is 295.0 K
     * before conversion to the user's unit.
     */
    private String getLabelValue(ClimaterSettings settings) {
        float temperatureInDeciKelvin = settings.getTargetTemperatureInDeciKelvin();
        Pair<String, String> value = unitSpec.temperatureUnitValuePairFromDeciKelvin(temperatureInDeciKelvin);
		return StringFormatter.format(getContext().getString(R.string.Remote_BTN_Clima), value.first, value.second);
    }

    /**
     * Three choices: start anyway skips the plug check, Settings posts a ShowFragmentEvent for the
     * main settings, and Cancel only closes.
     */
    void showClimatizationErrorDialog() {
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Remote_Popup_Text_PlugStatus_1)
                .setMessage(R.string.Error_Popup_RPCNotPluggedIn)
                .addButton(R.string.Error_Popup_BTN_StartAnyway, false, new Runnable() {
                    @Override
                    public void run() {
                        startClimatisation();
                    }
                })
                .addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
                    @Override
                    public void run() {
                        MainSettingsFragmentManager settingsManagerFragment = MainSettingsFragmentManager_.builder().build();
                        EventBus.getDefault().post(new Main.ShowFragmentEvent(settingsManagerFragment, MainSettingsFragment.TAG));
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    private boolean isClimatisationActive() {
    	Climater climater = electricVehicleManager.getClimater();
    	ClimaterStatus climaterStatus = climater.getStatus();
    	return climaterStatus.isClimatisationActive();
    }

	/**
	 * Shows PROGRESS right away, so a second tap finds no START state and cannot send another
	 * start before the status updates.
	 */
	void startClimatisation() {
        electricVehicleManager.startClimatisation();
        initWith(R.drawable.a_icn_climate,
                getContext().getString(R.string.Remote_BTN_Starting),
                State.PROGRESS);
    }

    void stopClimatisation() {
        electricVehicleManager.stopClimatisation();
        initWith(R.drawable.a_icn_climate,
                getContext().getString(R.string.Remote_BTN_Stopping),
                State.PROGRESS);
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// EventBus rejects a second registration of the same subscriber, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}
}
