/*
 * Plain holder for a task record: an activity id, an add time, a boolean flag and a unique name,
 * with no logic tying them together.
 */
package com.jaldevik.bookkeeping.bean;

public class TaskFileBean {

    private long activity_id;
    private long addTime;
    private boolean isCarryOut;
    private String uniqueName;

    public long getActivity_id() {
        return activity_id;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public boolean isCarryOut() {
        return isCarryOut;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * The bean accessors name the property carryOut while the field is isCarryOut, so field-based
     * and accessor-based mappers see different names.
     */
    public void setCarryOut(boolean carryOut) {
        isCarryOut = carryOut;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }
}
