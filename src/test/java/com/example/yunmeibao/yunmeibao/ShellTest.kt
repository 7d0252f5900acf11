package com.example.yunmeibao.yunmeibao

import android.Manifest
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.comm.activity.AdImgActivity
import com.example.yunmeibao.yunmeibao.comm.activity.WebActivity
import com.next.easynavigation.view.EasyNavigationBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** JOBS §1.2 splash advert, §1.3 MainActivity's update check and unread badge. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private val app = AppDriver()

    @After
    fun close() {
        // The server outlives each test, so a leftover version record would put an update dialog
        // on the next startMain.
        AppDriver.server.clear("/app/versionManage")
        app.close()
    }

    private fun messageDot(): View {
        // Child 1 of the navigation bar holds the tabs. Tab 2 is 消息 and its child 1 is the dot, so
        // reordering the tabs breaks this path.
        val tabs = (app.current.findViewById<EasyNavigationBar>(R.id.navigationBar).getChildAt(1) as ViewGroup)
        return (tabs.getChildAt(2) as ViewGroup).getChildAt(1)
    }

    @Test
    fun aNewerVersionIsOfferedAndDownloadedFromTheUpdateDialog() {
        // Both storage permissions are held before the update flow runs.
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppDriver.server.put("/app/versionManage", mapOf("versionCode" to "2", "versionName" to "1.1", "isForce" to "0",
            "size" to "12", "content" to "修复问题", "apkUrl" to "http://app.example/file/app-release.apk"))
        app.startMain()
        // versionName "1.1" is shown as "v1.1" and size "12" as "12 M".
        assertTrue(app.texts().containsAll(listOf("版本号：v1.1", "包大小：12 M", "修复问题", "以后再说")))
        app.click("立即更新")
        assertEquals("下载成功", app.toast())
        assertEquals(View.VISIBLE, app.view<View>(R.id.ll_reset).visibility)
    }

    @Test
    fun aForcedUpdateCannotBePutOffAndTheSameVersionIsNotOffered() {
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppDriver.server.put("/app/versionManage", mapOf("versionCode" to "1", "versionName" to "1.0", "isForce" to "1",
            "size" to "12", "content" to "", "apkUrl" to ""))
        app.startMain()
        // versionCode "1" is not offered, so no dialog appears.
        assertTrue(app.dialog() == null)
        AppDriver.server.put("/app/versionManage", mapOf("versionCode" to "3", "versionName" to "1.2", "isForce" to "1",
            "size" to "12", "content" to "必须更新", "apkUrl" to ""))
        // A second startMain reads the replaced record. With isForce "1" the dialog has no 以后再说.
        app.startMain()
        assertTrue(app.texts().contains("必须更新"))
        assertTrue(!app.texts().contains("以后再说"))
    }

    @Test
    fun unreadMessagesPutADotOnTheMessageTab() {
        AppDriver.server.put("/app/yundaoJpushMessageTypes", mapOf("title" to "系统消息", "notReadTimes" to "3"))
        app.startMain()
        assertEquals(View.VISIBLE, messageDot().visibility)
        // Cleared first so the reload on opening 消息 finds no unread count.
        AppDriver.server.clear("/app/yundaoJpushMessageTypes")
        app.click("消息")
        assertEquals(View.GONE, messageDot().visibility)
    }

    @Test
    fun theSplashAdvertShowsThePictureOpensItsPageAndOtherwiseGoesOnToMain() {
        AppDriver.server.put("/app/ymwLibraryManage", mapOf("type" to "3", "pictureLink" to "http://app.example/ad.png",
            "pictureName" to "新春活动", "routeType" to "3", "routeLink" to "http://app.example/file/ad/index.html"))
        app.startMain()
        ARouter.getInstance().build("/UI/AdImgActivity").navigation()
        assertTrue(app.follow() is AdImgActivity)
        app.click(R.id.img_ad)
        val web = app.follow()
        assertTrue(web is WebActivity)
        assertEquals("http://app.example/file/ad/index.html", web.intent.getStringExtra("url"))

        ARouter.getInstance().build("/UI/AdImgActivity").navigation()
        app.follow()
        // Without a tap on the picture, advancing the clock leads on to MainActivity.
        app.advance(3)
        assertTrue(app.follow() is MainActivity)
    }
}
