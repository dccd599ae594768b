/*
 * Serves canned HTTP responses from app assets in place of network calls while demo mode is on,
 * and fills the demo user's vehicle list at construction. process is the interceptor entry point:
 * it turns the request URL into a request ID and picks the pseudo-VIN that ID contains. It then
 * resolves an asset folder whose head.txt gives status and headers, and passes that folder's body
 * file through the modifiers before wrapping it in a response. Per-request data-set indexes are
 * shared state, so repeated calls to one URL alternate between two folders unless a static folder
 * exists. Any failure while building falls back to a response with an empty XML body.
 */
package de.tellero.carnet.app.demo;

import android.content.Context;

import de.greenrobot.common.io.IoUtils;
import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;

import okio.Buffer;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class Demonstrator {

    private static final String CANNED_RESPONSES_BASE_PATH = "demo/canned_responses";

    private static final String VEHICLE_RESPONSES_FOLDER_NAME = "by_vin";
    private static final String GENERAL_RESPONSES_FOLDER_NAME = "without_vin";
    private static final String NON_SWITCHING_DATA_FOLDER_NAME = "static";

    private static final String HTTP_HEAD_DATA_FILE_NAME = "head.txt";

    private static final String PHEV1 = "phev1";
    private static final String PHEV2 = "phev2";
    private static final String BEV_E_GOLF = "bev_e_golf";
    private static final String BEV_E_GOLF_PA = "bev_e_golf_pa";
    private static final String BEV_E_UP = "bev_e_up";
    private static final String POI_ONLY = "poi_only";
    private static final String FUEL_TIGUAN = "fuel_tiguan";
    private static final String FUEL_TOUAREG = "fuel_touareg";

    /**
     * Maps model codes to the pseudo-VINs that name asset folders under by_vin; PHEV2 is
     * registered only when Variant.isJp() is true, so outside that variant its folder is never
     * selected.
     */
    private static final Map<String, String> PSEUDO_VINS_BY_MODEL_CODE = new HashMap<String, String>() {{
        put("5G*YY/ZY", PHEV1);
        if (Variant.isJp())
            put("BQ__*YY/ZY", PHEV2);
        put("BE2", BEV_E_GOLF_PA);
        put("CR", FUEL_TOUAREG);
        if (BuildConfig.DEBUG) {
            // no additional demo vehicles are registered for debug builds
        }
    }};

    // GET requests whose path ends with one of these keywords are answered with a delay
    private static final Set<String> DELAYED_GET_REQUESTS = new HashSet<>(
            Arrays.asList("geofencingAlerts", "speedAlerts")
    );

    /**
     * Request IDs are cut to this many characters, so asset folder names must use the truncated
     * form.
     */
    private static final int REQUEST_ID_MAX_LENGTH = 128;

    private static final long DEFAULT_REQUEST_DELAY = 2000; // ms

    private final Context context;
    /**
     * Last data-set index handed out per request ID; it is only read and written inside the
     * synchronized getNextVehicleDataSetIndex.
     */
    private final Map<String, Integer> lastDataSetIndexesByRequestId;
    /**
     * Volatile so a change made on one thread is seen by process calls running on other threads.
     */
    private volatile boolean isInDemoMode;
    private final Serializer serializer;  // used to generate POJOs from canned responses
    /**
     * Applied in array order, each seeing the output of the previous one; the
     * ClimaterStatusModifier in this array is also looked up by type to receive request state.
     */
    private final CannedResponseContentModifier[] modifiers;
    private final DemoUser demoUser;
    /**
     * Distinct pseudo-VINs, filled by prepareDemoVehicles during construction and read by
     * buildResponse to detect vehicle-specific requests.
     */
    private Collection<String> demoVins;

    public Demonstrator(Context context) {
        long start = System.currentTimeMillis();
        L.v("=== Initializing ===========================================================================================");
        this.context = context;
        isInDemoMode = false;
        serializer = new Persister();

        modifiers = new CannedResponseContentModifier[]{
                new DepartureTimerModifier(), new GeofencingDefinitionModifier(), new RemoteAuxiliaryHeatingTimerModifier(),
                new SpeedAlertDefinitionModifier(), new TripStatisticModifier(),
                new SpeedAlertModifier(), new GeofencingAlertModifier(), new AntiTheftAlertModifier(), new ClimaterStatusModifier()
        };

        demoUser = new DemoUser(context);

        lastDataSetIndexesByRequestId = new HashMap<>();

        // Initialization failures are only logged, so the object is still built, possibly with an
        // incomplete demo user.
        try {
            prepareDemoUser();
            L.d("Successfully initialized demo data after " + (System.currentTimeMillis() - start) + " millis.");
        } catch (Exception e) {
            L.e(e, "Initializing demonstrator failed!");
        }
    }

    public DemoUser getDemoUser() {
        return demoUser;
    }

    public boolean isInDemoMode() {
        return isInDemoMode;
    }

    public void enterDemoMode() {
        L.d("enterDemoMode");
        isInDemoMode = true;
    }

    public void leaveDemoMode() {
        L.d("leaveDemoMode");
        // The demo user is logged out before the flag is cleared, so process keeps serving canned
        // data until logout has run.
        demoUser.logout();
        isInDemoMode = false;
    }

    /**
     * Resolves the pseudo-VIN for the partial metadata's model code and loads full metadata plus
     * operation list from that VIN's assets; the model code is written back so the result carries
     * the caller's code rather than whatever the XML holds.
     */
    public VehicleMetadata loadCompleteVehicleMetaData(VehicleMetadata partialMetaData) throws Exception {
        String modelCode = partialMetaData.getCarportData().getModelCode();
        String vin = getVinForModelCode(modelCode);
        L.i("Got pseudo-VIN " + vin + " for model code " + modelCode);

        VehicleMetadata vehicle = loadDemoDataForVehicle(vin);
        vehicle.getCarportData().setModelCode(modelCode);

        return vehicle;
    }

    /**
     * Outside demo mode the request goes to the network unchanged; in demo mode an exception while
     * building the canned response is logged and replaced by a 200 response whose body is only an
     * XML declaration.
     */
    Response process(Interceptor.Chain chain) throws IOException {
        if (!isInDemoMode) {
            return chain.proceed(chain.request());
        }

        try {
            return buildResponse(chain);
        } catch (Exception e) {
            L.e(e, "Exception while trying to prepare canned response, using fallback");
        }

        return buildFallbackResponse(chain.request());
    }

    private Response buildResponse(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        L.d(request.method() + " " + request.url());

        String requestId = getIdentifierForRequest(request);
        L.v("- Request ID: " + requestId);

        // Keeps the longest demo VIN contained in the request ID, so when one pseudo-VIN is a
        // substring of another the longer one's folder is chosen; an empty result means a general
        // response.
        String vin = "";
        for (String candidateVin : demoVins) {
            if (requestId.contains(candidateVin) && candidateVin.length() > vin.length()) {
                vin = candidateVin;  // got VIN - longest wins
            }
        }

        // GETs whose path ends with a listed alert keyword sleep two seconds before answering; a
        // DELETE of a single trip statistic gets the fallback response without reading any asset.
        if ("GET".equals(request.method())) {
            for (String keyword : DELAYED_GET_REQUESTS) {
                if (request.url().encodedPath().endsWith(keyword)) {
                    waitForMilliseconds(DEFAULT_REQUEST_DELAY);
                }
            }
        } else if ("DELETE".equals(request.method())
                && requestId.startsWith("bs_tripstatistics_v1_VW_DE_vehicles_") && requestId.contains("tripid")) {
            return buildFallbackResponse(request);
        }

        if (vin.length() > 0) {
            L.v("- got VIN: " + vin);
            Response response = buildResponseForVehicle(request, requestId, vin);
            if (response != null) {
                return response;
            }
        }

        L.v("- no VIN");
        return buildResponseWithoutVin(request, requestId);
    }

    /**
     * An interruption ends the wait early and is ignored.
     */
    private void waitForMilliseconds(long milliSeconds) {
        try {
            Thread.sleep(milliSeconds);
        } catch (Exception e) {
        }
    }

    /**
     * Adds three vehicles to the demo user in a fixed order, FUEL_TOUAREG, BEV_E_GOLF_PA, then
     * PHEV1, independent of HashMap iteration order. An index stays 0 when its pseudo-VIN is not
     * among the prepared vehicles, in which case the first prepared vehicle fills that slot.
     */
    private void prepareDemoUser() throws Exception {
        List<VehicleMetadata> demoVehicles = prepareDemoVehicles();
        List<VehicleMetadata> newdemoVehicles = new ArrayList<>();
        int No1 = 0, No2 = 0, No3 = 0;
        for (int i = 0; i < demoVehicles.size(); i++) {
            if (demoVehicles.get(i).getVin().equals(FUEL_TOUAREG))
                No1 = i;
            else if (demoVehicles.get(i).getVin().equals(BEV_E_GOLF_PA))
                No2 = i;
            else if (demoVehicles.get(i).getVin().equals(PHEV1))
                No3 = i;
        }
        newdemoVehicles.add(demoVehicles.get(No1));
        newdemoVehicles.add(demoVehicles.get(No2));
        newdemoVehicles.add(demoVehicles.get(No3));
        demoUser.getUserVehicles().getVehicles().addAll(newdemoVehicles);
    }

    /**
     * Creates one bare VehicleMetadata per map entry holding only model code and pseudo-VIN, and
     * as a side effect sets demoVins, which buildResponse needs before any request is served.
     */
    private List<VehicleMetadata> prepareDemoVehicles() {
        List<VehicleMetadata> vehicles = new ArrayList<>(PSEUDO_VINS_BY_MODEL_CODE.size());

        for (Map.Entry<String, String> modelEntry : PSEUDO_VINS_BY_MODEL_CODE.entrySet()) {
            String modelCode = modelEntry.getKey();
            String vin = modelEntry.getValue();

            VehicleMetadata vehicle = new VehicleMetadata();
            vehicle.getCarportData().setModelCode(modelCode);
            vehicle.setVin(vin);
            vehicles.add(vehicle);
        }

        Set<String> uniqueVins = new HashSet<>(PSEUDO_VINS_BY_MODEL_CODE.values());
        demoVins = Collections.unmodifiableSet(uniqueVins);

        L.d("Prepared " + vehicles.size() + " vehicles based on " + demoVins.size() + " pseudo-VINs");

        return vehicles;
    }

    private String getVinForModelCode(String modelCode) {
        return PSEUDO_VINS_BY_MODEL_CODE.get(modelCode);
    }

    /**
     * Both lookups go through getAssetPathForRequestWithVin, so unless static folders exist they
     * advance the same rotation counters that live requests with those IDs use.
     */
    private VehicleMetadata loadDemoDataForVehicle(String vin) throws Exception {
        String vehicleDataPath = getAssetPathForRequestWithVin("vehicleMgmt_vehicledata_v2_VW_CN_vehicles_" + vin, vin);
        VehicleMetadata vehicleMetadata = loadVehicleMetadata(vehicleDataPath + "body." +
                "xml");

        String vehicleOperationsPath = getAssetPathForRequestWithVin("rolesrights_operationlist_v2_VW_CN_vehicles_" + vin + "_operations", vin);
        OperationList operationList = loadOperationList(vehicleOperationsPath + "body.xml");
        vehicleMetadata.setOperationList(operationList);

        return vehicleMetadata;
    }

    private Response buildResponseWithoutVin(final Request request, final String requestId) throws IOException {
        String path = getAssetPathForRequestWithoutVin(requestId);
        return createResponseFromAsset(request, requestId, path);
    }

    /**
     * For request ID x this gives demo/canned_responses/without_vin/x/, the folder expected to
     * hold head.txt and a body file.
     */
    private String getAssetPathForRequestWithoutVin(String requestId) {
        return CANNED_RESPONSES_BASE_PATH + "/" + GENERAL_RESPONSES_FOLDER_NAME + "/" + requestId + "/";
    }

    private Response buildResponseForVehicle(final Request request, String requestId, String vin) throws IOException {
        String path = getAssetPathForRequestWithVin(requestId, vin);
        return createResponseFromAsset(request, requestId, path);
    }

    private Response buildFallbackResponse(Request request) {
        return buildResponse(request, 200,
                Headers.of("content-type", "application/xml"),
                createBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
    }

    /**
     * okhttp header lookup ignores case, so a content-type header added by callers supplies the
     * body's media type; the body length is the buffer's byte size.
     */
    private Response buildResponse(Request request, int statusCode, Headers headers, Buffer bodyBuffer) {
        Response.Builder responseBuilder = new Response.Builder()
                .protocol(Protocol.HTTP_1_1)
                .message("")
                .request(request)
                .code(statusCode);

        ResponseBody body = new RealResponseBody(headers.get("Content-Type"), bodyBuffer.size(), bodyBuffer);
        return responseBuilder.headers(headers).body(body).build();
    }

    /**
     * Prefers a static folder, detected by opening its head.txt; only when that asset cannot be
     * opened is a rotating data set used. For phev1 the static path is
     * demo/canned_responses/by_vin/phev1/static/<id>/, otherwise .../by_vin/phev1/1/<id>/ and
     * .../2/<id>/ on alternate calls.
     */
    private String getAssetPathForRequestWithVin(String requestId, String vin) {
        String basePath = CANNED_RESPONSES_BASE_PATH + "/" + VEHICLE_RESPONSES_FOLDER_NAME + "/" + vin + "/";

        String nonSwitchingDataPath = basePath + NON_SWITCHING_DATA_FOLDER_NAME + "/" + requestId + "/";
        try {
            InputStream testStream = context.getAssets().open(nonSwitchingDataPath + HTTP_HEAD_DATA_FILE_NAME);
            testStream.close();
            L.d("- Using static data at " + nonSwitchingDataPath);
            return nonSwitchingDataPath;
        } catch (IOException e) { // asset described by nonSwitchingDataPath does not exist
            // nothing to do
        }

        int dataSetIndex = getNextVehicleDataSetIndex(requestId, vin);
        L.d("- Using data set #" + dataSetIndex);
        return basePath + (dataSetIndex + 1) + "/" + requestId + "/";
    }

    /**
     * head.txt is read as a properties file: status defaults to 200, content-type selects the body
     * file and every other key becomes a response header. A missing head.txt yields empty
     * properties, so the response is a 200 with an empty body.
     */
    private Response createResponseFromAsset(Request request, String requestId, String assetPath) throws IOException {
        L.d("create asset from path: "+assetPath);
        Properties responseConfiguration = loadResponseConfiguration(assetPath + HTTP_HEAD_DATA_FILE_NAME);
        int statusCode = Integer.parseInt(responseConfiguration.getProperty("status", "200"));
        String contentType = responseConfiguration.getProperty("content-type");

        Headers.Builder headersBuilder = new Headers.Builder();
        Buffer bodyBuffer;

        // Without a content type no body asset is read and no modifier runs.
        if ((contentType == null) || contentType.isEmpty()) {
            bodyBuffer = createBuffer("");
        } else {
            headersBuilder.add("content-type", contentType);

            // A type containing json reads body.json, one containing text reads body.txt, anything
            // else body.xml; text/xml therefore reads body.txt, and json is checked first.
            String bodyFileName = "body.xml";
            if (contentType.contains("json")) {
                bodyFileName = "body.json";
            } else if (contentType.contains("text")) {
                bodyFileName = "body.txt";
            }

            // The climater modifier receives the request before the body is modified, because
            // applyModifiers may run it on this same body.
            initializeClimaterStatusModifier(request, requestId);
            String bodyAssetPath = assetPath + bodyFileName;
            bodyBuffer = createBodyBuffer(requestId, bodyAssetPath);
        }

        Set<Map.Entry<Object, Object>> configurationEntries = responseConfiguration.entrySet();
        for (Map.Entry<Object, Object> configurationEntry : configurationEntries) {
            String key = configurationEntry.getKey().toString();
            String value = configurationEntry.getValue().toString();
            if (!"status".equals(key) && !"content-type".equals(key)) {
                headersBuilder.add(key, value);
            }
        }

        return buildResponse(request, statusCode, headersBuilder.build(), bodyBuffer);
    }

    private void initializeClimaterStatusModifier(Request request, String requestId) {
        ClimaterStatusModifier climaterStatusModifier = getClimaterStatusModifier();
        if (climaterStatusModifier != null && climaterStatusModifier.isApplicableFor(requestId)) {
            climaterStatusModifier.setRequestState(request);
        }
    }

    private ClimaterStatusModifier getClimaterStatusModifier() {
        for (CannedResponseContentModifier modifier : modifiers) {
            if (modifier instanceof ClimaterStatusModifier)
                return (ClimaterStatusModifier) modifier;
        }
        return null;
    }

    private Buffer createBodyBuffer(String requestId, String bodyAssetPath) throws IOException {
        String bodyContent = applyModifiers(loadAsset(bodyAssetPath), requestId);
        return createBuffer(bodyContent);
    }

    /**
     * A modifier that throws is logged and skipped, leaving the content as the earlier modifiers
     * produced it.
     */
    private String applyModifiers(String bodyContent, String requestId) {
        for (CannedResponseContentModifier modifier : modifiers) {
            try {
                if (modifier.isApplicableFor(requestId)) {
                    bodyContent = modifier.modify(bodyContent);
                }
            } catch (Exception e) {
                L.e(e, "Exception in " + modifier.getClass().getSimpleName());
            }
        }

        return bodyContent;
    }

    /**
     * Encodes with the platform default charset, matching the default-charset reader used by
     * loadAsset.
     */
    private Buffer createBuffer(String content) {
        return new Buffer().writeString(content, Charset.defaultCharset());
    }

    /**
     * Returns the stored index and stores the next one modulo the data-set count, starting from 0.
     * With a count of 2, calls for one request ID return 0, 1, 0, …, which
     * getAssetPathForRequestWithVin turns into folders 1, 2, 1. Synchronized because the plain
     * HashMap is shared by concurrent requests.
     */
    private synchronized int getNextVehicleDataSetIndex(String requestId, String vin) {
        int lastDataSetIndex = 0;
        if (lastDataSetIndexesByRequestId.containsKey(requestId)) {
            lastDataSetIndex = lastDataSetIndexesByRequestId.get(requestId);
        }

        int newDataSetIndex = (lastDataSetIndex + 1) % getDataSetCount(vin);
        L.v("- Using data set #" + newDataSetIndex + " for request " + requestId);
        lastDataSetIndexesByRequestId.put(requestId, newDataSetIndex);

        return lastDataSetIndex;
    }

    /**
     * Every VIN gets two data sets; the argument is not consulted.
     */
    private int getDataSetCount(String vin) {
        return 2;
    }

    /**
     * Builds a folder-safe ID from encoded path and query: the leading slash is dropped, slashes,
     * hyphens, ?, : and = become underscores, a leading fs_car_ is removed and the result is cut
     * to 128 characters. Example: /fs-car/bs/rs/v1/VW/DE/vehicles/phev1/status becomes
     * bs_rs_v1_VW_DE_vehicles_phev1_status.
     */
    private String getIdentifierForRequest(Request request) {
        HttpUrl url = request.url();

        String unescapedRequestId;
        if (url.encodedQuery() == null) {
            unescapedRequestId = url.encodedPath();
        } else {
            unescapedRequestId = url.encodedPath() + "?" + url.encodedQuery();
        }

        String requestId = unescapedRequestId.substring(1).replaceAll("(/|-|\\?|:|=)", "_");

        String prefixToFix = "fs_car_";
        if (requestId.startsWith(prefixToFix)) {
            requestId = requestId.substring(prefixToFix.length(), requestId.length());
        }

        if (requestId.length() > REQUEST_ID_MAX_LENGTH) {
            requestId = requestId.substring(0, REQUEST_ID_MAX_LENGTH);
        }

        return requestId;
    }

    private VehicleMetadata loadVehicleMetadata(String path) throws Exception {
        String dataStr = loadAsset(path);
        return serializer.read(VehicleMetadata.class, dataStr);

    }

    private OperationList loadOperationList(String path) throws Exception {
        String operationListStr = loadAsset(path);
        return serializer.read(OperationList.class, operationListStr);
    }

    private String loadAsset(String path) throws IOException {
        InputStream contentStream = context.getAssets().open(path);
        return IoUtils.readAllCharsAndClose(new InputStreamReader(contentStream));
    }

    /**
     * Read failures are logged and an empty Properties is returned, which createResponseFromAsset
     * treats as status 200 with no content type.
     */
    private Properties loadResponseConfiguration(String path) {
        Properties configuration = new Properties();
        try {
            InputStream contentStream = context.getAssets().open(path);
            try {
                configuration.load(contentStream);
            } finally {
                contentStream.close();
            }
        } catch (Exception e) {
            L.e(e, "Could not load response configuration from path %s", path);
        }
        return configuration;
    }
}
