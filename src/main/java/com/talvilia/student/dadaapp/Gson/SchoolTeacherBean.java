/*
 * Holds one teacher's display data (name, level, pass rate, training counts, image and sex) and
 * lets it travel between Android components as a Parcelable. The setters return the same instance,
 * so a caller can build one in a single chained expression. writeToParcel and the Parcel
 * constructor carry the same eight fields in the same order, so SchoolTeacherBeanCreator rebuilds
 * an equal object from what was written.
 */
package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolTeacherBean implements Parcelable {

    private String Name;
    private String CX;
    private int Level;
    private int PassRate;
    private int AlreadyTraining;
    private int IsTraining;

    private String imageUrl;
    /**
     * Written to a parcel as one byte, 1 for true and 0 for false.
     */
    private boolean Sex;

    public int getAlreadyTraining() {
        return AlreadyTraining;
    }

    public SchoolTeacherBean setAlreadyTraining(int alreadyTraining) {
        AlreadyTraining = alreadyTraining;
        return this;
    }

    public String getCX() {
        return CX;
    }

    public SchoolTeacherBean setCX(String CX) {
        this.CX = CX;
        return this;
    }

    public int getIsTraining() {
        return IsTraining;
    }

    public SchoolTeacherBean setIsTraining(int isTraining) {
        IsTraining = isTraining;
        return this;
    }

    public int getLevel() {
        return Level;
    }

    public SchoolTeacherBean setLevel(int level) {
        Level = level;
        return this;
    }

    public String getName() {
        return Name;
    }

    public SchoolTeacherBean setName(String name) {
        Name = name;
        return this;
    }

    public int getPassRate() {
        return PassRate;
    }

    public SchoolTeacherBean setPassRate(int passRate) {
        PassRate = passRate;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public SchoolTeacherBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public boolean isSex() {
        return Sex;
    }

    public SchoolTeacherBean setSex(boolean sex) {
        Sex = sex;
        return this;
    }

    /**
     * Android finds this public static field by name when it rebuilds the object from a Parcel; it
     * delegates to the protected constructor below.
     */
    public static final Creator<SchoolTeacherBean> CREATOR = new SchoolTeacherBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.Name);
        dest.writeInt(this.Level);
        dest.writeByte(this.Sex ? (byte) 1 : (byte) 0);
        dest.writeString(this.CX);
        dest.writeInt(this.PassRate);
        dest.writeInt(this.AlreadyTraining);
        dest.writeInt(this.IsTraining);
    }

    public SchoolTeacherBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; any non-zero Sex byte reads back
     * as true.
     */
    protected SchoolTeacherBean(Parcel in) {
        this.imageUrl = in.readString();
        this.Name = in.readString();
        this.Level = in.readInt();
        this.Sex = in.readByte() != 0;
        this.CX = in.readString();
        this.PassRate = in.readInt();
        this.AlreadyTraining = in.readInt();
        this.IsTraining = in.readInt();
    }
}
