/*
 * Holds one time slot: its time text, an integer state starting at 0 and a current-month flag that
 * starts false. Setters return the instance so calls can be chained.
 */
package com.talvilia.student.dadaapp.Gson;

public class TableTimeBean {
    private String time;
    private int state=0;
    private boolean isCurMonth;

    public int getState() {
        return state;
    }

    public TableTimeBean setState(int state) {
        this.state = state;
        return this;
    }

    public String getTime() {
        return time;
    }

    public TableTimeBean setTime(String time) {
        this.time = time;
        return this;
    }

    public boolean isCurMonth() {
        return isCurMonth;
    }

    public TableTimeBean setCurMonth(boolean curMonth) {
        isCurMonth = curMonth;
        return this;
    }
}
