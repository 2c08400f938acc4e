/*
 * Holds a reply whose APIDATA carries two ints, score and totalSigningCard, under the usual status
 * and description strings.
 */
package com.jaldevik.bookkeeping.bean.http;

public class ApplyBean {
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
        /**
         * Both ints default to 0 when the reply omits them, the same value as a real zero.
         */
        private int score;
        private int totalSigningCard;

        public int getScore() {
            return score;
        }

        public int getTotalSigningCard() {
            return totalSigningCard;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTotalSigningCard(int totalSigningCard) {
            this.totalSigningCard = totalSigningCard;
        }
    }
}
