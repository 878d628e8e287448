package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

 /**
  * Builds SchoolTeacherBean objects from a Parcel through its protected constructor, and allocates
  * typed arrays of the requested size for CREATOR.
  */
 final class SchoolTeacherBeanCreator implements Parcelable.Creator<SchoolTeacherBean> {
    @Override
    public SchoolTeacherBean createFromParcel(Parcel in) {
        return new SchoolTeacherBean(in);
    }

    @Override
    public SchoolTeacherBean[] newArray(int size) {
        return new SchoolTeacherBean[size];
    }
}
