/*
 * Holds a result of an int code, a text message and a list of payload entries, each carrying five
 * string fields for an id, photo, title, url and sort value. The list is kept as the same
 * reference passed to setResData and handed back as is by getResData, so changes made through
 * either side show in the other.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class BannerInfo {

    private int resCode;
    private String resMsg;
    /**
     * Stays null until setResData is called, so a reader cannot assume a list is present.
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

        private String ban_id;
        private String ban_photo;
        private String ban_title;
        private String ban_url;
        /**
         * Kept as a string, so comparing two values as Strings orders them as text; for example
         * "10" comes before "9".
         */
        private String ban_sort;

        public void setBan_id(String ban_id) {
            this.ban_id = ban_id;
        }

        public void setBan_photo(String ban_photo) {
            this.ban_photo = ban_photo;
        }

        public void setBan_title(String ban_title) {
            this.ban_title = ban_title;
        }

        public void setBan_url(String ban_url) {
            this.ban_url = ban_url;
        }

        public void setBan_sort(String ban_sort) {
            this.ban_sort = ban_sort;
        }

        public String getBan_id() {
            return ban_id;
        }

        public String getBan_photo() {
            return ban_photo;
        }

        public String getBan_title() {
            return ban_title;
        }

        public String getBan_url() {
            return ban_url;
        }

        public String getBan_sort() {
            return ban_sort;
        }
    }
}
