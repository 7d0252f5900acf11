/*
 * Passes the company name and mine keyword from the vender popup to the activity, which loads the
 * matching mine list.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import com.example.yunmeibao.yunmeibao.utils.CustomVenderPartShadowPopupView

/**
 * desc 提单管理界面选择货主，请求矿点列表响应类
 */
internal class LoadMineListCallback(private val listener: OwnerVipDetailActivityInitViewClosure2) :
    CustomVenderPartShadowPopupView.loadMineListListener {
    override fun loadMineList(companyName: String, mineKeyword: String) {
        listener.activity.loadMineList(companyName, mineKeyword)
    }
}
