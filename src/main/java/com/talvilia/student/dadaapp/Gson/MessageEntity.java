/*
 * Holds a response made of a numeric result code, a message and a list of entries, each entry
 * carrying ten string fields under an if_ or tip_ prefix. Setters and getters only store and
 * return fields, with one exception: the photo getter puts a fixed host in front of the stored
 * value, so callers get a full address while the field keeps only the path.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class MessageEntity {

    private int resCode;
    private String resMsg;
    /**
     * Stays null until setResData runs, so callers that walk the list need a null check; an empty
     * list and an absent list are different cases here.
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

    /**
     * Static nested, so an instance needs no enclosing MessageEntity; each element of the resData
     * list is one of these.
     */
    public static class ResDataEntity {

        private String if_id;
        private String if_title;
        private String if_ticker;
        private String if_url;
        private String if_info_type;
        private String if_info_id;
        private String tip_content;
        private String tip_title;
        private String tip_photo;
        private String tip_url;

        public void setIf_id(String if_id) {
            this.if_id = if_id;
        }

        public void setIf_title(String if_title) {
            this.if_title = if_title;
        }

        public void setIf_ticker(String if_ticker) {
            this.if_ticker = if_ticker;
        }

        public void setIf_url(String if_url) {
            this.if_url = if_url;
        }

        public void setIf_info_type(String if_info_type) {
            this.if_info_type = if_info_type;
        }

        public void setIf_info_id(String if_info_id) {
            this.if_info_id = if_info_id;
        }

        public void setTip_content(String tip_content) {
            this.tip_content = tip_content;
        }

        public void setTip_title(String tip_title) {
            this.tip_title = tip_title;
        }

        public void setTip_photo(String tip_photo) {
            this.tip_photo = tip_photo;
        }

        public void setTip_url(String tip_url) {
            this.tip_url = tip_url;
        }

        public String getIf_id() {
            return if_id;
        }

        public String getIf_title() {
            return if_title;
        }

        public String getIf_ticker() {
            return if_ticker;
        }

        public String getIf_url() {
            return if_url;
        }

        public String getIf_info_type() {
            return if_info_type;
        }

        public String getIf_info_id() {
            return if_info_id;
        }

        public String getTip_content() {
            return tip_content;
        }

        public String getTip_title() {
            return tip_title;
        }

        /**
         * Builds the address on every call by string concatenation, so the field keeps only the
         * suffix. For a stored value of /img/a.jpg the result is the host prefix followed by
         * /img/a.jpg. If the field is null, Java concatenation gives the prefix followed by the
         * text null, not a null return.
         */
        public String getTip_photo() {
            return "http://tx.driving-app.example"+tip_photo;
        }

        public String getTip_url() {
            return tip_url;
        }
    }
}
