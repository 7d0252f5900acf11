/*
 * Carries a button label and its URL across a Parcel, writing and reading both strings in one
 * fixed order.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcel
import android.os.Parcelable

data class ButtonC(
        val buttonName: String,
        val url: String
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonName)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ButtonC> {
        override fun createFromParcel(parcel: Parcel): ButtonC {
            return ButtonC(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ButtonC?> {
            // Each slot starts null until Android fills it.
            return arrayOfNulls(size)
        }
    }

}
