/*
 * Rebuilds a PtProduct from a parcel. The reads must match the type and order in which PtProduct
 * writes itself.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

class ProductCreator implements Parcelable.Creator<PtProduct> {

	public PtProduct createFromParcel(Parcel in) {
		return new PtProduct(in.readString(), in.readString(), in.readString(), in.readString(),
				in.readInt(), in.readInt(), in.readDouble(), in.readInt());
	}

	public PtProduct[] newArray(int size) {
		return new PtProduct[size];
	}
}
