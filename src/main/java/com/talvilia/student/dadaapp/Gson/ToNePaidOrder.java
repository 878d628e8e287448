/*
 * Holds a response listing orders: a result code, a message and a list of ResDataEntity rows. Each
 * row carries an order number, school and class ids, school name, photo and address, several
 * prices, registration and comment counts and a distance, all kept as strings exactly as supplied,
 * so any numeric use needs the caller to parse them. Getters return stored values unchanged, null
 * when never set.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class ToNePaidOrder {

    private int resCode;
    private String resMsg;
    private List<ResDataEntity> resData;

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setResData(List<ResDataEntity> resData) {
        this.resData = resData;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public List<ResDataEntity> getResData() {
        return resData;
    }

    /**
     * One order row. Twelve fields have void setters while sch_address and sch_id have setters
     * that return the row, so only those two can be chained.
     */
    public static class ResDataEntity {

        /**
         * ord_school_id and sch_id are separate fields, and nothing here keeps them equal.
         */
        private String ord_number;
        private String ord_school_id;
        private String ord_class_id;
        private String sch_name;
        private String sch_photo;
        /**
         * Prices are strings, so comparing or adding them needs parsing first; the cla_ and
         * default_ pairs are stored independently, and no getter falls back from one to the other.
         */
        private String cla_huo_price;
        private String cla_fa_price;
        private String reg_num;
        private String comm_num;
        private String distance;
        private String default_huo_price;
        private String default_fa_price;
        private String sch_address;
        private String sch_id;

        public void setOrd_number(String ord_number) {
            this.ord_number = ord_number;
        }

        public void setOrd_school_id(String ord_school_id) {
            this.ord_school_id = ord_school_id;
        }

        public void setOrd_class_id(String ord_class_id) {
            this.ord_class_id = ord_class_id;
        }

        public void setSch_name(String sch_name) {
            this.sch_name = sch_name;
        }

        public void setSch_photo(String sch_photo) {
            this.sch_photo = sch_photo;
        }

        public void setCla_huo_price(String cla_huo_price) {
            this.cla_huo_price = cla_huo_price;
        }

        public void setCla_fa_price(String cla_fa_price) {
            this.cla_fa_price = cla_fa_price;
        }

        public void setReg_num(String reg_num) {
            this.reg_num = reg_num;
        }

        public void setComm_num(String comm_num) {
            this.comm_num = comm_num;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setDefault_huo_price(String default_huo_price) {
            this.default_huo_price = default_huo_price;
        }

        public void setDefault_fa_price(String default_fa_price) {
            this.default_fa_price = default_fa_price;
        }

        public String getOrd_number() {
            return ord_number;
        }

        public String getOrd_school_id() {
            return ord_school_id;
        }

        public String getOrd_class_id() {
            return ord_class_id;
        }

        public String getSch_name() {
            return sch_name;
        }

        /**
         * Returned as stored; unlike TeacherInfo and TieshiEntity, no host prefix is added here.
         */
        public String getSch_photo() {
            return sch_photo;
        }

        public String getCla_huo_price() {
            return cla_huo_price;
        }

        public String getCla_fa_price() {
            return cla_fa_price;
        }

        public String getReg_num() {
            return reg_num;
        }

        public String getComm_num() {
            return comm_num;
        }

        /**
         * Distance is kept as text and returned unchanged, with no unit conversion or rounding
         * here.
         */
        public String getDistance() {
            return distance;
        }

        public String getDefault_huo_price() {
            return default_huo_price;
        }

        public String getDefault_fa_price() {
            return default_fa_price;
        }

        public String getSch_address() {
            return sch_address;
        }

        /**
         * Returns this row so the call can be chained with setSch_id.
         */
        public ResDataEntity setSch_address(String sch_address) {
            this.sch_address = sch_address;
            return this;
        }

        public String getSch_id() {
            return sch_id;
        }

        public ResDataEntity setSch_id(String sch_id) {
            this.sch_id = sch_id;
            return this;
        }
    }
}
