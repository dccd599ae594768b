/*
 * Rewrites canned climater status XML so the demo shows climatisation and window heating as
 * switched by the last action the app sent. setRequestState reads an outgoing request body and
 * stores the matching action in a thread-local. modify parses the response with Simple XML,
 * applies and clears any pending action on the shared ClimaterTaskModel, overwrites both status
 * sections from it and serializes the result. An action only takes effect if setRequestState runs
 * on the same thread before the response reaches modify.
 */
package de.tellero.carnet.app.demo;

import de.tellero.carnet.app.electric.climatisation.model.Action;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.app.electric.climatisation.model.ClimatisationStatusData;
import de.tellero.carnet.app.electric.climatisation.model.WindowHeatingStatusData;
import de.tellero.carnet.app.utils.L;

import java.io.IOException;
import java.io.StringWriter;

import okhttp3.Request;

import okio.Buffer;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/*
 * The climater status is only switched when an action request was seen on the same thread before.
 * Without any climater action all services are reported as running.
 */
public class ClimaterStatusModifier implements CannedResponseContentModifier {

    private static final String REQUEST_PREFIX = "bs_climatisation_v1_VW_DE_vehicles_";
    private static final String REQUEST_SUFFIX_STATUS = "_climater";
    /**
     * Gives "_climater_actions", which does not end in "_climater", so isApplicableFor has to
     * check both suffixes.
     */
    private static final String REQUEST_SUFFIX_ACTION = REQUEST_SUFFIX_STATUS + "_actions";

    private final Serializer serializer;

    /**
     * Holds at most one pending action per thread; a later action request on the same thread
     * overwrites one not yet consumed.
     */
    private final ThreadLocal<ClimaterTask> currentClimaterTask;
    /**
     * Shared by all threads, so switched states outlive the request that set them.
     */
    private final ClimaterTaskModel climaterTaskModel;

    public ClimaterStatusModifier() {
        this.serializer = new Persister();
        this.currentClimaterTask = new ThreadLocal<ClimaterTask>();
        this.climaterTaskModel = new ClimaterTaskModel();
    }

    public void setRequestState(Request request) {
        String requestBody = getRequestBody(request);
        // A missing body or a read failure yields an empty string, which leaves any pending task
        // as it was.
        if (requestBody.isEmpty()) {
            return;
        }
        // Checks run in this order, so a body containing several action names records the first
        // match; a body matching none keeps the previous task.
        if (isAirConditioningActionStart(requestBody)) {
            currentClimaterTask.set(ClimaterTask.START_AIR_CONDITIONING);
        } else if (isAirConditioningActionStop(requestBody)) {
            currentClimaterTask.set(ClimaterTask.STOP_AIR_CONDITIONING);
        } else if (isWindowHeatingActionStart(requestBody)) {
            currentClimaterTask.set(ClimaterTask.START_WINDOW_HEATING);
        } else if (isWindowHeatingActionStop(requestBody)) {
            currentClimaterTask.set(ClimaterTask.STOP_WINDOW_HEATING);
        }
        L.v("Current climater task: %s - Thread: %s", currentClimaterTask.get(), Thread.currentThread().getId());
    }

    @Override
    public boolean isApplicableFor(String requestId) {
        // Example: an id with this prefix ending in "_climater_actions" matches through the action
        // suffix, and one ending in "_climater" through the status suffix.
        return requestId.startsWith(REQUEST_PREFIX) && (requestId.endsWith(REQUEST_SUFFIX_ACTION) || requestId.endsWith(REQUEST_SUFFIX_STATUS));
    }

    @Override
    public synchronized String modify(String data) throws Exception {
        String strData = data;
        Climater climaterStatusModel = unmarshall(data);
        // Responses that fail validation or lack either status section are returned as the
        // original text.
        if(climaterStatusModel != null && climaterStatusModel.getStatus().getClimatisationStatusData() != null && climaterStatusModel.getStatus().getWindowHeatingStatusData() != null) {
            strData = modifyParsedData(climaterStatusModel);
        }
        return strData;
    }

    private String modifyParsedData(Climater climaterStatusModel) throws Exception {
        L.v("Current climater task: %s - Thread: %s", currentClimaterTask.get(), Thread.currentThread().getId());
        ClimaterTask climaterTask = currentClimaterTask.get();
        // Without a pending task the stored flags are reported unchanged, so repeated status polls
        // keep the last switched state.
        if (climaterTask != null) {
            switch (climaterTask) {
                case START_WINDOW_HEATING:
                    climaterTaskModel.setWindowHeating(true);
                    break;
                case STOP_WINDOW_HEATING:
                    climaterTaskModel.setWindowHeating(false);
                    break;
                case START_AIR_CONDITIONING:
                    climaterTaskModel.setAirConditioning(true);
                    break;
                case STOP_AIR_CONDITIONING:
                    climaterTaskModel.setAirConditioning(false);
                    break;
            }
            // Removing the task makes each action apply once; later responses on this thread rely
            // on the model alone.
            currentClimaterTask.remove();
        }

        // Update climater
        ClimaterStatus status = climaterStatusModel.getStatus();
        ClimatisationStatusData climatisationStatusData = status.getClimatisationStatusData();
        if(climatisationStatusData != null) {
            // Air conditioning on is reported as HEATING, never any other active state.
            if(climaterTaskModel.isAirConditioning()) {
                climatisationStatusData.setClimatisationState(ClimatisationStatusData.ClimatisationState.HEATING);
            }
            else {
                climatisationStatusData.setClimatisationState(ClimatisationStatusData.ClimatisationState.OFF);
            }
        }

        // Now the window heating
        WindowHeatingStatusData windowHeatingStatusData = status.getWindowHeatingStatusData();
        if(windowHeatingStatusData != null) {
            // Front and rear are always set together from the single window-heating flag.
            if(climaterTaskModel.isWindowHeating()) {
                windowHeatingStatusData.setWindowHeatingStateFront(WindowHeatingStatusData.WindowHeatingState.ON);
                windowHeatingStatusData.setWindowHeatingStateRear(WindowHeatingStatusData.WindowHeatingState.ON);
            }
            else {
                windowHeatingStatusData.setWindowHeatingStateFront(WindowHeatingStatusData.WindowHeatingState.OFF);
                windowHeatingStatusData.setWindowHeatingStateRear(WindowHeatingStatusData.WindowHeatingState.OFF);
            }
        }

        return marshall(climaterStatusModel);
    }

    private Climater unmarshall(String data) throws Exception {
        // Validating first turns non-climater XML into a null result, so modify passes the text
        // through instead of read failing.
        boolean isOfValidType = serializer.validate(Climater.class, data);
        if (!isOfValidType) {
            L.w("Can't unmarshall content, it's not of type ClimaterStatus (in " + getClass().getSimpleName() + ")!");
            return null;
        }
        return serializer.read(Climater.class, data);
    }

    private String marshall(Climater climaterStatusModel) throws Exception {
        StringWriter sw = new StringWriter();
        serializer.write(climaterStatusModel, sw);
        return sw.toString();
    }

    private boolean isWindowHeatingActionStart(String strBody) {
        return strBody.contains(Action.ClimaterActionType.START_WINDOW_HEATING.value());
    }

    private boolean isWindowHeatingActionStop(String strBody) {
        return strBody.contains(Action.ClimaterActionType.STOP_WINDOW_HEATING.value());
    }

    private boolean isAirConditioningActionStart(String strBody) {
        return strBody.contains(Action.ClimaterActionType.START_CLIMATISATION.value());
    }

    private boolean isAirConditioningActionStop(String strBody) {
        return strBody.contains(Action.ClimaterActionType.STOP_CLIMATISATION.value());
    }

    private String getRequestBody(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            if(copy.body() == null) {
                return "";
            }
            // The body is written into an Okio buffer and decoded as UTF-8 so it can be searched
            // for action names.
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "";
        }
    }

    private enum ClimaterTask {
        START_WINDOW_HEATING, STOP_WINDOW_HEATING, START_AIR_CONDITIONING, STOP_AIR_CONDITIONING
    }
}
