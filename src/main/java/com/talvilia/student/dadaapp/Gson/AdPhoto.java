/*
 * Holds a result made of an int code, a text message and one nested payload carrying two strings,
 * photo and url. Values go in only through the setters and come back unchanged through the
 * getters, with nothing validated or derived.
 */
package com.talvilia.student.dadaapp.Gson;

public class AdPhoto {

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
     * Payload type whose photo and url strings both stay null until their setters run.
     */
    public static class ResDataEntity {

        private String photo;
        private String url;

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPhoto() {
            return photo;
        }

        public String getUrl() {
            return url;
        }
    }
}
