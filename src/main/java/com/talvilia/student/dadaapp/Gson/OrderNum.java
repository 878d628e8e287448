/*
 * Holds a response whose data part is a single object with one string field, ordernum, next to a
 * result code and message.
 */
package com.talvilia.student.dadaapp.Gson;

public class OrderNum {

    private int resCode;
    /**
     * A single object, not a list. It stays null until set, so getResData().getOrdernum() needs a
     * null check first.
     */
    private ResDataEntity resData;
    private String resMsg;

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResData(ResDataEntity resData) {
        this.resData = resData;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public int getResCode() {
        return resCode;
    }

    public ResDataEntity getResData() {
        return resData;
    }

    public String getResMsg() {
        return resMsg;
    }

    public static class ResDataEntity {

        private String ordernum;

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getOrdernum() {
            return ordernum;
        }
    }
}
