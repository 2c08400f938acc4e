package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

/**
 * Withdraw settings reply (/api/withdraw): the rule text and the amounts that can be picked.
 */
public class WithdrawSetVo {
    private APIDATABean APIDATA;

    public APIDATABean getAPIDATA() {
        return APIDATA;
    }

    public static class APIDATABean {
        private String rule;
        private List<WithdrawBean> withdraw;

        public String getRule() {
            return rule;
        }

        public List<WithdrawBean> getWithdraw() {
            return withdraw;
        }

        public static class WithdrawBean {
            /**
             * Amount in yuan as the server formats it, e.g. "10".
             */
            private String value;
            /**
             * Local selection flag for the amount grid; not sent by the server.
             */
            private boolean check;

            public String getValue() {
                return value;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
