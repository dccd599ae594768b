package de.ixmevex.remoteparkassist.util

import android.app.Activity
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import de.ixmevex.logger.L

/**
 * The PermissionManager is a collection of methods to handle permissions.
 */
object PermissionManager {
	private const val PREFS_NAME = "SHARED_PREFS_PERMISSION"
	/**
	 * One boolean per permission, keyed by this prefix plus the permission name.
	 */
	private const val PREFS_REQUESTED_KEY_PREFIX = "${PREFS_NAME}_REQUESTED_"

	/**
	 * Used by the overload without a request code, so its results arrive with request code 1.
	 */
	private const val DEFAULT_REQUEST_CODE = 1

	/**
	 * Describes a permission status.
	 */
	enum class PermissionStatus {

		/**
		 * The permission is granted.
		 */
		GRANTED,

		/**
		 * The permission is denied.
		 */
		DENIED,

		/**
		 * The permission is blocked and will not show up a permission dialog anymore.
		 */
		BLOCKED
	}

	/**
	 * Checks whether the given permissions to verify are granted by the user.
	 *
	 * @param context                    The application context.
	 * @param givenPermissionsToVerify   all the permissions that shall get verified.
	 * @return `true` if all permissions are granted, `false` if at least one permission is not granted.
	 */
	fun hasAllRequestedPermissions(context: Context, givenPermissionsToVerify: Array<String>): Boolean {
		// An empty array returns true.
		for (permission in givenPermissionsToVerify) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false
			}
		}
		return true
	}

	/**
	 * Checks whether the given permission is granted by the user.
	 *
	 * @param context                       The application context.
	 * @param permission                    The permission to check.
	 * @return `true` if the permission is granted, `false` if not.
	 */
	fun isPermissionGranted(context: Context, permission: String): Boolean {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
	}

	/**
	 * Checks whether the given permissions to verify are not blocked by the user.
	 *
	 * @param activity                    The current activity.
	 * @param permissionToVerify          all the permissions that shall get verified.
	 * @return `true` if all permissions are not blocked, `false` if at least one permission is blocked.
	 */
	fun noPermissionIsBlocked(activity: Activity, permissionToVerify: Array<String>): Boolean {
		// An empty array returns true; DENIED still counts as not blocked.
		for (permission in permissionToVerify) {
			when (getPermissionStatus(activity, permission)) {
				PermissionStatus.DENIED, PermissionStatus.GRANTED -> {}
				PermissionStatus.BLOCKED -> return false
			}
		}
		return true
	}

	/**
	 * Requests the given permissions for the given fragment.
	 *
	 * @param fragment                The fragment to request permissions with.
	 * @param requestCode             The given request code.
	 * @param permissionsToRequest    The array of permissions to request.
	 */
	fun requestPermissions(fragment: Fragment, requestCode: Int, permissionsToRequest: Array<String>) {
		fragment.requestPermissions(permissionsToRequest, requestCode)
		// Marks the permissions as requested right after asking, before the user answers; if the
		// fragment has no context, nothing is stored.
		storePermissionsRequested(fragment.context, permissionsToRequest)
	}

	/**
	 * Requests the given permissions for the given activity.
	 *
	 * @param activity                The activity to request permissions with.
	 * @param permissionsToRequest    The array of permissions to request.
	 */
	fun requestPermissions(activity: Activity?, permissionsToRequest: Array<String>) {
		requestPermissions(activity, DEFAULT_REQUEST_CODE, permissionsToRequest)
	}

	/**
	 * Requests the given permissions for the given activity.
	 *
	 * @param activity                The activity to request permissions with.
	 * @param requestCode             The given request code.
	 * @param permissionsToRequest    The array of permissions to request.
	 */
	fun requestPermissions(activity: Activity?, requestCode: Int, permissionsToRequest: Array<String>) {
		if (activity != null) {
			ActivityCompat.requestPermissions(activity, permissionsToRequest, requestCode)
			storePermissionsRequested(activity, permissionsToRequest)
		} else {
			// With no activity, nothing is requested and nothing is marked as requested.
			L.d("cannot request permissions because activity is null")
		}
	}

	/**
	 * Persists the information that the given permissions were requested, so that a blocked permission can be
	 * told apart from one that was never requested.
	 */
	private fun storePermissionsRequested(context: Context?, permissionsToRequest: Array<String>) {
		if (context != null) {
			for (permission in permissionsToRequest) {
				// The flag is only ever set to true and never cleared, so an existing entry needs
				// no rewrite.
				if (!wasPermissionRequested(context, permission)) {
					storePermissionRequested(context, permission)
				}
			}
		} else {
			L.w("cannot store that permission was once requested because context is null")
		}
	}

	private fun storePermissionRequested(context: Context, permission: String) {
		val editor = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
		editor.putBoolean(PREFS_REQUESTED_KEY_PREFIX + permission, true)
		editor.apply()
	}

	private fun getPermissionStatus(activity: Activity, permission: String): PermissionStatus {
		return if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
			PermissionStatus.GRANTED
		} else if (wasPermissionRequested(activity, permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
			PermissionStatus.BLOCKED
		} else {
			PermissionStatus.DENIED
		}
	}

	private fun wasPermissionRequested(context: Context, permission: String): Boolean {
		// Returns false for permissions never requested through this manager.
		return context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PREFS_REQUESTED_KEY_PREFIX + permission, false)
	}
}
