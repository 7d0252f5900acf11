/*
 * Shows a paged list of waybills with status "3" for the driver whose phone is stored in MMKV, and
 * lets the driver accept or refuse one, or attach a loading or unloading photo to it.
 * Pull-to-refresh, onResume and each successful status change reset page to 1 and call loadDatas,
 * while load-more calls it with the page already advanced. A tap on a row button stores the row in
 * position and the action code in type, and later callbacks read both. A photo comes back through
 * onActivityResult, goes to uploadImg, then loadImg and saveFile, and finally to
 * updateWaybillStatus with status "4" or "5". Because position and type are overwritten on every
 * tap, a later tap changes what a pending callback reads.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.PaicheFragmentAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.PaicheFragmentMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PaicheFragmentViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV

class FragmentPaicheWaitLoad : BaseFragment<PaicheFragmentViewMoudel>() {
    override fun providerVMClass(): Class<PaicheFragmentViewMoudel>? {
        return PaicheFragmentViewMoudel::class.java
    }
companion object {
    fun newInstance(): FragmentPaicheWaitLoad{
        return FragmentPaicheWaitLoad()
    }
}


    /**
     * Index of the row whose child button was tapped last; loadImg reads it after the photo
     * returns to find the waybill id.
     */
    var position = 0
    /**
     * Lazy, so initData and initEvent work on the same single adapter instance.
     */
    internal val paicheFragmentAdapter: PaicheFragmentAdapter by lazy {
        PaicheFragmentAdapter()
    }

    /**
     * Built lazily because it needs mContext; its image, text and gravity are set in initEvent
     * before it is attached.
     */
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    override fun initView() {
        this.removeAllBaseTopLayout()
    }

    /**
     * Next page number to request; when it is 1, the response replaces the whole list instead of
     * appending to it.
     */
    var page = 1

    override fun initData() {
        // requireView throws if the fragment's view does not exist yet, so this must run after the
        // layout from layoutResId is inflated.
        var recey = requireView().findViewById<RecyclerView>(R.id.rey_view)
        recey.layoutManager = LinearLayoutManager(activity)
        recey.adapter = paicheFragmentAdapter
        initEvent()
    }

    private fun initEvent() {
        //下拉刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener {
            // The spinner is hidden at once rather than when the response arrives.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
            page = 1
            loadDatas()
        }

        paicheFragmentAdapter.apply {
            this@FragmentPaicheWaitLoad.emptyView.apply {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                setGravity(Gravity.CENTER)
            }
            this.setEmptyView(this@FragmentPaicheWaitLoad.emptyView)
            // Uses the current page, which loadDatas has already moved forward after a full page.
            this.loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
            // Sends the whole row object to the detail route under the key
            // "PaicheFragmentListData", so the row type must be Serializable.
            this.setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/PaicheDetailActivity")
                    .withSerializable("PaicheFragmentListData", paicheFragmentAdapter.data[position])
                    .navigation()
            }

            // Only these registered ids reach the child-click listener below.
            this.addChildClickViewIds(R.id.btn_accept, R.id.btn_refuse, R.id.btn_upload_loading_img, R.id.btn_upload_unloading_img)
            this.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
                this@FragmentPaicheWaitLoad.position = position
                when (view.id) {
                    R.id.btn_accept -> {
                        // Code "1" makes the success callback show the accept message and open
                        // AppointmentLoadingActivity; accepting sends status "3".
                        type = "1"
                        updateWaybillStatus(paicheFragmentAdapter.getItem(position).idWaybill, "3")
                    }
                    R.id.btn_refuse -> {
                        type = "2"
                        // A refusal goes through only after the dialog is confirmed, which sends
                        // status "6"; cancel leaves the waybill untouched.
                        PopUtils.popDialog(
                            mContext,
                            "温馨提示",
                            "拒绝后无法再接单，建议您与公司联系后再决定。",
                            "取消",
                            "确定",
                            true,
                            object : PopUtils.ClickButton {
                                override fun clickSure(sure: String) {
                                    updateWaybillStatus(
                                        paicheFragmentAdapter.getItem(position).idWaybill,
                                        "6"
                                    )
                                }

                                override fun clickCancle(cancle: String) {}
                            })
                    }
                    R.id.btn_upload_loading_img -> {
                        // Code "3" marks a loading photo; loadImg stores its result in loadPic and
                        // sends status "4".
                        type = "3"
                        PopUtils.takePhoto(activity, object : PopUtils.ChoosePhotoType {
                            override fun clickPic(type: Int) {
                                // The gallery opens only when the CAMERA permission is granted; if
                                // it is denied, nothing happens.
                                PermissionX.init(this@FragmentPaicheWaitLoad)
                                    .permissions(Manifest.permission.CAMERA)
                                    .request { allGranted, grantedList, deniedList ->
                                        if (allGranted) {
                                            //跳转到相册
                                            openGallery()
                                        }
                                    }

                            }

                            override fun clickCamare(type: Int) {
                                PermissionX.init(this@FragmentPaicheWaitLoad)
                                    .permissions(Manifest.permission.CAMERA)
                                    .request { allGranted, grantedList, deniedList ->
                                        if (allGranted) {
                                            //跳转到相机
                                            openCamera()
                                        }
                                    }
                            }

                            // Choosing video has no effect.
                            override fun clickVideo(type: Int) {

                            }
                        })

                    }
                    R.id.btn_upload_unloading_img -> {
                        // Code "4" marks an unloading photo; loadImg stores its result in
                        // unLoadPic and sends status "5".
                        type = "4"
                        PopUtils.takePhoto(activity, object : PopUtils.ChoosePhotoType {
                            override fun clickPic(type: Int) {
                                PermissionX.init(this@FragmentPaicheWaitLoad)
                                    .permissions(Manifest.permission.CAMERA)
                                    .request { allGranted, grantedList, deniedList ->
                                        if (allGranted) {
                                            //跳转到相册
                                            openGallery()
                                        }
                                    }
                            }

                            override fun clickCamare(type: Int) {
                                PermissionX.init(this@FragmentPaicheWaitLoad)
                                    .permissions(Manifest.permission.CAMERA)
                                    .request { allGranted, grantedList, deniedList ->
                                        if (allGranted) {
                                            //跳转到相机
                                            openCamera()
                                        }
                                    }
                            }

                            override fun clickVideo(type: Int) {

                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * Hold the msg value returned by saveFile until the next updateWaybillStatus call sends them.
     */
    var loadPic = ""
    var unLoadPic = ""
    /**
     * Action code "1" to "4" set by the last row-button tap; it selects the toast in
     * updateWaybillStatus and the branch in loadImg.
     */
    var type = ""
    /**
     * Sends both picture fields on every call and then clears them. For example, after a loading
     * upload the map has loadPic set to the returned msg and unloadPic set to "". Accept and
     * refuse send both as "" unless an upload is still pending.
     */
    internal fun updateWaybillStatus(s: String, changeStatus: String) {
        var mMap = mutableMapOf<String, String>()
        mMap["id"] = s
        mMap["waybillStatus"] = changeStatus
        mMap["loadPic"] = loadPic
        mMap["unloadPic"] = unLoadPic
        loadPic = ""
        unLoadPic = ""
        viewModel.updateWaybillStatus(mMap, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // Reads type when the response arrives, not when the request was made.
                when (type) {
                    "1" -> {
                        Utils.ToastNewShort("接单成功")
                        Utils.goNext("/UI/AppointmentLoadingActivity")
                    }
                    "2" -> Utils.ToastNewShort("拒绝成功")
                    "3" -> Utils.ToastNewShort("上传成功")
                    "4" -> Utils.ToastNewShort("上传成功")
                }
                //刷新列表
                page = 1
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {
                // The server message is shown as a toast; the list is not reloaded.
                Utils.ToastNewShort(data.msg)
            }
        })
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_netbusiness
    }

    private fun loadDatas() {
        var mHashMap = mutableMapOf<String, String>()
        // The driver's phone comes from the default MMKV store under "user_phone", with "" as the
        // default.
        mHashMap["driverPhone"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        mHashMap["pageNum"] = page.toString()
        // The value 10 must match the size check in onSuccess below.
        mHashMap["pageSize"] = 10.toString()
        mHashMap["waybillStatus"] = "3"
        viewModel.loadData(mHashMap, object : AndCallBackImp<PaicheFragmentMoudel>() {
            override fun onSuccess(data: PaicheFragmentMoudel) {
                // On the first page, old rows are cleared before new ones are added, so a refresh
                // does not duplicate rows.
                if (page == 1) {
                    paicheFragmentAdapter.data.clear()
                    paicheFragmentAdapter.notifyDataSetChanged()
                }
                paicheFragmentAdapter.addData(data.data.content)
                paicheFragmentAdapter.loadMoreModule.loadMoreComplete()
                // A short page ends load-more; a full page advances page. For example, 10 rows on
                // page 1 set page to 2, while 4 rows call loadMoreEnd and leave page at 1.
                if (data.data.content.size < 10) {
                    paicheFragmentAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    page++
                }
            }

            // Errors leave the list and page as they are.
            override fun onError(data: PaicheFragmentMoudel) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the fragment resumes, including after the picker activity closes, so the
        // first page is reloaded then as well.
        page = 1
        loadDatas()
    }

    override fun processHandlerMsg(msg: Message) {
    }
    internal fun openGallery() {
        // Picks a single image with compression on; the result comes back in onActivityResult with
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    internal fun openCamera() {
        // Same settings as openGallery, but captures with the camera; the result arrives with
        // REQUEST_CAMERA.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker can return no Intent; that case is dropped before the result code is
        // checked.
        if (null == data) {
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // Both request codes lead to the same upload; an OK result with no media shows an
            // error toast instead.
            if (selectList.size > 0) {
                if (requestCode == PictureConfig.REQUEST_CAMERA) {
                    uploadImg(selectList)
                } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    uploadImg(selectList)
                }
            } else {
                Utils.ToastNewShort("选择图片异常")
            }
        }
    }
    private fun uploadImg(result: List<LocalMedia>?) {
        // Only the first item is used, which matches single selection mode; the compressed file is
        // preferred when one exists.
        if (result!![0].isCompressed) {
            loadImg(result[0].compressPath)
        } else {
            loadImg(result[0].realPath)
        }
    }

    private fun loadImg(url:String){
        // The id is read before the upload starts, so the status update targets the row at
        // position at this moment.
        val idWaybill = paicheFragmentAdapter.getItem(position).idWaybill
        // Uploads with an empty parameter map. On success, the returned msg is kept as the picture
        // value and the matching status is sent; codes "1" and "2" do nothing.
        viewModel.saveFile(mutableMapOf(),url,object :AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                when(type){
                    "3" -> {
                        loadPic = data.msg
                        updateWaybillStatus(idWaybill,"4")
                    }
                    "4" -> {
                        unLoadPic = data.msg
                        updateWaybillStatus(idWaybill,"5")
                    }
                }
            }

            // A failed upload is ignored, so loadPic and unLoadPic keep their earlier values.
            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }
}
