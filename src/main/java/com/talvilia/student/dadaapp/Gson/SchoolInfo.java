/*
 * Holds five strings about a school, its name, photo and three school_BM values. The setters
 * return the object, so an instance can be filled in one chain such as new
 * SchoolInfo().setSchool_Name(n).setSchool_Photo(p).
 */
package com.talvilia.student.dadaapp.Gson;

public class SchoolInfo {
    private String school_Name;
    /**
     * Stored and returned as given; unlike the photo getter in MessageEntity, no host prefix is
     * added.
     */
    private String school_Photo;
    private String school_BM_Time;
    private String school_BM_Level;
    private String school_BM_Class;

    public String getSchool_Name() {
        return school_Name;
    }

    public SchoolInfo setSchool_Name(String school_Name) {
        this.school_Name = school_Name;
        return this;
    }

    public String getSchool_Photo() {
        return school_Photo;
    }

    public SchoolInfo setSchool_Photo(String school_Photo) {
        this.school_Photo = school_Photo;
        return this;
    }

    public String getSchool_BM_Time() {
        return school_BM_Time;
    }

    public SchoolInfo setSchool_BM_Time(String school_BM_Time) {
        this.school_BM_Time = school_BM_Time;
        return this;
    }

    public String getSchool_BM_Level() {
        return school_BM_Level;
    }

    public SchoolInfo setSchool_BM_Level(String school_BM_Level) {
        this.school_BM_Level = school_BM_Level;
        return this;
    }

    public String getSchool_BM_Class() {
        return school_BM_Class;
    }

    public SchoolInfo setSchool_BM_Class(String school_BM_Class) {
        this.school_BM_Class = school_BM_Class;
        return this;
    }
}
