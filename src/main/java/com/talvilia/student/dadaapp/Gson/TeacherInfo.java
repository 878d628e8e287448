/*
 * Describes one teacher through class, driving-school and teacher fields, all strings, and can be
 * passed between Android components as a Parcelable. Most setters return void, while setHosturl
 * and setTn_tea_id return the instance for chaining. getTea_photo is the only getter that computes
 * its result: it joins hosturl with a relative photo path, so hosturl needs to be set before a
 * relative photo is read. writeToParcel and the Parcel constructor carry all fourteen fields in
 * one order, and TeacherInfoCreator rebuilds instances through that constructor.
 */
package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherInfo implements Parcelable {

    private String cla_tea_id;
    private String cla_id;
    private String cla_name;
    private String driv_id;
    private String driv_name;
    private String tea_name;
    private String tea_photo;
    private String tea_star;
    private String tea_sex;
    private String tea_already;
    private String tea_now;
    private String tea_bao;
    /**
     * Prefix that getTea_photo puts in front of photo paths that are not already absolute.
     */
    private String hosturl;

    public void setCla_tea_id(String cla_tea_id) {
        this.cla_tea_id = cla_tea_id;
    }

    public void setCla_id(String cla_id) {
        this.cla_id = cla_id;
    }

    public void setCla_name(String cla_name) {
        this.cla_name = cla_name;
    }

    public void setDriv_id(String driv_id) {
        this.driv_id = driv_id;
    }

    public void setDriv_name(String driv_name) {
        this.driv_name = driv_name;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public void setTea_photo(String tea_photo) {
        this.tea_photo = tea_photo;
    }

    public void setTea_star(String tea_star) {
        this.tea_star = tea_star;
    }

    public void setTea_sex(String tea_sex) {
        this.tea_sex = tea_sex;
    }

    public void setTea_already(String tea_already) {
        this.tea_already = tea_already;
    }

    public void setTea_now(String tea_now) {
        this.tea_now = tea_now;
    }

    public void setTea_bao(String tea_bao) {
        this.tea_bao = tea_bao;
    }

    public String getCla_tea_id() {
        return cla_tea_id;
    }

    public String getCla_id() {
        return cla_id;
    }

    public String getCla_name() {
        return cla_name;
    }

    public String getDriv_id() {
        return driv_id;
    }

    public String getDriv_name() {
        return driv_name;
    }

    public String getTea_name() {
        return tea_name;
    }

    public String getTea_photo() {
        if (tea_photo == null || tea_photo.isEmpty()) {
            return "";
        }

        return tea_photo == null ? "" : tea_photo.contains("http://") || tea_photo.contains("https://") ? tea_photo : hosturl + tea_photo;
    }

    public String getTea_star() {
        return tea_star;
    }

    public String getTea_sex() {
        return tea_sex;
    }

    public String getTea_already() {
        return tea_already;
    }

    public String getTea_now() {
        return tea_now;
    }

    public String getTea_bao() {
        return tea_bao;
    }

    public String getHosturl() {
        return hosturl;
    }

    public TeacherInfo setHosturl(String hosturl) {
        this.hosturl = hosturl;
        return this;
    }

    /**
     * Declared after the other fields but still written and read last in the parcel, right after
     * hosturl.
     */
    private String tn_tea_id;

    public String getTn_tea_id() {
        return tn_tea_id;
    }

    public TeacherInfo setTn_tea_id(String tn_tea_id) {
        this.tn_tea_id = tn_tea_id;
        return this;
    }

    /**
     * Android finds this field by name to rebuild TeacherInfo objects from a Parcel.
     */
    public static final Creator<TeacherInfo> CREATOR = new TeacherInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cla_tea_id);
        dest.writeString(this.cla_id);
        dest.writeString(this.cla_name);
        dest.writeString(this.driv_id);
        dest.writeString(this.driv_name);
        dest.writeString(this.tea_name);
        dest.writeString(this.tea_photo);
        dest.writeString(this.tea_star);
        dest.writeString(this.tea_sex);
        dest.writeString(this.tea_already);
        dest.writeString(this.tea_now);
        dest.writeString(this.tea_bao);
        dest.writeString(this.hosturl);
        dest.writeString(this.tn_tea_id);
    }

    public TeacherInfo() {
    }

    /**
     * Reads the fourteen strings in the exact order writeToParcel wrote them; reordering either
     * side shifts values into the wrong fields.
     */
    protected TeacherInfo(Parcel in) {
        this.cla_tea_id = in.readString();
        this.cla_id = in.readString();
        this.cla_name = in.readString();
        this.driv_id = in.readString();
        this.driv_name = in.readString();
        this.tea_name = in.readString();
        this.tea_photo = in.readString();
        this.tea_star = in.readString();
        this.tea_sex = in.readString();
        this.tea_already = in.readString();
        this.tea_now = in.readString();
        this.tea_bao = in.readString();
        this.hosturl = in.readString();
        this.tn_tea_id = in.readString();
    }

}
