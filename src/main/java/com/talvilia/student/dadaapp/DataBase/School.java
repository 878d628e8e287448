/*
 * xUtils ORM entity for the School table that DataBaseManager.addSchool, hasSchool and
 * querySchools use. Rows are looked up by the name column, and id is the key column. The
 * one-argument constructor sets only the name.
 */
package com.talvilia.student.dadaapp.DataBase;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="School")
public class School {

    @Column(name="id" , isId = true)
    private int schoolId;
    @Column(name="name")
    private String name;

    public School()
    {

    }
    public School(String name)
    {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public School setName(String name) {
        this.name = name;
        return this;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public School setSchoolId(int schoolId) {
        this.schoolId = schoolId;
        return this;
    }
}
