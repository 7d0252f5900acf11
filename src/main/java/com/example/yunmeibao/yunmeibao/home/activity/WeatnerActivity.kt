/*
 * Shows a full-screen weather detail screen for a forecast passed in through the launching Intent.
 * initView sets up the title bar and back controls. initData then reads the serialized
 * HomeWeatherMoudel, gives the list every forecast entry after the first, and fills the text views
 * and AQI gauge from the first entry and todayQlty. It finishes by starting the background image
 * load. Every read goes through the homeWeatherMoudel field, so initData must set it first.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Message
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.WeatherDetailAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.HomeWeatherMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.HomeWeatherWeater
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentHomeMoudelView
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_city_weather.*

/*
查看其他天气*/
class WeatnerActivity : BaseActivity<FragmentHomeMoudelView>() {

    // Created on first access, when initData attaches it to the RecyclerView.
    private val weatherDetailAdapter: WeatherDetailAdapter by lazy {
        WeatherDetailAdapter()
    }
    // Stays null until initData casts the "weather" extra into it; every later read uses !!.
    var homeWeatherMoudel: HomeWeatherMoudel? = null
    var weaterShow: MutableList<HomeWeatherWeater> = ArrayList()

    override fun processHandlerMsg(msg: Message) {

    }

    override fun providerVMClass(): Class<FragmentHomeMoudelView> {
        return FragmentHomeMoudelView::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this).init()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        base_title.setTitle("天气预报")
        base_title.setOnBack()

        // Both back controls close the activity the same way.
        tv_back.setOnClickListener {
            finish()
        }

        iv_back.setOnClickListener {
            finish()
        }

    }

    override fun initData() {
        // The extra must be present under the key "weather"; a missing or differently typed extra
        // makes this cast throw.
        homeWeatherMoudel =
            intent.getSerializableExtra("weather") as HomeWeatherMoudel

        orther_weather_rv.run {

            layoutManager = LinearLayoutManager(context)
            adapter = weatherDetailAdapter

        }

        // the first entry is today; the rest go to the list
        for (i in 1 until homeWeatherMoudel!!.data.weaterList.size) {
            // Starting at 1 means a forecast of 4 entries shows 3 in the list, and a single-entry
            // forecast shows an empty list.
            weaterShow.add(homeWeatherMoudel!!.data.weaterList[i] as HomeWeatherWeater)
        }

        weatherDetailAdapter.setNewData(weaterShow)




        // Index 0 must exist, so an empty weaterList throws here.
        city_weather.text = homeWeatherMoudel!!.data.weaterList[0].city

        today_date.text = homeWeatherMoudel!!.data.weaterList[0].date

        update_time.text = homeWeatherMoudel!!.data.weaterList[0].updateTime + "更新"

        now_temperature_details.text = homeWeatherMoudel!!.data.weaterList[0].nowTemp




        // With min "3" and max "12" this reads "3 ℃ ~ 12 ℃".
        today_temperature_details.text =
            homeWeatherMoudel!!.data.weaterList[0].min + " ℃ ~ " + homeWeatherMoudel!!.data.weaterList[0].max + " ℃"

        today_weather_details.text = homeWeatherMoudel!!.data.weaterList[0].wea

        air_quality_details.text =
            "空气质量 " + homeWeatherMoudel!!.data.weaterList[0].qlty

        pm10_tv.text = homeWeatherMoudel!!.data.todayQlty.pm10
        pm2_5_tv.text = homeWeatherMoudel!!.data.todayQlty.pm25
        no2_tv.text = homeWeatherMoudel!!.data.todayQlty.no2
        so2_tv.text = homeWeatherMoudel!!.data.todayQlty.so2
        o3_tv.text = homeWeatherMoudel!!.data.todayQlty.o3
        co_tv.text = homeWeatherMoudel!!.data.todayQlty.co
        contaminated_tv.text = homeWeatherMoudel!!.data.todayQlty.qlty

        contaminated_num.text = homeWeatherMoudel!!.data.todayQlty.aqi

        // aqi must be a plain integer string: "75" passes 75, with 500 as the second argument. An
        // empty or decimal value makes parseInt throw, and initBgView is then never reached.
        semicircleProgressView.setSesameValues(
            Integer.parseInt(homeWeatherMoudel!!.data.todayQlty.aqi),
            500
        )

        initBgView()


    }

    private fun initBgView() {
        // The bitmap arrives asynchronously after initData returns. Only a successful load reaches
        // onResourceReady, which sets it as the layout background, so a failed load leaves the
        // layout's own background.
        Glide.with(this)
            .asBitmap()
            .load(homeWeatherMoudel!!.data.background)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    var bd: Drawable = BitmapDrawable(resource);
                    layout_weather_details.background = bd

                }
            })
    }


    override fun layoutResId(): Int = R.layout.activity_city_weather
}
