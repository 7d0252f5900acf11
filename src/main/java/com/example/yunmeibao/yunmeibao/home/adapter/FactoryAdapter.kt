/*
 * Lists factory types with icons and highlights the one whose label equals venderClassify;
 * setVenderClassify1 changes the selection and redraws every row.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class FactoryAdapter(var venderClassify : String) :
    BaseQuickAdapter<FactoryTypeData, BaseViewHolder>(R.layout.item_factory_type) {

    override fun convert(holder: BaseViewHolder, item: FactoryTypeData) {
        holder.setText(R.id.tv_factory_name,item.label)
        // Both branches set a color because holders are reused; matching is exact string equality
        // on label.
        if (venderClassify == item.label){
            holder.setTextColor(R.id.tv_factory_name,context.resources.getColor(R.color.text_check));
        }else{
            holder.setTextColor(R.id.tv_factory_name,context.resources.getColor(R.color.a8A8A8A));
        }
        GlideUtils.loadImg(context,item.icon,holder.getView<ImageView>(R.id.iv_factory_type))

    }

    fun setVenderClassify1(venderClassify: String){
        // notifyDataSetChanged rebinds all rows so the old highlight clears and the new one
        // appears.
        this.venderClassify = venderClassify
        notifyDataSetChanged()
    }



}
