package com.example.yunmeibao.yunmeibao

import android.content.ComponentName
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$UI`
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every screen in the route table is registered, and every comm/ screen opens from its route (JOBS §1, §13). */
@RunWith(RobolectricTestRunner::class)
class RoutesTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    @Test
    fun everyRouteIsRegisteredAndEveryCommRouteOpensItsScreen() {
        app.user("13700000001", "pass01")
        app.startMain()
        app.login("13700000001", "pass01")
        val all = HashMap<String, RouteMeta>().also { `ARouter$$Group$$UI`().loadInto(it) }
        assertEquals(227, all.size)
        val unregistered = all.filterValues {
            runCatching { app.current.packageManager.getActivityInfo(ComponentName(app.current, it.destination), 0) }.isFailure
        }
        assertEquals(emptySet<String>(), unregistered.keys)
        val routes = all.filterValues { it.destination.name.contains(".comm.activity.") }
        assertEquals(22, routes.size)
        // the certificate screens open from the personal homepage, which hands them the user's personal data
        val fromHomepage = mapOf("/UI/DriverCardActivity" to R.id.rel_driver_card,
            "/UI/EmploymentCardActivity" to R.id.rel_emp_card, "/UI/IdCardSubActivity" to R.id.rel_idcard)
        for ((path, meta) in routes.toSortedMap()) {
            val row = fromHomepage[path]
            if (row != null) {
                ARouter.getInstance().build("/UI/PersonalHomepageActivity").navigation()
                app.follow()
                app.click(row)
            } else {
                ARouter.getInstance().build(path).navigation()
            }
            assertEquals(path, meta.destination, app.follow().javaClass)
            app.current.finish()
        }
    }
}
