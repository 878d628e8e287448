/*
 * Holds a response listing comment entries, each a flat set of nine strings: seven about the entry
 * itself (com_id, com_stu_id, com_school_id, time, com_star, com_text, com_state) and two about
 * the student (stu_name, stu_photo). Setters and getters only store and return values, with no
 * conversion.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class SchoolComm {

    private int resCode;
    private String resMsg;
    /**
     * Null until setResData runs; an empty reply and a missing one are different cases here.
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

        private String com_id;
        private String com_stu_id;
        private String com_school_id;
        private String time;
        /**
         * Kept as text, so a caller turning it into a rating must parse it and handle null or
         * non-numeric values.
         */
        private String com_star;
        private String com_text;
        /**
         * com_state is a String as well, so callers compare it as text.
         */
        private String com_state;
        private String stu_name;
        /**
         * Returned unchanged by getStu_photo, with no host prefix added, unlike the photo getter
         * in MessageEntity.
         */
        private String stu_photo;

        public void setCom_id(String com_id) {
            this.com_id = com_id;
        }

        public void setCom_stu_id(String com_stu_id) {
            this.com_stu_id = com_stu_id;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public void setStu_photo(String stu_photo) {
            this.stu_photo = stu_photo;
        }

        public void setCom_school_id(String com_school_id) {
            this.com_school_id = com_school_id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setCom_star(String com_star) {
            this.com_star = com_star;
        }

        public void setCom_text(String com_text) {
            this.com_text = com_text;
        }

        public void setCom_state(String com_state) {
            this.com_state = com_state;
        }

        public String getCom_id() {
            return com_id;
        }

        public String getCom_stu_id() {
            return com_stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getStu_photo() {
            return stu_photo;
        }

        public String getCom_school_id() {
            return com_school_id;
        }

        public String getTime() {
            return time;
        }

        public String getCom_star() {
            return com_star;
        }

        public String getCom_text() {
            return com_text;
        }

        public String getCom_state() {
            return com_state;
        }
    }
}
