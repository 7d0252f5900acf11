/*
 * Parcelable name-and-URL pair whose named companion gives Android its static CREATOR field.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcel
import android.os.Parcelable

data class Button1(
        val buttonName: String,
        val url: String
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonName)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Button1> {
        override fun createFromParcel(parcel: Parcel): Button1 {
            // Reads buttonName then url, mirroring writeToParcel; swapping either order would mix
            // up the two fields.
            return Button1(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Button1?> {
            return arrayOfNulls(size)
        }
    }

}
