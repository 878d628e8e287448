/*
 * Holds a response whose data part is a single object rather than a list, next to a result code
 * and message. The nested data type implements Android's Parcelable, so it can be flattened into a
 * Parcel and rebuilt later, while the outer wrapper does not implement it. Writing and reading go
 * through the same seven string fields in the same order, and that order is the only contract
 * between the two sides.
 */
package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

public class Ord_UserInfo {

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
     * All seven fields are Strings, the ishave fields included, so callers compare text values
     * rather than booleans.
     */
    public static class ResDataEntity implements Parcelable{
        private String ord_username;
        private String ord_tel;
        private String ord_idcard;
        private String ord_ishave_temp;
        private String ord_ishave_photo;
        private String ord_ishave_physical;
        private String ord_school_name;

        public void setOrd_username(String ord_username) {
            this.ord_username = ord_username;
        }

        public void setOrd_tel(String ord_tel) {
            this.ord_tel = ord_tel;
        }

        public void setOrd_idcard(String ord_idcard) {
            this.ord_idcard = ord_idcard;
        }

        public void setOrd_ishave_temp(String ord_ishave_temp) {
            this.ord_ishave_temp = ord_ishave_temp;
        }

        public void setOrd_ishave_photo(String ord_ishave_photo) {
            this.ord_ishave_photo = ord_ishave_photo;
        }

        public void setOrd_ishave_physical(String ord_ishave_physical) {
            this.ord_ishave_physical = ord_ishave_physical;
        }

        public String getOrd_username() {
            return ord_username;
        }

        public String getOrd_tel() {
            return ord_tel;
        }

        public String getOrd_idcard() {
            return ord_idcard;
        }

        public String getOrd_ishave_temp() {
            return ord_ishave_temp;
        }

        public String getOrd_ishave_photo() {
            return ord_ishave_photo;
        }

        public String getOrd_ishave_physical() {
            return ord_ishave_physical;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor; all content is plain strings.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor exactly. A
            // Parcel carries no field names, so swapping two lines, or adding a field on only one
            // side, shifts every later value into the wrong field.
            dest.writeString(this.ord_username);
            dest.writeString(this.ord_tel);
            dest.writeString(this.ord_idcard);
            dest.writeString(this.ord_ishave_temp);
            dest.writeString(this.ord_ishave_photo);
            dest.writeString(this.ord_ishave_physical);
            dest.writeString(this.ord_school_name);
        }

        /**
         * A public no-argument constructor sits alongside the Parcel one, so an instance can still
         * be created empty and filled through the setters.
         */
        public ResDataEntity() {
        }

        /**
         * Reads in the same order writeToParcel writes; a null written by writeString comes back
         * as null here.
         */
        protected ResDataEntity(Parcel in) {
            this.ord_username = in.readString();
            this.ord_tel = in.readString();
            this.ord_idcard = in.readString();
            this.ord_ishave_temp = in.readString();
            this.ord_ishave_photo = in.readString();
            this.ord_ishave_physical = in.readString();
            this.ord_school_name = in.readString();
        }

        /**
         * Android finds this public static field by its name when unparcelling, so it must keep
         * exactly this name. newArray only allocates an array of nulls of the requested size.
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

        public String getOrd_school_name() {
            return ord_school_name;
        }

        public void setOrd_school_name(String ord_school_name) {
            this.ord_school_name = ord_school_name;
        }
    }
}
