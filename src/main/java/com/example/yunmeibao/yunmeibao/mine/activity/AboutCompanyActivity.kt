/*
 * Runs the about screen: it shows the installed version and cache size, clears the cache, opens
 * web pages, shares the app and checks for updates on request. initView fills the labels, wires
 * the click listeners and builds the share payload. The update button asks
 * MainViewMoudel.loadVersion for the server version, and a higher code opens a dialog whose
 * buttons call doDownload. doDownload saves the APK and records it in the file field, which
 * installApk later checks with isSignedLikeThisApp before handing it to the system installer. The
 * dialog's views are kept in lateinit fields so the download callbacks can update progress and the
 * retry or install row.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.ShareInfo
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.MainViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.VersionMoudel
import com.example.yunmeibao.yunmeibao.utils.DataCleanUtils
import com.example.yunmeibao.yunmeibao.utils.DownloadUtil
import com.example.yunmeibao.yunmeibao.utils.ShareUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import java.io.File
import java.util.HashMap

class AboutCompanyActivity : BaseActivity<MainViewMoudel>() {
    /**
     * Recreated on every showUpdateDialog call and stays null until a newer version has been found
     * once.
     */
    var updateDialog: CustomDialog? = null
    /**
     * This field and the other lateinit view fields are assigned only in showUpdateDialog, so
     * reading them before any update dialog has been shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressbar: ProgressBar
    lateinit var llprogress: LinearLayout
    lateinit var llreset: LinearLayout
    lateinit var tvprogress: TextView
    /**
     * Set by doDownload; installApk dereferences it with !!, so installing must only happen after
     * doDownload has assigned it.
     */
    private var file: File? = null
    var isClear: Boolean = false

    /**
     * Its text also serves as state: the install label means the download finished, and any other
     * text means the next tap retries.
     */
    lateinit var tv_reset: TextView
    /**
     * The share click lambda reads this field when tapped, so values filled by setShareInfo after
     * setTitle still reach the share popup.
     */
    var shareInfo: ShareInfo =ShareInfo()
    var bitmap: Bitmap? = null

    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()  //设置标题
        findViewById<TextView>(R.id.text_version).text = "版本号 "+Utils.getCurrentVersion(mContext)
        findViewById<TextView>(R.id.text_check_update).text = Utils.getCurrentVersion(mContext)
        // Shows the size string that DataCleanUtils computes when the screen opens.
        findViewById<TextView>(R.id.relay_company_clear_cache).text = DataCleanUtils.getTotalCacheSize(mContext)
        initListener()          //初始化监听
        setShareInfo()
    }


    /**
     * Each call looks up base_title again rather than holding a reference.
     */
    private fun setTitle() {
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setTitle("关于云到")
        findViewById<BaseTitle>(R.id.base_title).setRightImgVisiable(VISIBLE)
        findViewById<BaseTitle>(R.id.base_title).setRightImg(R.mipmap.icon_about_share)
        findViewById<BaseTitle>(R.id.base_title).setImgOnClickListener {
            ShareUtils().showPop(mContext, mTencent, shareInfo)
        }
    }

    private fun setShareInfo() {
        // The launcher icon bitmap is attached to the share payload next to the image URL.
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
        shareInfo.let {
            it.shareTitle =  "云到—智能物流调运专家！"
            it.shareTxt = "关于大宗商品智慧物流，您想要的，这里都有。"
            it.shareUrl = "http://www.company.example/static/download/download.html"
            it.shareImg = "http://203.0.113.6:82/file/mobile/images/ymb.png"
            it.setBitmap(bitmap)
        }
    }

    override fun providerVMClass(): Class<MainViewMoudel>? {
        return MainViewMoudel::class.java
    }

    private fun initListener() {
        // The three web links share one route and differ only in the numeric code and the WebUrl
        // title passed to Utils.goWeb.
        findViewById<RelativeLayout>(R.id.relay_company_intorduce).setOnClickListener {  //公司介绍
            Utils.goWeb("/UI/WebActivity", 3, WebUrl.code_3_title, "")
        }
        findViewById<RelativeLayout>(R.id.relay_company_clear).setOnClickListener {  //清除缓存
            DataCleanUtils.clearAllCache(mContext)
            // The size is computed again after clearing so the label shows what is left.
            findViewById<TextView>(R.id.relay_company_clear_cache).text = DataCleanUtils.getTotalCacheSize(mContext)
        }
        findViewById<RelativeLayout>(R.id.relay_company_update).setOnClickListener { //版本更新
            updateAPP()
        }

        findViewById<TextView>(R.id.text_user_url).setOnClickListener { //用户协议
            Utils.goWeb("/UI/WebActivity", 2, WebUrl.code_2_title, "")
        }
        findViewById<TextView>(R.id.text_privacy).setOnClickListener { //隐私政策
            Utils.goWeb("/UI/WebActivity", 1, WebUrl.code_1_title, "")
        }
    }

    private fun updateAPP() {
        // An empty map sends the version request without parameters.
        val map = HashMap<String, String>()
        (viewModel as MainViewMoudel).loadVersion(map, object : AndCallBackImp<VersionMoudel>() {
            override fun onSuccess(data: VersionMoudel) {
                // The server's versionCode arrives as a string, and toInt throws
                // NumberFormatException if it is not numeric.
                val currentversionCode = data.data.versionCode.toInt()
                // getversionCode returns 0 rather than null when the package lookup fails, so this
                // !! does not throw on that path.
                val versionCode = getversionCode()!!
                // For example, server 12 against installed 11 opens the dialog, while 11 against
                // 11 only shows a toast.
                if (currentversionCode > versionCode) { //请求服务器的版本号
                    showUpdateDialog(data)
                } else {
                    Utils.ToastNewShort("已经是最新版本")
                }
            }

            override fun onError(data: VersionMoudel) {

            }
        })
    }

    private fun showUpdateDialog(data: VersionMoudel) {
        // The order of the id array fixes the order of updateDialog.views, so views[0] is content
        // and views[10] is tv_reset; index 2, the confirm button, is only reached through the
        // click listener.
        updateDialog = CustomDialog(
            this, R.layout.dialog_update, intArrayOf(
                R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure, R.id.ll_button, R.id.ll_progress,
                R.id.progressbar, R.id.tv_progress, R.id.versionName, R.id.packageSize, R.id.ll_reset, R.id.tv_reset
            ), 0, false, false, Gravity.CENTER
        )
        // With both set to false, back presses and outside taps cannot close the dialog, so only
        // the cancel button can.
        updateDialog!!.setCanceledOnTouchOutside(false)
        updateDialog!!.setCancelable(false)
        updateDialog!!.show()
        val views = updateDialog!!.views
        val tv_content = views[0] as TextView
        val tv_cancle = views[1] as TextView
        val llbutton = views[3] as LinearLayout
        llprogress = views[4] as LinearLayout
        progressbar = views[5] as ProgressBar
        tvprogress = views[6] as TextView
        val tv_versionName = views[7] as TextView
        val tv_packageSize = views[8] as TextView
        llreset = views[9] as LinearLayout
        tv_reset = views[10] as TextView
        // A force flag of "1" hides cancel, which leaves downloading as the only way out.
        if (data.data.isForce == "1") {
            tv_cancle.visibility = GONE
        }
        tv_versionName.text = "版本号：v" + data.data.versionName
        tv_packageSize.text = "包大小：" + data.data.size + " M"
        tv_content.text = data.data.content
        updateDialog!!.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                when (view.id) {
                    R.id.tv_text_cancle -> dialog.dismiss()
                    // After a failure the label holds the retry text, so a tap restarts the
                    // download and writes the install label in advance; once onDownloadSuccess
                    // shows llreset again, the next tap finds that label and installs.
                    R.id.tv_reset -> if(tv_reset.text == "下载完成，请点击安装") {
                        installApk()
                    }else{
                        llreset.visibility = GONE
                        llprogress.visibility = VISIBLE
                        tv_reset.text = "下载完成，请点击安装"
                        doDownload(data.data.apkUrl, data.data.isForce)
                    }

                    R.id.tv_text_sure -> {
                        // The button row is hidden and the progress row takes its place for the
                        // rest of the download.
                        llbutton.visibility = GONE
                        llprogress.visibility = VISIBLE
                        doDownload(data.data.apkUrl,data.data.isForce)
                    }
                }
            }
        })
    }

    private fun doDownload(apkUrl: String,isForce: String) {
        var parentPath = ""
        try {
            // From API 21 the APK goes to app-specific external storage, otherwise to internal
            // files; an exception here is only logged and the download continues.
            if (Build.VERSION.SDK_INT >= 21) {
                parentPath = getExternalFilesDir(null)!!.path
            } else {
                parentPath = filesDir.path
            }
        } catch (e: Exception) {
            Log.d(TAG, "doDownload e:" + e.message)
        }
        Log.d(TAG, "doDownload parentPath:" + parentPath)
        // The fixed file name means every download replaces the previous one, and the delete below
        // removes any old copy first.
        file = File(parentPath, "myhouse.apk")
        var path = file!!.absolutePath
        if(file!!.exists()){
            Log.d(TAG, "doDownload delete APK" )
            file!!.delete()
        }
        try {
            // The listener wraps its view changes in runOnUiThread because its callbacks may
            // arrive off the main thread.
            DownloadUtil.get().download(apkUrl, path, object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess() {
                    Log.d(TAG, "doDownload download success")
                    runOnUiThread(
                        Runnable() {
                            llprogress.visibility = GONE
                            llreset.visibility = VISIBLE
                        }
                    )
                    // installApk runs right after the success callback and posts its own toast to
                    // the UI thread when the check fails.
                    installApk()

                }

                override fun onDownloading(progress: Int) {
                    runOnUiThread(Runnable {
                        progressbar.progress = progress
                        // The progress value is shown as a percentage beside the bar.
                        tvprogress.text = "" + progress + "%"
                    })
                    Log.d(TAG, "doDownload download:" + progress + "%")
                }

                override fun onDownloadFailed() {
                    Log.d(TAG, "doDownload download fail")
                    runOnUiThread(Runnable() {
                        llprogress.visibility = GONE
                        llreset.visibility = VISIBLE
                        // The failure label makes the tv_reset branch treat the next tap as a
                        // retry.
                        tv_reset.text = "下载失败，点击重新下载"
                    })
                }
            })

        } catch (e: Exception) {
            Log.d(TAG, "doDownload e2:" + e.message)
        }
    }

    fun installApk() {

        // An APK that fails the signature check is deleted and never passed to the installer.
        if (!isSignedLikeThisApp(file!!)) {
            Log.d(TAG, "installApk signature mismatch")
            file!!.delete()
            runOnUiThread(Runnable {
                Utils.ToastNewShort("安装包校验失败")
            })
            return
        }
        var data: Uri
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= 24) {
            data = FileProvider.getUriForFile(this, "com.example.yunmeibao.yunmeibao.provider", file!!)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Log.d(TAG, "installApk 7.0data:" + data)
        } else {
            data = Uri.fromFile(file)
            Log.d(TAG, "installApk data:" + data)
        }
        // The APK MIME type routes the intent to the system package installer.
        intent.setDataAndType(data, "application/vnd.android.package-archive")
        startActivity(intent)
    }

    /**
     * Returns true only when the archive parses, names this same package, and has a non-empty
     * signature set equal to the installed one; comparing sets ignores order, and any exception
     * gives false.
     */
    private fun isSignedLikeThisApp(apk: File): Boolean {
        return try {
            val archive = packageManager.getPackageArchiveInfo(apk.absolutePath, PackageManager.GET_SIGNATURES)
                ?: return false
            if (archive.packageName != packageName) return false
            val installed = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val archiveSigs = archive.signatures ?: return false
            val installedSigs = installed.signatures ?: return false
            archiveSigs.isNotEmpty() && archiveSigs.toSet() == installedSigs.toSet()
        } catch (e: Exception) {
            Log.d(TAG, "isSignedLikeThisApp e:" + e.message)
            false
        }
    }


    private fun getversionCode(): Int? {
        // Only NameNotFoundException is caught, in which case the starting value of 0 is returned.
        var versionCode: Int? = 0
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = applicationContext.packageManager
                .getPackageInfo(applicationContext.getPackageName(), 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionCode
    }

    override fun initData() {
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId(): Int {
        return R.layout.activity_about_company
    }
}
