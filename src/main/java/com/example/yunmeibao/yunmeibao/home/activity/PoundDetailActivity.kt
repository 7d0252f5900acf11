/*
 * Fills a detail screen's fifteen text views with one pound record, taken from one of three intent
 * sources checked in order. A non-empty "content" extra loses its first two characters and is
 * parsed as semicolon-separated fields. Otherwise a non-empty "url" extra starts a request through
 * the view model, and the returned result string goes through the same parser. Otherwise a
 * serialized PoundListContent supplies the fields directly, assigned in the same view order that
 * loadData uses.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.PoundDetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PoundListContent
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PoundDetailViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

/*
 * 磅单详情
 */
class PoundDetailActivity: BaseActivity<PoundDetailViewMoudel>() {

    /**
     * Set only on the serialized-object path; it stays null when the record arrives as a string.
     */
    var poundListContent:PoundListContent? = null

    /**
     * Uses the layout's own BaseTitle view for the title and back action.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("磅单详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()

    }

    override fun initData() {
        // The branches exclude each other: a non-empty content extra wins even when url is also
        // present.
        if (!StringUtils.isEmpty(intent.getStringExtra("content"))){
            // substring(2) drops the first two characters, so "ab1;2;3" becomes "1;2;3" before
            // splitting.
            val content = intent.getStringExtra("content")?.substring(2)
            if (content != null) {
                loadData(content)
            }
        }else if (!StringUtils.isEmpty(intent.getStringExtra("url"))){
            // Precondition: callers that pass url must also pass appointmentnum, since !! throws
            // if either extra is absent.
            val url = intent.getStringExtra("url")!!
            val appointnum = intent.getStringExtra("appointmentnum")!!
            loadPoundInfo(url,appointnum)
        }else{
            // The cast requires a PoundListContent stored under pounddetail, and each field is
            // shown as it is.
            poundListContent = intent.getSerializableExtra("pounddetail") as PoundListContent
            findViewById<TextView>(R.id.tv_pound_time).text = poundListContent?.poundTime
            findViewById<TextView>(R.id.tv_pound_code).text = poundListContent?.serialNumber
            findViewById<TextView>(R.id.tv_inner_time).text = poundListContent?.enterTime
            findViewById<TextView>(R.id.tv_out_time).text = poundListContent?.outTime
            findViewById<TextView>(R.id.tv_car_num).text = poundListContent?.platenum
            findViewById<TextView>(R.id.tv_product_type).text = poundListContent?.appointmentProduct
            findViewById<TextView>(R.id.tv_name_kuang).text = poundListContent?.mine
            findViewById<TextView>(R.id.tv_weight_mao).text = poundListContent?.grossWeight
            findViewById<TextView>(R.id.tv_weight_pi).text = poundListContent?.tare
            findViewById<TextView>(R.id.tv_weight_jing).text = poundListContent?.netWeight
            findViewById<TextView>(R.id.tv_kou_gan).text = poundListContent?.buckleGangue
            findViewById<TextView>(R.id.tv_kou_za).text = poundListContent?.buckleMiscellaneous
            findViewById<TextView>(R.id.tv_kou_wather).text = poundListContent?.buckleWater
            findViewById<TextView>(R.id.tv_send_name).text = poundListContent?.companyName
            findViewById<TextView>(R.id.tc_recive_name).text = poundListContent?.venderName
        }
    }

    private fun loadPoundInfo(url: String, appointnum: String) {
        val hashMap = HashMap<String,String>()
        hashMap.put("appointmentnum",appointnum)
        // The appointment number is the only request parameter, and url is appended to a fixed
        // base address; on success the result string is parsed like the content extra.
        viewModel.getPoundInfo(hashMap,"http://service.example/$url",object : AndCallBackImp<PoundDetailMoudel>(){
            override fun onSuccess(data: PoundDetailMoudel) {
                loadData(data.data.result)
            }

            override fun onError(data: PoundDetailMoudel) {
                TODO("Not yet implemented")
            }

        })

    }

    // the pound record arrives as semicolon-separated fields in display order
    private fun loadData(content: String) {
        // A record with fewer than 15 fields is skipped, leaving the views unchanged; for example
        // "a;b" splits into 2 fields and nothing is shown. Fields past index 14 are ignored.
        val list = content.split(";")
        if (list.size >= 15){
            findViewById<TextView>(R.id.tv_pound_time).text = list[0]
            findViewById<TextView>(R.id.tv_pound_code).text = list[1]
            findViewById<TextView>(R.id.tv_inner_time).text = list[2]
            findViewById<TextView>(R.id.tv_out_time).text = list[3]
            findViewById<TextView>(R.id.tv_car_num).text = list[4]
            findViewById<TextView>(R.id.tv_product_type).text = list[5]
            findViewById<TextView>(R.id.tv_name_kuang).text = list[6]
            findViewById<TextView>(R.id.tv_weight_mao).text = list[7]
            findViewById<TextView>(R.id.tv_weight_pi).text = list[8]
            findViewById<TextView>(R.id.tv_weight_jing).text = list[9]
            findViewById<TextView>(R.id.tv_kou_gan).text = list[10]
            findViewById<TextView>(R.id.tv_kou_za).text = list[11]
            findViewById<TextView>(R.id.tv_kou_wather).text = list[12]
            findViewById<TextView>(R.id.tv_send_name).text = list[13]
            findViewById<TextView>(R.id.tc_recive_name).text = list[14]
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Returns the view model class the base activity works with as viewModel.
     */
    override fun providerVMClass(): Class<PoundDetailViewMoudel>? {
        return PoundDetailViewMoudel::class.java
    }

    /**
     * The layout must hold base_title and every text view id set above.
     */
    override fun layoutResId(): Int {
        return R.layout.activity_pound_detail
    }
}
