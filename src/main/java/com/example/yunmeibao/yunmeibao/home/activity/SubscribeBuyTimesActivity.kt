/*
 * Purchase screen for query-count packages. initData puts four fixed packages into a two-column
 * grid and wires the clicks. Tapping a package marks it chosen, unmarks the others, shows its
 * price and stores it. The pay button routes to /UI/UploadPayActivity with type 5 and that price.
 * The screen is registered with EventBus between initView and onDestroy and finishes itself when
 * the string needFinished is posted.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.SubscribeBuyTimesAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.BuyTimesInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity

import kotlinx.android.synthetic.main.activity_subscribe_buy_times.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订阅购买次数界面
 */
class SubscribeBuyTimesActivity : BaseActivity<EmptyDataViewModel>() {

    /**
     * Price sent if pay is tapped before any package. It equals the 13.8 of the first package, the
     * only one built with true.
     */
    private var price = "13.8"

    override fun providerVMClass(): Class<EmptyDataViewModel>? = EmptyDataViewModel::class.java

    override fun layoutResId(): Int = R.layout.activity_subscribe_buy_times

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("购买查询次数")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // Paired with the unregister in onDestroy, so getMsg only receives posts while the
        // activity exists.
        EventBus.getDefault().register(this)
    }

    /**
     * Each package's position value (0–3) equals its list index. The click handler relies on this
     * when clearing the other choices.
     */
    var buTimesTools = ArrayList<BuyTimesInfoMoudel>()
    override fun initData() {

        buTimesTools.add(
            BuyTimesInfoMoudel(
                0,
                "9.2",
                "13.8",
                "15元套餐可享",
                "10",
                true,
                R.mipmap.driver_number_query_icon
            )
        )
        buTimesTools.add(
            BuyTimesInfoMoudel(
                1,
                "8.9",
                "26.8",
                "30元套餐可享",
                "20",
                false,
                R.mipmap.driver_number_query_icon
            )
        )
        buTimesTools.add(
            BuyTimesInfoMoudel(
                2,
                "8.3",
                "49.8",
                "60元套餐可享",
                "40",
                false,
                R.mipmap.driver_number_query_icon
            )
        )
        buTimesTools.add(
            BuyTimesInfoMoudel(
                3,
                "7.2",
                "108",
                "150元套餐可享",
                "100",
                false,
                R.mipmap.driver_number_query_icon
            )
        )
        // Two columns, so the four packages appear as two rows.
        net_recycle.layoutManager =
            GridLayoutManager(activity, 2)
        net_recycle.adapter = subscribeBuyTimesAdapter
        subscribeBuyTimesAdapter.setNewInstance(buTimesTools)
        // Listeners are wired after the adapter is attached, because the lazy adapter is first
        // created at the line above.
        initEvent()
    }

    /**
     * Created on first access, which is the adapter assignment in initData.
     */
    private val subscribeBuyTimesAdapter: SubscribeBuyTimesAdapter by lazy {
        SubscribeBuyTimesAdapter()
    }

    private fun initEvent() {
        subscribeBuyTimesAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as BuyTimesInfoMoudel
            item.isChoose = true
            price = item.buyPrice
            tv_price.text = "￥${item.buyPrice}"
            for (value in buTimesTools) {
                // Compares each package's position field with the tapped index. Tapping index 2
                // leaves only the package with position 2 chosen.
                if (value.position != position) {
                    value.isChoose = false
                }
            }
            // A full refresh redraws both the newly chosen and the previously chosen item.
            adapter.notifyDataSetChanged()
        }
        btn_pay.setOnClickListener {
            ARouter.getInstance().build("/UI/UploadPayActivity").withString(
                "type", "5"
            ).withString(
                "price", price
            ).navigation()
        }
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread; any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun getMsg(msg: String) {
        when (msg) {
            "needFinished" -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }
}
