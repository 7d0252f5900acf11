/*
 * Shows the detail of one unloading queue record passed in the intent under "data", then fills in
 * the rest from the server and the phone's location. initData writes the record's fields to the
 * views and calls loadData. The success callback of loadData stores the vendor id, name and
 * coordinate, then starts loadLocation. A location fix stores amapLocation, asks the server
 * through hiddenNav whether to hide the navigation row, and calls setDistance once a vendor
 * coordinate is known. The button listeners read these same fields, so navigation only proceeds
 * after both the fix and the coordinate have arrived.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QueueData
import com.example.yunmeibao.yunmeibao.home.moudel.QueueDetailXHMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.QueueViewMoudel
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import kotlinx.android.synthetic.main.activity_queue_deatilxh.*
import java.math.BigDecimal

/**
 * Overrides the BaseActivity hooks for layout, view-model class, view setup and data loading;
 * processHandlerMsg is left empty.
 */
class QueueXHDetailActivity : BaseActivity<QueueViewMoudel>() {
    /**
     * Read from the intent in initData. Its recordId is required by loadData and sent in the queue
     * map link, and the whole object is forwarded to the queue-area screen.
     */
    var queueData: QueueData? = null
    /**
     * Null until loadLocation gets a fix; the navigate button refuses to start while it is null.
     */
    var amapLocation: AMapLocation? = null
    /**
     * Set only from the detail response, then used in the queue map query and the queue-area
     * route.
     */
    var venderid: String? = null
    /**
     * Vendor coordinate as "longitude,latitude" text, so "116.40,39.90" is read as latitude 39.90,
     * longitude 116.40. It stays null when the response has an empty receiveAddress.
     */
    var venderlatlon: String? = null
    /**
     * Used as the navigation destination name and sent to hiddenNav.
     */
    var venderName: String? = null
    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        initEvent()
    }

    private fun setTitle() {
        base_title.setTitle("卸货系统详情")
        base_title.setOnBack()
        base_title.setRightText("厂矿规则")
        // The right-hand title text opens the factory rules screen by its route path.
        base_title.setRightOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               Utils.goNext("/UI/FactoryRuleActivity")
            }
        })
    }

    private fun initEvent() {
        bt_navigation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both checks are needed because the location arrives asynchronously from
                // loadLocation and the coordinate from loadData, so an early tap gets a toast
                // instead of reaching the split.
                if (null == amapLocation) {
                    Utils.ToastNewShort("暂无当前位置，无法导航")
                    return
                }
                if (venderlatlon.isNullOrEmpty()) {
                    Utils.ToastNewShort("暂无厂家位置，无法导航")
                    return
                }
                // Index 1 is latitude and index 0 is longitude, the same parsing setDistance uses.
                val latSplit = venderlatlon!!.split(",")
                val targetlatlon = LatLng(latSplit[1].toDouble(), latSplit[0].toDouble())
                // Only the end point is given; the start and the waypoints are passed as null.
                val naviParams = AmapNaviParams(
                    null,
                    null,
                    Poi(venderName, targetlatlon, ""),
                    AmapNaviType.DRIVER
                )
                // Driving mode with built-in voice and a choice of routes; the drive manager
                // instance is released when navigation exits.
                naviParams.isUseInnerVoice = true
                naviParams.isMultipleRouteNaviMode = true
                naviParams.isNeedDestroyDriveManagerInstanceWhenNaviExit = true
                AmapNaviPage.getInstance()
                    .showRouteActivity(this@QueueXHDetailActivity, naviParams, null)
            }
        })
        bt_queuemap.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the queue map in the in-app web screen, with venderid and the record id as
                // query parameters.
                Utils.goWeb(
                    "/UI/WebActivity",
                    0,
                    "排队地图",
                    "http://yundao.example//file/map/index.html?type=0&venderid=${venderid}&appointId=${queueData?.recordId}"
                )
            }
        })
        bt_queuearea.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes the record under "dataxh" along with type "0", the same type value the
                // map link uses.
                ARouter.getInstance().build("/UI/QueueCallNumActivity")
                    .withSerializable(
                        "dataxh",
                        queueData
                    ).withString("venderid", venderid)
                    .withString("type","0")
                    .navigation()
            }

        })

        queue_wenti.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Shows a notice about where the position and estimates come from; both button
                // callbacks are empty.
                PopUtils.popDialogLeft(mContext,"温馨提示","1.为方便用户导航，当前位置指手机定位，非车辆定位，与GPS/北斗定位器无关。\n2.距离和时间为估算值，仅供参考。","取消","确定",false,object :PopUtils.ClickButton{
                    override fun clickCancle(text: String?) {

                    }

                    override fun clickSure(text: String?) {

                    }
                })
            }

        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initData() {
        // The cast allows null, so every field below is read with safe calls, and a missing extra
        // leaves those views without text.
        queueData = intent.getSerializableExtra("data") as QueueData?
        findViewById<TextView>(R.id.platenum).setText(queueData?.divernumber)
        findViewById<TextView>(R.id.createDate).setText(queueData?.createDate)
        findViewById<TextView>(R.id.tons).setText(queueData?.appointmentProduct)
        findViewById<TextView>(R.id.appointmentdate).setText(queueData?.appointmentDate)
        findViewById<TextView>(R.id.companyName).setText(queueData?.venderName)
        findViewById<TextView>(R.id.mine).setText(queueData?.mines)
        // Only an explicit true counts as inside the area; false or null shows the outside label
        // in red.
        if (queueData?.incoming == true) {
            findViewById<TextView>(R.id.incoming).setText("排队区内")
            findViewById<TextView>(R.id.incoming).setTextColor(resources.getColor(R.color.colorPrimaryDark))
        } else {
            findViewById<TextView>(R.id.incoming).setText("排队区外")
            findViewById<TextView>(R.id.incoming).setTextColor(resources.getColor(R.color.red))
        }
        // Runs after the intent record is read because loadData needs its recordId.
        loadData()
    }

    private fun loadData() {
        // The request map stays empty; the record id goes in as the last argument.
        val params = HashMap<String, String>()
        viewModel.getQueueXHdetail(params, object : AndCallBackImp<QueueDetailXHMoudel>() {
            override fun onSuccess(data: QueueDetailXHMoudel) {
                venderid = data?.data?.venderid
                // Inside the area, the navigation row is hidden, the queue number is shown in red
                // and the queue-area button appears. Outside, the reverse happens and no number is
                // shown.
                if (queueData?.incoming == true) {
                    //进入排队区
                    findViewById<LinearLayout>(R.id.lv_navigation).visibility = GONE
                    val number =
                        if ((data?.data?.currentAppointmentnum?.length ?: 0) > 0) data?.data?.currentAppointmentnum else ""
                    var numberText =
                        "<font color='#666666' >你已进入排队区，你的排队号为</font><font color='#ff0000' > " + data?.data?.appointmentnum + " </font>"
                    findViewById<TextView>(R.id.tv_queuecar_num).setText(
                        Html.fromHtml(
                            numberText
                        )
                    )
                    //跳转到排队区域的排队情况的按钮显示
                    findViewById<QMUIRoundButton>(R.id.bt_queuearea).visibility = VISIBLE
                } else {
                    //没有进入排队区
                    findViewById<LinearLayout>(R.id.lv_navigation).visibility = VISIBLE
                    val number =
                        if ((data?.data?.currentAppointmentnum?.length ?: 0) > 0) data?.data?.currentAppointmentnum else ""
                    var numberText = "<font color='#666666' >你尚未进入排队区</font>"
                    findViewById<TextView>(R.id.tv_queuecar_num).setText(
                        Html.fromHtml(
                            numberText
                        )
                    )
                    //跳转到排队区域的排队情况的按钮隐藏
                    findViewById<QMUIRoundButton>(R.id.bt_queuearea).visibility = GONE
                }

                // Placeholders until the loadLocation callback replaces them.
                findViewById<TextView>(R.id.tv_myAddress).setText("正在定位当前位置")
                findViewById<TextView>(R.id.tv_distance).setText("正在定位当前位置")
                // Only an empty address takes this branch; a null address fails the length test
                // and goes to the else branch.
                if (data?.data?.receiveAddress?.length == 0) {
                    findViewById<TextView>(R.id.tv_venderAddress).setText("暂无厂家位置")
                    findViewById<TextView>(R.id.tv_distance).setText("暂无厂家位置，无法计算距离和时间")
                    findViewById<TextView>(R.id.tv_time).setText("")
                    // The location is still fetched to show the user's address, but venderlatlon
                    // stays unset, so setDistance is not called.
                    loadLocation()
                } else {
                    findViewById<TextView>(R.id.tv_venderAddress).setText(data?.data?.receiveAddress)
                    venderName = data?.data?.venderName
                    venderlatlon = data?.data?.receiveCoordinate
                    loadLocation()
                }
                // With 20 or fewer queued vehicles the "fewer vehicles" wording is shown; 21 or
                // more gives the "more vehicles" wording.
                val nowTotal = data?.data?.queuedVehiclesCount
                if (nowTotal!! <= 20) {
                    findViewById<TextView>(R.id.tv_queuecar_toatol).setText(
                        Html.fromHtml(
                            "<font color='#666666' >当前排队</font><font color='#ff0000' > " + nowTotal + " </font>" +
                                    "<font color='#666666' >辆车，排队车辆较少，请合理安排时间，注意行车安全</font>"
                        )
                    )
                } else {
                    findViewById<TextView>(R.id.tv_queuecar_toatol).setText(
                        Html.fromHtml(
                            "<font color='#666666' >当前排队</font><font color='#ff0000' > " + nowTotal + " </font>" +
                                    "<font color='#666666' >辆车，排队车辆较多，请合理安排时间，注意行车安全</font>"
                        )
                    )
                }
            }

            override fun onError(data: QueueDetailXHMoudel) {
            }

        }, queueData!!.recordId)
    }

    private fun loadLocation() {
        // An exception while starting the location request is printed and otherwise ignored,
        // leaving the placeholder texts in place.
        try {
            LocationUtils.getInstance().getLoacattion(getActivity(),
                object : LocationUtils.OnLocationChangedListener {
                    override fun onSuccess(
                        latitude: Double,
                        longitude: Double,
                        Location: AMapLocation?
                    ) {
                        amapLocation = Location
                        findViewById<TextView>(R.id.tv_myAddress).setText(amapLocation?.address)
                        // Called on every successful fix, whether or not a distance can be
                        // calculated.
                        hiddenNav(latitude, longitude)
                        // A distance needs both the fix and a vendor coordinate.
                        if (Location != null && !venderlatlon.isNullOrEmpty()) {
                            setDistance()
                        }
                    }

                    override fun onFail(code: Int, errInfo: String?) {
                        findViewById<TextView>(R.id.tv_myAddress).setText("暂无当前位置")
                        findViewById<TextView>(R.id.tv_distance).setText("定位失败")
                        findViewById<TextView>(R.id.tv_time).setText("")
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hiddenNav(lat: Double, lng: Double) {
        val parames = HashMap<String, String>()
        parames.put("lat", lat.toString())
        parames.put("lng", lng.toString())
        parames.put("venderName", venderName.toString())
        // Success means the navigation row should be hidden; an error leaves the visibility that
        // loadData set.
        viewModel.hiddenNav(parames, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                findViewById<LinearLayout>(R.id.lv_navigation).visibility = GONE
            }

            override fun onError(data: EmptyDataMoudel) {
            }

        })
    }

    private fun setDistance() {
        // Same "longitude,latitude" parsing as the navigate button.
        val latSplit = venderlatlon!!.split(",")
        val targetlatlon = LatLng(latSplit[1].toDouble(), latSplit[0].toDouble())
        // Straight-line distance in metres from the current fix to the vendor point.
        val distence =
            AMapUtils.calculateLineDistance(
                if (null != amapLocation) LatLng(
                    amapLocation!!.latitude,
                    amapLocation!!.longitude
                ) else null, targetlatlon
            ).toDouble()
        // metres to kilometres, one decimal place
        val distenceNumb = BigDecimal(distence.toString())
            .divide(BigDecimal(1000.0.toString()), 1, BigDecimal.ROUND_HALF_UP)
            .toDouble()
        // Shows the distance followed by the start of the time phrase, which tv_time completes.
        findViewById<TextView>(R.id.tv_distance).setText(
            "距目的地" + distenceNumb + "公里,大约需要"
        )
        // estimated minutes: one minute per kilometre
        val time = distenceNumb.toInt()
        // For example, 83456 m rounds to 83.5 km and toInt gives 83, so hour is 1 and minute is
        // 23, giving "1 小时23 分钟". 60 km shows "1 小时" and 0.4 km shows "0 分钟".
        val hour = time / 60
        var minute = time % 60
        if (hour == 0) {
            findViewById<TextView>(R.id.tv_time).setText("$minute 分钟")
        } else {
            if (minute > 0)
                findViewById<TextView>(R.id.tv_time).setText("$hour 小时$minute 分钟")
            else
                findViewById<TextView>(R.id.tv_time).setText("$hour 小时")
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_queue_deatilxh
    }

    override fun providerVMClass(): Class<QueueViewMoudel>? {
        return QueueViewMoudel::class.java
    }
}
