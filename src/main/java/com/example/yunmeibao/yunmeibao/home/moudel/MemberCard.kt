/*
 * Carries the member-card flag and its CardInfo through a Parcel; writeToParcel and CREATOR must
 * keep the same field order, the flag first and then the CardInfo.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcel
import android.os.Parcelable

data class MemberCard(
    val carStatus: Boolean,
/*    是否有会员卡
true表示有
false表示没有*/
    val resultMap: CardInfo
/*    会员卡信息*/
) : Parcelable {
    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 for true, and any nonzero value reads back as true.
        dest.writeInt(if (carStatus) 1 else 0)
        resultMap.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberCard> = object : Parcelable.Creator<MemberCard> {
            // Reads in the order written: the flag int first, then the CardInfo.
            override fun createFromParcel(source: Parcel): MemberCard =
                MemberCard(source.readInt() != 0, CardInfo.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<MemberCard?> =
                arrayOfNulls(size)
        }
    }
}
