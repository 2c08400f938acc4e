/*
 * Models a reply carrying an ad switch: APIDATA holds an int status and an ad_id object of five
 * string fields. Four of those strings are named slots (Information, floatInformation,
 * open_screen, punch) and the fifth is a source.
 */
package com.jaldevik.bookkeeping.bean.http;

public class AdSwithBean {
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

    public void setAPIDATA(APIDATABean APIDATA) {
        this.APIDATA = APIDATA;
    }

    public void setAPIDEC(String APIDEC) {
        this.APIDEC = APIDEC;
    }

    public void setAPISTATUS(String APISTATUS) {
        this.APISTATUS = APISTATUS;
    }

    public static class APIDATABean {
        private AdIdBean ad_id;
        /**
         * status is an int that defaults to 0 when absent, so 0 cannot be told apart from a
         * missing value.
         */
        private int status;

        public AdIdBean getAd_id() {
            return ad_id;
        }

        public int getStatus() {
            return status;
        }

        public void setAd_id(AdIdBean ad_id) {
            this.ad_id = ad_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public static class AdIdBean {
            /**
             * Information starts with a capital letter, unlike its siblings; a field-based mapper
             * matches it case-sensitively, so a key spelled information would leave it null.
             */
            private String Information;
            private String floatInformation;
            private String open_screen;
            private String punch;
            private String source;

            /**
             * The floatInformation accessors sit before the others; their order has no effect on
             * behavior.
             */
            public String getFloatInformation() {
                return floatInformation;
            }

            public void setFloatInformation(String floatInformation) {
                this.floatInformation = floatInformation;
            }

            public String getInformation() {
                return Information;
            }

            public String getOpen_screen() {
                return open_screen;
            }

            public String getPunch() {
                return punch;
            }

            public String getSource() {
                return source;
            }

            public void setInformation(String Information) {
                this.Information = Information;
            }

            public void setOpen_screen(String open_screen) {
                this.open_screen = open_screen;
            }

            public void setPunch(String punch) {
                this.punch = punch;
            }

            public void setSource(String source) {
                this.source = source;
            }
        }
    }
}
