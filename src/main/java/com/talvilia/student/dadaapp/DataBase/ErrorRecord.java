/*
 * xUtils ORM entity for the MyError table behind DataBaseManager's error records. Column stxh
 * holds the question id and is the primary key, and km holds the subject used for filtering. The
 * empty constructor serves the ORM when reading rows, and the setters return this for chaining.
 */
package com.talvilia.student.dadaapp.DataBase;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="MyError")
public class ErrorRecord {

    /**
     * Only stxh is the key, so DataBaseManager.updateErrorRecord replaces a row by question id
     * alone, whatever its km.
     */
    @Column(name="stxh" , isId = true)
    private String questionId;
    @Column(name="km")
    private String subject;


    public ErrorRecord()
    {

    }
    public ErrorRecord(String name,String subject)
    {
        this.questionId = name;
        this.subject = subject;
    }
    public String getQuestionId() {
        return questionId;
    }

    public ErrorRecord setQuestionId(String questionId) {
        this.questionId = questionId;
        return this;
    }
  public String getSubject() {
        return subject;
    }

    public ErrorRecord setSubject(String subject) {
        this.subject = subject;
        return this;
    }
}
