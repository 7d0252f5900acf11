/*
 * Asks the server to raise the factory entry barrier after the user confirms in a dialog. The
 * "content" extra is read once in initView. Only after the user taps the confirm button does
 * applyEntryFactory run, with its first two characters removed. The result picks one of two
 * follow-up dialogs, and only the dialog after a success closes the screen.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ApplyEntryMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class ApplyLiftActivity:BaseActivity<FragmentAllMoudeView>() {
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("进厂申请抬杆")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // This may be null; in that case confirming the dialog sends nothing.
        val content = intent.getStringExtra("content")

        findViewById<QMUIRoundButton>(R.id.btn_apply).setOnClickListener {
            PopUtils.popDialog(mContext, "温馨提示", "你确定要申请抬杆么？", "取消", "确定", true, object : PopUtils.ClickButton{
                override fun clickSure(sure: String) {

                    // The map stays empty; the request data is passed only as the trailing string
                    // argument.
                    val params = hashMapOf<String,String>()
                    // The run block, and so the request, happens only when content is non-null.
                    content?.run {
                        getViewModel().applyEntryFactory(params,object : AndCallBackImp<ApplyEntryMoudel>() {
                            override fun onSuccess(data: ApplyEntryMoudel) {
                                // Tapping the confirm button of this dialog finishes the activity.
                                PopUtils.popDialog(mContext, "温馨提示", "抬杆申请已通过！请缓慢进厂，注意防止意外落杆，遵守厂内有关规定，安行祝你一路平安。", "取消", "好，我知道了", false, object : PopUtils.ClickButton{
                                    override fun clickSure(sure: String) {
                                        finish()
                                    }

                                    override fun clickCancle(cancle: String) {}

                                })
                            }

                            override fun onError(data: ApplyEntryMoudel) {
                                // Neither button of this dialog does any work, so the user stays
                                // on this screen and can apply again.
                                PopUtils.popDialog(mContext, "温馨提示", "抬杆申请未通过！请你核对预约信息、排队及叫号信息，必要时可联系供应商或安行客服。", "取消", "关闭", false, object : PopUtils.ClickButton{
                                    override fun clickSure(sure: String) {

                                    }

                                    override fun clickCancle(cancle: String) {}

                                })
                            }

                        },content.substring(2))
                    }
                }

                override fun clickCancle(cancle: String) {
                }

            })
        }
    }

    override fun initData() {

    }

    override fun providerVMClass(): Class<FragmentAllMoudeView>? {
        return FragmentAllMoudeView::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_apply_lift
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
