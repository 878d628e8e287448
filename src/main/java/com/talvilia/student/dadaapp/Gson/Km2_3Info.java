/*
 * Models a response made of a numeric code, a message and a data object with two strings and two
 * lists: skill entries of url, time and title, and info entries of twelve string fields. Info
 * entries implement Parcelable, writing and reading all twelve fields in one fixed order so a
 * single entry can be passed between Android components. Skill entries do not implement
 * Parcelable. No getter here changes a value; unlike the HuatiEntity types, photo and url come
 * back exactly as stored, with no host prefix.
 */
package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * resCode is a primitive, so it reads 0 when never set. resData reads null and must be checked
 * before its lists are used.
 */
public class Km2_3Info {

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
     * Both lists are returned as stored, without copying, and read null until set, so a caller
     * must check them before iterating.
     */
    public static class ResDataEntity {

        private String kmxj;
        private String kfpp;
        private List<SkillEntity> skill;
        private List<InfoEntity> info;

        public void setKmxj(String kmxj) {
            this.kmxj = kmxj;
        }

        public void setKfpp(String kfpp) {
            this.kfpp = kfpp;
        }

        public void setSkill(List<SkillEntity> skill) {
            this.skill = skill;
        }

        public void setInfo(List<InfoEntity> info) {
            this.info = info;
        }

        public String getKmxj() {
            return kmxj;
        }

        public String getKfpp() {
            return kfpp;
        }

        public List<SkillEntity> getSkill() {
            return skill;
        }

        public List<InfoEntity> getInfo() {
            return info;
        }

        /**
         * Not Parcelable, so only the InfoEntity objects of this response can be written to a
         * Parcel directly.
         */
        public static class SkillEntity {

            private String url;
            private String time;
            private String title;

            public void setUrl(String url) {
                this.url = url;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Every field is a string, including isHot and size, so callers compare or parse flags and
         * sizes themselves; no conversion happens here.
         */
        public static class InfoEntity implements Parcelable {

            private String id;
            private String name;
            private String subject;
            private String size;
            private String photo;
            private String time;
            private String detail;
            private String isHot;
            private String url;
            private String operation;
            private String annotation;
            private String judge;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setIsHot(String isHot) {
                this.isHot = isHot;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setOperation(String operation) {
                this.operation = operation;
            }

            public void setAnnotation(String annotation) {
                this.annotation = annotation;
            }

            public void setJudge(String judge) {
                this.judge = judge;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSubject() {
                return subject;
            }

            public String getSize() {
                return size;
            }

            public String getPhoto() {
                return photo;
            }

            public String getTime() {
                return time;
            }

            public String getDetail() {
                return detail;
            }

            public String getIsHot() {
                return isHot;
            }

            public String getUrl() {
                return url;
            }

            public String getOperation() {
                return operation;
            }

            public String getAnnotation() {
                return annotation;
            }

            public String getJudge() {
                return judge;
            }

            /**
             * 0 because the parcel holds only strings, with no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the twelve fields from id to judge. The Parcel constructor reads them back in
             * this same order, so a new field must be added at the same position in both, or every
             * later field gets the wrong value.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeString(this.subject);
                dest.writeString(this.size);
                dest.writeString(this.photo);
                dest.writeString(this.time);
                dest.writeString(this.detail);
                dest.writeString(this.isHot);
                dest.writeString(this.url);
                dest.writeString(this.operation);
                dest.writeString(this.annotation);
                dest.writeString(this.judge);
            }

            public InfoEntity() {
            }

            /**
             * Protected, so code outside the package and its subclasses gets parcelled instances
             * through CREATOR.
             */
            protected InfoEntity(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.subject = in.readString();
                this.size = in.readString();
                this.photo = in.readString();
                this.time = in.readString();
                this.detail = in.readString();
                this.isHot = in.readString();
                this.url = in.readString();
                this.operation = in.readString();
                this.annotation = in.readString();
                this.judge = in.readString();
            }

            /**
             * Android looks up this public static field to rebuild InfoEntity from a Parcel, for
             * example when it is read back from an Intent extra. newArray returns an array of
             * nulls of the given length.
             */
            public static final Creator<InfoEntity> CREATOR = new Creator<InfoEntity>() {
                @Override
                public InfoEntity createFromParcel(Parcel source) {
                    return new InfoEntity(source);
                }

                @Override
                public InfoEntity[] newArray(int size) {
                    return new InfoEntity[size];
                }
            };
        }
    }
}
