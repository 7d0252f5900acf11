/*
 * Lets the user collect proof for a seal step: up to 18 loading photos and up to 18 scanned QR
 * codes, which it hands back to the calling screen as result extras. Photos go from the camera
 * picker through an upload call, and the returned value is added to images. QR codes come from the
 * HMS scanner, are sent to the view model for decryption, and are stored twice: the raw text in
 * qcodeMilist and the decrypted text in qcodeJielist. Commit needs at least one of each and a
 * successful checkSealSurplus call before the filled lists are returned. Leaving with back returns
 * empty lists.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.os.Parcelable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.SealPictureAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.SealQcodeAdapter
import com.example.yunmeibao.yunmeibao.home.viewmoudel.loadPictureViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import kotlinx.android.synthetic.main.activity_seal.*
import java.util.HashMap

/**
 * Each network call goes through the loadPictureViewMoudel supplied by providerVMClass, and every
 * result is reported to the caller with RESULT_OK.
 */
class SealActivity : BaseActivity<loadPictureViewMoudel>() {

    /**
     * Shows the decrypted codes, one per row.
     */
    private val sealQcodeAdapter by lazy { SealQcodeAdapter() }
    /**
     * Items are image strings plus one trailing "0" entry that stands for the add-photo tile.
     */
    private val sealPictureAdapter by lazy { SealPictureAdapter() }
    /**
     * Values returned by the upload call, in the same order as the grid cells, so a grid position
     * is also an index here.
     */
    private var images=ArrayList<String>()
    /**
     * Raw scanned QR text, used for duplicate checks and the 18-code limit; it stays index-aligned
     * with qcodeJielist.
     */
    private var qcodeMilist=ArrayList<String>()
    /**
     * Decrypted text for the code at the same index in qcodeMilist; this is the list the adapter
     * displays.
     */
    private var qcodeJielist=ArrayList<String>()
    /**
     * Created lazily because mContext is only ready once the activity is running.
     */
    val emptyView by lazy { ListEmptyView(mContext) }

    override fun layoutResId(): Int  = R.layout.activity_seal

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("铅封" )
        //左上角返回上一个页面
        base_title.findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent=Intent()
                // The lists are cleared before they are returned, so leaving with the top-left
                // back button gives the caller empty lists with RESULT_OK.
                images.clear()
                qcodeMilist.clear()
                qcodeJielist.clear()
                intent.putExtra("images",images)
                intent.putExtra("qcodeMilist",qcodeMilist)
                intent.putExtra("qcodeJielist",qcodeJielist)
                this@SealActivity.setResult(RESULT_OK,intent)
                this@SealActivity.finish()
            }
        })
        initEvent()
    }

    private fun initEvent(){
        var rey_view_qr=findViewById<RecyclerView>(R.id.rey_view_qr)
        rey_view_qr.layoutManager = LinearLayoutManager(activity)
        rey_view_qr.adapter=sealQcodeAdapter

        var rey_view_pic=findViewById<RecyclerView>(R.id.rey_view_pic)
        rey_view_pic.layoutManager = GridLayoutManager(activity,3)
        rey_view_pic.adapter=sealPictureAdapter

        // The grid starts with only the add tile, because no photo has been uploaded yet.
        sealPictureAdapter.addData("0")
        sealPictureAdapter.addChildClickViewIds(R.id.addphoto)
        sealPictureAdapter.addChildClickViewIds(R.id.iv_close)
        sealPictureAdapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // The cast holds because every item in this adapter is a String, either an
                // uploaded value or the "0" tile.
                var item_image=adapter.getItem(i)  as String

                when(view.getId()){
                    R.id.iv_close->{
                        // This index is valid because the "0" tile always sits after the photos,
                        // so a close button at position i belongs to images[i].
                        images!!.removeAt(i)
                        sealPictureAdapter!!.data.clear()
                        // Notifying after the clear makes the view drop the old cells before
                        // addData inserts the rebuilt list.
                        sealPictureAdapter!!.notifyDataSetChanged()
                        sealPictureAdapter!!.addData(images)
                        // The add tile comes back only below 18 photos; for example, removing one
                        // of 18 leaves 17 and shows the tile again.
                        if(images!!.size < 18){
                            sealPictureAdapter!!.addData("0")
                        }
                    }
                    R.id.addphoto->{
                        // The "0" tile asks for the camera permission and opens the camera. A
                        // photo cell opens the preview at that photo's index.
                        if(item_image.equals("0")){
                            PermissionX.init(this@SealActivity)
                                .permissions(
                                    Manifest.permission.CAMERA
                                )
                                .request { allGranted, grantedList, deniedList ->
                                    if (allGranted) {
                                        openCamera()
                                    }
                                }
                        }else{
                            Utils.previewImg(
                                this@SealActivity.mContext as Activity,
                                images,
                                i
                            )
                        }
                    }
                }
            }
        })


        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        // The empty view appears whenever qcodeJielist has no rows, including after the last code
        // is deleted.
        sealQcodeAdapter!!.setEmptyView(emptyView)
        sealQcodeAdapter!!.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                PopUtils.popDialog(mContext, "删除确认", "你是否要删除该内容?", "取消", "确认", true, object : PopUtils.ClickButton {

                    override fun clickCancle(cancle: String?) {}
                    override fun clickSure(sure: String?) {
                        // Both lists drop the same index so the raw and decrypted values stay
                        // paired.
                        qcodeMilist.removeAt(i)
                        qcodeJielist.removeAt(i)
                        sealQcodeAdapter!!.data.clear()
                        sealQcodeAdapter!!.notifyDataSetChanged()
                        sealQcodeAdapter!!.addData(qcodeJielist)
                    }

                })
            }
        })

        findViewById<LinearLayout>(R.id.bt_add).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A size above 17 means 18 codes are already stored, so scanning is blocked at
                // that count.
                if(qcodeMilist!!.size >17){
                    Utils.ToastNewShort("最多扫描18个")
                    return
                }
                PermissionX.init(this@SealActivity)
                    .permissions(
                        Manifest.permission.CAMERA
                    )
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            // Request code 1001 sends the scan result to the first branch of
                            // onActivityResult; only QR codes are decoded.
                            ScanUtil.startScan(
                                this@SealActivity,
                                1001,
                                HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create()
                            )
                        }
                    }

            }
        })

        findViewById<QMUIRoundButton>(R.id.btn_commit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Both checks run before any network call, so the server is only asked when there
                // is at least one photo and one code.
                if(images!!.size ==0){
                    Utils.ToastNewShort("请上传装车照片")
                    return
                }
                if(qcodeMilist!!.size ==0){
                    Utils.ToastNewShort("请上传铅封证明")
                    return
                }
                checkSealSurplus()
            }
        })
    }

    /**
     * 检查剩余多少铅封
     */
    private fun checkSealSurplus(){
        val rs_param: MutableMap<String, String> = HashMap()
        // These values come from the launching intent; a missing extra becomes the text "null"
        // through toString.
        rs_param["venderId"] =intent.getStringExtra("venderId").toString()
        rs_param["companyName"] =intent.getStringExtra("companyName").toString()
        rs_param["mine"] =intent.getStringExtra("mine").toString()
        // Only decrypted codes are sent, comma-joined; for example two codes give "A,B".
        rs_param["sealCodeDec"] =qcodeJielist!!.joinToString(",")
        viewModel!!.checkSealSurplus(rs_param,object :AndCallBackImp<EmptyDataMoudel>(){
            // The result is returned only after the server accepts the codes. On error the user
            // stays here and sees the server message.
            override fun onSuccess(data: EmptyDataMoudel) {
                val intent=Intent()
                intent.putExtra("images",images)
                intent.putExtra("qcodeMilist",qcodeMilist)
                intent.putExtra("qcodeJielist",qcodeJielist)
                this@SealActivity.setResult(RESULT_OK,intent)
                this@SealActivity.finish()
            }


            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewShort(data!!.msg)
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Picks one gallery image, compressed when it is over the 100 KB threshold; the result arrives
     * with CHOOSE_REQUEST.
     */
    private fun openGallery(){
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Same settings as openGallery, but it opens the camera; the result arrives with
     * REQUEST_CAMERA.
     */
    private fun openCamera(){
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.REQUEST_CAMERA)
    }

    /**
     * Only the first item is read because both pickers use SINGLE mode. The compressed file is
     * preferred when the picker made one.
     */
    private fun uploadImg(result: MutableList<LocalMedia>?){
        // 已压缩则取压缩路径，否则取真实路径
        val photoPath1 = when (result?.get(0)!!.isCompressed) {
            true -> result?.get(0)!!.compressPath
            false -> result?.get(0)!!.realPath
        }
        loadImg(photoPath1)
    }

    /**
     * 上传图片
     */
    private fun loadImg(path: String){
        // The upload sends no form fields, only the file path.
        val rs_param: MutableMap<String, String> = HashMap()
        viewModel!!.uploadImage(rs_param,path, object : AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                // The returned data value is stored rather than the local path, so images holds
                // what the server gave back.
                images!!.add(data.data)
                sealPictureAdapter!!.data.clear()
                sealPictureAdapter!!.notifyDataSetChanged()
                sealPictureAdapter!!.addData(images)
                // The grid is rebuilt in the same way as after a delete: photos first, then the
                // add tile while the count is below 18.
                if(images!!.size < 18){
                    sealPictureAdapter!!.addData("0")
                }
                // The picker's cached files are deleted after each successful upload because the
                // local copy is no longer needed.
                PictureFileUtils.deleteAllCacheDirFile(this@SealActivity)
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    override fun providerVMClass(): Class<loadPictureViewMoudel>? = loadPictureViewMoudel::class.java

    override fun initData() {
    }

    /**
     * 解密扫描到的二维码并加入列表
     */
    private fun Add(content:String){
        // The raw QR text is sent under qrCodeMsg, and the reply's data field holds the decrypted
        // text.
        val rs_param: MutableMap<String, String> = HashMap()
        rs_param["qrCodeMsg"] = content
        viewModel!!.decrypt(rs_param,object :AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                // The add button was disabled when the scan came back, so it is enabled again on
                // both success and error. This stops a second scan while a decrypt call is still
                // pending.
                findViewById<LinearLayout>(R.id.bt_add).isEnabled = true
                // The raw and decrypted values are added together, so the two lists keep the same
                // length and order.
                qcodeMilist!!.add(content)
                qcodeJielist!!.add(data.data)
                sealQcodeAdapter!!.data.clear()
                sealQcodeAdapter!!.notifyDataSetChanged()
                sealQcodeAdapter!!.addData(qcodeJielist)
            }

            override fun onError(data: EmptyDataMoudel) {
                findViewById<LinearLayout>(R.id.bt_add).isEnabled = true
                Utils.ToastNewShort(data!!.msg)
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val intent=Intent()
        // Back behaves like the title bar back button: it returns empty lists and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            images.clear()
            qcodeMilist.clear()
            qcodeJielist.clear()
            intent.putExtra("images",images)
            intent.putExtra("qcodeMilist",qcodeMilist)
            intent.putExtra("qcodeJielist",qcodeJielist)
            this@SealActivity.setResult(RESULT_OK,intent)
            this@SealActivity.finish()
            return false
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan or picker returns no data, so nothing is done.
        if (data == null) {
            return
        }
        when (requestCode) {
            1001 -> {
                if (resultCode == RESULT_OK) {
                    val obj = data.getParcelableExtra<Parcelable>(ScanUtil.RESULT) as HmsScan?
                    if (obj != null) {
                        // Duplicates are detected by comparing the raw scanned text, not the
                        // decrypted value.
                        if(qcodeMilist.contains(obj.originalValue)){
                            Utils.ToastNewShort("请勿重复扫描二维码")
                        }else{
                            // The button is disabled before the asynchronous decrypt call and
                            // re-enabled in its callbacks.
                            findViewById<LinearLayout>(R.id.bt_add).isEnabled = false
                            val content=obj.originalValue
                            Add(content)
                        }
                    }else{
                        Utils.ToastNewShort("未识别二维码")
                    }
                }
            }
            else -> {
                // Every request code other than 1001 is treated as an image picker result.
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // An empty selection shows an error toast instead of starting an upload.
                    if(selectList.size>0){
                        when (requestCode) {
                            PictureConfig.REQUEST_CAMERA -> uploadImg(selectList)
                            PictureConfig.CHOOSE_REQUEST -> uploadImg(selectList)
                        }
                    }else{
                        Utils.ToastNewShort("选择图片异常")
                    }
                }
            }
        }
    }
}
