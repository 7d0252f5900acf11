/*
 * Shows the loading photo for one appointment, whose id comes from the launching intent, and lists
 * that appointment's goods items. Users can set the one photo from the gallery or camera, upload
 * it, and add or delete goods. initView sets up the title bar, shows any photo passed in the
 * "picture" extra, then runs loadLocation, initEvent and loadDatas in that order, so the adapter
 * is attached before the first list arrives. Picker results reach onActivityResult, then uploadImg
 * and loadImg, and the server's reply replaces picture. A QR result with request code 1001 goes to
 * Add, and after a successful add or delete loadDatas reloads the list.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.LoadPictureAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.LoadPictureDate
import com.example.yunmeibao.yunmeibao.home.moudel.LoadPictureMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.loadPictureViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.huawei.hms.ml.scan.HmsScan
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_load_picture.*

class LoadPictureActivity : BaseActivity<loadPictureViewMoudel>() {
    private val loadPictureAdapter: LoadPictureAdapter by lazy(LoadPictureActivityLoadPictureAdapterClosure2)
    // Local paths for the shown photo; the iv_show click previews from index 0, and the iv_del
    // click clears the list together with picture.
    internal var images= ArrayList<String>()
    // Server-side value of the photo: it starts from the "picture" extra, is replaced by the data
    // of a successful upload and is reset to empty by the iv_del click.
    var picture=""
    private var status = ""
    // Latitude and longitude joined with a comma, e.g. 31.2 and 121.5 give "31.2,121.5"; it is set
    // only when the location has a non-empty address, otherwise it stays empty.
    var coord = ""
    // Created lazily on first use in initEvent, where it becomes the adapter's empty view.
    val emptyView: ListEmptyView by lazy { ListEmptyView(getMContext()) }

    override fun providerVMClass(): Class<loadPictureViewMoudel>? = loadPictureViewMoudel::class.java
    override fun layoutResId(): Int=R.layout.activity_load_picture


    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("装车照片")
        base_title.setOnBack()
        base_title.setRightText("完成")
        base_title.setRightOnClickListener(LoadPictureActivityInitViewClosure(this))

        // This local shadows the picture field; the extra is read again below for images, the
        // field and the image load.
        val picture= intent.getStringExtra("picture")!!
        // A photo passed in hides the upload button and shows the preview layout, as uploadImg
        // does after picking.
        if (!StringUtils.isEmpty(picture)){
            btn_load_picture.visibility = GONE
            rl_show.visibility = VISIBLE
            images.add(intent.getStringExtra("picture")!!)
            this.picture=intent.getStringExtra("picture")!!
            GlideUtils.loadImg(getMContext(),intent.getStringExtra("picture")?.toString(),iv_show,R.mipmap.invoice_que)
        }
        // initEvent must run before loadDatas, because it attaches the adapter that loadDatas
        // fills.
        loadLocation()
        initEvent()
        loadDatas()
    }

    private fun loadLocation() {
        try {
            LocationUtils.getInstance()
                .getLoacattion(getActivity(), object :
                    LocationUtils.OnLocationChangedListener {
                    override fun onSuccess(
                        latitude: Double,
                        longitude: Double,
                        amapLocation: AMapLocation?
                    ) {

                        // With no address the label shows a placeholder and coord keeps its
                        // previous value; failures are ignored in onFail, and thrown exceptions
                        // are only printed.
                        if (StringUtils.isEmpty(amapLocation?.getAddress())) {
                            tv_location.text = "未知"
                        } else {
                            tv_location.text = amapLocation?.getAddress()
                            coord = latitude.toString() + "," + longitude
                        }

                    }

                    override fun onFail(errCode: Int, errInfo: String) {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initEvent() {
        rey_view.layoutManager= LinearLayoutManager(getActivity())
        rey_view.adapter=loadPictureAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        loadPictureAdapter.setEmptyView(emptyView)
        // Registering iv_del as a child click id is what makes the listener below fire for it.
        loadPictureAdapter.addChildClickViewIds(R.id.iv_del)
        loadPictureAdapter.setOnItemChildClickListener { adapter, view, position ->
            val loadPictureDate=adapter.getItem(position) as LoadPictureDate
            when(view.id){
                R.id.iv_del->{
                    // Nothing is sent until the user confirms; the request carries the item's id
                    // and the appointment id, and only on success is the list reloaded.
                    PopUtils.popDialog(getMContext(),"温馨提示","你是否要删除该货物?","取消","删除",true,object : PopUtils.ClickButton {
                        override fun clickSure(sure: String?) {
                            val map = HashMap<String, String>()
                            map.put("goodsInventoryId",loadPictureDate.id)
                            map.put("appointmentId",intent.getStringExtra("id").toString())
                          getViewModel().Delete(map,object : AndCallBackImp<EmptyDataMoudel>(){
                              override fun onSuccess(data: EmptyDataMoudel) {
                                  Utils.ToastNewShort(data.msg)
                                  loadDatas()
                              }

                              override fun onError(data: EmptyDataMoudel) {
                                  Utils.ToastNewShort(data.msg)
                              }

                          })
                        }

                        override fun clickCancle(cancle: String?) {
                        }
                    })


                }
            }
        }

        btn_load_picture.setOnClickListener { view ->
            PopUtils.takePhoto(getActivity(), object : PopUtils.ChoosePhotoType {
                override fun clickPic(type: Int) {
                    PermissionX.init(this@LoadPictureActivity).permissions(Manifest.permission.CAMERA).request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            openGallery()
                        }
                    }

                }
                override fun clickCamare(type: Int) {
                    PermissionX.init(this@LoadPictureActivity).permissions(Manifest.permission.CAMERA).request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            openCamera()
                        }
                    }
                }
                override fun clickVideo(type: Int) {

                }

            })

        }


        // Preview uses the local path list rather than the uploaded value.
        iv_show.setOnClickListener {

            if (StringUtils.isEmpty(images[0])){
                Utils.ToastNewLong("暂无图片")
            }else{
                Utils.previewImg(getMContext() as Activity,images,0)
            }
        }
        // Returns to the empty state, so a newly picked photo becomes images[0] again.
        iv_del.setOnClickListener {

            rl_show.visibility = GONE
            btn_load_picture.visibility = VISIBLE
            images.clear()
            picture=""

        }
        bt_add.setOnClickListener(LoadPictureActivityInitEventClosure6(this))
    }

     // Fetches the goods for the intent's appointment id; on success the adapter's data is
     // replaced, and on error the current list is kept.
     fun loadDatas() {

        val map=HashMap<String,String>()
        map.put("appointmentId",intent.getStringExtra("id").toString())
        getViewModel().loadData(map,object : AndCallBackImp<LoadPictureMoudel>(){
            override fun onSuccess(data: LoadPictureMoudel) {
                loadPictureAdapter.setNewData(data.data.toMutableList())

            }

            override fun onError(data: LoadPictureMoudel) {


            }


        })
    }

    // Single selection with compression; the CHOOSE_REQUEST code returns through the else branch
    // of onActivityResult to uploadImg.
    fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    fun openCamera() {

        // Same settings as openGallery, but it returns under REQUEST_CAMERA.
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.REQUEST_CAMERA)
    }

    // Only the first result is used: its compressPath when it was compressed, otherwise its
    // realPath. The photo is shown locally right away, without waiting for the upload.
    private fun uploadImg(result: List<LocalMedia>?) {

        val img: String? = when (result?.get(0)!!.isCompressed) {
            true -> result!![0].compressPath
            false -> result!![0].realPath
        }

        btn_load_picture.visibility = GONE
        rl_show.visibility = VISIBLE
        images.add(img!!)
         //将图片上传到图片接口
        loadImg(img)
        GlideUtils.loadImg(getMContext(),img,iv_show ,R.mipmap.invoice_que)
    }


    // Sends the file path with an empty parameter map; only a successful reply changes picture,
    // and on error picture keeps its earlier value.
    private fun loadImg(url: String) {
        val map=HashMap<String,String>()
        getViewModel().uploadImage(map,url,object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                picture = data.data
            }

            override fun onError(data: EmptyDataMoudel) {



            }
        })
    }



    // Expects "lot company" text, e.g. "A12 Acme" gives lotNum "A12" and companyName "Acme"; any
    // further space-separated parts are ignored, and a leading space would make lotNum empty.
    private fun Add(content:String) {

        val map = HashMap<String, String>()
        map.put("lotNum", content.split(" ")[0])
        map.put("companyName", content.split(" ")[1])
        map.put("orderId", intent.getStringExtra("orderId").toString())
        map.put("appointmentId", intent.getStringExtra("id").toString())
        getViewModel().loadPop(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort(data.msg)
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewShort(data.msg)



            }

        })
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent ends handling before either branch, so nothing changes in that
        // case.
        if (data == null) return
        when (requestCode) {

            1001 -> {
                    if (resultCode === Activity.RESULT_OK) {
                        //扫描返回结果
                        val hmsScan = data?.getParcelableExtra<HmsScan>("SCAN_RESULT") as HmsScan?
                        if (hmsScan != null) {
                            // A value without a space is rejected here, because Add reads the
                            // second part of the split.
                            if (hmsScan.originalValue.contains(" ")){
                                Log.e("nihao",hmsScan.originalValue)
                                Add(hmsScan.originalValue)
                            }else{
                                Utils.ToastNewShort("二维码格式不对")
                            }

                        }else{
                            Utils.ToastNewShort("未识别二维码")
                        }
                    }
                }

            else -> {
                // Every request code other than 1001 is treated as a picker result, and the inner
                // when then routes camera and gallery results alike to uploadImg.
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    var selectList = PictureSelector.obtainMultipleResult(data);
                        val size=selectList.size
                        // An empty selection shows a toast and returns before uploadImg, which
                        // reads index 0.
                        if (size<=0){
                            Utils.ToastNewShort( "选择图片异常")
                            return
                        }
                        when (requestCode) {
                            PictureConfig.REQUEST_CAMERA -> {
                                uploadImg(selectList)
                            }
                            PictureConfig.CHOOSE_REQUEST -> {
                                uploadImg(selectList)
                            }
                        }

                }
            }

        }


    }


    override fun initData() {
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
