/*
 * Models a response made of a numeric code, a message and one data object whose six fields are all
 * kept as strings, including the two states, with nothing parsed or checked. Of the data object's
 * setters, only setId returns the object for chaining.
 */
package com.talvilia.student.dadaapp.Gson;

public class InsuredFlag {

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
     * All six values stay null until set. The state strings are not converted, so callers compare
     * them as text.
     */
    public static class ResDataEntity {

        private String exam_state;
        private String pay_state;
        private String day;
        private String time;
        private String order_num;
        private String id;

        public void setExam_state(String exam_state) {
            this.exam_state = exam_state;
        }

        public void setPay_state(String pay_state) {
            this.pay_state = pay_state;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getDay() {
            return day;
        }

        public String getTime() {
            return time;
        }

        public String getExam_state() {
            return exam_state;
        }

        public String getPay_state() {
            return pay_state;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns this so an id can be attached while the object is built, e.g. new
         * ResDataEntity().setId(x).
         */
        public ResDataEntity setId(String id) {
            this.id = id;
            return this;
        }
    }
}
