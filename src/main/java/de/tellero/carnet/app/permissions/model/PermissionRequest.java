package de.tellero.carnet.app.permissions.model;

import java.util.HashMap;

/**
 * Document status changes for a list of permissions.
 */
public class PermissionRequest {

    /** Status of a requested permission */
    public enum Result {
        GRANTED,
        NEVER_ASK_AGAIN,
        DENIED_ONE_TIME
    }

    /** Maps each permission to its request result */
    private HashMap<String, Result> permissionMap;

    /** Creates a mapping of the permission request, all permission will be GRANTED */
    private PermissionRequest(String[] allGrantedPermissions) {
        // A duplicate permission simply overwrites the same entry.
        permissionMap = new HashMap<>();
        for (int i = 0; i < allGrantedPermissions.length; i++) {
            permissionMap.put(allGrantedPermissions[i], Result.GRANTED);
        }
    }

    /**
     * Results are matched to permissions by index. A shorter results array throws, extra results
     * are ignored, and for a duplicate permission the last result wins.
     */
    public PermissionRequest(String[] permissions, Result[] results) {
        permissionMap = new HashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            permissionMap.put(permissions[i], results[i]);
        }
    }

    /**
     * Creates a result map for a permission request. All of the returned permissions were granted.
     *
     * @param permissions handed over from the permission request
     * @return a PermissionRequest constructed with GRANTED
     */
    public static PermissionRequest allGranted(String[] permissions) {
        return new PermissionRequest(permissions);
    }

    /** Read GRANTED state from map */
    public boolean isGranted(String permissionId) {
        // An unknown permission id counts as not granted.
        if (permissionMap.containsKey(permissionId)) {
            return permissionMap.get(permissionId) == Result.GRANTED;
        } else {
            return false;
        }
    }

    /** Read DENIED state from map */
    public boolean isDenied(String permissionId) {
        // Only DENIED_ONE_TIME counts; NEVER_ASK_AGAIN is reported by isNeverAskAgain.
        if (permissionMap.containsKey(permissionId)) {
            return permissionMap.get(permissionId) == Result.DENIED_ONE_TIME;
        } else {
            return false;
        }
    }

    /** Read NEVER_ASK_AGAIN state from map */
    public boolean isNeverAskAgain(String permissionId) {
        if (permissionMap.containsKey(permissionId)) {
            return permissionMap.get(permissionId) == Result.NEVER_ASK_AGAIN;
        } else {
            return false;
        }
    }

    /** @return Result of a permission check based on the permission id or null if id is unknown */
    public Result getType(String permissionId) {
        // Also returns null for a known id whose stored result is null.
        if (permissionMap.containsKey(permissionId)) {
            return permissionMap.get(permissionId);
        } else {
            return null;
        }
    }
}
