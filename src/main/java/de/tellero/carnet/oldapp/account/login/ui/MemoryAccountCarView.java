/*
 * Shows one stored vehicle of a remembered account; tvUserCarNameClicked posts LoginKnownUserEvent
 * with that vehicle's metadata on the default EventBus.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.account.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;

import org.greenrobot.eventbus.EventBus;

public class MemoryAccountCarView extends LinearLayout{
	
	private PersistentVehicleMetadata vehicleMetadata;

	public TextView tvUserCarName;

	public MemoryAccountCarView(Context context) {
		super(context);		
	}

	public void bind(PersistentVehicleMetadata vehicleMetadata,Boolean is_old) {
		this.vehicleMetadata = vehicleMetadata;
		// Old entries show the model code and others the alias; a null is_old throws when unboxed.
		if(is_old){
			tvUserCarName.setText(vehicleMetadata.getModelCode());
		}else {
			tvUserCarName.setText(vehicleMetadata.getAlias(getContext()));
		}

	}
	
	void tvUserCarNameClicked(){
		
		// Before bind this posts null metadata, and getUser on that event would then throw.
		EventBus.getDefault().post(new LoginUserInterface.LoginKnownUserEvent(vehicleMetadata));
	}

}
