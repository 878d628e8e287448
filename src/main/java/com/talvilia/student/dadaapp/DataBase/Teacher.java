/*
 * Maps a row of the xUtils-managed "Teacher" table, with a name column and an integer id primary
 * key. The setters return the same instance so updates chain, e.g. new
 * Teacher().setName(n).setId(3).
 */
package com.talvilia.student.dadaapp.DataBase;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Teacher")
public class Teacher {
    @Column(name = "name")
    private String teacherName;

    @Column(name = "id", isId = true)
    private int teacherId;

    public Teacher() {
    }

    public Teacher(String name) {
        this.teacherName = name;
    }

    public String getName() {
        return teacherName;
    }

    public Teacher setName(String name) {
        this.teacherName = name;
        return this;
    }

    public int getId() {
        return teacherId;
    }

    public Teacher setId(int id) {
        this.teacherId = id;
        return this;
    }
}
