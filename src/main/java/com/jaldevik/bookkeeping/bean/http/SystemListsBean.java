package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

/**
 * System settings reply (API_SYSTEM_LISTS): a list of key/value pairs.
 */
public class SystemListsBean {
    private List<APIDATABean> APIDATA;
    private String APIDEC;
    private String APISTATUS;

    public List<APIDATABean> getAPIDATA() {
        return APIDATA;
    }

    public String getAPIDEC() {
        return APIDEC;
    }

    public String getAPISTATUS() {
        return APISTATUS;
    }

    public static class APIDATABean {
        private String sysKey;
        private String sysVal;

        public String getSysKey() {
            return sysKey;
        }

        public String getSysVal() {
            return sysVal;
        }
    }
}
