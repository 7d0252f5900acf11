/*
 * Lets a user enter a licence plate on a custom plate keyboard, pay for one location lookup, then
 * shows the vehicle's last reported position on an AMap map. initData fetches the per-query price
 * into `price`. The query button sends the plate, type and price to UploadPayActivity with request
 * code 1001. A RESULT_OK reply for that code triggers loadCarLocation, which fills the detail
 * panel and places one car marker. The MapView must receive the activity's lifecycle callbacks, so
 * onCreate, onResume, onPause, onDestroy and onSaveInstanceState each forward to it.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.activity.UploadPayActivity
import com.example.yunmeibao.yunmeibao.home.moudel.CarLocationMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.CarLocationViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_car_location.*
import java.lang.reflect.Method

class CarLocationActivity: BaseActivity<CarLocationViewMoudel>() {

    var aMap: AMap? = null

    var myLocationStyle: MyLocationStyle? =null

    var noticeDialog: CustomDialog? = null

    /**
     * Set only by queryMoney's success callback. If that request fails or has not returned yet,
     * the empty string is still sent as the "price" extra.
     */
    private var price: String = ""

    /**
     * Assigned in initView and replaced when the plate is cleared. The touch listener and
     * loadCarLocation both use it, so initView must have run first.
     */
    lateinit var hphmKeyboard: HphmKeyboard

    override fun layoutResId() = R.layout.activity_car_location

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView gets the saved bundle through its own onCreate so that it can restore its
        // state.
        map_view.onCreate(savedInstanceState)
    }

    override fun initView() {

        removeAllBaseTopLayout()

        base_title.setTitle("车辆定位")
        base_title.setOnBack()
        base_title.setRightImg(R.mipmap.iv_location_help)

        // Reopens the same notice, with the same key and text, that setEveryDay shows at the end
        // of initView.
        base_title.setImgOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                Utils.setPopNotice(
                    mContext,
                    "current_day_car_position",
                    "温馨提示",
                    "1、该系统定位方式为GPS定位，输入车牌号码即可实时查询车辆位置；\n2、车辆定位查询为收费功能，收费标准为1元/次；\n3、以下情况无法返回查询结果：\n    •  车辆未接入交通部道路货运车辆公共平台；\n    •  车辆GPS未正常运行，如故障、断电等；\n    •  查询车辆非12吨及以上的货运车辆。",
                    "",
                    "我知道了",
                    false)
            }
        })

        //让安卓手机的软键盘不出现
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Calls EditText.setShowSoftInputOnFocus(false) through reflection so that focusing the
        // field does not raise the system keyboard. On failure the error is only printed, and the
        // touch listener below still hides the system keyboard.
        try
        {
            val cls = EditText::class.java
            val setSoftInputShownOnFocus: Method = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.java)
            setSoftInputShownOnFocus.setAccessible(true)
            setSoftInputShownOnFocus.invoke(edt_car_num, false)
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }

        hphmKeyboard = HphmKeyboard(this, customKeyboard, edt_car_num)
        edt_car_num.setOnTouchListener(object : View.OnTouchListener {
            // Runs on every touch event: it hides the system input and shows the plate keyboard.
            // Returning false lets the EditText still take focus and place the cursor.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                KeyboardUtils.hideSoftInput(edt_car_num)
                hphmKeyboard.showKeyboard()
                return false
            }
        })

        initEvent()

        Utils.setEveryDay(
            mContext,
            "current_day_car_position",
            "温馨提示",
            "1、该系统定位方式为GPS定位，输入车牌号码即可实时查询车辆位置；\n2、车辆定位查询为收费功能，收费标准为1元/次；\n3、以下情况无法返回查询结果：\n    •  车辆未接入交通部道路货运车辆公共平台；\n    •  车辆GPS未正常运行，如故障、断电等；\n    •  查询车辆非12吨及以上的货运车辆。",
            "",
            "我知道了",
            false)


    }


    /**
     * Requests the price with type "1", the same type later passed to the payment screen. On
     * error, price keeps its previous value.
     */
    private fun queryMoney(){
        val map = mutableMapOf<String,String>()
        map["type"] = "1"
        getViewModel().queryMoney(map,object :AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                price = data.data
            }

            override fun onError(data: EmptyDataMoudel) {

            }

        })
    }

    private fun initEvent() {
        tv_query.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Only zero-length text is rejected, so a plate made only of spaces still goes on
                // to payment.
                if (StringUtils.isEmpty(edt_car_num.text.toString())){
                    Utils.ToastNewLong("请输入车牌号码")
                    return
                }
                var mIntent = Intent(this@CarLocationActivity,UploadPayActivity::class.java)
                mIntent.putExtra("type","1")
                mIntent.putExtra("price",price)
                mIntent.putExtra("platenum",edt_car_num.text.toString())
                // Request code 1001 is the one onActivityResult checks before loading the
                // location.
                startActivityForResult(mIntent,1001)

            }
        })


        // Empties the field, hides the detail panel and binds a new keyboard to the same views.
        // The marker already on the map stays until the next successful load clears it.
        img_car_clear.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                edt_car_num.setText("")
                ll_location_detail.visibility = GONE
                hphmKeyboard = HphmKeyboard(this@CarLocationActivity, customKeyboard, edt_car_num)
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass() = CarLocationViewMoudel::class.java

    private fun loadCarLocation(map: Map<String, String>){

        getViewModel().loadCarLocatin(map,object : AndCallBackImp<CarLocationMoudel>(){
            override fun onSuccess(data: CarLocationMoudel) {
                try {
                    hphmKeyboard.hideKeyboard()

                    // Removes the previous car marker so only one is shown. Passing true keeps the
                    // my-location overlay.
                    aMap!!.clear(true)
                    ll_location_detail.visibility = VISIBLE

                    // Copied from the field at response time rather than from the plate sent in
                    // the request.
                    tv_car_num.text = edt_car_num.text.toString()
                    tv_location_time.text = data.data.lastTime
                    tv_location_name.text = data.data.address
                    // lat and lon arrive as strings. A non-numeric value throws here, and the
                    // catch below then leaves the panel visible with text filled in, but with the
                    // camera unmoved and no marker.
                    var lating: LatLng = LatLng(data.data.lat.toDouble(),data.data.lon.toDouble())

                    aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(lating))
                    var markerImg = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.icon_car_location))

                    var markerOption = MarkerOptions().position(lating).icon(markerImg)

                    aMap!!.addMarker(markerOption)
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }

            // A failed lookup changes nothing on screen: the panel and marker from any earlier
            // result remain.
            override fun onError(data: CarLocationMoudel) {

            }
        })
    }

    override fun initData() {

        queryMoney()

        // The result only produces a toast when the permission is denied. The map setup below runs
        // without waiting for the user's answer.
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


        // The AMap instance is taken from the MapView once and reused by loadCarLocation.
        if (aMap == null) {
            aMap = map_view.map
        }

        myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle!!.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)//定位一次，且将视角移动到地图中心点
        myLocationStyle!!.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap!!.setMyLocationStyle(myLocationStyle)//设置定位蓝点的Style
        // With this disabled, the camera moves only through the zoom below and through
        // loadCarLocation.
        aMap!!.setMyLocationEnabled(false)// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(12f))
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the payment screen started with 1001 runs the lookup. The
        // plate is read again from the field, not from the result intent.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK){
            var map = mutableMapOf<String,String>()
            map["platenum"] = edt_car_num.text.toString()
            loadCarLocation(map)
        }
    }

}
