/*
 * Models an API reply envelope in which the strings APISTATUS and APIDEC sit beside a single
 * APIDATA object of account figures: balances, record counts, an unread count, inviter data and
 * member fields. The same three-field envelope repeats across the http beans, each with its own
 * APIDATA type. They share no common supertype, so status handling cannot be written once against
 * a shared type.
 */
package com.jaldevik.bookkeeping.bean.http;

public class AccountInfoBean {
    /**
     * Upper-case names are kept exactly as written; a field-based mapper matches them
     * case-sensitively, so renaming one changes which key fills it.
     */
    private APIDATABean APIDATA;
    private String APIDEC;
    /**
     * APISTATUS is text, not a number or boolean, so any success test has to compare strings.
     */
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
         * cashBalance, goldBalance and yesterdayIncome are doubles that default to 0 when absent,
         * the same value as a real zero balance.
         */
        private double cashBalance;
        private double goldBalance;
        private int invite_user_hasbeen;
        /**
         * The inviter id is a long, wider than the int counters beside it.
         */
        private long invite_user_id;
        /**
         * The expiry is held as raw text; nothing here parses it or checks its format.
         */
        private String member_expire_at;
        /**
         * member_status is a plain int code; this class gives its values no meaning.
         */
        private int member_status;
        private String openid;
        private int totalRecord;
        private int totalRecordDay;
        private int totalSigningCard;
        private int unreadMsg;
        private double yesterdayIncome;

        public double getCashBalance() {
            return cashBalance;
        }

        public double getGoldBalance() {
            return goldBalance;
        }

        public int getInvite_user_hasbeen() {
            return invite_user_hasbeen;
        }

        public long getInvite_user_id() {
            return invite_user_id;
        }

        public String getMember_expire_at() {
            return member_expire_at;
        }

        public int getMember_status() {
            return member_status;
        }

        public String getOpenid() {
            return openid;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public int getTotalRecordDay() {
            return totalRecordDay;
        }

        public int getTotalSigningCard() {
            return totalSigningCard;
        }

        public int getUnreadMsg() {
            return unreadMsg;
        }

        public double getYesterdayIncome() {
            return yesterdayIncome;
        }

        public void setCashBalance(double cashBalance) {
            this.cashBalance = cashBalance;
        }

        public void setGoldBalance(double goldBalance) {
            this.goldBalance = goldBalance;
        }

        public void setInvite_user_hasbeen(int invite_user_hasbeen) {
            this.invite_user_hasbeen = invite_user_hasbeen;
        }

        public void setInvite_user_id(long invite_user_id) {
            this.invite_user_id = invite_user_id;
        }

        public void setMember_expire_at(String member_expire_at) {
            this.member_expire_at = member_expire_at;
        }

        public void setMember_status(int member_status) {
            this.member_status = member_status;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public void setTotalRecordDay(int totalRecordDay) {
            this.totalRecordDay = totalRecordDay;
        }

        public void setTotalSigningCard(int totalSigningCard) {
            this.totalSigningCard = totalSigningCard;
        }

        public void setUnreadMsg(int unreadMsg) {
            this.unreadMsg = unreadMsg;
        }

        public void setYesterdayIncome(double yesterdayIncome) {
            this.yesterdayIncome = yesterdayIncome;
        }
    }
}
