/*
 * Wraps a single string, sign, inside the usual APIDATA, APIDEC and APISTATUS envelope. The string
 * is stored and returned unchanged, with no parsing or checks.
 */
package com.jaldevik.bookkeeping.bean.http;

public class AlipayBean {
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
        private String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
