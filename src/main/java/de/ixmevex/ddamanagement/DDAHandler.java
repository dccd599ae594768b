/*
 * Passes pairing, unpairing, observer and listing calls straight to one
 * GeneratedDDAManagerWrapper, and builds identifier lookups on top of the lists the wrapper
 * returns. Each lookup fetches a fresh list, scans it in order comparing deviceIdentifier with
 * equals, and stops at the first match. A null identifier is logged at debug level and gives false
 * or null instead of an exception. A DDA counts as pairable when it is in pairing mode and not yet
 * paired. Play protection and parking state are read from the in-range DDA with the matching
 * identifier.
 */
package de.ixmevex.ddamanagement;

import de.ixmevex.ddamanagement.generated.GeneratedDDA;
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper;
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapperObserver;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;

public class DDAHandler implements DDAHandlerInterface
{
    /**
     * The only state of the handler. No method checks it for null, so it must be set by the
     * constructor before any call.
     */
    private GeneratedDDAManagerWrapper ddaManagerWrapper;

    public DDAHandler(GeneratedDDAManagerWrapper wrapper)
    {
        ddaManagerWrapper = wrapper;
    }

    @Override
    public void registerObserver(GeneratedDDAManagerWrapperObserver listener)
    {
        ddaManagerWrapper.addObserver(listener);
    }

    @Override
    public void unregisterObserver(GeneratedDDAManagerWrapperObserver listener)
    {
        ddaManagerWrapper.removeObserver(listener);
    }

    @Override
    public void pairToDDA(GeneratedDDA generatedDDA)
    {
        ddaManagerWrapper.pairToDDA(generatedDDA);
    }

    @Override
    public void unpairDDA(String deviceIdentifier)
    {
        // Unpairing is done by deleting the DDA's keychain entry for that identifier.
        ddaManagerWrapper.deleteDdaFromKeychain(deviceIdentifier);
    }

    @Override
    public void handlePairingKeyUserResponse(boolean confirmed)
    {
        // Forwards the user's answer to the pairing key shown through the observer's
        // displayPairingKey.
        ddaManagerWrapper.pairingKeyAknowledged(confirmed);
    }

    @Override
    public List<GeneratedDDA> getDDAsInRange()
    {
        return ddaManagerWrapper.ddasInRange();
    }

    @Override
    public List<GeneratedDDA> getPairedDDAs()
    {
        return ddaManagerWrapper.pairedDdas();
    }

    @Override
    public List<GeneratedDDA> getPairableDDAsInRange()
    {
        // Example: in range are A (pairing mode, unpaired), B (pairing mode, paired) and C (not in
        // pairing mode); only A is kept. The result is a new list, empty when nothing qualifies.
        List<GeneratedDDA> vehiclesInRange = getDDAsInRange();
        ArrayList<GeneratedDDA> pairableVehiclesInRange = new ArrayList<>();
        for (GeneratedDDA dda : vehiclesInRange)
        {
            if (dda.isInPairingMode() && !dda.isPaired())
            {
                pairableVehiclesInRange.add(dda);
            }
        }

        return pairableVehiclesInRange;
    }

    @Override
    public GeneratedDDA getPairableDDAInRangeForIdentifier(String identifier)
    {
        GeneratedDDA result = null;
        if (identifier != null)
        {
            List<GeneratedDDA> vehiclesInRange = getPairableDDAsInRange();
            for (GeneratedDDA dda : vehiclesInRange)
            {
                // The identifier is known to be non-null here. If two DDAs share it, the first one
                // in list order is returned.
                if (dda.deviceIdentifier().equals(identifier))
                {
                    result = dda;
                    break;
                }
            }
        }
        else
        {
            // With a null identifier the method returns null without scanning.
            L.d("Attention: identifier is null");
        }
        return result;
    }

    @Override
    public boolean isVehicleInRange(String identifier)
    {
        boolean result = false;
        if (identifier != null)
        {
            // Matches against every DDA in range, whether paired or not.
            List<GeneratedDDA> vehiclesInRange = getDDAsInRange();
            for (GeneratedDDA dda : vehiclesInRange)
            {
                if (dda.deviceIdentifier().equals(identifier))
                {
                    result = true;
                    break;
                }
            }
        }
        else
        {
            L.d("Attention: identifier is null");
        }
        return result;
    }

    @Override
    public boolean isVehiclePairable(String identifier)
    {
        boolean result = false;
        if (identifier != null)
        {
            // Uses the pairable filter, so a DDA that is in range but already paired or not in
            // pairing mode gives false.
            List<GeneratedDDA> vehiclesInRange = getPairableDDAsInRange();

            for (GeneratedDDA dda : vehiclesInRange)
            {
                if (dda.deviceIdentifier().equals(identifier))
                {
                    result = true;
                    break;
                }
            }
        }
        else
        {
            L.d("Attention: identifier is null");
        }
        return result;
    }

    @Override
    public boolean isVehiclePaired(String identifier)
    {
        boolean result = false;
        if (identifier != null)
        {
            // Checks the paired list, so a paired DDA that is out of range still gives true.
            List<GeneratedDDA> vehiclesInRange = getPairedDDAs();

            for (GeneratedDDA dda : vehiclesInRange)
            {
                if (dda.deviceIdentifier().equals(identifier))
                {
                    result = true;
                    break;
                }
            }
        }
        else
        {
            L.d("Attention: identifier is null");
        }
        return result;
    }

    public GeneratedDDA getDDAInRangeForIdentifier(String identifier)
    {
        GeneratedDDA result = null;
        if (identifier != null)
        {
            List<GeneratedDDA> vehiclesInRange = getDDAsInRange();
            for (GeneratedDDA dda : vehiclesInRange)
            {
                if (dda.deviceIdentifier().equals(identifier))
                {
                    result = dda;
                    break;
                }
            }
        }
        else
        {
            L.d("Attention: identifier is null");
        }
        return result;
    }

    @Override
    public boolean isVehiclesPlayProtectionActive(String identifier)
    {
        boolean playProtectionIsActive = false;
        // False is returned both when no DDA in range has this identifier, including a null
        // identifier, and when play protection is off.
        GeneratedDDA generatedVehicle = getDDAInRangeForIdentifier(identifier);
        if (generatedVehicle != null)
        {
            playProtectionIsActive = generatedVehicle.isPlayProtectionActive();
        }
        return playProtectionIsActive;
    }

    @Override
    public boolean isInParkingState(String identifier)
    {
        boolean inParkingState = false;
        GeneratedDDA generatedVehicle = getDDAInRangeForIdentifier(identifier);
        // As with play protection, an unknown or out-of-range identifier reads as not parked.
        if (generatedVehicle != null) inParkingState = generatedVehicle.isInParkingState();
        return inParkingState;
    }
}
