/*
 * Loads the factory rule list once, with an empty parameter map, and shows it in a single-column
 * list under a title bar. The adapter, its load-more listener and its item click listener come
 * from separate closure classes. After the first successful load, load-more is ended at once, so
 * the result is shown as the only page.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.RuleMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SafeClassViewMoudel
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 厂家规则
 */
class FactoryRuleActivity : BaseActivity<SafeClassViewMoudel>() {
    // Created lazily on first access, which happens in initData when it is attached to the
    // RecyclerView.
    private val commonAdapter: FactoryRuleAdapter by lazy(FactoryRuleActivityCommonAdapterClosure2)

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun providerVMClass(): Class<SafeClassViewMoudel> = SafeClassViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("厂家规则")
        base_title.setOnBack()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = commonAdapter
        commonAdapter.apply {
            loadMoreModule.setOnLoadMoreListener(FactoryRuleActivityInitDataClosure2x1)
            setOnItemClickListener(FactoryRuleActivityInitDataClosure2x2(this))
        }
        viewModel.loadRuleList(HashMap(), object : AndCallBackImp<RuleMoudel>() {
            override fun onSuccess(data: RuleMoudel) {
                commonAdapter.setNewInstance(data.data.toMutableList())
                // Called right after setNewInstance, so the full result counts as the last page.
                commonAdapter.loadMoreModule.loadMoreEnd()
            }

            override fun onError(data: RuleMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
