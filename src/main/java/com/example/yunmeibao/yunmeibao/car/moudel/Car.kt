/*
 * Holds one vehicle record of 21 string fields and makes it Parcelable by hand so it can travel in
 * a Parcel. writeToParcel writes the fields in constructor order, and Creator.createFromParcel
 * reads them back in that same order. The CREATOR field exposes Creator to the platform. Adding,
 * removing or reordering a field means editing the constructor and both sequences, and keeping
 * them aligned.
 */
package com.example.yunmeibao.yunmeibao.car.moudel

import android.os.Parcel
import android.os.Parcelable

/**
 * length, boxheight, tiepiece, width and height are var, so they can change after construction.
 * The rest are fixed.
 */
data class Car(
    val realityname: String,
    val date: String,
    val logisticscom: String,
    val mobile: String,
    var length: String,
    val trailernumber: String,
    var boxheight: String,
    val platenum: String,
    val plateColor: String,
    val carowner: String,
    val vehiclelicence: String,
    var tiepiece: String,
    val vehiclePower: String,
    var width: String,
    val carlabel: String,
    val id: String,
    val vehicleType: String,
    var height: String,
    val status: String,
    val certificatesStatus: String,
    val carAxle: String,
) : Parcelable{
    class Creator : Parcelable.Creator<Car> {
        /**
         * Reads strings by position. Each !! throws if a slot holds null, because every property
         * is a non-null String.
         */
        override fun createFromParcel(parcel: Parcel): Car {
            return Car(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                )

        }

        override fun newArray(size: Int): Array<Car?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Car> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is ignored. The write order here must match the reads in createFromParcel one for one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(realityname)
        parcel.writeString(date)
        parcel.writeString(logisticscom)
        parcel.writeString(mobile)
        parcel.writeString(length)
        parcel.writeString(trailernumber)
        parcel.writeString(boxheight)
        parcel.writeString(platenum)
        parcel.writeString(plateColor)
        parcel.writeString(carowner)
        parcel.writeString(vehiclelicence)
        parcel.writeString(tiepiece)
        parcel.writeString(vehiclePower)
        parcel.writeString(width)
        parcel.writeString(carlabel)
        parcel.writeString(id)
        parcel.writeString(vehicleType)
        parcel.writeString(height)
        parcel.writeString(status)
        parcel.writeString(certificatesStatus)
        parcel.writeString(carAxle)

    }
}
