/*
 * Handles the two buttons of a confirmation dialog on the appointment unloading screen. Cancel
 * only closes the dialog. Confirm closes it and sends the vendor id plus gross-minus-tare tonnage
 * to the view model's checkTones. Only when that check succeeds does it collect up to eighteen
 * image entries and two comma-joined code lists from the activity, then open the
 * "/UI/UploadPayActivity" route through ARouter with everything passed as string extras. The class
 * keeps no state of its own and reads every value from the activity when the confirm button is
 * pressed.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentUloadingViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

/**
 * Holds only the activity reference. The activity's fields, lists and views are read at click
 * time, so they must be filled in before the user confirms.
 */
internal class AppointmentUnloadingActivityInitEventClosure17x1(private val activity: AppointmentUnloadingActivity) : CustomDialog.OnCustomDialogItemClickListener {
    override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
        // Any other view id falls through with no effect, and the dialog stays open.
        when (view.id) {
            R.id.tv_text_cancle -> dialog.dismiss()
            // The dialog is dismissed before the asynchronous check starts, so it is already gone
            // when either callback runs.
            R.id.tv_text_sure -> {
                dialog.dismiss()
                // These are the request parameters for checkTones: the vendor id and the net
                // weight as a string.
                val map = HashMap<String, String>()
                map["venderId"] = activity.venderId
                // Net weight is the gross field's number minus the tare field's number, converted
                // with Double.toString. For example, gross "40" and tare "15" give 40.0 - 15.0 =
                // 25.0, sent as "25.0".
                map["tons"] = (activity.findViewById<EditText>(R.id.edt_gross_weight).text.toString().toDouble() - activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString().toDouble()).toString()
                (activity.getViewModel() as AppointmentUloadingViewModel).checkTones(map, object : AndCallBackImp<EmptyDataMoudel>() {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        //下一步
                        var shiyoucard = ""
                        // Every slot starts as an empty string, so a missing image still produces
                        // an extra, just an empty one, rather than leaving the key out.
                        var jiankangcard = ""
                        var covidcard = ""
                        var lingjuncard = ""
                        var fengyin1 = ""
                        var fengyin2 = ""
                        var fengyin3 = ""
                        var fengyin4 = ""
                        var fengyin5 = ""
                        var jiefeng1 = ""
                        var jiefeng2 = ""
                        var jiefeng3 = ""
                        var jiefeng4 = ""
                        var jiefeng5 = ""
                        var jiefeng6 = ""
                        var jiefeng7 = ""
                        var jiefeng8 = ""
                        var jiefeng9 = ""
                        // Position i in activity.images fills slot i+1 in order. With five
                        // entries, for example, shiyoucard through fengyin1 are filled and
                        // jiefeng1 to jiefeng9 stay empty. Entries past index 17 are never read.
                        if (activity.images.size > 0)
                            shiyoucard = activity.images[0] as String
                        if (activity.images.size > 1)
                            jiankangcard = activity.images[1] as String
                        if (activity.images.size > 2)
                            covidcard = activity.images[2] as String
                        if (activity.images.size > 3)
                            lingjuncard = activity.images[3] as String
                        if (activity.images.size > 4)
                            fengyin1 = activity.images[4] as String
                        if (activity.images.size > 5)
                            fengyin2 = activity.images[5] as String
                        if (activity.images.size > 6)
                            fengyin3 = activity.images[6] as String
                        if (activity.images.size > 7)
                            fengyin4 = activity.images[7] as String
                        if (activity.images.size > 8)
                            fengyin5 = activity.images[8] as String
                        if (activity.images.size > 9)
                            jiefeng1 = activity.images[9] as String
                        if (activity.images.size > 10)
                            jiefeng2 = activity.images[10] as String
                        if (activity.images.size > 11)
                            jiefeng3 = activity.images[11] as String
                        if (activity.images.size > 12)
                            jiefeng4 = activity.images[12] as String
                        if (activity.images.size > 13)
                            jiefeng5 = activity.images[13] as String
                        if (activity.images.size > 14)
                            jiefeng6 = activity.images[14] as String
                        if (activity.images.size > 15)
                            jiefeng7 = activity.images[15] as String
                        if (activity.images.size > 16)
                            jiefeng8 = activity.images[16] as String
                        if (activity.images.size > 17)
                            jiefeng9 = activity.images[17] as String
                        // Joins qcodeMilist with commas and no trailing separator. The last
                        // element is added without a comma, so ["A","B","C"] becomes "A,B,C", a
                        // single element stays as it is, and an empty list leaves "".
                        var encCode = ""
                        for (i in 0 until activity.qcodeMilist.size) {
                            if (i + 1 < activity.qcodeMilist.size) {
                                encCode += activity.qcodeMilist[i] as String + ","
                            } else {
                                encCode += (activity.qcodeMilist[i] as String)
                            }
                        }
                        // Same joining rule applied to qcodeJielist. This result is sent as
                        // sealCodeDec, while encCode is sent as sealCodeEnc.
                        var decode1 = ""
                        for (j in 0 until activity.qcodeJielist.size) {
                            if (j + 1 < activity.qcodeJielist.size) {
                                decode1 += activity.qcodeJielist[j] as String + ","
                            } else {
                                decode1 += (activity.qcodeJielist[j] as String)
                            }
                        }

                        // Builds the route with string extras and launches it. type is fixed at
                        // "0". rough and tare carry the raw text of the weight fields, not the
                        // computed tons. Text views supply the mine, company names, goods, send
                        // time and plate number. picture1 to picture4 map to the itinerary,
                        // health, covid and inspection keys, separate from the images list. The
                        // eighteen slots map in order to sealPicOne through sealPicEighteen.
                        ARouter.getInstance()
                                .build("/UI/UploadPayActivity")
                                .withString("type", "0")
                                .withString("price", activity.price)
                                .withString("venderId", activity.venderId)
                                .withString("mine", activity.findViewById<TextView>(R.id.tv_mine).text.toString())
                                .withString("date", "${activity.appointmentTime}")
                                .withString("venderName", activity.findViewById<TextView>(R.id.tv_unload_company).text.toString())
                                .withString("companyName", activity.findViewById<TextView>(R.id.tv_supply_company).text.toString())
                                .withString("companyId", activity.companyId)
                                .withString("appointmentProduct", activity.findViewById<TextView>(R.id.tv_goods).text.toString())
                                .withString("rough", activity.findViewById<EditText>(R.id.edt_gross_weight).text.toString())
                                .withString("tare", activity.findViewById<EditText>(R.id.edt_tare_weight).text.toString())
                                .withString("mobile", activity.mobile)
                                .withString("drivername", activity.drivername)
                                .withString("miningTime", activity.findViewById<TextView>(R.id.tv_send_time).text.toString())
                                .withString("poundPic", activity.poundPic)
                                .withString("plateNumber", activity.findViewById<TextView>(R.id.tv_choose_carnum).text.toString())
                                .withString("supplyNoticeId", activity.supplyNoticeId)
                                .withString("itineraryCard", activity.picture1)
                                .withString("healthCard", activity.picture2)
                                .withString("covidCertificate", activity.picture3)
                                .withString("contiguityInspection", activity.picture4)
                                .withString("sealPicOne", shiyoucard)
                                .withString("sealPicTwo", jiankangcard)
                                .withString("sealPicThree", covidcard)
                                .withString("sealPicFour", lingjuncard)
                                .withString("sealPicFive", fengyin1)
                                .withString("sealPicSix", fengyin2)
                                .withString("sealPicSeven", fengyin3)
                                .withString("sealPicEight", fengyin4)
                                .withString("sealPicNine", fengyin5)
                                .withString("sealPicTen", jiefeng1)
                                .withString("sealPicEleven", jiefeng2)
                                .withString("sealPicTwelve", jiefeng3)
                                .withString("sealPicThirteen", jiefeng4)
                                .withString("sealPicFourteen", jiefeng5)
                                .withString("sealPicFifteen", jiefeng6)
                                .withString("sealPicSixteen", jiefeng7)
                                .withString("sealPicSeventeen", jiefeng8)
                                .withString("sealPicEighteen", jiefeng9)
                                .withString("sealCodeDec", decode1)
                                .withString("sealCodeEnc", encCode)
                                .withString("shipAddress", activity.shipAddress)
                                .withString("bankCard", activity.cardnum)
                                .withString("signaturePic", activity.signaturePic)
                                .navigation()
                    }

                    // On a failed check, the message from the returned model is shown as a long
                    // toast. No navigation happens, so the user stays on the unloading screen with
                    // their entered values intact.
                    override fun onError(data: EmptyDataMoudel) {
                        Utils.ToastNewLong(data.msg)
                        dialog.dismiss()
                    }

                })
            }
        }
    }
}
