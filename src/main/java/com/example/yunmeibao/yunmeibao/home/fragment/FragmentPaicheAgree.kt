/*
 * Shows a paged list of the driver's waybills filtered by one fixed status value, and lets the
 * driver change a row's status or attach a photo to it. Data flows from loadDatas through the view
 * model into the adapter. Each row child click stores the row index in position and an action code
 * in type, and the later asynchronous callbacks read both back. For photo actions the path is
 * picker, onActivityResult, uploadImg, loadImg, saveFile and then updateWaybillStatus, which sends
 * the stored picture value and reloads page 1.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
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
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import java.io.Serializable

class FragmentPaicheAgree:BaseFragment<PaicheFragmentViewMoudel>() {
    companion object{
        fun newInstance():FragmentPaicheAgree{
            return FragmentPaicheAgree()
        }
    }
    /**
     * One adapter instance is shared by the RecyclerView, every listener and both network
     * callbacks, so getItem(position) always reads the list currently on screen.
     */
    private val paicheFragmentAdapter:PaicheFragmentAdapter by lazy {
        PaicheFragmentAdapter()
    }
    /**
     * Next page number to request; loadDatas treats 1 as "replace the list" and only increments it
     * after a full page arrives.
     */
    var page=1
    /**
     * Holds the msg returned by the last successful upload for a com_img row until
     * updateWaybillStatus puts it in the request and resets it to empty.
     */
    var loadPic=""
    var unLoadPic=""
    /**
     * Row index of the last child click, read later by loadImg after the picker returns.
     */
    var position=0
    /**
     * Action code of the last child click ("1" to "4"); both upload and status callbacks branch on
     * it when their reply arrives, not when the request starts.
     */
    var type=""

    /**
     * Built on first use in initEvent and handed to the adapter, which shows it whenever the list
     * has no rows.
     */
    val emptyView by lazy {
        ListEmptyView(mContext)
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        // requireView throws if the fragment's view has not been created yet, so this must run
        // after the layout is inflated.
        val reyView = requireView().findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager=LinearLayoutManager(activity)
        reyView.adapter=paicheFragmentAdapter
        initEvent()
    }

    private fun initEvent() {
        val swfView = requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
        swfView.setOnRefreshListener {
            // The spinner is hidden at once; the reload below still runs and refills the list when
            // its reply arrives.
            swfView.isRefreshing=false
            page=1
            loadDatas()
        }
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")

        emptyView.setGravity(Gravity.CENTER)
        paicheFragmentAdapter.setEmptyView(emptyView)
        // Load-more requests whatever page holds now, which loadDatas already advanced after the
        // previous full page.
        paicheFragmentAdapter.loadMoreModule.setOnLoadMoreListener {
            loadDatas()
        }
        // The item is cast to Serializable for the route extra; the cast throws if the row class
        // does not implement it.
        paicheFragmentAdapter.setOnItemClickListener { adapter, view, i ->
            ARouter.getInstance().build("/UI/PaicheDetailActivity").withSerializable("PaicheFragmentListData",paicheFragmentAdapter.data[i] as Serializable).navigation()
        }
        // Child views only trigger the listener below once their ids are registered here.
        paicheFragmentAdapter.addChildClickViewIds(R.id.ll_status)
        paicheFragmentAdapter.addChildClickViewIds(R.id.tv_send_declare)
        paicheFragmentAdapter.addChildClickViewIds(R.id.com_img)
        paicheFragmentAdapter.addChildClickViewIds(R.id.wet_img)
        paicheFragmentAdapter.setOnItemChildClickListener(object:OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // Stored before branching because the photo branches finish in onActivityResult,
                // long after this call returns.
                position=i
                when (view.id) {
                    R.id.ll_status -> {
                        type="1"
                        // Status "3" is sent straight away with no dialog; any pending loadPic or
                        // unLoadPic value is sent along with it.
                        updateWaybillStatus((paicheFragmentAdapter.getItem(i) as PaicheFragmentListData).idWaybill,"3")
                    }
                    R.id.tv_send_declare ->{
                        type="2"
                        // Only the confirm button sends status "6"; cancelling leaves the row
                        // unchanged, though type stays "2".
                        PopUtils.popDialog(mContext,"温馨提示","拒绝后无法再接单，建议您与公司联系后再决定。","取消","确定",true,object:PopUtils.ClickButton{
                            override fun clickSure(sure: String?) {
                                updateWaybillStatus((paicheFragmentAdapter.getItem(i) as PaicheFragmentListData).idWaybill,"6")
                            }

                            override fun clickCancle(cancle: String?) {

                            }
                        })
                    }
                    R.id.com_img ->{
                        type="3"
                        // Both gallery and camera choices ask for the camera permission and open
                        // the picker only when everything asked for is granted; a denial does
                        // nothing further.
                        PopUtils.takePhoto(requireActivity(),object:PopUtils.ChoosePhotoType{
                            override fun clickPic(type: Int) {
                                //选择图片
                                PermissionX.init(this@FragmentPaicheAgree)
                                    .permissions(Manifest.permission.CAMERA)
                                    .request { allGranted, grantedList, deniedList ->
                                        if (allGranted) {
                                            openGallery()
                                        }
                                    }
                            }

                            override fun clickCamare(type: Int) {
                                PermissionX.init(this@FragmentPaicheAgree)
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
                    R.id.wet_img ->{
                        // Same flow as com_img, but type "4" makes loadImg store the result in
                        // unLoadPic and send status "5" instead of "4".
                        type="4"
                        PopUtils.takePhoto(requireActivity(),object:PopUtils.ChoosePhotoType{
                            override fun clickPic(type: Int) {
                                //选择图片
                                PermissionX.init(this@FragmentPaicheAgree)
                                    .permissions(Manifest.permission.CAMERA)
                                    .request { allGranted, grantedList, deniedList ->
                                        if (allGranted) {
                                            openGallery()
                                        }
                                    }
                            }

                            override fun clickCamare(type: Int) {
                                PermissionX.init(this@FragmentPaicheAgree)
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
                }
            }

        })
    }

    /**
     * 修改状态以及上传图片
     */
    private fun updateWaybillStatus(id:String,changeStatus:String){
        val map=HashMap<String,String>()
        map["id"]=id
        map["waybillStatus"]=changeStatus
        map["loadPic"]=loadPic
        map["unloadPic"]=unLoadPic
        // Both picture fields are reset once copied into the map, so each uploaded value is sent
        // with exactly one status request.
        loadPic=""
        unLoadPic=""
        viewModel.updateWaybillStatus(map,object:AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                // type is read when the reply arrives, so it reflects the last clicked action.
                when(type){
                    "1" ->{
                        Utils.ToastNewShort("接单成功")
                        Utils.goNext("/UI/AppointmentLoadingActivity")
                    }
                    "2" ->{
                        Utils.ToastNewShort("拒绝成功")
                    }
                    "3" ->{
                        Utils.ToastNewShort("上传成功")
                    }
                    "4" ->{
                        Utils.ToastNewShort("上传成功")
                    }
                }

                // Every successful change reloads from page 1 so the list reflects the server's
                // new state.
                page=1
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {
                // The server's msg is shown as the error text.
                Utils.ToastNewShort(data.msg)
            }
        })
    }

    /**
     * 加载数据
     */
    private fun loadDatas(){
        val map=HashMap<String,String>()
        // Concatenating with "" turns the nullable MMKV result into a non-null String for the map.
        map["driverPhone"]=MMKV.defaultMMKV().getString("user_phone","")+""
        map["pageNum"]=page.toString()
        // Page size 10 must match the size check below, otherwise paging would stop early or never
        // end.
        map["pageSize"]="10"
        map["waybillStatus"]="5"
        viewModel.loadData(map,object:AndCallBackImp<PaicheFragmentMoudel>(){
            override fun onSuccess(data: PaicheFragmentMoudel) {
                // A page-1 reply replaces the existing rows instead of appending, which is how
                // refresh and onResume clear stale data.
                if(page==1){
                    paicheFragmentAdapter.data.clear()
                    paicheFragmentAdapter.notifyDataSetChanged()
                }
                paicheFragmentAdapter.addData(data.data.content)
                paicheFragmentAdapter.loadMoreModule.loadMoreComplete()
                // Example: page 1 returns 10 rows, so page becomes 2; page 2 then returns 3 rows,
                // so load-more ends and page stays at 2.
                if(data.data.content.size<10){
                    paicheFragmentAdapter.loadMoreModule.loadMoreEnd(false)
                }else{
                    page++
                }
            }

            // Load failures are ignored, leaving the current rows in place.
            override fun onError(data: PaicheFragmentMoudel) {

            }

        })
    }

    override fun providerVMClass(): Class<PaicheFragmentViewMoudel>?=PaicheFragmentViewMoudel::class.java

    override fun layoutResId(): Int=R.layout.fragment_netbusiness

    override fun processHandlerMsg(msg: Message) {
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground, including back from the picker or detail screen,
        // restarts paging at page 1.
        page=1
        loadDatas()
    }

    private fun uploadImg(result: MutableList<LocalMedia>?){
        // Only the first selected item is used, matching the single-selection picker.
        val localMedia = result?.get(0)
        // A compressed pick uploads its compressed file; otherwise the original file path is
        // uploaded.
        val path: String = if(localMedia!!.isCompressed){
            result?.get(0)!!.compressPath
        }else{
            result?.get(0)!!.realPath
        }
        loadImg(path)
    }

    private fun loadImg(url:String){
        // The waybill id is taken now from the stored row index, before the upload reply arrives.
        val idWaybill = (paicheFragmentAdapter.getItem(position) as PaicheFragmentListData).idWaybill
        val map=HashMap<String,String>()
        // The map is sent empty; only the local file path carries the upload.
        viewModel.saveFile(map,url,object:AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                when(type){
                    "3" ->{
                        // The returned msg is used as the picture value, then immediately sent
                        // with status "4".
                        loadPic=data.msg
                        updateWaybillStatus(idWaybill,"4")
                    }
                    "4" ->{
                        unLoadPic=data.msg
                        updateWaybillStatus(idWaybill,"5")
                    }
                }
            }

            override fun onError(data: EmptyDataMoudel) {

            }

        })
    }

    /**
     * 打开相册
     */
    private fun openGallery(){
        // Request code 188 identifies a gallery result in onActivityResult.
        PictureSelector.create(this@FragmentPaicheAgree)
            .openGallery(PictureMimeType.ofImage())
        .loadImageEngine(GlideEngine.createGlideEngine())
        .selectionMode(1)      // 单选
        .isCompress(true)// 是否压缩
        .minimumCompressSize(100)    // 小于100kb的图片不压缩
        .forResult(188)


    }

    /**
     * 打开相机
     */
    private fun openCamera(){
        // Request code 909 identifies a camera result in onActivityResult.
        PictureSelector.create(this@FragmentPaicheAgree)
            .openCamera(PictureMimeType.ofImage())
        .loadImageEngine(GlideEngine.createGlideEngine())
        .selectionMode(1)      // 单选
        .isCompress(true)// 是否压缩
        .minimumCompressSize(100)    // 小于100kb的图片不压缩
        .forResult(909)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result can arrive with null data, which ends handling here.
        if(data==null){
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            val result = PictureSelector.obtainMultipleResult(data)
            // Guarantees uploadImg gets at least one item, so its first-element access cannot fail
            // on an empty list.
            if(result.size<=0){
                Utils.ToastNewShort("选择图片异常")
                return
            }
            // Camera and gallery results take the same upload path; other request codes are
            // ignored.
            if(requestCode==909){
                uploadImg(result)
            }else if(requestCode==188){
                uploadImg(result)
            }
        }
    }

}
