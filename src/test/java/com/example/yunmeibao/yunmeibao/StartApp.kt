package com.example.yunmeibao.yunmeibao

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The program's start (README): the server stand-in, then the launcher activity under Robolectric; it follows the
 * activities the app starts and prints what each screen shows. Not part of `mvn test`; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = AppDriver()
        println("server stand-in: ${AppDriver.server.url()}")
        app.launch()
        println(app.screen())
        app.click(R.id.btn_ok)
        app.follow()
        println(app.screen())
        // The tabs are clicked by their labels, and 首页 comes last, so the run ends back on the
        // home tab.
        for (tab in listOf("云到亿达", "消息", "发现", "我的", "首页")) {
            app.click(tab)
            println("tab $tab: " + app.screen())
        }
        app.close()
    }
}
