/*
 * Holds a response with an integer result code, a message and a payload that groups entries into
 * two separate lists of the same entry type. The nesting runs response, payload, then the entries
 * in topics2 and topics3. Each level is null until its setter is called, so reaching an entry
 * needs a null check at every step. Accessors only store and return references.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class UserBookingList
{

    private int resCode;
    /**
     * Unlike TopicList, resData here is one object rather than a list; the lists sit one level
     * deeper inside it.
     */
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
         * topics2 and topics3 share the TopicsEntity type but are kept apart; nothing merges them,
         * so code that wants all entries must read both lists.
         */
        private List<TopicsEntity> topics2;
        private List<TopicsEntity> topics3;

        public void setTopics2(List<TopicsEntity> topics2) {
            this.topics2 = topics2;
        }

        public void setTopics3(List<TopicsEntity> topics3) {
            this.topics3 = topics3;
        }

        public List<TopicsEntity> getTopics2() {
            return topics2;
        }

        public List<TopicsEntity> getTopics3() {
            return topics3;
        }

        /**
         * Eight text fields describe one entry. None has a default, so any field left unset reads
         * back as null, and no field is parsed or checked here.
         */
        public static class TopicsEntity {

            private String hour_state;
            private String hour_id;
            private String hour_day;
            private String hour_time;
            private String hour_study;
            private String tea_name;
            private String sch_name;
            private String cla_name;

            public void setHour_state(String hour_state) {
                this.hour_state = hour_state;
            }

            public void setHour_id(String hour_id) {
                this.hour_id = hour_id;
            }

            public void setSch_name(String sch_name) {
                this.sch_name = sch_name;
            }

            public void setCla_name(String cla_name) {
                this.cla_name = cla_name;
            }

            public void setHour_day(String hour_day) {
                this.hour_day = hour_day;
            }

            public void setHour_time(String hour_time) {
                this.hour_time = hour_time;
            }

            public void setHour_study(String hour_study) {
                this.hour_study = hour_study;
            }

            public void setTea_name(String tea_name) {
                this.tea_name = tea_name;
            }

            public String getHour_state() {
                return hour_state;
            }

            public String getHour_id() {
                return hour_id;
            }

            public String getSch_name() {
                return sch_name;
            }

            public String getCla_name() {
                return cla_name;
            }

            public String getHour_day() {
                return hour_day;
            }

            public String getHour_time() {
                return hour_time;
            }

            public String getHour_study() {
                return hour_study;
            }

            public String getTea_name() {
                return tea_name;
            }
        }
    }
}
