package com.brisarel.mofang;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 2131034145;
        public static int blue = 2131034158;
        public static int blueBlack = 2131034159;
        public static int lightGrey = 2131034254;
        public static int red = 2131034795;
        public static int transparent = 2131034810;
        public static int white = 2131034842;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131165346;
        public static int ic_launcher_foreground = 2131165347;
    }

    public static final class id {
        private id() {}

        public static int webView = 2131231365;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 2131427357;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131820573;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme = 2131886150;
        public static int Base_Theme_BlueStatusBar = 2131886165;
        public static int Base_Theme_RedStatusBar = 2131886192;
        public static int Theme_App = 2131886590;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int network_security_config = 2132017154;
    }
}
