/*
 * Sends a navigation destination for the current vehicle to the backend and reloads that vehicle's
 * destination history. Each public send entry point posts a start event, turns its input into a
 * Destination and passes it to sendDestinationToBackend. That method filters every text field
 * through EncodingUtils, sends the result with the vehicle's VIN via DestinationService, reloads
 * the history into DataSyncManager and records the outcome in DebugLogManager. Two volatile flags
 * let other threads see whether a send or a history load is in progress.
 */
package de.tellero.carnet.app.vehicle.poi;

import android.content.Context;

import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DestinationsUpdateRequest;
import de.tellero.carnet.app.utils.EncodingUtils;
import de.tellero.carnet.app.vehicle.events.PositiveFeedbackEvent;
import de.tellero.carnet.app.vehicle.model.RemoteJobFeedbackType;
import de.tellero.carnet.app.vehicle.poi.events.DestinationEvent;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;
import de.tellero.carnet.app.vehicle.poi.model.DestinationsList;
import de.tellero.carnet.app.vehicle.poi.model.POIContact;
import de.tellero.carnet.app.vehicle.poi.service.DestinationService;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DestinationManager {

    @Inject
    DestinationService destinationService;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * Not filled by Dagger, so it must be assigned before any send or load, since both read the
     * current vehicle from it.
     */
    DataSyncManager dataSyncManager;

    Context context;
    EventBus eventbus;

    public DestinationManager() {
    }

    /**
     * Volatile so a read through the public getters on another thread sees the latest write. The
     * flag is set true when a send begins and false once it ends, just before
     * OnSendDestinationFinished is posted.
     */
    private volatile boolean isSendDestinationActionRunning = false;

    private volatile boolean isLoadPoiHistoryActionRunning = false;

    /**
     * Takes the default EventBus and lets the backend Dagger component fill destinationService and
     * debugLogManager. It must run before any send or load, because every one of them uses these
     * fields.
     */
    void init() {
        eventbus = EventBus.getDefault();
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Runs on the calling thread. The start and finished events are posted, and the flag is
     * toggled, even when the model converts to null and nothing is sent.
     */
    public void sendContextModelAsDestination(GeoModel geoModel) {
        isSendDestinationActionRunning = true;
        eventbus.post(new DestinationEvent.OnStartSendDestination());

        Destination destination = geoModel.convertToDestination();
        if (destination != null) {
            // A destination without an address is cloned and given an empty DestinationAddress,
            // because correct4ByteChars filters the address fields without a null check.
            if (destination.getAddress() == null) {
                Destination temp = destination.clone();
                temp.setAddress(new DestinationAddress());
                sendDestinationToBackend(temp);

            } else sendDestinationToBackend(destination);
        }

        isSendDestinationActionRunning = false;
        eventbus.post(new DestinationEvent.OnSendDestinationFinished());
    }

    /**
     * Same flow as the overload above, for the cnsearch GeoModel type.
     */
    public void sendContextModelAsDestination(de.tellero.carnet.app.main.cnsearch.model.GeoModel geoModel) {
        isSendDestinationActionRunning = true;
        eventbus.post(new DestinationEvent.OnStartSendDestination());

        Destination destination = geoModel.convertToDestination();
        if (destination != null) {
            if (destination.getAddress() == null) {
                Destination temp = destination.clone();
                temp.setAddress(new DestinationAddress());
                sendDestinationToBackend(temp);

            } else sendDestinationToBackend(destination);
        }

        isSendDestinationActionRunning = false;

        eventbus.post(new DestinationEvent.OnSendDestinationFinished());
    }

    /**
     * Same flow for a Destination that is already built; a null argument still produces the start
     * and finished events.
     */
    public void sendContextModelAsDestination(Destination destination) {
        isSendDestinationActionRunning = true;
        eventbus.post(new DestinationEvent.OnStartSendDestination());

        if (destination != null) {
            if (destination.getAddress() == null) {
                Destination temp = destination.clone();
                temp.setAddress(new DestinationAddress());
                sendDestinationToBackend(temp);

            } else sendDestinationToBackend(destination);
        }

        isSendDestinationActionRunning = false;
        eventbus.post(new DestinationEvent.OnSendDestinationFinished());
    }

    /**
     * Has none of the null or address checks of the other entry points, so the destination and its
     * address must be non-null.
     */
    public void sendDestination(Destination destination) {
        isSendDestinationActionRunning = true;

        eventbus.post(new DestinationEvent.OnStartSendDestination());

        sendDestinationToBackend(destination);

        isSendDestinationActionRunning = false;
        eventbus.post(new DestinationEvent.OnSendDestinationFinished());
    }

    /**
     * Fetches the current vehicle's history by VIN and stores it through a
     * DestinationsUpdateRequest even when it is invalid. isInvalid only decides whether the log
     * entry is marked ERROR or SUCCESS.
     */
    public void loadDestinationsHistory() {

        // 0. Get VIN from current vehicle
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        String VIN = vehicle.getMetadata().getVin();

        // 1. Set state to loading
        isLoadPoiHistoryActionRunning = true;

        // 2. request destinations
        debugLogManager.logNewAction("LOAD_DESTINATIONS_HISTORY", LogObjectData.Interface.SERVER);
        DestinationsList destinations = destinationService.loadDestinationsHistory(VIN);

        debugLogManager.updateLogStatus(destinations.isInvalid() ? LogObjectData.State.ERROR : LogObjectData.State.SUCCESS);

        // 3. store data
        dataSyncManager.updateData(new DestinationsUpdateRequest(destinations));

        // 4. Set state to loaded
        isLoadPoiHistoryActionRunning = false;
    }

    /**
     * Blocking send for the current vehicle. The filtered clone goes to DestinationService, then
     * the history is reloaded. Only a valid result posts a PositiveFeedbackEvent for SEND_TO_CAR;
     * otherwise the log status is set to ERROR.
     */
    private void sendDestinationToBackend(Destination destination) {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        String VIN = vehicle.getMetadata().getVin();


        Destination temp = correct4ByteChars(destination);

        debugLogManager.logNewAction("REQUEST_SEND_DESTINATION", LogObjectData.Interface.SERVER);
        Destination resultDestination = destinationService.sendDestination(VIN, temp);

        // Update destinations history
        loadDestinationsHistory();

        // The loadDestinationsHistory call above is virtual. On a DestinationManager_ it resolves
        // to the override, so the reload is queued on BackgroundExecutor and may still be running
        // when this status is set.
        if (!resultDestination.isInvalid()) {
            EventBus.getDefault().post(new PositiveFeedbackEvent(RemoteJobFeedbackType.SEND_TO_CAR));
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        } else {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }
    }

    /**
     * Clones the destination, then filters its name, each address field and, when present, each
     * contact field. The address must be non-null; the contact may be null.
     */
    private Destination correct4ByteChars(Destination destination) {
        Destination temp = destination.clone();
        correctName(temp);
        correct(temp.getAddress());

        if (temp.getPoiContact() != null) {
            correct(temp.getPoiContact());
        }

        return temp;
    }

    /**
     * Each contact string is read, passed through EncodingUtils.filter4ByteEncodedCharacters and
     * written back in place.
     */
    private void correct(POIContact destinationContact) {
        destinationContact.setPosition(EncodingUtils.filter4ByteEncodedCharacters(destinationContact.getPosition()));
        destinationContact.setFirstNamePhonetics(EncodingUtils.filter4ByteEncodedCharacters(destinationContact.getFirstNamePhonetics()));
        destinationContact.setFirstName(EncodingUtils.filter4ByteEncodedCharacters(destinationContact.getFirstName()));
        destinationContact.setPosition(EncodingUtils.filter4ByteEncodedCharacters(destinationContact.getPosition()));
        destinationContact.setOrganisationName(EncodingUtils.filter4ByteEncodedCharacters(destinationContact.getOrganisationName()));
        destinationContact.setLastName(EncodingUtils.filter4ByteEncodedCharacters(destinationContact.getLastName()));
        destinationContact.setLastNamePhonetics(EncodingUtils.filter4ByteEncodedCharacters(destinationContact.getLastNamePhonetics()));
    }

    /**
     * Applies the same in-place filtering to the six address text fields.
     */
    private void correct(DestinationAddress destinationAddress) {

        destinationAddress.setCity(EncodingUtils.filter4ByteEncodedCharacters(destinationAddress.getCity()));
        destinationAddress.setCountry(EncodingUtils.filter4ByteEncodedCharacters(destinationAddress.getCountry()));
        destinationAddress.setRegion(EncodingUtils.filter4ByteEncodedCharacters(destinationAddress.getRegion()));
        destinationAddress.setStateAbbreviation(EncodingUtils.filter4ByteEncodedCharacters(destinationAddress.getStateAbbreviation()));
        destinationAddress.setStreet(EncodingUtils.filter4ByteEncodedCharacters(destinationAddress.getStreet()));
        destinationAddress.setZipCode(EncodingUtils.filter4ByteEncodedCharacters(destinationAddress.getZipCode()));
    }

    private void correctName(Destination destination) {

        String name = destination.getDestinationName();
        name = EncodingUtils.filter4ByteEncodedCharacters(name);

        destination.setDestinationName(name);

    }

    public boolean isSendDestinationActionRunning() {
        return isSendDestinationActionRunning;
    }

    /**
     * True from just before the history request until its result has been stored.
     */
    public boolean isLoadPoiHistoryActionRunning() {
        return isLoadPoiHistoryActionRunning;
    }

}
