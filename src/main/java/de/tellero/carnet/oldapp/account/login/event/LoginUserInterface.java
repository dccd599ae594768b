/*
 * Groups the three messages that AccountView and MemoryAccountCarView post on the default
 * EventBus. The vehicle event derives its user and VIN from the metadata it wraps.
 */
package de.tellero.carnet.oldapp.account.login.event;

import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;

public class LoginUserInterface {

	public static class LoginKnownUserNameEvent{

		private PersistentUser user;
		
		public PersistentUser getUser() {
			return user;
		}

		public LoginKnownUserNameEvent(PersistentUser user) {
			this.user = user;
		}
		
			
	}
	public static class LoginKnownUserEvent {
		
		private final PersistentVehicleMetadata vehicleMetadata;

		public PersistentVehicleMetadata getVehicleMetadata() {
			return vehicleMetadata;
		}
		
		public LoginKnownUserEvent(PersistentVehicleMetadata vehicleMetadata) {
			super();
			this.vehicleMetadata = vehicleMetadata;
		}
		
		/**
		 * Reads through to the wrapped metadata at call time, so it returns the user that
		 * AccountView.addCarViews set on it; null metadata throws here.
		 */
		public PersistentUser getUser() {
			return vehicleMetadata.getUser();
		}

		public String getVIN() {
			return vehicleMetadata.getVin();
		}

	}
	
	public static class UpdateUserListEvent{

		private PersistentUser user;
		
		public PersistentUser getUser() {
			return user;
		}

		public UpdateUserListEvent(PersistentUser user) {
			this.user = user;
		}
		
			
	}
	
	
	
}
