/*
 * Routes taps on the child views of each bill row to their actions. The row's Detail is read from
 * the adapter by position, and the tapped view id picks the action: opening the track, location,
 * warning or pound screens, showing the QR code, showing the reason, or asking to cancel or to
 * call. Six of these actions are held for VIP users; for anyone else the tap opens the VIP page
 * and closes this screen instead. The cancel and call dialogs hand the row to
 * CancelOrderClickButton and DialClickButton, which do the work on confirm.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.Detail
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.QrCodeUtil
import com.example.yunmeibao.yunmeibao.utils.Utils

/**
 * 提单管理页面适配器内子控件单击响应
 * @param activity 父界面
 */
internal class OwnerVipDetailActivityInitDataClosure2(val activity: OwnerVipDetailActivity) :
    OnItemChildClickListener {


    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Items must be Detail objects; the cast throws if the adapter holds anything else at this
        // position.
        val detail = adapter.getItem(position) as Detail
        when (view.id) {
            R.id.ll_allTrack -> {
                // This non-VIP gate is repeated in every branch that needs VIP. It opens the VIP
                // page with the id, venderName and companyname extras this activity was started
                // with, plus its startdata as date. It then finishes this screen and returns, so
                // the tapped action never runs.
                if (!activity.isVip) {
                    ARouter.getInstance().build("/UI/GoodsOwnerVipActivity")
                        .withString("id", activity.intent.getStringExtra("id"))
                        .withString("venderName", activity.intent.getStringExtra("venderName"))
                        .withString("companyname", activity.intent.getStringExtra("companyname"))
                        .withString("date", activity.startdata)
                        .navigation()
                    activity.finish()
                    return
                }
                // VIP path: shows the full track for this row's appointment number.
                ARouter.getInstance().build("/UI/AllTrackActivity")
                    .withString("appointmentNum", detail.appointmentnum).navigation()
            }
            R.id.ll_checkLocation -> {
                if (!activity.isVip) {
                    ARouter.getInstance().build("/UI/GoodsOwnerVipActivity")
                        .withString("id", activity.intent.getStringExtra("id"))
                        .withString("venderName", activity.intent.getStringExtra("venderName"))
                        .withString("companyname", activity.intent.getStringExtra("companyname"))
                        .withString("date", activity.startdata)
                        .navigation()
                    activity.finish()
                    return
                }
                // Passes type 1 and the row's divernumber as plateNum to the location screen.
                ARouter.getInstance().build("/UI/CheckLocationActivity").withInt("type", 1)
                    .withString("plateNum", detail.divernumber).navigation()
            }
            R.id.ll_checkWarn -> {
                if (!activity.isVip) {
                    ARouter.getInstance().build("/UI/GoodsOwnerVipActivity")
                        .withString("id", activity.intent.getStringExtra("id"))
                        .withString("venderName", activity.intent.getStringExtra("venderName"))
                        .withString("companyname", activity.intent.getStringExtra("companyname"))
                        .withString("date", activity.startdata)
                        .navigation()
                    activity.finish()
                    return
                }
                ARouter.getInstance().build("/UI/CheckWarningActivity")
                    .withString("appointmentNum", detail.appointmentnum)
                    .navigation()
            }
            R.id.ll_checkPound -> {
                if (!activity.isVip) {
                    ARouter.getInstance().build("/UI/GoodsOwnerVipActivity")
                        .withString("id", activity.intent.getStringExtra("id"))
                        .withString("venderName", activity.intent.getStringExtra("venderName"))
                        .withString("companyname", activity.intent.getStringExtra("companyname"))
                        .withString("date", activity.startdata)
                        .navigation()
                    activity.finish()
                    return
                }
                // Leaves the pound lookup for this appointment number to the activity.
                activity.checkPound(detail.appointmentnum)
            }
            R.id.ll_vipcode -> {
                // This branch has no VIP gate. The QR code is shown only while dayCountHour from
                // qrcodeTime to now returns less than 1: a result of 0 shows it, while 1 or more
                // shows the expired toast instead.
                if (AppStringUtils.dayCountHour(detail.qrcodeTime, TimeUtils.getNowString()) < 1) {
                    // The bitmap is built from the row's qrcode string on each tap and shown with
                    // the plate number; the popup's buttons do nothing.
                    val bitmap = QrCodeUtil.createQRCode(detail.qrcode)
                    PopUtils.popDialogPicture1(
                        activity.mContext, bitmap, detail.divernumber,
                        QrCodePopupClickButton()
                    )
                } else {
                    Utils.ToastNewShort("二维码已失效，不可查看")
                }
            }
            R.id.ll_xinyong -> {
                if (!activity.isVip) {
                    ARouter.getInstance().build("/UI/GoodsOwnerVipActivity")
                        .withString("id", activity.intent.getStringExtra("id"))
                        .withString("venderName", activity.intent.getStringExtra("venderName"))
                        .withString("companyname", activity.intent.getStringExtra("companyname"))
                        .withString("date", activity.startdata)
                        .navigation()
                    activity.finish()
                    return
                }
                // VIP path: shows the row's reason text as a long toast.
                Utils.ToastNewLong(detail.reason)
            }
            R.id.ll_quxiao -> {
                // This branch has no VIP gate. Passing this closure lets CancelOrderClickButton
                // reach the activity's view model and reload the list after confirmation.
                PopUtils.popDialog(
                    activity.mContext,
                    "温馨提示",
                    "您确定要取消此订单么？",
                    "取消",
                    "确定",
                    true,
                    CancelOrderClickButton(this, detail)
                )
            }
            R.id.ll_lianxi -> {
                if (!activity.isVip) {
                    ARouter.getInstance().build("/UI/GoodsOwnerVipActivity")
                        .withString("id", activity.intent.getStringExtra("id"))
                        .withString("venderName", activity.intent.getStringExtra("venderName"))
                        .withString("companyname", activity.intent.getStringExtra("companyname"))
                        .withString("date", activity.startdata)
                        .navigation()
                    activity.finish()
                    return
                }
                // Asks before dialing and shows the row's mobile number; DialClickButton opens the
                // dialer only on confirm.
                PopUtils.popDialog(
                    activity.mContext,
                    "温馨提示",
                    "确定拨打电话${detail.mobile}",
                    "取消",
                    "确定",
                    true,
                    DialClickButton(detail)
                )
            }
            else -> {

            }

        }
    }

}
