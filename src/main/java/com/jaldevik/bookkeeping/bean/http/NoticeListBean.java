package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

/**
 * Ticker notices reply (/index/noticeList); APIDATA is a plain list of notices.
 */
public class NoticeListBean {
    private List<APIDATABean> APIDATA;

    public List<APIDATABean> getAPIDATA() {
        return APIDATA;
    }

    public static class APIDATABean {
        /**
         * HTML text, shown through Html.fromHtml.
         */
        private String text;

        public String getText() {
            return text;
        }
    }
}
