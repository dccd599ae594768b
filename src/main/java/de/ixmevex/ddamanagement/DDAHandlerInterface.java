/*
 * Declares what DDAHandler provides: observer registration, pairing and unpairing, the answer to a
 * pairing-key prompt, lists of DDAs that are in range, paired or pairable, and yes/no checks by
 * device identifier.
 */
package de.ixmevex.ddamanagement;

import de.ixmevex.ddamanagement.generated.GeneratedDDA;
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapperObserver;

import java.util.List;

public interface DDAHandlerInterface
{
    void registerObserver(GeneratedDDAManagerWrapperObserver ddaManagerWrapperObserver);

    void unregisterObserver(GeneratedDDAManagerWrapperObserver ddaManagerWrapperObserver);

    void pairToDDA(GeneratedDDA generatedDDA);

    void unpairDDA(String deviceIdentifier);

    void handlePairingKeyUserResponse(boolean confirmed);

    List<GeneratedDDA> getDDAsInRange();

    List<GeneratedDDA> getPairedDDAs();

    List<GeneratedDDA> getPairableDDAsInRange();

    /**
     * In DDAHandler this returns null when the identifier is null or no pairable DDA in range has
     * it.
     */
    GeneratedDDA getPairableDDAInRangeForIdentifier(String identifier);

    boolean isVehicleInRange(String identifier);

    boolean isVehiclePairable(String identifier);

    boolean isVehiclePaired(String identifier);

    boolean isVehiclesPlayProtectionActive(String identifier);

    boolean isInParkingState(String identifier);
}
