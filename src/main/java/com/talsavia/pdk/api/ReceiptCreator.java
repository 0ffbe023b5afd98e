/*
 * Rebuilds a PtReceipt from a parcel. The reads follow a fixed sequence of strings, ints and longs
 * that must match how PtReceipt writes itself.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

class ReceiptCreator implements Parcelable.Creator<PtReceipt> {

	public PtReceipt createFromParcel(Parcel in) {
		return new PtReceipt(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readLong(),
				in.readLong(), in.readString(), in.readString(), in.readInt(), in.readString(), in.readString());
	}

	public PtReceipt[] newArray(int size) {
		return new PtReceipt[size];
	}
}
