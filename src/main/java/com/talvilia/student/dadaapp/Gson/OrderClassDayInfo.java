/*
 * Holds a response listing day entries. Each entry describes a slot with its day, time, class and
 * school names, counts and a sign-up flag, and carries a nested list of study entries. Most
 * setters return nothing, but those for tea_name, yuyue_hour_id and sch_id return the object so
 * calls can be chained. The day entry keeps its counts and flag as int, while the study entry
 * keeps fields of the same names as String, so moving a value between the two needs conversion.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class OrderClassDayInfo {

    private int resCode;
    private String resMsg;
    /**
     * Null until set; the class does not create a list up front.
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

        private String hour_day;
        private String hour_time;
        private String cla_name;
        private String sch_name;
        /**
         * yuyue_num, hour_people and is_sign_up are primitive ints, so a missing value reads as 0
         * and cannot be told apart from an explicit zero.
         */
        private int yuyue_num;
        private int hour_people;
        private int is_sign_up;
        private String hour_study;
        /**
         * Each day entry owns its own study list, which stays null until setStudy runs.
         */
        private List<StudyEntity> study;

        public void setHour_day(String hour_day) {
            this.hour_day = hour_day;
        }

        public void setHour_time(String hour_time) {
            this.hour_time = hour_time;
        }

        public void setCla_name(String cla_name) {
            this.cla_name = cla_name;
        }

        public void setSch_name(String sch_name) {
            this.sch_name = sch_name;
        }

        public void setYuyue_num(int yuyue_num) {
            this.yuyue_num = yuyue_num;
        }

        public void setHour_people(int hour_people) {
            this.hour_people = hour_people;
        }

        public void setIs_sign_up(int is_sign_up) {
            this.is_sign_up = is_sign_up;
        }

        public void setHour_study(String hour_study) {
            this.hour_study = hour_study;
        }

        public void setStudy(List<StudyEntity> study) {
            this.study = study;
        }

        public String getHour_day() {
            return hour_day;
        }

        public String getHour_time() {
            return hour_time;
        }

        public String getCla_name() {
            return cla_name;
        }

        public String getSch_name() {
            return sch_name;
        }

        public int getYuyue_num() {
            return yuyue_num;
        }

        public int getHour_people() {
            return hour_people;
        }

        public int getIs_sign_up() {
            return is_sign_up;
        }

        public String getHour_study() {
            return hour_study;
        }

        public List<StudyEntity> getStudy() {
            return study;
        }

        /**
         * 教练名字
         */

        private String tea_name;

        public String getTea_name() {
            return tea_name;
        }

        /**
         * Returns this so calls can chain, for example new
         * ResDataEntity().setTea_name(n).setYuyue_hour_id(id); the setters above return void.
         */
        public ResDataEntity setTea_name(String tea_name) {
            this.tea_name = tea_name;
            return this;
        }

        /**
         * 预约id
         */
        private String yuyue_hour_id;

        public String getYuyue_hour_id() {
            return yuyue_hour_id;
        }

        public ResDataEntity setYuyue_hour_id(String yuyue_hour_id) {
            this.yuyue_hour_id = yuyue_hour_id;
            return this;
        }

        /**
         * Unlike the outer entry, the counts and the sign-up flag here are Strings, so a missing
         * value reads as null and comparisons must be done on text or after parsing.
         */
        public static class StudyEntity {

            private String hour_id;
            private String hour_people;
            private String hour_study;
            private String yuyue_num;
            private String is_sign_up;

            /**
             * sch_id has only a chaining setter, which returns this, while the other fields here
             * have void setters.
             */
            private String sch_id;

            public void setHour_id(String hour_id) {
                this.hour_id = hour_id;
            }

            public void setHour_people(String hour_people) {
                this.hour_people = hour_people;
            }

            public void setHour_study(String hour_study) {
                this.hour_study = hour_study;
            }

            public void setYuyue_num(String yuyue_num) {
                this.yuyue_num = yuyue_num;
            }

            public void setIs_sign_up(String is_sign_up) {
                this.is_sign_up = is_sign_up;
            }

            public String getHour_id() {
                return hour_id;
            }

            public String getHour_people() {
                return hour_people;
            }

            public String getHour_study() {
                return hour_study;
            }

            public String getYuyue_num() {
                return yuyue_num;
            }

            public String getIs_sign_up() {
                return is_sign_up;
            }

            public String getSch_id() {
                return sch_id;
            }

            public StudyEntity setSch_id(String sch_id) {
                this.sch_id = sch_id;
                return this;
            }
        }
    }
}
