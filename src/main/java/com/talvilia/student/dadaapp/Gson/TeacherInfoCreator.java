package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

 /**
  * Rebuilds TeacherInfo objects from a Parcel via its protected constructor and creates empty
  * typed arrays of the requested size.
  */
 final class TeacherInfoCreator implements Parcelable.Creator<TeacherInfo> {
    @Override
    public TeacherInfo createFromParcel(Parcel in) {
        return new TeacherInfo(in);
    }

    @Override
    public TeacherInfo[] newArray(int size) {
        return new TeacherInfo[size];
    }
}
