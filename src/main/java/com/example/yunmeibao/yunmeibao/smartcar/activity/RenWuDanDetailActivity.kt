/*
 * Read-only detail view of a task order. initData takes the MyPaidanListData passed as the data
 * extra, copies its loading, unloading and remark fields into the layout's text views, and hides
 * the save button. Views are looked up with findViewById at each use rather than kept in fields.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.os.Message
import android.view.View
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.moudel.MyPaidanListData
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.RenwudanMangerViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.weldalia.www.kotlinmvputils.base.BaseActivity

/**
 * 任务单详情
 */
class RenWuDanDetailActivity : BaseActivity<RenwudanMangerViewMoudel>() {
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("任务单详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    var data: MyPaidanListData? = null
    override fun initData() {
        // A missing extra leaves data null, and each data?. read then gives null, so the text
        // views show empty rather than failing.
        data = intent.getSerializableExtra("data") as MyPaidanListData?
        findViewById<TextView>(R.id.textAddGoodsName).text = data?.product
        findViewById<TextView>(R.id.textAddCompanyName).text = data?.loadCompany
        findViewById<TextView>(R.id.textAddUser).text = data?.loadContacts
        findViewById<TextView>(R.id.textAddUserPhone).text = data?.loadContactsPhone
        findViewById<TextView>(R.id.textAddGoodsAddress).text = data?.loadAddr
        findViewById<TextView>(R.id.textUnloadGoodCompany).text = data?.unloadCompany
        findViewById<TextView>(R.id.textUnloadUser).text = data?.unloadContacts
        findViewById<TextView>(R.id.textUnloadUserPhone).text = data?.unloadContactsPhone
        findViewById<TextView>(R.id.textUnloadGoodsAddress).text = data?.unloadAddr
        findViewById<TextView>(R.id.textUnloadAddGoodsTime).text = data?.loadDate
        findViewById<TextView>(R.id.textRemark).text = data?.remark
        // Hiding textSave leaves the layout display-only.
        findViewById<QMUIRoundButton>(R.id.textSave).visibility = View.GONE
    }

    override fun providerVMClass(): Class<RenwudanMangerViewMoudel> {
        return RenwudanMangerViewMoudel::class.java
    }

    override fun layoutResId() = R.layout.activity_renwudan_detail

    override fun processHandlerMsg(msg: Message) {
    }
}
