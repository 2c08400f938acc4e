package com.jaldevik.bookkeeping.bean.http;

/**
 * Version reply (API_VERSION_INFO); only the android entry is read.
 */
public class UpdateBean {
    private APIDATABean APIDATA;
    private String APIDEC;
    private String APISTATUS;

    public APIDATABean getAPIDATA() {
        return APIDATA;
    }

    public String getAPIDEC() {
        return APIDEC;
    }

    public String getAPISTATUS() {
        return APISTATUS;
    }

    public static class APIDATABean {
        private AndroidBean android;

        public AndroidBean getAndroid() {
            return android;
        }

        public static class AndroidBean {
            private String apk;
            private String content;
            /**
             * Spelled as the server sends it.
             */
            private String vesion;
            /**
             * "1" forces the update.
             */
            private String update;

            public String getApk() {
                return apk;
            }

            public String getContent() {
                return content;
            }

            public String getVesion() {
                return vesion;
            }

            public String getUpdate() {
                return update;
            }
        }
    }
}
