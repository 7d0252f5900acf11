/*
 * Binds Unloading records to item_unloading_manager rows in a list that supports load-more.
 * convert writes the text fields and a status label, hides six action buttons, and then re-shows
 * and wires the ones named in item.buttons. Pound-slip creation is passed to the host through
 * CreatePoundInterface together with the button's url. Cancelling goes through
 * CancelAppointInterface. FragmentAll implements both interfaces and registers itself before any
 * click can arrive.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading

class UnloadingManagerAdapter : BaseQuickAdapter<Unloading, BaseViewHolder>(R.layout.item_unloading_manager),
    LoadMoreModule {
    /**
     * A public property, assigned directly by the host; FragmentAll sets it to itself.
     */
    var cancelAppointInterface: CancelAppointInterface? = null
    /**
     * Private and set only through setCreatePoundInterface. While it is null, the 生成磅单 button does
     * nothing.
     */
    private var createPoundInterface: CreatePoundInterface? = null

    interface CreatePoundInterface {
        fun onCreate(data: Unloading, url: String)
    }

    interface CancelAppointInterface {
        fun onCancel(appointmentnum: String)
    }

    fun setCreatePoundInterface(createPoundInterface: CreatePoundInterface) {
        this.createPoundInterface = createPoundInterface
    }

    override fun convert(holder: BaseViewHolder, item: Unloading) {
        holder.setText(R.id.tv_platenum, item.platenum)
        holder.setText(R.id.tv_appointmentdate, "卸货：" + item.appointmentdate)
        holder.setText(R.id.tv_product, item.appointmnetProduct)
        // tons is shown after the "净重：" net-weight prefix.
        holder.setText(R.id.tv_tons, "净重：" + item.tons)
        holder.setText(R.id.tv_venderName, item.venderName)
        holder.setText(R.id.tv_companyName, item.companyName)
        holder.setText(R.id.tv_mine, item.mine)
        // Status codes map to labels, for example "3" gives 待卸货, and "2", "4" or "7" give 已失败.
        when (item.status) {
            "2", "4", "7" -> holder.setText(R.id.tv_status, "已失败")
            "3" -> holder.setText(R.id.tv_status, "待卸货")
            "5" -> holder.setText(R.id.tv_status, "已完成")
            "6" -> holder.setText(R.id.tv_status, "待批准")
            "8" -> holder.setText(R.id.tv_status, "卸货中")
        }
        // Holders are reused, so these six buttons are hidden before the loop re-shows the ones
        // this item lists.
        holder.setGone(R.id.button1, true)
        holder.setGone(R.id.button3, true)
        holder.setGone(R.id.button4, true)
        holder.setGone(R.id.button5, true)
        holder.setGone(R.id.button6, true)
        holder.setGone(R.id.button8, true)
        for (button in item.buttons) {
            when (button.buttonName) {
                "取消预约" -> {
                    holder.setGone(R.id.button1, false)
                    holder.getView<View>(R.id.button1).setOnClickListener(UnloadingManagerAdapterConvertClosure(this, item))
                }
                "完成信息" -> {
                    holder.setGone(R.id.button3, false)
                    holder.getView<View>(R.id.button3).setOnClickListener(UnloadingManagerAdapterConvertClosure2(button, item))
                }
                "生成磅单" -> {
                    holder.setGone(R.id.button4, false)
                    holder.getView<View>(R.id.button4).setOnClickListener {
                        // createPoundInterface is read at click time, so an interface set after
                        // binding still receives the call.
                        createPoundInterface?.onCreate(item, button.url)
                    }
                }
                "查看磅单" -> {
                    holder.setGone(R.id.button5, false)
                    holder.getView<View>(R.id.button5).setOnClickListener(UnloadingManagerAdapterConvertClosure4(button, item))
                }
                "手动完成" -> {
                    holder.setGone(R.id.button6, false)
                    holder.getView<View>(R.id.button6).setOnClickListener(UnloadingManagerAdapterConvertClosure5(this, button, item))
                }
                "入厂码" -> {
                    // 入厂码 only makes button8 visible. Its clicks reach the fragment's child-click
                    // listener, which registers R.id.button8.
                    holder.setGone(R.id.button8, false)
                }
            }
        }
    }
}
