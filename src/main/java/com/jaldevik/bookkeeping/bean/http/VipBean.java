package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

/**
 * System config reply: VIP prices and the customer-service WeChat ids.
 */
public class VipBean {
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
        private List<MemberPriceBean> member_price;
        private WechatServiceBean wechat_service;

        public List<MemberPriceBean> getMember_price() {
            return member_price;
        }

        public WechatServiceBean getWechat_service() {
            return wechat_service;
        }
    }

    public static class MemberPriceBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class WechatServiceBean {
        private String index;
        private String feedback;
        private String vip;
        private String h5;

        public String getIndex() {
            return index;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getVip() {
            return vip;
        }

        public String getH5() {
            return h5;
        }
    }
}
