/*
 * Runs a ten-question practice quiz. initView sets the title and a "1/10" counter. initData then
 * puts an adapter built by SimulationActivityInitDataClosure on view_pager with swiping turned
 * off, and loadBillList fetches questions through the view model and appends them. Answer
 * listeners in this package raise number through adapter.activity and move the pager. showPop
 * turns number into a score, then either closes the screen or resets the quiz and reloads it.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SafeListData
import com.example.yunmeibao.yunmeibao.home.moudel.SafeListMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SafeClassViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_simulation.*

import java.util.HashMap

class SimulationActivity : BaseActivity<SafeClassViewMoudel>() {
    /**
     * Goes up by one for each correct tap in the answer listeners, is read by showPop for the
     * score, and is set back to 0 on retry.
     */
    var number = 0  //答对的题数

    override fun providerVMClass(): Class<SafeClassViewMoudel>?=SafeClassViewMoudel::class.java

    override fun layoutResId(): Int= R.layout.activity_simulation

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("模拟练习")
        base_title.findViewById<ImageView>(R.id.iv_back).setOnClickListener(SimulationActivityInitViewClosure(this))
        base_title.setRightText("1/10")
    }
    /**
     * Assigned only in initData, so loadBillList and showPop must not run before it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var vipAdapter: BaseQuickAdapter<SafeListData, BaseViewHolder>

    override fun initData() {
        vipAdapter = SimulationActivityInitDataClosure(this, R.layout.item_simulation)
        view_pager.adapter = this.vipAdapter
        // With swiping off, the only way forward is the next-question listener, which also updates
        // the counter text, so the two stay in step.
        view_pager.isUserInputEnabled = false
        loadBillList()
    }

    fun showPop() {
        val dialog = CustomDialog(
            this, R.layout.dialog_question,
            intArrayOf(R.id.tv_score, R.id.tv_text_cancle, R.id.tv_text_sure),
            0,
            false, false,
            Gravity.CENTER
        )
        dialog.show()
        val views = dialog.views
        (views[0] as TextView).text = (number * 10).toString() + "分"
        dialog.setOnDialogItemClickListener { dialog, view ->
            when (view.id) {
                R.id.tv_text_cancle -> {
                    finish()

                    dialog.dismiss()
                }
                R.id.tv_text_sure -> {
                    // Retry resets the count and the counter and clears the adapter first, because
                    // loadBillList appends with addData and would otherwise add the new questions
                    // after the old ones.
                    number = 0
                    base_title.setRightText("1/10")
                    vipAdapter.data.clear()
                    vipAdapter.notifyDataSetChanged()
                    loadBillList()
                    dialog.dismiss()
                }
            }
        }
    }

    //加载随机题目列表
    private fun loadBillList() {

        // The request is sent with an empty parameter map.
        val map = HashMap<String, String>()

        viewModel.loadrandomList(map, object :
            AndCallBackImp<SafeListMoudel>() {
            override fun onSuccess(data: SafeListMoudel) {
                vipAdapter.addData(data.data)
                // The pager jumps to the first question without animation after the questions are
                // appended.
                view_pager.setCurrentItem(0, false)
            }

            // Failures are ignored, so the pager keeps whatever data it already had, or stays
            // empty.
            override fun onError(data: SafeListMoudel) {

            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key opens a confirm dialog; only the clickCancle callback finishes the
            // activity, and clickSure leaves the quiz running.
            PopUtils.popDialog(
                mContext, "退出答题", "本次答题未完成，是否退出？", "退出", "继续答题",
                true, object : PopUtils.ClickButton {
                    override fun clickCancle(cancle: String?) {
                            finish()
                    }

                    override fun clickSure(sure: String?) {
                    }
                }
            )
        }
        return false
    }
}
