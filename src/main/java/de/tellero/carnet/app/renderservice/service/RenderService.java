/*
 * Fetches vehicle image URLs from the backend media endpoint for a given stage, returning an empty
 * MediaURLResponse instead of the body when the request is unsuccessful. getImages builds a fresh
 * RenderServiceRestApi for the stage on every call, runs the request through ServiceBase.call, and
 * records the outcome on DebugLogManager. Each call opens a log action and then closes it with
 * SUCCESS or ERROR. The HTTP client comes from an unauthorized builder, so authorization travels
 * only in the header argument passed to getImages.
 */
package de.tellero.carnet.app.renderservice.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.backend.utils.JsonConverterFactory;
import de.tellero.carnet.app.dagger.qualifier.Unauthorized;
import de.tellero.carnet.app.dagger.qualifier.WrapRoot;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.renderservice.model.Alignment;
import de.tellero.carnet.app.renderservice.model.MediaURLResponse;
import de.tellero.carnet.app.renderservice.model.Size;
import de.tellero.carnet.app.renderservice.model.SteeringWheelPosition;
import de.tellero.carnet.app.security.spin.ErrorResponse;
import de.tellero.carnet.app.security.spin.SecurityPinAuthentication;
import de.tellero.carnet.app.security.spin.SecurityPinAuthenticationInfo;
import de.tellero.carnet.app.security.spin.SecurityTokenResponse;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.vehicle.metadata.PairingInfo;
import de.tellero.carnet.app.state.vehicle.metadata.service.UserVehiclesList;

import java.lang.reflect.Type;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RenderService extends ServiceBase {
    /**
     * Builder for a client without authorization handling; build() is called for every API
     * instance, so the token must always be supplied through getImages.
     */
    private final OkHttpClient.Builder unauthorizedHttpClientBuilder;
    private final ObjectMapper objectMapper;
    /**
     * Kept apart from objectMapper so that the types handed to its converter factory are read with
     * this mapper's settings rather than the plain mapper's.
     */
    private final ObjectMapper wrappedRootObjectMapper;
    private final DebugLogManager debugLogManager;

    @Inject
    public RenderService(@Unauthorized OkHttpClient.Builder unauthorizedHttpClientBuilder,
                         ObjectMapper objectMapper,
                         @WrapRoot ObjectMapper wrappedRootObjectMapper,
                         DebugLogManager debugLogManager,
                         CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.unauthorizedHttpClientBuilder = unauthorizedHttpClientBuilder;
        this.objectMapper = objectMapper;
        this.wrappedRootObjectMapper = wrappedRootObjectMapper;
        this.debugLogManager = debugLogManager;
    }

    /**
     * The request always asks for the exterior view (interior false) with a left-hand-drive
     * steering wheel; only alignment, object and size vary. Any unsuccessful response yields a new
     * empty MediaURLResponse, so callers cannot spot a failure by a null result.
     */
    public MediaURLResponse getImages(Stage stage, String accessToken, String vin, Alignment align, de.tellero.carnet.app.renderservice.model.Object objectOrientation, Size size) {

        // Opens the log action that one of the two updateLogStatus calls below completes.
        debugLogManager.logNewAction("LOAD_VEHICLE IMAGE URL", LogObjectData.Interface.SERVER);
        final RenderServiceRestApi target = createRenderServiceRestApi(stage);
        BackendResponse<MediaURLResponse> renderServiceRes = call(target.getImages(accessToken, vin, align,
                objectOrientation, size, false, SteeringWheelPosition.LHD));

        if (renderServiceRes.isSuccessful()) {
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            return renderServiceRes.body();
        } else {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
            return new MediaURLResponse();
        }
    }

    private RenderServiceRestApi createRenderServiceRestApi(Stage stage) {
        // The Format fixes the XML declaration the serializer writes at the start of its output;
        // this serializer backs the XML converter added last.
        Serializer xmlSerializer = new Persister(new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>"));

        String backendBaseUrl = stage.getBackendBaseUrl();
        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended: a
        // base ending in "/api" becomes "/api/", while a base already ending in "/" is left as it
        // is.
        if (!backendBaseUrl.endsWith("/")) {
            backendBaseUrl += "/";
        }
        // Retrofit asks converter factories in the order they were added, so the two JSON
        // factories, each given its own fixed list of types, are consulted before the XML factory;
        // MediaURLResponse is in neither list.
        final Retrofit retrofit =
                new Retrofit.Builder()
                        .client(unauthorizedHttpClientBuilder.build())
                        .baseUrl(backendBaseUrl)


                        .addConverterFactory(new JsonConverterFactory(objectMapper, new Type[]{PairingInfo.class,
                                SecurityPinAuthentication.class,
                                SecurityPinAuthenticationInfo.class,
                                ErrorResponse.class}))


                        .addConverterFactory(new JsonConverterFactory(wrappedRootObjectMapper, new Type[]{UserVehiclesList.class, SecurityTokenResponse.class}))
                        .addConverterFactory(SimpleXmlConverterFactory.create(xmlSerializer))
                        .build();

        // The returned proxy turns the interface's annotations into requests against the base URL
        // and client configured above.
        return retrofit.create(RenderServiceRestApi.class);
    }


}
