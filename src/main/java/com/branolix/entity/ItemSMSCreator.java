/*
 * Builds ItemSMS objects and arrays for the Parcelable machinery; the raw createFromParcel and
 * newArray forward to the typed createItem and createItemArray helpers.
 */
package com.branolix.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemSMSCreator implements Parcelable.Creator {
    public ItemSMS createItem(Parcel in) {
        return new ItemSMS(in);
    }

    public ItemSMS[] createItemArray(int size) {
        return new ItemSMS[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createItemArray(size);
    }

}
