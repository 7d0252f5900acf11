/*
 * Shows the driver's current unloading appointment and turns each server-sent button into an
 * action. initData fetches the appointment for the stored user id, keeps it in currentAppointData
 * and calls putData, which fills the text fields and shows only the buttons named in the data.
 * Click handlers read currentAppointData, so they expect a completed load. A scanned weigh-ticket
 * code comes back through onActivityResult, is split into createPoundMap by subString and is
 * posted to createPound with saveUrl.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.os.Message
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CurrentAppointData
import com.example.yunmeibao.yunmeibao.home.moudel.CurrentAppointMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.huawei.hms.ml.scan.HmsScan
import com.lxj.xpopup.XPopup
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class NowDispatchActivity : BaseActivity<FragmentAllMoudeView>() {
    /**
     * Null until initData's request returns an appointment; every click handler and putData read
     * their values from here.
     */
    var currentAppointData:CurrentAppointData? = null
    override fun layoutResId(): Int {
        // Only a stored value of exactly "0" picks the normal layout; a missing key yields "" and
        // so picks the big layout, like any other value.
        if (MMKV.defaultMMKV().getString("bigsize","").equals("0")) {
            return R.layout.activity_now_dispatch
        } else {
            return R.layout.activity_now_dispatch_big
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        // Both layouts must contain every view id used below, since findViewById is called on them
        // without null checks.
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("当前运单")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // Buttons 1, 4, 6 and tv_more get separate listener objects, and this activity is passed
        // to those that take it.
        findViewById<Button>(R.id.button1).setOnClickListener(NowDispatchActivityInitViewClosure(this))
        findViewById<Button>(R.id.button2).setOnClickListener {
            // The !! throws if no appointment has loaded; putData shows this button only when
            // buttons is non-empty, so a click normally comes after a load.
            for (button in  currentAppointData?.buttons!!) {
                when(button.buttonName) {
                    "入厂码" -> {
                        var map:HashMap<String,String> = HashMap()
                        // The checks run in this order, so a url containing both "zhongfu" and
                        // another key is handled by the first branch; a url matching none falls to
                        // the final else.
                        if (button.url.contains("zhongfu")) {
                            // Appending "" makes each value a String; a null value becomes the
                            // text "null" instead of being left out.
                            map["partnername"] = currentAppointData?.mine+""
                            map["appointmentnum"] = currentAppointData?.appointmentnum+""
                        } else if (button.url.contains("noQueueQiyeScan")) {
                            map["appointmentnum"] = currentAppointData?.appointmentnum+""
                            map["venderName"] = currentAppointData?.venderName+""
                            map["venderId"] = currentAppointData?.venderId+""
                            map["platenum"] = currentAppointData?.platenum+""
                        } else if (button.url.contains("linqingQrCode")){
                            map["appointmentnum"] = currentAppointData?.appointmentnum+""
                            // These two values come from local storage, not from the appointment,
                            // with "" as the default when they are missing.
                            map["userName"] = MMKV.defaultMMKV().getString("realityname", "")+""
                            map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "")+""
                            map["carNum"] = currentAppointData?.platenum+""
                        }else {
                            map["venderName"] = currentAppointData?.venderName+""
                            map["appointmentnum"] = currentAppointData?.appointmentnum+""
                        }
                        // The button's url is used as a relative path after the fixed host, so
                        // each entry-code button can target its own endpoint with the params built
                        // above.
                        getViewModel().getCodeInfo(map,"http://api.example/${button.url}", NowDispatchActivityInitViewClosure2x1())
                    }
                }
            }
        }
        findViewById<Button>(R.id.button3).setOnClickListener {
            // Status "1" and the title are passed along with the appointment's current unload
            // data, so the upload screen opens on the completion step.
            ARouter.getInstance().build("/UI/UploadPoundActivity")
                .withString("title", "完成信息")
                .withString("status","1")
                .withString("unloadtons",currentAppointData?.unloadtons)
                .withString("location",currentAppointData?.location)
                .withString("picture",currentAppointData?.picture)
                .withString("appointmentNum",currentAppointData?.appointmentnum)
                .withString("coord",currentAppointData?.venderCoord)
                .navigation()
        }
        findViewById<Button>(R.id.button4).setOnClickListener(NowDispatchActivityInitViewClosure4(this))
        findViewById<Button>(R.id.button5).setOnClickListener {
            // Opens the detail page once for each button named "查看磅单", passing that button's own
            // url.
            for (button in  currentAppointData?.buttons!!) {
                when(button.buttonName) {
                    "查看磅单" -> {
                        ARouter.getInstance().build("/UI/PoundDetailActivity")
                            .withString("url",button.url)
                            .withString("appointmentnum",currentAppointData?.appointmentnum)
                            .navigation()
                    }
                }
            }
        }
        findViewById<Button>(R.id.button6).setOnClickListener(NowDispatchActivityInitViewClosure6(this))
        findViewById<Button>(R.id.button7).setOnClickListener {
            // With no factory coordinates the route cannot be planned, so a single-button confirm
            // dialog is shown and nothing else happens.
            if (StringUtils.isEmpty(currentAppointData?.venderCoord)) {
                XPopup.Builder(this).borderRadius(20.0f).dismissOnTouchOutside(false)
                    .asConfirm("温馨提示", "无法获取厂家位置坐标，请联系厂家或业务员", null,"确定",null,null, true).show()
            } else {
                // venderCoord is read as "latitude,longitude": for "36.5,117.2" the end point is
                // LatLng(36.5, 117.2). A value without a comma or with a non-number part throws
                // here.
                val pair = currentAppointData?.venderCoord?.split(",")
                val end = Poi(currentAppointData?.venderName,LatLng(pair!![0].toDouble(),pair!![1].toDouble()),"")
                // Only the end point is given; the start is passed as null to AmapNaviParams.
                val params = AmapNaviParams(null, null, end, AmapNaviType.DRIVER)
                // 可选参数，设置使用内部语音引擎播报导航导航播报
                params.isUseInnerVoice = true;
                //可选参数，设置多路径规划模式
                params.isMultipleRouteNaviMode = true;
                //可选参数，退出导航界面后释放导航相关内存
                params.isNeedDestroyDriveManagerInstanceWhenNaviExit = true
                AmapNaviPage.getInstance().showRouteActivity(this, params, null)
            }
        }
        findViewById<TextView>(R.id.tv_more).setOnClickListener(NowDispatchActivityInitViewClosure8)
    }

    override fun initData() {
        var map:HashMap<String,String> = HashMap()
        // The id comes from local storage; a missing id is sent as "".
        map.set("userId",MMKV.defaultMMKV().getString("user_id", "")+"")
        getViewModel().currentAppointment(map,
            object : AndCallBackImp<CurrentAppointMoudel>() {
                override fun onSuccess(data: CurrentAppointMoudel) {
                    // A reply with no appointment swaps the content view for the empty view, and
                    // currentAppointData stays null.
                    if (data.data == null) {
                        findViewById<LinearLayout>(R.id.ll_content).visibility = GONE
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = VISIBLE
                    } else {
                        currentAppointData = data.data
                        putData()
                    }
                }

                // Failures change nothing on screen, so the page keeps its layout defaults.
                override fun onError(data: CurrentAppointMoudel) {
                }
            })
    }

    private fun putData() {
        findViewById<TextView>(R.id.tv_1).setText(currentAppointData?.platenum)
        // Statuses 2, 4 and 7 all show as failed; any other value, including "1" or null, leaves
        // tv_2 at its layout text.
        when(currentAppointData?.status) {
            "2" -> {
                findViewById<TextView>(R.id.tv_2).setText("已失败")

            }
            "3" -> {
                findViewById<TextView>(R.id.tv_2).setText("待卸货")

            }
            "4" -> {
                findViewById<TextView>(R.id.tv_2).setText("已失败")

            }
            "5" -> {
                findViewById<TextView>(R.id.tv_2).setText("已完成")

            }
            "6" -> {
                findViewById<TextView>(R.id.tv_2).setText("待批准")

            }
            "7" -> {
                findViewById<TextView>(R.id.tv_2).setText("已失败")

            }
            "8" -> {
                findViewById<TextView>(R.id.tv_2).setText("卸货中")

            }
        }
        findViewById<TextView>(R.id.tv_3).setText("卸货："+currentAppointData?.appointmentdate)
        findViewById<TextView>(R.id.tv_4).setText(currentAppointData?.appointmnetProduct)
        findViewById<TextView>(R.id.tv_5).setText("净重："+currentAppointData?.tons)
        findViewById<TextView>(R.id.tv_6).setText(currentAppointData?.venderName)
        findViewById<TextView>(R.id.tv_7).setText(currentAppointData?.companyName)
        findViewById<TextView>(R.id.tv_8).setText(currentAppointData?.mine)
        // Empty or null optional fields show "--" rather than a blank.
        if (StringUtils.isEmpty(currentAppointData?.remark)) {
            findViewById<TextView>(R.id.tv_9).setText("--")
        } else {
            findViewById<TextView>(R.id.tv_9).setText(currentAppointData?.remark)
        }
        if (StringUtils.isEmpty(currentAppointData?.num)) {
            findViewById<TextView>(R.id.tv_10).setText("--")
        } else {
            findViewById<TextView>(R.id.tv_10).setText(currentAppointData?.num)
        }
        // Unlike the status field above, any unlisted queueStatus, null included, shows "--".
        when(currentAppointData?.queueStatus) {
            "0" ->{
                findViewById<TextView>(R.id.tv_11).setText("等待中")

            }
            "1" ->{
                findViewById<TextView>(R.id.tv_11).setText("进厂中")

            }
            "2" ->{
                findViewById<TextView>(R.id.tv_11).setText("已进厂")

            }
            "3" ->{
                findViewById<TextView>(R.id.tv_11).setText("优先进")

            }
            "4" ->{
                findViewById<TextView>(R.id.tv_11).setText("提前到")

            }
            "5" ->{
                findViewById<TextView>(R.id.tv_11).setText("已失效")

            }
            "6" ->{
                findViewById<TextView>(R.id.tv_11).setText("已取消")

            }
            "7" ->{
                findViewById<TextView>(R.id.tv_11).setText("待进厂")

            }
            "8" ->{
                findViewById<TextView>(R.id.tv_11).setText("已完成")

            }
            else -> {
                findViewById<TextView>(R.id.tv_11).setText("--")
            }
        }
        if (StringUtils.isEmpty(currentAppointData?.queueRemark)) {
            findViewById<TextView>(R.id.tv_12).setText("--")
        } else {
            findViewById<TextView>(R.id.tv_12).setText(currentAppointData?.queueRemark)
        }
        // Every action button is hidden first, so only those named in this reply become visible,
        // even if putData runs more than once.
        findViewById<LinearLayout>(R.id.ll_button).visibility=GONE
        findViewById<Button>(R.id.button1).visibility = GONE
        findViewById<Button>(R.id.button2).visibility = GONE
        findViewById<Button>(R.id.button3).visibility = GONE
        findViewById<Button>(R.id.button4).visibility = GONE
        findViewById<Button>(R.id.button5).visibility = GONE
        findViewById<Button>(R.id.button6).visibility = GONE
        findViewById<Button>(R.id.button7).visibility = GONE
        // With no buttons the whole button row stays hidden and the loop below is skipped.
        if (currentAppointData?.buttons == null || currentAppointData?.buttons!!.size ==0) {
            return
        }
        findViewById<LinearLayout>(R.id.ll_button).visibility=VISIBLE
        for (button in currentAppointData?.buttons!!) {
            // Names are matched exactly; an unknown name shows nothing, and a duplicate just sets
            // the same button visible again.
            when(button.buttonName) {
                "入厂码" -> {
                    findViewById<Button>(R.id.button2).visibility = VISIBLE
                }
                "取消预约" -> {
                    findViewById<Button>(R.id.button1).visibility = VISIBLE
                }
                "完成信息" -> {
                    findViewById<Button>(R.id.button3).visibility = VISIBLE
                }
                "手动完成" -> {
                    findViewById<Button>(R.id.button6).visibility = VISIBLE
                }
                "查看磅单" -> {
                    findViewById<Button>(R.id.button5).visibility = VISIBLE
                }
                "生成磅单" -> {
                    findViewById<Button>(R.id.button4).visibility = VISIBLE
                }
                "导航" -> {
                    findViewById<Button>(R.id.button7).visibility = VISIBLE
                }
            }
        }
    }

    /**
     * Tells the base activity which view model class to create for getViewModel.
     */
    override fun providerVMClass(): Class<FragmentAllMoudeView>? = FragmentAllMoudeView::class.java
    /**
     * Path appended to the fixed host for createPound; it is null unless set before a scan result
     * arrives.
     */
    var saveUrl:String? = null
    /**
     * Created on first use and reused, so each scan overwrites the same fifteen keys.
     */
    val createPoundMap by lazy {
        HashMap<String, String>()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 1002 with RESULT_OK is handled; cancelled scans and other codes
            // are ignored.
            1002 -> {
                if (resultCode == RESULT_OK) {
                    try {
                        // The !! on data, and the one on obj below, throw when there is no result;
                        // the catch absorbs this, so no ticket is created.
                        val obj = data!!.getParcelableExtra("SCAN_RESULT") as HmsScan?
                        if (obj != null) {
                            Log.e("nihao",obj.originalValue)
                        }
                        var backInfo = obj!!.originalValue
                        // The first two characters of the scanned text are dropped before
                        // splitting; text shorter than two characters throws and is caught below.
                        subString(backInfo.substring(2))
                        getViewModel().createPound(createPoundMap,"http://api.example/$saveUrl",object: AndCallBackImp<CreatePoundMoudel>(){
                            override fun onSuccess(data: CreatePoundMoudel) {
                                // Only code "1000" counts as success and moves to the main tab
                                // page; any other code just logs the scanned text.
                                if (data.code == "1000") {
                                    ARouter.getInstance().build("/UI/Tab01Activity").navigation()
                                } else {
                                    Log.e("nihao", backInfo)
                                }
                            }

                            override fun onError(data: CreatePoundMoudel) {
                            }

                        })
                    } catch (e: Exception) {
                        // Any failure while parsing or sending the scan is only printed, so the
                        // user sees no message.
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    // 扫码得到的磅单内容以分号分隔，按顺序填入生成磅单的参数
    private fun subString(data:String) {
        // Fields are separated by ";" and must arrive in the order below: for
        // "t;s;e;o;p;g;m;1;2;3;4;5;6;c;v" poundTime is "t" and venderName is "v".
        val messgaes = data.split(";")
        // split returns at least one element, so this check is always true; fewer than fifteen
        // fields make an index below throw, which onActivityResult catches before createPound is
        // called.
        if (messgaes.isNotEmpty()) {
            createPoundMap.set("poundTime",messgaes[0])
            createPoundMap.set("serialNumber",messgaes[1])
            createPoundMap.set("enterTime",messgaes[2])
            createPoundMap.set("outTime",messgaes[3])
            createPoundMap.set("platenum",messgaes[4])
            createPoundMap.set("appointmentProduct",messgaes[5])
            createPoundMap.set("mine",messgaes[6])
            createPoundMap.set("grossWeight",messgaes[7])
            createPoundMap.set("tare",messgaes[8])
            createPoundMap.set("netWeight",messgaes[9])
            createPoundMap.set("buckleGangue",messgaes[10])
            createPoundMap.set("buckleMiscellaneous",messgaes[11])
            createPoundMap.set("buckleWater",messgaes[12])
            createPoundMap.set("companyName",messgaes[13])
            // Fields after the fifteenth are ignored.
            createPoundMap.set("venderName",messgaes[14])
        }
    }
}
