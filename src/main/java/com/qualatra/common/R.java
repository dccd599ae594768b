package com.qualatra.common;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 0x7f120628;
        public static final int hello_world = 0x7f120761;
        public static final int menu_settings = 0x7f12084e;
        private string() {}
    }
    public static final class drawable {
        public static final int alert_dialog_icon     = 0x7f080127;
        public static final int ic_action_search      = 0x7f080512;
        public static final int ic_launcher           = 0x7f08051d;
        public static final int sym_keyboard_num0_no_plus = 0x7f080781;
        public static final int sym_keyboard_num1         = 0x7f080782;
        public static final int sym_keyboard_num2         = 0x7f080783;
        public static final int sym_keyboard_num3         = 0x7f080784;
        public static final int sym_keyboard_num4         = 0x7f080785;
        public static final int sym_keyboard_num5         = 0x7f080786;
        public static final int sym_keyboard_num6         = 0x7f080787;
        public static final int sym_keyboard_num7         = 0x7f080788;
        public static final int sym_keyboard_num8         = 0x7f080789;
        public static final int sym_keyboard_num9         = 0x7f08078a;
        public static final int sym_keyboard_ok           = 0x7f08078b;
        public static final int sym_keyboard_ok_dim       = 0x7f08078c;


        private drawable() {}
    }
    public static final class layout {
        public static final int activity_main     = 0x7f0d0102;
        public static final int common_base       = 0x7f0d015e;
        public static final int common_dialog     = 0x7f0d015f;
        
        private layout() {}
    }
    public static final class raw {
        public static final int s_hw_touch     = 0x7f110015;
        private raw() {}
    }
    public static final class xml {
        public static final int common_keyboard_number     = 0x7f150000;
        private xml() {}
    }
    public static final class menu {
        public static final int activity_main     = 0x7f0e0000;
        private menu() {}
    }
    public static final class id {
        public static final int button          = 0x7f0a010e;
        public static final int content         = 0x7f0a01ae;
        public static final int menu_settings   = 0x7f0a04eb;
        public static final int message         = 0x7f0a04ec;
        public static final int title           = 0x7f0a07c4;

        private id() {}
    }
    public static final class dimen {
    	public static final int password_keyboard_horizontalGap    = 0x7f0701df; // 横向间距
        public static final int password_keyboard_verticalGap      = 0x7f0701e1; // 纵向间距
        public static final int password_keyboard_key_height_numeric      = 0x7f0701e0; //  键盘高度

        private dimen() {}
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f130008;
        private style() {}
    }
}
