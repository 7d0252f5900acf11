/*
 * Describes a vehicle offered for appointment and makes it Parcelable by hand: writeToParcel
 * writes its seven strings in constructor order, and the nested Creator, exposed through CREATOR,
 * reads them back in that same order.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcel
import android.os.Parcelable

/**
 * 预约车辆实体
 */

data class AppointmentCar(val carAxle: String,//车轴数
                          val divername: String, val divernumber: String,
                          val mobile: String, var canAppoint: String,
                          var vehicleType: String, val id: String): Parcelable{

    /**
     * The write order must match the read order in createFromParcel, since reordering either side
     * swaps field values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(carAxle)
        dest.writeString(divername)
        dest.writeString(divernumber)
        dest.writeString(mobile)
        dest.writeString(canAppoint)
        dest.writeString(vehicleType)
        dest.writeString(id)
    }

    override fun describeContents(): Int =0

    class Creator : Parcelable.Creator<AppointmentCar> {

        override fun createFromParcel(parcel: Parcel): AppointmentCar {
            return AppointmentCar(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

        }

        override fun newArray(size: Int): Array<AppointmentCar?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppointmentCar> = Creator()
    }
}
