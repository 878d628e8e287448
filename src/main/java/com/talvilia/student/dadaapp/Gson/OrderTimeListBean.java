/*
 * Holds one time-list row with three strings and two flags, and every setter returns the bean so
 * rows can be built by chaining.
 */
package com.talvilia.student.dadaapp.Gson;

public class OrderTimeListBean {
    private String time;
    private String km;
    private String num;
    /**
     * The booleans follow the is-prefix getter style: isOrder() and isFull() read them, setOrder
     * and setFull write them, and both start as false.
     */
    private boolean isOrder;
    private boolean isFull;

    public String getTime() {
        return time;
    }

    public OrderTimeListBean setTime(String time) {
        this.time = time;
        return this;
    }

    public String getKm() {
        return km;
    }

    public OrderTimeListBean setKm(String km) {
        this.km = km;
        return this;
    }

    public String getNum() {
        return num;
    }

    public OrderTimeListBean setNum(String num) {
        this.num = num;
        return this;
    }

    public boolean isOrder() {
        return isOrder;
    }

    public OrderTimeListBean setOrder(boolean order) {
        isOrder = order;
        return this;
    }

    public boolean isFull() {

        return isFull;
    }

    public OrderTimeListBean setFull(boolean full) {
        isFull = full;
        return this;
    }
}
