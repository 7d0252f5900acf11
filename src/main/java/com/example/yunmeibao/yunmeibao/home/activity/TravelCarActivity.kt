/*
 * Lets the user enter a truck plate number on a custom keyboard, pick a start and an end
 * date-time, pay for a trajectory query, and then opens the result screen, with a map view kept in
 * the layout. initData fetches the unit price and up to two recent plates, asks for location
 * permission, sets up the map and then wires the listeners through initEvent. The query button
 * checks the inputs, works out realprice from price and the span between myStartTime and
 * myEndTime, and starts UploadPayActivity with request code 1002. When that returns RESULT_OK,
 * onActivityResult sends the plate, the times and realprice to loadCarTravel and routes to the
 * detail screen. Each Activity lifecycle callback is passed on to the MapView.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.MyLocationStyle
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.RecentLocusPlatenumMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.TravelCarMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.TravelCarViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_travel_query.*
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class TravelCarActivity : BaseActivity<TravelCarViewMoudel>() {
    private var mDoubleTimeSelectDialog: DoubleDateSelectDialog? = null
    /**
     * Set in initData: the lower bound is fixed, and the other two take today's date from
     * TimeUtils.getNowString().
     */
    private var allowedSmallestTime: String? = null
    private var defaultChooseDate: String? = null
    private var allowedBiggestTime: String? = null

    var aMap: AMap? = null
    var myLocationStyle: MyLocationStyle? = null
    /**
     * Tells the shared picker callback which field to fill: "0" means the start time, and any
     * other value means the end time.
     */
    var type = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mapView = findViewById<MapView>(R.id.map_view)
        // The MapView needs onCreate with the saved bundle before it is used. The overrides below
        // pass on resume, pause, destroy and state saving.
        mapView.onCreate(savedInstanceState) //此方法必须重写
    }

    override fun layoutResId(): Int {
        return R.layout.activity_travel_query
    }

    override fun initView() {
        removeAllBaseTopLayout()
        // The screen title comes from the launching intent's "title" extra.
        findViewById<BaseTitle>(R.id.base_title).setTitle(intent.getStringExtra("title"))
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setRightImg(R.mipmap.iv_location_help)
        findViewById<BaseTitle>(R.id.base_title).setImgOnClickListener() {
            // Uses the same key and text as the setEveryDay call at the end of initView, so a
            // change to the notice has to be made in both places.
            Utils.setPopNotice(mContext,"current_day_vehicle_trajectory", "温馨提示", "1、该系统定位方式为GPS定位，输入车牌号码即可实时查询车辆轨迹；\n" +
                    "2、轨迹查询为收费功能，按照查询日期收费，7天内（包含7日）收费7元/次、7天以上，收费14元/次，查询时间长度为30日；\n" +
                    "3、以下情况无法返回查询结果：\n" +
                    "    •  车辆未接入交通部道路货运车辆公共平台；\n" +
                    "    •  车辆GPS未正常运行，如故障、断电等；\n" +
                    "    •  查询车辆非12吨及以上的货运车辆。", "", "我知道了", false)
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // keep the system keyboard from popping up; the plate number uses the custom keyboard
        try {
            // The method is looked up by reflection. If the lookup or the call fails, the
            // exception is only printed, and the system keyboard may then appear on focus.
            val cls = EditText::class.java
            val method: Method
            method = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(findViewById<EditText>(R.id.edt_car_num), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The lateinit keyboard has to be assigned here, before the touch listener or the
        // clear-plate button uses it.
        hphmKeyboard = HphmKeyboard(this@TravelCarActivity,
                customKeyboard, edt_car_num)
        edt_car_num!!.setOnTouchListener(View.OnTouchListener { v, event ->
            KeyboardUtils.hideSoftInput(edt_car_num)
            hphmKeyboard.showKeyboard()

            // Returning false lets the EditText still handle the touch, for focus and the cursor,
            // after the custom keyboard is shown.
            false
        })
        Utils.setEveryDay(mContext,"current_day_vehicle_trajectory", "温馨提示", "1、该系统定位方式为GPS定位，输入车牌号码即可实时查询车辆轨迹；\n" +
                "2、轨迹查询为收费功能，按照查询日期收费，7天内（包含7日）收费7元/次、7天以上，收费14元/次，查询时间长度为30日；\n" +
                "3、以下情况无法返回查询结果：\n" +
                "    •  车辆未接入交通部道路货运车辆公共平台；\n" +
                "    •  车辆GPS未正常运行，如故障、断电等；\n" +
                "    •  查询车辆非12吨及以上的货运车辆。", "", "我知道了", false)

    }

    override fun initData() {
        // Both calls are asynchronous. price stays empty until the price response arrives, and the
        // query button handles that case.
        queryMoney()
        loadHistory()
        Log.i("TAG", "---" + AppStringUtils.getOldDate(3))
        allowedSmallestTime = "2000-01-01"
        // The part before the first space of the current time string is the date.
        allowedBiggestTime = TimeUtils.getNowString().split(" ").get(0)
        defaultChooseDate = TimeUtils.getNowString().split(" ").get(0)
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .explainReasonBeforeRequest()
            .onExplainRequestReason(ExplainReasonCallback { scope, deniedList ->
                val message = "Permission is required"
                scope.showRequestReasonDialog(deniedList, message, "确定", "取消")
            })
            .request(
                RequestCallback { allGranted, grantedList, deniedList ->
                }
            )
        if (aMap == null) {
            aMap = findViewById<MapView>(R.id.map_view).getMap()
        }
        //初始化定位蓝点样式类
        myLocationStyle = MyLocationStyle()
        myLocationStyle!!.myLocationType(1)
        // The interval is in milliseconds.
        myLocationStyle!!.interval(2000) //设置定位蓝点的Style
        aMap!!.setMyLocationStyle(myLocationStyle)
        aMap!!.isMyLocationEnabled = false
        // Zooms to level 12 without animation.
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(12.0f))
        initEvent()
    }

    private fun loadHistory() {
        var param = hashMapOf<String, String>()
        param.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")
        viewModel.loadHistory(param, object : AndCallBackImp<RecentLocusPlatenumMoudel>() {
            override fun onError(data: RecentLocusPlatenumMoudel) {
            }

            override fun onSuccess(data: RecentLocusPlatenumMoudel) {
                // Only the first one or two plates are shown. With two entries both texts are set,
                // and their visibility stays as the layout defines it.
                if (data.data.size==0){
                    findViewById<LinearLayout>(R.id.ll_history).visibility=GONE
                }
                else if (data.data.size==1){
                    findViewById<TextView>(R.id.car_num_1).text=data.data.get(0).platenum
                    findViewById<TextView>(R.id.car_num_2).visibility=GONE
                }
                else if (data.data.size==2){
                    findViewById<TextView>(R.id.car_num_1).text=data.data.get(0).platenum
                    findViewById<TextView>(R.id.car_num_2).text=data.data.get(1).platenum
                }


            }
        })
    }

    var picker: TimePickerView? = null

    private fun initEvent() {
        findViewById<TextView>(R.id.car_num_1).setOnClickListener(View.OnClickListener {
            // Tapping a history plate copies its text into the plate field.
            edt_car_num.setText(findViewById<TextView>(R.id.car_num_1).text.toString())
        })
        findViewById<TextView>(R.id.car_num_2).setOnClickListener(View.OnClickListener {
            edt_car_num.setText(findViewById<TextView>(R.id.car_num_2).text.toString())
        })
        findViewById<ImageView>(R.id.travel_history_icon).setOnClickListener(TravelCarActivityInitEventClosure3)
        findViewById<TextView>(R.id.tv_car_time).setOnClickListener {
            // type has to be set before showTimeDialog, because the picker callback reads it when
            // a time is chosen.
            type = "0"
            showTimeDialog()
        }
        findViewById<TextView>(R.id.tv_car_time1).setOnClickListener {
            type = "1"
            showTimeDialog()

        }
        findViewById<QMUIRoundButton>(R.id.btn_query).setOnClickListener(View.OnClickListener {
            // The empty checks read the TextViews. The span checks below read myStartTime and
            // myEndTime, which the picker callback sets together with those texts.
            if (StringUtils.isEmpty(edt_car_num.text.toString())) {
                Utils.ToastNewLong("请输入车牌号码")
                return@OnClickListener
            }
            if (StringUtils.isEmpty(tv_car_time.text.toString())) {
                Utils.ToastNewLong("请选择开始时间")
                return@OnClickListener
            }
            if (StringUtils.isEmpty(tv_car_time1.text.toString())) {
                Utils.ToastNewLong("请选择结束时间")
                return@OnClickListener
            }

            // The span is counted in days. Anything above 29 is outside the 30-day query window.
            if (TimeUtils.getTimeSpan(myEndTime, myStartTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()), TimeConstants.DAY) > 29) {
                Utils.ToastNewShort("你选择的时间段大于30天,请重新选择")
                return@OnClickListener
            }

            if (TimeUtils.string2Millis(myEndTime) < TimeUtils.string2Millis(myStartTime)) {
                Utils.ToastNewShort("结束日期不能小于开始日期")
                return@OnClickListener
            }
            // Accepts only a whole number that fits in an Int. For example, "7" gives 7, while
            // "7.5" or an empty price gives null, so the price is fetched again and the click is
            // dropped.
            val unitPrice = try { price.toBigDecimal().intValueExact() } catch (e: Exception) { null }
            if (unitPrice == null) {
                Utils.ToastNewShort("价格获取失败，请稍后重试")
                queryMoney()
                return@OnClickListener
            }
            // Spans above 6 days cost double. With unitPrice 7, a 3-day span charges 7 and a
            // 10-day span charges 14.
            if (TimeUtils.getTimeSpan(myEndTime, myStartTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()), TimeConstants.DAY) > 6) {
                realprice = unitPrice * 2
            } else {
                realprice = unitPrice
            }
            val intent = Intent(this@TravelCarActivity,
                    UploadPayActivity::class.java)
            // "2" is the same type value that queryMoney sends. Request code 1002 is matched in
            // onActivityResult.
            intent.putExtra("type", "2")
            intent.putExtra("price", realprice.toString())
            intent.putExtra("platenum", edt_car_num.text.toString())
            intent.putExtra("startDate", myStartTime)
            intent.putExtra("endDate", myEndTime)
            startActivityForResult(intent, 1002)
        })
        findViewById<ImageView>(R.id.img_close_car).setOnClickListener(View.OnClickListener {
            edt_car_num.setText("")
            // The keyboard is created again against the cleared field.
            hphmKeyboard = HphmKeyboard(this@TravelCarActivity,
                    customKeyboard, edt_car_num)
        })
        findViewById<ImageView>(R.id.img_close_time).setOnClickListener(View.OnClickListener {
            // Only the text is cleared. myStartTime keeps its last picked value.
            tv_car_time.setText("")
        })
        findViewById<ImageView>(R.id.img_close_time1).setOnClickListener(View.OnClickListener {
            tv_car_time1.setText("")
        })
    }

    private fun queryMoney() {
        val params = HashMap<String, String>()
        // The price is requested for query type "2".
        params["type"] = "2"
        viewModel.queryMoney(
            params,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    // The raw string is stored as it is, and it is parsed only when the query
                    // button is pressed.
                    price = data.data
                }

                override fun onError(data: EmptyDataMoudel) {}
            })
    }

    private fun showTimeDialog() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so the month index 1 here means February.
        startDate[2000, 1] = 1
        val endDate = Calendar.getInstance()
        endDate[2200, 2] = 28
        picker = TimePickerBuilder(mContext, object : OnTimeSelectListener {
            override fun onTimeSelect(
                date: Date,
                v: View
            ) { //选中事件回调
                // The query button parses these strings with the pattern yyyy-MM-dd HH:mm:ss, so
                // the output of Utils.getTime has to match it.
                if (type=="0"){
                    findViewById<TextView>(R.id.tv_car_time).setText(Utils.getTime(date))
                    myStartTime = Utils.getTime(date)
                }
                else{
                    findViewById<TextView>(R.id.tv_car_time1).setText(Utils.getTime(date))
                    myEndTime = Utils.getTime(date)

                }

            }
        })  //年月日时分秒 的显示与否，不设置则默认全部显示
        .setType(
                booleanArrayOf(
                        true,
                        true,
                        true,
                        true,
                        true,
                        true
                )
            )
            .setLabel(
                "年",
                "月",
                "日",
                "时",
                "分",
                "秒"
            )
            .isCenterLabel(false)
            .setDividerColor(Color.WHITE)
            .setTextColorCenter(Color.BLACK)
            .setTextColorOut(Color.GRAY)
            .setDate(selectedDate)
            .setLineSpacingMultiplier(1.2f)
            .setRangDate(
                startDate,
                endDate
            )
            .setDecorView(null).build()
        // A new picker is built on every call and stored in picker.
        picker!!.show()
    }

    override fun providerVMClass(): Class<TravelCarViewMoudel> {
        return TravelCarViewMoudel::class.java
    }

    /**
     * No handler messages are handled on this screen.
     */
    override fun processHandlerMsg(msg: Message) {}
    override fun onResume() {
        super.onResume()
        val mapView =
            findViewById<MapView>(R.id.map_view)
        // Resumes the map rendering together with the Activity.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        val mapView =
            findViewById<MapView>(R.id.map_view)
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        val mapView =
            findViewById<MapView>(R.id.map_view)
        // The map's resources are released when the Activity is destroyed.
        mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val mapView =
            findViewById<MapView>(R.id.map_view)
        // Saves the map state so that onCreate can restore it from the bundle.
        mapView.onSaveInstanceState(outState) //此方法必须重写
    }

    /**
     * Set by the query button and sent again as "money" once payment succeeds.
     */
    private var realprice: Int = 0
    /**
     * Stays an empty string until queryMoney succeeds.
     */
    private var price = ""
    /**
     * Both strings are written only by the picker callback, and the query checks and the final
     * request read them.
     */
    var myStartTime = ""
    var myEndTime = ""
    /**
     * Assigned in initView and assigned again whenever the plate is cleared.
     */
    lateinit var hphmKeyboard: HphmKeyboard
    var noticeDialog: CustomDialog? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002 is the request code used when the payment screen is started.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                var param = hashMapOf<String, String>()
                param.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")
                // The plate is read from the field at return time, so the field's current content
                // is sent rather than the value passed to the payment screen.
                param.put("platenum", edt_car_num.text.toString())
                param.put("startTime", myStartTime)
                param.put("endTime", myEndTime)
                param.put("money", realprice.toString())
                viewModel.loadCarTravel(param, object : AndCallBackImp<TravelCarMoudel>() {
                    override fun onError(data: TravelCarMoudel) {
                    }

                    override fun onSuccess(data: TravelCarMoudel) {
                        // Passes the whole response as a serializable extra, plus the plate and
                        // the start-time text under "time". The error callback shows nothing.
                        ARouter.getInstance().build("/UI/TravelCarDetailActivity").withSerializable("data", data).withString("carNum", edt_car_num.text.toString()).withString("time", tv_car_time.text.toString()).navigation()
                    }
                })
            }
        }
    }
}
