/*
 * Holds a driving-school detail response: DrivingInfo wraps an int result code, a message and one
 * ResDataEntity payload. That payload holds flat strings plus a nested ClassInfoEntity and lists
 * of LableComEntity and SchoolAreaEntity. Every nested entity implements Parcelable, so a
 * ResDataEntity and everything under it can be written to an Android Parcel and rebuilt. In each
 * type, writeToParcel and the Parcel constructor must touch fields in the same order. The only
 * getter that changes data is ResDataEntity.getSch_photo, which returns a fresh list of entries
 * passed through NetworkUtils.urlEncodeUtf8, while the stored and parceled list stays raw.
 */
package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvilia.student.dadaapp.Utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾校信息。
 */

public class DrivingInfo {

  private int resCode;
  /**
   * Single payload object, unlike the list held by DrivingList; it stays null until a setter or
   * the Parcel constructor assigns it.
   */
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

  /**
   * Payload of the detail response. Implementing Parcelable lets a whole entity, including its
   * nested class info and lists, travel through a Parcel. The writeToParcel method and the Parcel
   * constructor below are the two halves that must stay in step.
   */
  public static class ResDataEntity implements Parcelable {

    /**
     * Declared apart from the other fields, but in the parcel it is the second value: it is
     * written right after intro_path and read back in that same slot.
     */
    private String order_num;

    public String getOrder_num() {
      return order_num;
    }

    public void setOrder_num(String order_num) {
      this.order_num = order_num;
    }

    private String intro_path;
    private String sch_id;
    private String sch_name;
    private String sch_x;
    private String sch_y;
    private String city;
    private String area_id;
    /**
     * Single nested object, parceled with writeParcelable, so the reading side needs a class
     * loader to rebuild it.
     */
    private ClassInfoEntity class_info;
    private String baomin_sum;
    private String juli;
    /**
     * Stored exactly as assigned; only the getter below transforms these strings, so a parcel
     * round trip carries the raw values.
     */
    private List<String> sch_photo;
    /**
     * Both object lists are parceled as typed lists, so the reader rebuilds them through the
     * element types' CREATOR fields.
     */
    private List<LableComEntity> lable_com;
    private List<SchoolAreaEntity> school_area;

    public void setIntro_path(String intro_path) {
      this.intro_path = intro_path;
    }

    public void setSch_id(String sch_id) {
      this.sch_id = sch_id;
    }

    public void setSch_name(String sch_name) {
      this.sch_name = sch_name;
    }

    public void setSch_x(String sch_x) {
      this.sch_x = sch_x;
    }

    public void setSch_y(String sch_y) {
      this.sch_y = sch_y;
    }

    public void setClass_info(ClassInfoEntity class_info) {
      this.class_info = class_info;
    }

    public void setBaomin_sum(String baomin_sum) {
      this.baomin_sum = baomin_sum;
    }

    public void setJuli(String juli) {
      this.juli = juli;
    }

    public void setSch_photo(List<String> sch_photo) {
      this.sch_photo = sch_photo;
    }

    public void setLable_com(List<LableComEntity> lable_com) {
      this.lable_com = lable_com;
    }

    public void setSchool_area(List<SchoolAreaEntity> school_area) {
      this.school_area = school_area;
    }

    public String getIntro_path() {
      return intro_path;
    }

    public String getSch_id() {
      return sch_id;
    }

    public String getSch_name() {
      return sch_name;
    }

    public String getSch_x() {
      return sch_x;
    }

    public String getSch_y() {
      return sch_y;
    }

    public ClassInfoEntity getClass_info() {
      return class_info;
    }

    public String getBaomin_sum() {
      return baomin_sum;
    }

    public String getJuli() {
      return juli;
    }

    /**
     * Builds a new list on each call by passing every stored entry through
     * NetworkUtils.urlEncodeUtf8, keeping order and size; editing the returned list leaves
     * sch_photo untouched. The loop dereferences sch_photo, so the field must have been set,
     * directly or through the Parcel constructor, or a NullPointerException is thrown.
     */
    public List<String> getSch_photo() {
      List<String> urls = new ArrayList<>();
      for (int i = 0; i < sch_photo.size(); i++) {
        urls.add(NetworkUtils.urlEncodeUtf8(sch_photo.get(i)));
      }
      return urls;
    }

    public List<LableComEntity> getLable_com() {
      return lable_com;
    }

    public List<SchoolAreaEntity> getSchool_area() {
      return school_area;
    }

    public String getCity() {
      return city;
    }

    public void setCity(String city) {
      this.city = city;
    }

    public String getArea_id() {
      return area_id;
    }

    public void setArea_id(String area_id) {
      this.area_id = area_id;
    }

    /**
     * Entry of the lable_com list; its five strings are parceled one after another in declaration
     * order.
     */
    public static class LableComEntity implements Parcelable {

      private String com_school_id;
      private String lab_name;
      private String lab_depict;
      private String lc_lab_id;
      private String labcount;

      public void setCom_school_id(String com_school_id) {
        this.com_school_id = com_school_id;
      }

      public void setLab_name(String lab_name) {
        this.lab_name = lab_name;
      }

      public void setLab_depict(String lab_depict) {
        this.lab_depict = lab_depict;
      }

      public void setLc_lab_id(String lc_lab_id) {
        this.lc_lab_id = lc_lab_id;
      }

      public void setLabcount(String labcount) {
        this.labcount = labcount;
      }

      public String getCom_school_id() {
        return com_school_id;
      }

      public String getLab_name() {
        return lab_name;
      }

      public String getLab_depict() {
        return lab_depict;
      }

      public String getLc_lab_id() {
        return lc_lab_id;
      }

      public String getLabcount() {
        return labcount;
      }

      /**
       * Public no-argument constructor for building an instance field by field through the
       * setters, apart from the parcel path.
       */
      public LableComEntity() {
      }

      /**
       * Returns 0 because the parceled contents are only strings, with no file descriptors to
       * flag.
       */
      @Override
      public int describeContents() {
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.com_school_id);
        dest.writeString(this.lab_name);
        dest.writeString(this.lab_depict);
        dest.writeString(this.lc_lab_id);
        dest.writeString(this.labcount);
      }

      /**
       * Reads the five strings back in the exact order writeToParcel wrote them. A Parcel holds no
       * field names, so reordering either side without the other would put values into the wrong
       * fields.
       */
      protected LableComEntity(Parcel in) {
        this.com_school_id = in.readString();
        this.lab_name = in.readString();
        this.lab_depict = in.readString();
        this.lc_lab_id = in.readString();
        this.labcount = in.readString();
      }

      /**
       * Android reads this public static field by the name CREATOR to rebuild instances;
       * ResDataEntity also passes it to createTypedArrayList for the lable_com list.
       */
      public static final Parcelable.Creator<LableComEntity> CREATOR =
          new Parcelable.Creator<LableComEntity>() {
            @Override
            public LableComEntity createFromParcel(Parcel source) {
              return new LableComEntity(source);
            }

            @Override
            public LableComEntity[] newArray(int size) {
              return new LableComEntity[size];
            }
          };
    }

    /**
     * Single class record held in class_info; its nine strings are parceled in declaration order.
     */
    public static class ClassInfoEntity implements Parcelable {

      private String classid;
      private String cla_name;
      private String cla_car;
      private String cla_fa_price;
      private String cla_huo_price;
      private String cla_te;
      private String cla_driv_id;
      private String cla_tea_id;
      private String driv_name;

      public void setClassid(String classid) {
        this.classid = classid;
      }

      public void setCla_name(String cla_name) {
        this.cla_name = cla_name;
      }

      public void setCla_car(String cla_car) {
        this.cla_car = cla_car;
      }

      public void setCla_fa_price(String cla_fa_price) {
        this.cla_fa_price = cla_fa_price;
      }

      public void setCla_huo_price(String cla_huo_price) {
        this.cla_huo_price = cla_huo_price;
      }

      public void setCla_te(String cla_te) {
        this.cla_te = cla_te;
      }

      public void setCla_driv_id(String cla_driv_id) {
        this.cla_driv_id = cla_driv_id;
      }

      public void setCla_tea_id(String cla_tea_id) {
        this.cla_tea_id = cla_tea_id;
      }

      public void setDriv_name(String driv_name) {
        this.driv_name = driv_name;
      }

      public String getClassid() {
        return classid;
      }

      public String getCla_name() {
        return cla_name;
      }

      public String getCla_car() {
        return cla_car;
      }

      public String getCla_fa_price() {
        return cla_fa_price;
      }

      public String getCla_huo_price() {
        return cla_huo_price;
      }

      public String getCla_te() {
        return cla_te;
      }

      public String getCla_driv_id() {
        return cla_driv_id;
      }

      public String getCla_tea_id() {
        return cla_tea_id;
      }

      public String getDriv_name() {
        return driv_name;
      }

      @Override
      public int describeContents() {
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classid);
        dest.writeString(this.cla_name);
        dest.writeString(this.cla_car);
        dest.writeString(this.cla_fa_price);
        dest.writeString(this.cla_huo_price);
        dest.writeString(this.cla_te);
        dest.writeString(this.cla_driv_id);
        dest.writeString(this.cla_tea_id);
        dest.writeString(this.driv_name);
      }

      public ClassInfoEntity() {
      }

      /**
       * Must read the nine strings in the same sequence writeToParcel writes them; for example,
       * cla_fa_price is fourth on both sides.
       */
      protected ClassInfoEntity(Parcel in) {
        this.classid = in.readString();
        this.cla_name = in.readString();
        this.cla_car = in.readString();
        this.cla_fa_price = in.readString();
        this.cla_huo_price = in.readString();
        this.cla_te = in.readString();
        this.cla_driv_id = in.readString();
        this.cla_tea_id = in.readString();
        this.driv_name = in.readString();
      }

      /**
       * Found by name when ResDataEntity's Parcel constructor calls readParcelable for class_info.
       */
      public static final Parcelable.Creator<ClassInfoEntity> CREATOR =
          new Parcelable.Creator<ClassInfoEntity>() {
            @Override
            public ClassInfoEntity createFromParcel(Parcel source) {
              return new ClassInfoEntity(source);
            }

            @Override
            public ClassInfoEntity[] newArray(int size) {
              return new ClassInfoEntity[size];
            }
          };
    }

    /**
     * Entry of the school_area list, holding four strings plus a list of photo strings.
     */
    public static class SchoolAreaEntity implements Parcelable {

      private String x;
      private String y;
      private String name;
      private String sareaid;
      private List<String> area_photo;

      public void setX(String x) {
        this.x = x;
      }

      public void setY(String y) {
        this.y = y;
      }

      public void setName(String name) {
        this.name = name;
      }

      public void setSareaid(String sareaid) {
        this.sareaid = sareaid;
      }

      public void setArea_photo(List<String> area_photo) {
        this.area_photo = area_photo;
      }

      public String getX() {
        return x;
      }

      public String getY() {
        return y;
      }

      public String getName() {
        return name;
      }

      public String getSareaid() {
        return sareaid;
      }

      /**
       * Returns the stored list as is, unlike ResDataEntity.getSch_photo. These entries are
       * therefore not run through NetworkUtils.urlEncodeUtf8, and callers share the same list
       * object.
       */
      public List<String> getArea_photo() {
        return area_photo;
      }

      @Override
      public int describeContents() {
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.x);
        dest.writeString(this.y);
        dest.writeString(this.name);
        dest.writeString(this.sareaid);
        // Paired with createStringArrayList in the Parcel constructor, which rebuilds the strings
        // as a new ArrayList.
        dest.writeStringList(this.area_photo);
      }

      public SchoolAreaEntity() {
      }

      protected SchoolAreaEntity(Parcel in) {
        this.x = in.readString();
        this.y = in.readString();
        this.name = in.readString();
        this.sareaid = in.readString();
        this.area_photo = in.createStringArrayList();
      }

      /**
       * Passed to createTypedArrayList when ResDataEntity rebuilds school_area.
       */
      public static final Creator<SchoolAreaEntity> CREATOR =
          new Creator<SchoolAreaEntity>() {
            @Override
            public SchoolAreaEntity createFromParcel(Parcel source) {
              return new SchoolAreaEntity(source);
            }

            @Override
            public SchoolAreaEntity[] newArray(int size) {
              return new SchoolAreaEntity[size];
            }
          };
    }

    /**
     * Empty constructor for creating a payload and filling it through the setters.
     */
    public ResDataEntity() {
    }

    /**
     * Returns 0 because nothing in the flattened tree is a file descriptor.
     */
    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Writes fields in a fixed order that differs from declaration order: intro_path, order_num,
     * sch_id, sch_name, sch_x, sch_y, area_id, city, class_info, baomin_sum, juli, then the three
     * lists. The Parcel constructor must read in that exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.intro_path);
      dest.writeString(this.order_num);
      dest.writeString(this.sch_id);
      dest.writeString(this.sch_name);
      dest.writeString(this.sch_x);
      dest.writeString(this.sch_y);
      dest.writeString(this.area_id);
      dest.writeString(this.city);
      // Flag 0 asks for no special write mode. writeParcelable also records the concrete class, so
      // readParcelable can locate ClassInfoEntity's CREATOR.
      dest.writeParcelable(this.class_info, 0);
      dest.writeString(this.baomin_sum);
      dest.writeString(this.juli);
      // Writes the raw sch_photo strings, not the getter's encoded copies, so a rebuilt entity
      // runs them through NetworkUtils.urlEncodeUtf8 once when its getter runs, not twice.
      dest.writeStringList(this.sch_photo);
      // writeTypedList stores elements without their class names, which is why the reader must
      // supply each element type's CREATOR explicitly.
      dest.writeTypedList(this.lable_com);
      dest.writeTypedList(this.school_area);
    }

    /**
     * Mirrors writeToParcel step by step. Adding a field means inserting its write and its read at
     * the same position on both sides.
     */
    protected ResDataEntity(Parcel in) {
      this.intro_path = in.readString();
      this.order_num = in.readString();
      this.sch_id = in.readString();
      this.sch_name = in.readString();
      this.sch_x = in.readString();
      this.sch_y = in.readString();
      this.area_id = in.readString();
      this.city = in.readString();
      // The class loader lets the reader resolve ClassInfoEntity from the class name stored by
      // writeParcelable.
      this.class_info = in.readParcelable(ClassInfoEntity.class.getClassLoader());
      this.baomin_sum = in.readString();
      this.juli = in.readString();
      this.sch_photo = in.createStringArrayList();
      // Rebuilds each list element with the matching CREATOR; using the wrong one would misread
      // that list and every value after it.
      this.lable_com = in.createTypedArrayList(LableComEntity.CREATOR);
      this.school_area = in.createTypedArrayList(SchoolAreaEntity.CREATOR);
    }

    /**
     * Lets Android's Parcel machinery rebuild ResDataEntity objects and arrays of them; newArray
     * only allocates an empty array of the requested size.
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

  /**
   * No-argument constructor, used when an instance is filled through its setters.
   */
  public DrivingInfo() {
  }

  /**
   * Reads an int, then a ResDataEntity through its class loader, then the message string, in that
   * order. Whatever produced the parcel must have written those three values in the same order.
   */
  protected DrivingInfo(Parcel in) {
    this.resCode = in.readInt();
    this.resData = in.readParcelable(ResDataEntity.class.getClassLoader());
    this.resMsg = in.readString();
  }

  /**
   * Public static CREATOR that rebuilds a DrivingInfo through the Parcel constructor above;
   * newArray just allocates an empty array.
   */
  public static final Parcelable.Creator<DrivingInfo> CREATOR =
      new Parcelable.Creator<DrivingInfo>() {
        @Override
        public DrivingInfo createFromParcel(Parcel source) {
          return new DrivingInfo(source);
        }

        @Override
        public DrivingInfo[] newArray(int size) {
          return new DrivingInfo[size];
        }
      };
}
