package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

/**
 * Withdraw records reply (/withdraw/lists); APIDATA is a plain list of records.
 */
public class WithdrawListVo {
    private List<APIDATABean> APIDATA;

    public List<APIDATABean> getAPIDATA() {
        return APIDATA;
    }

    public static class APIDATABean {
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String created_at;
        private String amount;
        /**
         * 1 paid, 2 rejected, anything else under review.
         */
        private int status;
        private String remark;

        public String getCreated_at() {
            return created_at;
        }

        public String getAmount() {
            return amount;
        }

        public int getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }
    }
}
