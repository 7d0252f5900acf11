/*
 * Shows one car's details in two stages: initData fills the text views from the Car parcelable
 * passed under "data", then loadCarDetail fetches fuller details by plate number and
 * initDetailView shows the weights, licence number and three licence images. initDetailView also
 * writes those fields into the same extras bundle, which btn_modify forwards whole to
 * AddCarActivity, so the edit screen gets the detail fields only after the fetch has succeeded.
 * The images list is filled in a fixed order that the preview click listeners rely on by index.
 * Deleting asks for confirmation first, then sends the car's id to the view model and closes the
 * screen on success.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.moudel.Car
import com.example.yunmeibao.yunmeibao.car.moudel.CarDetail
import com.example.yunmeibao.yunmeibao.car.moudel.CarDetailMoudel
import com.example.yunmeibao.yunmeibao.car.moudel.CarMoudel
import com.example.yunmeibao.yunmeibao.car.viewmoudel.CarDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_car_detail.*

class CarDetailActivity: BaseActivity<CarDetailViewMoudel>() {
    // Shared state: set from the intent extras in initData, extended in initDetailView, and
    // forwarded by btn_modify.
    private var bundle: Bundle? = null
    private var vehicleLicenceCheckImageUrl: String = ""
    private var vehicleLicenceImageUrl: String = ""
    private var tradingCardImageUrl: String = ""
    private var businessLicenseNum: String = ""
    private var plateNum: String? = ""
    var emptyWeight: String? = ""
    var totalWeight: String? = ""
    // Holds vehicleLicenceImageUrl, vehicleLicenceCheckImageUrl and tradingCardImageUrl at indices
    // 0, 1 and 2, and stays empty until the detail fetch succeeds.
    private var images:ArrayList<String> = ArrayList()
    override fun layoutResId(): Int = R.layout.activity_car_detail
    override fun providerVMClass(): Class<CarDetailViewMoudel> = CarDetailViewMoudel::class.java
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("车辆详情")
        base_title.setOnBack()
        initListener()
    }

    private fun initListener() {
        // Index 1 is vehicleLicenceCheckImageUrl, the same URL loaded into iv_vehicleLicenceTrue.
        iv_vehicleLicenceTrue.setOnClickListener {
            Utils.previewImg(mContext as Activity,images,1)
        }
        // Index 0 is vehicleLicenceImageUrl, the image loaded into this view.
        iv_vehicleLicenceFalse.setOnClickListener {
            Utils.previewImg(mContext as Activity,images,0)
        }
        iv_tradingCardImage.setOnClickListener {
            Utils.previewImg(mContext as Activity,images,2)
        }
        btn_modify.setOnClickListener {
            // With no extras an empty Bundle is sent; finish removes this screen, so the edit
            // screen does not return here.
            startActivity(Intent(mContext, AddCarActivity::class.java).putExtras(bundle ?: Bundle()))
            finish()
        }

        btn_delete.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Only clickSure leads to deleteCarNum; clickCancle does nothing.
                PopUtils.popDialogTouchOut(mContext, "温馨提示",
                        "是否确认删除该车辆", "取消", "确定",
                        true, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String?) {
                        deleteCarNum()
                    }

                    override fun clickCancle(cancle: String?) {}
                })
            }
        })
    }

    internal fun deleteCarNum() {
        var map = HashMap<String, String>()
        var car = bundle?.getParcelable<Car>("data")
        var driverid = car?.id
        // If the car or its id is null, toString puts the text "null" into the map.
        map["driverid"] = driverid.toString()
        viewModel.deleteCar(map,object:AndCallBackImp<CarMoudel>(){
            override fun onSuccess(data: CarMoudel) {
                // Errors reach onError, which is empty, so a failed delete leaves the screen open.
                Utils.ToastNewShort(data.msg)
                finish()
            }

            override fun onError(data: CarMoudel) {

            }
        })
    }

    override fun initData() {
        bundle = intent.extras
        var car = bundle?.getParcelable<Car>("data")
        tv_plateNum.text = car?.platenum
        plateNum = car?.platenum
        tv_vehicleType.text = car?.vehicleType
        tv_vehiclePower.text = car?.vehiclePower
        tv_plateColor.text = car?.plateColor
        tv_chezhou.text = car?.carAxle
        tv_realityName.text = car?.realityname
        tv_mobile.text = car?.mobile
        tv_trailerNumber.text = car?.trailernumber
        tv_tiePiece.text = car?.tiepiece
        // Appends a metre unit, so a length of 12.5 shows as "12.5m".
        tv_length.text = "${car?.length}m"
        tv_width.text = "${car?.width}m"
        tv_height.text = "${car?.height}m"
        tv_boxHeight.text = "${car?.boxheight}m"
        // Must come after plateNum is set above, because loadCarDetail sends it.
        loadCarDetail()
    }

    /**
     * 加载车辆详情
     */
    private fun loadCarDetail(){
        var map = HashMap<String,String>()
        // The non-null assertion throws if there was no car or no plate number in the extras.
        map["diverNumber"] = plateNum!!
        viewModel.loadCarDetail(map,object:AndCallBackImp<CarDetailMoudel>(){
            override fun onSuccess(data: CarDetailMoudel) {
                initDetailView(data.data)
            }

            override fun onError(data: CarDetailMoudel) {

            }

        })
    }

    /**
     * 初始化数据
     */
    private fun initDetailView(data:CarDetail){
        tv_vehicleDiscernNum.text = data.vehicleDiscernNum
        if (!StringUtils.isEmpty(data.emptyWeight)){
            // Keeps the text up to one character after the first "K": for "15000KG", indexOf gives
            // 5, so substring(0, 7) returns "15000KG". Without a "K", indexOf returns -1 and only
            // the first character remains.
            tv_emptyWeight.text = data.emptyWeight.substring(0, data.emptyWeight.indexOf("K")+2)
        }
        if (!StringUtils.isEmpty(data.totalWeight)){
            tv_totalWeight.text = data.totalWeight.substring(0, data.totalWeight.indexOf("K")+2)
        }
        vehicleLicenceCheckImageUrl = data.vehicleLicenceCheckImageUrl ?: ""
        vehicleLicenceImageUrl = data.vehicleLicenceImageUrl ?: ""
        tradingCardImageUrl = data.tradingCardImageUrl ?: ""
        businessLicenseNum = data.businessLicenseNum ?: ""
        tv_businessLicenseNum.text = businessLicenseNum
        bundle?.putString("vehicleDiscernNum",data.vehicleDiscernNum)
        bundle?.putString("registrationDate",data.registrationDate)
        bundle?.putString("issueDate",data.issueDate)
        bundle?.putString("useType",data.useType)
        // substringBefore keeps only the number, so "15000KG" becomes "15000"; if there is no "K",
        // the whole string is kept.
        emptyWeight = if(StringUtils.isEmpty(data.emptyWeight)) "" else{
            data.emptyWeight.substringBefore("K")
        }
        bundle?.putString("emptyWeight",emptyWeight)
        totalWeight = if(StringUtils.isEmpty(data.totalWeight)) "" else{
            data.totalWeight.substringBefore("K")
        }
        bundle?.putString("totalWeight",totalWeight)
        bundle?.putString("businessLicenseNum",businessLicenseNum)
        bundle?.putString("vehicleLicenceCheckImageUrl",vehicleLicenceCheckImageUrl)
        bundle?.putString("vehicleLicenceImageUrl",vehicleLicenceImageUrl)
        bundle?.putString("tradingCardImageUrl",tradingCardImageUrl)
        // Clearing first keeps the list at three entries even if this method runs again.
        images.clear()
        images.add(vehicleLicenceImageUrl)
        images.add(vehicleLicenceCheckImageUrl)
        images.add(tradingCardImageUrl)
        // The check image goes into iv_vehicleLicenceTrue and the licence image into
        // iv_vehicleLicenceFalse, matching the indices used by the click listeners.
        GlideUtils.loadImg(mContext,vehicleLicenceCheckImageUrl, iv_vehicleLicenceTrue,R.mipmap.certificate_pic)
        GlideUtils.loadImg(mContext,vehicleLicenceImageUrl, iv_vehicleLicenceFalse,R.mipmap.certificate_pic)
        GlideUtils.loadImg(mContext,tradingCardImageUrl, iv_tradingCardImage,R.mipmap.certificate_pic)
    }

    override fun processHandlerMsg(msg: Message) {

    }
}
