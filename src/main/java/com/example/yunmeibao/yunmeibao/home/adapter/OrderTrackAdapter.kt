/*
 * Load-more adapter for order-tracking rows in item_ordertrack. Each bind hides the
 * import-loading, contact-shipping and not-loading buttons and fills in the plate, date, goods,
 * driver, phone and vender texts. The status then picks a car_state image and shows again only the
 * buttons that fit it.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Trackdata
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class OrderTrackAdapter : BaseQuickAdapter<Trackdata,BaseViewHolder>(R.layout.item_ordertrack),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: Trackdata) {
        // All three buttons are reset first because holders are recycled; without this, a row
        // could show buttons left over from the previous item's status.
        helper.getView<Button>(R.id.bt_import_loading).visibility=View.GONE
        helper.getView<Button>(R.id.connect_shipping).visibility=View.GONE
        helper.getView<Button>(R.id.bt_not_loading).visibility=View.GONE
        helper.setText(R.id.carCode," "+item.divernumber)
        // The template turns a null createDate into the text "null".
        helper.setText(R.id.creat_time,"${item.createDate}")
        helper.setText(R.id.goodsname,"货品："+item.appointmentproduct)
        helper.setText(R.id.company_name," "+item.driver)
        helper.setText(R.id.tv_phonenum," "+item.driverMobile)
        helper.setText(R.id.order_time," "+item.vendername)
        // Statuses 1 and 5 show only contact shipping, 3 shows only import loading and 6 shows
        // both. Statuses 7, 11 and 12 show only not loading, 9 shows no button, and any other
        // status keeps the previous car_state image.
        when(item.status){
            "1"->{
                GlideUtils.loadId(context,R.mipmap.wait_load,helper.getView(R.id.car_state))
                helper.getView<Button>(R.id.connect_shipping).visibility=View.VISIBLE

            }
            "3"->{
                GlideUtils.loadId(context,R.mipmap.finish_loading,helper.getView(R.id.car_state))
                helper.getView<Button>(R.id.bt_import_loading).visibility=View.VISIBLE
            }
            "5"->{
                GlideUtils.loadId(context,R.mipmap.inloading,helper.getView(R.id.car_state))
                helper.getView<Button>(R.id.connect_shipping).visibility=View.VISIBLE
            }
            "6"->{
                GlideUtils.loadId(context,R.mipmap.in_transport,helper.getView(R.id.car_state))
                helper.getView<Button>(R.id.connect_shipping).visibility=View.VISIBLE
                helper.getView<Button>(R.id.bt_import_loading).visibility=View.VISIBLE
            }
            "7","11","12"->{
                // Three failure statuses share the fail_unload image and the not-loading button.
                GlideUtils.loadId(context,R.mipmap.fail_unload,helper.getView(R.id.car_state))
                helper.getView<Button>(R.id.bt_not_loading).visibility=View.VISIBLE

            }
            "9"->{
                GlideUtils.loadId(context,R.mipmap.wait_agree,helper.getView(R.id.car_state))

            }

        }
    }
}
