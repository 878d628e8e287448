/*
 * Models a payment order response as a three-level tree: a result code and message, a
 * ResDataEntity with an amount and a callback string, and inside that a PayinfoEntity with its own
 * amount, order number, call URL and tn value. The setters return void, so values are filled one
 * call at a time. Every getter returns the stored value unchanged, null or 0 when never set.
 */
package com.talvilia.student.dadaapp.Gson;

public class SyOrderPayResult {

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

    /**
     * Middle level of the response; its money is a separate field from the one in PayinfoEntity,
     * and nothing here keeps the two equal.
     */
    public static class ResDataEntity {

        private double money;
        private PayinfoEntity payinfo;
        private String Callbackinfo;

        public void setMoney(double money) {
            this.money = money;
        }

        public void setPayinfo(PayinfoEntity payinfo) {
            this.payinfo = payinfo;
        }

        public void setCallbackinfo(String Callbackinfo) {
            this.Callbackinfo = Callbackinfo;
        }

        public double getMoney() {
            return money;
        }

        public PayinfoEntity getPayinfo() {
            return payinfo;
        }

        public String getCallbackinfo() {
            return Callbackinfo;
        }

        /**
         * Innermost level; its fields are independent of the enclosing objects and are returned
         * unchanged.
         */
        public static class PayinfoEntity {

            private double money;
            private String ordernum;
            private String call_url;
            private String tn;

            public void setMoney(double money) {
                this.money = money;
            }

            public void setOrdernum(String ordernum) {
                this.ordernum = ordernum;
            }

            public void setCall_url(String call_url) {
                this.call_url = call_url;
            }

            public void setTn(String tn) {
                this.tn = tn;
            }

            public double getMoney() {
                return money;
            }

            public String getOrdernum() {
                return ordernum;
            }

            public String getCall_url() {
                return call_url;
            }

            public String getTn() {
                return tn;
            }
        }
    }
}
