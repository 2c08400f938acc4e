/*
 * A list entry for a sectioned bill list: either a header row with its text, or a row wrapping one
 * BillBean.
 */
package com.jaldevik.bookkeeping.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BillSectionBean extends SectionEntity {
    /**
     * Header totals. They stay 0.0 until set, because neither constructor fills them.
     */
    private double expenditure;
    private double income;

    public BillSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BillSectionBean(BillBean billBean) {
        super(billBean);
    }

    public double getExpenditure() {
        return expenditure;
    }

    public double getIncome() {
        return income;
    }

    public void setExpenditure(double expenditure) {
        this.expenditure = expenditure;
    }

    public void setIncome(double income) {
        this.income = income;
    }
}
