/*
 * Parcelable.Creator that rebuilds QrInfoBean objects from a Parcel. createFromParcel passes the
 * parcel to QrInfoBean's Parcel constructor, and newArray returns a typed QrInfoBean array of the
 * requested size.
 */
package com.bratenor.zhuiju.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class QrInfoBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createQrInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newQrInfoArray(size);
    }

    public com.bratenor.zhuiju.bean.QrInfoBean createQrInfo(Parcel parcel) {
        return new com.bratenor.zhuiju.bean.QrInfoBean(parcel);
    }

    /**
     * The new array holds only nulls; the caller fills the slots.
     */
    public com.bratenor.zhuiju.bean.QrInfoBean[] newQrInfoArray(int size) {
        return new com.bratenor.zhuiju.bean.QrInfoBean[size];
    }
}
