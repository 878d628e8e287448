/*
 * Holds a response with a result code, a message and a list of entries, each a set of six strings:
 * stu_name, stu_photo, stu_type, com_star, com_text and time. Getters return the stored values
 * unchanged, and that includes the photo, which gets no host prefix, unlike in MessageEntity.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class OneInfo {

    private int resCode;
    private String resMsg;
    /**
     * Null until setResData is called; no empty list is created by default.
     */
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

    public static class ResDataEntity {

        private String stu_name;
        private String stu_photo;
        private String stu_type;
        private String com_star;
        private String com_text;
        private String time;

        public void setTime(String time) {
            this.time = time;
        }

        public void setCom_text(String com_text) {
            this.com_text = com_text;
        }

        public void setCom_star(String com_star) {
            this.com_star = com_star;
        }

        public void setStu_photo(String stu_photo) {
            this.stu_photo = stu_photo;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public void setStu_type(String stu_type) {
            this.stu_type = stu_type;
        }

        public String getTime() {
            return time;
        }

        public String getCom_text() {
            return com_text;
        }

        /**
         * The star value is kept as a String, so any numeric use needs parsing by the caller,
         * which fails on null or non-numeric text.
         */
        public String getCom_star() {
            return com_star;
        }

        public String getStu_photo() {
            return stu_photo;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getStu_type() {
            return stu_type;
        }
    }
}
