/*
 * Hosts the app's five-tab bottom navigation and the app-wide work started with it: push alias
 * setup, message loading, the in-app update flow and handling of scan results. initView registers
 * the activity with EventBus, starts the version check, sets up push and map privacy, then builds
 * the tab fragments. String events posted on EventBus, including by setNotice, switch tabs or
 * reload messages, and onDestroy unregisters the activity. In the update flow, showUpdateDialog
 * stores dialog views in lateinit fields that doDownload's callbacks update, and installApk opens
 * the downloaded file. onActivityResult dispatches a scanned code on its first character to
 * view-model calls, a routed screen or a web page.
 */
package com.example.yunmeibao.yunmeibao

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.ServiceSettings
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.MainViewMoudel
import com.example.yunmeibao.yunmeibao.find.fragment.FragmentFind
import com.example.yunmeibao.yunmeibao.home.activity.NetBusinessActivity
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHome
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeOwner
import com.example.yunmeibao.yunmeibao.home.moudel.VersionMoudel
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentMessage
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentMine
import com.example.yunmeibao.yunmeibao.utils.DownloadUtil
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.weldalia.www.kotlinmvputils.base.AppManager
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.next.easynavigation.view.EasyNavigationBar
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.mmkv.MMKV

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<MainViewMoudel>() {
    companion object {
        fun newInstance(): MainActivity {
            return MainActivity()
        }

        /**
         * Posts "refreshMsg" to the default EventBus, which a registered MainActivity handles in
         * getMsg by reloading the message list.
         */
        fun setNotice() {
            EventBus.getDefault().post("refreshMsg")
        }
    }

    /**
     * Set to true by the first back press and cleared two seconds later, so only a second press
     * inside that window exits.
     */
    private var isExit: Boolean = false
    /**
     * Set by doDownload to the APK target and read by installApk, so it stays null until a
     * download has been started.
     */
    private var file: File? = null
    /**
     * Unselected tab icons. The index matches selectIcon, tabText and the order in which initView
     * adds fragments.
     */
    private val normalIcon = intArrayOf(
            R.mipmap.iv_home_un,
            R.mipmap.iv_order_un,
            R.mipmap.iv_msg_un,
            R.mipmap.iv_find_un,
            R.mipmap.iv_mine_un
    )
    private val selectIcon = intArrayOf(
            R.mipmap.iv_home_s,
            R.mipmap.iv_order_s,
            R.mipmap.iv_msg_s,
            R.mipmap.iv_find_s,
            R.mipmap.iv_mine_s
    )
    private val tabText = arrayOf(
            "首页",
            "云到亿达",
            "消息",
            "发现",
            "我的"
    )
    /**
     * Filled once in initView with one home variant followed by four fixed tabs, then handed to
     * the navigation bar.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Created on first use and refilled by subString for each gross-weight scan. Every key is
     * overwritten each time, so no values from an earlier scan remain.
     */
    private val createPoundMap: MutableMap<String, String> by lazy { HashMap<String, String>() }
    /**
     * These dialog views are assigned only in showUpdateDialog. The click handler and the download
     * callbacks read them, so they must not be used before the dialog has been shown.
     */
    lateinit var llprogress: LinearLayout
    lateinit var tvprogress: TextView
    lateinit var progressbar: ProgressBar
    lateinit var llreset: LinearLayout
    lateinit var tv_reset: TextView
    var updateDialog: CustomDialog? = null
    override fun layoutResId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // Registering first ensures that events posted while the rest of setup runs reach getMsg.
        EventBus.getDefault().register(this)
        removeAllBaseTopLayout()
        updateAPP()
        /*极光推送Alias及消息推送*/
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // The alias is only set when none is stored under "jgalias" and the user is logged in, so
        // the push alias call is not repeated when one is already stored.
        val aliasOrTags = MMKV.defaultMMKV().getString("jgalias", "")
        //初始化隐私政策，必须同意隐私政策才能使用SDK功能
        ServiceSettings.updatePrivacyShow(getMContext(), true, true)
        ServiceSettings.updatePrivacyAgree(getMContext(), true)
        if (StringUtils.isEmpty(aliasOrTags) && Utils.checkLogin()) {
            /*设置别名，这里使用的用户id作为别名*/
            setAlias("${MMKV.defaultMMKV().getString("user_id", "")}")
        }
        // Gives "bigsize" a default of "0" only when it is missing, so an existing value is never
        // reset.
        if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("bigsize", ""))) {
            MMKV.defaultMMKV().putString("bigsize", "0")
        }
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ex: Exception) {

        }
        AppManager.getAppManager().addActivity(this)
        // Picks the first tab's fragment by role: an empty value or "1" gives FragmentHome, "2"
        // gives the driver home and "3" gives the owner home.
        when (MMKV.defaultMMKV().getString("menuRole", "")) {
            "" -> fragments.add(FragmentHome.newInstance())
            "1" -> fragments.add(FragmentHome.newInstance())
            "2" -> fragments.add(FragmentHomeDriver.newInstance())
            "3" -> fragments.add(FragmentHomeOwner.newInstance())
        }
        // The remaining four tabs are added in the same order as tabText, so tab positions 1 to 4
        // line up with their labels and icons.
        fragments.add(NetBusinessActivity.newInstance())
        fragments.add(FragmentMessage.newInstance())
        fragments.add(FragmentFind.newInstance())
        fragments.add(FragmentMine.newInstance())
        findViewById<EasyNavigationBar>(R.id.navigationBar)
                .titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .iconSize(40f)
                .fragmentList(fragments)
                .fragmentManager(
                        supportFragmentManager
                )
                .tabTextSize(12)
                .canScroll(false)
                .normalTextColor(Color.parseColor("#666666"))     //Tab未选中字体颜色
                .selectTextColor(Color.parseColor("#333333"))
                .hintPointTop(-12)
                .hintPointLeft(-5)
                .build()
        findViewById<EasyNavigationBar>(R.id.navigationBar).setOnTabClickListener(object : EasyNavigationBar.OnTabClickListener {
            override fun onTabSelectEvent(view: View?, position: Int): Boolean {
                when (position) {
                    0 -> {
                        // This activity also receives "home" in getMsg, but getMsg has no branch
                        // for it and ignores it.
                        EventBus.getDefault().post("home")
                        loadMsg()
                    }
                    1 -> {
                    }
                    2 -> {
                        loadMsg()
                    }
                }
                return false
            }

            override fun onTabReSelectEvent(view: View?, position: Int): Boolean {
                return false
            }
        })
    }

    private fun setAlias(tag: String?) {
        // Registers the given value, the user id here, as the push alias with no tags. The result
        // is passed to MainActivitySetAliasClosure.
        JPushInterface.setAliasAndTags(applicationContext, tag, null, MainActivitySetAliasClosure())
    }

    /**
     * Runs on the main thread for every String event. Only "viewpager", "Messages" and
     * "refreshMsg" trigger an action, and any other string is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMsg(msg: String) {
        Utils.mError("==-->$msg 0")
        when (msg) {
            "viewpager" -> {
                // "viewpager" switches to tab 1 and "Messages" switches to tab 2, the same indices
                // used by fragments and tabText.
                findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(1, true)
            }
            "Messages" -> {
                findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(2, true)
            }
            "refreshMsg" -> {
                Utils.mError("==-->$msg 1")
                loadMsg()
            }
        }
    }

    override fun initData() {
        loadMsg()
    }

    /**
     * Configures automatic upgrade checks with a one-second delay, the launcher icon for
     * notifications and the public Downloads directory for storage, and allows only MainActivity
     * to show the upgrade screen. After that it initialises the SDK.
     */
    private fun initBugly() {
        Beta.autoInit = true    // 自动初始化开关
        Beta.autoCheckUpgrade = true    // 自动检查更新开关
        Beta.initDelay = 1 * 1000L    // 设置启动延时为1秒
        Beta.largeIconId = R.mipmap.ic_launcher
        Beta.smallIconId = R.mipmap.ic_launcher
        Beta.defaultBannerId = R.mipmap.ic_launcher
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        Beta.showInterruptedStrategy = false
        Beta.canShowUpgradeActs.add(MainActivity::class.java)
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", true)
    }

    private fun loadMsg() {
        val map = HashMap<String, String>()
        // When no user id is stored, the request is sent with an empty userId.
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        viewModel.loadMsgList(
                map
                , MainActivityLoadMsgClosure(this)
        )
    }

    private fun updateAPP() {
        val map = HashMap<String, String>()
        // Sends an empty parameter map. The result is passed to MainActivityUpdateAPPClosure
        // together with this activity.
        viewModel.loadVersion(
                map
                , MainActivityUpdateAPPClosure(this)
        )
    }

    /**
     * Builds a dialog that cannot be cancelled or dismissed by an outside tap. Its buttons start
     * the download, retry it, or install the file once the download has finished.
     */
    fun showUpdateDialog(dataTemp: VersionMoudel) {
        updateDialog = CustomDialog(
                this,
                R.layout.dialog_update,
                intArrayOf(
                        R.id.content,
                        R.id.tv_text_cancle,
                        R.id.tv_text_sure,
                        R.id.ll_button,
                        R.id.ll_progress,
                        R.id.progressbar,
                        R.id.tv_progress,
                        R.id.versionName,
                        R.id.packageSize,
                        R.id.ll_reset,
                        R.id.tv_reset
                ),
                0,
                false,
                false,
                Gravity.CENTER
        )
        updateDialog?.setCanceledOnTouchOutside(false)
        updateDialog?.setCancelable(false)
        updateDialog?.show()
        // The views array follows the order of the id array above. For example, index 4 is
        // ll_progress and index 10 is tv_reset. Index 2, the confirm button, is only needed
        // through the click id.
        val views = updateDialog!!.views
        val content = views[0] as TextView
        val tv_text_cancle = views[1] as TextView
        val ll_button = views[3] as LinearLayout
        llprogress = views[4] as LinearLayout
        progressbar = views[5] as ProgressBar
        tvprogress = views[6] as TextView
        val versionName = views[7] as TextView
        val packageSize = views[8] as TextView
        llreset = views[9] as LinearLayout
        tv_reset = views[10] as TextView

        // A forced update hides the cancel button, so the dialog can only be left by updating.
        if (dataTemp.data.isForce == "1") {
            tv_text_cancle.visibility = GONE
        }
        versionName.text = "版本号：v${dataTemp.data.versionName}"
        packageSize.text = "包大小：${dataTemp.data.size} M"
        content.text = dataTemp.data.content
        updateDialog?.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog?, view: View?) {
                when (view?.id) {
                    R.id.tv_reset -> {
                        // The button's own text records the state. After a successful download it
                        // reads the install prompt, so the tap installs. Otherwise the reset row
                        // is showing after a failure, and the tap starts a new download.
                        if (tv_reset.text == "下载完成，请点击安装") {
                            installApk()
                        } else {
                            llreset.visibility = GONE
                            llprogress.visibility = VISIBLE
                            doDownload(dataTemp.data.apkUrl, dataTemp.data.isForce)
                        }
                    }
                    R.id.tv_text_cancle -> {
                        dialog?.dismiss()
                    }
                    R.id.tv_text_sure -> {
                        ll_button.visibility = GONE
                        llprogress.visibility = VISIBLE
                        doDownload(dataTemp.data.apkUrl, dataTemp.data.isForce)
                    }
                }
            }
        })
    }

    /**
     * Downloads to myhouse.apk in the app-specific external files directory on API 21 and above,
     * or in internal storage below that. It reports progress and the outcome through the dialog
     * views.
     */
    private fun doDownload(url: String, isForce: String) {
        lateinit var parentPath: String
        try {
            parentPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getExternalFilesDir(null)!!.path
            } else {
                filesDir.path
            }
        } catch (e: Exception) {
            // When the directory lookup throws, the failure is logged and the path falls back to
            // an empty parent.
            parentPath = ""
            Log.d(TAG, "doDownload e:${e.message}")
        }

        Log.d(TAG, "doDownload parentPath:$parentPath")
        file = File(parentPath, "myhouse.apk")
        val path: String = file!!.absolutePath
        // Any older APK at the same path is deleted first, so the new download is not mixed with
        // an earlier file.
        if (file!!.exists()) {
            Log.d(TAG, "doDownload delete APK")
            file!!.delete()
        }
        try {
            DownloadUtil.get().download(url, path,
                    object : DownloadUtil.OnDownloadListener {
                        override fun onDownloadSuccess() {
                            tv_reset.text = "下载完成，请点击安装"
                            llreset.visibility = VISIBLE
                            llprogress.visibility = GONE

                            mToast("下载成功")
                        }

                        override fun onDownloading(progress: Int) {
                            // Progress updates are moved to the UI thread before the bar and label
                            // change. For example, 45 sets the bar to 45 and shows "45%".
                            runOnUiThread(object : Runnable {
                                override fun run() {
                                    progressbar.progress = (progress!!)
                                    tvprogress.text = ("$progress%")
                                }
                            })
                        }

                        // On failure the retry row is shown again while tv_reset keeps its
                        // existing text. That makes the next tap download again rather than
                        // install.
                        override fun onDownloadFailed() {
                            llreset.visibility = VISIBLE
                            llprogress.visibility = GONE
                            mToast("下载失败")
                        }

                    })
        } catch (e: Exception) {
            Log.d(TAG, "doDownload e2:${e.message}")
        }
    }

    /**
     * Opens the system installer for the file from the last doDownload call.
     */
    internal fun installApk() {
        val intent = Intent(Intent.ACTION_VIEW)
        val data: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(this, "com.example.yunmeibao.yunmeibao.provider", file!!)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Log.d(TAG, "installApk 7.0data:$data")
        } else {
            data = Uri.fromFile(file)
            Log.d(TAG, "installApk data:$data")
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive")
        startActivity(intent)
    }

    /**
     * The back key goes to the double-press exit. The method returns false for every key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click() //双击事件
        }
        return false
    }

    /**
     * 双击退出函数
     */
    private fun exitBy2Click() {
        // A first press shows a toast and starts a 2000 ms timer that clears the flag. For
        // example, presses at 0 s and 1.5 s exit, while a second press at 2.5 s counts as a new
        // first press.
        if (isExit == false) {
            isExit = true
            Utils.ToastNewLong("再按一次退出")
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    isExit = false
                }
            }, 2000)
        } else {
            finish()
            // Calls finish and then ends the whole process, not only this activity.
            System.exit(0)
        }
    }

    override fun providerVMClass(): Class<MainViewMoudel>? = MainViewMoudel::class.java

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so EventBus does not keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup throws NameNotFoundException.
     * It never returns null.
     */
    internal fun getversionCode(): Int? {
        var versionCode = 0
        try {
            val pm = applicationContext.packageManager
            val pi = pm.getPackageInfo(applicationContext.packageName, 0)
            versionCode = pi.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionCode
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1001 is handled. It is read as an HmsScan, and
        // any exception below is caught and printed.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                val obj = data!!.getParcelableExtra(ScanUtil.RESULT) as HmsScan?
                if (obj != null) {
                    Log.e("nihao", obj.originalValue)
                    // Prefixes are checked in order on the first character only, so "12…" is
                    // treated as a type 1 code. Codes with any other first character, or no
                    // result, show an unrecognised-code toast.
                    when {
                        obj.originalValue.startsWith("1") -> {
                            //皮重二维码，返回的是门岗的identity
                            val params = HashMap<String, String>()
                            // Skips the two leading characters and sends the text before the first
                            // ";" as venderName. For example, "1,ABC;x" gives "ABC".
                            params["venderName"] = obj.originalValue.substring(2).split(";")[0]
                            viewModel.getNoticeFlag(params, MainActivityOnActivityResultClosure(AtomicReference(obj.originalValue)))
                        }
                        obj.originalValue.startsWith("2") -> {
                            //毛重二维码
                            subString(obj.originalValue.substring(2))
                            // subString fills createPoundMap before this call. If it throws, the
                            // catch below is reached and createPound is never sent.
                            viewModel.createPound(
                                    createPoundMap
                                    , "http://api.example//app/appointmentunloading/savePound",
                                    MainActivityOnActivityResultClosure2(AtomicReference(obj.originalValue))
                            )
                        }
                        obj.originalValue.startsWith("3") -> {
                            // Passes the whole scanned text, prefix included, to the routed screen
                            // as "content".
                            ARouter.getInstance().build("/UI/ApplyLiftActivity").withString("content", obj.originalValue).navigation()
                        }
                        obj.originalValue.startsWith("4") -> {
                            //无人值守
                            val content = obj.originalValue.substring(2)
                            // Everything after the first two characters is Base64-decoded into a
                            // URL. The stored user id is appended as a query parameter, and the
                            // result is opened in the web screen. Invalid Base64 throws and lands
                            // in the catch.
                            val encodeToString = Base64.decode(content, Base64.DEFAULT);
                            var task = String(encodeToString)
                            Utils.goWeb("/UI/WebActivity", 0, "无人值守磅单打印", task + "?userId=" + MMKV.defaultMMKV().getString("user_id", ""))
                        }
                        else -> Utils.ToastNewShort("未识别二维码")
                    }
                } else {
                    Utils.ToastNewShort("未识别二维码")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Maps the ";"-separated fields of a gross-weight code to pound parameters by position. It
     * needs at least 15 fields, because reading index 14 of a shorter payload throws
     * IndexOutOfBoundsException.
     */
    private fun subString(string: String) {
        val split = string.split(";")
        // split always returns at least one element, so this check passes for every input,
        // including an empty string.
        if (split.isNotEmpty()) {
            createPoundMap["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
            // venderId and appointmentnum are always sent empty, while the other fields come from
            // the scan or the stored user id.
            createPoundMap["venderId"] = ""
            createPoundMap["appointmentnum"] = ""
            createPoundMap["poundTime"] = split[0]//过磅时间
            createPoundMap["serialNumber"] = split[1]//流水号
            createPoundMap["enterTime"] = split[2]//进厂时间
            createPoundMap["outTime"] = split[3]//出厂时间
            createPoundMap["platenum"] = split[4]//车牌号
            createPoundMap["appointmentProduct"] = split[5]//预约产品
            createPoundMap["mine"] = split[6]//矿源
            createPoundMap["grossWeight"] = split[7]//毛重
            createPoundMap["tare"] = split[8]//皮重
            createPoundMap["netWeight"] = split[9]//净重
            createPoundMap["buckleGangue"] = split[10]//扣矸石
            createPoundMap["buckleMiscellaneous"] = split[11]//扣杂物
            createPoundMap["buckleWater"] = split[12]//扣水分
            createPoundMap["companyName"] = split[13]//客户
            createPoundMap["venderName"] = split[14]//门岗名称
        }
    }

}
