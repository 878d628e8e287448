/*
 * Holds a response of an int result code, a message and one ResDataEntity payload. That payload
 * carries an int flag, two strings and a list of CutInfoEntity records, each a group of five
 * strings. All three types are plain containers with no Parcelable support and no getter that
 * changes a value, so data reads back exactly as it was assigned.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class GetShare {

  private int resCode;
  private ResDataEntity resData;
  private String resMsg;

  public void setResCode(int resCode) {
    this.resCode = resCode;
  }

  public void setResData(ResDataEntity resData) {
    this.resData = resData;
  }

  public void setResMsg(String resMsg) {
    this.resMsg = resMsg;
  }

  public int getResCode() {
    return resCode;
  }

  public ResDataEntity getResData() {
    return resData;
  }

  public String getResMsg() {
    return resMsg;
  }

  public static class ResDataEntity {

    /**
     * Primitive int, so it reads 0 when the source never set it, which cannot be told apart from
     * an explicit 0.
     */
    private int flag;
    private String rst;
    private String coup_id;
    /**
     * Null until setCutInfo runs; an assigned list is kept by reference, not copied.
     */
    private List<CutInfoEntity> cutInfo;

    public void setFlag(int flag) {
      this.flag = flag;
    }

    public void setRst(String rst) {
      this.rst = rst;
    }

    public void setCutInfo(List<CutInfoEntity> cutInfo) {
      this.cutInfo = cutInfo;
    }

    public int getFlag() {
      return flag;
    }

    public String getRst() {
      return rst;
    }

    public List<CutInfoEntity> getCutInfo() {
      return cutInfo;
    }

    public String getCoup_id() {
      return coup_id;
    }

    public void setCoup_id(String coup_id) {
      this.coup_id = coup_id;
    }

    /**
     * Record stored in cutInfo. Its money and time values are Strings, so any arithmetic or date
     * handling is left to the caller.
     */
    public static class CutInfoEntity {

      private String weixin_name;
      private String money;
      private String time;
      private String sex;
      private String headimgurl;

      public void setWeixin_name(String weixin_name) {
        this.weixin_name = weixin_name;
      }

      public void setMoney(String money) {
        this.money = money;
      }

      public void setTime(String time) {
        this.time = time;
      }

      public void setSex(String sex) {
        this.sex = sex;
      }

      public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
      }

      public String getWeixin_name() {
        return weixin_name;
      }

      public String getMoney() {
        return money;
      }

      public String getTime() {
        return time;
      }

      public String getSex() {
        return sex;
      }

      public String getHeadimgurl() {
        return headimgurl;
      }
    }
  }
}
