/*
 * Runs a feedback form: the user picks one or more problem categories, types a description of up
 * to 200 characters, and can attach up to three pictures from the camera or the gallery. Tapping a
 * picture slot stores that slot's number in currentType before the picker opens. onActivityResult
 * hands the first returned image to uploadImg, which previews it and uploads it at once, saving
 * the server's reply in the shared map. Submitting checks the form, adds the user and form fields
 * to that same map and sends it through the view model. A picture is part of the feedback only if
 * its upload finished before submit.
 */
package com.example.yunmeibao.yunmeibao.customer.activity

import android.Manifest
import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.customer.moudel.FeedBackModel
import com.example.yunmeibao.yunmeibao.customer.viewmoudel.FeedBackViewModel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class FeedBackActivity : BaseActivity<FeedBackViewModel>() {

    /**
     * Picture slot (1, 2 or 3) that the next picker result belongs to. initData replaces the
     * default 1 with the "currentType" extra, or 0 if there is none, and each slot click sets it
     * again.
     */
    var currentType = 1


    /**
     * Lazy, so findViewById runs on first use and not while the activity is being constructed,
     * when there is no layout to search yet.
     */
    private val singleChoose: MultiLineChooseLayout by lazy { findViewById<MultiLineChooseLayout>(R.id.flowLayout) }
    /**
     * One request body shared by two flows: image-upload callbacks add picOne/picTwo/picThree
     * here, and uploadFeedBack adds the text fields and sends the whole map.
     */
    private val map: MutableMap<String, String> = HashMap()


    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId(): Int {
    return R.layout.activity_feed_back
    }

    override fun initView() {
        // Hides the base activity's top bar, so the BaseTitle from this layout acts as the title
        // bar.
        removeAllBaseTopLayout()
        this.findViewById<BaseTitle>(R.id.base_title).setTitle("意见反馈")
        this.findViewById<BaseTitle>(R.id.base_title).setOnBack()
        this.findViewById<BaseTitle>(R.id.base_title).setRightText("反馈记录")
        this.findViewById<BaseTitle>(R.id.base_title).setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The right-hand title action routes to the feedback history screen by path.
                Utils.goNext("/UI/FeedBackListActivity")
            }

        })
    }

    override fun initData() {
        // Overwrites the field default; with no extra the value becomes 0 until a picture slot is
        // tapped.
        currentType = intent.getIntExtra("currentType",0)
        var data = listOf("预约问题", "排队问题", "功能异常", "产品优化建议", "资金问题", "其他问题")
        // The six labels shown here are the texts that submit later reads back, joined with
        // commas.
        singleChoose.setList(data)
        initListener()
    }

    private fun initListener() {
        this.findViewById<EditText>(R.id.feed_back_content).addTextChangedListener(object :
            TextWatcher {
            var editStart = 0
            var editEnd = 0
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Updates the counter on every edit, for example "57/200". The delete in
            // afterTextChanged triggers this again, so the counter ends at "200/200".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                this@FeedBackActivity.findViewById<TextView>(R.id.text_change).text = s?.length.toString() + "/200"
            }

            override fun afterTextChanged(s: Editable?) {
                editStart = this@FeedBackActivity.findViewById<EditText>(R.id.feed_back_content).selectionStart
                editEnd = this@FeedBackActivity.findViewById<EditText>(R.id.feed_back_content).selectionEnd

                // Keeps the text at 200 characters or fewer. For example, typing a 201st character
                // at the end puts the cursor at 201, and delete(200, 201) removes that character.
                if (s!!.length > 200) {
                    s.delete(editStart - 1, editEnd)
                    val tempSelection = editStart
                    this@FeedBackActivity.findViewById<EditText>(R.id.feed_back_content).text
                    this@FeedBackActivity.findViewById<EditText>(R.id.feed_back_content).setSelection(tempSelection)
                }
            }
        })

//        点击第一个图片
        this.findViewById<ImageView>(R.id.img_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                currentType = 1
                // The three slot handlers are the same apart from the slot number set just above.
                // The number must be set before the picker opens, because onActivityResult reads
                // it to choose the target view and map key.
                PopUtils.takePhoto(getActivity(), object : PopUtils.ChoosePhotoType {
                    override fun clickPic(type: Int) {
                        // Asks for the camera permission before opening the picker. If it is
                        // refused, nothing opens and nothing is shown.
                        PermissionX.init(this@FeedBackActivity)
                            .permissions(Manifest.permission.CAMERA)
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    openGallery()
                                }
                            }
                    }

                    override fun clickCamare(type: Int) {
                        PermissionX.init(this@FeedBackActivity)
                            .permissions(Manifest.permission.CAMERA)
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    openCamera()
                                }
                            }
                    }

                    override fun clickVideo(type: Int) {
                    }

                })
            }

        })
//        点击第二个图片
        this.findViewById<ImageView>(R.id.img_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                currentType = 2
                PopUtils.takePhoto(getActivity(), object : PopUtils.ChoosePhotoType {
                    override fun clickPic(type: Int) {
                        PermissionX.init(this@FeedBackActivity)
                            .permissions(Manifest.permission.CAMERA)
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    openGallery()
                                }
                            }
                    }

                    override fun clickCamare(type: Int) {
                        PermissionX.init(this@FeedBackActivity)
                            .permissions(Manifest.permission.CAMERA)
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    openCamera()
                                }
                            }
                    }

                    override fun clickVideo(type: Int) {
                    }

                })
            }

        })
        //点击第三个图片
        this.findViewById<ImageView>(R.id.img_three).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                currentType = 3
                PopUtils.takePhoto(getActivity(), object : PopUtils.ChoosePhotoType {
                    override fun clickPic(type: Int) {
                        PermissionX.init(this@FeedBackActivity)
                            .permissions(Manifest.permission.CAMERA)
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    openGallery()
                                }
                            }
                    }

                    override fun clickCamare(type: Int) {
                        PermissionX.init(this@FeedBackActivity)
                            .permissions(Manifest.permission.CAMERA)
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    openCamera()
                                }
                            }
                    }

                    override fun clickVideo(type: Int) {
                    }

                })
            }

        })


        this.findViewById<QMUIRoundButton>(R.id.btn_feed_back).setOnClickListener(object : View.OnClickListener{

            override fun onClick(p0: View?) {

                // Categories are checked before the description, so with both missing only the
                // category toast is shown. Two picks such as "预约问题" and "其他问题" become "预约问题,其他问题".
                val list = singleChoose.getAllItemSelectedTextWithListArray()
                var question = list.joinToString(",")
                if (list.size == 0){
                    Utils.ToastNewLong("请选择问题点")
                    return
                }
                if (StringUtils.isEmpty(findViewById<EditText>(R.id.feed_back_content).text.toString())){
                    Utils.ToastNewLong("请描述您的问题")
                    return
                }
                 // The Boolean result of uploadFeedBack is not used here.
                 uploadFeedBack(question.toString(),findViewById<EditText>(R.id.feed_back_content).text.toString())
            }
        })
    }

    private fun uploadFeedBack(question: String, content: String):Boolean {
        // Appending "" makes the nullable MMKV result a non-null String for the map.
        map.set("userId",MMKV.defaultMMKV().getString("user_id","")+"")
        map.set("userphone",MMKV.defaultMMKV().getString("user_phone","")+"")
        map.set("content",content)
        // type is always "2" for every submission from this screen.
        map.set("type","2")
        map.set("feedBackType",question)
        // Sends the map, including any picture entries already stored by uploadImg callbacks.
        // onError is empty, so a failed submit leaves the form filled in and shows no message.
        this.getViewModel()!!.uploadFeedBack(map,object : AndCallBackImp<FeedBackModel>(){
            override fun onSuccess(data: FeedBackModel) {
               this@FeedBackActivity.findViewById<EditText>(R.id.feed_back_content).text.clear()

                this@FeedBackActivity.singleChoose.cancelAllSelectedItems()
                // Clearing the map also drops the picture entries, so the next submission starts
                // without pictures even though the slots were used before.
                map.clear()

                // Puts the upload placeholder back in all three slots so the screen matches the
                // cleared map.
                GlideUtils.loadId(this@FeedBackActivity.getMContext(),R.mipmap.feed_back_upload,this@FeedBackActivity.findViewById<ImageView>(R.id.img_one))
                GlideUtils.loadId(this@FeedBackActivity.getMContext(),R.mipmap.feed_back_upload,this@FeedBackActivity.findViewById<ImageView>(R.id.img_two))
                GlideUtils.loadId(this@FeedBackActivity.getMContext(),R.mipmap.feed_back_upload,this@FeedBackActivity.findViewById<ImageView>(R.id.img_three))
                Utils.ToastNewLong( "上传成功，谢谢您的反馈")
                // After a successful submit the screen routes to the next page by path.
                Utils.goNext("/UI/WeixinCodeActivity")
            }

            override fun onError(data: FeedBackModel) {
            }

        })
        // Always returns true, whether or not the request later succeeds.
        return true
    }


    /**
     * 打开相册
     */
      fun openGallery() {
        // Allows several images to be selected, but uploadImg uses only the first one.
        PictureSelector.create(this@FeedBackActivity)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
             .selectionMode(PictureConfig.MULTIPLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(188)
    }

     /**
     * 打开相机
     */
     fun openCamera() {
        // Camera results come back through onActivityResult the same way as gallery results, each
        // with its own request code.
        PictureSelector.create(this@FeedBackActivity)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(909)
    }

    /**
     * Gives the base activity the view model class to create; getViewModel() then returns that
     * instance.
     */
    override fun providerVMClass(): Class<FeedBackViewModel>? {
        return FeedBackViewModel::class.java
    }

    /**
     * 上传图片
     */
    private fun uploadImg(result: MutableList<LocalMedia>?,currentType:Int) {
        // Uses the compressed file if the picker compressed the image, otherwise the original
        // path. This relies on the size check in onActivityResult so that get(0) exists.
        var compressPath =  when (result?.get(0)!!.isCompressed) {
            true->{
                result?.get(0)!!.compressPath
            }
            false->{
                result?.get(0)!!.realPath
            }
        }
        // The preview appears before the upload result is known, so a slot can show an image whose
        // upload then fails.
        when(currentType){
            1 ->{
                GlideUtils.loadImg(getMContext(),compressPath,this@FeedBackActivity.findViewById<ImageView>(R.id.img_one),R.mipmap.feed_back_upload)
            }
            2 ->{
                GlideUtils.loadImg(getMContext(),compressPath,this@FeedBackActivity.findViewById<ImageView>(R.id.img_two),R.mipmap.feed_back_upload)
            }
            3 ->{
                GlideUtils.loadImg(getMContext(),compressPath,this@FeedBackActivity.findViewById<ImageView>(R.id.img_three),R.mipmap.feed_back_upload)
            }
        }

        var map: MutableMap<String, String> = HashMap()
        this.getViewModel()!!.uploadImage(map,compressPath,object : AndCallBackImp<FeedBackModel>(){
            override fun onSuccess(data: FeedBackModel) {
               // Uses the currentType value captured when the upload started, so a later tap on
               // another slot does not redirect this result.
               when(currentType){
                   1 ->{
                       this@FeedBackActivity.map.set("picOne",data.data.toString())
                   }
                    2 ->{
                         this@FeedBackActivity.map.set("picTwo",data.data.toString())
                    }
                    3 ->{
                          this@FeedBackActivity.map.set("picThree",data.data.toString())
                    }
                }
            }

            override fun onError(data: FeedBackModel) {
               // The preview stays in place on failure, but no map key is set. The user has to
               // pick the image again to retry.
               Utils.ToastNewLong("上传图片失败，请重试")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent, which comes back for example when the picker is cancelled, ends handling
        // here.
        data ?: return
        when (resultCode) {

            // Only RESULT_OK is handled; any other result code leaves the slots and map unchanged.
            RESULT_OK -> {
                val result = PictureSelector.obtainMultipleResult(data)
                if (result.size<=0){
                    Utils.ToastNewShort("选择图片异常")
                    return
                }
                //上传图片
                when (requestCode) {
                    PictureConfig.REQUEST_CAMERA -> {
                        uploadImg(result,currentType)
                    }
                    PictureConfig.CHOOSE_REQUEST -> {
                        uploadImg(result,currentType)
                    }
                }
            }
        }

    }

}
