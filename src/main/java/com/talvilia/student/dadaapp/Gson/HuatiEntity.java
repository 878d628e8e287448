package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * No field gets a default value here: resCode reads 0 and resData and resMsg read null until set,
 * so callers must check resData before they reach either list.
 */
public class HuatiEntity {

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
     * Both lists are returned as stored, with no copy, and read null until set. This differs from
     * UserEntity.getTop_pic, which falls back to an empty list.
     */
    public static class ResDataEntity {
        private List<HotEntity> hot;
        private List<UserEntity> user;

        public void setHot(List<HotEntity> hot) {
            this.hot = hot;
        }

        public void setUser(List<UserEntity> user) {
            this.user = user;
        }

        public List<HotEntity> getHot() {
            return hot;
        }

        public List<UserEntity> getUser() {
            return user;
        }

        /**
         * hosturl is the base that getStu_photo and getTop_pic put in front of relative paths, so
         * set it before reading either getter. Java string concatenation turns a null host into
         * the text "null".
         */
        public static class UserEntity implements Parcelable {

            private String top_id;
            private String stu_name;
            private String top_time;
            private String top_content;
            private String stu_photo;
            private String stu_type;
            private String sum;
            private String top_title;
            private String hosturl;
            /**
             * The only list field. It is parcelled with writeStringList and rebuilt with
             * createStringArrayList, so an unparcelled entity holds an ArrayList.
             */
            private List<String> top_pic;

            public void setTop_id(String top_id) {
                this.top_id = top_id;
            }

            public void setStu_name(String stu_name) {
                this.stu_name = stu_name;
            }

            public void setTop_time(String top_time) {
                this.top_time = top_time;
            }

            public void setTop_content(String top_content) {
                this.top_content = top_content;
            }

            public void setStu_photo(String stu_photo) {
                this.stu_photo = stu_photo;
            }

            public void setStu_type(String stu_type) {
                this.stu_type = stu_type;
            }

            public void setSum(String sum) {
                this.sum = sum;
            }

            public void setTop_title(String top_title) {
                this.top_title = top_title;
            }

            public void setTop_pic(List<String> top_pic) {
                this.top_pic = top_pic;
            }

            public String getTop_id() {
                return top_id;
            }

            public String getStu_name() {
                return stu_name;
            }

            public String getTop_time() {
                return top_time;
            }

            public String getTop_content() {
                return top_content;
            }

            // Relative paths are prefixed with the host URL
            public String getStu_photo() {
                // No separator is added between host and path: host "a/" and photo "img/p.jpg"
                // give "a/img/p.jpg". A photo containing either scheme anywhere in it is returned
                // unchanged. A null photo gives "", so callers always receive a non-null string.
                return (stu_photo == null ? "" : (stu_photo.contains("http://")||stu_photo.contains("https://"))? stu_photo:hosturl+stu_photo);
            }

            public String getStu_type() {
                return stu_type;
            }

            public String getSum() {
                return sum;
            }

            public String getTop_title() {
                return top_title;
            }

            // Rewrites relative picture paths in place to absolute URLs
            public List<String> getTop_pic() {
                // The new empty list is not stored, so items added to it are lost and top_pic
                // stays null.
                if (top_pic == null) {
                    return new ArrayList<>();
                }
                for (int i = 0; i < top_pic.size(); i++) {
                    String s = top_pic.get(i);
                    if (!(s.contains("http://")||s.contains("https://"))) {
                        s = hosturl + s;
                    }
                    top_pic.set(i,s);
                }
                return top_pic;
            }

            public String getHosturl() {
                return hosturl;
            }

            /**
             * Returns this so the host can be set and a getter read in one chain, e.g.
             * entity.setHosturl(base).getTop_pic().
             */
            public UserEntity setHosturl(String hosturl) {
                this.hosturl = hosturl;
                return this;
            }

            /**
             * 0 because the parcel holds only strings and a string list, with no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Fields go out with hosturl first and top_pic last. The Parcel constructor must read
             * them in exactly this order, or every later value lands in the wrong field. stu_photo
             * is written raw, while top_pic holds whatever getTop_pic last rewrote it to.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.hosturl);
                dest.writeString(this.top_id);
                dest.writeString(this.stu_name);
                dest.writeString(this.top_time);
                dest.writeString(this.top_content);
                dest.writeString(this.stu_photo);
                dest.writeString(this.stu_type);
                dest.writeString(this.sum);
                dest.writeString(this.top_title);
                dest.writeStringList(this.top_pic);
            }

            public UserEntity() {
            }

            /**
             * Reads the fields back in the order writeToParcel wrote them. Being protected, it is
             * reached from outside the package through CREATOR.
             */
            protected UserEntity(Parcel in) {
                this.hosturl = in.readString();
                this.top_id = in.readString();
                this.stu_name = in.readString();
                this.top_time = in.readString();
                this.top_content = in.readString();
                this.stu_photo = in.readString();
                this.stu_type = in.readString();
                this.sum = in.readString();
                this.top_title = in.readString();
                this.top_pic = in.createStringArrayList();
            }

            /**
             * Android looks up this public static field by name to rebuild UserEntity objects from
             * a Parcel. newArray returns an array of nulls of the given length.
             */
            public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
                @Override
                public UserEntity createFromParcel(Parcel source) {
                    return new UserEntity(source);
                }

                @Override
                public UserEntity[] newArray(int size) {
                    return new UserEntity[size];
                }
            };
        }

        /**
         * The picture here is a single string, not a list. hosturl is parcelled along with it, so
         * getTop_pic still prefixes correctly after the object crosses a Parcel.
         */
        public static class HotEntity implements Parcelable {

            private String top_id;
            private String hosturl;
            private String top_pic;
            private String top_title;
            private String top_time;
            private String top_content;
            private String lfsum;
            private String cy_sum;

            public void setTop_id(String top_id) {
                this.top_id = top_id;
            }

            public void setHosturl(String hosturl) {
                this.hosturl = hosturl;
            }

            public void setTop_pic(String top_pic) {
                this.top_pic = top_pic;
            }

            public void setTop_title(String top_title) {
                this.top_title = top_title;
            }

            public void setTop_time(String top_time) {
                this.top_time = top_time;
            }

            public void setTop_content(String top_content) {
                this.top_content = top_content;
            }

            public void setLfsum(String lfsum) {
                this.lfsum = lfsum;
            }

            public void setCy_sum(String cy_sum) {
                this.cy_sum = cy_sum;
            }

            public String getTop_id() {
                return top_id;
            }

            public String getHosturl() {
                return hosturl;
            }

            // Relative paths are prefixed with the host URL
            public String getTop_pic() {
                // Reads the host through getHosturl and follows the same rule as
                // UserEntity.getStu_photo: null gives "", a path with either scheme is kept, and
                // otherwise host "a/" and path "b.png" give "a/b.png".
                return (top_pic == null ? "" : (top_pic.contains("http://")||top_pic.contains("https://"))? top_pic:getHosturl()+top_pic);
            }

            public String getTop_title() {
                return top_title;
            }

            public String getTop_time() {
                return top_time;
            }

            public String getTop_content() {
                return top_content;
            }

            public String getLfsum() {
                return lfsum;
            }

            public String getCy_sum() {
                return cy_sum;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * This order, top_id then hosturl then the rest, differs from UserEntity's. Each class
             * only has to match its own Parcel constructor, which reads the eight strings back in
             * this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.top_id);
                dest.writeString(this.hosturl);
                dest.writeString(this.top_pic);
                dest.writeString(this.top_title);
                dest.writeString(this.top_time);
                dest.writeString(this.top_content);
                dest.writeString(this.lfsum);
                dest.writeString(this.cy_sum);
            }

            public HotEntity() {
            }

            protected HotEntity(Parcel in) {
                this.top_id = in.readString();
                this.hosturl = in.readString();
                this.top_pic = in.readString();
                this.top_title = in.readString();
                this.top_time = in.readString();
                this.top_content = in.readString();
                this.lfsum = in.readString();
                this.cy_sum = in.readString();
            }

            public static final Parcelable.Creator<HotEntity> CREATOR = new Parcelable.Creator<HotEntity>() {
                @Override
                public HotEntity createFromParcel(Parcel source) {
                    return new HotEntity(source);
                }

                @Override
                public HotEntity[] newArray(int size) {
                    return new HotEntity[size];
                }
            };
        }
    }
}
