/*
 * Holds a result of an int code, a message and a payload that pairs one cut object with a list of
 * coupon records. The cut object has a double amount and a string id, and each coupon record has
 * eight string fields. The payload, cut and list stay null until set, and the list is stored and
 * returned as the same reference. Setters and getters do no checking or conversion, so the
 * numeric-looking coupon fields reach readers as raw text.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class Coupon {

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

        private CutEntity cut;
        private List<CoupinfoEntity> coupinfo;

        public void setCut(CutEntity cut) {
            this.cut = cut;
        }

        public void setCoupinfo(List<CoupinfoEntity> coupinfo) {
            this.coupinfo = coupinfo;
        }

        public CutEntity getCut() {
            return cut;
        }

        public List<CoupinfoEntity> getCoupinfo() {
            return coupinfo;
        }

        public static class CutEntity {

            /**
             * Stored as a double, so decimal amounts carry binary rounding; for example 0.1 + 0.2
             * gives 0.30000000000000004, which matters if amounts are summed or compared for
             * equality.
             */
            private double cut_money;
            private String cut_id;

            public void setCut_money(double cut_money) {
                this.cut_money = cut_money;
            }


            public double getCut_money() {
                return cut_money;
            }

            public String getCut_id() {
                return cut_id;
            }

            public void setCut_id(String cut_id) {
                this.cut_id = cut_id;
            }
        }

        /**
         * One coupon record whose eight fields are all strings, including money, number and state.
         */
        public static class CoupinfoEntity {

            private String id;
            private String coup_id;
            /**
             * A string, with no format enforced here.
             */
            private String time;
            private String stu_id;
            private String number;
            /**
             * Kept as raw text, and its allowed values are neither defined nor checked here.
             */
            private String state;
            private String coup_name;
            /**
             * Unlike cut_money, the amount is text, so it must be parsed before being combined
             * with cut_money, e.g. "5" becomes 5.0.
             */
            private String coup_money;

            public void setId(String id) {
                this.id = id;
            }

            public void setCoup_id(String coup_id) {
                this.coup_id = coup_id;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setStu_id(String stu_id) {
                this.stu_id = stu_id;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setCoup_name(String coup_name) {
                this.coup_name = coup_name;
            }

            public void setCoup_money(String coup_money) {
                this.coup_money = coup_money;
            }

            public String getId() {
                return id;
            }

            public String getCoup_id() {
                return coup_id;
            }

            public String getTime() {
                return time;
            }

            public String getStu_id() {
                return stu_id;
            }

            public String getNumber() {
                return number;
            }

            public String getState() {
                return state;
            }

            public String getCoup_name() {
                return coup_name;
            }

            public String getCoup_money() {
                return coup_money;
            }
        }
    }
}
