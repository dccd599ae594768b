/*
 * OkHttp interceptor that moves each request onto the base URL the session's current Stage gives
 * for the configured Backend, keeping only the original path, query and fragment. It also adds the
 * mock user headers when the stage is a mock stage, and an X-Client-Id header for the MBB_AUTH
 * backend. The stage is looked up on every call, so a stage switch applies to the next request.
 */
package de.tellero.carnet.oldapp.backend.interceptors;

import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.Stage;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class StageInterceptor implements Interceptor {

    /**
     * Each constant picks one Stage base-URL getter in getBackendBaseUrl; only MBB_AUTH also adds
     * the client id header.
     */
    public enum Backend {MBB, MBB_AUTH, VWP, ENR}
    private final SessionContext sessionContext;
    private Backend backend;

    public StageInterceptor(final SessionContext sessionContext, Backend backend) {
        this.sessionContext = sessionContext;
        this.backend = backend;
    }

    /**
     * Defaults the backend to MBB, so requests go to Stage.getBackendBaseUrl.
     */
    public StageInterceptor(final SessionContext sessionContext) {
        this.sessionContext = sessionContext;
        this.backend = Backend.MBB;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // HttpUrl.parse yields null for text that is not an absolute http or https URL.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getBackendBaseUrl()).newBuilder();

        HttpUrl originalUrl = request.url();
        List<String> encodedPathSegments = originalUrl.encodedPathSegments();
        for (String encodedPathSegment: encodedPathSegments) {
            urlBuilder.addEncodedPathSegment(encodedPathSegment);
        }

        urlBuilder.encodedQuery(originalUrl.encodedQuery());
        urlBuilder.encodedFragment(originalUrl.encodedFragment());

        Request.Builder builder = request.newBuilder();
        builder.url(urlBuilder.build());

        // In case of "mock" stage, set the specific header fields that the server needs.
        if (sessionContext.getStage().isMockStage()) {
            String userMail = "default";

            if(sessionContext.getCurrentUser() != null){
                userMail = sessionContext.getCurrentUser().getEmail();
            }
            builder.addHeader("x-userid", userMail);
            builder.addHeader("userid", "default");
        }

        // In the mbboauth case, we need to add the MBB client id to the request where present.
        if (backend == Backend.MBB_AUTH) {
            String clientId = sessionContext.getStage().getMbbClientId();
            // No header is sent when the stage has no client id.
            if(clientId != null) {
                builder.addHeader("X-Client-Id", clientId);
            }
        }

        return chain.proceed(builder.build());
    }

    // Get the correct URL from the Stage settings depending on the backend.
    private String getBackendBaseUrl() {
        Stage stage = sessionContext.getStage();
        switch (backend) {
            case ENR:
                return stage.getEnrollmentBaseUrl();
            case MBB:
                return stage.getBackendBaseUrl();
            case MBB_AUTH:
                return stage.getMbboauthBaseUrl();
            case VWP:
                return stage.getVwProfileBaseUrl();
            default:
                // this case should never happen
                return "";
        }
    }

}
