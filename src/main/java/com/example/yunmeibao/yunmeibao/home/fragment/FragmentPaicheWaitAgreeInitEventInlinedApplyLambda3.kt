/*
 * Routes taps on the buttons inside a row of the list of dispatches awaiting confirmation. It
 * first forwards the view to the fragment's onClick. It then stores the row position and an action
 * code from "1" to "4" on the fragment, and opens either a confirm dialog or a photo-source
 * picker. Each callback class is given this listener and reaches the fragment through its agree
 * field.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * 待确认排车条目子控件点击监听
 */
internal class FragmentPaicheWaitAgreeInitEventInlinedApplyLambda3(val agree: FragmentPaicheWaitAgree) :
    OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        agree.onClick(view)
        // The position and type are written to the fragment before any dialog or picker opens, so
        // they are already set when its callback runs.
        agree.position = position
        when (view.id) {
            R.id.tv_agree_paiche -> { //同意-同意排车
                agree.type = "1"
                PopUtils.popDialog(
                    agree.mContext, "温馨提示", "你确认接受该派单任务？", "取消", "确定", true, PaicheWaitQueryPriceClick(this)
                )
            }

            R.id.tv_refuse_paiche -> { //拒绝-拒绝排车
                agree.type = "2"
                // The tapped position is passed to the callback, so a refusal targets the row that
                // was tapped.
                PopUtils.popDialog(
                    agree.mContext, "温馨提示", "拒绝后无法再接单，建议您与公司联系后再决定。", "取消", "确定", true, PaicheWaitUpdateStatusClick(this, position)
                )
            }

            R.id.tv_paiche_add_phone -> { //拍照上传
                agree.type = "3"
                PopUtils.takePhoto(agree.activity as Activity, PhotoTypeChoiceOne(this))
            }

            R.id.tv_paiche_uploading_material -> { //资料上传
                agree.type = "4"
                PopUtils.takePhoto(agree.activity as Activity, PhotoTypeChoiceTwo(this))
            }

            else -> {
            }
        }
    }
}
