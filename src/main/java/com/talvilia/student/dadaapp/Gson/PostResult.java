/*
 * Holds a response with a result code, a message and a data list whose element type is left open.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class PostResult {

    private int resCode;
    private String resMsg;
    /**
     * Declared as List<?>, so callers can read elements only as Object and cannot add any non-null
     * element.
     */
    private List<?> resData;

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setResData(List<?> resData) {
        this.resData = resData;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public List<?> getResData() {
        return resData;
    }
}
