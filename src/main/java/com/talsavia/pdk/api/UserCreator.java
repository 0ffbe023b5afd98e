/*
 * Rebuilds a PtUser from four strings, read in the order the parcel wrote them.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

class UserCreator implements Parcelable.Creator<PtUser> {

	public PtUser createFromParcel(Parcel in) {
		return new PtUser(in.readString(), in.readString(), in.readString(), in.readString());
	}

	public PtUser[] newArray(int size) {
		return new PtUser[size];
	}
}
