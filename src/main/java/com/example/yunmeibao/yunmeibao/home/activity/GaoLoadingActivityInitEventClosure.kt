/*
 * Handles a tap on a vehicle in the car-number list, and the vehicle's canAppoint flag picks the
 * path. With "0" it warns that an unfinished booking exists and can route to the dispatch screen.
 * With "1" it sends the user id, order id and plate number to the view model, and any other value
 * does nothing. On success, the vehicle's plate, phone and driver name and the returned price are
 * copied onto the activity, and a confirmation dialog can start goPay. On failure, the response
 * code picks which notice and follow-up action to show.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.moudel.GaoLoadingData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.GaoLoadingViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

internal class GaoLoadingActivityInitEventClosure (private val activity: GaoLoadingActivity):
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // canAppoint is compared as a string. For example "1" takes the booking path, while "2" or
        // null matches no branch and the tap is ignored.
        when (( activity.carNumAdapter.data.get(position) as AppointmentCar).canAppoint) {
            "0" -> {
                PopUtils.popDialogTouchOut(
                    activity.mContext,
                    "温馨提示",
                    "您选择的车辆还有未完成的预约装货订单，订单结束后才可预约。",
                    "取消",
                    "确定",
                    true,
                    object : PopUtils.ClickButton {
                        override fun clickSure(sure: String) {
                            // carNumDialog must already be set when this runs, or the non-null
                            // assertion throws. The dialog is closed before navigating away.
                            activity.carNumDialog!!.dismiss()
                            ARouter.getInstance().build("/UI/DispatchManagerActivity").navigation()
                        }

                        override fun clickCancle(cancle: String) {}

                    })
            }
            "1" -> {
                val map: MutableMap<String, String> =
                    HashMap()
                map["userId"] =
                    MMKV.defaultMMKV().getString("user_id", "") + ""
                // insidePosition comes from the last child tap on an order row. It must still
                // index commonAdapter's list, or the lookup throws.
                map["id"]=(activity.commonAdapter.data.get(activity.insidePosition) as GaoLoadingData)
                    .id
                map["platenum"] =
                    (activity.carNumAdapter.data.get(position) as AppointmentCar).divernumber
                (activity.viewModel as GaoLoadingViewMoudel).newClickPlatenum(
                    map,
                    object : AndCallBackImp<EmptyDataMoudel>() {
                        override fun onSuccess(data: EmptyDataMoudel) {
                            // Vehicle fields are read again from carNumAdapter when the response
                            // arrives, so they reflect the list at that moment, not at tap time.
                            activity.platNumer =
                                (activity.carNumAdapter.data.get(position) as AppointmentCar).divernumber
                            activity.mobile =
                                (activity.carNumAdapter.data.get(position) as AppointmentCar).mobile
                            activity.drivername =
                                (activity.carNumAdapter.data.get(position) as AppointmentCar).divername
                            // The response's data field is kept as the price. goPay, started from
                            // the confirm button below, can only run after all of these fields are
                            // set.
                            activity.price = data.data
                            activity.carNumDialog!!.dismiss()
                            // The message joins venderName and commissionVenderName, stored by the
                            // confirm child click, with the plate just saved, separated by blank
                            // lines.
                            PopUtils.popDialogLeft(
                                activity.mContext,
                                "确认接单",
                                "装货厂家：" + activity.venderName + "\n\n运输公司：" + activity.commissionVenderName + "\n\n货车牌号：" + activity.platNumer,
                                "取消",
                                "确认",
                                true,
                                object : PopUtils.ClickButton {
                                    override fun clickSure(sure: String) {
                                        activity.goPay()
                                    }

                                    override fun clickCancle(cancle: String) {}

                                })
                        }

                        override fun onError(data: EmptyDataMoudel) {
                            // Every error code closes the vehicle dialog before its notice is
                            // shown, which again requires carNumDialog to be non-null.
                            activity.carNumDialog!!.dismiss()
                            // Codes are matched as strings. 202 and 203 add an action button
                            // (dial, query). 201, 204, 205 and any other code show the server
                            // message with a button that does nothing and pass false as the last
                            // flag.
                            when (data.code) {
                                "201" -> {
                                    PopUtils.popDialogTouchOut(
                                        activity.mContext, "温馨提示",
                                        data.msg, "取消", "确定", false,
                                        object : PopUtils.ClickButton {
                                            override fun clickSure(sure: String) {}
                                            override fun clickCancle(cancle: String) {}
                                        })
                                }
                                "202" -> {
                                    PopUtils.popDialogTouchOut(
                                        activity.mContext, "温馨提示",
                                        data.msg, "取消", "立即拨打", true,
                                        object : PopUtils.ClickButton {
                                            override fun clickSure(sure: String) {
                                                val intent =
                                                    Intent()
                                                // ACTION_DIAL only fills in the dialer with the
                                                // fixed number, so the user still has to place the
                                                // call.
                                                intent.action = Intent.ACTION_DIAL
                                                intent.data =
                                                    Uri.parse("tel:4001234567")
                                                activity.startActivity(intent)
                                            }

                                            override fun clickCancle(cancle: String) {}
                                        })
                                }
                                "203" -> {
                                    PopUtils.popDialogTouchOut(
                                        activity.mContext, "温馨提示",
                                        data.msg, "取消", "查询", true,
                                        object : PopUtils.ClickButton {
                                            override fun clickSure(sure: String) {
                                                // For code 203 the sure button routes to the
                                                // discharge query screen, while cancel does nothing.
                                                ARouter.getInstance().build("/UI/QueryDischargeActivity").navigation()
                                            }

                                            override fun clickCancle(cancle: String) {}

                                        })
                                }
                                "204" -> {
                                    PopUtils.popDialogTouchOut(
                                        activity.mContext, "温馨提示",
                                        data.msg, "取消", "确定", false,
                                        object : PopUtils.ClickButton {
                                            override fun clickSure(sure: String) {}
                                            override fun clickCancle(cancle: String) {}
                                        })
                                }
                                "205" -> {
                                    PopUtils.popDialogTouchOut(
                                        activity.mContext, "温馨提示",
                                        data.msg, "取消", "确定", false,
                                        object : PopUtils.ClickButton {
                                            override fun clickSure(sure: String) {}
                                            override fun clickCancle(cancle: String) {}
                                        })
                                }
                                else -> {
                                    PopUtils.popDialogTouchOut(
                                        activity.mContext, "温馨提示",
                                        data.msg, "取消", "确定", false,
                                        object : PopUtils.ClickButton {
                                            override fun clickSure(sure: String) {}
                                            override fun clickCancle(cancle: String) {}
                                        })
                                }
                            }
                        }
                    })
            }
        }

    }
}
