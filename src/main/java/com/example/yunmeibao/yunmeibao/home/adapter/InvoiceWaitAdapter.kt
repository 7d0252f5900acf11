/*
 * Renders InvoiceDateList orders in item_invoicewait rows whose action buttons and panels depend
 * on order status. convert writes the common fields, hides every optional view, then turns back on
 * only those that the current orderStatus needs. For settled orders, a nested check on
 * invoicingStatus fills the invoice label.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDateList

class InvoiceWaitAdapter :
    BaseQuickAdapter<InvoiceDateList, BaseViewHolder>(R.layout.item_invoicewait), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: InvoiceDateList) {
        holder.setText(R.id.car_company, item.truckNumber)

        holder.setText(R.id.time_text, item.createDate)

        holder.setText(R.id.truckNumber, item.appointmentProduct)

        holder.setText(R.id.tons, item.tons)

        // currentTotalPrice gets a 元 suffix, e.g. 350 becomes "350 元".
        holder.setText(R.id.end_price, item.currentTotalPrice + " 元")

        holder.setText(R.id.venderName, item.venderName)

        holder.setText(R.id.mine_name, item.mineName)
        // Hiding all five optional views first lets each branch below only switch views on.
        // Without this, buttons and panels from a previous status would stay on recycled rows.
        holder.setGone(R.id.btn_xgyf, true)
        holder.setGone(R.id.btn_yfjs, true)
        holder.setGone(R.id.btn_ckgj, true)
        holder.setGone(R.id.ll_kaipiao, true)
        holder.setGone(R.id.ll_reason, true)
        when (item.orderStatus) {
            "0" -> {
                holder.setImageResource(R.id.order_status, R.mipmap.invoice_dxh)
                holder.setVisible(R.id.btn_ckgj, true)
            }
            "1" -> {
                holder.setImageResource(R.id.order_status, R.mipmap.invoice_ywc)
                holder.setVisible(R.id.btn_xgyf, true)
                holder.setVisible(R.id.btn_yfjs, true)
            }
            "2" -> {
                // Status "2" shows only its image, since none of the hidden views is switched back
                // on.
                holder.setImageResource(R.id.order_status, R.mipmap.invoice_shz)
            }
            "3" -> {
                // Status "3" shows the same two buttons as "1", plus the reason panel filled from
                // remarks.
                holder.setImageResource(R.id.order_status, R.mipmap.invoice_jssb)
                holder.setVisible(R.id.btn_xgyf, true)
                holder.setVisible(R.id.btn_yfjs, true)
                holder.setVisible(R.id.ll_reason, true)
                holder.setText(R.id.tv_reason, item.remarks)
            }

            "4" -> {
                holder.setImageResource(R.id.order_status, R.mipmap.invoice_yjs)
                holder.setVisible(R.id.ll_kaipiao, true)
                // Only "0" and "1" set the label. Each pairs its text with its own color, parsed
                // from a hex string on every bind; other values leave the panel visible with its
                // previous text.
                when (item.invoicingStatus) {
                    "0" -> {
                        holder.setText(R.id.tv_kaipiao, "未开票")
                        holder.setTextColor(R.id.tv_kaipiao, Color.parseColor("#FF2E0C"))
                    }
                    "1" -> {
                        holder.setText(R.id.tv_kaipiao, "已开票")
                        holder.setTextColor(R.id.tv_kaipiao, Color.parseColor("#3A8900"))
                    }
                }

            }
        }

    }
}
