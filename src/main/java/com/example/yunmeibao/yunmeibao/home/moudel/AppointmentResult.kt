/*
 * Holds the guidance text and status of a review result and lets Android pass it through a Parcel,
 * writing and reading both strings in the same fixed order.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcel
import android.os.Parcelable

/**
 * 支付预约费获取审核结果实体类
 * */
data class AppointmentResult(val guidance: String, val status: String): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order matters: createFromParcel reads guidance first, then status.
        parcel.writeString(guidance)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppointmentResult> {
        override fun createFromParcel(parcel: Parcel): AppointmentResult {
            return AppointmentResult(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AppointmentResult?> {
            return arrayOfNulls(size)
        }
    }

}
