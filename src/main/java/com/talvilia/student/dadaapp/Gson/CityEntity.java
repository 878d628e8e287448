/*
 * Holds a result of an int code, a message and a list of areas, each with an id, a name, a parent
 * id and a list of child areas. The child areas have the same shape but no further child list, so
 * the tree is only two levels deep. Lists are stored and returned as the same references, and
 * every object field stays null until set.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class CityEntity {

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

    public static class ResDataEntity {

        private String area_id;
        private String area_name;
        /**
         * Kept as text like area_id, and nothing here checks that a child's area_pid equals its
         * parent's area_id.
         */
        private String area_pid;
        /**
         * Null until set, which a reader must tell apart from an empty list.
         */
        private List<SonCityEntity> son_city;

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public void setArea_pid(String area_pid) {
            this.area_pid = area_pid;
        }

        public void setSon_city(List<SonCityEntity> son_city) {
            this.son_city = son_city;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getArea_pid() {
            return area_pid;
        }

        public List<SonCityEntity> getSon_city() {
            return son_city;
        }

        /**
         * Child area with no son_city field, so nesting stops at this level.
         */
        public static class SonCityEntity {

            private String area_id;
            private String area_name;
            private String area_pid;

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public void setArea_pid(String area_pid) {
                this.area_pid = area_pid;
            }

            public String getArea_id() {
                return area_id;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getArea_pid() {
                return area_pid;
            }
        }
    }
}
