/*
 * Supplies the RequestOriginator for the current VIN and user; NULL_VIN_AND_USER_PROVIDER always
 * returns RequestOriginator.INVALID.
 */
package de.tellero.carnet.app.state;

import de.tellero.carnet.app.sync.RequestOriginator;

public interface VinAndUserProvider {

	VinAndUserProvider NULL_VIN_AND_USER_PROVIDER = new VinAndUserProvider() {
		@Override
		public RequestOriginator currentVinAndUser() {
			return RequestOriginator.INVALID;
		}
	};

	RequestOriginator currentVinAndUser();
	
}
