/*
 * Passes the company search keyword from the vender popup straight to the activity, which loads
 * the matching company list.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import com.example.yunmeibao.yunmeibao.utils.CustomVenderPartShadowPopupView

/**
 * desc 提单管理界面选择货主，请求公司列表响应类
 */
internal class LoadCompanyListCallback(private val listener: OwnerVipDetailActivityInitViewClosure2) :
    CustomVenderPartShadowPopupView.loadCompanyListListener {
    override fun loadCompanyList(companyName: String) {
        listener.activity.loadCompanyList(companyName)
    }
}
