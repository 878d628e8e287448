/*
 * Holds a driving-school list response: an int result code, a message and a list of ResDataEntity
 * summaries. Each summary implements Parcelable and flattens its ten strings, one double and one
 * int in a fixed order, which the Parcel constructor reads back identically. getSch_photo is the
 * only getter that changes data: it passes the stored string through NetworkUtils.urlEncodeUtf8 on
 * every call, while the field and the parcel keep the raw value.
 */
package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvilia.student.dadaapp.Utils.NetworkUtils;

import java.util.List;

/**
 * 驾校列表。
 */

public class DrivingList {

  private int resCode;
  private String resMsg;
  /**
   * A list here, where DrivingInfo holds a single payload. The outer class does not implement
   * Parcelable, so only individual entries can be parceled.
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

  public static class ResDataEntity implements Parcelable {

    private String sch_id;
    private String sch_name;
    private String sch_photo;
    private String sch_address;
    private String sch_x;
    private String sch_y;
    /**
     * Kept as a primitive double, so it is parceled with writeDouble rather than as a string and
     * reads 0.0 when never set.
     */
    private double distance;
    /**
     * Primitive int, reading 0 when never set; it is parceled with writeInt.
     */
    private int comm_num;
    private String reg_num;
    private String cla_huo_price;
    private String cla_id;
    private String cla_fa_price;

    public void setSch_id(String sch_id) {
      this.sch_id = sch_id;
    }

    public void setSch_name(String sch_name) {
      this.sch_name = sch_name;
    }

    public void setSch_photo(String sch_photo) {
      this.sch_photo = sch_photo;
    }

    public void setCla_huo_price(String cla_huo_price) {
      this.cla_huo_price = cla_huo_price;
    }

    public void setCla_id(String cla_id) {
      this.cla_id = cla_id;
    }

    public void setCla_fa_price(String cla_fa_price) {
      this.cla_fa_price = cla_fa_price;
    }

    public void setSch_address(String sch_address) {
      this.sch_address = sch_address;
    }

    public void setSch_x(String sch_x) {
      this.sch_x = sch_x;
    }

    public void setSch_y(String sch_y) {
      this.sch_y = sch_y;
    }

    public void setDistance(double distance) {
      this.distance = distance;
    }

    public void setComm_num(int comm_num) {
      this.comm_num = comm_num;
    }

    public void setReg_num(String reg_num) {
      this.reg_num = reg_num;
    }

    public String getSch_id() {
      return sch_id;
    }

    public String getSch_name() {
      return sch_name;
    }

    /**
     * Encodes on every call and leaves the field raw. A null field is handed straight to
     * NetworkUtils.urlEncodeUtf8, so that method decides what null yields.
     */
    public String getSch_photo() {
      return NetworkUtils.urlEncodeUtf8(sch_photo);
    }

    public String getCla_huo_price() {
      return cla_huo_price;
    }

    public String getCla_id() {
      return cla_id;
    }

    public String getCla_fa_price() {
      return cla_fa_price;
    }

    public String getSch_address() {
      return sch_address;
    }

    public String getSch_x() {
      return sch_x;
    }

    public String getSch_y() {
      return sch_y;
    }

    public double getDistance() {
      return distance;
    }

    public int getComm_num() {
      return comm_num;
    }

    public String getReg_num() {
      return reg_num;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Write order is sch_id, sch_name, sch_photo, cla_huo_price, cla_id, cla_fa_price,
     * sch_address, sch_x, sch_y, distance, comm_num, reg_num. This does not follow declaration
     * order, so the Parcel constructor copies this sequence instead.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.sch_id);
      dest.writeString(this.sch_name);
      // Raw stored value, so a rebuilt entry's getter still encodes it exactly once.
      dest.writeString(this.sch_photo);
      dest.writeString(this.cla_huo_price);
      dest.writeString(this.cla_id);
      dest.writeString(this.cla_fa_price);
      dest.writeString(this.sch_address);
      dest.writeString(this.sch_x);
      dest.writeString(this.sch_y);
      dest.writeDouble(this.distance);
      dest.writeInt(this.comm_num);
      dest.writeString(this.reg_num);
    }

    public ResDataEntity() {
    }

    /**
     * Reads values in the same order as writeToParcel. Swapping readDouble and readInt, for
     * example, would misread the bytes and shift every later field.
     */
    protected ResDataEntity(Parcel in) {
      this.sch_id = in.readString();
      this.sch_name = in.readString();
      this.sch_photo = in.readString();
      this.cla_huo_price = in.readString();
      this.cla_id = in.readString();
      this.cla_fa_price = in.readString();
      this.sch_address = in.readString();
      this.sch_x = in.readString();
      this.sch_y = in.readString();
      this.distance = in.readDouble();
      this.comm_num = in.readInt();
      this.reg_num = in.readString();
    }

    /**
     * Used by Android to rebuild entries from a Parcel, singly or as arrays.
     */
    public static final Parcelable.Creator<ResDataEntity> CREATOR =
        new Parcelable.Creator<ResDataEntity>() {
          @Override
          public ResDataEntity createFromParcel(Parcel source) {
            return new ResDataEntity(source);
          }

          @Override
          public ResDataEntity[] newArray(int size) {
            return new ResDataEntity[size];
          }
        };
  }
}
