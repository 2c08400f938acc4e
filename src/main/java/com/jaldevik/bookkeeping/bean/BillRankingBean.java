/*
 * Holds one bill record plus its share of a total, and orders records by that share, largest
 * first, so a sorted list reads as a ranking.
 */
package com.jaldevik.bookkeeping.bean;

import java.io.Serializable;

public class BillRankingBean implements Serializable, Comparable<BillRankingBean> {


    private long _id;
    private int type;
    private double amount;
    private int categoryId;
    private long date;
    private String attachment;
    private String remarks;
    /**
     * The share used for ordering. It is compared as a float with a tolerance, not exactly.
     */
    private float proportion;

    /**
     * Tolerance for comparDoubleNum: values that differ by at most 0.00001 count as equal.
     */
    private double delta = 0.00001;

    /**
     * Returns 1, -1 or 0 when a is above, below or within delta of b. For example, a=0.5 and b=0.3
     * differ by 0.2, which is more than delta, so the result is 1.
     */
    int comparDoubleNum(float a, float b) {
        if ((a - b) > delta) return 1;
        else if ((a - b) < -delta) return -1;
        return 0;
    }


    public double getAmount() {
        return amount;
    }

    public String getAttachment() {
        return attachment;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public long getDate() {
        return date;
    }

    public float getProportion() {
        return proportion;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getType() {
        return type;
    }

    public long get_id() {
        return _id;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    @Override
    public int compareTo(BillRankingBean o) {
        // The arguments are swapped, other first, so the order is descending. With this=0.3 and
        // o=0.5 the result is 1, and this sorts after o.
        return comparDoubleNum(o.getProportion(), proportion);
    }
}
