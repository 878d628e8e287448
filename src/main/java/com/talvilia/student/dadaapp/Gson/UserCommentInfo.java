/*
 * Holds a response with an integer result code, a message and a list of UserComment entries; the
 * list is null until setResData is called and is returned by reference.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class UserCommentInfo {

    private int resCode;
    private String resMsg;
    private List<UserComment> resData;

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setResData(List<UserComment> resData) {
        this.resData = resData;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public List<UserComment> getResData() {
        return resData;
    }

}
