/*
 * Loading appointment record that can travel in an Intent or Bundle as a Parcelable. writeToParcel
 * writes 31 strings followed by the Button1 list. CREATOR.createFromParcel reads them back by
 * position, in the same order, to call the constructor. The two methods share no keys, only order,
 * so they must be edited together.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcel
import android.os.Parcelable

/**
 * 装货预约实体
 */
data class Loading(
        val appointmentid: String,
        val appointmentnum: String,
        val divernumber: String,
        val venderId: String,
        val vendername: String,
        val venderCoord: String,
        val venderAddress: String,
        val shipperMobile: String,
        val companyname: String,
        val appointmentproduct: String,
        val appointmentdate: String,
        val appointAdress: String,
        val saleReceiveAddress: String,
        val createDate: String,
        val updateDate: String,
        val driver: String,
        val driverMobile: String,
        val tons: String,
        val unloadtons: String,
        val location: String,
        val picture: String,
        val zhuangPic: String,
        val xiePic: String,
        val xiePicture: String,
        val itineraryCard: String,
        val healthCard: String,
        val covidCertificate: String,
        val contiguityInspection: String,
        val reason: String,
        val status: String,
        val orderId: String,
        val buttons: List<Button1>
):Parcelable{
    /**
     * The order here is the format. Because every field is a String, a swap goes unnoticed:
     * writing vendername before venderId while the reader keeps its order would give each value to
     * the other field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appointmentid)
        parcel.writeString(appointmentnum)
        parcel.writeString(divernumber)
        parcel.writeString(venderId)
        parcel.writeString(vendername)
        parcel.writeString(venderCoord)
        parcel.writeString(venderAddress)
        parcel.writeString(shipperMobile)
        parcel.writeString(companyname)
        parcel.writeString(appointmentproduct)
        parcel.writeString(appointmentdate)
        parcel.writeString(appointAdress)
        parcel.writeString(saleReceiveAddress)
        parcel.writeString(createDate)
        parcel.writeString(updateDate)
        parcel.writeString(driver)
        parcel.writeString(driverMobile)
        parcel.writeString(tons)
        parcel.writeString(unloadtons)
        parcel.writeString(location)
        parcel.writeString(picture)
        parcel.writeString(zhuangPic)
        parcel.writeString(xiePic)
        parcel.writeString(xiePicture)
        parcel.writeString(itineraryCard)
        parcel.writeString(healthCard)
        parcel.writeString(covidCertificate)
        parcel.writeString(contiguityInspection)
        parcel.writeString(reason)
        parcel.writeString(status)
        parcel.writeString(orderId)
        // Written last so the reader can take it after the 31 strings; each Button1 is written
        // through its own Parcelable code.
        parcel.writeTypedList(buttons)
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Java sees a static CREATOR field, which Android requires to rebuild
     * Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<Loading> {
        override fun createFromParcel(parcel: Parcel): Loading {
            // Arguments follow constructor order, so each readString lands in the field written at
            // the same position; for example, the 12th string read fills appointAdress. ?: ""
            // keeps every field non-null if the parcel held a null string, and a missing list
            // becomes an empty ArrayList.
            return Loading(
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
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.createTypedArrayList(Button1.CREATOR) ?: ArrayList()
            )
        }

        /**
         * Lets Android allocate arrays of Loading when unparceling them.
         */
        override fun newArray(size: Int): Array<Loading?> {
            return arrayOfNulls(size)
        }
    }

}
