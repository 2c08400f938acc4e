package com.jaldevik.bookkeeping.bean.http;

/**
 * Invite-apply reply: the user's invite code and the share text that goes with it.
 */
public class InviteApplyBean {
    private APIDATABean APIDATA;

    public APIDATABean getAPIDATA() {
        return APIDATA;
    }

    public static class APIDATABean {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
