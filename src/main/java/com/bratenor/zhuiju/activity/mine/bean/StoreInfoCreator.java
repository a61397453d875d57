/*
 * Parcelable.Creator that rebuilds StoreInfoBean objects from a Parcel through the
 * StoreInfoBean(Parcel) constructor, with the two interface methods delegating to typed helpers.
 */
package com.bratenor.zhuiju.activity.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class StoreInfoCreator implements Parcelable.Creator {
	public StoreInfoBean[] newStoreInfoArray(int size) {
		return new StoreInfoBean[size];
	}

	public StoreInfoBean createStoreInfo(Parcel inParcel) {
		return new StoreInfoBean(inParcel);
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return createStoreInfo(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		// Returns a StoreInfoBean[] typed as Object[].
		return newStoreInfoArray(size);
	}
}
