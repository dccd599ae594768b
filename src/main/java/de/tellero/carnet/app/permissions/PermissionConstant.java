/*
 * Holds one shared string constant for the permissions package.
 */
package de.tellero.carnet.app.permissions;

/**
 * Constants for Permission.
 */
public class PermissionConstant {
    public static final String PERMISSION_SUFFIX = "is_denied_by_user";
}
