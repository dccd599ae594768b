package de.tellero.carnet.app.state.vehicle.metadata.service;

import android.os.Handler;
import android.os.Message;

import de.tellero.carnet.app.account.authorization.model.AccessToken;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.UserVehiclesResult;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.backend.model.Token;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.UserVehicles;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.metadata.MBBUSerIDModel;
import de.tellero.carnet.app.state.vehicle.metadata.PairingInfo;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the user's vehicles: the VIN list, then for each VIN its metadata together with its
 * operation list and pairing state. Failures never throw: a vehicle list comes back marked invalid, a single vehicle
 * as null.
 */
public class VehicleMetadataService extends ServiceBase {

    /** Message.what of the message loadUserVehicles(..., handler) sends; obj is a UserVehiclesResult. */
    public static final int MSG_USER_VEHICLES_LOADED = 1;

    private final VehicleMetadataRestApi vehicleMetadataRestApi;

    @Inject
    public VehicleMetadataService(VehicleMetadataRestApi vehicleMetadataRestApi) {
        this.vehicleMetadataRestApi = vehicleMetadataRestApi;
    }

    public UserVehicles loadUserVehicles(AccessToken accessToken, Stage stage) {
        return loadUserVehiclesWithAuthorization(accessToken.asAuthorizationHeader());
    }

    public UserVehicles loadUserVehicles(Token accessToken, Stage stage) {
        return loadUserVehiclesWithAuthorization(accessToken.getAccessTokenString());
    }

    /**
     * Loads the VIN list on a new thread and sends it to the handler as a UserVehiclesResult
     * (what = 1). Metadata of the vehicles is loaded afterwards with
     * loadVehicleMetadataWithOperationList(UserVehicles).
     */
    public void loadUserVehicles(final String email, final String authorizationHeader, final User user,
                                 final String vin, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserVehicles userVehicles = loadVinList(authorizationHeader);
                Message message = handler.obtainMessage(MSG_USER_VEHICLES_LOADED, new UserVehiclesResult(userVehicles));
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Adds the metadata of every VIN in the list to it; vehicles that can't be loaded are left out.
     */
    public void loadVehicleMetadataWithOperationList(UserVehicles userVehicles) {
        if (userVehicles == null) {
            return;
        }
        for (String vin : new ArrayList<>(userVehicles.getVehicleVins())) {
            if (userVehicles.findVehicleMetadataByVin(vin) == null) {
                userVehicles.addVehicleMetadata(loadVehicleMetadataWithOperationList(vin));
            }
        }
    }

    /**
     * Metadata and operation list of one vehicle, or null when either can't be loaded.
     */
    public VehicleMetadata loadVehicleMetadataWithOperationList(String vin) {
        BackendResponse<VehicleMetadata> metadataResponse = call(vehicleMetadataRestApi.getVehicleMetadata(vin));
        if (!metadataResponse.isSuccessful() || metadataResponse.body() == null) {
            L.w("Could not load metadata of vehicle %s: %s", vin, metadataResponse.getResponseCode());
            return null;
        }
        BackendResponse<OperationList> operationListResponse = call(vehicleMetadataRestApi.getVehicleOperationList(vin));
        return withPairingInfo(withOperationList(metadataResponse.body(), operationListResponse),
                call(vehicleMetadataRestApi.getPairingStatus(vin)));
    }

    public VehicleMetadata loadVehicleMetadataWithOperationList(VehicleMetadataRestApi restApi, String authorizationHeader, String vin) {
        BackendResponse<VehicleMetadata> metadataResponse = call(restApi.getVehicleMetadata(authorizationHeader, vin));
        if (!metadataResponse.isSuccessful() || metadataResponse.body() == null) {
            L.w("Could not load metadata of vehicle %s: %s", vin, metadataResponse.getResponseCode());
            return null;
        }
        BackendResponse<OperationList> operationListResponse = call(restApi.getVehicleOperationList(authorizationHeader, vin));
        return withPairingInfo(withOperationList(metadataResponse.body(), operationListResponse),
                call(restApi.getPairingStatus(authorizationHeader, vin)));
    }

    /**
     * The MBB user id of a VW profile, or null when it can't be loaded.
     */
    public String getMBBUSerID(String profileId) {
        BackendResponse<MBBUSerIDModel> response = call(vehicleMetadataRestApi.getMBBUSerID(profileId));
        if (response.isSuccessful() && response.body() != null) {
            return response.body().getUserId();
        }
        L.w("Could not load MBB user id: %s", response.getResponseCode());
        return null;
    }

    private VehicleMetadata withOperationList(VehicleMetadata vehicleMetadata, BackendResponse<OperationList> operationListResponse) {
        if (!operationListResponse.isSuccessful() || operationListResponse.body() == null) {
            L.w("Could not load operation list of vehicle %s: %s", vehicleMetadata.getVin(), operationListResponse.getResponseCode());
            return null;
        }
        vehicleMetadata.setOperationList(operationListResponse.body());
        return vehicleMetadata;
    }

    /** The vehicle with its pairing state (whether the user's pairing is complete), when it could be loaded. */
    private VehicleMetadata withPairingInfo(VehicleMetadata vehicleMetadata, BackendResponse<PairingInfo> pairingResponse) {
        if (vehicleMetadata == null) {
            return null;
        }
        if (pairingResponse.isSuccessful() && pairingResponse.body() != null) {
            vehicleMetadata.setPairingInfo(pairingResponse.body());
        } else {
            L.w("Could not load the pairing state of %s: %s", vehicleMetadata.getVin(), pairingResponse.getResponseCode());
        }
        return vehicleMetadata;
    }

    private UserVehicles loadVinList(String authorizationHeader) {
        UserVehicles userVehicles = new UserVehicles();
        BackendResponse<UserVehiclesList> response = call(vehicleMetadataRestApi.getUserVehicles(authorizationHeader));
        if (response.isSuccessful() && response.body() != null) {
            userVehicles.setVehicleVins(new ArrayList<>(response.body().getVinList()));
        } else if (response.isAuthError()) {
            userVehicles.markInvalid(response.getAuthError());
        } else {
            userVehicles.markInvalid();
        }
        return userVehicles;
    }

    private UserVehicles loadUserVehiclesWithAuthorization(String authorizationHeader) {
        UserVehicles userVehicles = loadVinList(authorizationHeader);
        if (!userVehicles.isValid()) {
            return userVehicles;
        }
        List<String> vins = userVehicles.getVehicleVins();
        for (String vin : vins) {
            userVehicles.addVehicleMetadata(loadVehicleMetadataWithOperationList(vehicleMetadataRestApi, authorizationHeader, vin));
        }
        return userVehicles;
    }
}
