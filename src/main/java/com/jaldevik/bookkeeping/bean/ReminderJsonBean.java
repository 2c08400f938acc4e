package com.jaldevik.bookkeeping.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The daily reminder times kept in reminder_config.json.
 */
public class ReminderJsonBean {

    private List<DataBean> dataBeans;

    public static ReminderJsonBean resolve(String data) {
        return new Gson().fromJson(data, ReminderJsonBean.class);
    }

    public List<DataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public static class DataBean {
        private int requestCode;
        private int hour;
        private int minute;

        public int getRequestCode() {
            return requestCode;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }
    }
}
