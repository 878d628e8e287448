/*
 * Holds a result of an int code, a message and a two-level list, where each top-level entry names
 * a site and carries its own list of site details. Each detail holds line and site ids, a name, a
 * time and x and y values, all as strings. Lists are stored and returned by reference without
 * copying. Every field is null until its setter runs, so a reader walking resData and then
 * site_info must check for null at each level.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class BusLineSite {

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
     * Top-level entry, whose site_name is a separate field from the site_name in each detail and
     * is set independently.
     */
    public static class ResDataEntity {

        private String site_name;
        private List<SiteInfoEntity> site_info;

        public void setSite_name(String site_name) {
            this.site_name = site_name;
        }

        public void setSite_info(List<SiteInfoEntity> site_info) {
            this.site_info = site_info;
        }

        public String getSite_name() {
            return site_name;
        }

        public List<SiteInfoEntity> getSite_info() {
            return site_info;
        }

        /**
         * Detail entry stored under one top-level entry's site_info list.
         */
        public static class SiteInfoEntity {

            private String bl_id;
            private String site_id;
            private String site_name;
            private String site_time;
            /**
             * Coordinates are strings, so numeric use needs parsing: for example "116.4" must
             * become 116.4 before arithmetic, and Double.parseDouble throws on null or non-numeric
             * text.
             */
            private String site_x;
            private String site_y;

            public void setBl_id(String bl_id) {
                this.bl_id = bl_id;
            }

            public void setSite_id(String site_id) {
                this.site_id = site_id;
            }

            public void setSite_name(String site_name) {
                this.site_name = site_name;
            }

            public void setSite_time(String site_time) {
                this.site_time = site_time;
            }

            public void setSite_x(String site_x) {
                this.site_x = site_x;
            }

            public void setSite_y(String site_y) {
                this.site_y = site_y;
            }

            public String getBl_id() {
                return bl_id;
            }

            public String getSite_id() {
                return site_id;
            }

            public String getSite_name() {
                return site_name;
            }

            public String getSite_time() {
                return site_time;
            }

            public String getSite_x() {
                return site_x;
            }

            public String getSite_y() {
                return site_y;
            }
        }
    }
}
