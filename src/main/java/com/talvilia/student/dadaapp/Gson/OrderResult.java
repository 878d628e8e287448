/*
 * Holds a response whose data part is one object with a single integer, y_id, next to a result
 * code and message.
 */
package com.talvilia.student.dadaapp.Gson;

public class OrderResult {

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
         * A primitive int, so an unset y_id reads as 0 and cannot be told apart from a real 0.
         */
        private int y_id;

        public void setY_id(int y_id) {
            this.y_id = y_id;
        }

        public int getY_id() {
            return y_id;
        }
    }
}
