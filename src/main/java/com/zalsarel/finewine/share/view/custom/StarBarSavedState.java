/*
 * Keeps CustomStarBar's star number with the superclass view state. writeToParcel writes the
 * number after the super state, and the Parcel constructor reads it back in that order; the
 * Parcelable constructor leaves it at -1 until setStarNumber is called.
 */
package com.zalsarel.finewine.share.view.custom;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class StarBarSavedState extends View.BaseSavedState {

	private int starNumber = -1;

	public static final Parcelable.Creator CREATOR = new StarBarSavedStateCreator();
	
	public StarBarSavedState(Parcel parcel) {
		super(parcel);
		setStarNumber(parcel.readInt());
	}

	public StarBarSavedState(Parcelable savedState) {
		super(savedState);
	}

	public int getStarNumber()
	{
		return this.starNumber;
	}

	public void setStarNumber(int starNumber)
	{
		this.starNumber = starNumber;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeInt(getStarNumber());
	}
}
