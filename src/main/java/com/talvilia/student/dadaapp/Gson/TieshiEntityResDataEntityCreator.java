package com.talvilia.student.dadaapp.Gson;

import android.os.Parcel;
import android.os.Parcelable;

 /**
  * Rebuilds TieshiEntity.ResDataEntity objects from a Parcel through their protected constructor,
  * reachable from this class in the same package, and allocates typed arrays of the requested
  * size.
  */
 final class TieshiEntityResDataEntityCreator implements
        Parcelable.Creator<TieshiEntity.ResDataEntity> {
    @Override
    public TieshiEntity.ResDataEntity createFromParcel(Parcel in) {
        return new TieshiEntity.ResDataEntity(in);
    }

    @Override
    public TieshiEntity.ResDataEntity[] newArray(int size) {
        return new TieshiEntity.ResDataEntity[size];
    }
}
