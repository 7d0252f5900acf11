/*
 * Binds shipper records for a paged list. The constructor's type sets the date label and the goods
 * line: "1" shows net tons, while "2" shows the product and hides the mine section. The agree
 * panel starts hidden on each bind and may be shown by the type "1" rule. The final status switch
 * then shows it again for status "6" or "9" under any type, so both steps decide its visibility
 * together.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUpload
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class CommonFragmentAdapter(value:String):BaseQuickAdapter<ShipperUpload, BaseViewHolder>(R.layout.item_shipper_upload),
    LoadMoreModule {
    private var type = value


    override fun convert(holder: BaseViewHolder, item: ShipperUpload) {
        holder.getView<LinearLayout>(R.id.ll_agree).visibility = View.GONE

        when(type){
            "1"->{
                holder.setText(R.id.load_unload_data, "卸货日期: ")
                holder.setText(R.id.tv_goods, "净重吨数:${item.tons}吨")
                // Type "1" shows the agree panel only for status "6" with vendername "智能"; other
                // type "1" rows stay hidden unless the status switch below reveals the panel for
                // "9".
                if(item.status == "6" && item.vendername == "智能"){
                    holder.getView<LinearLayout>(R.id.ll_agree).visibility = View.VISIBLE
                }else{
                    holder.getView<LinearLayout>(R.id.ll_agree).visibility = View.GONE
                }
            }
            "2"->{
                holder.setText(R.id.load_unload_data, "装货日期: ")
                holder.setText(R.id.tv_goods, "货品:${item.appointmentproduct}")
                holder.getView<LinearLayout>(R.id.ll_mine).visibility = View.GONE
            }
        }

        holder.getView<LinearLayout>(R.id.ll_agree).setOnClickListener({
            ARouter.getInstance().build("/UI/AppointAgreePoundActivity")
                .withString("type", type)
                .withSerializable("data",item).navigation()
        })


        //车辆
        holder. setText(R.id.tv_licence,  item.divernumber)//车牌
        holder.setText(R.id.tv_create_date,  item.createDate)//提交日期
        holder.setText(R.id.tv_appoint_date,  item.appointmentdate)//预约日期
        // Indices 3 to 6 of mobile become "****", so the number needs at least seven characters.
        holder.setText(R.id.tv_driver,  "${item.drivername}  ${item.mobile.replaceRange(3..6,"****")}")//司机 手机
        holder.setText(R.id.tv_mine,  item.mines)//矿口

//显示对应状态
        when(item.status){
            "6",  "9" ->{
                GlideUtils.loadId(context,R.mipmap.wait_agree,holder.getView(R.id.area_card_type))
                holder.setVisible(R.id.xiantiao,true)
                holder.setVisible(R.id.ll_agree,true)
                holder.setVisible(R.id.ll_refuse,true)
            }

            else -> {
                // For other statuses the icon is cleared and the divider and refuse panel are set
                // gone, while ll_agree keeps whatever the earlier steps chose.
                holder.setImageDrawable(R.id.area_card_type, null)
                holder.setGone(R.id.xiantiao, true)
                holder.setGone(R.id.ll_refuse, true)
            }

        }

    }
}
