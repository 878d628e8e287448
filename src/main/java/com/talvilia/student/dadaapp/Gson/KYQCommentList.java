/*
 * Models a comment-list response: a numeric code, a message, and a data object with a count string
 * and a list of comment entries. Each entry carries its own hosturl, and only the photo getter
 * uses it, to turn a relative path into a full one. Name, type, content and time are returned as
 * stored. No code here ties count to the list's size.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class KYQCommentList {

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

        private String count;
        private List<InfoEntity> info;

        public void setCount(String count) {
            this.count = count;
        }

        public void setInfo(List<InfoEntity> info) {
            this.info = info;
        }

        public String getCount() {
            return count;
        }

        public List<InfoEntity> getInfo() {
            return info;
        }

        /**
         * Not Parcelable, unlike HuatiEntity's user entries, so it cannot be written to a Parcel
         * directly.
         */
        public static class InfoEntity {

            private String stu_name;
            private String hosturl;
            private String stu_photo;
            private String stu_type;
            private String content;
            private String time;

            public void setStu_name(String stu_name) {
                this.stu_name = stu_name;
            }

            public void setHosturl(String hosturl) {
                this.hosturl = hosturl;
            }

            public void setStu_photo(String stu_photo) {
                this.stu_photo = stu_photo;
            }

            public void setStu_type(String stu_type) {
                this.stu_type = stu_type;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getStu_name() {
                return stu_name;
            }

            public String getHosturl() {
                return hosturl;
            }

            // Empty when no photo is set; relative paths are prefixed with the host URL
            public String getStu_photo() {
                return (stu_photo!=null?((stu_photo.contains("http://")||stu_photo.contains("https://"))?stu_photo:hosturl+stu_photo):"");
            }

            public String getStu_type() {
                return stu_type;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
