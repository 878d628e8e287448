/*
 * xUtils ORM entity for the MyCollect table, which DataBaseManager uses for collected questions.
 * Column stxh holds the question id and is the primary key; column km holds the subject. The empty
 * constructor lets the ORM build rows when reading, and the setters return this for chaining.
 */
package com.talvilia.student.dadaapp.DataBase;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="MyCollect")
public class CollectRecord {

    /**
     * Only stxh is the key, so DataBaseManager.updateCollect replaces a row by question id alone,
     * whatever its km.
     */
    @Column(name="stxh" , isId = true)
    private String questionId;
    @Column(name="km")
    private String subject;


    public CollectRecord()
    {

    }
    public CollectRecord(String name, String subject)
    {
        this.questionId = name;
        this.subject = subject;
    }
    public String getQuestionId() {
        return questionId;
    }

    public CollectRecord setQuestionId(String questionId) {
        this.questionId = questionId;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public CollectRecord setSubject(String subject) {
        this.subject = subject;
        return this;
    }
}
