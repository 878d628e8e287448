/*
 * Carries a list response of tips: a result code, a message and a list of ResDataEntity entries.
 * Each entry holds id, title, time, photo, ticker, name, url and a host prefix, and only the entry
 * type implements Parcelable, so single tips can be passed between Android components while the
 * outer wrapper does not implement it. getTip_photo builds a full photo address from the host
 * prefix and a relative path. writeToParcel and the Parcel constructor keep the eight fields in
 * one order, which TieshiEntityResDataEntityCreator relies on.
 */
package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TieshiEntity {

    private int resCode;
    private String resMsg;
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

    public static class ResDataEntity implements Parcelable {

        private String tip_id;
        private String tip_title;
        private String tip_time;
        private String tip_photo;
        private String tip_ticker;
        private String tip_name;
        private String tip_url;
        /**
         * Prefix joined in front of a relative tip_photo by getTip_photo; it is parceled last so a
         * receiver can rebuild the same photo address.
         */
        private String hosturl;

        public void setTip_id(String tip_id) {
            this.tip_id = tip_id;
        }

        public void setTip_title(String tip_title) {
            this.tip_title = tip_title;
        }

        public void setTip_time(String tip_time) {
            this.tip_time = tip_time;
        }

        public void setTip_photo(String tip_photo) {
            this.tip_photo = tip_photo;
        }

        public void setTip_ticker(String tip_ticker) {
            this.tip_ticker = tip_ticker;
        }

        public void setTip_name(String tip_name) {
            this.tip_name = tip_name;
        }

        public void setTip_url(String tip_url) {
            this.tip_url = tip_url;
        }

        public String getTip_id() {
            return tip_id;
        }

        public String getTip_title() {
            return tip_title;
        }

        public String getTip_time() {
            return tip_time;
        }

        public String getTip_photo() {
            return tip_photo == null ? "" : tip_photo.contains("http://") || tip_photo.contains("https://") ? tip_photo : getHosturl() + tip_photo;
        }

        public String getTip_ticker() {
            return tip_ticker;
        }

        public String getTip_name() {
            return tip_name;
        }

        public String getTip_url() {
            return tip_url;
        }

        public String getHosturl() {
            return hosturl;
        }

        public void setHosturl(String hosturl) {
            this.hosturl = hosturl;
        }

        /**
         * Android looks up this static field by name when it unparcels an entry.
         */
        public static final Creator<ResDataEntity> CREATOR = new TieshiEntityResDataEntityCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tip_id);
            dest.writeString(this.tip_title);
            dest.writeString(this.tip_time);
            dest.writeString(this.tip_photo);
            dest.writeString(this.tip_ticker);
            dest.writeString(this.tip_name);
            dest.writeString(this.tip_url);
            dest.writeString(this.hosturl);
        }

        public ResDataEntity() {
        }

        protected ResDataEntity(Parcel in) {
            this.tip_id = in.readString();
            this.tip_title = in.readString();
            this.tip_time = in.readString();
            this.tip_photo = in.readString();
            this.tip_ticker = in.readString();
            this.tip_name = in.readString();
            this.tip_url = in.readString();
            this.hosturl = in.readString();
        }
    }
}
