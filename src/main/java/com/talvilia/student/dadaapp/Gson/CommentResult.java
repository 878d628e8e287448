/*
 * Holds a result of an int code, a message and a nested payload with one int, rst, where setters
 * store and getters return values unchanged.
 */
package com.talvilia.student.dadaapp.Gson;

public class CommentResult {

    private int resCode;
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

        /**
         * Being a primitive int, a payload built without calling setRst reports 0 rather than
         * null.
         */
        private int rst;

        public void setRst(int rst) {
            this.rst = rst;
        }

        public int getRst() {
            return rst;
        }
    }
}
