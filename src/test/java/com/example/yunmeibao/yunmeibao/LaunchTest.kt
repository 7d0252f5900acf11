/*
 * Checks the first-launch privacy dialog, the delayed start on later launches, and the main
 * screen's five tabs, using Robolectric and AppDriver. The dialog writes a "user_agreement_first"
 * flag, which later launches read to skip it. The tab test sets a stored role before each launch
 * and then checks which fragment is visible, so it depends on the role being read when the main
 * screen starts.
 */
package com.example.yunmeibao.yunmeibao

import androidx.fragment.app.FragmentActivity
import com.example.yunmeibao.yunmeibao.comm.activity.WelcomeActivity
import com.example.yunmeibao.yunmeibao.find.fragment.FragmentFind
import com.example.yunmeibao.yunmeibao.home.activity.NetBusinessActivity
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHome
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeOwner
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentMessage
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentMine
import com.example.yunmeibao.yunmeibao.utils.SharedPreferenceUtil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** JOBS §1.1 launch and privacy terms, §1.3 the app shell with its five tabs. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    /**
     * The single visible fragment is the tab in front; single fails if none or more than one is
     * visible.
     */
    private fun shownFragment() = (app.current as FragmentActivity).supportFragmentManager.fragments.single { it.isVisible }

    @Test
    fun agreeingToThePrivacyTermsSavesTheFlagAndOpensMain() {
        val welcome = app.launch()
        assertTrue(welcome is WelcomeActivity)
        assertTrue(app.texts().any { it.contains("《隐私政策》") })
        app.click(R.id.btn_ok)
        // Agreeing stores "1" under user_agreement_first, the same flag that
        // aLaterLaunchGoesOnToMainWithoutTheDialog sets to skip the dialog.
        assertEquals("1", SharedPreferenceUtil.getInstance(welcome).getString("user_agreement_first", ""))
        assertTrue(welcome.isFinishing)
        assertTrue(app.follow() is MainActivity)
        // The five tab labels are the last five texts on the main screen.
        assertEquals(listOf("首页", "云到亿达", "消息", "发现", "我的"), app.texts().takeLast(5))
    }

    @Test
    fun refusingThePrivacyTermsClosesTheApp() {
        val welcome = app.launch()
        app.click(R.id.btn_cancel)
        assertTrue(welcome.isFinishing)
        assertNull(app.nextStarted())
        // Refusing writes no flag, so the default "" comes back and the next launch asks again.
        assertEquals("", SharedPreferenceUtil.getInstance(welcome).getString("user_agreement_first", ""))
    }

    @Test
    fun aLaterLaunchGoesOnToMainWithoutTheDialog() {
        SharedPreferenceUtil.getInstance(app.app).saveString("user_agreement_first", "1")
        app.launch()
        assertNull(app.dialog())
        // Nothing is started right after launch; the main screen starts only after advance(3).
        assertNull(app.nextStarted())
        app.advance(3)
        assertTrue(app.follow() is MainActivity)
    }

    @Test
    fun theTabsSwitchAndTheFirstFollowsTheStoredRole() {
        // An empty role and role "1" both get FragmentHome; "2" gets the driver home and "3" the
        // owner home.
        for ((role, home) in listOf("" to FragmentHome::class.java, "1" to FragmentHome::class.java,
                "2" to FragmentHomeDriver::class.java, "3" to FragmentHomeOwner::class.java)) {
            MMKV.defaultMMKV().putString("menuRole", role)
            // The flag is set on every pass, so each launch skips the privacy dialog and goes
            // straight on to Main.
            SharedPreferenceUtil.getInstance(app.app).saveString("user_agreement_first", "1")
            app.launch()
            app.advance(3)
            app.follow()
            assertEquals(home, shownFragment().javaClass)
        }
        for ((tab, fragment) in listOf("云到亿达" to NetBusinessActivity::class.java, "消息" to FragmentMessage::class.java,
                "发现" to FragmentFind::class.java, "我的" to FragmentMine::class.java)) {
            // These tabs are tapped after the last role launch, so they run on the owner's main
            // screen.
            app.click(tab)
            assertEquals(fragment, shownFragment().javaClass)
        }
    }
}
