/*
 * Wraps a reply-list response: a result code, a message and a list of ResDataEntity replies. Each
 * reply holds its time, topic id, student id, content, state, student name, type and photo as
 * strings, with void setters and getters that return values unchanged. Neither class implements
 * Parcelable, unlike TopicBean.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class TopicHuiFuEntity {

    private int resCode;
    private String resMsg;
    /**
     * Null until setResData is called; the stored list is the same reference that was passed in.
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
     * One reply row; state and stu_type are free strings, and no allowed values are checked here.
     */
    public static class ResDataEntity {

        private String time;
        private String top_id;
        private String stu_id;
        private String content;
        private String state;
        private String stu_name;
        private String stu_type;
        /**
         * Returned exactly as stored, with no host prefix added, unlike the photo getters in
         * TeacherInfo and TieshiEntity.
         */
        private String stu_photo;

        public void setTime(String time) {
            this.time = time;
        }

        public void setTop_id(String top_id) {
            this.top_id = top_id;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public void setStu_type(String stu_type) {
            this.stu_type = stu_type;
        }

        public void setStu_photo(String stu_photo) {
            this.stu_photo = stu_photo;
        }

        public String getTime() {
            return time;
        }

        public String getTop_id() {
            return top_id;
        }

        public String getStu_id() {
            return stu_id;
        }

        public String getContent() {
            return content;
        }

        public String getState() {
            return state;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getStu_type() {
            return stu_type;
        }

        public String getStu_photo() {
            return stu_photo;
        }
    }
}
