/*
 * Serves canned demo responses in place of real network calls and builds the demo user's vehicle
 * list from bundled assets. The constructor creates one pseudo-VIN vehicle per model code and
 * collects the set of demo VINs. While demo mode is on, process turns each request URL into a
 * request ID and picks the longest demo VIN it contains. It then reads head.txt and a body file
 * from a static folder or from one of two alternating data-set folders. The body passes through
 * the content modifiers in order, and any failure yields a minimal fallback response.
 */
package de.tellero.carnet.oldapp.demo;

import android.content.Context;

import de.greenrobot.common.io.IoUtils;
import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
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

    /**
     * Milliseconds that a matching GET request sleeps on the calling thread before its canned
     * response is built.
     */
    private static final long DEFAULT_REQUEST_DELAY = 2000;

    /**
     * Assets live under this base as without_vin/<requestId>/ or
     * by_vin/<vin>/<static|1|2>/<requestId>/, and each folder holds head.txt plus a body file.
     */
    private static final String CANNED_RESPONSES_BASE_PATH = "demo/canned_responses";

    private static final String NON_SWITCHING_DATA_FOLDER_NAME = "static";

    private static final String GENERAL_RESPONSES_FOLDER_NAME = "without_vin";

    private static final String VEHICLE_RESPONSES_FOLDER_NAME = "by_vin";

    private static final String BEV_E_UP = "bev_e_up";
    private static final String BEV_E_GOLF = "bev_e_golf";
    private static final String BEV_E_GOLF_PA = "bev_e_golf_pa";
    private static final String FUEL_TIGUAN = "fuel_tiguan";
    private static final String FUEL_TOUAREG = "fuel_touareg";
    private static final String PHEV1 = "phev1";
    private static final String PHEV2 = "phev2";
    private static final String POI_ONLY = "poi_only";

    /**
     * Maps model codes to pseudo-VINs, which double as asset folder names under by_vin. Only "BE2"
     * is present in every build; the other entries depend on the variant and on a debug build. The
     * distinct values become demoVins.
     */
    private static final Map<String, String> PSEUDO_VINS_BY_MODEL_CODE = new HashMap<String, String>() {
        {
            put("BE2", BEV_E_GOLF_PA);

            if (Variant.isJp()) {
                put("BQ__*YY/ZY", PHEV2);
            }

            if (BuildConfig.DEBUG) {
                put("CR", FUEL_TOUAREG);
                put("5G*YY/ZY", PHEV1);
            }
        }
    };

    private static final String HTTP_HEAD_DATA_FILE_NAME = "head.txt";

	/**
	 * Request IDs are cut to this many characters, so asset folder names for long URLs must match
	 * the truncated form.
	 */
	private static final int REQUEST_ID_MAX_LENGTH = 128;
	/**
	 * Matched against the end of the encoded URL path, not against the request ID.
	 */
	private static final Set<String> DELAYED_GET_REQUESTS = new HashSet<String>(
			Arrays.asList("geofencingAlerts", "speedAlerts"));

	private final Context context;
	private final Serializer serializer;
	private final CannedResponseContentModifier[] modifiers;
    private final DemoUser demoUser;

    /**
     * For each request ID, the data-set index that the next lookup will return. It is only read
     * and written inside the synchronized getNextVehicleDataSetIndex.
     */
    private final Map<String, Integer> lastDataSetIndexesByRequestId;
    /**
     * Set by prepareDemoVehicles to an unmodifiable set of the distinct pseudo-VINs, and scanned
     * on every demo request.
     */
    private Collection<String> demoVins;
	/**
	 * Volatile so that a toggle by enterDemoMode or leaveDemoMode is seen by the threads that run
	 * process.
	 */
	private volatile boolean isInDemoMode;

	public Demonstrator(Context context) {
		long start = System.currentTimeMillis();
		L.v("=== Initializing ===========================================================================================");
		this.context = context;
		this.isInDemoMode = false;
		this.serializer = new Persister();
		// Applied in this array order, and each applicable modifier receives the output of the one
		// before it.
		this.modifiers = new CannedResponseContentModifier[] {
                new DepartureTimerModifier(),
                new GeofencingDefinitionModifier(),
                new RemoteAuxiliaryHeatingTimerModifier(),
                new SpeedAlertDefinitionModifier(),
                new TripStatisticModifier(),
                new SpeedAlertModifier(),
                new GeofencingAlertModifier(),
                new AntiTheftAlertModifier(),
                new ClimaterStatusModifier()
        };

        this.demoUser = new DemoUser(context);

        this.lastDataSetIndexesByRequestId = new HashMap<String, Integer>();

        // A failure here is only logged, so the demonstrator still exists but may hold an
        // incomplete vehicle list.
        try {
            prepareDemoUser();
            // Sorts the demo user's vehicles in place by alias, lowercased so that case does not
            // affect the order.
            Collections.sort(demoUser.getUserVehicles().getVehicles(), new Comparator<VehicleMetadata>() {
                @Override
                public int compare(VehicleMetadata v1, VehicleMetadata v2) {
                    return v1.getAlias(context).toLowerCase().compareTo(v2.getAlias(context).toLowerCase());
                }
            });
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
        this.isInDemoMode = true;
    }

    public void leaveDemoMode() {
        L.d("leaveDemoMode");
        demoUser.logout();
        this.isInDemoMode = false;
    }

	/**
	 * Resolves the partial metadata's model code to its pseudo-VIN, then loads and deserializes
	 * the vehicle data and operation list XML for that VIN. The model code must be a key of
	 * PSEUDO_VINS_BY_MODEL_CODE. Asset and parse errors propagate to the caller.
	 */
	public VehicleMetadata loadCompleteVehicleMetaData(VehicleMetadata partialMetaData) throws Exception {
		String modelCode = partialMetaData.getCarportData().getModelCode();
		String vin = getVinForModelCode(modelCode);
		L.i("Got pseudo-VIN " + vin + " for model code " + modelCode);
		VehicleMetadata vehicle = loadDemoDataForVehicle(vin);
		vehicle.getCarportData().setModelCode(modelCode); // keep the real model code
		return vehicle;
	}

	/**
	 * Interceptor entry point. Outside demo mode the request goes to the real chain untouched. In
	 * demo mode no network call is made, and any exception while building the canned response
	 * becomes the fallback response.
	 */
	Response process(Interceptor.Chain chain) throws IOException {
		if (!isInDemoMode) {
			return chain.proceed(chain.request());
		}

        try {
            return buildResponse(chain);
        } catch (Exception e) {
            L.e(e, "Exception while trying to prepare canned response, using fallback");
            return buildFallbackResponse(chain.request());
        }
	}

	private Response buildResponse(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		L.d(request.method() + " " + request.url());

		String requestId = getIdentifierForRequest(request);
		L.v("- Request ID: " + requestId);

		// Picks the longest pseudo-VIN that occurs in the request ID, so a VIN that contains
		// another as a substring wins over the shorter one. An empty result means the request has
		// no vehicle.
		String vin = "";
		for (String currentVin : demoVins) {
			if (requestId.contains(currentVin)) {
				if (currentVin.length() > vin.length()) {
					vin = currentVin;
				}
			}
		}

		// Alert list GETs are delayed to simulate latency. DELETE requests for a single trip
		// statistic get the fallback response, so the canned trip data stays unchanged.
		if ("GET".equals(request.method())) {
			for (String delayedRequest : DELAYED_GET_REQUESTS) {
				if (request.url().encodedPath().endsWith(delayedRequest)) {
					waitForMilliseconds(DEFAULT_REQUEST_DELAY);
				}
			}
        } else if ("DELETE".equals(request.method()) && requestId.startsWith("bs_tripstatistics_v1_VW_DE_vehicles_") && requestId.contains("tripid")) {
            // Don't actually let trip statistics be deleted
            return buildFallbackResponse(request);
        }

		// Requests that match no VIN are served from the without_vin folder instead.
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
	 * Any exception from the sleep, including an interrupt, is ignored, so the wait may end early
	 * without any signal.
	 */
	private void waitForMilliseconds(long milliSeconds) {
		try {
			Thread.sleep(milliSeconds);
		} catch (Exception e) {
			// NOOP
		}
	}

    private void prepareDemoUser() throws Exception {
        List<VehicleMetadata> demoVehicles = prepareDemoVehicles();

        demoUser.getUserVehicles().getVehicles().addAll(demoVehicles);
    }

    /**
     * Creates one bare VehicleMetadata per map entry, holding only the model code and the
     * pseudo-VIN. It also sets demoVins, which buildResponse depends on.
     */
    private List<VehicleMetadata> prepareDemoVehicles() {
		List<VehicleMetadata> vehicles = new ArrayList<VehicleMetadata>(PSEUDO_VINS_BY_MODEL_CODE.size());
		for (Map.Entry<String, String> modelEntry : PSEUDO_VINS_BY_MODEL_CODE.entrySet()) {
			String modelCode = modelEntry.getKey();
			String vin = modelEntry.getValue();
			VehicleMetadata vehicle = new VehicleMetadata();
			vehicle.getCarportData().setModelCode(modelCode);
			vehicle.setVin(vin);
			vehicles.add(vehicle);
		}
        Set<String> uniqueVins = new HashSet<String>(PSEUDO_VINS_BY_MODEL_CODE.values());
        demoVins = Collections.unmodifiableSet(uniqueVins);
		L.d("Prepared " + vehicles.size() + " vehicles based on " + demoVins.size() + " pseudo-VINs");
		return vehicles;
	}

    private String getVinForModelCode(String modelCode) {
        return PSEUDO_VINS_BY_MODEL_CODE.get(modelCode);
    }

    private VehicleMetadata loadDemoDataForVehicle(String vin) throws Exception {
        // Uses the same path resolution as live requests. Without a static folder, each load
        // therefore also advances the data-set counter for these two request IDs.
        String vehicleDataPath = getAssetPathForRequestWithVin("vehicleMgmt_vehicledata_v2_VW_DE_vehicles_" + vin, vin);
		VehicleMetadata vehicleMetadata = loadVehicleMetadata(vehicleDataPath + "body.xml");
		String vehicleOperationsPath = getAssetPathForRequestWithVin("rolesrights_operationlist_v2_VW_DE_vehicles_" + vin + "_operations", vin);
		OperationList operationList = loadOperationList(vehicleOperationsPath + "body.xml");
		vehicleMetadata.setOperationList(operationList);
		return vehicleMetadata;
	}

	private Response buildResponseWithoutVin(Request request, String requestId) throws IOException {
		String path = getAssetPathForRequestWithoutVin(requestId);
        return createResponseFromAsset(request, requestId, path);
	}

	private String getAssetPathForRequestWithoutVin(String requestId) {
		return CANNED_RESPONSES_BASE_PATH + "/" + GENERAL_RESPONSES_FOLDER_NAME + "/" + requestId + "/";
	}

	private Response buildResponseForVehicle(Request request, String requestId, String vin) throws IOException {
		String path = getAssetPathForRequestWithVin(requestId, vin);
        return createResponseFromAsset(request, requestId, path);
	}

    /**
     * A 200 response whose body is only an XML declaration. It is used when building the canned
     * response fails and for blocked trip-statistic deletes.
     */
    private Response buildFallbackResponse(Request request) {
        return buildResponse(request, 200, Headers.of("content-type", "application/xml"), createBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
    }

    private Response buildResponse(Request request, int statusCode, Headers headers, Buffer bodyBuffer) {
        Response.Builder responseBuilder = new Response.Builder()
                .protocol(Protocol.HTTP_1_1)
                .request(request)
                .code(statusCode);
        // The content length is the buffer's byte size. OkHttp looks up header names without
        // regard to case, so the lowercase "content-type" added elsewhere is found here.
        ResponseBody body = new RealResponseBody(headers.get("Content-Type"), bodyBuffer.size(), bodyBuffer);
        return responseBuilder.headers(headers).body(body).build();
	}

	private String getAssetPathForRequestWithVin(String requestId, String vin) {
        String subPath = VEHICLE_RESPONSES_FOLDER_NAME + "/" + vin + "/";
        String vehicleDataBasePath = CANNED_RESPONSES_BASE_PATH + "/" + subPath;

        // A head.txt in the static folder marks data that never alternates. Opening it is only a
        // probe, and its absence falls through to the alternating data sets.
        String nonSwitchingDataPath = vehicleDataBasePath + NON_SWITCHING_DATA_FOLDER_NAME + "/" + requestId + "/";
        try {
            InputStream testStream = context.getAssets().open(nonSwitchingDataPath + HTTP_HEAD_DATA_FILE_NAME);
            testStream.close();
            L.d("- Using static data at " + nonSwitchingDataPath);
            return nonSwitchingDataPath;
        } catch (IOException ignore) {
            // no static data
        }

		int dataSetIndex = getNextVehicleDataSetIndex(requestId, vin);
		L.d("- Using data set #" + dataSetIndex);
		// Folders are numbered from 1, so index 0 maps to folder "1" and index 1 to folder "2".
		return vehicleDataBasePath + (dataSetIndex + 1) + "/" + requestId + "/";
	}

    private Response createResponseFromAsset(Request request, String requestId, String path) throws IOException {
        L.d("create asset from path: " + path);
        // head.txt is a properties file. "status" defaults to 200, "content-type" chooses the body
        // file, and every other key becomes a response header.
        Properties responseConfiguration = loadResponseConfiguration(path + HTTP_HEAD_DATA_FILE_NAME);
        int statusCode = Integer.parseInt(responseConfiguration.getProperty("status", "200"));
        String contentType = responseConfiguration.getProperty("content-type");

        Headers.Builder headersBuilder = new Headers.Builder();
        Buffer bodyBuffer;
        // Without a content type, the response has an empty body and no content-type header, and
        // no modifier runs.
        if (contentType == null || contentType.isEmpty()) {
            bodyBuffer = createBuffer("");
        } else {
            headersBuilder.add("content-type", contentType);
            String bodyFileName = "body.xml";
            // "json" is checked before "text", and any other content type reads body.xml.
            if (contentType.contains("json")) {
                bodyFileName = "body.json";
            } else if (contentType.contains("text")) {
                bodyFileName = "body.txt";
            }

            // Must run before createBodyBuffer so that the climater modifier already has the
            // request when the modifiers rewrite the body.
            initializeClimaterStatusModifier(request, requestId);
            String bodyAssetPath = path + bodyFileName;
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

    /**
     * Stores the request state in the climater status modifier.
     */
    private void initializeClimaterStatusModifier(Request request, String requestId) {
        ClimaterStatusModifier climaterStatusModifier = getClimaterStatusModifier();
        if (climaterStatusModifier != null && climaterStatusModifier.isApplicableFor(requestId)) {
            climaterStatusModifier.setRequestState(request);

        }
    }

    private ClimaterStatusModifier getClimaterStatusModifier() {
        for (CannedResponseContentModifier modifier : modifiers) {
            if (modifier instanceof ClimaterStatusModifier) {
                return (ClimaterStatusModifier) modifier;
            }
        }
        return null;
    }

    private Buffer createBodyBuffer(String requestId, String bodyAssetPath) throws IOException {
        String bodyContent = loadAsset(bodyAssetPath);
        bodyContent = applyModifiers(bodyContent, requestId);
        return createBuffer(bodyContent);
    }

    /**
     * Runs every modifier whose isApplicableFor accepts the request ID. If one throws, the error
     * is logged and the body it was given passes unchanged to the next modifier.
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

    private Buffer createBuffer(String content) {
        // Encoded with the platform default charset, matching the default-charset reader used in
        // loadAsset.
        return new Buffer().writeString(content, Charset.defaultCharset());
    }

	/**
	 * Returns the stored index and stores the next one. For a new request ID, the first call
	 * returns 0 (folder "1") and stores 1. The second call returns 1 (folder "2") and stores 0, so
	 * the folders alternate 1, 2, 1, 2.
	 */
	private synchronized int getNextVehicleDataSetIndex(String requestId, String vin) {
		int lastDataSetIndex;
		if (lastDataSetIndexesByRequestId.containsKey(requestId)) {
			lastDataSetIndex = lastDataSetIndexesByRequestId.get(requestId);
		} else {
			lastDataSetIndex = 0;
		}

		int newDataSetIndex = (lastDataSetIndex + 1) % getDataSetCount(vin);
		L.v("- Using data set #" + newDataSetIndex + " for request " + requestId);
		lastDataSetIndexesByRequestId.put(requestId, newDataSetIndex);
		return lastDataSetIndex;
	}

	private int getDataSetCount(String vin) {
		// there are always 2 data sets available
		return 2;
	}

	/**
	 * Example: "/fs-car/bs/rs/v1/VW/DE/vehicles/X/status" loses its leading slash and has its
	 * separators replaced by underscores. The "fs_car_" prefix is then removed, giving
	 * "bs_rs_v1_VW_DE_vehicles_X_status". Encoded forms are used, so percent escapes stay in the
	 * ID.
	 */
	private String getIdentifierForRequest(Request request) {
        String requestId;

        HttpUrl url = request.url();
        if (url.encodedQuery() == null) {
            requestId = url.encodedPath();
        } else {
            requestId = url.encodedPath() + "?" + url.encodedQuery();
        }
		requestId = requestId.substring(1);
		// Slashes, hyphens, question marks, colons and equals signs each become an underscore, so
		// the ID can be used as a single asset folder name.
		requestId = requestId.replaceAll("(/|-|\\?|:|=)", "_");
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
	 * A missing or unreadable head.txt is only logged. The empty properties that result give
	 * status 200, no content type and an empty body.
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
