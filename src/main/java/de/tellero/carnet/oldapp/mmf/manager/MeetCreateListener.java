/*
 * Callbacks for creating a meeting: success with a value, failure with an error code, friend
 * cancel, POI loaded, and location click.
 */
package de.tellero.carnet.oldapp.mmf.manager;

public interface MeetCreateListener {

	public void onCreateSuccessfully(String passValue);
	
	public void onCreateFailure(String errorCode);
	
	public void onCancelFriend();
	
	public void onGetPOISuccessfully();
	
	public void onLocationClick();
}
