package de.tellero.carnet.oldapp.permissions.model;

import java.util.HashMap;

/**
 * Contains the information object for a permission request
 */


public class PermissionRequest {

	/**
	 * Keyed by permission name. A name given twice keeps the last result.
	 */
	private HashMap<String, Result> permissionMap = new HashMap<>();

	// Used as result when ALL permissions are granted at the same time
	private PermissionRequest(String[] permissions) {

		for (int i = 0; i < permissions.length; i++) {
			permissionMap.put(permissions[i], Result.GRANTED);
		}
	}

	public PermissionRequest(String[] permissions, Result[] result) {

		// result must be at least as long as permissions, otherwise this throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < permissions.length; i++) {
			permissionMap.put(permissions[i], result[i]);
		}
	}

	public static PermissionRequest allGranted(String[] permissions){
		return new PermissionRequest(permissions);
	}

	public boolean isGranted(String permission) {
		// Permissions not in this request report false from every is* method.
		if (permissionMap.containsKey(permission)) {
			return permissionMap.get(permission) == Result.GRANTED;
		} else {
			return false;
		}
	}

	public boolean isDenied(String permission) {
		if (permissionMap.containsKey(permission)) {
			return permissionMap.get(permission) == Result.DENIED_ONE_TIME;
		} else {
			return false;
		}
	}

	public boolean isNeverAskAgain(String permission) {
		if (permissionMap.containsKey(permission)) {
			return permissionMap.get(permission) == Result.NEVER_ASK_AGAIN;
		} else {
			return false;
		}
	}

	/**
	 * This function gives back one of the 3 possible outputs e.g. GRANTED
	 *
	 * @param permission Permission to identify the result object
	 * @return Enum of the result, or null if the permission is unknown
	 */
	public Result getType(String permission) {
		// Returns null both for unknown permissions and for permissions stored without a result.
		if (permissionMap.containsKey(permission)) {
			return permissionMap.get(permission);
		} else {
			return null;
		}
	}

	public enum Result {
		GRANTED,
		NEVER_ASK_AGAIN,
		DENIED_ONE_TIME
	}
}
