/*
 * Binds appointment records for a paged list, with the constructor's type ("1" or "2") deciding
 * which section is hidden and which status rules govern the agree button. Each bind resets the
 * button and applies the type's rules. It then wires the button to the agree screen through
 * ARouter and fills the text fields. Last it picks a status icon; the final status switch decides
 * the icon for every case except status "7" under types "1" and "2".
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUpload
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class CommonAppointAdapter(value:String):BaseQuickAdapter<ShipperUpload, BaseViewHolder>(R.layout.item_common_appoint),
    LoadMoreModule {
    private var type = value

    override fun convert(holder: BaseViewHolder, item: ShipperUpload) {
        // Holders are reused, so the button is made visible first and each branch below hides it
        // only where its rules say so.
        holder.getView<Button>(R.id.btn_agree).visibility = View.VISIBLE

        when(type){
            "1"->{

                holder.getView<LinearLayout>(R.id.ll_upload).visibility = View.GONE

                // Under type "1", status "5" always shows the button and divider, "3" shows them
                // only when vendername equals "智能", and every other status hides them.
                when(item.status  ){
                    "5"  ->{
                        holder.getView<Button>(R.id.btn_agree).visibility = View.VISIBLE
                        holder.getView<View>(R.id.xiantiao).visibility = View.VISIBLE
                    }
                    "3" ->  if(item.vendername == "智能") {
                        holder.getView<Button>(R.id.btn_agree).visibility = View.VISIBLE
                        holder.getView<View>(R.id.xiantiao).visibility = View.VISIBLE
                    } else {
                        holder.getView<Button>(R.id.btn_agree).visibility = View.GONE
                        holder.getView<View>(R.id.xiantiao).visibility = View.GONE
                    }
                    else -> {
                        holder.getView<Button>(R.id.btn_agree).visibility = View.GONE
                        holder.getView<View>(R.id.xiantiao).visibility = View.GONE
                    }
                }

                if (StringUtils.equals("7", item.status)) {
                    GlideUtils.loadId(context,R.mipmap.business_faile,holder.getView(R.id.area_card_type))
                }


            }
            "2"->{
                holder.getView<LinearLayout>(R.id.ll_mine).visibility = View.GONE

                // Under type "2" only status "3" keeps the button; for any other status the
                // divider is hidden along with it.
                if(!StringUtils.equals("3", item.status)) {
                    holder.getView<Button>(R.id.btn_agree).visibility = View.GONE
                    holder.getView<View>(R.id.xiantiao).visibility = View.GONE
                }

                if (StringUtils.equals("7", item.status)) {
                    GlideUtils.loadId(context,R.mipmap.has_agree,holder.getView(R.id.area_card_type))

                }
            }
        }
        holder.getView<Button>(R.id.btn_agree).setOnClickListener({
            // The route receives the adapter's type and the whole row, so ShipperUpload must be
            // Serializable for withSerializable to accept it.
            ARouter.getInstance().build("/UI/AppointAgreePoundActivity")
                .withString("type", type)
                .withSerializable("data",item).navigation()
        })

        //车辆
        holder.setText(R.id.tv_licence, " ${item.divernumber}")//车牌
        holder.setText(R.id.tv_create_date, " ${item.createDate}")//提交日期
        holder.setText(R.id.tv_goods, "货品：${item.appointmentproduct}")
        holder.setText(R.id.tv_appoint_date, " ${item.appointmentdate}")//预约日期
        // replaceRange(3..6) swaps the four characters at indices 3 to 6, so "13812345678" shows
        // as "138****5678"; a mobile number shorter than seven characters makes replaceRange
        // throw.
        holder.setText(R.id.tv_driver, " ${item.drivername} ${item.mobile.replaceRange(3..6, "****")}")


// 卸货
        holder.setText(R.id.upload_createDate, " ${item.createDate}")
        holder.setText(R.id.upload_tones, "净重吨数：${item.tons}")//卸货吨数
        holder.setText(R.id.upload_appointmentdate, " ${item.appointmentdate}")
        holder.setText(
            R.id.tv_upload_driver,
            " ${item.drivername} ${item.mobile.replaceRange(3..6, "****")}"
        )
//装货
        holder.setText(R.id.load_mine, " ${item.mines}")

//显示对应状态
        when(item.status){
            "1"->{  GlideUtils.loadId(context,R.mipmap.has_agree,holder.getView(R.id.area_card_type)) }
            "5","3"->{  GlideUtils.loadId(context,R.mipmap.has_agree,holder.getView(R.id.area_card_type)) }
            "11"->{  GlideUtils.loadId(context,R.mipmap.business_faile,holder.getView(R.id.area_card_type)) }
            else -> if (item.status != "7" || (type != "1" && type != "2")) {
                // Status "7" with type "1" skips this clearing, so the business_faile icon set
                // earlier stays; status "7" with any other type, or any unlisted status, clears
                // the icon.
                holder.setImageDrawable(R.id.area_card_type, null)
            }
        }


    }



}
