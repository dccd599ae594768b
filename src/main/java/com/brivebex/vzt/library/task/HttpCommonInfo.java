/*
 * Holds process-wide static settings for the SOAP gateway. A static initializer builds every
 * service URL from the default base URL, and setBaseUrl rebuilds all of them, so moving every
 * service is a single call. Header helpers give each request a new UUID transaction id and a UTC
 * time stamp with milliseconds, and getDate reads the gateway's time stamps back by trying three
 * patterns. getCSRData makes a key pair and a certificate request and stores the private key
 * through SharedPreferencesHelper, where GetCsr.getPrivateKey can restore it.
 */
package com.brivebex.vzt.library.task;

import android.util.Base64;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.spongycastle.util.io.pem.PemObject;
import org.spongycastle.util.io.pem.PemWriter;

import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.io.StringWriter;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Settings and header values of the SOAP gateway (FAL) the library talks to: the service URLs
 * (all below one base URL, changed with setBaseUrl), the API key (a placeholder setting, set with
 * setApiKey), the header fields, the operation names and the result codes.
 */
public class HttpCommonInfo {

    /** Base URL of the gateway; every service URL is this plus the service path. */
    private static String sBaseUrl = "https://fal-test.example/";

    /** API key sent in every SOAP header; a placeholder until the build sets the real one. */
    public static String Api_Key = "API_KEY_PLACEHOLDER";

    /**
     * Header field values that are constant; unlike the URLs and Api_Key, they cannot be changed
     * at run time.
     */
    public static final String SOURCENAME = "MAPP";
    public static final String ORGANIZATION = "VW";
    public static final String REGION = "China";
    public static final String APPLICATIONNAME = "Android";
    /**
     * Content-Type of the SOAP body: XML in UTF-8.
     */
    public static final String ContentType = "text/xml;charset=UTF-8";

    /** Result codes in the gateway replies. */
    public static final String ResponseCode = "2000";
    /**
     * Codes a reply can carry besides the success code; they are kept as String, so compare them
     * with equals rather than as numbers.
     */
    public static final String ResponseCode_TokenExpired = "4010001";
    public static final String ResponseCode_Security4230001 = "4230001";
    public static final String ResponseCode_Security4330005 = "4330005";
    public static final String ResponseCode_Security5230001 = "5230001";

    /** Service URLs. */
    public static String VWCN_AuthorizationServiceV5_2;
    /**
     * Like the field above, these are not final and setBaseUrl reassigns them; a copy taken before
     * a base URL change keeps the old address.
     */
    public static String VWCN_UserInfoServiceV5_0;
    public static String VWCN_VehicleDetailServiceV5_2;
    public static String SecurityServiceV6_0;
    public static String MobileDeviceRegisterPairingServiceV6_0;
    public static String PreTripClimatisationServiceV6_0;
    public static String RemoteDepartureTimeServiceV6_0;
    public static String TripStatisticsServiceV6_0;
    public static String SpeedAlertMethodServiceV6_0;
    public static String BatteryChargingServiceV6_0;
    public static String VehicleStatusServiceV6_0;
    public static String HonkAndFlashServiceV6_0;
    public static String GeofenceServiceV6_0;
    public static String VehicleManagementServiceV6_0;
    public static String DoorLockUnlockServiceV6_0;
    public static String PoiServiceV6_0;

    static {
        // Runs at class load so that no URL field is null on first read; sBaseUrl is already set
        // here because static initialisers run in textual order.
        setBaseUrl(sBaseUrl);
    }

    /** SOAP operations (the SOAPAction header). */
    public static final String Operations_Authenticate = "Authenticate";
    public static final String Operations_GetCertID = "GetCertID";
    public static final String Operations_Registration = "Registration";
    public static final String Operations_ValidateRegistration = "ValidateRegistration";
    public static final String Operations_GetUserVehicles = "GetUserVehicles";
    public static final String Operations_GetAssetDetails = "GetAssetDetails";
    public static final String Operations_ConfigurePreTripClimatisation = "ConfigurePreTripClimatisation";
    public static final String Operations_GetClimatisationDetails = "GetClimatisationDetails";
    public static final String Operations_GetPreTripClimztSetting = "GetPreTripClimztSetting";
    public static final String Operations_GetJobStatus = "GetJobStatus";
    public static final String Operations_GetRemoteDepartureTime = "GetRemoteDepartureTime";
    public static final String Operations_ConfigureRemoteDepartureTimer = "ConfigureRemoteDepartureTimer";
    public static final String Operations_ConfigureRemoteDepartureProfile = "ConfigureRemoteDepartureProfile";
    /**
     * Same value as Operations_GetJobStatus and Operations_BatteryCharging_GetJobStatus; only the
     * constant's name differs.
     */
    public static final String Operations_RemoteDepartureTime_GetJobStatus = "GetJobStatus";
    public static final String Operations_InvokeBatteryChargingJob = "InvokeBatteryChargingJob";
    public static final String Operations_GetBatteryChargingDetails = "GetBatteryChargingDetails";
    public static final String Operations_BatteryCharging_GetJobStatus = "GetJobStatus";
    public static final String Operations_GetMinBatteryCharging = "GetMinBatteryCharging";
    public static final String Operations_UpdateMinBatteryCharging = "UpdateMinBatteryCharging";
    public static final String Operations_GetMaxCurrent = "GetMaxCurrent";
    public static final String Operations_GetVehicleStatusReport = "GetVehicleStatusReport";
    public static final String Operations_GetUnifiedVehicleStatusData = "GetUnifiedVehicleStatusData";
    public static final String Operations_GetRecentVehicleStatusData = "GetRecentVehicleStatusData";
    public static final String Operations_GetRecentVehicleStatusDataWithTranID = "GetRecentVehicleStatusDataWithTranID";
    public static final String Operations_GetVehicleSettingsV2 = "GetVehicleSettingsV2";
    public static final String Operations_UpdateVehicleSettingsV2 = "UpdateVehicleSettingsV2";
    public static final String OPERATIONS_DOORLOCKUNLOCK = "DoorLockUnlock";
    public static final String OPERATION_GETDOORLOCKUNLOCKSTATUS = "GetDoorLockUnlockStatus";
    public static final String OPERATION_GetHonkFlashStatus = "GetHonkFlashStatus";
    public static final String OPERATION_InvokeFlashLightsSync = "InvokeFlashLightsSync";
    public static final String OPERATION_PoiSubmit = "PoiSubmit";
    public static final String OPERATION_CreateGeofence = "CreateGeofence";
    public static final String OPERATION_GetGeofenceRecords = "GetGeofenceRecords";
    public static final String OPERATION_DeleteGeofenceRecords = "DeleteGeofenceRecords";
    public static final String OPERATION_GetActiveSpeedAlertMethod = "GetActiveSpeedAlertMethod";
    public static final String OPERATION_SaveOrUpdateActiveSpeedAlertMethod = "SaveOrUpdateActiveSpeedAlertMethod";
    public static final String OPERATION_DeleteSpeedAlertMethod = "DeleteSpeedAlertMethod";
    public static final String OPERATION_GetLastTripReport = "GetLastTripReport";
    public static final String OPERATION_DeleteStatisticsHistory = "DeleteStatisticsHistory";
    public static final String OPERATION_DeleteSingleStatisticsHistory = "DeleteSingleStatisticsHistory";

    private HttpCommonInfo() {
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    /** Points every service URL at baseUrl (which ends with '/'). */
    public static void setBaseUrl(String baseUrl) {
        // Adds a missing trailing slash. For example, a base 'gw' becomes 'gw/', and the
        // climatisation URL becomes
        // 'gw/HTIWebGateway/EnterpriseGatewayServices/PreTripClimatisationServiceV6_0'. A null
        // baseUrl throws NullPointerException before any field changes. The fields are assigned
        // one after another without locking, so call this before requests start.
        sBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        String gateway = sBaseUrl + "HTIWebGateway/EnterpriseGatewayServices/";
        VWCN_AuthorizationServiceV5_2 = gateway + "VWCN_AuthorizationServiceV5_2";
        VWCN_UserInfoServiceV5_0 = gateway + "VWCN_UserInfoServiceV5_0";
        VWCN_VehicleDetailServiceV5_2 = gateway + "VWCN_VehicleDetailServiceV5_2";
        SecurityServiceV6_0 = gateway + "SecurityServiceV6_0";
        MobileDeviceRegisterPairingServiceV6_0 = gateway + "MobileDeviceRegisterPairingServiceV6_0";
        PreTripClimatisationServiceV6_0 = gateway + "PreTripClimatisationServiceV6_0";
        RemoteDepartureTimeServiceV6_0 = gateway + "RemoteDepartureTimeServiceV6_0";
        TripStatisticsServiceV6_0 = gateway + "TripStatisticsServiceV6_0";
        SpeedAlertMethodServiceV6_0 = gateway + "SpeedAlertMethodServiceV6_0";
        BatteryChargingServiceV6_0 = gateway + "BatteryChargingServiceV6_0";
        VehicleStatusServiceV6_0 = gateway + "VehicleStatusServiceV6_0";
        HonkAndFlashServiceV6_0 = gateway + "HonkAndFlashServiceV6_0";
        GeofenceServiceV6_0 = gateway + "GeofenceServiceV6_0";
        VehicleManagementServiceV6_0 = gateway + "VehicleManagementServiceV6_0";
        DoorLockUnlockServiceV6_0 = gateway + "DoorLockUnlockServiceV6_0";
        PoiServiceV6_0 = gateway + "PoiServiceV6_0";
    }

    public static void setApiKey(String apiKey) {
        Api_Key = apiKey;
    }

    /** A new transaction id for one request. */
    public static String getTranceId() {
        // A random UUID in the usual 36-character form; each call gives a new id.
        return UUID.randomUUID().toString();
    }

    /** The current time as the gateway's time stamp (UTC, ISO 8601). */
    public static String getTranceTimestamp() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The literal 'Z' in the pattern is true only because the formatter runs in UTC; without
        // this line, local time would be labelled as UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** A gateway time stamp as a Date, or null when it cannot be read. */
    public static Date getDate(String timestamp) {
        if (timestamp == null) {
            return null;
        }
        // Tried from the most to the least specific: milliseconds with an offset, then an offset
        // alone, then no offset, which is read as UTC. XXX accepts either 'Z' or a form like
        // '+08:00'. A time stamp with seconds and '+08:00' fails the first pattern and parses with
        // the second.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // parse(String) stops at the end of a match and ignores trailing text, so a time
                // stamp with milliseconds but no offset fails the first two patterns, and the
                // third drops the milliseconds.
                return format.parse(timestamp.trim());
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        // Reached only when no pattern matched, so callers must handle null.
        return null;
    }

    /** Lower-case hex MD5 of text. */
    public static String getMD5Hash(String text) {
        try {
            // String.valueOf turns a null text into "null", so null hashes those four characters
            // instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask gives 0 to 255 and %02x pads to two digits, so each byte gives two
                // characters and the result is always 32 characters; for example, byte 0x0A gives
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so the checked exceptions are
            // only rethrown as unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes a new RSA key pair for the user, keeps its private key (see GetCsr) under
     * userName + "privateKey" and returns the PKCS#10 certificate request for it (subject CN is
     * certId), PEM text in Base64; null when it cannot be made.
     */
    public static String getCSRData(String certId, String userName) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // 2048-bit RSA keys; generating them can take noticeable time on a phone, so avoid the
            // main thread.
            generator.initialize(2048);
            KeyPair keyPair = generator.generateKeyPair();
            JcaPKCS10CertificationRequestBuilder builder = new JcaPKCS10CertificationRequestBuilder(
                    new X500Name("CN=" + (certId != null ? certId : userName)), keyPair.getPublic());
            // Signs the request with the new private key, which shows that the requester holds the
            // key matching the public key in the request.
            ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate());
            PKCS10CertificationRequest csr = builder.build(signer);
            StringWriter writer = new StringWriter();
            PemWriter pem = new PemWriter(writer);
            pem.writeObject(new PemObject("CERTIFICATE REQUEST", csr.getEncoded()));
            // Closing flushes the PemWriter into the StringWriter; reading writer before this
            // could give partial text.
            pem.close();
            // The key is stored only after the request was built without error, so a failure
            // leaves an earlier key for this user in place, and a success overwrites it.
            SharedPreferencesHelper.getInstance().put(userName + "privateKey", GetCsr.encodePrivateKey(keyPair.getPrivate()));
            // The whole PEM text, with its header, body and footer lines, is Base64-encoded again
            // without line breaks.
            return Base64.encodeToString(writer.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
