package de.tellero.carnet.app.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.tellero.carnet.app.permissions.model.PermissionRequest;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;

import org.androidannotations.annotations.EFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment to centralize all permission requests.
 * One retained instance is looked up by its tag and shared across all other fragments.
 */
@EFragment
public class PermissionManagementFragment extends Fragment {

    private static final int PERMISSION_REQUEST_CODE = 4711;
    private RequestPermissionsCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the stored callback still exists
        // when the permission result arrives after a rotation.
        setRetainInstance(true);
    }

    /**
     * Looks up the shared instance by the class simple name and adds one if none is registered
     * yet.
     */
    public static PermissionManagementFragment acquire(FragmentManager fragmentManager) {
        final String TAG = PermissionManagementFragment.class.getSimpleName();
        PermissionManagementFragment permissionManagementFragment = (PermissionManagementFragment)
                fragmentManager.findFragmentByTag(TAG);
        //if fragment was found return it
        if (permissionManagementFragment != null) {
            return permissionManagementFragment;
        }
        // no fragment found, create a new one and return it
        permissionManagementFragment = PermissionManagementFragment_.builder().build();
        // commitNow() executes the transaction synchronously, so the fragment is added, and has
        // a context, when acquire returns.
        fragmentManager.beginTransaction().add(permissionManagementFragment, TAG).commitNow();
        return permissionManagementFragment;
    }

    /**
     * Start permission request
     *
     * @param permissionToRequest a single permission to request
     * @param callback            which implements RequestPermissionsCallback, can be called once result is
     *                            received successfully
     */
    public void checkPermissions(String permissionToRequest, RequestPermissionsCallback callback) {
        // A null permission or callback is only logged, and no callback is ever invoked.
        if (permissionToRequest != null && callback != null) {
            checkPermissions(Collections.singletonList(permissionToRequest), callback);
        } else {
            L.e("Cannot request permission for null object");
        }

    }

    /**
     * Start permission request
     *
     * @param permissionsToCheckForRequest a set of permissions to request
     * @param callback                     which implements RequestPermissionsCallback
     */
    public void checkPermissions(List<String> permissionsToCheckForRequest , RequestPermissionsCallback callback) {

        // A null or empty list returns before the stored callback is replaced, and nothing is
        // reported to the caller.
        if (permissionsToCheckForRequest == null || permissionsToCheckForRequest.size() == 0) {
            L.e("Cannot request permissions for null object");
            return;
        }

        // Stored before requesting so onRequestPermissionsResult can reach it. A later call
        // replaces it, so only the most recent caller receives the pending result.
        this.callback = callback;

        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissionsToCheckForRequest) {
            // Needs the fragment to be attached, since it uses getContext(). Unlike hasPermission,
            // this check has no branch for older Android versions.
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            } else {
                L.i("Permission already granted: " + permission);
            }
        }
        // Only the missing permissions are requested, so the later result lists only those and not
        // the ones already granted.
        if (permissionsToRequest.size() > 0) {
            String[] arrayOfPermissions = permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
            //this calls onRequestPermissionsResult
            requestPermissions(arrayOfPermissions, PERMISSION_REQUEST_CODE);
        } else {
            //all permission were already granted
            L.i("All requested permissions granted");
            // When everything is already granted, the full input list is reported, and the
            // callback runs before this method returns.
            String[] arrayOfAllPermissions = permissionsToCheckForRequest.toArray(new String[permissionsToCheckForRequest.size()]);
            callback.onPermissionRequestResult(PermissionRequest.allGranted(arrayOfAllPermissions));
        }

    }

    /**
     * Result callback for permission request
     *
     * @param requestCode  PERMISSION_REQUEST_CODE
     * @param permissions  permission requested
     * @param grantResults returns PERMISSION_GRANTED or PERMISSION_DENIED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results for other request codes are handed to the default handling below.
        if( requestCode == PERMISSION_REQUEST_CODE ) {
            // Each result has the same index as its permission, as PermissionRequest expects.
            PermissionRequest.Result[] results = new PermissionRequest.Result[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                int result = grantResults[i];
                String permissionToCheck = permissions[i];
                if (result == PackageManager.PERMISSION_GRANTED) {
                    results[i] = PermissionRequest.Result.GRANTED;
                    L.i(permissionToCheck + " -> GRANTED");
                } else if( result == PackageManager.PERMISSION_DENIED || result == -2 ) {
                    // After a denial, false means the system will not show the dialog again, so
                    // the permission is reported as NEVER_ASK_AGAIN.
                    boolean showExplanation = shouldShowRequestPermissionRationale(permissionToCheck);
                    //a denial either allows asking again (rationale should be shown) or was marked as never ask again
                    if (!showExplanation) {
                        results[i] = PermissionRequest.Result.NEVER_ASK_AGAIN;
                        L.i(permissionToCheck + " -> NEVER_ASK_AGAIN");
                    } else {
                        results[i] = PermissionRequest.Result.DENIED_ONE_TIME;
                        L.i(permissionToCheck + " -> DENIED_ONE_TIME");
                    }

                } else {
                    // results[i] stays null here. getType then returns null for this permission,
                    // and every is* check returns false.
                    L.w("Unknown result received from Permission request");
                }
            }
            PermissionRequest permissionRequest = new PermissionRequest(permissions, results);
            // Without a stored callback, the result is only logged and then dropped.
            if (hasCallback()) { callback.onPermissionRequestResult(permissionRequest); }
        } else {
            L.e("Unknown request code (" + requestCode + ") for permission request found");
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    /**
     * Both coarse and fine location must be granted.
     */
    public static boolean hasLocationAccess(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasReadContactsAccess(Context context) {
        return hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasReadCalendarAccess(Context context) {
        return hasPermission(context, Manifest.permission.READ_CALENDAR);
    }

    /**
     * An empty list returns true.
     */
    public static boolean hasAllPermissionsGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param permissions complete list of permission that need to get granted
     * @return only the permissions that are denied
     */
    public static List<String> getDeniedPermission(Context context, List<String> permissions) {
        // Keeps the input order. The list is empty when every permission is granted, and always
        // empty on versions where hasPermission returns true.
        List<String> deniedPermission = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                deniedPermission.add(permission);
            }
        }
        return deniedPermission;
    }

    private boolean hasCallback() {
        if( callback == null ) { L.w("PermissionManagementFragment has no callback!"); }
        return callback != null;
    }

    /**
     * Check if a permission has been granted.
     * A value of PackageManager.PERMISSION_GRANTED has been returned
     * @param context the app context to execute the check on
     * @param permission the permission to be checked
     * @return true if the permission has been granted
     */
    private static boolean hasPermission(Context context, String permission) {
        //For pre M devices the permission is granted on installation
        if (AndroidUtils.isMinimumAndroidVersionM()) {
            // Permissions are granted at install time below Android M, so the runtime check only
            // runs from M on.
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }


    /**
     * The callback to be implemented by the caller of checkPermissions
     */
    public interface RequestPermissionsCallback {

        /**
         * Callback for the result from the permission request
         *
         * @param result the PermissionRequest object returned by the requester
         */
        void onPermissionRequestResult(PermissionRequest result);
    }


}
