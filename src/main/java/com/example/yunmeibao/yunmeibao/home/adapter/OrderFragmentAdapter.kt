/*
 * Load-more adapter for shipper order rows in item_shipper_order. Each bind writes the vender,
 * date, car count, price and goods text. It then hides the cancel, agree and refuse areas, and
 * status "0", "1" or "2" turns exactly one of them back on along with its stamp.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.OrderFragmentList
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class OrderFragmentAdapter : BaseQuickAdapter<OrderFragmentList,BaseViewHolder>(R.layout.item_shipper_order),LoadMoreModule{
    override fun convert(helper: BaseViewHolder, item: OrderFragmentList) {

        helper.setText(R.id.company_name,item.venderName)
        helper.setText(R.id.creat_time,item.createDate)
        helper.setText(R.id.order_time,"${item.numberOfCar} 辆")
        // StringUtils.isEmpty treats null and "" alike, so either one shows "--" instead of a
        // blank.
        if(StringUtils.isEmpty(item.salePrice)){
            helper.setText(R.id.price,"--")
        }else{
            helper.setText(R.id.price,item.salePrice)
        }

        // For example, goodsName coal with tons 30 reads "coal  30 吨".
        helper.setText(R.id.goodsname,item.goodsName+"  "+item.tons+" 吨")

        helper.setGone(R.id.ll_cancle,true)
        helper.setGone(R.id.ll_agree,true)
        helper.setGone(R.id.ll_refuse,true)
        // Status 0 shows ll_cancle, 1 shows ll_agree and 2 shows ll_refuse; any other status loads
        // no new stamp.
        when(item.status){
            "0"->{
                GlideUtils.loadId(context,R.mipmap.wait_handle,helper.getView(R.id.flag_state))
                helper.setVisible(R.id.xiantiao,true)
                helper.setVisible(R.id.ll_cancle,true)
            }
            "1"->{
                GlideUtils.loadId(context,R.mipmap.has_agree,helper.getView(R.id.flag_state))
                helper.setVisible(R.id.xiantiao,true)
                helper.setVisible(R.id.ll_agree,true)

            }
            "2"->{
                GlideUtils.loadId(context,R.mipmap.fail_unload,helper.getView(R.id.flag_state))
                helper.setVisible(R.id.xiantiao,true)
                helper.setVisible(R.id.ll_refuse,true)
            }
        }
    }

}
