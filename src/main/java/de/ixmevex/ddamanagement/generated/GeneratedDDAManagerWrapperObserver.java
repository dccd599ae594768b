package de.ixmevex.ddamanagement.generated;

/**
 * Registered and unregistered through DDAHandler, which forwards to the wrapper. displayPairingKey
 * expects an answer through handlePairingKeyUserResponse.
 */
public interface GeneratedDDAManagerWrapperObserver
{
    /**
     * called when a connected dda has requested that the App should be updated
     */
    void appUpdateNeeded();

    /**
     * called when a transition to new Bluetooth device state has occured
     */
    void bluetoothStateChanged(GeneratedBluetoothState bluetoothState);

    /**
     * called, when the dda deletion process has completed
     */
    void ddaDeletionCompleted(boolean success, String deviceIdentifier);

    /**
     * called, when the pairing process with the dda has completed
     */
    void ddaPairingCompleted(GeneratedDDA connectedDda, GeneratedPairingError error);

    /**
     * called, when the ddaSystemStates have been changed in range
     */
    void ddaStatesChanged();

    /**
     * called, when the DdasInRange have been changed
     */
    void ddasInRangeChanged();

    /**
     * Called when an error has lead to the deletion of a pairing.
     */
    void didDeletePairingDueToError(String deletedDdaName);

    /**
     * called, when a new pairing key needs to be acknowledged (e.g. by showing a key match dialog)
     */
    void displayPairingKey(String pairingKey);
}
