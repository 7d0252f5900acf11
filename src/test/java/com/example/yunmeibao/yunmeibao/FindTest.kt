/*
 * Exercises the 发现 tab and nearby pages: daily sign-in and member points, missions and the bounty
 * referral, and the address book with a map pick. It also covers the safety class and its exam, a
 * factory's entry notice and quiz, and the lucky wheels. Each test seeds the server before login,
 * so the screens opened after it find the records. The mission helpers search the current screen's
 * view tree by text, and the exam helpers read the page shown by a ViewPager2, so both need their
 * screen to be current. close clears the seeded paths and the location properties set by the
 * address test.
 */
package com.example.yunmeibao.yunmeibao

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.example.yunmeibao.yunmeibao.comm.activity.WebActivity
import com.example.yunmeibao.yunmeibao.find.activity.AddAddressActivity
import com.example.yunmeibao.yunmeibao.find.activity.AddressListActivity
import com.example.yunmeibao.yunmeibao.find.activity.CheckDetailActivity
import com.example.yunmeibao.yunmeibao.find.activity.MapListActivity
import com.example.yunmeibao.yunmeibao.find.activity.MapSelectActivity
import com.example.yunmeibao.yunmeibao.find.activity.MissionActivity
import com.example.yunmeibao.yunmeibao.find.activity.VipCenterActivity
import com.example.yunmeibao.yunmeibao.find.activity.YunDaoSJActivity
import com.example.yunmeibao.yunmeibao.home.activity.CommonSafeNotesActivity
import com.example.yunmeibao.yunmeibao.home.activity.LuckHistoryActivity
import com.example.yunmeibao.yunmeibao.home.activity.QuestionActivity
import com.example.yunmeibao.yunmeibao.home.activity.LuckyTurnActivity
import com.example.yunmeibao.yunmeibao.home.activity.LuckyTurnOwnerActivity
import com.example.yunmeibao.yunmeibao.home.activity.SafeClassActivity
import com.example.yunmeibao.yunmeibao.home.activity.SafeClassDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.SimulationActivity
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

/** JOBS §10.1–§10.7: the 发现 tab's sign-in, member centre, missions and bounty; the address book; safety class; lucky wheel. */
@RunWith(RobolectricTestRunner::class)
class FindTest {
    private val app = AppDriver()
    private val server = AppDriver.server

    @After
    fun close() {
        server.clear("/app/safetyQuestion")
        server.clear("/yundaoAppMenu")
        server.clear("/app/venderInfo")
        server.clear("/app/appointmentunloading/oneKey")
        server.clear("/app/activity/prize")
        // Clears each yunmeibao.<key> property, including keys a test never set, so a later test
        // never sees the location.
        place.keys.forEach { System.clearProperty("yunmeibao.$it") }
        app.close()
    }

    /** Where the location device is during the address-book job. */
    private val place = mapOf("latitude" to "37.8", "longitude" to "112.5", "province" to "山西省", "city" to "太原市",
        "district" to "小店区", "address" to "山西省太原市小店区长风街1号")

    /** Logged in as [phone] (the user id) with [role], on the home screen. */
    private fun login(phone: String, role: String = "1") {
        // The password is the last eight characters of "pw" plus the phone, e.g. 15400000001 gives
        // 00000001. Role defaults to 1.
        app.user(phone, "pw$phone".takeLast(8), role)
        app.startMain()
        app.login(phone, "pw$phone".takeLast(8))
    }

    /**
     * One level spanning 0 to 100 points, so a score of 20 shows as 20/100.
     */
    private fun points(user: String, score: String) = server.put("/app/memberScoreApi", mapOf("userId" to user,
        "level" to "普通会员", "score" to score, "signList" to emptyList<Any>(), "phone" to user,
        "realityName" to "", "levelList" to listOf(mapOf("isCurrent" to "1", "max_score" to "100", "min_score" to "0", "describtion" to "普通会员"))))

    /** The row of the mission named [title] (发现 and 积分任务 list the missions with the same rows). */
    private fun mission(title: String): View {
        // Depth-first search for the first TextView whose text equals title exactly. The row is
        // taken to be that view's direct parent.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == title) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Only the current activity's window is searched, so views inside dialogs are not found.
        return find(app.current.window.decorView)!!.parent as View
    }

    /** Taps 做任务 on the mission named [title]. */
    private fun doMission(title: String) {
        val row = mission(title)
        // A row offers either text_right or btn_look; the first clickable one is pressed, and
        // first throws if neither is.
        listOf(R.id.text_right, R.id.btn_look).map { row.findViewById<View>(it) }.first { it.isClickable }.performClick()
        // Runs the work the tap posted, so a started screen is ready for follow.
        app.idle()
    }

    @Test
    fun signingInOnceADayIsKeptInThePointsDetailOfTheMemberCentre() {
        val user = "15400000001"
        points(user, "20")
        // Dates use the default time zone, matching what the screen shows.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // signed in yesterday: today's sign-in makes a streak of two days
        server.put("/app/memberScoreApi/signRecord", mapOf("userId" to user, "signDate" to
            SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() - 86400000))))
        login(user)
        app.click("发现")
        assertTrue(app.texts().containsAll(listOf("普通会员", "你已累计签到 1天", "20/100")))
        app.click(R.id.btn_sign)
        assertEquals("签到成功", app.toast())
        assertEquals("已签到", app.view<TextView>(R.id.btn_sign).text)
        // One sign-in adds one point: 20 becomes 21 out of the level's 100, and the detail lists
        // it as 1积分.
        assertEquals("21/100", app.view<TextView>(R.id.tv_scoreRange).text.toString())
        assertTrue(app.texts().contains("你已累计签到 2天"))
        // last reads the newest sign-in record for the user, which must be dated today.
        assertEquals(today, server.records("/app/memberScoreApi/signRecord").last { it["userId"] == user }["signDate"])

        app.click(R.id.rl_vip_center)
        assertTrue(app.follow() is VipCenterActivity)
        assertTrue(app.texts().contains("会员中心"))
        app.click(R.id.tv_chankanmingxi)
        assertTrue(app.follow() is CheckDetailActivity)
        assertTrue(app.texts().containsAll(listOf("每日签到", "1积分", "+")))

        // the next start of the app on the same day: the server refuses a second sign-in
        app.startMain()
        app.click("发现")
        app.click(R.id.btn_sign)
        assertEquals("今日已签到", app.toast())
    }

    @Test
    fun aMissionLeadsToTheBountyReferralWhichNeedsAFactoryAndAPhone() {
        login("15400000002")
        app.click("发现")
        app.click(R.id.layout_xs)
        assertTrue(app.follow() is MissionActivity)
        assertTrue(app.texts().containsAll(listOf("积分任务", "云到赏金", "学习安全知识", "身份证认证")))
        assertEquals("做任务", mission("设置头像").findViewById<TextView>(R.id.bt_item_mission).text)
        doMission("云到赏金")
        assertTrue(app.follow() is YunDaoSJActivity)
        app.click(R.id.btn_upload)
        assertEquals("电话号码不能为空", app.toast())
        // A 7-digit number is refused while 11 digits pass. Only after the phone is valid is the
        // missing factory reported.
        app.type(R.id.tv_phone, "1540000")
        app.click(R.id.btn_upload)
        assertEquals("请输入正确的电话号码", app.toast())
        app.type(R.id.tv_phone, "15400000099")
        app.click(R.id.btn_upload)
        assertEquals("厂家名称不能为空", app.toast())
        app.type(R.id.tv_factory, "晋能电厂")
        app.click(R.id.btn_upload)
        assertEquals("提交成功，请耐心等待，我们会尽快与您联系", app.toast())
        val referral = server.records("/app/yundaoRecommendPrice").single { it["userId"] == "15400000002" }
        assertEquals("晋能电厂", referral["venderName"])
        assertEquals("15400000099", referral["venderMobile"])
        // the referral does the mission
        app.back()
        app.back()
        app.click(R.id.layout_xs)
        app.follow()
        assertEquals("已完成", mission("云到赏金").findViewById<TextView>(R.id.bt_item_mission).text)
        // Only the referral mission changes; 设置头像 still waits.
        assertEquals("做任务", mission("设置头像").findViewById<TextView>(R.id.bt_item_mission).text)
    }

    @Test
    fun theAddressBookAddsAnAddressPickedOnTheMapEditsAndDeletesIt() {
        // The location must be set before the screens that read it are started.
        place.forEach { (k, v) -> System.setProperty("yunmeibao.$k", v) }
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        login("15400000003")
        app.click("我的")
        app.click("系统设置")
        app.follow()
        app.click("地址簿")
        assertTrue(app.follow() is AddressListActivity)
        (app.view<BaseTitle>(R.id.base_title).touchables.last { it is ImageView }).performClick()
        assertTrue(app.follow() is AddAddressActivity)
        app.click(R.id.btn_commit)
        assertEquals("请输入联系人", app.toast())
        app.type(R.id.et_person, "张三")
        app.type(R.id.et_phone, "15400000033")
        app.type(R.id.et_company, "晋能物流")
        app.click(R.id.btn_commit)
        // With person, phone and company filled in, the missing address is the next refusal.
        assertEquals("请选择详细地址", app.toast())

        app.click(R.id.tv_address)
        assertTrue(app.follow() is MapSelectActivity)
        assertTrue(app.texts().containsAll(listOf("山西省-太原市-小店区", "山西省太原市小店区长风街1号")))
        app.click(R.id.tv_select)
        assertTrue(app.follow() is MapListActivity)
        app.type(R.id.edit_query_suplier, "长风街")
        // The place search finds nothing here and shows 暂无数据.
        assertTrue(app.texts().contains("暂无数据"))
        app.back()
        // Committing on the map screen keeps the located address; back then returns to the form,
        // whose commit saves it.
        app.click(R.id.btn_commit)
        app.back()
        app.click(R.id.btn_commit)
        assertEquals("保存成功", app.toast())
        app.back()
        val saved = server.records("/app/ymwLoadAddressBook").single { it["userId"] == "15400000003" }
        assertEquals("37.8", saved["lat"])
        // The list masks the middle four digits: 15400000033 shows as 154****0033.
        assertTrue(app.texts().containsAll(listOf("张三", "154****0033", "山西省太原市小店区长风街1号")))

        app.click("编辑")
        app.follow()
        assertTrue(app.texts().contains("修改地址"))
        app.type(R.id.et_person, "李四")
        app.click(R.id.btn_commit)
        app.back()
        // The contact person is stored under linkPerson, and the edit replaces it on the same
        // record.
        assertEquals("李四", server.records("/app/ymwLoadAddressBook").single { it["userId"] == "15400000003" }["linkPerson"])
        assertTrue(app.texts().contains("李四"))

        app.click("删除")
        app.click("确认")
        assertEquals("删除成功", app.toast())
        assertTrue(server.records("/app/ymwLoadAddressBook").none { it["userId"] == "15400000003" })
        assertTrue(app.texts().contains("暂无数据"))
    }

    /** The question page of the simulated exam on show. */
    private fun page(): View {
        val pager = app.view<ViewPager2>(R.id.view_pager)
        // The first child of a ViewPager2 is its RecyclerView; the holder at currentItem is the
        // page on show. !! throws if that page is not laid out.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    private fun pageText(id: Int) = page().findViewById<TextView>(id).text.toString()

    @Test
    fun theSafetyMissionOpensTheClassAndItsSimulatedExamIsScored() {
        // Ten questions whose first answer is always right, dated 2024-05-01 to 2024-05-10 through
        // %02d.
        for (i in 1..10) server.put("/app/safetyQuestion", mapOf("content" to "第${i}题", "answer1" to "对$i", "answer2" to "错$i",
            "answer3" to "", "answer4" to "", "rightAnswers" to "对$i", "createDate" to "2024-05-%02d".format(i), "venderName" to ""))
        login("15400000004")
        app.click("发现")
        doMission("学习安全知识")
        assertTrue(app.follow() is SafeClassActivity)
        app.type(R.id.edit_query_suplier, "第10题")
        app.click(R.id.btn_query)
        // Searching 第10题 leaves one record, the one dated 05-10; 第1题 does not contain the longer
        // query.
        assertEquals(listOf("创建时间：2024-05-10"), app.texts().filter { it.startsWith("创建时间") })
        // Clearing the query lists all ten again, so the 05-01 record can be opened.
        app.click(R.id.img_clear)
        app.click("创建时间：2024-05-01")
        assertTrue(app.follow() is SafeClassDetailActivity)
        // Question text is shown with two leading spaces.
        assertTrue(app.texts().containsAll(listOf("  第1题", "对1", "错1")))
        app.back()

        app.click("模拟练习")
        assertTrue(app.follow() is SimulationActivity)
        for (i in 1..10) {
            assertEquals("  第${i}题", pageText(R.id.tv_content))
            // the last question is answered wrongly: the right answer is shown
            page().findViewById<View>(if (i < 10) R.id.ll_answer1 else R.id.ll_answer2).performClick()
            if (i < 10) {
                assertEquals("回答正确", pageText(R.id.tv_xiao))
                page().findViewById<View>(R.id.ll_next).performClick()
                app.idle()
            }
        }
        assertEquals("回答错误", pageText(R.id.tv_xiao))
        // The right answer's letter is shown in full-width brackets.
        assertEquals("（A）", pageText(R.id.tv_true2))
        assertEquals(View.VISIBLE, page().findViewById<View>(R.id.tv_true2).visibility)
        page().findViewById<View>(R.id.tv_back).performClick()
        app.idle()
        // 9 right out of 10 gives 90分, ten points a question.
        assertTrue(app.texts().contains("90分"))
        // Finishing the exam leaves one score record for the user, whose safetyQuestion value is
        // asserted as 1.
        assertEquals("1", server.records("/app/scoreRecord").single { it["userId"] == "15400000004" }["safetyQuestion"])
    }

    @Test
    fun aFactorysSafetyNoticeIsReadThenItsQuizRefusesAWrongAnswer() {
        val user = "15400000007"
        // A role 2 menu entry with an empty link; the oneKey record below ties the user to the
        // factory whose notice it opens.
        server.put("/yundaoAppMenu", mapOf("roleId" to "2", "menu_name" to "一键卸货", "android_link" to "", "menu_icon" to "",
            "menu_sort" to "1", "ios_link" to ""))
        server.put("/app/appointmentunloading/oneKey", mapOf("userId" to user, "vendername" to "晋能电厂", "venderid" to "7"))
        // noticeStatus 1 shows the notice first and answerFlag 1 asks the quiz after it. limitTime
        // 3 shows as the countdown 我知道了（3s）.
        server.put("/app/venderInfo", mapOf("vendername" to "晋能电厂", "noticeStatus" to "1",
            "answerFlag" to "1", "signFlag" to "0", "limitTime" to "3", "noticeUrl" to server.url() + "/file/notice/7.html"))
        for (i in 1..2) server.put("/app/safetyQuestion", mapOf("venderName" to "晋能电厂", "content" to "厂规$i",
            "answer1" to "对$i", "answer2" to "错$i", "answer3" to "", "answer4" to "", "rightAnswers" to "对$i"))
        login(user, "2")
        app.click("一键卸货")
        assertTrue(app.follow() is CommonSafeNotesActivity)
        assertTrue(app.texts().containsAll(listOf("入厂须知", "我知道了（3s）")))
        // Advancing 4 runs past the three-second count, so the button can be pressed.
        app.advance(4)
        app.click(R.id.btn_sure)
        assertTrue(app.follow() is QuestionActivity)
        assertTrue(app.texts().containsAll(listOf("厂规1", "A: 对1", "B: 错1", "厂规2")))
        app.click(R.id.btn_sure)
        // Submitting with nothing chosen names the first unanswered question.
        assertEquals("第1道题还未作答", app.toast())
        app.click("B: 错1")
        // A wrong choice is refused as soon as it is tapped; the right one can then be chosen.
        assertEquals("答案错误 请重新答题", app.toast())
        app.click("A: 对1")
        app.click("A: 对2")
        app.click(R.id.btn_sure)
        assertEquals("恭喜您全部答对了", app.toast())
        // With every answer right, the unloading appointment is started.
        assertEquals("AppointmentUnloadingActivity", app.nextStarted()!!.component!!.shortClassName.substringAfterLast('.'))
    }

    /** The lucky wheel a home menu of [role] links to, with [score] points and one prize in its pool. */
    private fun wheel(user: String, role: String, link: String, prize: String, score: String) {
        // The menu and prize are seeded for role, so only a user of that role sees this wheel and
        // draws this prize.
        server.put("/yundaoAppMenu", mapOf("roleId" to role, "menu_name" to "幸运大转盘", "android_link" to link,
            "menu_icon" to "", "menu_sort" to "1", "ios_link" to ""))
        server.put("/app/activity/prize", mapOf("role" to role, "title" to prize, "type" to "2"))
        points(user, score)
        login(user, role)
        app.click("幸运大转盘")
    }

    @Test
    fun theDriversLuckyWheelSpendsPointsOnADrawKeptInItsHistory() {
        wheel("15400000005", "2", "/UI/LuckyTurnDriverActivity", "预约现金券", "150")
        assertTrue(app.follow() is LuckyTurnActivity)
        assertTrue(app.texts().any { it.contains("我的积分： 150") })
        app.click(R.id.iv_start_btn)
        // Advancing 5 lets the spin finish and its result show.
        app.advance(5)
        assertTrue(app.texts().contains("预约现金券"))
        // Dismissing the prize dialog returns to the wheel, whose points are refreshed.
        app.dialog()!!.dismiss()
        // One draw costs 100 points: 150 leaves 50, which is too few for the second spin refused
        // below.
        assertTrue(app.texts().any { it.contains("我的积分： 50") })
        app.click(R.id.iv_start_btn)
        assertEquals("积分不足", app.toast())

        app.click(R.id.btn_history)
        assertTrue(app.follow() is LuckHistoryActivity)
        // The history lists the prize with the 100 points it cost.
        assertTrue(app.texts().containsAll(listOf("预约现金券", "-100积分")))
        app.back()
        app.click(R.id.tv_rule)
        // The rule link opens the web screen titled 活动规则.
        assertEquals("活动规则", (app.follow() as WebActivity).intent.getStringExtra("title"))
    }

    @Test
    fun aDrawWithoutAPrizeStopsTheWheelAndSaysSo() {
        wheel("15400000007", "3", "/UI/LuckyTurnOwnerActivity", "谢谢参与", "100")
        assertTrue(app.follow() is LuckyTurnOwnerActivity)
        app.click(R.id.iv_start_btn)
        app.advance(5)
        // With 谢谢参与 as the only prize, the spin still ends in a dialog.
        assertTrue(app.dialog()!!.isShowing)
    }

    @Test
    fun theOwnersLuckyWheelDrawsFromTheOwnersPrizes() {
        wheel("15400000006", "3", "/UI/LuckyTurnOwnerActivity", "货主VIP现金券", "100")
        assertTrue(app.follow() is LuckyTurnOwnerActivity)
        app.click(R.id.iv_start_btn)
        app.advance(5)
        // The owner's wheel draws from the role 3 pool seeded by wheel.
        assertTrue(app.texts().contains("货主VIP现金券"))
    }
}
