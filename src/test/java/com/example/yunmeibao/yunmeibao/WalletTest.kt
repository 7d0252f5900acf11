package com.example.yunmeibao.yunmeibao

import android.view.View
import com.example.yunmeibao.yunmeibao.home.activity.AddBillingInformationActivity
import com.example.yunmeibao.yunmeibao.home.activity.InvoiceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** JOBS §8: freight invoicing and settlement, billing information, invoices, the wallet, top-up, withdrawal, bank
 *  cards, the bill, shipper VIP and the card wallet. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val app = AppDriver()
    private val server get() = AppDriver.server

    @After
    fun close() = app.close()

    /** Logged in on the home screen; returns the user id. */
    private fun login(phone: String, role: String = "3"): String {
        val id = app.user(phone, "pw123456", role)
        app.startMain()
        app.login(phone, "pw123456")
        return id
    }

    private fun records(resource: String, id: String) = server.records(resource).filter { it.containsValue(id) }

    @Test
    fun freightIsSettledFromTheWalletOnlyWhenTheBalanceCoversIt() {
        val id = login("15200000001")
        server.put("/jyzxEnterprisestaff", mapOf("userId" to id))
        server.put("/app/freightInvoiceInfo", mapOf("userId" to id, "invoiceHeader" to "晋城物流", "billingType" to "2"))
        val freight = server.put("/app/invoice", mapOf("shipperId" to id, "orderStatus" to "1", "currentTotalPrice" to "100",
            "truckNumber" to "晋E52001", "tons" to "30"))
        app.click("云到亿达")
        app.click("货运开票")
        assertTrue(app.follow() is InvoiceActivity)
        app.click("已卸货")
        assertTrue(app.texts().contains("晋E52001"))
        app.click(R.id.btn_yfjs)
        assertEquals("余额不足，请充值后结算", app.toast())
        server.setBalance(id, 150.0)
        app.click(R.id.btn_yfjs)
        app.click("确定")
        assertEquals("提交成功", app.toast())
        assertEquals("2", server.records("/app/invoice").single { it["id"] == freight["id"] }["orderStatus"])
        assertEquals("50.0", records("/app/ymbMoneyinfo", id).single()["surplus"])
    }

    @Test
    fun billingInformationIsAskedForThenEditedAndDeleted() {
        val id = login("15200000002")
        server.put("/jyzxEnterprisestaff", mapOf("userId" to id))
        app.click("云到亿达")
        app.click("货运开票")
        assertTrue(app.follow() is AddBillingInformationActivity)
        app.click(R.id.btn_add)
        assertEquals("请选择开票类型", app.toast())
        app.click(R.id.edt_7)
        app.click("9%税率运费发票")
        app.type(R.id.edt_1, "晋城物流")
        app.type(R.id.edt_2, "91140500MA0K2R0001")
        app.click(R.id.btn_add)
        assertEquals("晋城物流", records("/app/freightInvoiceInfo", id).single()["invoiceHeader"])
        app.back()
        app.click("开票信息")
        app.follow()
        app.click(R.id.rl_billing)
        app.follow()
        assertTrue(app.texts().containsAll(listOf("晋城物流", "9%税率运费发票")))
        app.click(R.id.iv_edit)
        app.follow()
        app.type(R.id.edt_1, "晋城煤运")
        app.click(R.id.btn_add)
        app.back()
        assertTrue(app.texts().contains("晋城煤运"))
        assertEquals(1, records("/app/freightInvoiceInfo", id).size)
        app.click(R.id.iv_delete)
        app.click("确认")
        assertTrue(records("/app/freightInvoiceInfo", id).isEmpty())
        assertEquals(View.VISIBLE, app.view<View>(R.id.ll_empty).visibility)
    }
}
