package com.qualatra.vw.net;

public final class R {
    private R() {
    }

    public static final class raw {

        private raw() {
        }

        public static final int fcb_keystore = 2131820548;

        public static final int hti_keystore = 2131820550;

        public static final int navinfo_keystore = 2131820559;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int ic_launcher = 2131232029;

    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 2131887656;

        public static final int error_inner_error = 2131887824;

        public static final int error_net_error = 2131887834;

        public static final int error_param_error = 2131887835;

        public static final int error_server_error = 2131887839;
        
        public static final int error_server_response_error = 2131887840;

    }

    public static final class style {

        private style() {
        }

        public static final int AppBaseTheme = 2131951624;

    }
}
