package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.tencent.mmkv.MMKV

internal object NewGuideClickListener : CustomDialog.OnCustomDialogItemClickListener {
    override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
        when (view.id) {
            R.id.vip_activity_img -> {
                dialog.dismiss()
                MMKV.defaultMMKV().putString("open_first_home", "1")
            }
        }
    }
}
