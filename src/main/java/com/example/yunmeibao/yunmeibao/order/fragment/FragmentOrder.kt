/*
 * Shows the order tab with the base top bar removed and an empty-state page. initData wraps the
 * ll_out layout in a StatePager and switches it straight to its empty view.
 */
package com.example.yunmeibao.yunmeibao.order.fragment

import android.os.Message
import android.widget.LinearLayout

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.FragmentMineViewMoudel
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.view.StatePager

class FragmentOrder : BaseFragment<FragmentMineViewMoudel>() {

    var mStatePager: StatePager? = null
    companion object {
        fun newInstance(): FragmentOrder {
            return FragmentOrder()
        }
    }
    override fun initView() {
        //关闭顶部布局
        removeAllBaseTopLayout()
    }

    override fun initData() {
        //view为空 可自己根据业务自定义
        mStatePager = StatePager.builder(view!!.findViewById<LinearLayout>(R.id.ll_out))
            .emptyViewLayout(R.layout.item_empty_count)
            .setRetryClickListener(StatePager.OnClickListener { pager, view -> pager.showSuccess() })
            .build()
        // The empty view is always shown at once; a retry click just switches to the success
        // content without fetching anything.
        mStatePager!!.showEmpty()
    }

    override fun providerVMClass(): Class<FragmentMineViewMoudel> = FragmentMineViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.fragment_order

    override fun processHandlerMsg(msg: Message) {
    }

}
