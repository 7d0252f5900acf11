package com.example.yunmeibao.yunmeibao

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PermissionGroupInfo
import android.content.pm.PermissionInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rxhttp.RxHttpPlugins
import server.StandInServer
import java.io.File
import java.time.Duration

/**
 * Runs the app under Robolectric as Android would: the launcher activity from the manifest, then each activity the
 * app starts, with every request going to the server stand-in.
 */
class AppDriver {
    companion object {
        /** One server stand-in per test JVM; its records are per run of the app (see [reset]). */
        val server: StandInServer by lazy {
            StandInServer.start(0).also { System.setProperty("yunmeibao.server", it.url()) }
        }
    }

    private val controllers = mutableListOf<ActivityController<out Activity>>()
    val app get() = RuntimeEnvironment.getApplication()
    val current: Activity get() = controllers.last().get()

    init {
        server
        definePlatformPermissions()
        // requests are answered in the order the app makes them, as a phone's quick answers come, not as threads race
        RxHttpPlugins.getOkHttpClient().dispatcher().maxRequests = 1
    }

    /** Robolectric's package manager has no platform permissions; PermissionX's explain dialog looks them up. */
    private fun definePlatformPermissions() {
        val groups = mapOf("LOCATION" to "ACCESS_FINE_LOCATION ACCESS_COARSE_LOCATION", "CAMERA" to "CAMERA",
            "STORAGE" to "READ_EXTERNAL_STORAGE WRITE_EXTERNAL_STORAGE", "PHONE" to "CALL_PHONE READ_PHONE_STATE")
        val pm = shadowOf(app.packageManager)
        for ((group, permissions) in groups) {
            pm.addPermissionGroupInfo(PermissionGroupInfo().apply {
                name = "android.permission-group.$group"; labelRes = android.R.string.ok; icon = android.R.drawable.ic_dialog_info
            })
            for (permission in permissions.split(" ")) pm.addPermissionInfo(PermissionInfo().apply {
                name = "android.permission.$permission"; this.group = "android.permission-group.$group"
            })
        }
    }

    /** Starts the launcher activity named in the manifest. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return open(intent)
    }

    /** The program's start up to its home: the launcher, the privacy terms agreed to on a first launch, MainActivity. */
    fun startMain(): Activity {
        launch()
        if (dialog() != null) click(R.id.btn_ok) else advance(3)
        return follow()
    }

    /** A user the server already knows (as if registered earlier); returns the user id. */
    fun user(phone: String, password: String, role: String = "1"): String = server.put("/app/sysUser", mapOf(
        "loginName" to phone, "password" to password, "menuRole" to role, "payPassword" to "0", "realityname" to "",
        "userPhoto" to "", "userId" to phone))["userId"] as String

    /** The last SMS code the server stand-in sent to [phone]. */
    fun smsCode(phone: String) = server.records("/sms").last { it["phone"] == phone }["code"] as String

    /** Logs in through the Login screen, which the 我的 tab opens for a visitor; ends on the home screen. */
    fun login(phone: String, password: String): Activity {
        click("我的")
        follow()
        type(R.id.edt_login_phone, phone)
        type(R.id.edt_login_pwd, password)
        click(R.id.btn_login)
        return follow()
    }

    /** Opens the next activity the app has started (ARouter, startActivity). */
    fun follow(): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: error("no activity was started from ${current.javaClass.simpleName}")
        return open(intent)
    }

    /** Recreates the top activity as a rotation does: its fragments come back from their saved state. */
    fun recreate(): Activity {
        controllers.last().recreate()
        idle()
        return current
    }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Opens the scan screen the app has started with [text] as what its camera reads, and goes back with the result. */
    fun scan(text: String): Activity {
        open(nextStarted()!!.putExtra("scanResult_input", text))
        return back()
    }

    private fun open(intent: Intent): Activity {
        controllers.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        idle()
        closeGuide()
        return controller.get()
    }

    /** The home's first-visit guide, a picture over the whole screen without the close button of a pop-up, is closed
        as a user would: a tap on the picture, or Back where the tap does nothing. */
    private fun closeGuide() {
        for (guide in ShadowDialog.getShownDialogs().filter {
            it.isShowing && it.findViewById<View>(R.id.vip_activity_img) != null && it.findViewById<View>(R.id.close_vip_activity) == null
        }) {
            guide.findViewById<View>(R.id.vip_activity_img).performClick()
            if (guide.isShowing) guide.onBackPressed()
        }
        idle()
    }

    /** Goes back from the top activity (Back, unless it has finished itself); the nearest unfinished activity below
        comes to the front again and gets the result (onActivityResult, when it started the top one for a result). */
    fun back(): Activity {
        val top = controllers.removeAt(controllers.lastIndex)
        if (!top.get().isFinishing) top.get().onBackPressed()
        val result = shadowOf(top.get())
        runCatching { top.pause().stop().destroy() }
        while (controllers.last().get().isFinishing) runCatching { controllers.removeAt(controllers.lastIndex).destroy() }
        val below = controllers.last()
        below.restart()
        runCatching { shadowOf(below.get()).receiveResult(top.get().intent, result.resultCode, result.resultIntent) }
        below.resume()
        idle()
        return below.get()
    }

    /** Answers the activity the top screen has started for a result, as a device screen would (the photo picker, the
        camera's scan), with [data]. */
    fun answer(data: Intent) {
        val started = nextStarted() ?: error("no activity was started from ${screen()}")
        shadowOf(current).receiveResult(started, Activity.RESULT_OK, data)
        idle()
    }

    /** Answers the image picker (gallery or camera) the app has just started with [file], as the user's choice. */
    fun pickImage(file: File) {
        val media = LocalMedia().apply { path = file.path; realPath = file.path; mimeType = "image/jpeg" }
        answer(PictureSelector.putIntentResult(arrayListOf(media)))
        // the picker refuses to open again within 800 ms of real time, which a user's next pick takes longer than
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
    }

    /** Runs the main looper until it and the network are quiet. */
    fun idle() {
        val dispatcher = RxHttpPlugins.getOkHttpClient().dispatcher()
        val end = System.currentTimeMillis() + 15000
        var quiet = 0
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) quiet++ else {
                quiet = 0
                Thread.sleep(5)
            }
        }
    }

    /** Runs the main looper until [done] holds, for at most 5 s: for work the app hands to a thread of its own. */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
    }

    /** Lets [seconds] of app time pass (delayed posts run). */
    fun advance(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        idle()
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun popup(): View? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView

    /** The view tree on top: a showing popup window or dialog, else the current activity. */
    private fun root(): View = popup() ?: dialog()?.window?.decorView ?: current.window.decorView

    fun <T : View> view(id: Int): T = root().findViewById<T>(id) ?: error("no view ${app.resources.getResourceEntryName(id)}")

    /** Clicks the view with [id] on the top screen. */
    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Clicks the first visible view showing [text] (or its nearest clickable parent). */
    fun click(text: String) {
        var target: View = find(root()) { it is TextView && it.text.toString() == text } ?: error("no \"$text\" on ${screen()}")
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        idle()
    }

    fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
    }

    /** Texts shown on the top screen, in tree order. */
    fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root())
        return out
    }

    fun screen(): String = "[${(popup() ?: dialog())?.let { "dialog on " } ?: ""}${current.javaClass.simpleName}] " + texts().joinToString(" | ")

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (v.visibility != View.VISIBLE) return null
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Ends this run of the app; ARouter keeps its state in statics, so it is reset for the next run. */
    fun close() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }
}
