/*
 * Holds a topic post for display: author photo and name, comment text, last comment time, a list
 * of image strings and a reply count, and lets it pass between Android components as a Parcelable.
 * Setters return the instance for chaining. writeToParcel and the Parcel constructor carry the six
 * fields in one order, and TopicBeanCreator rebuilds objects through that constructor.
 */
package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicBean implements Parcelable {

    private String User_PhotoUrl;
    private String User_Name;
    private String User_Comment;
    private String User_Comment_LastTime;
    /**
     * The list reference is stored and returned as given, so changes made through the getter's
     * result show up in this object.
     */
    private java.util.List<String> User_CommentImageLsit;
    private int User_ReplyNum;

    public String getUser_Comment() {
        return User_Comment;
    }

    public TopicBean setUser_Comment(String user_Comment) {
        User_Comment = user_Comment;
        return this;
    }

    public String getUser_Comment_LastTime() {
        return User_Comment_LastTime;
    }

    public TopicBean setUser_Comment_LastTime(String user_Comment_LastTime) {
        User_Comment_LastTime = user_Comment_LastTime;
        return this;
    }

    public java.util.List<String> getUser_CommentImageLsit() {
        return User_CommentImageLsit;
    }

    public TopicBean setUser_CommentImageLsit(java.util.List<String> user_CommentImageLsit) {
        User_CommentImageLsit = user_CommentImageLsit;
        return this;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public TopicBean setUser_Name(String user_Name) {
        User_Name = user_Name;
        return this;
    }

    public String getUser_PhotoUrl() {
        return User_PhotoUrl;
    }

    public TopicBean setUser_PhotoUrl(String user_PhotoUrl) {
        User_PhotoUrl = user_PhotoUrl;
        return this;
    }

    public int getUser_ReplyNum() {
        return User_ReplyNum;
    }

    public TopicBean setUser_ReplyNum(int user_ReplyNum) {
        User_ReplyNum = user_ReplyNum;
        return this;
    }


    public static final Creator<TopicBean> CREATOR = new TopicBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.User_PhotoUrl);
        dest.writeString(this.User_Name);
        dest.writeString(this.User_Comment);
        dest.writeString(this.User_Comment_LastTime);
        // writeStringList records a null list as null and a non-null list as its size followed by
        // each string, which createStringArrayList reads back as null or as a new ArrayList.
        dest.writeStringList(this.User_CommentImageLsit);
        dest.writeInt(this.User_ReplyNum);
    }

    public TopicBean() {
    }

    protected TopicBean(Parcel in) {
        this.User_PhotoUrl = in.readString();
        this.User_Name = in.readString();
        this.User_Comment = in.readString();
        this.User_Comment_LastTime = in.readString();
        // Must follow User_Comment_LastTime and precede User_ReplyNum, mirroring the write order;
        // the rebuilt list is an ArrayList whatever List type was written.
        this.User_CommentImageLsit = in.createStringArrayList();
        this.User_ReplyNum = in.readInt();
    }
}
