/*
 * Holds a response with an integer result code, a message and one payload describing a student.
 * The payload is created eagerly, so getResData returns null only if setResData(null) is called,
 * and its stu_id and order_num start with non-null defaults. Two payload getters derive values
 * instead of returning fields: getStu_id adds a path suffix taken from GlobalData.getUUID on each
 * call, and getStu_photo joins hosturl with a relative photo path.
 */
package com.talvilia.student.dadaapp.Gson;

import com.talvilia.student.dadaapp.Utils.GlobalData;

public class UserInfo {

    private int resCode;
    /**
     * Eager creation means a caller can read getResData().getUID() on a fresh instance and get an
     * empty string rather than a NullPointerException.
     */
    private ResDataEntity resData =  new ResDataEntity();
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
         * Defaults to an empty string, so getStu_id and getUID see null only if setStu_id(null) is
         * called.
         */
        private String stu_id = "";
        private String stu_name;
        private String stu_phone;
        private String stu_area_id;
        private String stu_sex;
        private String stu_age;
        private String hosturl;
        private String stu_photo;
        private String area_name;
        /**
         * Defaults to the text 0 rather than null, so code that reads this value without setting
         * it first sees 0.
         */
        private String order_num = "0";
        private String ord_school_id;
        private String driv_name;



        public void setStu_id(String stu_id)
        {
            this.stu_id = stu_id;
        }



        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public void setStu_phone(String stu_phone) {
            this.stu_phone = stu_phone;
        }

        public void setStu_area_id(String stu_area_id) {
            this.stu_area_id = stu_area_id;
        }

        public void setStu_sex(String stu_sex) {
            this.stu_sex = stu_sex;
        }

        public void setStu_age(String stu_age) {
            this.stu_age = stu_age;
        }

        public void setHosturl(String hosturl) {
            this.hosturl = hosturl;
        }

        public void setStu_photo(String stu_photo) {
            this.stu_photo = stu_photo;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        // Student id with the device UUID appended as the phone_code path segment
        public String getStu_id() {
            // With stu_id 42 and a UUID value U this returns 42/phone_code/U. With the default
            // empty id it returns /phone_code/U, so the suffix is present even when no id is set;
            // code needing the bare id must call getUID.
            return stu_id + "/phone_code/" + GlobalData.getUUID();
        }

        // Plain student id
        public String getUID()
        {
            return stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getStu_phone() {
            return stu_phone;
        }

        public String getStu_area_id() {
            return stu_area_id;
        }

        public String getStu_sex() {
            return stu_sex;
        }

        public String getStu_age() {
            return stu_age;
        }

        public String getHosturl() {
            return hosturl;
        }

        // Relative photo paths are prefixed with the host URL
        public String getStu_photo() {

            if(stu_photo == null || stu_photo.isEmpty())
                return "";
            else if(stu_photo.contains("http://")||stu_photo.contains("https://")){
                return stu_photo;
            } else
                return getHosturl() + stu_photo;

        }

        public String getArea_name() {
            return area_name;
        }
        public String getOrder_num() {
            return order_num;
        }


        public String getOrd_school_id() {
            return ord_school_id;
        }

        public void setOrd_school_id(String ord_school_id) {
            this.ord_school_id = ord_school_id;
        }

        public String getDriv_name() {
            return driv_name;
        }

        public ResDataEntity setDriv_name(String driv_name) {
            this.driv_name = driv_name;
            return this;
        }
    }
}
