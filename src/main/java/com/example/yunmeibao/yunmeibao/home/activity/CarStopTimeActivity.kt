/*
 * Screen for a paid parking-duration lookup: the user types a plate on a custom keyboard, picks a
 * date, pays on another screen, and the query then runs on the returned result. initView sets up
 * the title, help popup and keyboard binding, and initData fetches the price, asks for location
 * permission, configures the map and calls initEvent to attach the click handlers. The query
 * button starts UploadPayActivity with request code 1003. Only a RESULT_OK reply to that code
 * calls loadCarStop and opens the detail route. The map view receives each of the activity's
 * lifecycle callbacks.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.MyLocationStyle
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CarStopMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.TravelCarViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_carstop_time.*
import java.lang.reflect.Method
import java.util.Calendar

class CarStopTimeActivity : BaseActivity<TravelCarViewMoudel>() {

    lateinit var hphmKeyboard: HphmKeyboard
    var aMap: AMap? = null
    var myLocationStyle: MyLocationStyle? = null
    var noticeDialog: CustomDialog? = null
    var picker: TimePickerView? = null
    /**
     * Stays "" until queryMoney succeeds, and stays unchanged on error; whatever value it holds
     * when the query button is tapped is sent as the "price" extra.
     */
    private var price: String = ""
    var myStartTime: String = ""
    var myEndTime: String = ""

    private var allowedSmallestTime: String? = null
    private var allowedBiggestTime: String? = null
    private var defaultChooseDate: String? = null
    private var mDoubleTimeSelectDialog: DoubleDateSelectDialog? = null

    override fun layoutResId(): Int {
        return R.layout.activity_carstop_time
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapView has to receive the host's lifecycle calls, starting with the saved state here;
        // the overrides further down forward resume, pause, destroy and state saving.
        map_view.onCreate(savedInstanceState)
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("停车时长查询")
        base_title.setOnBack()
        base_title.setRightImg(R.mipmap.iv_location_help)
        base_title.setImgOnClickListener {
            // Uses the same key and text as the setEveryDay call below, so both show the same
            // notice.
            Utils.setPopNotice(
                mContext,
                "current_day_car_stop_time",
                "温馨提示",
                "1、该系统定位方式为GPS定位，输入车牌号码即可查看车辆停车时长；\n" +
                        "2、停车时长查询为收费查询，收费标准为1.5元/次；\n" +
                        "3、以下情况无法返回查询结果：\n" +
                        "    •  车辆未接入交通部道路货运车辆公共平台；\n" +
                        "    •  车辆GPS未正常运行，如故障、断电等；\n" +
                        "    •  查询车辆不是12吨及以上的货运车辆。",
                "",
                "我知道了", false
            )
        }

        // Keeps the system keyboard hidden when the window opens, since plate entry goes through
        // HphmKeyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        /**
         * 禁止系统弹出自带键盘
         */
        try {
            val cls = EditText::class.java
            val setShowSoftInputOnFocus: Method
            // Looks the method up by name with a primitive boolean parameter and invokes it with
            // false, so focusing the plate field does not raise the system keyboard; any failure
            // is caught and printed, and the field then keeps its default behaviour.
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(edt_car_num, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        /**
         * 车牌输入
         */
        hphmKeyboard = HphmKeyboard(this, customKeyboard, edt_car_num);
        // Shows the custom keyboard on every touch; returning false lets the EditText still handle
        // the touch itself, such as focus and cursor placement.
        edt_car_num.setOnTouchListener(View.OnTouchListener { v, event ->
            KeyboardUtils.hideSoftInput(edt_car_num)
            hphmKeyboard!!.showKeyboard()
            false
        })

        /**
         * 时间选择
         */
        tv_car_time.hint = "请选择日期"
        Utils.setEveryDay(
            mContext,
            "current_day_car_stop_time",
            "温馨提示",
            "1、该系统定位方式为GPS定位，输入车牌号码即可查看车辆停车时长；\n" +
                    "2、停车时长查询为收费查询，收费标准为1.5元/次；\n" +
                    "3、以下情况无法返回查询结果：\n" +
                    "    •  车辆未接入交通部道路货运车辆公共平台；\n" +
                    "    •  车辆GPS未正常运行，如故障、断电等；\n" +
                    "    •  查询车辆不是12吨及以上的货运车辆。",
            "",
            "我知道了", false
        )
    }

    private fun queryMoney() {
        val map: HashMap<String, String> = HashMap()
        // "3" is also the "type" extra passed to UploadPayActivity, so the fetched price and the
        // payment use the same type.
        map["type"] = "3"
        viewModel.queryMoney(
            map,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    /**
                     * 获取到价格
                     */
                    price = data.data
                }

                override fun onError(data: EmptyDataMoudel) {

                }
            }
        )
    }

    override fun initData() {
        queryMoney()
        allowedSmallestTime = AppStringUtils.getOldDate(3)
        // getNowString is split at the first space, so only the date portion before the time is
        // kept.
        allowedBiggestTime = TimeUtils.getNowString().split(" ")[0]
        defaultChooseDate = TimeUtils.getNowString().split(" ")[0]
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "定位功能需要手机的位置权限，这是程序必须依赖的权限",
                    "我已明白",
                    "取消"
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (!allGranted) {
                    Utils.ToastNewLong("您拒绝了定位权限")
                }
            }

        if (aMap == null) {
            // The map object is fetched only once and reused on later calls.
            aMap = map_view.map
        }
        myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle!!.myLocationType(1)
        myLocationStyle!!.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap!!.setMyLocationStyle(myLocationStyle) //设置定位蓝点的Style
        aMap!!.isMyLocationEnabled =
            false // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Sets a fixed zoom level of 12 on the map camera.
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(12f))

        /**
         * 事件处理
         */
        initEvent()
    }

    private fun initEvent() {
        tv_car_time.setOnClickListener {
            showTimeDialog()
        }

        //点击搜索
        btn_query.setOnClickListener {
            // The plate is checked before the date, and each failed check ends the handler with a
            // toast, so the payment screen opens only when both fields are filled.
            if (StringUtils.isEmpty(edt_car_num.text.toString())) {
                Utils.ToastNewLong("请输入车牌号码")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(tv_car_time.text.toString())) {
                Utils.ToastNewLong("请选择时间")
                return@setOnClickListener
            }
            val intent = Intent(this, UploadPayActivity::class.java)
            intent.putExtra("type", "3")
            intent.putExtra("price", price)
            intent.putExtra("platenum", edt_car_num.text.toString())
            intent.putExtra("qrDate", tv_car_time.text.toString())
            // 1003 is the request code that onActivityResult checks before running the lookup.
            startActivityForResult(intent, 1003)
        }

        //车牌号码删除
        img_close_car.setOnClickListener {
            edt_car_num.setText("")
            // Builds a fresh HphmKeyboard bound to the same keyboard view and field, replacing the
            // one created in initView.
            hphmKeyboard = HphmKeyboard(this, customKeyboard, edt_car_num);
        }

        img_close_time.setOnClickListener {
            // Clearing the text makes the date check in the query handler fail until a new date is
            // picked.
            tv_car_time.text=""
        }

    }

    /**
     * Tells BaseActivity which view model class to create as viewModel, which supplies queryMoney
     * and loadCarStop.
     */
    override fun providerVMClass(): Class<TravelCarViewMoudel>? {
        return TravelCarViewMoudel::class.java
    }

    override fun onResume() {
        super.onResume()
        map_view.onResume()
    }

    override fun onPause() {
        super.onPause()
        map_view.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        map_view.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_view.onSaveInstanceState(outState)
    }

    /**
     * 日期
     */
    private fun showTimeDialog() {
        //当前时间
        val selectedDate = Calendar.getInstance()
        //设置可选的时间范围
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so 1 here means February and 2 below means March; these
        // bound the picker's selectable range.
        startDate[2000, 1] = 1
        val endDate = Calendar.getInstance()
        endDate[2200, 2] = 28

        // A new picker is built on every tap. The chosen Date is formatted by Utils.getShortTime
        // into tv_car_time, and that text is sent as both "qrDate" and "searchDate".
        picker = TimePickerBuilder(mContext,
            OnTimeSelectListener { date, v ->  //选中事件回调
                tv_car_time.text = Utils.getShortTime(date)
            })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(Color.WHITE)
            .setTextColorCenter(Color.BLACK) //设置选中项的字体颜色
            .setTextColorOut(Color.GRAY)
            .setDate(selectedDate) // 如果不设置的话，默认是系统时间
            .setLineSpacingMultiplier(1.2f)
            .setRangDate(startDate, endDate) //起始终止年月日设定
            .setDecorView(null) //ViewGroup 是显示TimePickerView的容器，可以为空，如果为空，就使用Activity最外层的view
            .build()
        picker!!.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed payment, or any other request code, skips the lookup.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            //执行查询操作
            val map: HashMap<String, String> = HashMap()
            // The plate and date are read again from the views here rather than stored when the
            // payment screen was launched.
            map["platenum"] = edt_car_num.text.toString()
            map["searchDate"] = tv_car_time.text.toString()
            viewModel.loadCarStop(
                map,
                object : AndCallBackImp<CarStopMoudel>() {
                    override fun onSuccess(data: CarStopMoudel) {
                        // Opens the detail screen by route path, passing the plate and the whole
                        // CarStopMoudel as a serializable extra.
                        ARouter.getInstance().build("/UI/CarStopTimeDetailActivity")
                            .withString("carNum", edt_car_num.text.toString())
                            .withSerializable("data", data)
                            .navigation()
                    }

                    override fun onError(data: CarStopMoudel) {

                    }
                }
            )
        }
    }


}
