package com.talrario.x5fit;

public final class R {

    public static final class drawable {
        public static final int cmgame_sdk_net_error_icon = 0x7f070113;
        private drawable() {}

    }

    public static final class string {

        public static final int cmgame_sdk_net_error_text = 0x7f1000b9;
        public static final int app_name = 0x7f100072;

        private string() {}
    }

    private R() {
    }
}
