/*
 * Holds a response made of an int result code, a message and a list of ResDataEntity records, each
 * carrying six strings with plain getters and setters. Unlike the driving-school types, nothing
 * here implements Parcelable or transforms values, so every field reads back exactly as stored.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

/**
 * 考试成绩。
 */

public class ExamResult {

  private int resCode;
  private String resMsg;
  /**
   * Null until assigned, so callers iterating it must expect null when no setter has run.
   */
  private List<ResDataEntity> resData;

  public void setResCode(int resCode) {
    this.resCode = resCode;
  }

  public void setResMsg(String resMsg) {
    this.resMsg = resMsg;
  }

  public void setResData(List<ResDataEntity> resData) {
    this.resData = resData;
  }

  public int getResCode() {
    return resCode;
  }

  public String getResMsg() {
    return resMsg;
  }

  public List<ResDataEntity> getResData() {
    return resData;
  }

  /**
   * Every field, including score and beat, is a String, so any numeric use needs parsing by the
   * caller; ExamResultBean, by contrast, keeps its mark and beat count as ints.
   */
  public static class ResDataEntity {

    private String driv_name;
    private String subject;
    private String use_time;
    private String score;
    private String beat;
    private String state;

    public void setDriv_name(String driv_name) {
      this.driv_name = driv_name;
    }

    public void setSubject(String subject) {
      this.subject = subject;
    }

    public void setUse_time(String use_time) {
      this.use_time = use_time;
    }

    public void setScore(String score) {
      this.score = score;
    }

    public void setBeat(String beat) {
      this.beat = beat;
    }

    public void setState(String state) {
      this.state = state;
    }

    public String getDriv_name() {
      return driv_name;
    }

    public String getSubject() {
      return subject;
    }

    public String getUse_time() {
      return use_time;
    }

    public String getScore() {
      return score;
    }

    public String getBeat() {
      return beat;
    }

    public String getState() {
      return state;
    }
  }
}
