/*
 * Holds a result of an int code, a message and a payload that, unlike the other result types here,
 * is a plain string rather than a nested object; setters and getters pass values through
 * unchanged.
 */
package com.talvilia.student.dadaapp.Gson;

public  class BaseEntity {

    private int resCode;
    private String resData;
    private String resMsg;

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResData(String resData) {
        this.resData = resData;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResData() {
        return resData;
    }

    public String getResMsg() {
        return resMsg;
    }
}
