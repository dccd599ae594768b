package de.tellero.carnet.oldapp.state.vehicle.metadata.service;

import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.UserVehiclesResult;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.backend.model.Token;
import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.state.UserVehicles;
import de.tellero.carnet.oldapp.state.vehicle.metadata.MBBUSerIDModel;
import de.tellero.carnet.oldapp.state.vehicle.metadata.PairingInfo;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.utils.L;

import retrofit2.Call;

/**
 * Loads the user's vehicles from the back-end: the VIN list, then per VIN the vehicle data, its
 * operation list and its pairing state.
 */
public class VehicleMetadataService extends ServiceBase {

    private final VehicleMetadataRestApi vehicleMetadataRestApi;

    public VehicleMetadataService(VehicleMetadataRestApi vehicleMetadataRestApi) {
        this.vehicleMetadataRestApi = vehicleMetadataRestApi;
    }

    /**
     * The vehicles of the user signed in with the given MBB authorization header. A failed VIN list
     * gives an invalid result carrying the back-end's auth error.
     */
    public UserVehiclesResult loadUserVehicles(String userEmail, String authorizationHeader) {
        L.d("Loading vehicles of %s", userEmail);
        return new UserVehiclesResult(loadUserVehiclesWithAuthorization(authorizationHeader));
    }

    /**
     * The vehicles of the user the login token belongs to; an invalid list when they can't be loaded.
     */
    public UserVehicles loadUserVehicles(Token token, Stage stage) {
        L.d("Loading vehicles on stage %s", stage == null ? null : stage.getName());
        return loadUserVehiclesWithAuthorization(token == null ? "" : token.getAccessTokenString());
    }

    private UserVehicles loadUserVehiclesWithAuthorization(String authorizationHeader) {
        UserVehicles userVehicles = new UserVehicles();
        BackendResponse<UserVehiclesList> vinResponse = call(vehicleMetadataRestApi.getUserVehicles(authorizationHeader));
        if (!vinResponse.isSuccessful() || vinResponse.body() == null) {
            L.w("Could not load the vehicle list. HTTP response code: %s", vinResponse.getResponseCode());
            if (vinResponse.isAuthError()) {
                userVehicles.markInvalid(vinResponse.getAuthError());
            } else {
                userVehicles.markInvalid();
            }
            return userVehicles;
        }
        for (String vin : vinResponse.body().getVinList()) {
            VehicleMetadata vehicleMetadata = loadVehicleMetadataWithOperationList(authorizationHeader, vin);
            if (vehicleMetadata != null) {
                userVehicles.addVehicleMetadata(vehicleMetadata);
            }
        }
        return userVehicles;
    }

    /**
     * The vehicle with its operation list and pairing state; null when the vehicle data or the
     * operation list can't be loaded.
     */
    public VehicleMetadata loadVehicleMetadataWithOperationList(String vin) {
        return loadVehicleMetadata(vin, vehicleMetadataRestApi.getVehicleMetadata(vin),
                vehicleMetadataRestApi.getVehicleOperationList(vin), vehicleMetadataRestApi.getPairingStatus(vin));
    }

    private VehicleMetadata loadVehicleMetadataWithOperationList(String authorizationHeader, String vin) {
        return loadVehicleMetadataWithOperationList(vehicleMetadataRestApi, authorizationHeader, vin);
    }

    /**
     * As above, through the given rest api and with the given authorization header.
     */
    public VehicleMetadata loadVehicleMetadataWithOperationList(VehicleMetadataRestApi restApi, String authorizationHeader, String vin) {
        return loadVehicleMetadata(vin, restApi.getVehicleMetadata(authorizationHeader, vin),
                restApi.getVehicleOperationList(authorizationHeader, vin),
                restApi.getPairingStatus(authorizationHeader, vin));
    }

    private VehicleMetadata loadVehicleMetadata(String vin, Call<VehicleMetadata> metadataCall,
                                                Call<OperationList> operationListCall, Call<PairingInfo> pairingCall) {
        BackendResponse<VehicleMetadata> metadataResponse = call(metadataCall);
        if (!metadataResponse.isSuccessful() || metadataResponse.body() == null) {
            L.w("Could not load vehicle data of %s. HTTP response code: %s", vin, metadataResponse.getResponseCode());
            return null;
        }
        VehicleMetadata vehicleMetadata = metadataResponse.body();
        vehicleMetadata.setVin(vin);
        BackendResponse<OperationList> operationListResponse = call(operationListCall);
        if (!operationListResponse.isSuccessful() || operationListResponse.body() == null) {
            L.w("Could not load the operation list of %s. HTTP response code: %s", vin, operationListResponse.getResponseCode());
            return null;
        }
        vehicleMetadata.setOperationList(operationListResponse.body());
        BackendResponse<PairingInfo> pairingResponse = call(pairingCall);
        if (pairingResponse.isSuccessful() && pairingResponse.body() != null) {
            vehicleMetadata.setPairingInfo(pairingResponse.body());
        } else {
            L.w("Could not load the pairing state of %s. HTTP response code: %s", vin, pairingResponse.getResponseCode());
        }
        return vehicleMetadata;
    }

    /**
     * The MBB user id of a VW profile; null when it can't be loaded.
     */
    public String getMBBUSerID(String profileId) {
        BackendResponse<MBBUSerIDModel> response = call(vehicleMetadataRestApi.getMBBUSerID(profileId));
        if (!response.isSuccessful() || response.body() == null) {
            L.w("Could not load the MBB user id. HTTP response code: %s", response.getResponseCode());
            return null;
        }
        return response.body().getUserId();
    }
}
