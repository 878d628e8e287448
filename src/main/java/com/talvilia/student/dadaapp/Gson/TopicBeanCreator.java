package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

 /**
  * Creates TopicBean objects from a Parcel through its protected constructor and allocates typed
  * arrays of the requested size.
  */
 final class TopicBeanCreator implements Parcelable.Creator<TopicBean> {
    @Override
    public TopicBean createFromParcel(Parcel in) {
        return new TopicBean(in);
    }

    @Override
    public TopicBean[] newArray(int size) {
        return new TopicBean[size];
    }
}
