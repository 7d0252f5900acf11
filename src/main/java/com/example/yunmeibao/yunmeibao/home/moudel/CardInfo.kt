/*
 * Holds a card id, three count strings and an end date. It flattens them to a Parcel so Android
 * can rebuild the object in another component.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcel
import android.os.Parcelable

data class CardInfo
constructor(
    val cardId: String,
    val totalCount: String,
    val surplusCount: String,
    val usedCount: String,
    val endDate: String):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back in that
        // same order, so the two must change together.
        parcel.writeString(cardId)
        parcel.writeString(totalCount)
        parcel.writeString(surplusCount)
        parcel.writeString(usedCount)
        parcel.writeString(endDate)
    }

    class Creator : Parcelable.Creator<CardInfo> {
        override fun createFromParcel(parcel: Parcel): CardInfo {
            // Each !! throws if the parcel yields a null string.
            return CardInfo(parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CardInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardInfo> = Creator()
    }
}
