/*
 * Holds a response with an integer result code, a message and one payload object whose eight
 * fields are all text. The payload reference is null until setResData runs, so getResData().getX()
 * chains need a null check. Accessors do no conversion or checking.
 */
package com.talvilia.student.dadaapp.Gson;

public class UserBookingBus
{

    private int resCode;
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

    /**
     * All eight fields are Strings with no default, so any field that was never set reads back as
     * null, and any numeric or time value must be parsed by the caller.
     */
    public static class ResDataEntity {

        private String bl_name;
        private String sch_name;
        private String site_name;
        private String site_time;
        private String state;
        private String time;
        /**
         * site_x and site_y are stored as separate strings with no pairing check, so one can be
         * set while the other stays null.
         */
        private String site_x;
        private String site_y;

        public void setSch_name(String sch_name) {
            this.sch_name = sch_name;
        }

        public void setBl_name(String bl_name) {
            this.bl_name = bl_name;
        }

        public void setSite_name(String site_name) {
            this.site_name = site_name;
        }

        public void setSite_time(String site_time) {
            this.site_time = site_time;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setSite_x(String site_x) {
            this.site_x = site_x;
        }

        public void setSite_y(String site_y) {
            this.site_y = site_y;
        }

        public String getSch_name() {
            return sch_name;
        }

        public String getBl_name() {
            return bl_name;
        }

        public String getSite_name() {
            return site_name;
        }

        public String getSite_time() {
            return site_time;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public String getSite_x() {
            return site_x;
        }

        public String getSite_y() {
            return site_y;
        }
    }
}
