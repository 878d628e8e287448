/*
 * Holds four strings for one class listing row, date, time, teacher name and state, set through
 * setters that return the bean so a row can be built in a single chained expression.
 */
package com.talvilia.student.dadaapp.Gson;

public class OrderClassInfoBean {
    /**
     * The field names start with capitals while the setter parameters are lowercase, so the
     * assignments need no this prefix.
     */
    private String Date;
    private String Time;
    private String Teacher_Name;
    private String State;

    public String getDate() {
        return Date;
    }

    public OrderClassInfoBean setDate(String date) {
        Date = date;
        return this;
    }

    public String getTime() {
        return Time;
    }

    public OrderClassInfoBean setTime(String time) {
        Time = time;
        return this;
    }

    public String getTeacher_Name() {
        return Teacher_Name;
    }

    public OrderClassInfoBean setTeacher_Name(String teacher_Name) {
        Teacher_Name = teacher_Name;
        return this;
    }

    public String getState() {
        return State;
    }

    public OrderClassInfoBean setState(String state) {
        State = state;
        return this;
    }
}
