/*
 * Wraps a result code, a message and a list of TeacherInfo entries; the list is stored and
 * returned as the same reference given to setResData, and is null until set.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class TeacherList {

    private int resCode;
    private String resMsg;
    private List<TeacherInfo> resData;

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setResData(List<TeacherInfo> resData) {
        this.resData = resData;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public List<TeacherInfo> getResData() {
        return resData;
    }

}
