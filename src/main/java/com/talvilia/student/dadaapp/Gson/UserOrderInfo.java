/*
 * Holds a response with an integer result code, a message and one payload of seven text fields
 * describing an order. Unlike UserInfo, the payload is not created eagerly, so getResData returns
 * null until setResData is called. Accessors neither convert nor check values.
 */
package com.talvilia.student.dadaapp.Gson;

public class UserOrderInfo {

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
         * All seven fields start as null. sch_photo is returned exactly as stored, with none of
         * the host prefixing that UserInfo applies to stu_photo.
         */
        private String ord_class_name;
        private String ord_school_name;
        private String ord_driv_name;
        private String sch_photo;
        /**
         * Can be set only through the chaining setter at the end of this class.
         */
        private String ord_school_id;
        private String ord_ctime;
        private String stu_study;

        public void setOrd_class_name(String ord_class_name) {
            this.ord_class_name = ord_class_name;
        }

        public void setOrd_school_name(String ord_school_name) {
            this.ord_school_name = ord_school_name;
        }

        public void setOrd_driv_name(String ord_driv_name) {
            this.ord_driv_name = ord_driv_name;
        }

        public void setSch_photo(String sch_photo) {
            this.sch_photo = sch_photo;
        }

        public void setOrd_ctime(String ord_ctime) {
            this.ord_ctime = ord_ctime;
        }

        public void setStu_study(String stu_study) {
            this.stu_study = stu_study;
        }

        public String getOrd_class_name() {
            return ord_class_name;
        }

        public String getOrd_school_name() {
            return ord_school_name;
        }

        public String getOrd_driv_name() {
            return ord_driv_name;
        }

        public String getSch_photo() {
            return sch_photo;
        }

        public String getOrd_ctime() {
            return ord_ctime;
        }

        public String getStu_study() {
            return stu_study;
        }

        public String getOrd_school_id() {
            return ord_school_id;
        }

        /**
         * This is the only setter here that returns this, so it is the only one that can start or
         * continue a chain; the other setters return nothing.
         */
        public ResDataEntity setOrd_school_id(String ord_school_id) {
            this.ord_school_id = ord_school_id;
            return this;
        }
    }
}
