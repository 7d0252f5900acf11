/*
 * Validates the add-car form on click and, if every check passes, fills the activity's shared map
 * and uploads it through AddCarViewMoudel. Checks run in a fixed order, and the first failure
 * shows a toast and returns, so nothing is written to the map until all of them pass. Views are
 * looked up by ID on each click rather than cached. Keys not written here stay in the map as they
 * were. On success the handler opens the car list route and finishes the activity.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.moudel.CarDetailMoudel
import com.example.yunmeibao.yunmeibao.car.viewmoudel.AddCarViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

internal class AddCarActivityInitListenerClosure6(private val activity: AddCarActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val et_carNum : EditText = activity.findViewById(R.id.et_carNum)
        val num = et_carNum.text.toString()
        // Blank or whitespace-only input is rejected first, but the untrimmed text is what later
        // goes into platenum.
        if(StringUtils.isEmpty(num.trim())){
            Utils.ToastNewLong("请输入车牌号")
            return
        }
        // The trimmed length must be at least 7, so a 6-character plate fails while 7 or 8
        // characters pass.
        if(num.trim().length < 7){
            Utils.ToastNewLong("请输入正确的车牌号")
            return
        }
        val et_vehicleType :TextView = activity.findViewById(R.id.et_vehicleType) as TextView//车辆类型：
        val vehicleType = et_vehicleType.text.toString()
        if(StringUtils.isEmpty(vehicleType.trim())){
            Utils.ToastNewLong("请先选择车辆类型")
            return
        }
        val et_energyType :TextView = activity.findViewById(R.id.et_energyType) as TextView//能源类型：
        val energyType = et_energyType.text.toString()
        if(StringUtils.isEmpty(energyType.trim())){
            Utils.ToastNewLong("请先选择能源类型")
            return
        }
        val chooseLayout = activity.findViewById(R.id.chooseLayout) as MultiLineChooseLayout//车牌颜色
        val allItemSelectedTextWithListArray = chooseLayout.allItemSelectedTextWithListArray
        // Only the first selected entry is tested, and reading index 0 assumes the list holds at
        // least one entry.
        if (StringUtils.isEmpty(allItemSelectedTextWithListArray[0])) {
            Utils.ToastNewLong("请先选择车牌颜色")
            return
        }
        val driver_name :EditText = activity.findViewById(R.id.driver_name) as EditText//司机姓名：
        val driverName = driver_name.text.toString()
        if(StringUtils.isEmpty(driverName.trim())){
            Utils.ToastNewLong("请先填写司机姓名")
            return
        }
        val driver_phone :EditText = activity.findViewById(R.id.driver_phone) as EditText//联系方式：
        val driver_phoneS = driver_phone.text.toString()
        if(StringUtils.isEmpty(driver_phoneS.trim())){
            Utils.ToastNewLong("请先填写司机联系方式")
            return
        }
        // The phone number must be exactly 11 characters after trimming, and no digit check is
        // made, so any 11 characters pass.
        if(driver_phoneS.trim().length != 11){
            Utils.ToastNewLong("请输入正确的手机号码")
            return
        }

        val tv_driver_licence :TextView = activity.findViewById(R.id.tv_driver_licence)//未认证
        // This row, like the road-licence row below, blocks submission only while its text exactly
        // equals the unverified label. Any other text passes.
        if(StringUtils.equals(tv_driver_licence.text,"未认证")){
            Utils.ToastNewLong("请认证行驶证")
            return
        }

        val gua : EditText = activity.findViewById(R.id.gua)
        // The trailer number is optional: empty passes, while a non-empty value must be exactly 6
        // untrimmed characters, so 5 or 7 characters are rejected.
        if(gua!!.text.length != 6 ){
            if(!StringUtils.isEmpty(gua!!.text)){
                Utils.ToastNewLong("请输入正确的挂车号")
                return
            }
        }
        val tv_road_license :TextView = activity.findViewById(R.id.tv_road_license)//未认证
        if(StringUtils.equals(tv_road_license.text,"未认证")){
            Utils.ToastNewLong("请认证道路行驶证")
            return
        }
        val tv_tiepiece : TextView = activity.findViewById(R.id.tv_tiepiece)
        // While the tie-piece row still shows its not-submitted label, the five dimension and
        // tie-piece keys are reset to empty strings, so earlier values in the map are not
        // uploaded.
        if(StringUtils.equals(tv_tiepiece.text,"未提交")){
            activity.map["boxheight"]=""//栏板高度
            activity.map["height"]=""//高度(m)
            activity.map["length"]=""//	单体体积(长)(m)
            activity.map["tiepiece"]=""//是否拼装
            activity.map["width"]=""//宽度(m)
        }
        // The user ID is read from the default MMKV store with an empty-string default, and
        // appending an empty string turns the nullable result into a String for the map.
        val id = MMKV.defaultMMKV().getString("user_id","")
        activity.map["userid"]=id+""//用户ID
        activity.map["mobile"]=driver_phoneS//手机号码
        val s = chooseLayout.selectedItemText
        activity.map["plateColor"]=s//车牌颜色
        val chooseLayout_chezhou  = activity.findViewById(R.id.chooseLayout_chezhou) as MultiLineChooseLayout
        // A selectedIndex of -1 means no axle count is chosen, so carAxle is sent as an empty
        // string instead of reading selectedItemText.
        if(chooseLayout_chezhou.selectedIndex==-1){
            activity.map["carAxle"]=""// 车轴数：
        }else{
            activity.map["carAxle"]=chooseLayout_chezhou.selectedItemText// 车轴数：
        }
        activity.map["platenum"]=num//车牌号
        activity.map["realityname"]=driverName//机名称
        activity.map["trailernumber"]= gua.text.toString()//挂车号
        activity.map["vehiclePower"]=energyType//能源类型
        activity.map["vehicleType"]=vehicleType// 车辆类型：
        // In modify mode, type is set to update; otherwise the type key is left as the map already
        // holds it.
        if(activity.isModify){
            activity.map["type"]="update"
        }
        (activity.getViewModel() as AddCarViewMoudel).uploadBack(activity.map, object : AndCallBackImp<CarDetailMoudel>() {
            override fun onError(data: CarDetailMoudel) {

            }

            // On success, the car list is opened through ARouter before this activity finishes.
            override fun onSuccess(data: CarDetailMoudel) {
                Utils.ToastNewLong("上传车辆信息成功")
                ARouter.getInstance().build("/UI/CarListActivity").navigation()
                activity.finish();
            }
        })
    }
}
