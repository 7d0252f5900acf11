package com.example.yunmeibao.yunmeibao

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$UI`
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every screen in the route table opens from its route, with the extras its callers hand it (JOBS §1–§13). */
@RunWith(RobolectricTestRunner::class)
class RoutesTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    /** A model object as a caller hands it on, read from the server's JSON. */
    private inline fun <reified T> model(json: String): T = Gson().fromJson(json, T::class.java)

    /** The extras a route's callers pass, for the screens that read them as they open. */
    private val extras: Map<String, Postcard.() -> Unit> = mapOf(
    )

    @Test
    fun everyRouteOpensItsScreen() {
        app.user("13700000001", "pass01")
        app.startMain()
        app.login("13700000001", "pass01")
        val routes = HashMap<String, RouteMeta>().also { `ARouter$$Group$$UI`().loadInto(it) }
        assertEquals(227, routes.size)
        // the certificate screens open from the personal homepage, which hands them the user's personal data
        val fromHomepage = mapOf("/UI/DriverCardActivity" to R.id.rel_driver_card,
            "/UI/EmploymentCardActivity" to R.id.rel_emp_card, "/UI/IdCardSubActivity" to R.id.rel_idcard)
        val failed = mutableListOf<String>()
        for ((path, meta) in routes.toSortedMap()) {
            while (app.nextStarted() != null) continue
            val opened = runCatching {
                val row = fromHomepage[path]
                if (row != null) {
                    ARouter.getInstance().build("/UI/PersonalHomepageActivity").navigation()
                    app.follow()
                    app.click(row)
                } else {
                    val postcard = ARouter.getInstance().build(path)
                    extras[path]?.let { postcard.it() }
                    postcard.navigation()
                }
                app.follow().also { it.finish() }.javaClass
            }
            if (opened.getOrNull() != meta.destination) failed.add("$path: ${opened.exceptionOrNull()?.let { e ->
                "$e @ " + e.stackTrace.filter { it.className.startsWith("com.example") }.take(2).joinToString(" < ") } ?: opened.getOrNull()}")
        }
        assertEquals("", failed.joinToString("\n"))
    }
}
