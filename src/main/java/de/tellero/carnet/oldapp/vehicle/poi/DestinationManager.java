/*
 * Sends a chosen place to the current vehicle and reloads the list of past destinations. It tracks
 * both operations with two volatile running flags and posts start and finish events on the default
 * EventBus. A GeoModel goes one of two ways. In demo mode it becomes a Destination sent through
 * DestinationService. Otherwise it becomes an NIPOI submitted through DetailPageFunctions, whose
 * listener callbacks post feedback, clear the flag and signal completion. Every direct send
 * filters a clone's text fields through EncodingUtils, logs the call through DebugLogManager, then
 * reloads the history and hands it to DataSyncManager. init() must run before the send and load
 * methods, since it sets the event bus and requests injection of the services.
 */
package de.tellero.carnet.oldapp.vehicle.poi;

import android.content.Context;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPoiSubmitResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.bo.destination.PoiStructureConverter;
import de.tellero.carnet.oldapp.bo.detailfunctions.DetailPageFunctions;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.oldsmartwatch.business.common.CommonManager;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DestinationsUpdateRequest;
import de.tellero.carnet.oldapp.utils.EncodingUtils;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.vehicle.events.PositiveFeedbackEvent;
import de.tellero.carnet.oldapp.vehicle.model.RemoteJobFeedbackType;
import de.tellero.carnet.oldapp.vehicle.poi.events.DestinationEvent;
import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationsList;
import de.tellero.carnet.oldapp.vehicle.poi.model.POIContact;
import de.tellero.carnet.oldapp.vehicle.poi.service.DestinationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DestinationManager {
    /**
     * Set at the start of every send. It is cleared right after a send that runs inline, or for
     * the server path only in one of the listener's three callbacks. It is volatile so that a
     * write from the thread doing the send is seen by whichever thread calls the getter.
     */
    private volatile boolean isSendDestinationActionRunning = false;
    /**
     * True only while loadDestinationsHistory is between its start and its hand-off to
     * DataSyncManager.
     */
    private volatile boolean isLoadPoiHistoryActionRunning = false;

    @Inject
    DestinationService destinationService;

    @Inject
    DebugLogManager debugLogManager;

    DataSyncManager dataSyncManager;

    Context context;

    EventBus eventbus;

    /**
     * Sets eventbus first and then requests injection of destinationService and debugLogManager.
     * The send and load methods use both, so this has to run once before any of them is called.
     */
    void init() {
        eventbus = EventBus.getDefault();
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Marks a send as running and posts the start event before choosing a path. In demo mode the
     * whole send happens inline, so the flag is cleared and the finish event is posted here.
     * Otherwise the send is only started, and the listener's callbacks clear the flag and post the
     * finish event later.
     */
    public void sendContextModelAsDestination(final GeoModel model) {

        isSendDestinationActionRunning = true;
        eventbus.post(new DestinationEvent.OnStartSendDestination());
        if (ModApp.getInstance().getDemo()) {
            final Destination destination = model.convertToDestination();

            // A null conversion sends nothing, but the flag is still cleared and the finish event
            // still posted below.
            if (destination != null) {
                // correct4ByteChars later calls setters on the address, so a missing address is
                // replaced with an empty DestinationAddress on a clone rather than on the
                // converted object.
                if (destination.getAddress() == null) {
                    final Destination destinationWithEmptyAddress = destination.clone();
                    destinationWithEmptyAddress.setAddress(new DestinationAddress());
                    sendDestinationToBackend(destinationWithEmptyAddress);
                } else {
                    sendDestinationToBackend(destination);
                }
            }

            isSendDestinationActionRunning = false;
            eventbus.post(new DestinationEvent.OnSendDestinationFinished());
        } else {
            NINaviPoi niNaviPoi = new NINaviPoi();

            // Coordinates are narrowed from double to float. Near longitude 150 a float steps by
            // 2^-16, about 0.000015 degrees, which bounds the precision that is sent.
            niNaviPoi.setAddress(model.getAddressAsString());
            niNaviPoi.setLat((float) model.getLatLng().latitude);
            niNaviPoi.setLon((float) model.getLatLng().longitude);
            niNaviPoi.setPoiName(model.getName());

            NIPOI poi = PoiStructureConverter.convertNINaviPoiToNIPOI(niNaviPoi);
            requestSendToCarWithServer(poi);
        }

    }

    /**
     * Wraps the single POI in a one-element list for sendToCar and returns at once. Completion is
     * reported only through PoiSubmitVTwoNetBaseListener, which ends the running state begun in
     * sendContextModelAsDestination.
     */
    private void requestSendToCarWithServer(NIPOI poi) {
        List<NIPOI> listSendToCar = new ArrayList<NIPOI>();
        listSendToCar.add(poi);

        PoiSubmitVTwoNetBaseListener netBaseListener = new PoiSubmitVTwoNetBaseListener("");
        netBaseListener.ignorePre();

        DetailPageFunctions.getInstance(ModApp.getInstance().getApplicationContext()).sendToCar(listSendToCar, netBaseListener);
    }

    /**
     * The flag and the start and finish events bracket the backend call, which runs inline here.
     */
    public void sendDestination(final Destination destination) {

        isSendDestinationActionRunning = true;
        eventbus.post(new DestinationEvent.OnStartSendDestination());

        sendDestinationToBackend(destination);

        isSendDestinationActionRunning = false;
        eventbus.post(new DestinationEvent.OnSendDestinationFinished());
    }

    /**
     * Needs a current vehicle from DataSyncManager, since its VIN keys the history request. The
     * list is handed to DataSyncManager whether it is valid or not; validity only decides whether
     * SUCCESS or ERROR is logged for this action.
     */
    public void loadDestinationsHistory() {
        final Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        final String vin = currentVehicle.getMetadata().getVin();

        isLoadPoiHistoryActionRunning = true;

        final String logAction = "LOAD_DESTINATIONS_HISTORY";
        debugLogManager.logNewAction(logAction, LogObjectData.Interface.SERVER);

        final DestinationsList destinations = destinationService.loadDestinationsHistory(vin);

        if (!destinations.isInvalid()) {
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        } else {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }

        dataSyncManager.updateData(new DestinationsUpdateRequest(destinations));

        isLoadPoiHistoryActionRunning = false;
    }

    /**
     * Sends a filtered copy of the destination for the current vehicle's VIN, never the caller's
     * object itself. It reloads the history before checking the result, so the refresh also
     * happens after a failed send. Only a valid result posts the SEND_TO_CAR positive feedback.
     */
    private void sendDestinationToBackend(Destination destination) {
        final Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        final String vin = currentVehicle.getMetadata().getVin();

        destination = correct4ByteChars(destination);

        final String logAction = "REQUEST_SEND_DESTINATION";
        debugLogManager.logNewAction(logAction, LogObjectData.Interface.SERVER);

        final Destination resultDestination = destinationService.sendDestination(vin, destination);

        // On a DestinationManager_ instance this call dispatches to its override, so the reload is
        // queued as a separate background task instead of running inline.
        loadDestinationsHistory();

        if (!resultDestination.isInvalid()) {
            // EventBus.getDefault() is the same bus that init() stored in eventbus.
            EventBus.getDefault().post(new PositiveFeedbackEvent(RemoteJobFeedbackType.SEND_TO_CAR));

            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        } else {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }
    }

    /**
     * Filters a clone, so the filtered strings are written to the copy that gets sent: the
     * destination name, then the address fields, then the contact fields.
     */
    private Destination correct4ByteChars(final Destination destination) {
        Destination destinationCopy = destination.clone();
        correctName(destinationCopy);
        correct(destinationCopy.getAddress());
        correct(destinationCopy.getPoiContact());
        return destinationCopy;
    }

    /**
     * Each listed contact string is passed through the filter and written back in place; the
     * contact must be non-null because its getters are called directly.
     */
    private void correct(final POIContact poiContact) {
        poiContact.setPosition(EncodingUtils.filter4ByteEncodedCharacters(poiContact.getPosition()));
        poiContact.setFirstNamePhonetics(EncodingUtils.filter4ByteEncodedCharacters(poiContact.getFirstNamePhonetics()));
        poiContact.setFirstName(EncodingUtils.filter4ByteEncodedCharacters(poiContact.getFirstName()));
        poiContact.setPosition(EncodingUtils.filter4ByteEncodedCharacters(poiContact.getPosition()));
        poiContact.setOrganisationName(EncodingUtils.filter4ByteEncodedCharacters(poiContact.getOrganisationName()));
        poiContact.setLastName(EncodingUtils.filter4ByteEncodedCharacters(poiContact.getLastName()));
        poiContact.setLastNamePhonetics(EncodingUtils.filter4ByteEncodedCharacters(poiContact.getLastNamePhonetics()));
    }

    /**
     * Rewrites the six address strings in place. The address must be non-null, which the demo path
     * of sendContextModelAsDestination ensures by substituting an empty one.
     */
    private void correct(final DestinationAddress address) {
        address.setCity(EncodingUtils.filter4ByteEncodedCharacters(address.getCity()));
        address.setCountry(EncodingUtils.filter4ByteEncodedCharacters(address.getCountry()));
        address.setRegion(EncodingUtils.filter4ByteEncodedCharacters(address.getRegion()));
        address.setStateAbbreviation(EncodingUtils.filter4ByteEncodedCharacters(address.getStateAbbreviation()));
        address.setStreet(EncodingUtils.filter4ByteEncodedCharacters(address.getStreet()));
        address.setZipCode(EncodingUtils.filter4ByteEncodedCharacters(address.getZipCode()));
    }

    private void correctName(final Destination destination) {
        String oldDestinationName = destination.getDestinationName();
        String fixedName = EncodingUtils.filter4ByteEncodedCharacters(oldDestinationName);
        destination.setDestinationName(fixedName);
    }

    /**
     * Receives the outcome of the sendToCar request. Each of the three callbacks clears the outer
     * manager's send flag and posts the finish event. Only the success callback posts positive
     * feedback.
     */
    private class PoiSubmitVTwoNetBaseListener extends CustomFalNetBaseListener<NIPoiSubmitResponseData> {
        private String sendtocarMessageId;

        public PoiSubmitVTwoNetBaseListener(String sendtocarMessageId) {
            this.sendtocarMessageId = sendtocarMessageId;
        }

        @Override
        public void onResponseSuccess(NIFalBaseResponseHeader header,
                                      NIPoiSubmitResponseData data, Map<String, Object> extraData) {
            EventBus.getDefault().post(new PositiveFeedbackEvent(RemoteJobFeedbackType.SEND_TO_CAR));
            isSendDestinationActionRunning = false;
            // signal to GUI that we are done
            eventbus.post(new DestinationEvent.OnSendDestinationFinished());
        }

        @Override
        public void onResponseFail(NIFalBaseResponseHeader header,
                                   Map<String, Object> extraData) {
            // The code is read from extraData under RESPONSE_CODE. If it is absent, null is passed
            // on and the generic text is chosen.
            String code = (String) extraData.get("RESPONSE_CODE");
            showErrorNotification(code);
            isSendDestinationActionRunning = false;
            // signal to GUI that we are done
            eventbus.post(new DestinationEvent.OnSendDestinationFinished());
        }

        @Override
        public void onResponseException(NIBusinessException exception) {
            // An exception carries no response code, so null is passed and the generic error text
            // is used.
            showErrorNotification(null);
            isSendDestinationActionRunning = false;
            // signal to GUI that we are done
            eventbus.post(new DestinationEvent.OnSendDestinationFinished());
        }

        /**
         * Starts from the generic send-POI error text. The one code compared here switches to the
         * session-expired text and also passes that text to CommonManager. In both cases the
         * chosen resource id goes to destinationService.sendOldMsg. Comparing from the literal
         * makes a null code simply unequal.
         */
        private void showErrorNotification(String code) {
            int textResource = R.string.error_basic_sendpoi;
            if ("1041".equals(code)) {
                textResource = R.string.error_session_tokenexpired;
                CommonManager.deliverExpiredSessionMsg(OldCommonUtils.getTextString(ModApp.getInstance().getApplicationContext(), textResource));
            }
            destinationService.sendOldMsg(textResource);
        }
    }

    /**
     * Both getters read volatile flags, so a poll from another thread sees the latest write.
     */
    public boolean isSendDestinationActionRunning() {
        return this.isSendDestinationActionRunning;
    }

    public boolean isLoadPoiHistoryActionRunning() {
        return this.isLoadPoiHistoryActionRunning;
    }

}
