/*
 * Checks that web pages open with the right title and address. The welcome dialog's clickable
 * spans open the two agreements, and Utils.goWeb opens WebActivity for each page code. loadedUrl
 * and title read the current activity, so each check follows the new screen first.
 */
package com.example.yunmeibao.yunmeibao

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.comm.activity.WebActivity
import com.example.yunmeibao.yunmeibao.comm.activity.WebYinsiActivity
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** JOBS §13: the in-app web view for each page code, and the agreements from the Welcome dialog. */
@RunWith(RobolectricTestRunner::class)
class WebTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    private fun loadedUrl(): String {
        // Depth-first search for the first WebView under the window's decor view; the !! below
        // fails the test when the screen has none.
        fun find(v: android.view.View): WebView? = v as? WebView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Robolectric's shadow keeps the last address passed to the WebView for loading.
        return shadowOf(find(app.current.window.decorView)!!).lastLoadedUrl
    }

    private fun title() = app.current.findViewById<BaseTitle>(R.id.base_title).title

    @Test
    fun theWelcomeDialogOpensTheAgreementsBeforeConsent() {
        app.launch()
        val content = app.view<TextView>(R.id.tv_content)
        val spans = (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)
        // getSpans returns both links: the second opens the privacy policy and the first the user
        // agreement, as asserted below.
        spans[1].onClick(content)
        assertTrue(app.follow() is WebYinsiActivity)
        assertEquals("隐私政策", title())
        assertEquals("http://docs.example//file/laodi/yinsi.html", loadedUrl())
        spans[0].onClick(content)
        app.follow()
        assertEquals("星桥用户协议", title())
        assertEquals("http://docs.example//file/laodi/yonghuxieyi.html", loadedUrl())
    }

    @Test
    fun eachPageCodeOpensItsPage() {
        app.startMain()
        val pages = listOf(
            Triple(1, WebUrl.code_1_title, "http://app.freight.example//file/laodi/yinsi.html"),
            Triple(2, WebUrl.code_2_title, "http://app.freight.example//file/laodi/yonghuxieyi.html"),
            Triple(3, WebUrl.code_3_title, WebUrl.code_3_USER_URL),
            Triple(6, WebUrl.code_6_title, WebUrl.code_6_USER_URL),
            Triple(7, WebUrl.code_7_title, WebUrl.code_7_USER_URL))
        for ((code, pageTitle, url) in pages) {
            // The address argument is empty, so each of these codes must supply its own address.
            Utils.goWeb("/UI/WebActivity", code, pageTitle, "")
            assertTrue(app.follow() is WebActivity)
            assertEquals(pageTitle, title())
            assertEquals(url, loadedUrl())
        }
        // pages whose callers give the address themselves
        Utils.goWeb("/UI/WebActivity", 4, WebUrl.code_4_title, WebUrl.code_4_USER_URL)
        app.follow()
        // Code 4 loads exactly the address passed in.
        assertEquals(WebUrl.code_4_USER_URL, loadedUrl())
    }
}
