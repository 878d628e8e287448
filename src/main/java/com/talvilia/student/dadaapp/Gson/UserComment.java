/*
 * Holds one comment entry with text fields for the commenter, the comment and a school, a nested
 * TeacherInfo reference, and a host URL used only to build the photo address. Only setHosturl,
 * setSch_name, setCom_id and setTeainfo return this, so chained calls work only through those
 * four.
 */
package com.talvilia.student.dadaapp.Gson;

public class UserComment {

    private String com_id;
    private String stu_name;
    private String stu_photo;
    private String time;
    private String com_star;
    private String com_text;
    private String sch_name;
    private String stu_type;
    private TeacherInfo teainfo;
    private String hosturl;

    public void setTime(String time) {
        this.time = time;
    }

    public void setCom_text(String com_text) {
        this.com_text = com_text;
    }

    public void setCom_star(String com_star) {
        this.com_star = com_star;
    }

    public void setStu_photo(String stu_photo) {
        this.stu_photo = stu_photo;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public void setStu_type(String stu_type) {
        this.stu_type = stu_type;
    }

    public String getTime() {
        return time;
    }

    public String getCom_text() {
        return com_text;
    }

    public String getCom_star() {
        return com_star;
    }

    // Relative photo paths are prefixed with the host URL
    public String getStu_photo() {
        // Null or empty photo values give an empty string instead of null, so callers can pass the
        // result on without a null check.
        if (stu_photo == null || stu_photo.isEmpty())
            return "";
        else if (stu_photo.contains("http://") || stu_photo.contains("https://")) {
            return stu_photo;
        } else
            return hosturl + stu_photo;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getStu_type() {
        return stu_type;
    }

    public String getHosturl() {
        return hosturl;
    }

    public UserComment setHosturl(String hosturl) {
        this.hosturl = hosturl;
        return this;
    }

    public String getSch_name() {
        return sch_name;
    }

    public UserComment setSch_name(String sch_name) {
        this.sch_name = sch_name;
        return this;
    }

    public String getCom_id() {
        return com_id;
    }

    public UserComment setCom_id(String com_id) {
        this.com_id = com_id;
        return this;
    }

    public TeacherInfo getTeainfo() {
        return teainfo;
    }

    public UserComment setTeainfo(TeacherInfo teainfo) {
        this.teainfo = teainfo;
        return this;
    }
}
