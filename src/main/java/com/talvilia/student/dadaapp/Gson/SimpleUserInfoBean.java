/*
 * Plain holder for a user's photo, name, comment time and comment text, all kept as strings
 * exactly as set. Each setter returns the same instance so calls can be chained; no value is
 * checked or converted, and unset fields read back as null.
 */
package com.talvilia.student.dadaapp.Gson;

public class SimpleUserInfoBean {

    private String user_Photo;
    private String user_Name;
    private String user_Comment_Time;
    private String user_Commnet_Info;

    public String getUser_Photo() {
        return user_Photo;
    }

    public SimpleUserInfoBean setUser_Photo(String user_Photo) {
        this.user_Photo = user_Photo;
        return this;
    }

    public String getUser_Name() {
        return user_Name;
    }

    public SimpleUserInfoBean setUser_Name(String user_Name) {
        this.user_Name = user_Name;
        return this;
    }

    public String getUser_Comment_Time() {
        return user_Comment_Time;
    }

    public SimpleUserInfoBean setUser_Comment_Time(String user_Comment_Time) {
        this.user_Comment_Time = user_Comment_Time;
        return this;
    }

    public String getUser_Commnet_Info() {
        return user_Commnet_Info;
    }

    public SimpleUserInfoBean setUser_Commnet_Info(String user_Commnet_Info) {
        this.user_Commnet_Info = user_Commnet_Info;
        return this;
    }
}
