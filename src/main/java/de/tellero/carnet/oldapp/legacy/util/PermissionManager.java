/*
 * Checks whether write access to external storage is granted and turns any missing permission into
 * the array form a runtime request takes. A static helper filters the outcome of such a request.
 * The constructor fills a one-entry permission list that checkPermissionsForExternalStorage reads.
 * That method returns null when nothing is missing, so callers test for null before requesting.
 */
package de.tellero.carnet.oldapp.legacy.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

	public static final String EXTERNAL_STORAGE_PERMISSION = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
	public static final int REQUEST_PERMISSION_EXTERNAL_STORAGE = 5;

	@SuppressWarnings("FieldCanBeLocal")
	private List<String> permissionList;
	private Context context;

	public PermissionManager(Context context) {
		this.context = context;
		initPermissionList();
	}

	public boolean isExternalStorageGranted() {
		// Before Android M, permissions are granted at install time, so no runtime check is made.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		} else {
			return context.checkSelfPermission(EXTERNAL_STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
		}
	}

	private void initPermissionList() {
		permissionList = new ArrayList<>();
		permissionList.add(EXTERNAL_STORAGE_PERMISSION);
	}

	public String[] checkPermissionsForExternalStorage() {
		List<String> revokedPermissions = new ArrayList<>();
		if (!isExternalStorageGranted()) {
			// indexOf finds the entry added in initPermissionList, so this adds that same
			// permission string.
			revokedPermissions.add(permissionList.get(permissionList.indexOf(EXTERNAL_STORAGE_PERMISSION)));
		}
		return convertPermissionListToStringArray(revokedPermissions);
	}

	private String[] convertPermissionListToStringArray(List<String> in) {
		// An empty list yields null rather than an empty array, and callers take null to mean
		// everything is granted.
		if (in.size() == 0) {
			return null;
		}
		String[] ret = new String[in.size()];
		return in.toArray(ret);
	}

	public static List<String> handleGrantedPermissionList(String[] permissions, int[] grantResults) {
		List<String> grantedPermissions = new ArrayList<>();
		// Walks permissions and grantResults in parallel by index and keeps each name whose result
		// is PERMISSION_GRANTED, so grantResults must be at least as long as permissions.
		for (int i = 0; i <= permissions.length - 1; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				grantedPermissions.add(permissions[i]);
			}
		}
		return grantedPermissions;
	}
}
