/*
 * Carries appointment and plan counts as strings. It writes them to a Parcel so Android can pass
 * the object between components.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcel
import android.os.Parcelable

data class ChooseMine
constructor(
    val appointmentCount: String,
    val planCount: String
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match createFromParcel: appointmentCount first, then planCount.
        parcel.writeString(appointmentCount)
        parcel.writeString(planCount)
    }

    class Creator : Parcelable.Creator<ChooseMine> {
        override fun createFromParcel(parcel: Parcel): ChooseMine {
            // Either !! throws if the read string is null.
            return ChooseMine(parcel.readString()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ChooseMine?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChooseMine> = Creator()
    }

}
