package com.braranix.tzgs.kw9665;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int kwp_dr_splash=0x7f020001;
        public static final int kwp_splash_img=0x7f020002;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        public static final int kwp_splash_theme=0x7f030000;
    }
}
