/*
 * Robolectric tests that drive the app against a shared fake server to check the message tab, push
 * notifications opened from the shade, the notification centre and the customer-service screens.
 * Each test seeds records with server.put and logs in a fresh user through login. It then clicks
 * through the screens and checks visible texts, toasts, the activities started and the records the
 * app wrote back. Every test uses its own phone number, so single() lookups filtered by user id
 * match only that test's records.
 */
package com.example.yunmeibao.yunmeibao

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.example.yunmeibao.yunmeibao.comm.activity.NoticeCenterActivity
import com.example.yunmeibao.yunmeibao.customer.activity.CustomerServiceActivity
import com.example.yunmeibao.yunmeibao.customer.activity.FeedBackActivity
import com.example.yunmeibao.yunmeibao.home.activity.FeedBackDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.WeixinCodeActivity
import com.example.yunmeibao.yunmeibao.home.activity.KouDunActivity
import com.example.yunmeibao.yunmeibao.message.activity.MsgListybActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.next.easynavigation.view.EasyNavigationBar
import cn.jpush.android.service.JCommonService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** JOBS §9 messages, the JPush receivers, §12 customer service. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    /**
     * JUnit builds a new MessageTest for each test method, so every test gets its own AppDriver,
     * while server comes from AppDriver's companion and is one instance for all of them.
     */
    private val app = AppDriver()
    private val server = AppDriver.server

    @After
    fun close() {
        // These two collections are emptied because a push record or the FAQ entry could otherwise
        // show up in later tests, and the FAQ entry carries no user id to keep it apart.
        server.clear("/ymbJpushRecord")
        server.clear("/app/chat")
        app.close()
    }

    /** Logged in as [phone] (the user id), on the home screen. */
    private fun login(phone: String) {
        // Registration and login use the same expression, so the passwords always match; for
        // 15300000001 the string is pw15300000001, and takeLast(8) leaves 00000001.
        app.user(phone, "pw$phone".takeLast(8))
        app.startMain()
        app.login(phone, "pw$phone".takeLast(8))
    }

    /**
     * Stores a weight-deduction record for user and returns the id the server assigned. Tests pass
     * that id as the value for key 49, and its fields are the ones KouDunActivity is checked to
     * show.
     */
    private fun deduction(user: String) = server.put("/app/yundaoWeightDeductionRecord", mapOf("userId" to user,
        "platenum" to "晋A12345", "appointmentNum" to "YY001", "item" to "一号煤场", "tons" to "0.5", "reason" to "含水超标",
        "details" to "水分 12%", "createDate" to "2024-05-01 10:00:00"))["id"] as String

    private fun messageDot(): View {
        // Finds the unread badge by position inside EasyNavigationBar. Child 1 of the bar holds
        // the tabs, the tab at index 2 is the one whose badge these tests check, and its child 1
        // is the badge, so any change to the bar's view layout moves these indices.
        val tabs = (app.current.findViewById<EasyNavigationBar>(R.id.navigationBar).getChildAt(1) as ViewGroup)
        return (tabs.getChildAt(2) as ViewGroup).getChildAt(1)
    }

    /** The push host sends a notification to [user]; the user opens it from the notification shade. */
    private fun push(user: String, key: String, value: String, alert: String = "您有一条新消息") {
        // deliver returns whether the push reached a logged-in user; the JSON carries the same key
        // and value pair that stored push records keep as extraKey and extraValue.
        assertTrue(JCommonService.deliver(app.app, user, alert, """{"extra_key":"$key","extra_value":"$value"}"""))
        app.idle()
        val shade = app.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails when no notification or several are posted, so each push must produce
        // exactly one, and cancelAll below clears it before the next call.
        val notification = shadowOf(shade).allNotifications.single()
        shade.cancelAll()
        // Sending the content intent acts as the user tapping the notification; the caller reads
        // the screen it starts with follow().
        notification.contentIntent.send()
        app.idle()
    }

    @Test
    fun messageTypesShowUnreadCountsAndOpeningOneClearsItsCountAndListsItsMessages() {
        val user = "15300000001"
        // notReadTimes 2 is what the type row shows as the text 2, and it is why the badge is
        // visible right after login.
        val type = server.put("/app/yundaoJpushMessageTypes", mapOf("userId" to user, "title" to "扣吨消息",
            "description" to "煤场扣吨通知", "icon" to "", "notReadTimes" to "2", "sort" to "1"))["id"] as String
        // parentTypeId ties this record to the type just stored, so opening that type lists it;
        // extraKey 49 together with the deduction id makes a click on it open KouDunActivity.
        server.put("/ymbJpushRecord", mapOf("userid" to user, "parentTypeId" to type, "parentTypeName" to "扣吨消息",
            "nextType" to "磅单消息", "messages" to "晋A12345 扣吨0.5吨", "createDate" to "2024-05-01 10:00:00",
            "extraKey" to "49", "extraValue" to deduction(user)))
        login(user)
        assertEquals(View.VISIBLE, messageDot().visibility)
        app.click("消息")
        assertTrue(app.texts().containsAll(listOf("扣吨消息", "煤场扣吨通知", "2")))

        app.click("扣吨消息")
        // Opening a type writes notReadTimes 0 back to the server and hides both the count and the
        // badge.
        assertEquals("0", server.records("/app/yundaoJpushMessageTypes").single { it["id"] == type }["notReadTimes"])
        assertTrue(!app.texts().contains("2"))
        assertEquals(View.GONE, messageDot().visibility)
        assertTrue(app.follow() is MsgListybActivity)
        assertTrue(app.texts().containsAll(listOf("扣吨消息", "磅单消息", "晋A12345 扣吨0.5吨")))

        app.click("晋A12345 扣吨0.5吨")
        assertTrue(app.follow() is KouDunActivity)
        assertTrue(app.texts().containsAll(listOf("扣吨详情", "晋A12345 扣吨0.5吨", "车牌号：晋A12345", "预约单号：YY001",
            "定点项目：一号煤场", "扣吨：0.5", "原因：含水超标", "水分 12%")))
    }

    @Test
    fun anOpenedPushOpensTheScreenItsKeyNames() {
        val user = "15300000002"
        login(user)
        push(user, "49", deduction(user), "晋A12345 扣吨0.5吨")
        assertTrue(app.follow() is KouDunActivity)
        assertTrue(app.texts().containsAll(listOf("晋A12345 扣吨0.5吨", "车牌号：晋A12345", "扣吨：0.5")))
        // a deduction the server no longer holds: the screen shows the server's answer
        push(user, "49", "0")
        app.follow()
        assertEquals("暂无数据", app.toast())

        val screens = mapOf("48" to "SubscribeDetailActivity", "50" to "CardTagActivity",
            "52" to "PersonalHomepageActivity", "54" to "DriverInvoiceActivity")
        for ((key, screen) in screens) {
            push(user, key, "1")
            assertEquals(screen, app.follow().javaClass.simpleName)
        }
        // a key without a screen (56 rings on arrival) only brings the app to the front; a push to another user does not arrive here
        push(user, "56", "1")
        // A null from nextStarted means tapping this notification started no activity.
        assertEquals(null, app.nextStarted())
        assertTrue(!JCommonService.deliver(app.app, "15300000009", "", "{}"))
    }

    @Test
    fun theNotificationCentreOpensFromTheSettings() {
        login("15300000003")
        app.click("我的")
        app.click("系统设置")
        app.follow()
        app.click("通知中心")
        assertTrue(app.follow() is NoticeCenterActivity)
        assertTrue(app.texts().contains("通知中心"))
    }

    /** Logged in as [phone], on 我的 > 联系客服. */
    private fun customerService(phone: String) {
        login(phone)
        app.click("我的")
        app.click("联系客服")
        assertTrue(app.follow() is CustomerServiceActivity)
    }

    @Test
    fun feedbackWithAPhotoIsSubmittedThenTheServiceQrCodeIsSaved() {
        customerService("15300000004")
        app.click("意见反馈")
        assertTrue(app.follow() is FeedBackActivity)
        app.click("排队问题")
        // A type chosen without a description is refused with a toast before anything is saved.
        app.click(R.id.btn_feed_back)
        assertEquals("请描述您的问题", app.toast())

        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA)
        app.click(R.id.img_one)
        app.click(R.id.tv_xiangce)
        val photo = LocalMedia().apply { realPath = kotlin.io.path.createTempFile(suffix = ".jpg").toString() }
        // The picker intent, read with nextStarted, is answered with RESULT_OK and a one-item list
        // holding an empty temp .jpg, packed by PictureSelector as the requesting activity
        // expects.
        shadowOf(app.current).receiveResult(app.nextStarted(), Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(photo)))
        app.idle()
        app.type(R.id.feed_back_content, "排队叫号太慢")
        app.click(R.id.btn_feed_back)
        val saved = server.records("/app/ymbFeedback").single { it["userId"] == "15300000004" }
        assertEquals("排队问题", saved["feedBackType"])
        assertEquals("排队叫号太慢", saved["remarks"])
        // The stored picOne must end with the temp file's name, so the upload keeps the local file
        // name.
        assertTrue((saved["picOne"] as String).endsWith(photo.realPath.substringAfterLast('/')))
        assertEquals("上传成功，谢谢您的反馈", app.toast())

        // A successful submission goes on to WeixinCodeActivity, where tapping the code and
        // confirming saves the image.
        assertTrue(app.follow() is WeixinCodeActivity)
        app.click(R.id.iv_code)
        app.click("确定")
        assertEquals("保存成功", app.toast())
    }

    @Test
    fun feedbackHistoryShowsTheStaffsReply() {
        server.put("/app/ymbFeedback", mapOf("userId" to "15300000005", "feedBackType" to "资金问题", "remarks" to "提现未到账",
            "createDate" to "2024-05-02 09:00:00", "answer" to "已为您处理，请查收", "updateDate" to "2024-05-02 10:00:00", "picOne" to ""))
        customerService("15300000005")
        app.click("反馈记录")
        app.follow()
        assertTrue(app.texts().containsAll(listOf("资金问题", "提现未到账")))
        app.click("提现未到账")
        assertTrue(app.follow() is FeedBackDetailActivity)
        assertTrue(app.texts().containsAll(listOf("系统回复", "提现未到账", "已为您处理，请查收")))
    }

    @Test
    fun theFaqOpensAnAnswer() {
        server.put("/app/chat", mapOf("title" to "如何预约卸货？", "answer" to "在首页点击预约卸货"))
        customerService("15300000006")
        app.click("常见问题")
        app.follow()
        // The answer stays hidden in the list until its question is tapped.
        assertTrue(!app.texts().contains("在首页点击预约卸货"))
        app.click("如何预约卸货？")
        assertTrue(app.texts().contains("在首页点击预约卸货"))
    }
}
