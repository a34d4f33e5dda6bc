package com.zalsarel.finewine.share.view.custom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StarBarSavedState from its parcel for CustomStarBar's state restore.
 */
class StarBarSavedStateCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel parcel) {
		return new StarBarSavedState(parcel);
	}

	public Object[] newArray(int size) {
		// The array is typed as StarBarSavedState, so the parcel can fill it with that type.
		return new StarBarSavedState[size];
	}
}
