/*
 * Holds a response whose data part is a single object with two strings, app_state and manage_time,
 * next to a result code and message.
 */
package com.talvilia.student.dadaapp.Gson;

public class RefundState {

    private int resCode;
    /**
     * Null until set, so callers should check it before reading app_state or manage_time.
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
         * Both values are Strings; any state comparison or time parsing is left to the caller.
         */
        private String app_state;
        private String manage_time;

        public void setApp_state(String app_state) {
            this.app_state = app_state;
        }

        public void setManage_time(String manage_time) {
            this.manage_time = manage_time;
        }

        public String getApp_state() {
            return app_state;
        }

        public String getManage_time() {
            return manage_time;
        }
    }
}
