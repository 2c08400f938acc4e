package com.jaldevik.bookkeeping.bean.http;

/**
 * Reply of login and register: the session token and the user's profile.
 */
public class LoginInfo {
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
        private String token;
        private String phone;
        private int gender;
        private String avatar;
        private String nickName;
        private String wxNickName;
        private long user_id;
        /**
         * 1 a new account, -1 an existing one.
         */
        private int newRegister;

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }

        public int getGender() {
            return gender;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getWxNickName() {
            return wxNickName;
        }

        public long getUser_id() {
            return user_id;
        }

        public int getNewRegister() {
            return newRegister;
        }
    }
}
