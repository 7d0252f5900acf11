/*
 * Hosts the add-bank-card layout with the bank card view model; apart from removing the base top
 * layout, it sets up no views, data or message handling.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.BankCardViewMoudel
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class AddBankCarActivity : BaseActivity<BankCardViewMoudel>() {
    override fun providerVMClass(): Class<BankCardViewMoudel>? {
        return  BankCardViewMoudel::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun initData() {

    }

    override fun layoutResId(): Int {
        return R.layout.activity_add_bank_card
    }
}
