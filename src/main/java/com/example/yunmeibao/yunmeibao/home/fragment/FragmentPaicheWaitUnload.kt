/*
 * Shows the current driver's waybills with status "4" in a paged, pull-to-refresh list and handles
 * the actions on each row. Accept sends status "3" at once, and reject sends status "6" after a
 * confirm dialog. The load-photo and unload-photo buttons open the picker, upload the chosen image
 * and then send status "4" or "5". A row tap sets `type` and `waybillId`, and these must persist
 * until the picker result comes back through `onActivityResult`, `uploadImg` and `loadImg` to
 * `updateWaybillStatus`. Every successful update reloads the list from page 1.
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
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.PaicheFragmentAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.PaicheFragmentListData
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
import java.util.HashMap

class FragmentPaicheWaitUnload : BaseFragment<PaicheFragmentViewMoudel>() {
    /**
     * Index of the row whose child view was last clicked, written in the child-click listener.
     */
    var position: Int = 0
    /**
     * Stored at child-click time because the photo flows finish later in an async upload callback,
     * which needs to know which waybill to update.
     */
    private var waybillId: String = ""
    private val paicheFragmentAdapter by lazy { PaicheFragmentAdapter() }
    /**
     * Page number the next `loadDatas` call requests. It is reset to 1 on refresh, on resume and
     * after each status update, and it advances only when a full page of 10 rows comes back.
     */
    var page = 1
    /**
     * Filled from the upload response and sent once with the next status update, then cleared.
     */
    var loadPic = "" //装货图片路径
    var unLoadPic = "" //卸货图片路径
    /**
     * Action code set by the child click: "1" accept, "2" reject, "3" load photo, "4" unload
     * photo. The success toast and the picture field that `loadImg` fills both depend on it.
     */
    var type: String = ""
    /**
     * Lazy because it needs `mContext`, which is only usable once the fragment is attached.
     */
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    override fun layoutResId() = R.layout.fragment_netbusiness
    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initData() {
        // `requireView()` is valid here because `initData` runs once the layout exists; the list
        // is wired before the listeners that fill it.
        requireView().findViewById<RecyclerView>(R.id.rey_view).run {
            layoutManager = LinearLayoutManager(activity)
            adapter = paicheFragmentAdapter
        }
        initEvent()
    }

    private fun initEvent() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
            .setOnRefreshListener {
                // The spinner is hidden immediately rather than when the data arrives.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
                    .isRefreshing = false
                // With page back at 1, the next successful load clears the old rows before adding
                // new ones.
                page = 1
                loadDatas()
            }

        paicheFragmentAdapter.run {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Requests the current `page`, which `loadDatas` already advanced after the last full
            // page.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }

            // Opens the detail screen and passes the tapped row as a serializable extra.
            this.setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance()
                    .build("/UI/PaicheDetailActivity")
                    .withSerializable(
                        "PaicheFragmentListData",
                        paicheFragmentAdapter.data[position] as PaicheFragmentListData
                    )
                    .navigation()
            }

            // Only views registered here reach `setOnItemChildClickListener`; the four ids map to
            // the four branches below.
            addChildClickViewIds(R.id.ll_requisition, R.id.ll_shangcheng)
            addChildClickViewIds(R.id.ll_shixian, R.id.ll_quxiao)
            setOnItemChildClickListener { adapter, view, position ->
                this@FragmentPaicheWaitUnload.position = position
                // Captured before branching so the photo branches can still use it after the
                // picker returns.
                waybillId = getItem(position).idWaybill
                when (view.id) {
                    R.id.ll_requisition -> { //接单
                        type = "1"
                        // Accepting needs no confirmation and goes straight to status "3".
                        updateWaybillStatus(getItem(position).idWaybill, "3")
                    }
                    R.id.ll_shixian -> { //拒绝
                        type = "2"
                        // Reject only takes effect when the user presses confirm, which sends
                        // status "6"; cancel does nothing.
                        PopUtils.popDialog(
                            mContext, "温馨提示",
                            "拒绝后无法再接单，建议您与公司联系后再决定。", "取消", "确定",
                            true,
                            object : PopUtils.ClickButton {
                                override fun clickSure(sure: String) {
                                    updateWaybillStatus(getItem(position).idWaybill, "6")

                                }

                                override fun clickCancle(cancle: String) {

                                }

                            })
                    }
                    R.id.ll_shangcheng -> {
                        type = "3"
                        // Gallery and camera both request only the CAMERA permission, and nothing
                        // happens if it is denied. The picked image comes back in
                        // `onActivityResult`.
                        PopUtils.takePhoto(
                            activity,
                            object : PopUtils.ChoosePhotoType {
                                override fun clickPic(type: Int) {
                                    PermissionX.init(this@FragmentPaicheWaitUnload)
                                        .permissions(
                                            Manifest.permission.CAMERA
                                        )
                                        .request { allGranted,
                                                   grantedList,
                                                   deniedList ->
                                            if (allGranted) {
                                                openGallery()
                                            }
                                        }
                                }

                                override fun clickCamare(type: Int) {
                                    PermissionX.init(this@FragmentPaicheWaitUnload)
                                        .permissions(
                                            Manifest.permission.CAMERA
                                        )
                                        .request { allGranted,
                                                   grantedList,
                                                   deniedList ->
                                            if (allGranted) {
                                                openCamera()
                                            }
                                        }
                                }

                                // The video option is a no-op here.
                                override fun clickVideo(type: Int) {

                                }

                            }
                        )

                    }

                    R.id.ll_quxiao -> {
                        type = "4"
                        // Same picker flow as the load photo, but `type` "4" makes `loadImg` store
                        // the upload as `unLoadPic` and send status "5".
                        PopUtils.takePhoto(
                            activity,
                            object : PopUtils.ChoosePhotoType {
                                override fun clickPic(type: Int) {
                                    PermissionX.init(this@FragmentPaicheWaitUnload)
                                        .permissions(
                                            Manifest.permission.CAMERA
                                        )
                                        .request { allGranted,
                                                   grantedList,
                                                   deniedList ->
                                            if (allGranted) {
                                                openGallery()
                                            }
                                        }
                                }

                                override fun clickCamare(type: Int) {
                                    PermissionX.init(this@FragmentPaicheWaitUnload)
                                        .permissions(
                                            Manifest.permission.CAMERA
                                        )
                                        .request { allGranted,
                                                   grantedList,
                                                   deniedList ->
                                            if (allGranted) {
                                                openCamera()
                                            }
                                        }
                                }

                                override fun clickVideo(type: Int) {

                                }

                            }
                        )
                    }
                }
            }
        }
    }

    /*
    * 更新运单状态
    * */
    private fun updateWaybillStatus(id: String, string: String) {
        // Both picture fields are always sent; they hold an empty string unless an upload just
        // filled one.
        val map = HashMap<String, String>()
        map["id"] = id
        map["waybillStatus"] = string
        map["loadPic"] = loadPic
        map["unloadPic"] = unLoadPic
        // Cleared before the response arrives, whatever the outcome, so a later accept or reject
        // does not resend an earlier picture.
        loadPic = ""
        unLoadPic = ""
        viewModel.updateWaybillStatus(
            map,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    // `type` is read when the response arrives, so the toast follows the most
                    // recent row action.
                    when (type) {
                        "1" -> {
                            Utils.ToastNewShort("接单成功")
                            // A successful accept also opens the appointment-loading screen.
                            Utils.goNext("/UI/AppointmentLoadingActivity")
                        }
                        "2" -> {
                            Utils.ToastNewShort("拒绝成功")
                        }
                        "3" -> {
                            Utils.ToastNewShort("上传成功")
                        }
                        "4" -> {
                            Utils.ToastNewShort("上传成功")
                        }
                    }
                    // The updated waybill may leave the status "4" list, so the first page is
                    // fetched again.
                    page = 1
                    loadDatas()
                }

                // Server failure text is shown as a toast; the list is not reloaded.
                override fun onError(data: EmptyDataMoudel) {
                    Utils.ToastNewShort(data.msg)
                }

            })

    }

    private fun loadDatas() {
        val map = HashMap<String, String>()
        // Appending "" turns the nullable MMKV result into a non-null `String` for the map.
        map["driverPhone"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["pageNum"] = page.toString()
        map["pageSize"] = "10"
        // The list is always filtered to waybill status "4".
        map["waybillStatus"] = "4"
        viewModel.loadData(
            map,
            object : AndCallBackImp<PaicheFragmentMoudel>() {
                override fun onSuccess(data: PaicheFragmentMoudel) {
                    // On page 1 the old rows are removed first, so refresh and resume replace the
                    // list instead of appending to it.
                    if (page == 1) {
                        paicheFragmentAdapter.data.clear()
                        paicheFragmentAdapter.notifyDataSetChanged()
                    }
                    paicheFragmentAdapter.addData(data.data.content)
                    paicheFragmentAdapter.loadMoreModule.loadMoreComplete()
                    // A short page ends paging. For example, 10 rows move `page` from 1 to 2,
                    // while 7 rows call `loadMoreEnd` and leave `page` unchanged.
                    if (data.data.content.size < 10) {
                        paicheFragmentAdapter.loadMoreModule.loadMoreEnd(false)
                    } else {
                        page++
                    }
                }

                // Load failures are ignored here.
                override fun onError(data: PaicheFragmentMoudel) {

                }


            })

    }


    private fun openGallery() {
        // Allows a single image, compressed. `CHOOSE_REQUEST` routes the result to the gallery
        // branch of `onActivityResult`.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    private fun openCamera() {
        // Same settings as `openGallery`, but uses the camera; `REQUEST_CAMERA` tags the result.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.REQUEST_CAMERA)

    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment resumes, including on return from the picker or the detail
        // screen.
        page = 1
        loadDatas()
    }

    /**
     * Tells the base fragment which view-model class to create for `viewModel`.
     */
    override fun providerVMClass(): Class<PaicheFragmentViewMoudel>  {
        return PaicheFragmentViewMoudel::class.java
    }


    companion object {
        fun newInstance(): FragmentPaicheWaitUnload {
            return FragmentPaicheWaitUnload()
        }
    }

    /**
     * Uses only the first selected item. The caller guarantees the list is non-empty, so the `!!`
     * holds on that path.
     */
    private fun uploadImg(result: MutableList<LocalMedia>?) {
        var file: String
        // The compressed file is preferred when the picker produced one; otherwise the original
        // path is uploaded.
        if (result?.get(0)!!.isCompressed()) {
            // 压缩后的图片
            file = result?.get(0)!!.compressPath
        } else {
            // 原图
            file = result?.get(0)!!.realPath
        }
        loadImg(file)
    }

    private fun loadImg(url: String) {
        val map = HashMap<String, String>()
        // Uploads the file with an empty parameter map; on success the response `msg` is taken as
        // the stored picture value.
        viewModel.saveFile(
            map,
            url,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    // "3" stores the load picture and sends status "4", and "4" stores the unload
                    // picture and sends status "5". Any other `type` ignores the upload result.
                    when (type) {
                        "3" -> {
                            this@FragmentPaicheWaitUnload.loadPic = data.msg
                            updateWaybillStatus(
                                waybillId,
                                "4"
                            )
                        }
                        "4" -> {
                            this@FragmentPaicheWaitUnload.unLoadPic = data.msg
                            updateWaybillStatus(
                                waybillId,
                                "5"
                            )
                        }
                    }
                }

                // Upload failures are silent and no status update follows.
                override fun onError(data: EmptyDataMoudel) {
                }
            })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent, such as a cancelled picker, is ignored before the result code is checked.
        if (data == null) {
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            val result = PictureSelector.obtainMultipleResult(data)
            // An OK result with no items is reported with a toast instead of reaching `uploadImg`.
            if (result.size <= 0) {
                Utils.ToastNewShort("选择图片异常")
                return
            }
            // Camera and gallery results are handled the same way; other request codes are
            // ignored.
            when (requestCode) {
                PictureConfig.REQUEST_CAMERA -> {
                    //上传图片
                    uploadImg(result)
                }
                PictureConfig.CHOOSE_REQUEST -> {
                    //上传图片
                    uploadImg(result)
                }
            }
        }
    }
}
