/*
 * Holds a response with an integer result code, a message and a single payload object carrying two
 * integer values; accessors only store and return values.
 */
package com.talvilia.student.dadaapp.Gson;

public class UnionPayState
{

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
         * Both ints default to 0 when never set, so a 0 read back cannot be told apart from a
         * value that was never supplied.
         */
        private int UnionPay;
        private int loan;

        public int getLoan() {
            return loan;
        }

        public void setLoan(int loan) {
            this.loan = loan;
        }

        public void setUnionPay(int UnionPay) {
            this.UnionPay = UnionPay;
        }

        public int getUnionPay() {
            return UnionPay;
        }
    }
}
