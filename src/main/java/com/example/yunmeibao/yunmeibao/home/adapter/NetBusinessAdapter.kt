/*
 * Load-more adapter that fills item_net_business rows and picks a status stamp from item.status.
 * Every bind first hides the divider and the agree and refuse areas. Only status "6" shows them
 * again, together with the waiting stamp, so a recycled row does not keep buttons from an earlier
 * status.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.NetBusinessData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class NetBusinessAdapter : BaseQuickAdapter<NetBusinessData,BaseViewHolder>(R.layout.item_net_business), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: NetBusinessData) {

        helper.setText(R.id.creat_time,item.createDate)
        helper.setText(R.id.order_time,item.attribute)
        // middle digits of the phone number are masked
        helper.setText(R.id.shipper_name,item.shipperName+"    "+(item.shipperPhone as CharSequence).replaceRange(3..6,"****"))
        helper.setText(R.id.company_name,item.vendername)
        helper.setText(R.id.goodsname,item.mineralname)
        helper.setText(R.id.car_code,item.platenum)
        helper.setGone(R.id.xiantiao,true)
        helper.setGone(R.id.ll_agree,true)
        helper.setGone(R.id.ll_refuse,true)

        // A status not listed here loads no stamp, so flag_state keeps whatever image the recycled
        // view last held.
        when(item.status){
            "1","2","3"->{
                // Statuses 1, 2 and 3 all share the success stamp.
                GlideUtils.loadId(context,R.mipmap.business_success,helper.getView(R.id.flag_state))
            }
            "4"->{
                // Statuses 4 and 5 both show fail_unload and keep the action areas hidden.
                GlideUtils.loadId(context,R.mipmap.fail_unload,helper.getView(R.id.flag_state))
            }
            "5"->{
                GlideUtils.loadId(context,R.mipmap.fail_unload,helper.getView(R.id.flag_state))

            }
            "6"->{
                GlideUtils.loadId(context,R.mipmap.business_wait,helper.getView(R.id.flag_state))
                helper.setVisible(R.id.xiantiao,true)
                helper.setVisible(R.id.ll_agree,true)
                helper.setVisible(R.id.ll_refuse,true)

            }
        }

    }
}
