/*
 * Lets the user photograph or pick the front and back pages of a vehicle licence, sends each image
 * to the view model for recognition, and returns the collected details to the calling screen.
 * Recognized values fill the plate, identification code and weight fields, while image URLs, dates
 * and use type are stored as extras on the activity's own launch intent. When the caller passes a
 * bundle with an existing front image URL, the screen opens prefilled in a preview state instead.
 * Picker results flow from onActivityResult to showImg and then to uploadImg, and the currentType
 * field decides which page they update. The submit button validates the fields and returns that
 * same intent with RESULT_OK.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.moudel.Car
import com.example.yunmeibao.yunmeibao.car.moudel.LicenseMoudel
import com.example.yunmeibao.yunmeibao.car.viewmoudel.DriverLicenseViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_driver_license.*
import java.lang.reflect.Method

class DriverLicenseActivity : BaseActivity<DriverLicenseViewMoudel>() {
    /**
     * Bundle from the "data" extra; it is non-null only when the caller supplied existing licence
     * details, and initListener reads it again to copy those details onto the result intent.
     */
    private var bundle: Bundle? = null
    /**
     * Plate keyboard bound to car_num, created in initView; as a lateinit property it throws if
     * used before initView runs.
     */
    lateinit var hphmKeyboard: HphmKeyboard
    /**
     * Back-page image: a local file path after a pick, or the remote URL when prefilled from the
     * bundle; if it is null or empty, submit refuses.
     */
    private var licenceFalse: String? = null
    /**
     * Front-page image, held the same way as licenceFalse.
     */
    private var licenceTrue: String? = null
    /**
     * These flags stay true while a page has no accepted image; they are cleared after successful
     * recognition or prefill and set again by that page's delete icon. Internal visibility lets
     * other classes in the module read and change them.
     */
    internal var isUploadTrue = true
    internal var isUploadFalse = true
    /**
     * Starts true and becomes false only in preview mode, which makes initListener copy bundle
     * values onto the result intent and makes submit require the plate to equal platNum.
     */
    internal var isModify = true
    /**
     * Plate passed in as carNum, or empty; in preview mode submit compares car_num against it.
     */
    internal var platNum = ""
    /**
     * Page the next picker result belongs to (1 front, 2 back). onActivityResult reads it when the
     * picker returns, so whatever value it holds then decides which page is updated.
     */
    internal var currentType = 1
    /**
     * Front-page paths or URLs: one is added on each pick or prefill, and the list is emptied by
     * delete or failed recognition.
     */
    internal var imagesTrue = ArrayList<String>()
    internal var imagesFalse = ArrayList<String>()
    /**
     * Plate from the "carNum" extra; when it is non-empty, submit rejects any other plate.
     */
    internal var carNum: String? = ""

    override fun layoutResId(): Int {
        return R.layout.activity_driver_license
    }

    override fun providerVMClass(): Class<DriverLicenseViewMoudel> {
        return DriverLicenseViewMoudel::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("行驶证")
        base_title.setOnBack()
        // Keeps the system keyboard hidden so that only the plate keyboard appears for car_num.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Reflection calls EditText.setShowSoftInputOnFocus(false) on car_num so that focusing it
        // does not open the system keyboard; if the lookup or the call throws, the error is
        // printed and the custom keyboard is still set up below.
        try {
            val cls = EditText::class.java
            val setShowSoftInputOnFocus: Method
            setShowSoftInputOnFocus = cls.getMethod(
                "setShowSoftInputOnFocus",
                java.lang.Boolean.TYPE
            )
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(car_num, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //获取键盘
        val context: Context = this
        // HphmKeyboard receives the keyboard view customKeyboard and the car_num field it edits.
        hphmKeyboard = HphmKeyboard(context, customKeyboard, car_num)
        //注册键盘
        car_num.setOnTouchListener { view, motionEvent ->
            KeyboardUtils.hideSoftInput(car_num)
            hphmKeyboard.showKeyboard()
            // Returning false leaves the touch unconsumed, so the EditText still handles focus and
            // the cursor normally.
            false
        }
        //焦点变化时显示或隐藏车牌键盘
        car_num.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    hphmKeyboard.showKeyboard()
                } else {
                    hphmKeyboard.hideKeyboard()
                }
            }
    }

    override fun initData() {
        carNum = intent?.getStringExtra("carNum")
        if (intent?.getStringExtra("carNum") == null) {
            car_num.setText("")
            platNum = ""
        } else {
            car_num.setText(carNum)
            platNum = carNum!!
        }
        bundle = intent.getBundleExtra("data")

        if (bundle != null) {
            // Preview mode is chosen only when the bundle holds a non-empty front image URL; a
            // bundle without one leaves the screen editable and empty, and isModify stays true.
            if (!StringUtils.isEmpty(bundle!!.getString("vehicleLicenceCheckImageUrl") ?: "")) {
                isModify = false

                btn_upload_true.text = "点击预览"
                btn_upload_false.text = "点击预览"

                iv_del_zm.visibility = VISIBLE
                iv_del_fm.visibility = VISIBLE
                isUploadTrue = false
                isUploadFalse = false
                // The lists and the licence paths take the remote URLs, so submit's empty checks
                // pass without a new upload.
                imagesTrue.add(bundle!!.getString("vehicleLicenceCheckImageUrl").toString())
                imagesFalse.add(bundle!!.getString("vehicleLicenceImageUrl").toString())
                var car: Car? = bundle!!.getParcelable<Car>("data")
                licenceTrue = bundle!!.getString("vehicleLicenceCheckImageUrl").toString()
                licenceFalse = bundle!!.getString("vehicleLicenceImageUrl").toString()
                GlideUtils.loadImg(
                    getMContext(),
                    bundle!!.getString("vehicleLicenceCheckImageUrl").toString(),
                    licence_true,
                    R.mipmap.driver_true
                )
                GlideUtils.loadImg(
                    getMContext(),
                    bundle!!.getString("vehicleLicenceImageUrl").toString(),
                    licence_false,
                    R.mipmap.driver_false
                )
                car_check.setText(bundle!!.getString("vehicleDiscernNum"))
                total_weight.setText(bundle!!.getString("totalWeight"))
                empty_weight.setText(bundle!!.getString("emptyWeight"))

                // Dates and use type are written onto the activity's own intent, which submit
                // later returns as the result, so they are kept even if neither page is recognized
                // again.
                intent.putExtra("registrationDate", bundle?.getString("registrationDate"))
                intent.putExtra("issueDate", bundle?.getString("issueDate"))
                intent.putExtra("useType", bundle?.getString("useType") ?: null)

            }
        }
        initListener()
    }

    private fun initListener() {
        val intent = intent
        // In preview mode every bundle value the caller needs back is copied onto the result
        // intent, with vehicleDiscernNum stored under vehicleCode; a later successful recognition
        // or a submit overwrites the same keys.
        if (!isModify) {
            intent.putExtra("registrationDate", bundle?.getString("registrationDate"))
            intent.putExtra("issueDate", bundle?.getString("issueDate"))
            intent.putExtra("useType", bundle?.getString("useType"))
            intent.putExtra("vehicleLicenceCheckImageUrl", bundle?.getString("vehicleLicenceCheckImageUrl"))
            intent.putExtra("vehicleLicenceImageUrl", bundle?.getString("vehicleLicenceImageUrl"))
            intent.putExtra("vehicleCode", bundle?.getString("vehicleDiscernNum"))
            intent.putExtra("totalWeight", bundle?.getString("totalWeight"))
            intent.putExtra("emptyWeight", bundle?.getString("emptyWeight") ?: null)
        }
        // The two upload buttons are handled by separate listener classes that each receive this
        // activity.
        btn_upload_true.setOnClickListener(DriverLicenseActivityInitListenerClosure(this))
        btn_upload_false.setOnClickListener(DriverLicenseActivityInitListenerClosure2(this))
        iv_del_zm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Front delete also clears the plate and identification code, because front-page
                // recognition fills them; loading an empty URL shows the placeholder image.
                car_num.setText("")
                car_check.setText("")
                btn_upload_true.text = "上传行驶证主页"
                licenceTrue = ""
                imagesTrue.clear()
                isUploadTrue = true
                GlideUtils.loadImg(
                    getMContext(),
                    "",
                    licence_true,
                    R.mipmap.driver_true
                )
                iv_del_zm.visibility = GONE
            }
        })
        iv_del_fm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Back delete clears the weights, because back-page recognition fills them.
                total_weight.setText("")
                empty_weight.setText("")
                btn_upload_false.text = "上传行驶证副页"
                licenceFalse = ""
                imagesFalse.clear()
                isUploadFalse = true
                GlideUtils.loadImg(
                    getMContext(),
                    "",
                    licence_false,
                    R.mipmap.driver_false
                )
                iv_del_fm.visibility = GONE
            }
        })
        btn_upload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checks run in order and stop at the first failure with a toast, so each tap
                // shows at most one message.
                if (!isModify) {
                    if (!StringUtils.equals(car_num.text.toString(), platNum)) {

                        Utils.ToastNewLong("请与新增页面车牌号保持一致")
                        return
                    }
                }
                if (StringUtils.isEmpty(licenceTrue)) {

                    Utils.ToastNewLong("请先上传行驶证主页")
                    return
                }
                if (StringUtils.isEmpty(licenceFalse)) {

                    Utils.ToastNewLong("请先上传行驶证副页")
                    return
                }
                if (StringUtils.isEmpty(car_num.text.toString().trim())) {

                    Utils.ToastNewLong("请输入车牌号码")
                    return
                }
                if (StringUtils.isEmpty(car_check.text.toString().trim())) {

                    Utils.ToastNewLong("请填写车辆识别代码")
                    return
                }
                // After trimming, the identification code must be exactly 17 characters; 16 or 18
                // are rejected.
                if (car_check.text.toString().trim().length != 17) {

                    Utils.ToastNewLong("请填写正确车辆识别代码")
                    return
                }
                if (StringUtils.isEmpty(total_weight.text.toString().trim())) {

                    Utils.ToastNewLong("请先填写总质量")
                    return
                }
                if (StringUtils.isEmpty(empty_weight.text.toString().trim())) {

                    Utils.ToastNewLong("请先填写核定载质量")
                    return
                }
                if (!StringUtils.isEmpty(carNum)) {
                    if (carNum != car_num.text.toString()) {

                        Utils.ToastNewLong("请与新增页面车牌号保持一致")
                        return
                    }
                }
                // Writes the form values onto the intent, which already carries image URLs, dates
                // and use type from recognition or the bundle, then hands that intent back to the
                // caller.
                intent.putExtra("platenum", car_num.text.toString())
                intent.putExtra("vehicleCode", car_check.text.toString())
                intent.putExtra("totalWeight", total_weight.text.toString())
                intent.putExtra("emptyWeight", empty_weight.text.toString())
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * @param currentType 1行驶证主页拍照或上传 2 行驶证副页拍照或上传
     * @des 识别行驶证信息
     */
    private fun uploadImg(currentType: Int) {
        // 获取用户必须的传参信息
        val map = HashMap<String, String>()
        // userId comes from the default MMKV store and is empty if absent; type is fixed at "3".
        map.put("userId", MMKV.defaultMMKV().getString("user_id", "").toString())
        map.put("type", "3")
        var path = ""
        // Page 1 sends idCardSide front with the front path and page 2 sends back with the back
        // path; any other value sends neither and leaves the path empty.
        when (currentType) {
            1 -> {
                map.put("idCardSide", "front")
                path = licenceTrue.toString()
            }
            2 -> {
                map.put("idCardSide", "back")
                path = licenceFalse.toString()
            }
        }
        // currentType here is the method parameter, so the callback updates the page that was
        // uploaded even if the field changes in the meantime.
        viewModel.uploadImage(map, path, object : AndCallBackImp<LicenseMoudel>() {
            override fun onSuccess(data: LicenseMoudel) {
                when (currentType) {
                    1 -> {
                        car_num.setText(data.data.platenum)
                        car_check.setText(data.data.vehicleCode)
                        btn_upload_true.text = "点击预览"
                        intent.putExtra("registrationDate", data.data.registrationDate)
                        intent.putExtra("issueDate", data.data.issueDate)
                        intent.putExtra("useType", data.data.useType)
                        intent.putExtra("vehicleLicenceCheckImageUrl", data.data.url)
                        // The preview shows the local path, while the intent extra stores the URL
                        // returned by recognition.
                        GlideUtils.loadImg(
                            getMContext(),
                            path,
                            licence_true,
                            R.mipmap.driver_true
                        )
                        iv_del_zm.visibility = View.VISIBLE
                        isUploadTrue = false
                    }
                    2 -> {
                        btn_upload_false.text = "点击预览"
                        total_weight.setText(data.data.totalWeight)
                        empty_weight.setText(data.data.emptyWeight)
                        intent.putExtra("vehicleLicenceImageUrl", data.data.url)
                        GlideUtils.loadImg(
                            getMContext(),
                            path,
                            licence_false,
                            R.mipmap.driver_false
                        )
                        iv_del_fm.visibility = View.VISIBLE
                        isUploadFalse = false
                    }
                }
            }

            override fun onError(data: LicenseMoudel) {

                // On failure that page's path and list are emptied, so submit stays blocked until
                // a new image is recognized.
                Utils.ToastNewLong(data.msg)
                when (currentType) {
                    1 -> {
                        licenceTrue = ""
                        imagesTrue.clear()
                    }
                    2 -> {
                        licenceFalse = ""
                        imagesFalse.clear()
                    }
                }
            }
        })
    }

    /**
     * 处理上传的图片
     */
    private fun showImg(result: MutableList<LocalMedia>?, currentType: Int) {
        var path: String
        // Only the first selected item is used: its compressed file when the picker compressed it,
        // otherwise its real path. onActivityResult has already rejected an empty list.
        when (result?.get(0)!!.isCompressed) {
            true -> {
                path = result?.get(0)!!.compressPath
            }
            false -> {
                path = result?.get(0)!!.realPath

            }
        }
        // The path is stored before uploading because uploadImg reads it back from licenceTrue or
        // licenceFalse.
        when (currentType) {
            1 -> {
                licenceTrue = path
                imagesTrue.add(path)
            }
            2 -> {
                licenceFalse = path
                imagesFalse.add(path)
            }
        }
        uploadImg(currentType)
    }

    /**
     * Single image selection with compression; the result arrives in onActivityResult under
     * CHOOSE_REQUEST.
     */
    internal fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Same settings as openGallery, but it captures with the camera and returns under
     * REQUEST_CAMERA.
     */
    internal fun openCamera() {

        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(PictureConfig.REQUEST_CAMERA)
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * 选择图片回调处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and null data are ignored; both request codes go to showImg with the
        // current page type.
        if (null != data) {
            if (resultCode == RESULT_OK) {
                val list = PictureSelector.obtainMultipleResult(data)
                if (list.size <= 0) {
                    Utils.ToastNewShort("选择图片异常")
                    return
                }
                if (requestCode == PictureConfig.REQUEST_CAMERA) {
                    // 拍照
                    showImg(list, currentType)
                } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 本地图片
                    showImg(list, currentType)
                }
            }
        }
    }
}
