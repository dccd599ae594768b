/*
 * Integer codes for the smartwatch message protocol, grouped into nested holder classes. Message
 * types fill the "type" field of each outgoing JSON message. Error codes fill data.errorCode, and
 * action statuses fill data.status. Each group is a separate numbering, so the same integer means
 * different things in different groups. Every value is a compile-time constant, used as
 * SWProtocolConstant.Group.NAME without any instance.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.business.base;

public class SWProtocolConstant {

    /**
     * The private constructor keeps the class a pure holder of constants.
     */
    private SWProtocolConstant() {
    }

    /**
     * Error codes are not in numeric order; the values fall into single digits for action
     * failures, 101 to 104 for authentication, 210 and 220 for session problems and 310 for
     * sending a point of interest.
     */
    public class ErrorCodes {
        private ErrorCodes() {
        }

        /**
         * 连接不可用
         */
        public static final int ERROR_CONNECTION_NOT_AVAILABLE = 0;

        /**
         * 鸣笛、闪烁失败
         */
        public static final int ERROR_HONK_FLASH_FAILED = 2;

        /**
         * 总超时（ack等）
         */
        public static final int ERROR_OPERATION_TIMEOUT = 3;
        /**
         * 车辆状态下载失败
         */
        public static final int ERROR_LOAD_VEHICLE_STATUS = 4;

        /**
         * 开始停止充电失败
         */
        public static final int ERROR_START_STOP_CHARGING = 5;
        /**
         * 开始停止空调失败
         */
        public static final int ERROR_START_STOP_CLIMA = 6;

        /**
         * 锁、解锁失败
         */
        public static final int ERROR_LOCK_UNLOCK = 7;

        /**
         * 未指定车辆
         */
        public static final int ERROR_VEHICLE_NOT_SELECTED = 210;

        /**
         * 会话过期
         */
        public static final int ERROR_SESSION_EXPIRED = 220;
        /**
         * 不正确的认证
         */
        public static final int ERROR_AUTHENTICATION_REQUIRED = 1;

        /**
         * 需要认证
         */
        public static final int ERROR_CODE_AUTHENTICATION_PAIRING_REQUIRED = 101;

        /**
         * Codes 102 to 104 continue the authentication group that starts at 101 and have no
         * description of their own.
         */
        public static final int ERROR_CODE_AUTHENTICATION_PIN_USERNAME_INVALID = 102;

        public static final int ERROR_CODE_AUTHENTICATION_PIN_CREDENTIALS_NOT_AVAILABLE = 103;

        public static final int ERROR_CODE_AUTHENTICATION_USER_LOCKED = 104;

        /**
         * 发送失败
         */
        public static final int ERROR_SEND_POI_TO_CAR = 310;

        /**
         * -1 acts as a sentinel rather than a real code. DeliverMessageHelper leaves errorCode out
         * of the message when it sees -1, and if the message text is also empty it sends no data
         * object at all.
         */
        public static final int ERROR_UNDEFINED = -1;
    }

    /**
     * Values for data.status in MESSAGE_TYPE_ACTION_STATUS messages. CommonManager sends 0 once
     * the request has gone on, and 1 marks that the vehicle has processed it.
     */
    public class ActionStatus {
        private ActionStatus() {
        }

        public static final int ACTION_STATUS_DELIVERED_TO_BE = 0;
        public static final int ACTION_STATUS_PROCESSED_BY_VEHICLE = 1;
    }

    /**
     * Values for the top-level "type" field, numbered 0 to 14 without gaps. The delivery helpers
     * set 3 for errors, 4 for success and 5 for status.
     */
    public class MessageTypes {

        private MessageTypes() {
        }

        public static final int MESSAGE_TYPE_VEHICLESTATUS = 0;
        public static final int MESSAGE_TYPE_NOTIFICATION = 1;
        public static final int MESSAGE_TYPE_CHARGING_ERROR_NOTIFICATION = 2;
        public static final int MESSAGE_TYPE_ACTION_ERROR = 3;
        public static final int MESSAGE_TYPE_ACTION_SUCCESS = 4;
        public static final int MESSAGE_TYPE_ACTION_STATUS = 5;
        public static final int MESSAGE_TYPE_USER_SETTINGS = 6;
        public static final int MESSAGE_TYPE_WEATHER_DATA = 7;
        public static final int MESSAGE_TYPE_PUSH_VEHICLE_STATUS = 8;
        public static final int MESSAGE_TYPE_PUSH_ALERT = 9;
        public static final int MESSAGE_TYPE_GOODBYE_SIGNAL = 10;
        public static final int MESSAGE_TYPE_WATCH_SECRET = 11;
        public static final int MESSAGE_TYPE_LPP_IMAGEDATA = 12;
        public static final int MESSAGE_TYPE_PHONE_STATUS = 13;
        public static final int MESSAGE_TYPE_LOGOUT = 14;
    }

    /**
     * Action identifiers numbered 0 to 15, independent of MessageTypes. For example, 3 here is
     * GET_USER_SETTINGS but ACTION_ERROR as a message type, so the two groups must not be mixed.
     */
    public class ActionTypes {
        private ActionTypes() {
        }

        public static final int ACTION_TYPE_START_HONK_FLASH = 0;
        public static final int ACTION_TYPE_LOAD_VEHICLE_STATUS = 1;
        public static final int ACTION_TYPE_AUTHENTICATION = 2;
        public static final int ACTION_TYPE_GET_USER_SETTINGS = 3;
        public static final int ACTION_TYPE_START_CLIMA = 4;
        public static final int ACTION_TYPE_STOP_CLIMA = 5;
        public static final int ACTION_TYPE_START_CHARGING = 6;
        public static final int ACTION_TYPE_STOP_CHARGING = 7;
        public static final int ACTION_TYPE_LOAD_WEATHER_FOR_VEHICLE_LOCATION = 8;
        public static final int ACTION_TYPE_GET_RECENT_VEHICLE_STATUS = 9;
        public static final int ACTION_TYPE_REMOTE_UNLOCK = 10;
        public static final int ACTION_TYPE_REMOTE_LOCK = 11;
        public static final int ACTION_TYPE_REQUEST_WATCH_SECRET = 12;
        public static final int ACTION_TYPE_LOAD_MAP_FOR_LPP = 13;
        public static final int ACTION_TYPE_GET_PHONE_STATUS = 14;
        public static final int ACTION_TYPE_SEND_POI = 15;
    }

}
