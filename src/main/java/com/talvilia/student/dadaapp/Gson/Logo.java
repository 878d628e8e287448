/*
 * Models a response made of a numeric code, a message and a data object with hosturl, url and
 * url_1 strings. Unlike the entries in HuatiEntity and KYQCommentList, no getter here joins
 * hosturl to the other values, so a caller that needs a full address must combine them itself.
 */
package com.talvilia.student.dadaapp.Gson;

public class Logo {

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

    public static class ResDataEntity {

        private String hosturl;
        private String url;
        private String url_1;

        public void setHosturl(String hosturl) {
            this.hosturl = hosturl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrl_1(String url_1) {
            this.url_1 = url_1;
        }

        public String getHosturl() {
            return hosturl;
        }

        public String getUrl() {
            return url;
        }

        public String getUrl_1() {
            return url_1;
        }
    }
}
