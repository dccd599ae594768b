/*
 * Holds the preference file name and key names that SpImp reads and writes.
 */
package de.tellero.carnet.oldapp.sp;

public class SpPublic {
    //SP的名称
    public static String SP_NAME="old_carnet_data";
    public static String USERMODEL="usermodel";
    public static String IS_LOGOUT_LOGIN ="is_logout_login";

}
