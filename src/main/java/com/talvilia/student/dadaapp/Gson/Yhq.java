/*
 * Holds a response with an integer result code, a message and a list of entries, each entry
 * holding seventeen text fields. The outer class is marked Serializable. Each entry implements
 * Android's Parcelable, so it can be written into a Parcel and rebuilt from one. writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same order, and CREATOR is the hook
 * the platform calls to run that constructor.
 */
package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class Yhq implements Serializable
{

    private int resCode;
    private String resMsg;
    /**
     * Null until setResData is called; the list is stored and returned by reference.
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
     * Entries carry only Strings, so every value stays as text and must be parsed by callers.
     * Unset fields read back as null.
     */
    public static class ResDataEntity implements Parcelable {
        private String coup_name;
        private String coup_id;
        private String number;
        private String erweima;
        private String coup_use_content;
        private String coup_start;
        private String coup_end;
        private String coup_type;
        private String coup_action;
        private String time;
        private String use_time;
        private String state;
        private String id;
        private String province;
        private String city;
        private String coup_area;
        private String img_url;

        public void setCoup_name(String coup_name) {
            this.coup_name = coup_name;
        }

        public void setCoup_id(String coup_id) {
            this.coup_id = coup_id;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setErweima(String erweima) {
            this.erweima = erweima;
        }

        public void setCoup_use_content(String coup_use_content) {
            this.coup_use_content = coup_use_content;
        }

        public void setCoup_start(String coup_start) {
            this.coup_start = coup_start;
        }

        public void setCoup_end(String coup_end) {
            this.coup_end = coup_end;
        }

        public void setCoup_type(String coup_type) {
            this.coup_type = coup_type;
        }

        public void setCoup_action(String coup_action) {
            this.coup_action = coup_action;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCoup_area(String coup_area) {
            this.coup_area = coup_area;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getCoup_name() {
            return coup_name;
        }

        public String getCoup_id() {
            return coup_id;
        }

        public String getNumber() {
            return number;
        }

        public String getErweima() {
            return erweima;
        }

        public String getCoup_use_content() {
            return coup_use_content;
        }

        public String getCoup_start() {
            return coup_start;
        }

        public String getCoup_end() {
            return coup_end;
        }

        public String getCoup_type() {
            return coup_type;
        }

        public String getCoup_action() {
            return coup_action;
        }

        public String getTime() {
            return time;
        }

        public String getUse_time() {
            return use_time;
        }

        public String getState() {
            return state;
        }

        public String getId() {
            return id;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCoup_area() {
            return coup_area;
        }

        public String getImg_url() {
            return img_url;
        }

        /**
         * Returns 0 because no field is a file descriptor; only Strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel.writeString accepts null and readString returns it as null, so unset fields
            // survive the round trip.
            dest.writeString(this.coup_name);
            dest.writeString(this.coup_id);
            dest.writeString(this.number);
            dest.writeString(this.erweima);
            dest.writeString(this.coup_use_content);
            dest.writeString(this.coup_start);
            dest.writeString(this.coup_end);
            dest.writeString(this.coup_type);
            dest.writeString(this.coup_action);
            dest.writeString(this.time);
            dest.writeString(this.use_time);
            dest.writeString(this.state);
            dest.writeString(this.id);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.coup_area);
            dest.writeString(this.img_url);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor. This
         * explicit empty one is what lets code create a blank entry and fill it through the
         * setters.
         */
        public ResDataEntity() {
        }

        /**
         * Reads values in the order writeToParcel wrote them, with coup_name first and img_url
         * seventeenth. Because it is protected, code outside this package and its subclasses
         * rebuilds entries through CREATOR.
         */
        protected ResDataEntity(Parcel in) {
            this.coup_name = in.readString();
            this.coup_id = in.readString();
            this.number = in.readString();
            this.erweima = in.readString();
            this.coup_use_content = in.readString();
            this.coup_start = in.readString();
            this.coup_end = in.readString();
            this.coup_type = in.readString();
            this.coup_action = in.readString();
            this.time = in.readString();
            this.use_time = in.readString();
            this.state = in.readString();
            this.id = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.coup_area = in.readString();
            this.img_url = in.readString();
        }

        /**
         * The platform looks up this public static field by name to rebuild entries, so it must
         * stay public, static and named CREATOR. createFromParcel delegates to the Parcel
         * constructor, and newArray returns an array whose slots all start as null.
         */
        public static final Parcelable.Creator<ResDataEntity> CREATOR = new Parcelable.Creator<ResDataEntity>() {
            @Override
            public ResDataEntity createFromParcel(Parcel source) {
                return new ResDataEntity(source);
            }

            @Override
            public ResDataEntity[] newArray(int size) {
                return new ResDataEntity[size];
            }
        };
    }
}
