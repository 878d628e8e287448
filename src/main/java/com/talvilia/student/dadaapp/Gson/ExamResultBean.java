/*
 * Holds one result as a KM string, a use-time string and two int counts. Its setters return this,
 * so values can be set in one chained expression, e.g. new ExamResultBean().setKM(a).setMark(b).
 */
package com.talvilia.student.dadaapp.Gson;

public class ExamResultBean {
    private String KM;
    private String UseTime;
    /**
     * Primitive ints read 0 when their setters are never called.
     */
    private int Mark;
    private int beatNum;

    public int getBeatNum() {
        return beatNum;
    }

    public ExamResultBean setBeatNum(int beatNum) {
        this.beatNum = beatNum;
        return this;
    }

    public String getKM() {
        return KM;
    }

    public ExamResultBean setKM(String km) {
        KM = km;
        return this;
    }

    public String getUseTime() {
        return UseTime;
    }

    public ExamResultBean setUseTime(String useTime) {
        UseTime = useTime;
        return this;
    }

    public int getMark() {
        return Mark;
    }

    public ExamResultBean setMark(int mark) {
        Mark = mark;
        return this;
    }
}
