/*
 * Lists one HomeWeatherWeater per row of item_other_weather, showing its date, weather text and
 * temperature range.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.HomeWeatherWeater

class WeatherDetailAdapter : BaseQuickAdapter<HomeWeatherWeater, BaseViewHolder>(R.layout.item_other_weather) {
    override fun convert(holder: BaseViewHolder, item: HomeWeatherWeater) {
        holder.setText(R.id.date_other_weather, item.date)
        holder.setText(R.id.type_other_weather, item.wea)
        // min and max are joined with ℃ units and a slash, so min 3 and max 12 show as "3℃/12℃".
        holder.setText(R.id.temperature_other_weather, item.min + "℃/" + item.max + "℃")
    }

}
