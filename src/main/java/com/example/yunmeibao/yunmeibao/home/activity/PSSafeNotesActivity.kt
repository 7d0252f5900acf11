/*
 * Screen that shows the factory-entry procedure page in a WebView. A confirm button closes the
 * screen with RESULT_OK. The screen also acts as an AMap distance-search listener, turning a
 * result into distance and driving-time text that is only logged.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.util.Log
import android.webkit.WebView
import com.amap.api.services.route.DistanceResult
import com.amap.api.services.route.DistanceSearch
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CountDownTextView
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class PSSafeNotesActivity : BaseActivity<EmptyDataViewModel>(), DistanceSearch.OnDistanceSearchListener {
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("入厂流程")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // JavaScript is switched on so that scripts in the loaded HTML page can run.
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).loadUrl("http://portal.example/file/gaozhi/factory.html")
        findViewById<CountDownTextView>(R.id.btn_sure).setOnClickListener {
            // An empty Intent with RESULT_OK tells the screen that started this one that the user
            // confirmed the notes.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    override fun initData() {

    }

    override fun providerVMClass(): Class<EmptyDataViewModel>? = EmptyDataViewModel::class.java

    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId(): Int = R.layout.activity_safenotespx

    override fun onDistanceSearched(result: DistanceResult?, errorCode: Int) {
        Log.d("nihao",errorCode.toString())
        // 1000 is the AMap search success code. Any other code only logs that no location is
        // available.
        if (errorCode == 1000){
            val distanceItem = result?.distanceResults?.get(0)
            val distance = distanceItem?.distance!!
            // Integer division truncates to whole kilometres, for example 12345 m gives "12".
            val km = (distance.toInt() / 1000).toString()


            // 将秒转换为时分秒
            val duration = result?.distanceResults?.get(0)?.duration!!.toFloat() // 获取秒
            // duration is a Float, so these quotients keep fractions. For example, 90000 s gives
            // about 1.04 days, (90000 % 86400) / 3600 = 1.0 hours, and 0.0 minutes.
            val days = duration / 86400
            val hours = (duration % 86400) / 3600
            val minutes = (duration % 86400 % 3600) / 60
            // The text format depends on the largest unit that is positive: days, then hours, then
            // minutes only.
            val time = if (days > 0) {
                "$days" + "天" + hours + "小时" + minutes + "分钟"
            } else if (hours > 0) {
                "$hours" + "小时" + minutes + "分钟"
            }else{
                "$minutes" + "分钟"
            }
            Log.d("nihao","距您约" + km +  "公里，驾车约" + time)
        }else{
            Log.d("nihao","暂无定位信息")
        }

    }
}
