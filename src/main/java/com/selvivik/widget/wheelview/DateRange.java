package com.selvivik.widget.wheelview;

import java.util.Date;

/**
 * 描述：滚轮时间选择的可选范围
 */
public class DateRange {

    private Date start_time;
    private Date end_time;

    public Date getStart_time() {
        return start_time;
    }

    public void setStart_time(Date start_time) {
        this.start_time = start_time;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }
}
