/*
 * Unloading appointment record made Parcelable so a row can be put into a Bundle, as the row-tap
 * handler does with putParcelable. writeToParcel writes 28 strings and then the Button list.
 * CREATOR.createFromParcel reads them back by position in that order, so the two lists must change
 * together.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcel
import android.os.Parcelable

/**
 * 卸货预约实体
 */
data class Unloading(
        val id: String,
        val appointmentnum: String,
        val platenum: String,
        val driverName: String,
        val mobile: String,
        val venderId: String,
        val venderName: String,
        val venderCoord: String,
        val venderAddress: String,
        val companyName: String,
        val mine: String,
        val appointmnetProduct: String,
        val appointmentdate: String,
        val appointAddress: String,
        val createDate: String,
        val updateDate: String,
        val miningTime: String,
        val tons: String,
        val rough: String,
        val tare: String,
        val unloadtons: String,
        val location: String,
        val picture: String,
        val poundPic: String,
        val signaturePic: String,
        val bankCard: String,
        val remark: String,
        val status: String,
        val buttons: List<Button>
):Parcelable{
    /**
     * Positions are the format. A string added here needs a readString at the same place below.
     * Without it, every later field shifts by one: remark would receive the new value and status
     * would receive remark's.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(appointmentnum)
        parcel.writeString(platenum)
        parcel.writeString(driverName)
        parcel.writeString(mobile)
        parcel.writeString(venderId)
        parcel.writeString(venderName)
        parcel.writeString(venderCoord)
        parcel.writeString(venderAddress)
        parcel.writeString(companyName)
        parcel.writeString(mine)
        parcel.writeString(appointmnetProduct)
        parcel.writeString(appointmentdate)
        parcel.writeString(appointAddress)
        parcel.writeString(createDate)
        parcel.writeString(updateDate)
        parcel.writeString(miningTime)
        parcel.writeString(tons)
        parcel.writeString(rough)
        parcel.writeString(tare)
        parcel.writeString(unloadtons)
        parcel.writeString(location)
        parcel.writeString(picture)
        parcel.writeString(poundPic)
        parcel.writeString(signaturePic)
        parcel.writeString(bankCard)
        parcel.writeString(remark)
        parcel.writeString(status)
        // Written last, after all 28 strings; each Button is written through its own Parcelable
        // code.
        parcel.writeTypedList(buttons)
    }

    /**
     * 0: the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Java exposes the static CREATOR field that Android looks up when rebuilding
     * an Unloading.
     */
    companion object CREATOR : Parcelable.Creator<Unloading> {
        override fun createFromParcel(parcel: Parcel): Unloading {
            // Reads follow constructor order; for example, the 11th string fills mine. ?: "" keeps
            // fields non-null on a null string, and a missing list becomes an empty ArrayList.
            return Unloading(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.createTypedArrayList(Button.CREATOR) ?: ArrayList()
            )
        }

        /**
         * Lets Android allocate arrays of Unloading when unparceling them.
         */
        override fun newArray(size: Int): Array<Unloading?> {
            return arrayOfNulls(size)
        }
    }

}
