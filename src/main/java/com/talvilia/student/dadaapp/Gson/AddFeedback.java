/*
 * Holds a result of an int code, a text message and a nested payload with a single int, fee_id,
 * where setters store and getters return values unchanged.
 */
package com.talvilia.student.dadaapp.Gson;

public class AddFeedback {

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
         * Being a primitive, it reads 0 when never set rather than null.
         */
        private int fee_id;

        public void setFee_id(int fee_id) {
            this.fee_id = fee_id;
        }

        public int getFee_id() {
            return fee_id;
        }
    }
}
