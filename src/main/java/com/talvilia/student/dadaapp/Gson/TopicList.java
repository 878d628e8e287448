/*
 * Holds a response made of an integer result code, a message and a list of entries, each entry
 * carrying four text fields. Getters and setters only store and return references, so a caller
 * that edits the list from getResData changes the list this object holds.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class TopicList
{

    private int resCode;
    private String resMsg;
    /**
     * Stays null until setResData is called; nothing here substitutes an empty list, so callers
     * iterating it must check for null first.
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

        private String top_id;
        private String top_title;
        private String top_time;
        private String top_content;

        public void setTop_id(String top_id) {
            this.top_id = top_id;
        }

        public void setTop_title(String top_title) {
            this.top_title = top_title;
        }

        public void setTop_time(String top_time) {
            this.top_time = top_time;
        }

        public void setTop_content(String top_content) {
            this.top_content = top_content;
        }

        public String getTop_id() {
            return top_id;
        }

        public String getTop_title() {
            return top_title;
        }

        public String getTop_time() {
            return top_time;
        }

        public String getTop_content() {
            return top_content;
        }
    }
}
