/*
 * Holds a response with a result code, a message and a list of per-day entries, each with a day
 * number, a day string and two integer counts.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrderClassMonthInfo {

    private int resCode;
    private String resMsg;
    /**
     * Starts as an empty ArrayList, so getResData returns a non-null list before any data is set,
     * unless setResData is later given null; the other response classes here start at null.
     */
    private List<ResDataEntity> resData = new ArrayList<>();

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

        /**
         * All three counts are primitive ints and read as 0 when never set.
         */
        private int day_num;
        private String hour_day;
        private int people_num;
        private int y_num;

        public void setDay_num(int day_num) {
            this.day_num = day_num;
        }

        public void setHour_day(String hour_day) {
            this.hour_day = hour_day;
        }

        public void setPeople_num(int people_num) {
            this.people_num = people_num;
        }

        public void setY_num(int y_num) {
            this.y_num = y_num;
        }

        public int getDay_num() {
            return day_num;
        }

        public String getHour_day() {
            return hour_day;
        }

        public int getPeople_num() {
            return people_num;
        }

        public int getY_num() {
            return y_num;
        }
    }
}
