/*
 * Drives the app's money screens end to end under Robolectric. Each test seeds records on the
 * shared server, logs in through login, walks the screens with the AppDriver, and then checks two
 * things: the toasts and texts on screen, and the server records the screens wrote. Balances are
 * set directly with server.setBalance between steps. Screens that show a balance are left and
 * reopened to see the new value. A record map fetched once, such as edited in the freight test, is
 * asserted again after later steps, so it relies on the server updating that same map. close
 * releases the driver after each test.
 */
package com.example.yunmeibao.yunmeibao

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.yunmeibao.yunmeibao.find.activity.GoodsOwnerPayActivity
import com.example.yunmeibao.yunmeibao.find.activity.GoodsOwnerVipActivity
import com.example.yunmeibao.yunmeibao.home.activity.AddBillingInformationActivity
import com.example.yunmeibao.yunmeibao.home.activity.CardTagActivity
import com.example.yunmeibao.yunmeibao.home.activity.DriverInvoiceActivity
import com.example.yunmeibao.yunmeibao.home.activity.InvoiceActivity
import com.example.yunmeibao.yunmeibao.home.activity.InvoiceDetailActivity
import com.example.yunmeibao.yunmeibao.mine.activity.AccountCenterActivity
import com.example.yunmeibao.yunmeibao.mine.activity.AddBankCardActivity
import com.example.yunmeibao.yunmeibao.mine.activity.BankCardListActivity
import com.example.yunmeibao.yunmeibao.mine.activity.BillActivity
import com.example.yunmeibao.yunmeibao.mine.activity.MyInvoiceActivity
import com.example.yunmeibao.yunmeibao.mine.activity.PersonalHomepageActivity
import com.example.yunmeibao.yunmeibao.mine.activity.RechargeActivity
import com.example.yunmeibao.yunmeibao.mine.activity.WithdrawalActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** JOBS §8: freight invoicing and settlement, billing information, invoices, the wallet, top-up, withdrawal, bank
 *  cards, the bill, shipper VIP and the card wallet. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val app = AppDriver()
    /**
     * A getter, so each use reads AppDriver.server as it stands at that moment.
     */
    private val server get() = AppDriver.server

    @After
    fun close() = app.close()

    /** Logged in on the home screen, the user record holding [fields] too; returns the user id. */
    private fun login(phone: String, role: String = "3", vararg fields: Pair<String, String>): String {
        val id = app.user(phone, "pw123456", role)
        // single throws unless exactly one user record carries the new id. The extra fields, such
        // as the pay password or ID card, are in place before startMain and login run.
        server.records("/app/sysUser").single { it["userId"] == id }.putAll(fields)
        app.startMain()
        app.login(phone, "pw123456")
        return id
    }

    /**
     * A record matches when any of its values equals id, whatever the key (userId, shipperId,
     * driverUserId), so the id under an unrelated key would match too.
     */
    private fun records(resource: String, id: String) = server.records(resource).filter { it.containsValue(id) }

    private fun text(id: Int) = app.view<TextView>(id).text.toString()

    /** 我的 > 账户中心 */
    private fun accountCentre() {
        app.click("我的")
        app.click(R.id.rel_account_center)
        app.follow()
    }

    /** The image button at the right of a screen's title bar. */
    private fun titleImage() {
        ((app.view<ViewGroup>(R.id.base_title).getChildAt(2) as ViewGroup).getChildAt(0)).performClick()
        // performClick goes round app.click, so the driver is idled here before the next step
        // reads the screen.
        app.idle()
    }

    /** Texts of each page (fragment) of the current screen, by fragment class name. */
    private fun pages() = (app.current as FragmentActivity).supportFragmentManager.fragments.associate { fragment ->
        val out = mutableListOf<String>()
        // Depth-first walk that collects every non-blank TextView text. It reads each fragment's
        // whole view tree, including pages not currently shown.
        fun walk(v: View) {
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(fragment.requireView())
        // Keyed by simple class name: two fragments of one class would leave only the last one's
        // texts.
        fragment.javaClass.simpleName to out
    }

    @Test
    fun freightIsSettledFromTheWalletOnlyWhenTheBalanceCoversIt() {
        val id = login("15200000001")
        // An enterprise staff record lets 货运开票 open the invoice list instead of asking for
        // certification, as the billing test shows.
        server.put("/jyzxEnterprisestaff", mapOf("userId" to id))
        // Existing billing information keeps 货运开票 from opening the add-billing form.
        server.put("/app/freightInvoiceInfo", mapOf("userId" to id, "invoiceHeader" to "晋城物流", "billingType" to "2"))
        // orderStatus 1 puts this order under the 已卸货 tab checked below.
        val freight = server.put("/app/invoice", mapOf("shipperId" to id, "orderStatus" to "1", "currentTotalPrice" to "100",
            "truckNumber" to "晋E52001", "tons" to "30"))
        app.click("云到亿达")
        app.click("货运开票")
        assertTrue(app.follow() is InvoiceActivity)
        app.click("已卸货")
        assertTrue(app.texts().contains("晋E52001"))
        app.click("晋E52001")
        assertTrue(app.follow() is InvoiceDetailActivity)
        assertTrue(app.texts().containsAll(listOf("晋E52001", "100 元")))
        app.back()
        // btn_xgyf opens the freight edit; an amount of 0 is refused with a toast.
        app.click(R.id.btn_xgyf)
        app.type(R.id.content, "0")
        app.click(R.id.tv_text_sure)
        assertEquals("运费不能为0", app.toast())
        app.type(R.id.content, "120")
        app.click(R.id.tv_text_sure)
        val edited = server.records("/app/invoice").single { it["id"] == freight["id"] }
        // Editing keeps the previous amount: currentTotalPrice becomes 120 and lastTotalPrice
        // holds the old 100.
        assertEquals(listOf("120", "100"), listOf(edited["currentTotalPrice"], edited["lastTotalPrice"]))
        app.click(R.id.btn_yfjs)
        // Before any balance is set, settling the 120 freight is refused.
        assertEquals("余额不足，请充值后结算", app.toast())
        server.setBalance(id, 150.0)
        app.click(R.id.btn_yfjs)
        app.click("确定")
        assertEquals("提交成功", app.toast())
        assertEquals("2", edited["orderStatus"])
        // Worked: balance 150 minus the edited freight 120 leaves a surplus of 30.0, in the single
        // money record written for the user.
        assertEquals("30.0", records("/app/ymbMoneyinfo", id).single()["surplus"])
    }

    @Test
    fun billingInformationIsAskedForThenEditedAndDeleted() {
        val id = login("15200000002")
        app.click("云到亿达")
        // without enterprise certification the user is asked for it, and the homepage opens on its enterprise part
        app.click("货运开票")
        app.click("确定")
        assertTrue(app.follow() is PersonalHomepageActivity)
        assertEquals(View.VISIBLE, app.view<View>(R.id.scroll_company).visibility)
        app.back()
        // With the staff record but no billing information, 货运开票 now opens the form to add it.
        server.put("/jyzxEnterprisestaff", mapOf("userId" to id))
        app.click("货运开票")
        assertTrue(app.follow() is AddBillingInformationActivity)
        // Submitting with no invoice type chosen is refused before anything else is checked.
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
        app.click("编辑")
        app.follow()
        app.type(R.id.edt_1, "晋城煤运")
        app.click(R.id.btn_add)
        app.back()
        assertTrue(app.texts().contains("晋城煤运"))
        // Editing updates the same record rather than adding a second one.
        assertEquals(1, records("/app/freightInvoiceInfo", id).size)
        app.click("删除")
        app.click("确认")
        assertTrue(records("/app/freightInvoiceInfo", id).isEmpty())
        assertTrue(app.texts().contains("暂无数据"))
        assertFalse(app.texts().contains("晋城煤运"))
    }

    @Test
    fun aDriverSeesTheFreightOfHisTripsBySettlement() {
        val id = login("15200000003", "2")
        // orderStatus 2 belongs on the 待结算 page (FragmentInvoiceArgee) and orderStatus 4 on the
        // 已结算 page (FragmentInvoiceArgee2), as the assertions below check.
        server.put("/app/invoice", mapOf("driverUserId" to id, "orderStatus" to "2", "truckNumber" to "晋E52031", "currentTotalPrice" to "80"))
        server.put("/app/invoice", mapOf("driverUserId" to id, "orderStatus" to "4", "truckNumber" to "晋E52032", "currentTotalPrice" to "90"))
        app.click("云到亿达")
        app.click("运费开票")
        assertTrue(app.follow() is DriverInvoiceActivity)
        assertTrue(app.texts().containsAll(listOf("运费开票", "待结算", "已结算")))
        app.click("已结算")
        // 已结算 is the second tab, index 1 of the pager.
        assertEquals(1, app.view<ViewPager>(R.id.viewpager_invoice).currentItem)
        // pages reads both fragments at once, so the unsettled page is checked even while the
        // settled one is shown.
        val pages = pages()
        assertTrue(pages["FragmentInvoiceArgee"]!!.contains("晋E52031"))
        assertFalse(pages["FragmentInvoiceArgee"]!!.contains("晋E52032"))
        assertTrue(pages["FragmentInvoiceArgee2"]!!.containsAll(listOf("晋E52032", "90 元")))
    }

    @Test
    fun anInvoiceIsAppliedForTheChosenOrders() {
        val id = login("15200000004")
        // The order's type goes from 0 to 1 once an invoice is applied for it.
        val order = server.put("/app/invoicingApi", mapOf("userId" to id, "type" to "0", "typename" to "货主VIP", "expend" to "30"))
        app.click("我的")
        app.click("我的发票")
        assertTrue(app.follow() is MyInvoiceActivity)
        app.click(R.id.bt_go)
        assertEquals("请勾选订单", app.toast())
        app.click("货主VIP")
        // Ticking the order counts it, so tv_num shows 1.
        assertEquals("1", text(R.id.tv_num))
        app.click(R.id.bt_go)
        app.type(R.id.et_title_code, "晋城物流")
        app.type(R.id.et_tax_ccount, "91140500MA0K2R0001")
        app.type(R.id.et_email, "invoice.example.cn")
        app.click(R.id.tv_text_sure)
        // An email address without @ is refused.
        assertEquals("请输入正确的邮箱号", app.toast())
        app.type(R.id.et_email, "invoice@example.cn")
        app.click(R.id.tv_text_sure)
        val invoiced = server.records("/app/invoicingApi").single { it["id"] == order["id"] }
        assertEquals(listOf("1", "晋城物流"), listOf(invoiced["type"], invoiced["invoice_header"]))
        assertTrue(app.texts().containsAll(listOf("晋城物流", "￥30")))
    }

    @Test
    fun withdrawalKeepsToItsLimitsAndTheBalance() {
        val id = login("15200000005", "1", "payPwd" to "135790", "payPassword" to "1")
        // An ID card record with status 1 and a bank card are seeded, so at first only the balance
        // stands in the way.
        server.put("/app/sysUser/personal", mapOf("userId" to id, "idCardStatus" to "1"))
        server.put("/app/ymbBankcard", mapOf("userId" to id, "cardno" to "6222020000001234", "openbank" to "工商银行", "icon" to ""))
        accountCentre()
        app.click(R.id.tv_account_tx)
        assertEquals("可用余额需大于等于100元", app.toast())
        server.setBalance(id, 500.0)
        // The balance is read when the account centre opens, so it is left and reopened to show
        // 500.0.
        app.back()
        accountCentre()
        assertEquals("500.0", text(R.id.tv_yue_money))
        app.click(R.id.tv_account_tx)
        assertTrue(app.follow() is WithdrawalActivity)
        assertTrue(app.texts().containsAll(listOf("工商银行", "尾号1234")))
        // Each limit has its own refusal: 50 is under the 100 minimum, and 600 is over the 500
        // balance.
        for ((amount, refusal) in listOf("50" to "提现金额不能小于100", "600" to "提现金额不能大于可用余额")) {
            app.type(R.id.edt_money_tx, amount)
            app.click(R.id.btn_sure)
            assertEquals(refusal, app.toast())
        }
        app.type(R.id.edt_money_tx, "200")
        app.click(R.id.btn_sure)
        "135790".forEach { app.click(it.toString()) }
        assertEquals("提现申请成功，请等待客服人员与您联系", app.toast())
        // Worked: 500 less 200 leaves 300.0; the money record stores the withdrawal as -200.0.
        assertEquals(listOf("-200.0", "300.0"), records("/app/ymbMoneyinfo", id).single().let { listOf(it["money"], it["surplus"]) })
        assertTrue(app.follow() is AccountCenterActivity)
        assertEquals("300.0", text(R.id.tv_yue_money))
    }

    @Test
    fun aBankCardIsAddedFromTheSupportedBanksAndDeleted() {
        val id = login("15200000006", "1", "IDCard" to "140502199001010012")
        // Only banks listed in /app/ymbBankcard/banks can be picked on the bank-name screen.
        server.put("/app/ymbBankcard/banks", mapOf("openbank" to "中国银行", "icon" to "", "background" to ""))
        accountCentre()
        app.click(R.id.tv_account_bankcard)
        assertTrue(app.follow() is BankCardListActivity)
        titleImage()
        assertTrue(app.follow() is AddBankCardActivity)
        app.type(R.id.edt_card_user_name, "张三")
        // An eight-digit card number is refused; the sixteen-digit number below passes.
        app.type(R.id.edt_bank_card_num, "62166100")
        app.click(R.id.btn_sure)
        assertEquals("请输入正确的银行号", app.toast())
        app.type(R.id.edt_bank_card_num, "6216610000005678")
        app.click(R.id.tv_bank_name)
        app.follow()
        app.click("中国银行")
        app.back()
        app.type(R.id.edt_bank_branch_name, "晋城分行")
        app.click(R.id.btn_sure)
        // The service agreement box must be ticked before the card is saved.
        assertEquals("请勾选《云到账户服务协议》", app.toast())
        app.click(R.id.ck_notice)
        app.click(R.id.btn_sure)
        val card = records("/app/ymbBankcard", id).single()
        assertEquals(listOf("张三", "6216610000005678", "中国银行", "晋城分行"), listOf(card["cardname"], card["cardno"], card["openbank"], card["subbranch"]))
        // Saving finishes the add screen, and back returns to the card list, which shows the last
        // four digits.
        assertTrue(app.current.isFinishing)
        app.back()
        assertTrue(app.texts().containsAll(listOf("中国银行", "5678")))
        // Long-pressing the first row asks to delete the card; tv_text_sure confirms.
        app.view<RecyclerView>(R.id.rey_view).getChildAt(0).performLongClick()
        app.idle()
        app.click(R.id.tv_text_sure)
        assertTrue(records("/app/ymbBankcard", id).isEmpty())
        // the list, loaded again, no longer shows the card
        assertFalse("5678" in app.texts())
    }

    @Test
    fun aTopUpThroughWeChatOrAlipayStaysUnpaid() {
        login("15200000007", "1")
        accountCentre()
        app.click(R.id.tv_account_cz)
        assertTrue(app.follow() is RechargeActivity)
        app.click(R.id.btn_sure)
        assertEquals("请输入充值金额", app.toast())
        app.type(R.id.edt_money, "100")
        app.click(R.id.rb_wx)
        app.click(R.id.btn_sure)
        // No WeChat client is installed, so the WeChat choice ends at a toast.
        assertEquals("您还未安装微信客户端", app.toast())
        app.click(R.id.rb_zfb)
        app.click(R.id.btn_sure)
        // PayTask.pay answers resultStatus 6001 for every order, so the Alipay path ends with a
        // failure toast. app.until waits for that toast rather than reading it right after the
        // click.
        app.until { app.toast() == "支付失败" }
        assertEquals("支付失败", app.toast())
    }

    @Test
    fun theBillListsTheMoneyRecordsByType() {
        val id = login("15200000008", "1")
        server.put("/app/ymbMoneyinfo", mapOf("userId" to id, "money" to "-100.0", "typenamlei" to "运费结算", "updateDate" to "2024-05-01"))
        server.put("/app/ymbMoneyinfo", mapOf("userId" to id, "money" to "-200.0", "typenamlei" to "提现", "updateDate" to "2024-05-02"))
        accountCentre()
        app.click(R.id.tv_account_zd)
        assertTrue(app.follow() is BillActivity)
        // Each type name is shown with a leading ·; app.screen() supplies the failure message.
        assertTrue(app.screen(), app.texts().containsAll(listOf("·运费结算", "-100.0", "·提现", "-200.0")))
        app.click("筛选")
        // Filtering by 提现 leaves only that type's records.
        app.click("提现")
        assertTrue(app.texts().contains("·提现"))
        assertFalse(app.texts().contains("·运费结算"))
    }

    @Test
    fun buyingShipperVipLeadsAShortWalletToTheTopUpAndPaidMakesAVipUntilTheEndShown() {
        val id = login("15200000009", "3", "payPwd" to "135790", "payPassword" to "1")
        // The price record of type 6 sets the VIP price, which the pay screen shows as 30.
        server.put("/app/ymbMoneyinfo/price", mapOf("type" to "6", "price" to "30"))
        app.click("发现")
        app.click(R.id.goodOwnerVip)
        assertTrue(app.follow() is GoodsOwnerVipActivity)
        assertTrue(app.texts().contains("暂未开通货主VIP服务"))
        app.click(R.id.rl_gobuy1)
        assertTrue(app.follow() is GoodsOwnerPayActivity)
        assertEquals("30", text(R.id.tv_pay))
        // tv_date reads "start - end"; only the end is kept, to match the VIP page after paying.
        val end = text(R.id.tv_date).substringAfter(" - ")
        app.click(R.id.btn_sure)
        // With no balance, paying shows a dialog offering the top-up.
        assertTrue(app.texts().contains("您的账户余额不足，是否去充值"))
        app.click("确定")
        assertTrue(app.follow() is RechargeActivity)
        // Exactly the price is set, so the second attempt is covered and asks for the pay
        // password.
        server.setBalance(id, 30.0)
        app.back()
        app.click(R.id.btn_sure)
        "135790".forEach { app.click(it.toString()) }
        app.back()
        // Back from the pay screen lands on the VIP page, which now shows the bought period's end.
        assertTrue(app.current is GoodsOwnerVipActivity)
        assertTrue(app.screen(), app.texts().contains("货主VIP至：$end"))
    }

    @Test
    fun theCardWalletShowsTheVipCardAndCoupons() {
        val id = login("15200000010", "3")
        // A type 4, status 0 coupon worth 10 with a far end date shows in the card wallet with
        // 立即使用.
        server.put("/app/yundaoCoupon", mapOf("userId" to id, "type" to "4", "status" to "0", "money" to "10",
            "description" to "充值优惠券", "endDate" to "2099-12-31"))
        app.click(R.id.ll_home_kabao)
        assertTrue(app.follow() is CardTagActivity)
        assertTrue(app.texts().containsAll(listOf("开通货主vip 畅享10大特权", "充值优惠券", "立即使用")))
        app.click(R.id.tv_use)
        assertTrue(app.follow() is RechargeActivity)
    }
}
