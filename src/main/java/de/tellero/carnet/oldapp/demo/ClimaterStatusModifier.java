/*
 * Simulates remote climatisation in demo mode by rewriting canned climater responses.
 * setRequestState reads the outgoing request body and, if it contains one of four action values,
 * records the matching task in a thread-local. modify then parses the canned XML with Simple XML
 * and applies and clears that task on the shared ClimaterTaskModel. It writes the model's
 * air-conditioning and window-heating state into the response and serialises it again. The model
 * outlives single requests, so later status responses keep reporting the last switched state. For
 * an action to take effect, setRequestState has to run on the same thread before modify.
 */
package de.tellero.carnet.oldapp.demo;

import de.tellero.carnet.oldapp.electric.climatisation.model.Action;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimatisationStatusData;
import de.tellero.carnet.oldapp.electric.climatisation.model.WindowHeatingStatusData;
import de.tellero.carnet.oldapp.utils.L;

import java.io.IOException;
import java.io.StringWriter;

import okhttp3.Request;

import okio.Buffer;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class ClimaterStatusModifier implements CannedResponseContentModifier {

    /**
     * Request ids handled here start with this prefix and end with either the actions suffix or
     * the status suffix.
     */
    private static final String REQUEST_PREFIX = "bs_climatisation_v1_VW_DE_vehicles_";
    private static final String REQUEST_SUFFIX_ACTION = "_climater_actions";
    private static final String REQUEST_SUFFIX_STATUS = "_climater";

    private final Serializer serializer = new Persister();

    /**
     * Links a request to the response handled on the same thread. It is set in setRequestState,
     * then read and removed in modifyParsedData, so each task is applied at most once.
     */
    private final ThreadLocal<ClimaterTask> currentClimaterTask = new ThreadLocal<>();
    /**
     * Shared by all threads and kept for the lifetime of this modifier; both states start switched
     * on.
     */
    private final ClimaterTaskModel climaterTaskModel = new ClimaterTaskModel();

    /**
     * An empty body, which also covers a missing body or a read failure, leaves the thread-local
     * untouched. The checks run in a fixed order and the first match wins. A body matching none
     * also leaves any earlier task in place.
     */
    public void setRequestState(final Request request) {
        final String requestBody = this.getRequestBody(request);
        if (requestBody.isEmpty()) {
            return;
        }

        if (this.isAirConditioningActionStart(requestBody)) {
            this.currentClimaterTask.set(ClimaterTask.START_AIR_CONDITIONING);
        } else if (this.isAirConditioningActionStop(requestBody)) {
            this.currentClimaterTask.set(ClimaterTask.STOP_AIR_CONDITIONING);
        } else if (this.isWindowHeatingActionStart(requestBody)) {
            this.currentClimaterTask.set(ClimaterTask.START_WINDOW_HEATING);
        } else if (this.isWindowHeatingActionStop(requestBody)) {
            this.currentClimaterTask.set(ClimaterTask.STOP_WINDOW_HEATING);
        }
        L.v("Current climater task: %s - Thread: %s", currentClimaterTask.get(),
                Thread.currentThread().getId());
    }

    @Override
    public boolean isApplicableFor(final String requestId) {
        return requestId.startsWith(REQUEST_PREFIX) && (requestId.endsWith(REQUEST_SUFFIX_ACTION)
                || requestId.endsWith(REQUEST_SUFFIX_STATUS)
        );
    }

    /**
     * Synchronized so concurrent responses update and read the shared model one at a time. Content
     * that is not a valid Climater, or that lacks either status section, is returned unchanged.
     */
    @Override
    public synchronized String modify(String content)
            throws Exception {
        final Climater climaterModel = this.unmarshall(content);
        if (climaterModel != null) {
            if (climaterModel.getStatus().getClimatisationStatusData() != null
                    && climaterModel.getStatus().getWindowHeatingStatusData() != null) {
                content = this.modifyParsedData(climaterModel);
            }
        }
        return content;
    }

    private String modifyParsedData(final Climater climater) throws Exception {
        L.v("Current climater task: %s - Thread: %s", currentClimaterTask.get(),
                Thread.currentThread().getId());
        // Without a recorded task the model keeps its current state, and only the output is
        // rewritten from it.
        final ClimaterTask climaterTask = currentClimaterTask.get();
        if (climaterTask != null) {
            switch (climaterTask) {
                case START_AIR_CONDITIONING:
                    climaterTaskModel.setAirConditioning(true);
                    break;
                case STOP_AIR_CONDITIONING:
                    climaterTaskModel.setAirConditioning(false);
                    break;
                case START_WINDOW_HEATING:
                    climaterTaskModel.setWindowHeating(true);
                    break;
                case STOP_WINDOW_HEATING:
                    climaterTaskModel.setWindowHeating(false);
                    break;
                default:
                    break;
            }
            currentClimaterTask.remove();
        }

        ClimaterStatus climaterStatus = climater.getStatus();

        ClimatisationStatusData climatisationStatusData =
                climaterStatus.getClimatisationStatusData();

        if (climatisationStatusData != null) {
            // Air conditioning that is on is reported as HEATING; otherwise it is reported as OFF.
            if (climaterTaskModel.isAirConditioning()) {
                climatisationStatusData.setClimatisationState(
                        ClimatisationStatusData.ClimatisationState.HEATING);
            } else {
                climatisationStatusData.setClimatisationState(
                        ClimatisationStatusData.ClimatisationState.OFF);
            }
        }

        WindowHeatingStatusData windowHeatingStatusData =
                climaterStatus.getWindowHeatingStatusData();

        if (windowHeatingStatusData != null) {
            // Front and rear window heating are always switched together.
            if (climaterTaskModel.isWindowHeating()) {
                windowHeatingStatusData.setWindowHeatingStateFront(
                        WindowHeatingStatusData.WindowHeatingState.ON);
                windowHeatingStatusData.setWindowHeatingStateRear(
                        WindowHeatingStatusData.WindowHeatingState.ON);
            } else {
                windowHeatingStatusData.setWindowHeatingStateFront(
                        WindowHeatingStatusData.WindowHeatingState.OFF);
                windowHeatingStatusData.setWindowHeatingStateRear(
                        WindowHeatingStatusData.WindowHeatingState.OFF);
            }
        }

        return this.marshall(climater);
    }

    /**
     * Validation runs first, so content of another type yields null and a warning instead of an
     * exception; errors thrown by validate or read still propagate.
     */
    private Climater unmarshall(final String input)
            throws Exception {
        Climater climaterModel = null;
        final boolean isOfValidType = this.serializer.validate(Climater.class, input);

        if (!isOfValidType) {
            L.w("Can't unmarshall content, it's not of type ClimaterStatus"
                    + " (in " + this.getClass().getSimpleName() + ")!");
        } else {
            climaterModel = this.serializer.read(Climater.class, input);
        }

        return climaterModel;
    }

    private String marshall(final Climater climaterModel) throws Exception {
        final StringWriter writer = new StringWriter();
        this.serializer.write(climaterModel, writer);
        return writer.toString();
    }

    /**
     * The action checks are plain substring tests on the raw request body, so any body format
     * works as long as the action value appears in it.
     */
    private boolean isWindowHeatingActionStart(final String climaterActionWrapperValue) {
        return climaterActionWrapperValue.contains(
                Action.ClimaterActionType.START_WINDOW_HEATING.value()
        );
    }

    private boolean isWindowHeatingActionStop(final String climaterActionWrapperValue) {
        return climaterActionWrapperValue.contains(
                Action.ClimaterActionType.STOP_WINDOW_HEATING.value()
        );
    }

    private boolean isAirConditioningActionStart(final String climaterActionWrapperValue) {
        return climaterActionWrapperValue.contains(
                Action.ClimaterActionType.START_CLIMATISATION.value()
        );
    }

    private boolean isAirConditioningActionStop(final String climaterActionWrapperValue) {
        return climaterActionWrapperValue.contains(
                Action.ClimaterActionType.STOP_CLIMATISATION.value()
        );
    }

    /**
     * Writes the body into an okio Buffer and decodes it as UTF-8. A null body or an IOException
     * yields the empty string, which setRequestState treats as no action.
     */
    private String getRequestBody(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            if (copy.body() == null) {
                return "";
            }
            final Buffer buff = new Buffer();
            copy.body().writeTo(buff);
            return buff.readUtf8();
        } catch (final IOException e) {
            return "";
        }
    }

    /**
     * Pending action recorded from a request until the next matching response is modified.
     */
    private enum ClimaterTask {
        START_WINDOW_HEATING,
        STOP_WINDOW_HEATING,
        START_AIR_CONDITIONING,
        STOP_AIR_CONDITIONING
    }

}
