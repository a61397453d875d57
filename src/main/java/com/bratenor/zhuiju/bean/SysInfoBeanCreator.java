/*
 * Parcelable.Creator for SysInfoBean. createFromParcel delegates to createSysInfo, which calls
 * SysInfoBean's Parcel constructor, and newArray delegates to newSysInfoArray, which returns an
 * empty typed array of the given size.
 */
package com.bratenor.zhuiju.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SysInfoBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createSysInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newSysInfoArray(size);
    }

    public com.bratenor.zhuiju.bean.SysInfoBean createSysInfo(Parcel parcel) {
        return new com.bratenor.zhuiju.bean.SysInfoBean(parcel);
    }

    public com.bratenor.zhuiju.bean.SysInfoBean[] newSysInfoArray(int size) {
        return new com.bratenor.zhuiju.bean.SysInfoBean[size];
    }
}
