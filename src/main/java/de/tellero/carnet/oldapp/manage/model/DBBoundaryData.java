/*
 * Maps one geofence boundary record between its fields and a DB_MANAGE_BOUNDARY_TABLE row.
 * getInsertData and getUpdateData each build a ContentValues holding the primary key, then pass it
 * to setDataValues, which copies all 26 data fields under their column constants. The two differ
 * only in where the key comes from. readData goes the other way, copying the cursor's current row
 * into the primary key and the fields. Every shape size, coordinate and flag is held and stored as
 * a String, so any numeric parsing or range checking is left to callers.
 */
package de.tellero.carnet.oldapp.manage.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;

/**
 * Extends DBManageBaseData, which supplies the primary-key name and value used below and declares
 * the account and user accessors this class overrides at the end.
 */
public class DBBoundaryData extends DBManageBaseData {
    /**
     * Returned by getTableName, so callers that look up the table through the object end up here.
     */
    public static final String DB_MANAGE_BOUNDARY_TABLE_NAME = "DB_MANAGE_BOUNDARY_TABLE";
    /**
     * Each column constant is used on both the write side (setDataValues) and the read side
     * (readData). Renaming one changes both sides at once, so the stored table must carry the new
     * name or readData will not find the column.
     */
    public static final String COLUMN_ALIASNAME = "ALIAS_NAME";
    public static final String COLUMN_ARMSTATUS = "ARM_STATUS";
    public static final String COLUMN_ALERTTYPE = "ALERT_TYPE";
    public static final String COLUMN_GEOFENCETYPE = "GEOFENCE_TYPE";
    public static final String COLUMN_BOUNDARYTYPE = "BOUNDARY_TYPE";
    public static final String COLUMN_GEOFENCENOTIFICATIONPREFERENCE = "GEOFENCE_NOTIFICATION_PREFERENCE";
    public static final String COLUMN_REARMTYPE = "REARM_TYPE";
    public static final String COLUMN_ALERTBYEMAIL = "ALERT_BYEMAIL";
    public static final String COLUMN_ALERTBYSMS = "ALERT_BYSMS";
    public static final String COLUMN_RECTANGLELATITUDE = "RECTANGLE_LATITUDE";
    public static final String COLUMN_RECTANGLELONGITUDE = "RECTANGLE_LONGITUDE";
    public static final String COLUMN_RECTANGLEWIDTH = "RECTANGLE_WIDTH";
    public static final String COLUMN_RECTANGLEHEIGHT = "RECTANGLE_HEIGHT";
    public static final String COLUMN_ROTATIONANGLE = "ROTATION_ANGLE";
    public static final String COLUMN_CIRCLELATITUDE = "CIRCLE_LATITUDE";
    public static final String COLUMN_CIRCLELONGITUDE = "CIRCLE_LONGITUDE";
    public static final String COLUMN_RADIUS = "RADIUS";
    public static final String COLUMN_ELLIPSELATITUDE = "ELLIPSE_LATITUDE";
    public static final String COLUMN_ELLIPSELONGITUDE = "ELLIPSE_LONGITUDE";
    public static final String COLUMN_FIRSTELLIPSERADIUS = "FIRST_ELLIPSE_RADIUS";
    public static final String COLUMN_SECONDELLIPSERADIUS = "SECOND_ELLIPSE_RADIUS";
    public static final String COLUMN_DBROWID = "DB_ROW_ID";
    public static final String COLUMN_ENABLED = "ENABLED";
    public static final String COLUMN_DELETED = "DELETED";
    public static final String COLUMN_ACCOUNT_ID="ACCOUNT_ID";
    public static final String COLUMN_USER_ID="USER_ID";
    public static final String COLUMN_CHARGING_UUID = "UUID";

    /**
     * Each field mirrors one column. The rectangle, circle and ellipse groups sit side by side,
     * and setDataValues writes every group whatever shape geofenceType marks, so groups for the
     * unused shapes are stored as they stand, often null.
     */
    private String aliasName;			//别名
    private String armStatus;			//电子围栏布防状态
    private String alertType;			//提醒类型
    private String geofenceType;		//标识用户绘制的是哪种类型的电子围栏
    private String boundaryType;
    private String geofenceNotificationPreference;
    private String rearmType;			//重新布防类型
    private String alertByEmail;	//通过邮件提示的邮箱列表
    private String alertBySms;	//通过短信提示的手机列表
    private String rectangleLatitude;	//绘制矩形电子围栏的纬度坐标
    private String rectangleLongitude;	//绘制矩形电子围栏的经度坐标
    private String rectangleWidth;		//绘制矩形电子围栏的宽度
    private String rectangleHeight;		//绘制矩形电子围栏的高度
    private String rotationAngle;		//绘制矩形电子围栏的旋转角度
    private String circleLatitude;		//绘制圆形电子围栏的中心点纬度坐标
    private String circleLongitude;		//绘制圆形电子围栏的中心点经度坐标
    private String radius;				//绘制的圆形电子围栏的半径
    private String ellipseLatitude;		//绘制椭圆形电子围栏的中心点的纬度坐标
    private String ellipseLongitude;	//绘制椭圆形电子围栏的中心点的经度坐标
    private String firstEllipseRadius;	//绘制椭圆形电子围栏的第一半径
    private String secondEllipseRadius;	//绘制椭圆形电子围栏的第二半径
    private String dbRowId;				//数据库的行ID
    private String enabled;				//当前电子围栏是否启用
    /**
     * These are written and read like the other fields. Nothing in this class filters on deleted
     * or checks the account and user values.
     */
    private String deleted;
    private String accountId;
    private String userId;

    public String getTableName() {
        return DB_MANAGE_BOUNDARY_TABLE_NAME;
    }

    /**
     * Builds values for a new row. The key is a fresh value from SQLiteDatabaseManager.getUUID(),
     * not the current primary-key value, and it is not stored back on this object, so
     * getPrimaryKeyValue keeps its old value until the row is read again. Each call yields a
     * different key, so using the result of two calls would create two rows.
     */
    public ContentValues getInsertData() {
        ContentValues values = new ContentValues();

        values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());

        setDataValues(values);

        return values;
    }

    /**
     * Builds values for an existing row, reusing getPrimaryKeyValue(). If the object was filled
     * only through setters and never read from a cursor, that value may be null, and null is what
     * gets put under the key column.
     */
    public ContentValues getUpdateData() {
        ContentValues values = new ContentValues();

        values.put(getPrimaryKeyName(), getPrimaryKeyValue());

        setDataValues(values);

        return values;
    }

    /**
     * Shared by insert and update so both always write the same columns. A null values argument is
     * ignored. A null field is put as a null value, so an update from a partly filled object
     * overwrites those stored columns with NULL instead of leaving them untouched.
     */
    private void setDataValues(ContentValues values) {
        if (values != null) {
            values.put(COLUMN_ALIASNAME, getAliasName());
            values.put(COLUMN_ARMSTATUS, getArmStatus());
            values.put(COLUMN_ALERTTYPE, getAlertType());
            values.put(COLUMN_GEOFENCETYPE, getGeofenceType());
            values.put(COLUMN_BOUNDARYTYPE,getBoundaryType());
            values.put(COLUMN_GEOFENCENOTIFICATIONPREFERENCE, getGeofenceNotificationPreference());
            values.put(COLUMN_REARMTYPE, getRearmType());
            values.put(COLUMN_ALERTBYEMAIL, getAlertByEmail());
            values.put(COLUMN_ALERTBYSMS, getAlertBySms());
            values.put(COLUMN_RECTANGLELATITUDE, getRectangleLatitude());
            values.put(COLUMN_RECTANGLELONGITUDE, getRectangleLongitude());
            values.put(COLUMN_RECTANGLEWIDTH, getRectangleWidth());
            values.put(COLUMN_RECTANGLEHEIGHT, getRectangleHeight());
            values.put(COLUMN_ROTATIONANGLE, getRotationAngle());
            values.put(COLUMN_CIRCLELATITUDE, getCircleLatitude());
            values.put(COLUMN_CIRCLELONGITUDE, getCircleLongitude());
            values.put(COLUMN_RADIUS, getRadius());
            values.put(COLUMN_ELLIPSELATITUDE, getEllipseLatitude());
            values.put(COLUMN_ELLIPSELONGITUDE, getEllipseLongitude());
            values.put(COLUMN_FIRSTELLIPSERADIUS, getFirstEllipseRadius());
            values.put(COLUMN_SECONDELLIPSERADIUS, getSecondEllipseRadius());
            values.put(COLUMN_DBROWID, getDbRowId());
            values.put(COLUMN_ENABLED, getEnabled());
            values.put(COLUMN_DELETED, getDeleted());
            values.put(COLUMN_ACCOUNT_ID, getAccountId());
            values.put(COLUMN_USER_ID,getUserId());
        }
    }

    /**
     * Copies the row the cursor currently points at without moving it, so the caller must position
     * it first (for example with moveToFirst). A null or empty cursor leaves every field
     * unchanged. The primary key and every listed column must be in the cursor's projection, since
     * getColumnIndex gives -1 for a name it lacks.
     */
    public void readData(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            // Every column is read with getString, to match the String fields, so numeric values
            // stored by SQLite come back as their text form.
            String uuid = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));
            String aliasName = cursor.getString(cursor.getColumnIndex(COLUMN_ALIASNAME));
            String armStatus = cursor.getString(cursor.getColumnIndex(COLUMN_ARMSTATUS));
            String alertType = cursor.getString(cursor.getColumnIndex(COLUMN_ALERTTYPE));
            String geoFenceType = cursor.getString(cursor.getColumnIndex(COLUMN_GEOFENCETYPE));
            String boundaryType = cursor.getString(cursor.getColumnIndex(COLUMN_BOUNDARYTYPE));
            String geoFenceNotificationPreference = cursor.getString(cursor.getColumnIndex(COLUMN_GEOFENCENOTIFICATIONPREFERENCE));
            String rearmType = cursor.getString(cursor.getColumnIndex(COLUMN_REARMTYPE));
            String alertByEmail = cursor.getString(cursor.getColumnIndex(COLUMN_ALERTBYEMAIL));
            String alertBySms = cursor.getString(cursor.getColumnIndex(COLUMN_ALERTBYSMS));
            String rectangleLatitude = cursor.getString(cursor.getColumnIndex(COLUMN_RECTANGLELATITUDE));
            String rectangleLongitude = cursor.getString(cursor.getColumnIndex(COLUMN_RECTANGLELONGITUDE));
            String rectangleWidth = cursor.getString(cursor.getColumnIndex(COLUMN_RECTANGLEWIDTH));
            String rectangleHeight = cursor.getString(cursor.getColumnIndex(COLUMN_RECTANGLEHEIGHT));
            String rotationAngle = cursor.getString(cursor.getColumnIndex(COLUMN_ROTATIONANGLE));
            String circleLatitude = cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLELATITUDE));
            String circleLongitude = cursor.getString(cursor.getColumnIndex(COLUMN_CIRCLELONGITUDE));
            String radius = cursor.getString(cursor.getColumnIndex(COLUMN_RADIUS));
            String ellipseLatitude = cursor.getString(cursor.getColumnIndex(COLUMN_ELLIPSELATITUDE));
            String ellipseLongitude = cursor.getString(cursor.getColumnIndex(COLUMN_ELLIPSELONGITUDE));
            String firstEllipseRadius = cursor.getString(cursor.getColumnIndex(COLUMN_FIRSTELLIPSERADIUS));
            String secondEllipseRadius = cursor.getString(cursor.getColumnIndex(COLUMN_SECONDELLIPSERADIUS));
            String dbRowId = cursor.getString(cursor.getColumnIndex(COLUMN_DBROWID));
            String enabled = cursor.getString(cursor.getColumnIndex(COLUMN_ENABLED));
            String deleted = cursor.getString(cursor.getColumnIndex(COLUMN_DELETED));
            String accountId = cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID));
            String userId = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID));

            // Assignments start only after all reads are done. If any read throws, the object
            // keeps its previous state rather than being left half filled.
            setPrimaryKeyValue(uuid);
            setAliasName(aliasName);
            setArmStatus(armStatus);
            setAlertType(alertType);
            setGeofenceType(geoFenceType);
            setBoundaryType(boundaryType);
            setGeofenceNotificationPreference(geoFenceNotificationPreference);
            setRearmType(rearmType);
            setAlertByEmail(alertByEmail);
            setAlertBySms(alertBySms);
            setRectangleLatitude(rectangleLatitude);
            setRectangleLongitude(rectangleLongitude);
            setRectangleWidth(rectangleWidth);
            setRectangleHeight(rectangleHeight);
            setRotationAngle(rotationAngle);
            setCircleLatitude(circleLatitude);
            setCircleLongitude(circleLongitude);
            setRadius(radius);
            setEllipseLatitude(ellipseLatitude);
            setEllipseLongitude(ellipseLongitude);
            setFirstEllipseRadius(firstEllipseRadius);
            setSecondEllipseRadius(secondEllipseRadius);
            setDbRowId(dbRowId);
            setEnabled(enabled);
            setDeleted(deleted);
            setAccountId(accountId);
            setUserId(userId);
        }
    }

    /**
     * Plain accessors with no validation, trimming or parsing. setDataValues and readData reach
     * the fields only through these methods.
     */
    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(final String aliasName) {
        this.aliasName = aliasName;
    }

    public String getArmStatus() {
        return armStatus;
    }

    public void setArmStatus(final String armStatus) {
        this.armStatus = armStatus;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(final String alertType) {
        this.alertType = alertType;
    }

    public String getGeofenceType() {
        return geofenceType;
    }

    public void setGeofenceType(final String geofenceType) {
        this.geofenceType = geofenceType;
    }

    public String getBoundaryType() {
        return boundaryType;
    }

    public void setBoundaryType(final String boundaryType) {
        this.boundaryType = boundaryType;
    }

    public String getGeofenceNotificationPreference() {
        return geofenceNotificationPreference;
    }

    public void setGeofenceNotificationPreference(final String geofenceNotificationPreference) {
        this.geofenceNotificationPreference = geofenceNotificationPreference;
    }

    public String getRearmType() {
        return rearmType;
    }

    public void setRearmType(final String rearmType) {
        this.rearmType = rearmType;
    }

    public String getAlertByEmail() {
        return alertByEmail;
    }

    public void setAlertByEmail(final String alertByEmail) {
        this.alertByEmail = alertByEmail;
    }

    public String getAlertBySms() {
        return alertBySms;
    }

    public void setAlertBySms(final String alertBySms) {
        this.alertBySms = alertBySms;
    }

    public String getRectangleLatitude() {
        return rectangleLatitude;
    }

    public void setRectangleLatitude(final String rectangleLatitude) {
        this.rectangleLatitude = rectangleLatitude;
    }

    public String getRectangleLongitude() {
        return rectangleLongitude;
    }

    public void setRectangleLongitude(final String rectangleLongitude) {
        this.rectangleLongitude = rectangleLongitude;
    }

    public String getRectangleWidth() {
        return rectangleWidth;
    }

    public void setRectangleWidth(final String rectangleWidth) {
        this.rectangleWidth = rectangleWidth;
    }

    public String getRectangleHeight() {
        return rectangleHeight;
    }

    public void setRectangleHeight(final String rectangleHeight) {
        this.rectangleHeight = rectangleHeight;
    }

    public String getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(final String rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public String getCircleLatitude() {
        return circleLatitude;
    }

    public void setCircleLatitude(final String circleLatitude) {
        this.circleLatitude = circleLatitude;
    }

    public String getCircleLongitude() {
        return circleLongitude;
    }

    public void setCircleLongitude(final String circleLongitude) {
        this.circleLongitude = circleLongitude;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(final String radius) {
        this.radius = radius;
    }

    public String getEllipseLatitude() {
        return ellipseLatitude;
    }

    public void setEllipseLatitude(final String ellipseLatitude) {
        this.ellipseLatitude = ellipseLatitude;
    }

    public String getEllipseLongitude() {
        return ellipseLongitude;
    }

    public void setEllipseLongitude(final String ellipseLongitude) {
        this.ellipseLongitude = ellipseLongitude;
    }

    public String getFirstEllipseRadius() {
        return firstEllipseRadius;
    }

    public void setFirstEllipseRadius(final String firstEllipseRadius) {
        this.firstEllipseRadius = firstEllipseRadius;
    }

    public String getSecondEllipseRadius() {
        return secondEllipseRadius;
    }

    public void setSecondEllipseRadius(final String secondEllipseRadius) {
        this.secondEllipseRadius = secondEllipseRadius;
    }

    public String getDbRowId() {
        return dbRowId;
    }

    public void setDbRowId(final String dbRowId) {
        this.dbRowId = dbRowId;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    /**
     * These override accessors declared by DBManageBaseData and are backed by this class's own
     * fields. setDataValues and readData use them to write and read ACCOUNT_ID and USER_ID.
     */
    @Override
    public String getAccountId() {
        return accountId;
    }
    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
