/*
 * Requests Android runtime permissions through a headless, retained fragment and reports each
 * outcome to a callback supplied by the caller. A caller first gets the instance for a
 * FragmentManager with acquire, then calls checkPermissions. Permissions not yet held go to
 * requestPermissions, and the system answer arrives in onRequestPermissionsResult. That method
 * sorts each entry into granted, denied once or never ask again and hands a PermissionRequest to
 * the stored callback. The callback field is the only shared state, so a later checkPermissions
 * call replaces the receiver of a pending result, while the static helpers answer yes/no
 * permission queries without any fragment.
 */
package de.tellero.carnet.oldapp.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.tellero.carnet.oldapp.permissions.model.PermissionRequest;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles permissions of the OldApp
 * Use it as following example:
 * <code>
 * <pre>
 *     List<String> myNeededPermissions = new ArrayList<>();
 *     myNeededPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
 *     fragmentManager.beginTransaction()
 *               .replace(R.id.content_frame, myFragment)
 *               .commitAllowingStateLoss();
 *     getFragmentManager().executePendingTransactions();
 *     PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(getFragmentManager());
 *     permissionManagementFragment.checkPermissions(myNeededPermissions, new PermissionManagementFragment.RequestPermissionsCallback() {
 *         @Override
 *         public void onPermissionRequestResult(PermissionRequest permissionRequest) {
 *             if (permissionRequest.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
 *                 L.d("Granted Location Access");
 *             }
 *         }
 *     });
 * </pre>
 * </code>
 */

public class PermissionManagementFragment extends Fragment {

    /**
     * Receiver of the next result; it is overwritten by every list-based checkPermissions call
     * that gets past the empty check, so only the most recent caller is notified.
     */
    private RequestPermissionsCallback callback;
    /**
     * Tags requests made by this fragment; onRequestPermissionsResult only classifies results that
     * carry this code and passes all others to the superclass.
     */
    private static final int PERMISSION_REQUEST_CODE = 4711;

    public PermissionManagementFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps it, and with it the callback field, across configuration
        // changes such as a rotation while the system dialog is showing.
        setRetainInstance(true);
    }

    /**
     * Liefert den vorhandenen oder einen neuen PermissionManagementFragment für den übergebenen FragmentManager
     *
     * @param fm aktueller FragmentManager
     * @return PermissionManagementFragment gibt PermissionManagementFragment zurück.
     */
    public static PermissionManagementFragment acquire(FragmentManager fm) {
        // The simple class name serves as tag, so repeated calls on the same FragmentManager find
        // and reuse the instance added here instead of adding another.
        String TAG = PermissionManagementFragment.class.getSimpleName();
        PermissionManagementFragment fragment = (PermissionManagementFragment) fm
                .findFragmentByTag(TAG);

        if (fragment == null) {
            fragment = PermissionManagementFragment_.builder().build();
            FragmentTransaction tx = fm.beginTransaction().add(fragment, TAG);
            // commitNow() executes the transaction synchronously, so the fragment is added, and has
            // a context, when acquire returns.
            tx.commitNow();
        }

        return fragment;
    }

    /**
     * @param permissionToRequest die Permission die angefordert werden soll
     * @param callback            um das ergebnis des Auswahldialogs zurückzubekommen
     */
    public void checkPermissions(String permissionToRequest, RequestPermissionsCallback callback) {
        // Unlike the list form, this variant also rejects a null callback before wrapping the
        // single permission in a one-element list.
        if (permissionToRequest == null || callback == null){
            L.e("Cannot request permission for null object");
            return;
        }
        List<String> permissions = Collections.singletonList(permissionToRequest);
        checkPermissions(permissions, callback);
    }

    /**
     * Bittet den Nutzer um die angegebenen Berechtigungen
     *
     * @param permissionsToCheckForRequest
     * @param callback                     um das ergebnis des Auswahldialogs zurückzubekommen
     */
    public void checkPermissions(List<String> permissionsToCheckForRequest, RequestPermissionsCallback callback) {
        // Null or empty input returns before the callback is stored, so no callback is invoked for
        // it.
        if (permissionsToCheckForRequest == null || permissionsToCheckForRequest.size() == 0) {
            L.e("Cannot request permissions for null object");
            return;
        }

        this.callback = callback;

        List<String> permissionsToRequest = new ArrayList<>();

        for (String permission : permissionsToCheckForRequest) {
            // getContext() requires the fragment to be attached, which acquire ensures. Example:
            // for ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION with coarse already held, only
            // ACCESS_FINE_LOCATION is collected for the request.
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            } else {
                L.i("Permission already granted: " + permission);
            }
        }

        if (permissionsToRequest.size() > 0) {
            String[] permissionsToRequestArray = permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
            // The answer comes back asynchronously in onRequestPermissionsResult and covers only
            // this subset, so permissions held before the call are absent from that result and
            // isGranted reports false for them.
            requestPermissions(permissionsToRequestArray, PERMISSION_REQUEST_CODE);
        } else {
            // Wenn alle Berechtigungen schon gewährt wurden: trotzdem an den Handler leiten
            L.i("All requested permissions granted");

            // With nothing left to request, the callback runs synchronously with every input
            // permission marked GRANTED, so callers get the same kind of result either way.
            String[] permissions = permissionsToCheckForRequest.toArray(new String[permissionsToCheckForRequest.size()]);
            callback.onPermissionRequestResult(PermissionRequest.allGranted(permissions));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The two system arrays are read in parallel by index; an empty pair yields an empty
            // PermissionRequest in which every query answers false.
            PermissionRequest.Result[] res = new PermissionRequest.Result[permissions.length];

            for (int i = 0; i < permissions.length; i++) {
                int result = grantResults[i];
                String permission = permissions[i];

                switch (result) {
                    case PackageManager.PERMISSION_GRANTED:
                        res[i] = PermissionRequest.Result.GRANTED;
                        L.i(permission + " -> GRANTED");
                        break;

                    case PackageManager.PERMISSION_DENIED:
                    case PermissionChecker.PERMISSION_DENIED_APP_OP:
                        // Example: a first plain denial usually leaves the rationale flag true,
                        // giving DENIED_ONE_TIME, while a denial with the flag false is recorded
                        // as NEVER_ASK_AGAIN.
                        boolean show_rationale = shouldShowRequestPermissionRationale(permission);

                        if (!show_rationale) {
                            // denied and no rationale to show: treated as "Never ask again"
                            res[i] = PermissionRequest.Result.NEVER_ASK_AGAIN;
                            L.i(permission + " -> NEVER_ASK_AGAIN");
                        } else {
                            res[i] = PermissionRequest.Result.DENIED_ONE_TIME;
                            L.i(permission + " -> DENIED_ONE_TIME");
                        }
                        break;

                    // Any other code leaves res[i] null, so getType returns null and all three
                    // is-queries return false for that permission.
                    default:
                        L.w("Unknown result received from Permission request");
                        break;
                }
            }

            // The result is a map, so if the same permission name appears twice, the later entry
            // wins.
            PermissionRequest permissionRequest = new PermissionRequest(permissions, res);

            // Without a stored callback, for example on an instance that never had
            // checkPermissions called, the result is dropped after a warning.
            if (hasCallback()) {
                callback.onPermissionRequestResult(permissionRequest);
            }
        } else {
            L.e("Unknown request code (" + requestCode + ") for permission request found");
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean hasCallback() {
        if (callback == null) {
            L.w("PermissionManagementFragment has no callback!");
        }
        return callback == null ? false : true;
    }

    public static boolean hasLocationAccess(Context context) {
        // Location counts as available only when both coarse and fine location are held.
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                && hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasReadContactsAccess(Context context) {
        return hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasReadCalendarAccess(Context context) {
        return  hasPermission(context, Manifest.permission.READ_CALENDAR);
    }

    private static boolean hasPermission(Context context, String manifest) {

        // When isMinimumAndroidVersionM() is false, every permission is reported as held without
        // asking the system.
        if (AndroidUtils.isMinimumAndroidVersionM()) {
            return ContextCompat.checkSelfPermission(context, manifest) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static boolean hasAllPermissionsGranted(Context context, List<String> permissionsToCheck) {
        // An empty list returns true, and the loop stops at the first permission that is not held.
        for (String perm : permissionsToCheck) {
            if (!hasPermission(context, perm)) {
                return false;
            }
        }
        return true;
    }

    public static List<String> getDeniedPermission(Context context, List<String> permissionsToCheck) {
        // Returns the missing permissions in input order, and an empty list when all are held; a
        // duplicate in the input appears twice in the output.
        List<String> deniedPermission = new ArrayList<>();
        for (String perm : permissionsToCheck) {
            if (!hasPermission(context, perm)) {
                deniedPermission.add(perm);
            }
        }
        return deniedPermission;
    }

    /**
     * Receives one PermissionRequest per completed check, either immediately when nothing needed
     * asking or after the system dialog answered.
     */
    public interface RequestPermissionsCallback {

        void onPermissionRequestResult(PermissionRequest permissionRequest);
    }

}
