package com.jaldevik.bookkeeping.ormlite.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One bill row of the local database. status: 1/2/3 waiting to be added, edited or deleted on the
 * server, 200 in step with it, 300 deleted.
 */
@DatabaseTable(tableName = "BillTable")
public class BillTable {
    @DatabaseField(generatedId = true)
    private long _id;
    @DatabaseField
    private long sql_id;
    @DatabaseField
    private long userId;
    @DatabaseField
    private int type;
    @DatabaseField
    private int categoryId;
    @DatabaseField
    private double amount;
    @DatabaseField
    private long date;
    @DatabaseField
    private String remarks;
    @DatabaseField
    private String attachment;
    @DatabaseField
    private String audio;
    @DatabaseField
    private int status;

    public long get_id() {
        return _id;
    }

    public long getSql_id() {
        return sql_id;
    }

    public void setSql_id(long sql_id) {
        this.sql_id = sql_id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
